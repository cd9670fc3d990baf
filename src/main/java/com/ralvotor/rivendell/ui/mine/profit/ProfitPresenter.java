/*
 * Fetches the profit info from the user repository on an I/O thread and delivers it to the view on
 * the main thread. A loading state is shown from subscription start until completion or error.
 * Each load's subscription is held in a composite so that unSubscribe can cancel it.
 */
package com.ralvotor.rivendell.ui.mine.profit;

import com.ralvotor.rivendell.data.bean.MyProfit;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.util.rx.RxUtil;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class ProfitPresenter implements ProfitContract.Presenter {

  private ProfitContract.View mProfitView;
  /**
   * clear() in unSubscribe cancels the held subscriptions but leaves the composite usable, so
   * loadMyProfitInfo can still be called afterward.
   */
  private CompositeSubscription mSubscriptions;

  public ProfitPresenter(ProfitContract.View view) {
    mProfitView = view;
    mSubscriptions = new CompositeSubscription();
  }

  @Override
  public void loadMyProfitInfo() {

    // tracked so that unSubscribe() cancels a pending load
    mSubscriptions.add(UserRepository.INSTANCE.getMyProfitInfo()
        .compose(RxUtil.applyIOToMainThreadSchedulers())
        .subscribe(new Subscriber<MyProfit>() {
          @Override
          public void onStart() {
            mProfitView.showLoadView();
          }

          @Override
          public void onCompleted() {
            mProfitView.hideLoadView();
          }

          @Override
          public void onError(Throwable e) {
            // onCompleted is not called after an error, so this is where the loader is hidden on
            // failure before the error message is toasted.
            if (mProfitView == null) return;
            mProfitView.hideLoadView();
            mProfitView.showErrorToast(e.getMessage());
          }

          @Override
          public void onNext(MyProfit myProfit) {
            if (mProfitView == null) return;
            mProfitView.updateMyProfitInfoView(myProfit);
          }
        }));
  }

  @Override
  public void unSubscribe() {
    mSubscriptions.clear();
  }
}
