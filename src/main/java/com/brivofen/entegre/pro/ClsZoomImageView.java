package com.brivofen.entegre.pro;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture view of the preview dialog (dialog_resim_on_izleme); the adapters give it the
 * bitmap with setImageBitmap.
 */
public class ClsZoomImageView extends ImageView {

    public ClsZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
