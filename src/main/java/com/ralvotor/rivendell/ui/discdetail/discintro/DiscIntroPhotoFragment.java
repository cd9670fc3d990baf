/*
 * Shows a disc's photos in a three-column grid and loads them 18 at a time from MVPhotoRepository,
 * using the page id of the last loaded photo as the cursor for the next page. onCreate reads the
 * disc id and the display metrics. onFirstUserVisible sets up the grid and footer and asks for the
 * first page, and onLoadMore asks for each later page. The subscriber in loadPhoto either refills
 * mList or appends to it. mList is the list object handed to both the adapter and the gallery
 * click handler. onDestroyFragment cancels the pending request and turns load-more off.
 */
package com.ralvotor.rivendell.ui.discdetail.discintro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.DiscIntroPhotoAdapter;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.DiscImage;
import com.ralvotor.rivendell.data.source.MVPhotoRepository;
import com.ralvotor.rivendell.http.ApiException;
import com.ralvotor.rivendell.ui.utilactivity.PhotoGalleryActivity;
import com.ralvotor.rivendell.util.ToolUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.CustomRecyclerView;
import com.ralvotor.rivendell.widget.iRecyclerView.footer.RivendellLoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * Registered as the recycler view's load-more listener in onFirstUserVisible, after mList is
 * created, so onLoadMore can read mList.size() without a null check.
 */
public class DiscIntroPhotoFragment extends BaseFragment implements OnLoadMoreListener {

    @BindView(R.id.rvDiscIntroMVPhoto)
    CustomRecyclerView mRvDiscIntroPhoto;

    private DiscIntroPhotoAdapter mPhotoAdapter;
    private RivendellLoadMoreFooterView mLoadMoreFooterView;

    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    public static final String DISC_ID = "disc_id";
    private String mDiscId;
    private List<DiscImage> mList;
    private DisplayMetrics mMetrics;
    /**
     * Overwritten by every loadPhoto call; onDestroyFragment unsubscribes whatever request it
     * holds at that point.
     */
    private Subscription mPhotoSubscription;

    public static Fragment newInstance(String discId) {
        DiscIntroPhotoFragment photoFragment = new DiscIntroPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DISC_ID, discId);
        photoFragment.setArguments(bundle);
        return photoFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments() is dereferenced directly, so the fragment must be built through
        // newInstance or this line throws.
        mDiscId = bundle.getString(DISC_ID);
        mMetrics = ToolUtil.getDisplayMetrics(getCtx());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs only after super.onCreateView has produced the view, because it uses
        // mRvDiscIntroPhoto.
        mRvDiscIntroPhoto.getRecyclerView().setBackgroundResource(R.color.basic_transparent);
        return view;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_discintro_mv_photo;
    }

    @Override
    protected void onFirstUserVisible() {
        // The three columns must match the divide-by-3 in calculateItemView, which sizes each item
        // from the column width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(RivendellApplication.mApplication, 3);
        mRvDiscIntroPhoto.setLayoutManager(gridLayoutManager);
        mList = new ArrayList<>();
        mRvDiscIntroPhoto.setOnLoadMoreListener(this);
        mLoadMoreFooterView = (RivendellLoadMoreFooterView) mRvDiscIntroPhoto.getFooterView();

        // A null page id selects the first-page branch in loadPhoto's onNext.
        loadPhoto(null);
    }

    private void loadPhoto(String lastPageId) {
        // 18 is the page size, and the code also uses it as a threshold: any page with fewer than
        // 18 items is treated as the last one.
        mPhotoSubscription = MVPhotoRepository.INSTANCE.getPhotoList(mDiscId, "disc", lastPageId, 18)
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<DiscImage>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On any failure, load-more is switched off and the footer hidden. An
                        // ApiException shows its result message; other errors show their own
                        // message.
                        setLoadMoreEnabled(false, LoadMoreFooterView.Status.GONE);
                        if (e instanceof ApiException) {
                            showErrorToast(((ApiException) e).getResultMsg());
                        } else {
                            showErrorToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<DiscImage> list) {

                        // Drops the result if the fragment is being removed, before any view or
                        // list is touched.
                        if (isRemoving()) {
                            return;
                        }

                        // Turns load-more on first; the branches below turn it off again when a
                        // page is empty or short.
                        setLoadMoreEnabled(true, LoadMoreFooterView.Status.GONE);

                        if (TextUtils.isEmpty(lastPageId)) {

                            // An empty first page leaves mList and the adapter untouched and stops
                            // paging.
                            if (null == list || list.size() == 0) {
                                setLoadMoreEnabled(false, LoadMoreFooterView.Status.GONE);
                                return;
                            }

                            // For example, 12 photos are still shown, but 12 < 18 means no next
                            // page is requested.
                            if (list.size() < 18) {
                                setLoadMoreEnabled(false, LoadMoreFooterView.Status.GONE);
                            }

                            // Refills the existing list in place, because the adapter and the
                            // click handler hold this same reference.
                            mList.clear();
                            mList.addAll(list);

                            // The adapter is built only on the first non-empty first page.
                            if (mPhotoAdapter == null) {
                                mPhotoAdapter = new DiscIntroPhotoAdapter(mList);
                                mPhotoAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View itemView, int position) {
                                        PhotoGalleryActivity.launchActivity(getActivity(), position, mList);
                                    }
                                });
                                // Sets the item height before the adapter is attached, so the
                                // first layout already uses it.
                                calculateItemView();
                                mRvDiscIntroPhoto.setAdapter(mPhotoAdapter);
                            }

                        } else {

                            // For a later page, a null result or one with fewer than 18 items ends
                            // paging and shows THE_END. A full page of 18 keeps paging enabled.
                            if (null == list || list.size() < 18) {
                                setLoadMoreEnabled(false, LoadMoreFooterView.Status.THE_END);
                            }
                            if (null != list) {
                                mList.addAll(list);
                            }
                            // mPhotoAdapter is non-null here, because onLoadMore needs at least 18
                            // loaded items, and those only come from the first-page branch that
                            // creates the adapter.
                            mPhotoAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * The null checks let this run before onFirstUserVisible has set the footer, and from
     * onDestroyFragment.
     */
    public void setLoadMoreEnabled(boolean enabled, LoadMoreFooterView.Status status) {
        if (null != mRvDiscIntroPhoto) {
            mRvDiscIntroPhoto.setLoadMoreEnabled(enabled);
        }
        if (null != mLoadMoreFooterView) {
            mLoadMoreFooterView.setStatus(status);
        }
    }


    @Override
    protected void onUserVisible() {
        // Every visibility after the first keeps load-more on only while the footer allows it and
        // a full page has been loaded; the footer status is left as it is.
        if (null != mRvDiscIntroPhoto && null != mLoadMoreFooterView && null != mList) {
            mRvDiscIntroPhoto.setLoadMoreEnabled(mLoadMoreFooterView.canLoadMore() && mList.size() >= 18);
        }
    }

    /**
     * Makes each item square with side equal to the column width. Example: 1080 px wide at density
     * 3 gives (1080 − 78) / 3 = 334 px.
     */
    private void calculateItemView() {
        // three columns, 13dp margin on each side
        float width = (mMetrics.widthPixels - mMetrics.density * 13f * 2f) / 3f;
        mPhotoAdapter.setItemHeight((int) width);
    }

    @Override
    protected void onDestroyFragment() {
        // Cancels an unfinished request so its callbacks don't run after the fragment is
        // destroyed.
        if (null != mPhotoSubscription && !mPhotoSubscription.isUnsubscribed()) {
            mPhotoSubscription.unsubscribe();
        }
        setLoadMoreEnabled(false, LoadMoreFooterView.Status.GONE);
        super.onDestroyFragment();
    }

    @Override
    public void onLoadMore(View loadMoreView) {

        // Fewer than 18 loaded means the first page was short, so no further page is requested.
        if (mList.size() < 18) {
            return;
        }

        // Requests a page only when the footer allows it and the adapter has items. The footer
        // shows LOADING until onNext or onError changes its status.
        if ((mLoadMoreFooterView.canLoadMore()) && (mPhotoAdapter.getItemCount() > 0)) {
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);

            String lastId = null;
            if (null != mList && mList.size() != 0) {
                // The next page starts after the page id of the last photo currently in mList.
                lastId = mList.get(mList.size() - 1).getPageId();
            }
            loadPhoto(lastId);
        }
    }

}
