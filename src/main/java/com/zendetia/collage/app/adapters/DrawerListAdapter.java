/*
 * Supplies the rows of the navigation drawer list, pairing the title at each position of a string
 * array with the icon resource at the same index of a typed array. Each row layout is inflated
 * only when the list has no recycled view to hand over, and its child views are cached in a holder
 * that rides on the row as its tag.
 */
package com.zendetia.collage.app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mo.insta.collage.R;

public class DrawerListAdapter extends BaseAdapter {

    Activity activity;
    String[] titles;
    TypedArray icons;

    public DrawerListAdapter(Activity activity, String[] titles, TypedArray icons) {
        this.activity = activity;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // The row count comes only from titles, so the icons array is read at the same positions
        // and has to line up with it entry for entry.
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, since the titles array has no ids of its own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RowViewHolder holder = null;
        String label;
        int id;

        // A null convertView means no recycled row exists, so the layout is inflated and its views
        // are looked up once; the holder stored as the tag lets later reuse skip findViewById.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater)
                    activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.list_row, null);

            holder = new RowViewHolder();

            holder.label = (TextView) convertView.findViewById(R.id.listText);
            holder.icon = (ImageView) convertView.findViewById(R.id.listIcon);

            convertView.setTag(holder);


        } else {

            holder = (RowViewHolder) convertView.getTag();

        }


        label = titles[position];
        // getResourceId falls back to -1 when the icons entry at this position is not a resource
        // reference.
        id = icons.getResourceId(position, -1);

        holder.label.setText(String.valueOf(label));
        holder.icon.setImageResource(id);

        return convertView;
    }

    static class RowViewHolder {

        private TextView label;
        private ImageView icon;

    }
}
