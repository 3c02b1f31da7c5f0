/*
 * Loads one frame's drawable off the UI thread for FrameSoundPlayer and puts it into the image
 * view. doInBackground resolves the resource id passed to execute. onPostExecute, back on the UI
 * thread, sets the image and then reports the owner's current index to its playback callback.
 */
package com.seldelin.shequ.common.widght;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

class DrawableLoadTask extends AsyncTask<Integer, Integer, Drawable> {
    final FrameSoundPlayer owner;
    private ImageView imageView;

    public DrawableLoadTask(FrameSoundPlayer owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    /**
     * Only integers[0] is read, so execute must be given at least one resource id.
     */
    protected Drawable loadDrawable(Integer... integers) {
        return imageView.getContext().getResources().getDrawable(integers[0]);
    }

    protected void showDrawable(Drawable drawable) {
        super.onPostExecute(drawable);
        // A null result leaves the previous image in place, but the index is still reported.
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }

        // owner.index is read when the result arrives, not when the task started, so it reflects
        // any frames advanced in the meantime.
        if (owner.playbackCallback != null) {
            owner.playbackCallback.onIndexChanged(owner.index);
        }
    }

    @Override
    protected Drawable doInBackground(Integer... integers) {
        return loadDrawable(integers);
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        showDrawable(drawable);
    }
}
