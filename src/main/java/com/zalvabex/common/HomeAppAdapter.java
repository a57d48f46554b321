/*
 * Rows of HomeChooserActivity: one per home app in the activity's homeActivities, with its icon
 * and label. The activity's package manager is read on each row, since it is set after the
 * adapter is made.
 */
package com.zalvabex.common;

import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class HomeAppAdapter extends BaseAdapter {
    final HomeChooserActivity activity;

    HomeAppAdapter(HomeChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.homeActivities.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.homeActivities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(activity).inflate(LayoutResources.home_item, null);
        }
        ImageView iconView = (ImageView) v.findViewById(IdResources.file_icon);
        TextView textView = (TextView) v.findViewById(IdResources.file_name);

        ResolveInfo info = (ResolveInfo) activity.homeActivities.get(position);
        iconView.setImageDrawable(info.loadIcon(activity.packageManager));
        textView.setText(info.loadLabel(activity.packageManager));
        return v;
    }
}
