/*
 * Drives the MV detail screen. subscribe() creates the subscription set and listens on the event
 * bus for login, mobile-network and favourite-change events; loadMVDetail then fetches the detail
 * off the main thread, caches it in mBean, shows it and posts it as a sticky event for the detail
 * fragment. The cached detail backs collect, sharing and play counting; collect and play counting
 * read it without a null check, so they need a prior load. unSubscribe clears subscriptions and
 * drops the view, and callbacks check the view so late results are ignored.
 */
package com.ralvotor.rivendell.ui.mvdetail;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.MVDetail;
import com.ralvotor.rivendell.data.source.MVPhotoRepository;
import com.ralvotor.rivendell.data.source.MixRepository;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.http.ApiException;
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MVDetailPresenter implements MVDetailContract.Presenter {
    private MVDetailContract.View mView;
    private MVDetail mBean;
    /**
     * Created only in subscribe(); loadMVDetail adds to it, so subscribe must run before any load.
     */
    private CompositeSubscription mSubscription;
    /**
     * Last ids loaded, kept so a login can reload the same MV.
     */
    private String mMvId;
    private String mDiscId;

    @Override
    public void unSubscribe() {
        if (mSubscription != null) {
            // clear() ends all current subscriptions but leaves the set usable.
            mSubscription.clear();
        }
        // With the view gone, every pending callback below returns without touching the UI.
        mView=null;
    }

    @Override
    public void subscribe() {
        mSubscription = new CompositeSubscription();

        mSubscription.add(RxBusUtil
                .getDefault()
                .toObservable(EventManager.LoginSuccessEvent.class)
                .subscribe(new Action1<EventManager.LoginSuccessEvent>() {
                    @Override
                    public void call(EventManager.LoginSuccessEvent loginSuccessEvent) {
                        if (mView != null) {
                            // After login the same ids are fetched again so the request carries
                            // the current logged-in flag.
                            loadMVDetail(mMvId, mDiscId);
                        }
                    }
                }));

        mSubscription.add(RxBusUtil
                .getDefault()
                .toObservable(EventManager.NetworkConnectedMobileEvent.class)
                .subscribe(new Action1<EventManager.NetworkConnectedMobileEvent>() {
                    @Override
                    public void call(EventManager.NetworkConnectedMobileEvent networkConnectedMobileEvent) {
                        if (mView != null) {
                            mView.showWifiDialog();
                        }
                    }
                }));

        // Favourite changes posted anywhere, including by the fragment's collect, are mirrored to
        // the view from the cached detail.
        mSubscription.add(RxBusUtil
                .getDefault()
                .toObservable(EventManager.CollectChangeEvent.class)
                .subscribe(new Action1<EventManager.CollectChangeEvent>() {
                    @Override
                    public void call(EventManager.CollectChangeEvent collectChangeEvent) {
                        if (mView != null) {
                            mView.collect(mBean.isFavorite(), mBean.getFavoriteNum());
                        }
                    }
                }));
    }

    @Override
    public void setView(MVDetailContract.View view) {
        this.mView = view;
    }

    /**
     * Needs a non-null view, since the logged-in flag is read from it as "Y" or "N" before the
     * request; the fetch runs on the io scheduler and results land on the main thread.
     */
    @Override
    synchronized public void loadMVDetail(String mvId, String discId) {
        this.mMvId = mvId;
        this.mDiscId = discId;
        mSubscription.add(MVPhotoRepository.INSTANCE
                .getMVDetailById(mMvId, mView.isLoginned() ? "Y" : "N")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MVDetail>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            // Only this result code closes the screen with the server's message;
                            // every error, this one included, also hides the loading indicator.
                            if ("050012".equals(apiException.getResultCode())) {
                                if (mView != null) {
                                    mView.close(apiException.getResultMsg());
                                }
                            }
                        }
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(MVDetail mvDetail) {
                        if (mView == null) {
                            return;
                        }
                        mBean = mvDetail;
                        mView.showView(mBean);
                        // Posted sticky so the detail fragment receives it even when it subscribes
                        // after this load finishes.
                        RxBusUtil.getDefault().postSticky(new EventManager.LoadMVDetailSuccessEvent(mvDetail));
                    }
                }));
    }

    @Override
    public void collect() {
        UserRepository.INSTANCE
                .postCollect(mMvId, "mv")
                .compose(RxUtil.<Boolean>applyIOToMainThreadSchedulers())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isCollect) {
                        // Checked before mutating mBean, so a result arriving after unSubscribe
                        // changes nothing.
                        if (mView == null) {
                            return;
                        }
                        if (isCollect) {
                            // The flag flips first, then the count moves by the new state, so
                            // not-favourite at 3 becomes favourite at 4.
                            mBean.setIsFavorite(mBean.isFavorite() ? "N" : "Y");
                            mBean.setFavoriteNum(mBean.getFavoriteNum() + (mBean.isFavorite() ? 1 : -1));
                            // Broadcast on the bus, which this presenter's own listener also
                            // receives.
                            RxBusUtil.getDefault().post(new EventManager.CollectChangeEvent());
                            if (mView != null) {
                                mView.collect(mBean.isFavorite(), mBean.getFavoriteNum());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mView != null) {
                            mView.showErrorToast(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void showShareDialog() {
        // Sharing needs both an attached view and a loaded detail; otherwise the call does
        // nothing.
        if (mView != null && mBean != null) {
            // The title is the share_shiping resource formatted with the MV name.
            String title = String.format(mView.getStringByRes(R.string.share_shiping), mBean.getMvName());
            String author = mBean.getMusicianName();
            // The share link is formed by appending the MV id to a fixed base path.
            String url = "http://m.music.example/mv/" + mMvId;
            String imgUrl = ImageUtil.getImageScaleUrl(mBean.getMvImgUrl(), 300);
            mView.showShareDialog(title, author, url, imgUrl);
        }
    }

    @Override
    public void addPlayCount() {
        // Reads the type from mBean, so a detail must have loaded first; the result and any error
        // are ignored.
        MixRepository.INSTANCE
                .addPlayCount(mMvId, mBean.getType())
                .compose(RxUtil.<Boolean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                });
    }
}
