/*
 * Keeps the image view of one photo grid tile for PhotoAdapter.
 */
package com.seldelin.shequ.activity.houseServe.adapter;

import android.widget.ImageView;

class PhotoViewHolder {
    ImageView photo;
}
