/*
 * Loads one musician for a detail view and keeps the loaded Musician as state shared by every
 * callback. setView must run first: it creates the subscription container and starts listening on
 * the bus for comment-count changes, which are applied to the cached musician. loadData fetches by
 * id on an IO thread, caches and shows the result, and posts it as a sticky event. collect sends a
 * follow or unfollow request for the cached musician's user and adjusts its local status and fan
 * count. unSubscribe clears subscriptions and detaches the view, so callbacks arriving later skip
 * UI work.
 */
package com.ralvotor.rivendell.ui.musiciandetail;

import com.ralvotor.rivendell.data.bean.Musician;
import com.ralvotor.rivendell.data.source.MusicianRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.http.ApiException;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class MusicianDetailPresenter implements MusicianDetailContract.Presenter {

    /**
     * Created in setView, and collect adds to it, so setView must have run before collect.
     */
    protected CompositeSubscription mSubscriptions;

    private MusicianDetailContract.View mView;

    /**
     * Null until loadData delivers a result; the comment-count handler and collect both read it.
     */
    private Musician mMusician;

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear() unsubscribes the current members but leaves the composite usable for later
            // additions.
            mSubscriptions.clear();
        }
        // With the view nulled, pending callbacks see mView == null and do no UI work.
        mView = null;
    }

    @Override
    public void setView(MusicianDetailContract.View view) {
        mView = view;
        mSubscriptions = new CompositeSubscription();
        mSubscriptions.add(
                RxBusUtil.getDefault().
                        toObservable(EventManager.CommentChangeEvent.class).
                        subscribe(commentChangeEvent -> {
                            // The event value is a delta: a count of 5 with an event value of -1
                            // becomes 4, and the view is then refreshed with 4.
                            mMusician.setCommentNum(mMusician.getCommentNum() + commentChangeEvent.getValue());
                            if (mView != null) {
                                mView.refreshCommentNum(mMusician.getCommentNum());
                            }
                        }));
    }

    public Musician getMusician() {
        return mMusician;
    }

    @Override
    public void loadData(String musicianId) {
        MusicianRepository.INSTANCE.getMusicianById(musicianId)
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Musician>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (mView != null) {
                            if (e instanceof ApiException) {
                                ApiException apiException = (ApiException) e;
                                // An ApiException with result code "010023" also closes the view;
                                // any ApiException shows its message as a toast.
                                if ("010023".equals(apiException.getResultCode())) {
                                    mView.close();
                                }
                                mView.showErrorToast(apiException.getMessage());
                            }else {
                                // Other errors only hide the loading indicator, with no message.
                                mView.hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onNext(Musician musician) {
                        if (mView == null) {
                            return;
                        }
                        mMusician = musician;
                        mView.showTopView(mMusician);
                        // The loaded musician is shared with other bus subscribers through a
                        // sticky post.
                        RxBusUtil.getDefault().postSticky(new EventManager.LoadMusicianDetailSuccessEvent(musician));
                    }
                });
    }

    @Override
    public void collect(boolean collect) {
        // Needs a cached musician for its user id, so loadData must have delivered first; adding
        // to mSubscriptions lets unSubscribe cancel the request.
        mSubscriptions.add(MusicianRepository.INSTANCE.attention(String.valueOf(mMusician.getUserId()), collect)
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Boolean>() {

                    @Override
                    public void onCompleted() {

                    }

                    // Failures leave the cached status, fan count and view unchanged.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean result) {
                        if (mView == null) {
                            return;
                        }
                        // The Boolean result is not inspected; any onNext counts as success.
                        // Following sets status "Y" and raises fans by one, so 10 becomes 11;
                        // unfollowing sets "N" and lowers it by one. With no cached musician the
                        // view gets -1 as the count.
                        if (collect) {
                            if (mMusician != null) {
                                mMusician.setAttentionStatus("Y");
                                mMusician.setFansNum(mMusician.getFansNum() + 1);
                                mView.collect(true, mMusician.getFansNum());
                            } else {
                                mView.collect(true, -1);
                            }
                        } else {
                            if (mMusician != null) {
                                mMusician.setAttentionStatus("N");
                                mMusician.setFansNum(mMusician.getFansNum() - 1);
                                mView.collect(false, mMusician.getFansNum());
                            } else {
                                mView.collect(false, -1);
                            }
                        }
                    }
                }));
    }
}
