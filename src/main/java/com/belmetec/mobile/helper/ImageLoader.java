/*
 * Keeps an integer id and a text name given at construction, beside a slot for an ImageView.
 */
package com.belmetec.mobile.helper;

import android.widget.ImageView;

public class ImageLoader{

    private ImageView theImage;
    private int imageId;
    private String tempString;

    public ImageLoader(int id, String tempName)
    {
        this.imageId = id;
        this.tempString = tempName;

    }


}
