/*
 * Fetches the income and expense fund-flow lists from UserRepository and hands each result or
 * error to the view registered for it. Views register by slot: index 0 receives income results and
 * index 1 expense results, and destroyView clears a slot when its view goes away. Every request is
 * added to one CompositeSubscription, which unSubscribe cancels all together.
 */
package com.ralvotor.rivendell.ui.mine.fundFlow;

import com.ralvotor.rivendell.data.bean.FundFlowBean;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class FundFlowPresenter implements FundFlowContract.Presenter{
    private static final int MAX_VIEWS = 2;
    /**
     * Slot 0 serves getIncomeList and slot 1 serves getExpenseList. An index outside 0..1 in
     * setView or destroyView throws ArrayIndexOutOfBoundsException.
     */
    private FundFlowContract.View[] mViews = new FundFlowContract.View[MAX_VIEWS];
    private CompositeSubscription mSubscriptions;
    public FundFlowPresenter() {
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // In RxJava 1, a CompositeSubscription that has been unsubscribed also unsubscribes
            // anything added later, so requests made after this call never deliver.
            mSubscriptions.unsubscribe();
        }
    }

    @Override
    public void setView(int index, FundFlowContract.View view) {
        mViews[index] = view;
    }

    @Override
    public void destroyView(int index) {
        mViews[index] = null;
    }

    @Override
    public void getIncomeList(final String id) {

        mSubscriptions.add(
                UserRepository.INSTANCE.loadFundFlowList("in", id)
                        .compose(RxUtil.applyIOToMainThreadSchedulers())
                        .subscribe(new Subscriber<List<FundFlowBean>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // The slot is read when the response arrives, so a view destroyed
                                // while the request was running gets no callback.
                                if (mViews[0]==null)
                                    return;
                                mViews[0].loadDataError(e, id);
                            }

                            @Override
                            public void onNext(List<FundFlowBean> list) {
                                if (mViews[0]==null)
                                    return;
                                // The request id is passed back so the view can tell a first page
                                // (empty id) from a next page.
                                mViews[0].updateIncomeListView(list, id);
                            }
                        })
        );
    }

    @Override
    public void getExpenseList(final String id) {
        mSubscriptions.add(
                UserRepository.INSTANCE.loadFundFlowList("out", id)
                        .compose(RxUtil.applyIOToMainThreadSchedulers())
                        .subscribe(new Subscriber<List<FundFlowBean>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mViews[1]==null)
                                    return;
                                mViews[1].loadDataError(e, id);
                            }

                            @Override
                            public void onNext(List<FundFlowBean> list) {
                                if (mViews[1]==null)
                                    return;
                                mViews[1].updateExpenseListView(list, id);
                            }
                        })
        );
    }
}
