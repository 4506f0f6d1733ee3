/*
 * Builds one shared Retrofit client with its ApiService and runs requests through RxJava. The
 * first getInstance call constructs the OkHttp client, a lenient Gson converter and Retrofit, and
 * keeps them in static fields. Each public request method then gets an Observable from ApiService
 * and passes it, with the caller's Observer, to toSubscribe. toSubscribe does the network work on
 * the IO scheduler and delivers the callbacks on the main thread. Only meetingInfo unwraps the
 * ApiResponse envelope.
 */
package com.jalravia.ris.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalravia.ris.model.MeetingsBean;
import com.jalravia.ris.model.TransLanBean;
import com.jalravia.ris.model.VerisonBean;
import com.jalravia.ris.net.api.ApiResponse;
import com.jalravia.ris.net.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {
    public static final String TAG = "HttpManager";
    //超时时间
    private static final int DEFAULT_TIMEOUT = 5;

    //请求地址，可用系统属性 ris.host 指定
    private static String Host = System.getProperty("ris.host", "http://api.example/");

    protected static final Object monitor = new Object();
    //单例对象
    private volatile static HttpManager instance;
    //retrofit2 对象
    private static Retrofit mRetrofit;
    //自定义方法
    private static ApiService mApiService;

    //获取请求地址
    public static String getHost() {
        return Host;
    }

    //获取retrofit2的自定义api接口
    public static ApiService getApiService() {
        // mRetrofit is assigned only in the constructor, so getInstance must have run before this
        // is called. After that, mApiService is already set and the null branch is skipped.
        synchronized (monitor) {
            if (mApiService == null)
                mApiService = mRetrofit.create(ApiService.class);
            return mApiService;
        }
    }

    //构造器
    private HttpManager() {

        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        HttpLoggingInterceptor mLoggingInterceptor;
        mLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i(TAG, message);
            }
        });
        mLoggingInterceptor.setLevel(level);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults. BODY
        // level writes full requests and responses to logcat under TAG.
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY)
                .retryOnConnectionFailure(true)
                .addInterceptor(mLoggingInterceptor);


        //初始化okhttp
        OkHttpClient client = builder.build();
        //创建gson
        Gson gson = new GsonBuilder()
                .setLenient()// json宽松
                .create();
        //设置retrofit参数
        mRetrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(Host)
                .client(client)
                .build();

        mApiService = mRetrofit.create(ApiService.class);
    }

    //获取单例
    public static HttpManager getInstance() {


        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance. The second check inside the lock stops two threads that both saw null
        // from building two clients.
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * 用于RxJava订阅流程的处理，以及线程切换
     *
     * @param ob         被观察者
     * @param subscriber 数据的订阅者
     */
    private <T> void toSubscribe(Observable<T> ob, Observer<T> subscriber) {
        // Subscribing here is what sends the request; the observer's onNext, onError and
        // onComplete then run on the main thread.
        ob.subscribeOn(Schedulers.io())//生产事件线程
                .unsubscribeOn(Schedulers.io())//取消订阅线程
                .observeOn(AndroidSchedulers.mainThread())//订阅后回调线程
                .subscribe(subscriber);
    }


    //用于解析后台返回值的处理
    //转化数据
    private class HttpResultFunc<T> implements Function<ApiResponse<T>,
            T> {

        /**
         * Example: ReturnCode 0 passes Result downstream. ReturnCode 3 with Message "x" throws,
         * the Observable ends in onError, and HttpSubscriber hands "x" to its listener. JSON
         * without a ReturnCode key leaves the int at 0, which counts as success.
         */
        @Override
        public T apply(@NonNull ApiResponse<T> response) throws Exception {
            //ApiException这个异常最终会回调Subscriber的onError方法
            if (response.getReturnCode() != 0) {
                //这里简单的提供个异常,这里可以根据创建一个异常的类来处理
                throw new ApiException(response.getMessage());
            }
            // If Result is null, RxJava 2's map turns the null into an error sent to onError.
            return response.getResult();
        }
    }

    public void meetingInfo(Observer<MeetingsBean> subscriber,
                      String timestamp,
                      String randomnum,
                      String guid,
                      String signature) {
        // The map step strips the envelope, so the subscriber receives the MeetingsBean itself, or
        // an ApiException when the return code is nonzero.
        Observable observable = getApiService()
                .MeetingInfo(timestamp, randomnum, guid, signature)
                .map(new HttpManager.HttpResultFunc<MeetingsBean>());
        toSubscribe(observable, subscriber);
    }


    public void appversion(Observer<VerisonBean> subscriber) {
        Observable observable = getApiService().appversion();
        toSubscribe(observable, subscriber);
    }

    public void LoginOut(Observer<ApiResponse> subscriber,
                         String roomGuid,
                         String userGuid,
                         int loginType,
                         String timestamp,
                         String randomnum,
                         String signature) {
        // The whole ApiResponse reaches onNext without a ReturnCode check, so the caller must
        // inspect it.
        Observable observable = getApiService().LoginOut(roomGuid, userGuid, loginType, timestamp, randomnum, signature);
        toSubscribe(observable, subscriber);
    }

    public void GetTranLan(Observer<TransLanBean> subscriber,
                           String roomGuid,
                           String timestamp,
                           String randomnum,
                           String signature) {
        Observable observable = getApiService().GetTranLan(roomGuid, timestamp, randomnum, signature);
        toSubscribe(observable, subscriber);
    }
}
