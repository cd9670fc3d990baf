/*
 * Shows picture and MV lists for the currently playing song in a single six-span grid, where the
 * adapter decides how wide each item is. Both lists are requested when the fragment is first
 * shown, if a song is playing, and again by updatePlayerView whenever the song id changes.
 * showPhotos and showMV store each result and pass it to the adapter, and click positions index
 * into those stored lists to open the photo gallery or the MV detail screen.
 */
package com.ralvotor.rivendell.ui.musicplayer.playerDetail;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.MVPhotoAdapter;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.data.bean.DiscImage;
import com.ralvotor.rivendell.data.bean.MVDetail;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.MVPhotoRepository;
import com.ralvotor.rivendell.http.ApiException;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.ui.utilactivity.PhotoGalleryActivity;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MVPhotoFragment extends BaseFragment {

    @BindView(R.id.lvMV) RecyclerView mRecyclerView;
    private MVPhotoAdapter mAdapter;
    private List<MVDetail> mMVList = new ArrayList<>();
    private List<DiscImage> mPictureList = new ArrayList<>();
    private GridLayoutManager mGridLayoutManager;
    private Song mSong;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mvphoto;
    }

    @Override
    protected void onFirstUserVisible() {
        mAdapter = new MVPhotoAdapter(getContext());
        // The grid has 6 columns, and each position's width is delegated to the adapter so that
        // pictures and MVs can use different span sizes.
        mGridLayoutManager = new GridLayoutManager(getContext(), 6);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getSpanSize(position, mGridLayoutManager);
            }
        });
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(mListener);

        // With no song playing, both lists stay empty until updatePlayerView sees one.
        mSong = MediaPlayerManager.getInstance().getCurrentPlaySong();
        if (mSong != null) {
            getPhotoList();
            getMVList();
        }

        registerPlayStatusChangedEvent();
    }


    private MVPhotoAdapter.OnClickListener mListener = new MVPhotoAdapter.OnClickListener() {
        @Override
        public void mvClick(int position) {
            // The position is used as an index into mMVList, so it depends on showMV having stored
            // the same list the adapter is showing.
            MusicCircleDetailActivity.startByOtherId(getContext(), "mv", mMVList.get(position).getMvId());
        }

        @Override
        public void pictureClick(int position) {
            // The gallery receives the whole stored picture list and starts at the tapped index.
            PhotoGalleryActivity.launchActivity(getContext(), position, mPictureList);
        }
    };

    @Override
    protected void onUserGone() {
        super.onUserGone();
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    public void updatePlayerView(int currentPosition) {
        Song song = MediaPlayerManager.getInstance().getCurrentPlaySong();
        if (song != null) {
            // Both lists are reloaded only when the song id changes; the same song keeps its
            // current lists.
            if (mSong == null || !song.getSongId().equals(mSong.getSongId())) {
                mSong = song;
                getPhotoList();
                getMVList();
            }
        }
    }

    /**
     * 获取精彩图片列表
     */
    private void getPhotoList() {
        // Requests up to 20 pictures for the song; among errors only ApiException shows a toast,
        // and any other failure leaves the current list unchanged.
        MVPhotoRepository.INSTANCE.getPhotoList(mSong.getSongId(), "song", null, 20)
                .compose(RxUtil.<List<DiscImage>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<DiscImage>>() {
                    @Override
                    public void onNext(List<DiscImage> pictureList) {
                        showPhotos(pictureList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            showErrorToast(((ApiException) e).getResultMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 根据songId获取MV列表
     */
    private void getMVList() {
        // An empty song id clears the MV section without sending a request.
        if (TextUtils.isEmpty(mSong.getSongId())){
            showMV(null);
            return;
        }

        // The arguments have the same shape as the picture request: the song id, the "song" type,
        // null and a limit of 20.
        MVPhotoRepository.INSTANCE.getMVList(mSong.getSongId(), "song", null, 20)
                .compose(RxUtil.<List<MVDetail>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<MVDetail>>() {
                    @Override
                    public void onNext(List<MVDetail> mvList) {
                        showMV(mvList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            showErrorToast(((ApiException) e).getResultMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    private void showMV(List<MVDetail> mvList) {
        // Replaces the stored list reference, which can be null when called from the empty-id
        // path, and later clicks index into this list.
        mMVList = mvList;
        mAdapter.setMVList(mMVList);
    }

    private void showPhotos(List<DiscImage> pictureList) {
        mPictureList = pictureList;
        mAdapter.setPictureList(mPictureList);
    }

}
