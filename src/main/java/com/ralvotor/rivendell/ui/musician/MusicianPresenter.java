/*
 * Loads musician lists from the repository's local and remote sources on an IO thread and delivers
 * them on the main thread. Each list that arrives replaces mMusicianList and is pushed to the
 * view. Remote loading also hides the loader, and on error it shows the no-network view only when
 * nothing has been loaded yet. unSubscribe only detaches the view, so later callbacks return
 * early.
 */
package com.ralvotor.rivendell.ui.musician;

import com.ralvotor.rivendell.data.bean.Musician;
import com.ralvotor.rivendell.data.source.MusicianRepository;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.util.List;

import rx.Subscriber;

public class MusicianPresenter implements MusicianContract.Presenter {

    private MusicianContract.View mMusicianView;
    /**
     * Holds the list that was delivered last from either source, and is read by the fragment for
     * item clicks.
     */
    private List<Musician> mMusicianList;

    public MusicianPresenter(MusicianContract.View view) {
        mMusicianView = view;
    }


    @Override
    public void loadLocalMusicianList() {
        MusicianRepository.INSTANCE.getLocalMusicianList()
                .compose(RxUtil.<List<Musician>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<Musician>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Musician> musicianList) {
                        // After unSubscribe the view is null, so any late results are dropped
                        // rather than delivered to a destroyed fragment.
                        if (mMusicianView == null)
                            return;
                        mMusicianList = musicianList;
                        mMusicianView.showMusicianView(mMusicianList);
                    }
                });

    }

    @Override
    public void loadRemoteMusicianList() {
        MusicianRepository.INSTANCE.getRemoteMucianList()
                .compose(RxUtil.<List<Musician>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<Musician>>() {
                    @Override
                    public void onCompleted() {
                        if (mMusicianView != null) {
                            mMusicianView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mMusicianView == null)
                            return;
                        mMusicianView.hideLoading();
                        // An earlier local or remote list stays on screen after a failed refresh.
                        // The no-network view replaces it only when the list is null or empty.
                        if (mMusicianList == null || mMusicianList.size() == 0) {
                            mMusicianView.showNoNetworkView();
                        }
                    }

                    @Override
                    public void onNext(List<Musician> musicianList) {
                        if (mMusicianView == null)
                            return;
                        mMusicianList = musicianList;
                        mMusicianView.showMusicianView(mMusicianList);
                    }
                });
    }

    @Override
    public List<Musician> getMusicianList() {
        return mMusicianList;
    }

    @Override
    public void unSubscribe() {
        // The Rx subscriptions are not kept or cancelled here. They continue to run, but their
        // callbacks stop at the null-view checks.
        mMusicianView = null;
    }


}
