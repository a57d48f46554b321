/*
 * Feeds the shortcut selection list: each row shows one AppListEntry from the activity's items
 * list, with its icon and label. The row count and each row's content are read from that shared
 * list on every call, so changes to the list show the next time the list is redrawn.
 */
package com.zalvabex.common.settings;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvabex.common.IdResources;
import com.zalvabex.common.LayoutResources;

class AppListAdapter extends BaseAdapter {
	final ShortcutSelectActivity activity;

    AppListAdapter(ShortcutSelectActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return activity.items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Reuse the recycled row when the ListView hands one back; only a first-time row is
        // inflated.
        if (convertView == null) {
            LayoutInflater li = LayoutInflater.from(activity);
            view = li.inflate(LayoutResources.app_select_item, null);
        } else {
            view = convertView;
        }
        
        ImageView iconView = (ImageView) view.findViewById(IdResources.file_icon);
        TextView textView = (TextView) view.findViewById(IdResources.file_name);
        AppListEntry entry = (AppListEntry) activity.items.get(position);
        // An entry without an icon gets the platform's default app icon, so a recycled row never
        // keeps the previous entry's image.
        if (entry.icon != null)
            iconView.setImageDrawable(entry.icon);
        else {
            Drawable d = activity.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
            iconView.setImageDrawable(d);
        }
        textView.setText(entry.label);

        return view;
    }
}
