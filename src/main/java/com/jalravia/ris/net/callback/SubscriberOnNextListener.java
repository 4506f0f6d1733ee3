/*
 * Callback pair that HttpSubscriber and ProgressHttpSubscriber report each request's outcome to.
 */
package com.jalravia.ris.net.callback;

public interface SubscriberOnNextListener<T> {
    // 结果数据返回
    void onSuccess(T t);

    //错误信息返回
    void onError(String message);


}
