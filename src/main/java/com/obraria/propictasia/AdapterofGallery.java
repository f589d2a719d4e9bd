/*
 * Shows one square ImageView per image file path, each a third of the screen width wide, decoding
 * the file from disk every time a row is shown. The item ID is simply the position.
 */
package com.obraria.propictasia;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class AdapterofGallery extends BaseAdapter {

    private Context context;
    private ArrayList<String> imagePaths;

    public AdapterofGallery(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // The size is a third of the screen width in pixels, so 1080 gives 360-pixel squares.
            // It is set only on newly made views; recycled views keep the size they already have.
            int size = context.getResources().getDisplayMetrics().widthPixels / 3;
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The whole file is decoded at full size on every call, including for recycled views. If
        // the file fails to decode, BitmapFactory gives null and the view is cleared.
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position)));
        return imageView;
    }
}
