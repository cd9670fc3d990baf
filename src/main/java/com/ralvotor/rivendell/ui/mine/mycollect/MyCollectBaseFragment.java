/*
 * Base for the three page fragments of the collection screen. getInstance picks the subclass by
 * position, hands it the shared presenter and registers it in the presenter's slot for that
 * position. The empty default implementations let each subclass override only the display
 * callbacks for its own data type.
 */
package com.ralvotor.rivendell.ui.mine.mycollect;

import android.support.v4.app.Fragment;

import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.MVDetail;
import com.ralvotor.rivendell.data.bean.Song;

import java.util.List;

public abstract class MyCollectBaseFragment extends BaseFragment implements MyCollectContract.FragmentView {

    protected MyCollectPresenter mPresenter;

    /**
     * Position 0 gives the song page, 1 the disc page and any other value the MV page. The same
     * number is used as the presenter's slot index, so it must stay within 0 to 2.
     */
    public static synchronized Fragment getInstance(int position, MyCollectPresenter presenter) {
        MyCollectBaseFragment frg;
        if (position == 0) {
            frg = new MyCollectSongFragment();
        } else if (position == 1) {
            frg = new MyCollectDiscFragment();
        } else {
            frg = new MyCollectMVFragment();
        }
        // The presenter is set before registration, so the fragment can already use it when the
        // presenter first calls back.
        frg.mPresenter = presenter;
        presenter.setView(position, frg);
        return frg;
    }

    @Override
    public void remove(Song song) {

    }

    @Override
    public void showMVData(List<MVDetail> mvs) {

    }

    @Override
    public void showDiscData(List<Disc> discs) {

    }

    @Override
    public void showSongData(List<Song> songs) {

    }

    @Override
    public void showDeleteSongResult(boolean isSuccess) {

    }
}
