/*
 * Shows the built-in wallpapers as a grid and sets the tapped one as the lockscreen wallpaper.
 * onCreate reads the XML entries into two parallel lists, requests and thumbnails, and
 * refreshItems turns them into the items the adapter shows. Each refresh works out an item's state
 * anew from the executor's running tasks and the files on disk. Grid position i is entry i of the
 * XML.
 */
package com.zalvotix.lockscreen.wallpaper.builtin;

import android.app.Activity;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.zalvabex.common.IdResources;
import com.zalvabex.common.LayoutResources;
import com.zalvabex.common.Logger;
import com.zalvabex.common.PreferenceResourceIds;
import com.zalvabex.common.ResourceIds;
import com.zalvabex.common.settings.LockscreenSettings;
import com.zalvotix.lockscreen.optimus.common.StyleableAttributes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Lists the wallpapers of res/xml/wallpapers.xml with their state; a tap on an item's action
 * downloads, cancels or deletes it, a tap on a downloaded one makes it the lockscreen wallpaper.
 */
public class BuiltinWallpaperActivity extends Activity implements AdapterView.OnItemClickListener {
    private static final String TAG = BuiltinWallpaperActivity.class.getSimpleName();

    /**
     * Shared with every item view; its downloadTasks map tells which wallpapers are downloading.
     */
    WallpaperDownloadExecutor executor;
    final List<WallpaperItem> items = new ArrayList<WallpaperItem>();
    /**
     * requests and thumbnails are appended together, so index i of one belongs with index i of the
     * other.
     */
    private final List<WallpaperDownloadRequest> requests = new ArrayList<WallpaperDownloadRequest>();
    private final List<Integer> thumbnails = new ArrayList<Integer>();
    private final BaseAdapter adapter = new WallpaperAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(ResourceIds.builtin_lockscreen_wallpaper);
        setContentView(LayoutResources.activity_builtin_wallpaper_select);
        // The executor must exist before refreshItems, which reads its running tasks, and
        // loadWallpapers must fill requests first or the grid stays empty.
        executor = new WallpaperDownloadExecutor(this);
        loadWallpapers();
        refreshItems();
        GridView grid = (GridView) findViewById(IdResources.gv);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
    }

    private void loadWallpapers() {
        String server = LockscreenSettings.getServerUrl(this);
        try {
            XmlResourceParser parser = getResources().getXml(PreferenceResourceIds.wallpapers);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG && "wallpaper".equals(parser.getName())) {
                    TypedArray a = obtainStyledAttributes(attrs, StyleableAttributes.Wallpaper);
                    // DEBUG_MODE picks the test URL attribute instead of the server one.
                    String url = a.getString(LockscreenSettings.DEBUG_MODE
                            ? StyleableAttributes.Wallpaper_testUrl : StyleableAttributes.Wallpaper_serverUrl);
                    String file = Uri.parse(url).getLastPathSegment();
                    // A configured server replaces the whole URL but keeps the file name: last
                    // segment x.jpg becomes server + "wallpapers/x.jpg", and the local file is
                    // x.jpg under files/wallpapers.
                    if (server != null) {
                        url = server + "wallpapers/" + file;
                    }
                    requests.add(new WallpaperDownloadRequest(a.getString(StyleableAttributes.Wallpaper_name),
                            url, WallpaperFiles.getWallpaperPath(this, file)));
                    thumbnails.add(a.getResourceId(StyleableAttributes.Wallpaper_thumbnail, 0));
                    a.recycle();
                }
            }
        } catch (Exception e) {
            Logger.warnWithThrowable(TAG, "Got exception parsing wallpapers.", e);
        }
    }

    /**
     * Rebuilds the items from the files: downloading, downloaded or not, and which one is in use.
     */
    void refreshItems() {
        // A chosen path only counts while mode 4 is stored, so otherwise no item is marked in use.
        String chosen = LockscreenSettings.getLockscreenWallpaper(this) == 4
                ? WallpaperFiles.getChosenWallpaper(this) : null;
        items.clear();
        for (int i = 0; i < requests.size(); i++) {
            WallpaperDownloadRequest r = requests.get(i);
            // A running task wins over a file already on disk: 1 downloading, 2 downloaded, 0
            // neither.
            int state = executor.downloadTasks.containsKey(r.id) ? 1 : new File(r.path).isFile() ? 2 : 0;
            items.add(new WallpaperItem(getResources().getDrawable(thumbnails.get(i)), state,
                    r.path.equals(chosen), r));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WallpaperItem item = items.get(position);
        // Only a downloaded item can be chosen; downloading or missing ones just show a toast.
        if (item.getState() != 2) {
            Toast.makeText(this, ResourceIds.wallpaper_item_undownloaded_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        String path = item.getDownload().path;
        // The file is checked again because it may have been deleted since the last refresh.
        if (new File(path).isFile()) {
            WallpaperFiles.setChosenWallpaper(this, path);
            LockscreenSettings.setLockscreenWallpaper(this, 4);
            Toast.makeText(this, ResourceIds.set_wallpaper_success, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, ResourceIds.set_wallpaper_failed, Toast.LENGTH_SHORT).show();
        }
        // Refreshing moves the in-use mark to the new choice and picks up any state changes.
        refreshItems();
    }

    private class WallpaperAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled view when given; the wallpaper_item layout's root has to be a
            // WallpaperItemView for the cast.
            WallpaperItemView view = (WallpaperItemView) (convertView != null ? convertView
                    : getLayoutInflater().inflate(LayoutResources.wallpaper_item, parent, false));
            view.setWallpaperActionExecutor(executor);
            view.bindWallpaperItem(items.get(position));
            return view;
        }
    }
}
