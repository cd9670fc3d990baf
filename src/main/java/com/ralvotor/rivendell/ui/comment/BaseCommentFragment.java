/*
 * Shows a paged comment list for a disc, song, MV or musician, with refresh, load-more, reply,
 * delete and report actions. The ids and paging values come from a CommentArgumentBean argument;
 * BaseCommentPresenter loads the data and calls back into the View methods, which fill
 * mCommentList. The adapter and the action-sheet listeners read that same list by position.
 * Deletions and replies are also sent to an optional CommentChangeListener and posted as
 * RefreshCommentNumEvent with -1 or +1.
 */
package com.ralvotor.rivendell.ui.comment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.BaseCommentAdapter;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.data.bean.CommentArgumentBean;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.ui.mine.user.login.LoginActivity;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.widget.CustomRecyclerView;
import com.ralvotor.rivendell.widget.actionSheet.ActionSheet;
import com.ralvotor.rivendell.widget.dialog.InputDialog;
import com.ralvotor.rivendell.widget.iRecyclerView.footer.RivendellLoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 评论展示Fragment
 */
public class BaseCommentFragment extends BaseFragment implements BaseCommentContract.View
        , BaseRecyclerViewHolder.OnItemClickListener
        , BaseRecyclerViewHolder.OnItemLongClickListener
        , InputDialog.TextInputDone {
    /**
     * Key under which callers put the CommentArgumentBean into the fragment arguments.
     */
    public static final String ARGUMENT_COMMENT_BEAN = "argumentCommentBean";
    public static final String COMMENT_TYPE_DISC = "disc_comment";
    public static final String COMMENT_TYPE_MUSIC = "music_comment";
    public static final String COMMENT_TYPE_MV = "mv_comment";
    /**
     * The report codes follow the order of the buttons in showReportActionSheet: index 0 maps to
     * RSGJ and index 4 to QITA.
     */
    public static final String COMMENT_REPORT_TYPE_RSGJ = "RSGJ";
    public static final String COMMENT_REPORT_TYPE_YXGG = "YXGG";
    public static final String COMMENT_REPORT_TYPE_SQDS = "SQDS";
    public static final String COMMENT_REPORT_TYPE_ZZMG = "ZZMG";
    public static final String COMMENT_REPORT_TYPE_QITA = "QITA";

    @BindView(R.id.irvBaseComment)
    CustomRecyclerView mIrvBaseComment;
    @BindView(R.id.tvLikeNum)
    View tvLikeNum;
    @BindView(R.id.tvShare)
    View tvShare;

    private boolean mIsKeyboardShow = false;
    private BaseCommentContract.Presenter mPresenter;
    private BaseCommentAdapter mAdapter;
    private List<BaseCommentBean> mCommentList;
    private String mDiscId;
    private String mSongId;
    private String mMvId;
    private String mMusicianId;
    private String mCommentType;
    private String mPagesize;
    private String mLastId;
    private RivendellLoadMoreFooterView mLoadMoreFooterView;
    /**
     * Set by onItemClick and read by the delete sheet and by removeCommentSuccess, so it must
     * still point at the comment that was tapped.
     */
    private int mClickItemPosition;
    /**
     * Set by onItemLongClick and read when a report reason is picked.
     */
    private int mLongClickItemPosition;
    private CommentChangeListener mCommentChangeListener;
    //要回复的评论
    private BaseCommentBean mReplyComment = null;

    /**
     * Pull-to-refresh reloads from the first page: a null last id, with 20 per page.
     */
    private OnRefreshListener mRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Load-more is turned off during a refresh so that a page fetch cannot be mixed with
            // the fresh first page.
            setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
            if (isNetworkAvailable()) {
                mPresenter.loadCommentData(mDiscId, mSongId, mMvId, mMusicianId, "20", null);
            } else {
                hideLoading();
            }
        }
    };
    /**
     * Fetches the next 20 comments, using the last shown comment's pageId as the cursor.
     */
    private OnLoadMoreListener mLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(View loadMoreView) {
            // Fewer than 20 items means the first page was not full, so there is nothing more. For
            // example, with 12 comments this returns without a request.
            if (mCommentList.size() < 20) return;
            if (!mLoadMoreFooterView.canLoadMore()) {
                return;
            }
            if (mAdapter.getItemCount() > 0) {
                mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                mPresenter.loadCommentData(mDiscId, mSongId, mMvId, mMusicianId, "20"
                        , mCommentList.get(mCommentList.size() - 1).getPageId());
            }
        }
    };

    private ActionSheet.ActionSheetListener mRemoveActionSheetListener = new ActionSheet.ActionSheetListener() {
        @Override
        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

        }

        @Override
        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
            // Deletes the comment at mClickItemPosition. The sheet has only one other button, so
            // index is not checked.
            mPresenter.removeComment(mCommentList.get(mClickItemPosition).getCommentId());
        }
    };
    private ActionSheet.ActionSheetListener mReportActionSheetListener = new ActionSheet.ActionSheetListener() {
        @Override
        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

        }

        @Override
        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
            String type;
            // Any index outside 0 to 4 falls back to RSGJ.
            switch (index) {
                case 0:
                    type = COMMENT_REPORT_TYPE_RSGJ;
                    break;
                case 1:
                    type = COMMENT_REPORT_TYPE_YXGG;
                    break;
                case 2:
                    type = COMMENT_REPORT_TYPE_SQDS;
                    break;
                case 3:
                    type = COMMENT_REPORT_TYPE_ZZMG;
                    break;
                case 4:
                    type = COMMENT_REPORT_TYPE_QITA;
                    break;
                default:
                    type = COMMENT_REPORT_TYPE_RSGJ;
                    break;
            }
            mPresenter.reportComment(mCommentList.get(mLongClickItemPosition).getCommentId(), type);
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_base_comment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments it returns before any setup, so no list or presenter exists and no
        // data is loaded.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        CommentArgumentBean bean = bundle.getParcelable(ARGUMENT_COMMENT_BEAN);
        initParam(bean);
        tvLikeNum.setVisibility(View.GONE);
        tvShare.setVisibility(View.GONE);
        mIrvBaseComment.setLayoutManager(new LinearLayoutManager(getCtx()));
        mIrvBaseComment.setOnLoadMoreListener(mLoadMoreListener);
        mIrvBaseComment.setOnRefreshListener(mRefreshListener);
        // The footer is read here so the load-more listener can check and set its status.
        mLoadMoreFooterView = (RivendellLoadMoreFooterView) mIrvBaseComment.getFooterView();
        // The list is created before the presenter's first load, because its callbacks write into
        // this list.
        mCommentList = new ArrayList<>();
        mPresenter = new BaseCommentPresenter(this);
        // The first load uses the page size and last id from the argument bean, not the fixed 20
        // used by refresh.
        mPresenter.loadCommentData(mDiscId, mSongId, mMvId, mMusicianId, mPagesize, mLastId);
    }

    @Override
    public void hideLoading() {
        // Skipped when the host activity is gone or finishing. The post delays the change until
        // the current message has been handled.
        if (getActivity() != null && !getActivity().isFinishing()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mIrvBaseComment.setRefreshing(false);
                }
            });
        }
    }

    @Override
    protected void onDestroyFragment() {
        // Load-more is disabled before teardown so that the footer stops asking for pages.
        setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
        super.onDestroyFragment();
    }

    private void initParam(CommentArgumentBean bean) {
        mDiscId = bean.getDiscId();
        mSongId = bean.getSongId();
        mMvId = bean.getMvId();
        mMusicianId = bean.getMusicianId();
        mCommentType = bean.getCommentType();
        mPagesize = bean.getPageSize();
        mLastId = bean.getLastId();
    }

    @Override
    public void refreshListView(List<BaseCommentBean> list) {
        // The contents are copied into the existing list instead of replacing it, because the
        // adapter keeps a reference to mCommentList. The adapter and its click listeners are set
        // up only on the first result.
        mCommentList.clear();
        mCommentList.addAll(list);
        if (mAdapter == null) {
            mAdapter = new BaseCommentAdapter(mCommentList, this);
            mAdapter.setOnItemClickListener(this);
            mAdapter.setOnItemLongClickListener(this);
            mIrvBaseComment.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadMoreListView(List<BaseCommentBean> list) {
        // Appends the next page. This depends on refreshListView having created the adapter first.
        mCommentList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setOnRefreshEnable(boolean enable) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            mIrvBaseComment.setRefreshEnabled(enable);
        }
    }

    @Override
    public void setOnLoadMoreEnable(boolean enable, LoadMoreFooterView.Status status) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            mIrvBaseComment.setLoadMoreEnabled(enable);
            mLoadMoreFooterView.setStatus(status);
        }
    }

    @Override
    public void removeCommentSuccess() {
        // The item is removed at once for feedback, then the first page is fetched again so paging
        // cursors match the server.
        mCommentList.remove(mClickItemPosition);
        mAdapter.notifyDataSetChanged();
        //重新获取数据
        mPresenter.loadCommentData(mDiscId, mSongId, mMvId, mMusicianId, mPagesize, null);
        if (mCommentChangeListener != null) {
            mCommentChangeListener.removeCommentSuccess();
        }
        //删除评论后刷新评论数量
        RxBusUtil.getDefault().post(new EventManager.RefreshCommentNumEvent(mCommentType, -1));
    }

    @Override
    public void replyCommentSuccess(BaseCommentBean bean) {
        showDataPage();
        // Passing mCommentList to refreshListView creates and attaches the adapter, although
        // clearing it first leaves the list empty before the new comment is added.
        if (mAdapter == null) {
            refreshListView(mCommentList);
        }
        // The new comment is inserted at index 0 so it shows at the top.
        mCommentList.add(0, bean);
        mAdapter.notifyDataSetChanged();
        if (mCommentChangeListener != null) {
            mCommentChangeListener.addCommentSuccess();
        }
        closeKeyboard();
        //回复评论后刷新评论数量
        RxBusUtil.getDefault().post(new EventManager.RefreshCommentNumEvent(mCommentType, 1));
    }

    @Override
    public void showNoRecordPage() {
        mIrvBaseComment.showEmptyView(R.string.status_no_comment_no_pic);
    }

    @Override
    public void showDataPage() {
        mIrvBaseComment.showDataView();
    }

    @OnClick(R.id.tvSendComment)
    public void eventSendComment() {
        // Users who are not logged in are sent to login instead of getting the input dialog.
        if (!isLoginned()) {
            LoginActivity.launchActivity(getCtx());
            return;
        }
        // Clearing the reply target makes the next text a top-level comment rather than a reply.
        mReplyComment = null;
        showInputDialog("");
    }

    @Override
    public void onItemClick(View v, final int position) {
        if (!isLoginned()) {
            LoginActivity.launchActivity(getCtx());
            return;
        }
        if (mIsKeyboardShow) {
            return;
        }
        mClickItemPosition = position;
        final String userId = mCommentList.get(position).getUserId();

        // Compares the tapped comment's author with the current user: your own comment offers
        // deletion, and anyone else's opens a reply box with their name as hint.
        UserRepository.INSTANCE.getUserInfo()
                .subscribe(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        if (userId.equals(userInfo.getUserId())) {//评论是自己发的展示删除框
                            showRemoveActionSheet();
                        } else {//弹出输入框
                            // Reads the comment again by the captured position when the user info
                            // arrives, so the list must not have shifted in between.
                            mReplyComment = mCommentList.get(position);
                            showInputDialog(mReplyComment.getUserName());
                        }
                    }
                });


    }

    @Override
    public boolean onItemLongClick(View v, int position) {
        if (!isLoginned()) {
            LoginActivity.launchActivity(getCtx());
            return false;
        }
        mLongClickItemPosition = position;
        showReportActionSheet();
        // Returning true consumes the long press, so a plain click is not also triggered.
        return true;
    }

    @Override
    public void inputText(String text, String songId) {
        // Empty text only shows a hint toast and sends nothing.
        if (TextUtils.isEmpty(text)) {
            showToast(R.string.comment_null_hint);
        } else {
            String replyId = null;
            String replyUserId = null;
            // With no reply target, both ids stay null, which the presenter treats as a new
            // top-level comment.
            if (mReplyComment != null) {
                replyId = mReplyComment.getCommentId();
                replyUserId = mReplyComment.getUserId();
            }
            mPresenter.replyComment(mDiscId, mSongId, mMvId, replyId, replyUserId, text);
        }
    }

    private void showRemoveActionSheet() {
        ActionSheet.createBuilder(getCtx(), getFragmentManager())
                .setCancelButtonTitle(R.string.cancel)
                .setOtherButtonTitles(getString(R.string.comment_remove))
                .setOtherButtonTextColor(R.color.action_sheet_other_button_text)
                .setCancelableOnTouchOutside(true).setListener(mRemoveActionSheetListener).show();
    }

    private void showReportActionSheet() {
        ActionSheet.createBuilder(getCtx(), getFragmentManager())
                .setCancelButtonTitle(R.string.cancel)
                .setOtherButtonTitles(
                        getString(R.string.comment_report_type_rsgj)
                        , getString(R.string.comment_report_type_yxgg)
                        , getString(R.string.comment_report_type_sqds)
                        , getString(R.string.comment_report_type_zzmg)
                        , getString(R.string.comment_report_type_qita))
                .setCancelableOnTouchOutside(true).setListener(mReportActionSheetListener).show();
    }

    private void showInputDialog(String hint) {
        // The hint becomes the dialog's prompt, and this fragment receives the text through
        // inputText.
        InputDialog inputDialog = InputDialog.getInstance(hint, 300);
        inputDialog.setTextInputDone(this);
        inputDialog.show(getChildFragmentManager().beginTransaction(), "textInput");
    }

    public void setCommentChangeListener(CommentChangeListener listener) {
        this.mCommentChangeListener = listener;
    }

    /**
     * Lets a host screen react after a comment is deleted or added here, for example to update its
     * own count.
     */
    public interface CommentChangeListener {
        void removeCommentSuccess();

        void addCommentSuccess();
    }
}
