/*
 * Array adapter for spinners that sets the typeface returned by ts.FontFammlySet(6, context) on
 * each row view ArrayAdapter builds, when that view is a TextView.
 */
package com.brivofen.entegre.pro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ClsSpinnerStyleChange<T> extends ArrayAdapter<T> {

    ClsTemelset ts = new ClsTemelset();
    public Context contextt;

    public ClsSpinnerStyleChange(Context context, int textViewResourceId, T[] objects) {
        super(context, textViewResourceId, objects);
        contextt = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Layouts whose root isn't a TextView are returned unchanged.
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTypeface(ts.FontFammlySet(6, contextt));
        }
        return view;
    }
}
