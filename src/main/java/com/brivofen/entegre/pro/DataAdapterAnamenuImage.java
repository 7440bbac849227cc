/*
 * Grid adapter for a main-menu screen that shows a title, an image resource and a background color
 * for each position, taken from three parallel lists. getView inflates list_gridview_row once per
 * recycled cell and caches its views in a ViewHolder kept as the view's tag. It refills those
 * views on every call and also applies the typeface from ts.FontFammlySet(3, activity).
 */
package com.brivofen.entegre.pro;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class DataAdapterAnamenuImage extends BaseAdapter {

    /**
     * The three lists are read by the same index; the title list sets the count, so the image and
     * color lists must be at least as long.
     */
    private ArrayList<String> listCountry;
    private ArrayList<Integer> listFlag;
    private ArrayList<String> listColor;
    private Activity activity;

    public DataAdapterAnamenuImage(Activity activity,
                                   ArrayList<String> listCountry,
                                   ArrayList<Integer> listFlag,
                                   ArrayList<String> listColor) { // CONSTRUCTOR
        this.listCountry = listCountry;
        this.listFlag = listFlag;
        this.listColor = listColor;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return listCountry.size();
    }

    @Override
    public String getItem(int position) {
        return listCountry.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder view;
        LayoutInflater inflator = activity.getLayoutInflater();

        // A recycled view already carries its ViewHolder tag, so findViewById runs only when a new
        // row is inflated.
        if (convertView == null) {
            view = new ViewHolder();
            convertView = inflator.inflate(R.layout.list_gridview_row, null);

            view.txtViewTitle = (TextView) convertView.findViewById(R.id.textView);
            view.imgViewFlag = (ImageView) convertView.findViewById(R.id.imageView1);
            view.RLAna = (RelativeLayout) convertView.findViewById(R.id.RLAnaGrid);
            view.CVMaingr = (CardView) convertView.findViewById(R.id.CVMaingr);

            convertView.setTag(view);

        } else {
            view = (ViewHolder) convertView.getTag();
        }

        view.txtViewTitle.setText(listCountry.get(position));
        view.imgViewFlag.setImageResource(listFlag.get(position));
        // Color.parseColor throws IllegalArgumentException for text it can't parse; values such as
        // "#3F51B5" or "red" work.
        view.RLAna.setBackgroundColor(Color.parseColor(listColor.get(position)));
        ClsTemelset ts = new ClsTemelset();
        Typeface tfCipo;
        tfCipo = ts.FontFammlySet(3, activity);
        view.txtViewTitle.setTypeface(tfCipo);
        return convertView;
    }

    public static class ViewHolder {
        public TextView txtViewTitle;
        public ImageView imgViewFlag;
        public RelativeLayout RLAna;
        public CardView CVMaingr;
    }

}
