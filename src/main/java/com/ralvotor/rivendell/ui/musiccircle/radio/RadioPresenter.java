/*
 * Fetches radio lists from MusicCircleRepository on an IO thread and hands each result to a
 * RadioContract.View on the main thread. All three loaders follow one pattern: onNext passes the
 * list on, and both onCompleted and onError call refreshEnd, so the indicator stops whichever way
 * the request ends. unSubscribe only drops the view reference while the requests keep running.
 * That is why every callback first checks for a null view and discards its result.
 */
package com.ralvotor.rivendell.ui.musiccircle.radio;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.Radio;
import com.ralvotor.rivendell.data.source.MusicCircleRepository;
import com.ralvotor.rivendell.util.rx.RxUtil;

import rx.Subscriber;

public class RadioPresenter implements RadioContract.Presenter {

    /**
     * Set by the constructor and cleared by unSubscribe. It is the only state the callbacks share.
     */
    private RadioContract.View mView;

    public RadioPresenter(RadioContract.View view) {
        this.mView = view;
    }

    @Override
    public void unSubscribe() {
        mView = null;
    }

    @Override
    public void updateCurrentTime() {

    }

    @Override
    public void loadLocalListData() {
        // Reads the cached list. Its result goes through the same setRefreshData and refreshEnd
        // calls as a user refresh, so the view cannot tell the two apart.
        MusicCircleRepository.INSTANCE.getLocalRadioData()
                .compose(RxUtil.<BaseListData<Radio>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<BaseListData<Radio>>() {
                    @Override
                    public void onCompleted() {
                        if (mView == null) {
                            return;
                        }
                        mView.refreshEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.refreshEnd();
                    }

                    @Override
                    public void onNext(BaseListData<Radio> baseListData) {
                        if (mView == null) {
                            return;
                        }
                        mView.setRefreshData(baseListData.getList());
                    }
                });
    }

    @Override
    public void refreshList() {
        // Same flow as the cache load but against the remote source with a count argument of 10. A
        // result replaces whatever the cache load put on screen.
        MusicCircleRepository.INSTANCE.getRemoteRadioData(10)
                .compose(RxUtil.<BaseListData<Radio>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<BaseListData<Radio>>() {
                    @Override
                    public void onCompleted() {
                        if (mView == null) {
                            return;
                        }
                        mView.refreshEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.refreshEnd();
                    }

                    @Override
                    public void onNext(BaseListData<Radio> baseListData) {
                        if (mView == null) {
                            return;
                        }
                        mView.setRefreshData(baseListData.getList());
                    }
                });
    }

    @Override

    public void loadMore(String id) {
        // Asks for the entries after the given id. Unlike the two refresh paths, a failure here
        // also re-enables load-more with the footer in ERROR and shows the exception message as an
        // error toast.
        MusicCircleRepository.INSTANCE.loadRadioData(id, 10)
                .compose(RxUtil.<BaseListData<Radio>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<BaseListData<Radio>>() {
                    @Override
                    public void onCompleted() {
                        if (mView == null) {
                            return;
                        }
                        mView.refreshEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.refreshEnd();
                        mView.setLoadMoreEnabled(true, LoadMoreFooterView.Status.ERROR);
                        mView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListData<Radio> baseListData) {
                        if (mView == null) {
                            return;
                        }
                        // Appends to the list instead of replacing it. The view ignores a null
                        // list, so an empty response changes nothing.
                        mView.setLoadMoreDate(baseListData.getList());
                    }
                });
    }


}
