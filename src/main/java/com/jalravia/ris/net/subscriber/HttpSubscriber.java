/*
 * Observer that passes a request's result to a SubscriberOnNextListener: each value goes to
 * onSuccess. Any error is mapped either to one of the fixed ApiException texts or to the error's
 * own message before reaching onError. The Disposable from onSubscribe is kept so the caller, or
 * onComplete, can release the request.
 */
package com.jalravia.ris.net.subscriber;

import android.text.TextUtils;
import android.util.MalformedJsonException;

import com.jalravia.ris.net.callback.SubscriberOnNextListener;
import com.jalravia.ris.net.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

public class HttpSubscriber<T> implements Observer<T> {

    /**
     * Raw type, so any T is passed to onSuccess without a compile-time check.
     */
    private SubscriberOnNextListener mOnResultListener;
    private Disposable mDisposable;

    public HttpSubscriber(SubscriberOnNextListener mOnResultListener) {
        this.mOnResultListener = mOnResultListener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(T t) {
        if (mOnResultListener != null) {
            mOnResultListener.onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof CompositeException) {
            List<Throwable> exceptions = ((CompositeException) e).getExceptions();
            boolean reported = false;
            // Each recognised cause reports separately, so a composite holding both a timeout and
            // a connect failure calls onError twice. Unrecognised causes are skipped.
            for (Throwable exception : exceptions) {
                if (exception instanceof SocketTimeoutException) {
                    mOnResultListener.onError(ApiException.SOCKET_TIMEOUT_EXCEPTION);
                } else if (exception instanceof ConnectException) {
                    mOnResultListener.onError(ApiException.CONNECT_EXCEPTION);
                } else if (exception instanceof UnknownHostException) {
                    mOnResultListener.onError(ApiException.CONNECT_EXCEPTION);
                } else if (exception instanceof MalformedJsonException) {
                    mOnResultListener.onError(ApiException.MALFORMED_JSON_EXCEPTION);
                } else {
                    continue;
                }
                reported = true;
            }
            if (!reported) {//原因都不认识时按首个原因报错
                // The recursive call sends the first cause through the plain branches below. For
                // example, an IOException whose message is "x" yields onError("x").
                onError(exceptions.get(0));
            }
        } else if (e instanceof SocketTimeoutException) {
            mOnResultListener.onError(ApiException.SOCKET_TIMEOUT_EXCEPTION);
        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            mOnResultListener.onError(ApiException.CONNECT_EXCEPTION);
        } else {
            // TextUtils.isEmpty treats null and "" alike, so an exception without a message also
            // gets the connection text.
            String message = e.getMessage();
            if (!TextUtils.isEmpty(message)) {
                mOnResultListener.onError(message);
            } else {
                mOnResultListener.onError(ApiException.CONNECT_EXCEPTION);
            }

        }
    }

    @Override
    public void onComplete() {
        unSubscribe();
    }

    public void unSubscribe() {
        // This check makes a second call, or a call after disposal, do nothing.
        if (mDisposable != null
                && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

}
