/*
 * Fills a grid with one cell per title string, painting each cell with the colour string at the
 * same index in a second list. Cell views are recycled through a holder stored in the view's tag.
 */
package com.brivofen.entegre.pro;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

// Grid adapter showing each title on its own background color
public class DataAdapterColor extends BaseAdapter {
    /**
     * Both lists are read by position, so the colour list must be at least as long as the title
     * list.
     */
    private ArrayList<String> listCountry, listColor;
    private Activity activity;

    public DataAdapterColor(Activity activity, ArrayList<String> listCountry, ArrayList<String> listColor) {
        this.listCountry = listCountry;
        this.listColor = listColor;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return listCountry.size();
    }

    @Override
    public String getItem(int location) {
        return listCountry.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        LayoutInflater inflater = activity.getLayoutInflater();
        // A new view is inflated and its holder tagged only when no recycled view is offered;
        // otherwise the tagged holder is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_gridview_row_color,  null);

            viewHolder.txtViewTitle = (TextView) convertView.findViewById(R.id.txtColor);
            viewHolder.RLAna = (RelativeLayout) convertView.findViewById(R.id.RLAnaGridColor);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txtViewTitle.setText(listCountry.get(position));
        // Color.parseColor accepts forms such as "#ff0000" and throws IllegalArgumentException for
        // a string it cannot parse.
        viewHolder.RLAna.setBackgroundColor(Color.parseColor(listColor.get(position)));

        return convertView;
    }
    public static class ViewHolder{
        public TextView txtViewTitle;
        public RelativeLayout RLAna;
    }
}
