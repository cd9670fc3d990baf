/*
 * Shows the discs of a chosen genre on a three-shelf bookcase. A side ListView lists the genres, a
 * horizontal three-row RecyclerView holds the discs, and a status layout replaces both when there
 * are no discs or no network. Setup happens on first visibility, when DiscPresenter is created;
 * from then on the presenter fills genres, sizes the shelves, refreshes the discs and toggles
 * paging through the DiscContract.View methods here. Genre taps and scrolling to the end request
 * discs through the presenter, and the sliding menu's swipe gestures follow the disc list's scroll
 * position.
 */
package com.ralvotor.rivendell.ui.disc;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.GenreDiscAdapter;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.GenreDatas;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.util.NetworkUtil;
import com.ralvotor.rivendell.util.ToolUtil;
import com.ralvotor.rivendell.widget.SlidingMenu;
import com.ralvotor.rivendell.widget.customFooterRecyclerView.listener.OnRecyclerViewScrollListener;

import java.util.List;

public class DiscFragment extends BaseFragment implements DiscContract.View {

    public static final String TAG = "DiscFragment";

    @BindView(R.id.ivMenu)
    ImageView mIvMenu;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.ivMessage)
    ImageView mIvMessage;
    @BindView(R.id.tbMain)
    Toolbar mTbMain;
    @BindView(R.id.tvStatus)
    TextView mTvStatus;
    @BindView(R.id.ivStatus)
    ImageView mIvStatus;
    @BindView(R.id.lLayoutStatus)
    LinearLayout mLayoutStatus;
    @BindView(R.id.slidmenu)
    SlidingMenu mSlidMenu;
    @BindView(R.id.lvGenre)
    ListView mLvGenre;
    @BindView(R.id.ivBookrack)
    ImageView mIvBookrack;
    @BindView(R.id.icFirstDiscShelf)
    View mFirstShelf;
    @BindView(R.id.icSecondDiscShelf)
    View mSecondShelf;
    @BindView(R.id.icThirdDiscShelf)
    View mThirdShelf;
    @BindView(R.id.rvDisc)
    RecyclerView mRvDisc;
    @BindView(R.id.flDiscContent)
    FrameLayout mFlDiscContent;

    /**
     * Created in onFirstUserVisible, so it is null until the fragment is first shown;
     * onDestroyFragment checks for that.
     */
    private DiscContract.Presenter mPresenter;
    /**
     * Taken in onCreate. It is used to inflate genre rows, convert dp to pixels and start the
     * detail screen.
     */
    private Activity mActivity;
    private GenreAdapter mGenreAdapter;
    private GenreDiscAdapter mDiscAdapter;
    /**
     * Whether the disc list was last seen at its first item. This decides whether a swipe may open
     * the sliding menu.
     */
    private boolean mIsScrolledAtFirstOne = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_disk;
    }

    @Override
    protected void onFirstUserVisible() {
        initToolBar();
        registerPlayStatusChangedEvent();
        updatePlayerView(MediaPlayerManager.getInstance().getPlayStatus());
        // The presenter must exist before the adapter, because the adapter is built from the
        // presenter's disc list.
        mPresenter = new DiscPresenter(this);
        mDiscAdapter = new GenreDiscAdapter(mPresenter.getDiscList(), ToolUtil.getDisplayMetrics(getCtx()));
        // Three spans laid out horizontally give three rows that scroll sideways, one row per
        // shelf view.
        mRvDisc.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL));
        mRvDisc.setAdapter(mDiscAdapter);
        // Comes after the adapter is set, because initDiscShelfAndItemView, the callback that
        // takes item and shelf sizes, writes into mDiscAdapter.
        mPresenter.calculateItemView();
        mDiscAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int i) {
                // Ignores positions with no disc behind them, for example a tap while the list has
                // just been cleared for a new genre.
                if (mPresenter.getDiscList() != null && mPresenter.getDiscList().size() > i) {
                    MusicCircleDetailActivity.startByOtherId(mActivity, "disc", mPresenter.getDiscList().get(i).getDiscId());
                }
            }
        });
        mRvDisc.addOnScrollListener(mScrollListener);
        mGenreAdapter = new GenreAdapter();
        mLvGenre.setAdapter(mGenreAdapter);
        mLvGenre.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //避免重复点击
                if (mPresenter.isClickPreviousPosition(position)) {
                    return;
                }
                // When isNetworkAvailable is false, the tap is dropped and the checked genre stays
                // as it was.
                if (!isNetworkAvailable()) {
                    return;
                }
                // While the new genre loads, the menu can be swiped open but not closed.
                // onScrolled turns closing back on once the list scrolls.
                mSlidMenu.setIsSupportGestureClose(false);
                mSlidMenu.setIsSupportGestureOpen(true);
                // The old discs are cleared first so the fresh, non-load-more request fills an
                // empty list.
                mPresenter.getDiscList().clear();
                mPresenter.loadGenreDiscList(mPresenter.getGenreList().get(position).getGenreId(), false);
                mGenreAdapter.setItemChecked(position);
            }
        });
        mPresenter.loadLocalData();
        mSlidMenu.setIsSupportGestureOpen(true);
    }

    @Override
    protected void onDestroyFragment() {
        // The presenter is still null if the fragment was never shown.
        if(mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    protected void onUserVisible() {

    }

    /**
     * Follows the disc list's scrolling: it toggles the menu gestures and requests the next page
     * at the end. onStartLoad does nothing.
     */
    private OnRecyclerViewScrollListener mScrollListener = new OnRecyclerViewScrollListener<Disc>() {

        @Override
        public void onStartLoad() {

        }

        @Override
        protected void onScrolled() {
            // Opening the menu by swipe is allowed only at the first disc, so swipes elsewhere
            // scroll the discs. Closing is always allowed.
            mIsScrolledAtFirstOne = mScrollListener.isIsScrolledAtFirstOne();
            mSlidMenu.setIsSupportGestureOpen(mIsScrolledAtFirstOne);
            mSlidMenu.setIsSupportGestureClose(true);
        }

        @Override
        public void onLoadMore() {
            // Asks for the next page of whichever genre is current.
            mPresenter.loadGenreDiscList(mPresenter.getCurrentGenreId(), true);
        }
    };

    private void initToolBar() {
        mTvTitle.setText(R.string.main_disc);
        mIvMenu.setVisibility(View.VISIBLE);
        mIvMessage.setVisibility(View.GONE);
    }

    @Override
    public void initGenreUi(List<GenreDatas.Genre> genreList) {
        // Clears the loading flag so a later scroll to the end can fire onLoadMore again.
        mScrollListener.setLoadingMore(false);
        mGenreAdapter.updateGenreList(genreList);
    }

    @Override
    public void showNoDiscView() {
        setShelfVisible(false);
        mFlDiscContent.setVisibility(View.GONE);
        mLayoutStatus.setVisibility(View.VISIBLE);
        mIvStatus.setVisibility(View.GONE);
        mTvStatus.setText(R.string.disc_no_data_hint);
        mLayoutStatus.setOnClickListener(null);
    }

    @Override
    public void showNoConnectedView() {
        setShelfVisible(false);
        mFlDiscContent.setVisibility(View.GONE);
        mLayoutStatus.setVisibility(View.VISIBLE);
        mIvStatus.setVisibility(View.VISIBLE);
        mTvStatus.setText(R.string.status_no_network);
        // Retry tap: if the network is still down nothing happens and the status layout stays.
        // Otherwise the loading mask shows, the status layout hides and a reload starts.
        mLayoutStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtil.isNetworkConnected(getActivity().getApplicationContext())) {
                    showMaskLoadingView();
                    // Retries whichever step failed: the genre list, or else the first page of the
                    // current genre.
                    if (mPresenter.isLoadGenreError()) {
                        mPresenter.loadGenreList();
                    } else {
                        mPresenter.loadGenreDiscList(mPresenter.getCurrentGenreId(), false);
                    }
                    mLayoutStatus.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void refreshGenreDiscUi(boolean isLoadMore) {
        setShelfVisible(true);
        mFlDiscContent.setVisibility(View.VISIBLE);
        mLayoutStatus.setVisibility(View.GONE);
        mDiscAdapter.notifyDataSetChanged();
        // Only a fresh load jumps back to the first disc; appended pages keep the scroll position.
        if (!isLoadMore) {
            mRvDisc.scrollToPosition(0);
        }
    }

    @Override
    public void initDiscShelfAndItemView(float itemColumnWidth, float shelfHeight, float imgHeight, float columns) {
        mDiscAdapter.setItemWidth(itemColumnWidth);
        mDiscAdapter.setImgHeight(imgHeight);
        mDiscAdapter.setColumns(columns);
        onLayoutDiscShelf(shelfHeight, imgHeight);
    }

    private void onLayoutDiscShelf(float shelfHeight, float imgHeight) {
        // The first shelf sits 35dp above the bottom of a disc image (plus 15dp, minus 50dp), and
        // each further shelf is one shelfHeight lower. For example, at density 2 with imgHeight
        // 300 and shelfHeight 200, the offsets are 230, 430 and 630 px.
        int layout1 = (int) ((imgHeight + ToolUtil.dip2px(mActivity, 15)) - ToolUtil.dip2px(mActivity, 50));
        int layout2 = layout1 + (int) shelfHeight;
        int layout3 = layout2 + (int) shelfHeight;

        // 第一层书架位置
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(mFirstShelf.getLayoutParams());
        params1.setMargins(0, layout1, 0, 0);
        mFirstShelf.setLayoutParams(params1);
        // 第二层书架位置
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(mSecondShelf.getLayoutParams());
        params2.setMargins(0, layout2, 0, 0);
        mSecondShelf.setLayoutParams(params2);
        // 第三层书架位置
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(mThirdShelf.getLayoutParams());
        params3.setMargins(0, layout3, 0, 0);
        mThirdShelf.setLayoutParams(params3);
        // 设置RecyclerView高度
        ViewGroup.LayoutParams discParams = mRvDisc.getLayoutParams();
        // The list is made three shelves tall to match its three rows, e.g. 600 px for a 200 px
        // shelf. The height is written into the existing params object.
        int discHeight = (int) (shelfHeight * 3);
        discParams.height = discHeight;
    }

    /**
     * 是否显示碟片书架
     *
     * @param visible true 显示 false 不显示
     */
    private void setShelfVisible(boolean visible) {
        mFirstShelf.setVisibility(visible ? View.VISIBLE : View.GONE);
        mSecondShelf.setVisibility(visible ? View.VISIBLE : View.GONE);
        mThirdShelf.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.ivMenu})
    public void onClick(View view) {
        if (view.getId() == R.id.ivMenu) {
            mSlidMenu.changeMenuStatus();
        }
    }

    @Override
    public void setOnLoadMoreEnable(boolean enable) {
        if (getActivity() == null || getActivity().isFinishing()) {
            //防止Activity 已经finish，然后异步加载返回结束时crash
            return;
        }
        // A layout id of 0 removes the footer.
        if (enable) {
            mDiscAdapter.setFooterView(R.layout.include_disc_load_more);
        } else {
            mDiscAdapter.setFooterView(0);
        }

        // Clears the loading flag and records whether more pages exist, which decides if the next
        // scroll to the end calls onLoadMore.
        mScrollListener.setLoadingMore(false);
        mScrollListener.setHasMore(enable);
    }

    @Override
    public void setOnLoadMoreError() {
        if (getActivity() == null || getActivity().isFinishing()) {
            //防止Activity 已经finish，然后异步加载返回结束时crash
            return;
        }
        //加载更多异常时，将加载更多布局移除
        mDiscAdapter.setFooterView(0);
        //调用setHasMore(true)，当再次滑动到底部时，可以继续回调
        mScrollListener.setLoadingMore(false);
        mScrollListener.setHasMore(true);
    }

    @Override
    public void showLoading() {
        showMaskLoadingView();
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    private class GenreAdapter extends BaseAdapter {
        private List<GenreDatas.Genre> mGenreList;

        /**
         * A null or empty list is ignored and the old genres stay. Otherwise the first genre is
         * marked checked, matching the initial selection.
         */
        public void updateGenreList(List<GenreDatas.Genre> genreList) {
            if (genreList == null || genreList.size() <= 0) {
                return;
            }
            mGenreList = genreList;
            mGenreList.get(0).setChecked(true);
            notifyDataSetChanged();
        }

        /**
         * Unchecks every genre and then checks only the tapped one, so exactly one row stays
         * highlighted.
         */
        public void setItemChecked(int position) {
            if (mGenreList != null) {
                for (GenreDatas.Genre genre : mGenreList) {
                    genre.setChecked(false);
                }
                mGenreList.get(position).setChecked(true);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mGenreList != null ? mGenreList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mGenreList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            GenreHolder holder;

            // Rows are reused: a new row is inflated once and its holder stored as the tag, and
            // recycled rows fetch the holder back instead of looking up the view again.
            if(convertView == null) {
                holder = new GenreHolder();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.listitem_discgenre, null);
                holder.mTvGenre = (TextView) convertView.findViewById(R.id.tvGenre);
                convertView.setTag(holder);
            }else{
                holder = (GenreHolder)convertView.getTag();
            }
            GenreDatas.Genre genre = mGenreList.get(position);
            holder.mTvGenre.setText(genre.getGenre());

            // The selected state set here, not the checked flag directly, is what the row's
            // appearance can react to. Both branches are needed because rows are reused.
            if(genre.isChecked()) {
                holder.mTvGenre.setSelected(true);
            }else{
                holder.mTvGenre.setSelected(false);
            }

            return convertView;
        }

        class GenreHolder {
            private TextView mTvGenre;
        }
    }

}
