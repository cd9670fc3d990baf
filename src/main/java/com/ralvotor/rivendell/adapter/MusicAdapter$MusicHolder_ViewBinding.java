/*
 * Connects a MusicAdapter.MusicHolder to the checkbox, two text views and two image views of a
 * song row, and later releases them. Construction finds each view by id and stores it in the
 * holder's field with the field's type. unbind forgets the holder and nulls those fields, and
 * throws if it is called a second time.
 */
package com.ralvotor.rivendell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotor.rivendell.R;

public class MusicAdapter$MusicHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind.
     */
    private MusicAdapter.MusicHolder target;

    @UiThread
    public MusicAdapter$MusicHolder_ViewBinding(MusicAdapter.MusicHolder target, View source) {
        this.target = target;

        target.mCbSong = Utils.findRequiredViewAsType(source, R.id.cbSong, "field 'mCbSong'", CheckBox.class);
        target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tvSongName, "field 'mTvSongName'", TextView.class);
        target.mTvMusicianName = Utils.findRequiredViewAsType(source, R.id.tvMusicianName, "field 'mTvMusicianName'", TextView.class);
        target.mIvSongMenu = Utils.findRequiredViewAsType(source, R.id.ivSongMenu, "field 'mIvSongMenu'", ImageView.class);
        target.mIvMV = Utils.findRequiredViewAsType(source, R.id.ivMV, "field 'mIvMV'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicAdapter.MusicHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCbSong = null;
        target.mTvSongName = null;
        target.mTvMusicianName = null;
        target.mIvSongMenu = null;
        target.mIvMV = null;
    }
}
