/*
 * Loads transaction records from the UserRepository singleton and hands them to the view. The
 * request is composed with RxUtil.applyIOToMainThreadSchedulers before subscribing. After
 * unSubscribe clears the view, the null checks drop any late results and errors.
 */
package com.ralvotor.rivendell.ui.mine.transaction;

import com.ralvotor.rivendell.data.bean.TransationBean;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.util.List;

import rx.Subscriber;

public class TransactionDetailPresenter implements TransactionDetailContract.Presenter {
    private TransactionDetailContract.View mView;

    public TransactionDetailPresenter(TransactionDetailContract.View view) {
        this.mView = view;
    }

    @Override
    public void unSubscribe() {
        this.mView = null;
    }

    @Override
    public void getTransationDetail() {
        UserRepository.INSTANCE.getTransactionDetail()
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<TransationBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        // Only the error's message reaches the user, and setList is not called, so
                        // the list keeps what it last showed.
                        mView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<TransationBean> list) {
                        if (mView == null) {
                            return;
                        }
                        mView.setList(list);
                    }
                });
    }
}
