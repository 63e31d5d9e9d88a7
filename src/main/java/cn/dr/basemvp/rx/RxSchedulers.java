package cn.dr.basemvp.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {
    /**
     * Work on the io threads, results on the main thread, and nothing after the lifecycle
     * provider emits (the view is gone).
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(Observable<?> lifecycleProvider) {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(lifecycleProvider);
    }
}
