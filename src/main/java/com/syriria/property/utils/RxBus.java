package com.syriria.property.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus. Events posted here reach every current subscriber; nothing is replayed to
 * later ones.
 */
public class RxBus {

    private static volatile RxBus instance;

    // Serialized so that posts from several threads are safe.
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    /**
     * Only the events of the given type. Buffered, so that a burst of posts (a subject does not
     * wait for its subscribers) reaches a subscriber that hands them over to the main thread.
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType).onBackpressureBuffer();
    }
}
