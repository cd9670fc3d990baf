/*
 * Drives the comment screen. Each method asks CommentRepository for an observable, runs the work
 * off the main thread and delivers results on it, then forwards the outcome to the view as a
 * toast, a list update or a success callback. loadCommentData also decides paging: whether a
 * result is a first or a later page depends on lastId, and whether more can be loaded depends on
 * the page size compared with 20. Subscriptions are not kept.
 */
package com.ralvotor.rivendell.ui.comment;

import android.text.TextUtils;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.data.source.CommentRepository;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.util.List;

import rx.Subscriber;

public class BaseCommentPresenter implements BaseCommentContract.Presenter{

    /**
     * The view that receives every result. Only the constructor sets it.
     */
    private BaseCommentContract.View mCommentView;

    public BaseCommentPresenter(BaseCommentContract.View view) {
        mCommentView = view;
    }

    /**
     * Loads one page of comments. lastId is the paging cursor: null asks for the first page, and
     * any other value asks for the page after it. pageSize is passed to the repository unchanged,
     * while the end-of-list checks below use a fixed 20.
     */
    @Override
    public void loadCommentData(String discId, String songId, String mvId, String musicianId, String pageSize, final String lastId) {
        CommentRepository.INSTANCE.loadCommentList(discId, songId, mvId, musicianId, pageSize, lastId)
                .compose(RxUtil.<List<BaseCommentBean>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<BaseCommentBean>>() {
                    @Override
                    public void onCompleted() {
                        mCommentView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mCommentView == null) {
                            return;
                        }
                        mCommentView.hideLoading();
                        // A failed first page (lastId null or empty) hides the footer because
                        // there is nothing to page. A failed later page shows the ERROR footer and
                        // keeps load-more on, so the user can retry.
                        if (TextUtils.isEmpty(lastId)) {
                            mCommentView.setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
                        } else {
                            mCommentView.setOnLoadMoreEnable(true, LoadMoreFooterView.Status.ERROR);
                        }
                        mCommentView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<BaseCommentBean> comments) {
                        if (mCommentView == null) {
                            return;
                        }
                        // Each success first re-enables load-more with a hidden footer and shows
                        // the data page. The branches below may turn load-more off again.
                        mCommentView.setOnLoadMoreEnable(true, LoadMoreFooterView.Status.GONE);
                        mCommentView.showDataPage();
                        // On the first page, a null or empty result shows the no-record page,
                        // disables both refresh and load-more, and returns before the list is
                        // touched.
                        if (lastId == null) {
                            if (comments == null || comments.size() == 0) {
                                mCommentView.showNoRecordPage();
                                mCommentView.setOnRefreshEnable(false);
                                mCommentView.setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
                                return;
                            }
                            // A short page means there is no later page. For example, 12 comments
                            // turns load-more off, while exactly 20 leaves it on, and the next
                            // request may then return none.
                            if (comments.size() < 20 /*20 每页加载数据*/) {
                                mCommentView.setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
                            }
                            // refreshListView replaces the list, while the later-page branch
                            // appends through loadMoreListView.
                            mCommentView.refreshListView(comments);
                        } else {
                            if (comments.size() < 20) {
                                // On later pages the footer shows THE_END instead of disappearing.
                                // For example, 5 comments on a later page end the list with that
                                // marker.
                                mCommentView.setOnLoadMoreEnable(false, LoadMoreFooterView.Status.THE_END);
                            }
                            mCommentView.loadMoreListView(comments);
                        }
                    }
                });
    }

    /**
     * Any emitted value counts as success: the Boolean is not inspected before
     * removeCommentSuccess is called.
     */
    @Override
    public void removeComment(String commentId) {
        CommentRepository.INSTANCE.removeComment(commentId)
                .compose(RxUtil.<Boolean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mCommentView == null) {
                            return;
                        }
                        mCommentView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (mCommentView == null) {
                            return;
                        }
                        mCommentView.removeCommentSuccess();
                    }
                });

    }

    /**
     * Success shows the fixed report-success string. The Boolean result is not inspected.
     */
    @Override
    public void reportComment(String commentId, String reportType) {
        CommentRepository.INSTANCE.reportComment(commentId, reportType)
                .compose(RxUtil.<Boolean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mCommentView == null) {
                            return;
                        }
                        mCommentView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (mCommentView == null) {
                            return;
                        }
                        mCommentView.showSuccessToast(R.string.comment_report_success);
                    }
                });
    }

    /**
     * The comment returned by the repository is handed to replyCommentSuccess, so the view
     * receives the new reply itself rather than only a success signal.
     */
    @Override
    public void replyComment(String discId, String songId, String mvId, String replyId, String replyUserId, String content) {
        CommentRepository.INSTANCE.replyComment(discId, songId, mvId, replyId, replyUserId, content)
                .compose(RxUtil.<BaseCommentBean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<BaseCommentBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mCommentView == null) {
                            return;
                        }
                        mCommentView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseCommentBean baseCommentBean) {
                        if (mCommentView == null) {
                            return;
                        }
                        mCommentView.replyCommentSuccess(baseCommentBean);
                    }
                });
    }
}
