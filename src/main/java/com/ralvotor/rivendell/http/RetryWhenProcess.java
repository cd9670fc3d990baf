/*
 * Supplies the retryWhen policy: each upstream error either becomes a timer that triggers a
 * resubscription, or is re-emitted once the allowance is used up.
 */
package com.ralvotor.rivendell.http;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * For retryWhen: resubscribes after retryDelay seconds, at most maxRetryCount times, then passes
 * the last error on.
 */
public class RetryWhenProcess implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final long mRetryDelay;
    private final int mMaxRetryCount;

    public RetryWhenProcess(long retryDelay, int maxRetryCount) {
        mRetryDelay = retryDelay;
        mMaxRetryCount = maxRetryCount;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        // A new counter object is made for each call, so the count lasts across all retries of one
        // subscription and starts again for the next.
        return errors.flatMap(new Func1<Throwable, Observable<?>>() {
            private int mRetryCount;

            @Override
            public Observable<?> call(Throwable throwable) {
                // The counter is incremented before the comparison. With maxRetryCount 2 and a
                // delay of 3, the first and second errors each wait 3 seconds and retry, and the
                // third error ends the stream. With 0, the first error passes straight through.
                if (++mRetryCount <= mMaxRetryCount) {
                    return Observable.timer(mRetryDelay, TimeUnit.SECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
