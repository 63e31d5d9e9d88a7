package cn.dradavel.ibasecarev1.http;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The answer to a request, on the main thread: the result, or the failure's message.
 */
public interface RequestCallback<T> {
    void onSuccess(T t);

    void onFailure(String message);

    /**
     * Runs the request off the main thread and hands its answer to the callback.
     */
    static <T> void request(Observable<T> request, RequestCallback<T> callback) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, throwable -> callback.onFailure(throwable.getMessage()));
    }
}
