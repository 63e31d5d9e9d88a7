package cn.dr.basemvp.rx;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An event bus on RxJava. A sticky event is kept by its class and also reaches those who subscribe
 * after it was posted.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();
    private final Map<Class<?>, Object> mStickyEvents = new ConcurrentHashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void postSticky(Object event) {
        mStickyEvents.put(event.getClass(), event);
        mBus.onNext(event);
    }

    public void removeStickyEvent(Class<?> eventType) {
        mStickyEvents.remove(eventType);
    }

    public <T> Observable<T> toObservableSticky(Class<T> eventType) {
        Observable<T> observable = mBus.ofType(eventType);
        Object event = mStickyEvents.get(eventType);
        return event == null ? observable : observable.mergeWith(Observable.just(eventType.cast(event)));
    }
}
