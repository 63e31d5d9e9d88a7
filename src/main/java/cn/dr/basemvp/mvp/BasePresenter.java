package cn.dr.basemvp.mvp;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Holds the view and its model. Its subscriptions end when the view detaches: those added with
 * addDispose, and those that take getLifecycleProvider through RxSchedulers.
 */
public abstract class BasePresenter<M extends IModel, V extends IView> {
    private M mModel;
    private V mView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private final BehaviorSubject<Object> mDetached = BehaviorSubject.create();

    protected abstract M createModel();

    public void attachView(V view) {
        mView = view;
        mModel = createModel();
    }

    public void detachView() {
        mDetached.onNext(this);
        mDisposables.clear();
        mView = null;
    }

    public V getView() {
        return mView;
    }

    public M getModel() {
        return mModel;
    }

    /**
     * Emits once the view has detached.
     */
    public Observable<Object> getLifecycleProvider() {
        return mDetached;
    }

    public void addDispose(Disposable disposable) {
        mDisposables.add(disposable);
    }
}
