/*
 * Activity base that runs refreshViewData whenever a login-success or logout event arrives on the
 * Rx bus, so subclasses reload their content.
 */
package com.ralvotor.rivendell.base;

import android.os.Bundle;

import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.rx.RxBusUtil;

import rx.functions.Action1;

public abstract class BaseLoginRefreshActivity extends BaseShareActivity{
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Subscribes after super.onCreate; both subscriptions go into the inherited
        // mSubscriptions.
        registerRefreshEvent();
    }

    private void registerRefreshEvent() {
        mSubscriptions.add(RxBusUtil.getDefault().toObservable(EventManager.LoginSuccessEvent.class)
                .subscribe(new Action1<EventManager.LoginSuccessEvent>() {
                    @Override
                    public void call(EventManager.LoginSuccessEvent loginSuccessEvent) {
                        refreshViewData();
                    }
                }));

        // Logout triggers the same refresh as login, so refreshViewData must handle both states.
        mSubscriptions.add(RxBusUtil.getDefault().toObservable(EventManager.LogoutEvent.class)
                .subscribe(new Action1<EventManager.LogoutEvent>() {
                    @Override
                    public void call(EventManager.LogoutEvent o) {
                        refreshViewData();
                    }
                }));
    }

    protected abstract void refreshViewData();
}
