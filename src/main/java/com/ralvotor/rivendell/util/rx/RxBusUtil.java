/*
 * One shared event bus built on a serialized PublishSubject, so events posted from several threads
 * reach subscribers one at a time. Subscribers filter events by class with toObservable. Sticky
 * events are stored per exact class in a concurrent map and are emitted first by
 * toObservableSticky.
 */
package com.ralvotor.rivendell.util.rx;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Event bus. A sticky event is kept (the last one of each class) and handed to every later
 * toObservableSticky subscriber until it is removed.
 */
public class RxBusUtil {
    private static final RxBusUtil sDefault = new RxBusUtil();

    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());
    private final Map<Class<?>, Object> mStickyEvents = new ConcurrentHashMap<>();

    public static RxBusUtil getDefault() {
        return sDefault;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public void postSticky(Object event) {
        // The key is the event's runtime class, so a subclass event is replayed only to
        // subscribers that ask for that exact class.
        mStickyEvents.put(event.getClass(), event);
        post(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // A PublishSubject does not replay, so events posted before a subscription are missed.
        return mBus.ofType(eventType);
    }

    public <T> Observable<T> toObservableSticky(Class<T> eventType) {
        Object event = mStickyEvents.get(eventType);
        if (event == null) {
            return toObservable(eventType);
        }
        return toObservable(eventType).startWith(eventType.cast(event));
    }

    public void removeStickyEvent(Class<?> eventType) {
        mStickyEvents.remove(eventType);
    }

    public void removeAllStickyEvents() {
        mStickyEvents.clear();
    }
}
