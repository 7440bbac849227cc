package com.brivofen.entegre.pro;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Badge label of the main-screen tabs and the stock sales list: a TextView inflated from XML; its
 * look (background, padding) comes from the layout.
 */
public class ClsBadgeTextView extends TextView {

    public ClsBadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
