/*
 * Backs a photo picker grid that holds up to nine image paths. While fewer than nine are picked, a
 * camera tile follows the photos. addPhoto grows the list and refreshes the grid. getView draws
 * each path through the bitmap loader from CommonUtils and draws the camera image on the extra
 * slot.
 */
package com.seldelin.shequ.activity.houseServe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Paths in the order they were added; null until the first addPhoto.
     */
    private List<String> photos;

    public PhotoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the adapter's own list, or null if nothing was added yet.
     */
    public List<String> getPhotos() {
        return photos;
    }

    public void addPhoto(String path) {
        if (photos == null) {
            photos = new ArrayList<>();
        }
        // Once nine paths are held, further ones are dropped, though the grid is still refreshed.
        if (photos.size() < 9) {
            photos.add(path);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // No photos gives 1 (camera only), 3 photos give 4 (three photos plus camera), and 9
        // photos give 9 with no camera tile.
        int length;
        if (photos == null || photos.isEmpty()) {
            length = 1;
        } else {
            if (photos.size() == 9) {
                length = 9;
            } else {
                length = photos.size() + 1;
            }
        }
        return length;
    }

    @Override
    public Object getItem(int position) {
        Object object = null;
        if (photos != null && !photos.isEmpty()) {
            object = photos.get(position);
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_update, null);
            holder = new PhotoViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.path);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        // Positions at or past the photo count are the camera slot, e.g. position 3 when three
        // photos exist.
        if (photos ==null||photos.isEmpty()||position >= photos.size()) {
            int imgId = R.drawable.camera_pic;
            holder.photo.setImageResource(imgId);
        } else {
            String path = photos.get(position);
            CommonUtils.getBitmapUtils(context).display(holder.photo, path);
        }
        return convertView;
    }
}
