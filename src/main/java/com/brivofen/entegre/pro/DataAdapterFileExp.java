/*
 * Shows a list of DataListFileExp entries in an ArrayAdapter, each with a name, a date, a hint
 * line and an icon looked up from a drawable name. Rows reuse the recycled view when one is
 * supplied.
 */
package com.brivofen.entegre.pro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class DataAdapterFileExp extends ArrayAdapter<DataListFileExp> {

    private int id;
    private Context c;
    private List<DataListFileExp> items;



    public DataAdapterFileExp(Context context, int textViewResourceId,
                              List<DataListFileExp> objects) {
        super(context, textViewResourceId, objects);
        c = context;
        id = textViewResourceId;
        items = objects;
    }



    @Override
    public DataListFileExp getItem(int i) {
        // Reads from the same list that was handed to the superclass constructor.
        return items.get(i);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // Inflates a new row only when no recycled view is passed in, and it inflates without a
        // parent.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(id, null);
        }

        final DataListFileExp exp = items.get(position);

        // For a null entry the view is returned untouched, so it keeps whatever a recycled row
        // showed before.
        if (exp != null) {
            TextView txtName = (TextView) v.findViewById(R.id.TextView01);
            TextView txtData = (TextView) v.findViewById(R.id.TextView02);
            TextView txtSize = (TextView) v.findViewById(R.id.TextViewDate);

            ClsTemelset cMyDegiskenler=new ClsTemelset();

            txtName.setTypeface(cMyDegiskenler.FontFammlySet(6,v.getContext()));
            txtData.setTypeface(cMyDegiskenler.FontFammlySet(6,v.getContext()));

            ImageView imgIcon = (ImageView) v.findViewById(R.id.fd_Icon1);
            // getIdentifier resolves the name from getImage to a drawable id, or to 0 if none
            // exists, in which case getDrawable throws Resources.NotFoundException.
            int rID = c.getResources().getIdentifier("drawable/" + exp.getImage(), null, c.getPackageName());
            imgIcon.setImageDrawable(c.getResources().getDrawable(rID));

            if (txtName != null) txtName.setText(exp.getName());
            // The data text is set as a hint, not as content.
            if (txtData != null) txtData.setHint(exp.getData());
            if (txtSize != null) txtSize.setText(exp.getDate());

        }
        return v;
    }

}
