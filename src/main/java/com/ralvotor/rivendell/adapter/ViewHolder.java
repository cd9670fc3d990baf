/*
 * Holds one list row's image, two text views and a check box, found once by id so later binding
 * reuses these references instead of searching the row again.
 */
package com.ralvotor.rivendell.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;

public class ViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView  img;

    public TextView text;
    public TextView text2;
    public CheckBox check;

    public ViewHolder(View view) {
        super(view);
        // findViewById returns null when the row layout lacks that id, so any of these fields may
        // be null for such layouts.
        img  = (SimpleDraweeView) view.findViewById(R.id.ivDefault);
        text = (TextView) view.findViewById(R.id.tvTitle);
        text2 = (TextView) view.findViewById(R.id.tvCount);
        check = (CheckBox) view.findViewById(R.id.cbSong);
    }
}
