/*
 * Provides a reusable Transformer, applied with compose(), that subscribes upstream on the io
 * scheduler and delivers results on the Android main thread.
 */
package com.ralvotor.rivendell.util.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxUtil {

    /**
     * Works on the io scheduler, delivers on the main thread.
     */
    public static <T> Observable.Transformer<T, T> applyIOToMainThreadSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn sets where the source runs wherever it is placed in the chain, while
                // observeOn switches only the steps that follow it.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
