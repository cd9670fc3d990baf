/*
 * Lists a disc's MV entries in a paged list that loads more when the user scrolls to the footer.
 * The first page is requested, with a null lastId, only when the fragment first becomes visible.
 * Later pages pass the page id of the last loaded item. Pages hold 20 entries, and a shorter page
 * ends paging. mList is the same list the adapter displays, so pages are added to it and the
 * adapter is told to refresh. Tapping an entry opens the music-circle detail for that MV id.
 */
package com.ralvotor.rivendell.ui.discdetail.discintro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.DiscIntroMVAdapter;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.MVDetail;
import com.ralvotor.rivendell.data.source.MVPhotoRepository;
import com.ralvotor.rivendell.http.ApiException;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.CustomRecyclerView;
import com.ralvotor.rivendell.widget.iRecyclerView.footer.RivendellLoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class DiscIntroMVFragment extends BaseFragment implements OnLoadMoreListener {
    /**
     * Argument key for the disc id; newInstance writes it and onCreate reads it.
     */
    public static final String DISC_ID = "disc_id";

    @BindView(R.id.rvDiscIntroMVPhoto)
    CustomRecyclerView mRvDiscIntroMV;

    private DiscIntroMVAdapter mMVAdapter;

    private String mDiscId;
    /**
     * The same instance is handed to the adapter. The first page replaces its contents and later
     * pages append to it.
     */
    private List<MVDetail> mList;
    private RivendellLoadMoreFooterView mLoadMoreFooterView;
    /**
     * Holds only the most recent request; onDestroyFragment unsubscribes it if it is still
     * running.
     */
    private Subscription mSubscription;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_discintro_mv_photo;
    }

    @Override
    protected void onFirstUserVisible() {
        // Setup and the first request happen on first visibility, not at view creation, so the
        // request waits until the page is shown.
        mRvDiscIntroMV.setLayoutManager(new LinearLayoutManager(RivendellApplication.mApplication));
        mList = new ArrayList<>();
        mRvDiscIntroMV.setOnLoadMoreListener(this);
        mLoadMoreFooterView = (RivendellLoadMoreFooterView) mRvDiscIntroMV.getFooterView();
        loadMVData(null);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        // Assumes arguments exist, as set by newInstance. Without them this line throws.
        mDiscId = argument.getString(DISC_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Relies on super.onCreateView having bound mRvDiscIntroMV, otherwise this call throws.
        mRvDiscIntroMV.getRecyclerView().setBackgroundResource(R.color.basic_transparent);
        return v;
    }

    private void loadMVData(final String lastId) {
        // Requests up to 20 entries of source type "disc" for mDiscId, starting after lastId when
        // one is given.
        mSubscription = MVPhotoRepository.INSTANCE.getMVList(mDiscId, "disc", lastId, 20)
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<MVDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // After any error, loading more is switched off and the end footer is
                        // shown, so paging stops even after a passing network failure.
                        setLoadMoreEnabled(false, LoadMoreFooterView.Status.THE_END);
                        if (e instanceof ApiException) {
                            showErrorToast(((ApiException) e).getResultMsg());
                        } else {
                            showErrorToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<MVDetail> list) {
                        // Results that arrive while the fragment is being removed are dropped.
                        if (isRemoving()) {
                            return;
                        }
                        // Loading more is re-enabled first; the checks below may switch it off
                        // again.
                        setLoadMoreEnabled(true, LoadMoreFooterView.Status.GONE);

                        // First page. Empty or null shows the empty view with load-more off. Fewer
                        // than 20 entries, for example 12, means this is the only page, so
                        // load-more is off and the footer hidden.
                        if (TextUtils.isEmpty(lastId)) {
                            if (list == null || list.size() == 0) {
                                mRvDiscIntroMV.showEmptyView(R.drawable.status_no_mv,
                                        R.string.status_no_discmv);
                                setLoadMoreEnabled(false, LoadMoreFooterView.Status.GONE);
                                return;
                            }
                            if (list.size() < 20) {
                                setLoadMoreEnabled(false, LoadMoreFooterView.Status.GONE);
                            }

                            mList.clear();
                            mList.addAll(list);

                            // The adapter is created once, around mList, along with its click
                            // handler that reads mList at the clicked position.
                            if (mMVAdapter == null) {
                                mMVAdapter = new DiscIntroMVAdapter(mList);
                                mMVAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int i) {
                                        MusicCircleDetailActivity.startByOtherId(getActivity(),
                                                "mv", mList.get(i).getMvId());
                                    }
                                });
                                mRvDiscIntroMV.setAdapter(mMVAdapter);
                            }
                        } else {
                            // Later page. Fewer than 20 entries, for example 7, or null, shows
                            // THE_END and stops paging.
                            if (list == null || list.size() < 20) {
                                setLoadMoreEnabled(false, LoadMoreFooterView.Status.THE_END);
                            }
                            if (list != null) {
                                mList.addAll(list);
                            }
                            // mMVAdapter is non-null here only because a later page always follows
                            // a first page that built it.
                            mMVAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public void setLoadMoreEnabled(boolean isCanLoadMore, LoadMoreFooterView.Status status) {
        mRvDiscIntroMV.setLoadMoreEnabled(isCanLoadMore);
        // The footer is null until onFirstUserVisible runs, so only the list's flag is changed
        // before then.
        if (mLoadMoreFooterView != null) {
            mLoadMoreFooterView.setStatus(status);
        }
    }

    @Override
    protected void onDestroyFragment() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Turns loading off and hides the footer so no further page request starts during
        // teardown.
        setLoadMoreEnabled(false, LoadMoreFooterView.Status.GONE);
        super.onDestroyFragment();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Fewer than 20 loaded entries means the first page was already the last, so no request is
        // made.
        if (mList.size() < 20) {
            return;
        }

        // Asks for the next page only when the footer allows it and the adapter has items. The
        // footer shows LOADING until onNext or onError sets a new status.
        if (mLoadMoreFooterView.canLoadMore() && mMVAdapter.getItemCount() > 0) {
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMVData((mList == null || mList.size() == 0) ?
                    null : mList.get(mList.size() - 1).getPageId());
        }
    }

    /**
     * Stores the disc id under DISC_ID, which onCreate requires.
     */
    public static Fragment newInstance(String discId) {
        DiscIntroMVFragment fragment = new DiscIntroMVFragment();
        Bundle b = new Bundle();
        b.putString(DISC_ID, discId);
        fragment.setArguments(b);
        return fragment;
    }


}
