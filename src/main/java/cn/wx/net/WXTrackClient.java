/*
 * Builds one shared Retrofit client for the tracking server and exposes two calls that each return
 * the response body as a string. getInstance creates the instance lazily with double-checked
 * locking. The constructor sets OkHttp timeouts, logging and a header interceptor, then binds
 * WXManager to NetConfig.URL_HTTP_TRACK. Both calls go through getInstance, so after reSetBaseUrl
 * the next call rebuilds everything from the current NetConfig values.
 */
package cn.wx.net;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class WXTrackClient {
    /**
     * It is volatile so that a thread reading it outside the lock sees a fully built instance and
     * never a partly constructed one.
     */
    private static volatile WXTrackClient mInstance;

    private OkHttpClient mOkHttpClient;
    private static final int HTTP_CONNECTION_TIMEOUT = 30000;
    private WXManager wxManager;
    //时差
    public static long timeDiff = -1;

    //单例模式
    public static WXTrackClient getInstance() {

        if (mInstance == null) {
            synchronized (WXTrackClient.class) {
                // This second check inside the lock stops two threads that both saw null from each
                // building a client.
                if (mInstance == null) {
                    mInstance = new WXTrackClient();
                }
            }
        }
        return mInstance;
    }

    private WXTrackClient() {

        //日志显示级别
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY logs full requests and responses in debug builds, and NONE logs nothing. This is an
        // application interceptor, so its output does not show the device_type header, which the
        // network interceptor adds later.
        if (NetConfig.IS_DEBUG) {
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        //拦截器
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // header() replaces any existing device_type value rather than adding a second
                // one, so every request carries exactly device_type=app.
                Request request = chain.request()
                        .newBuilder()
                        .header("device_type", "app")
                        .build();
                return chain.proceed(request);
            }
        };


        //定制OkHttp
        mOkHttpClient = new OkHttpClient.Builder()
                //设置网络超时时间
                .readTimeout(HTTP_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(HTTP_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(HTTP_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                //添加日志拦截器

                .addInterceptor(interceptor)
                .addNetworkInterceptor(headerInterceptor)
                .retryOnConnectionFailure(true)
                .build();

        //定制Retrofit

        Retrofit retrofit = new Retrofit.Builder()
                .client(mOkHttpClient) //设置自定义的OKHttpClient
                .baseUrl(NetConfig.URL_HTTP_TRACK + "/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        wxManager = retrofit.create(WXManager.class);
    }




    public  void  reSetBaseUrl(){

        if (mInstance != null){
            // Only the static reference is cleared. Clients that callers already hold keep their
            // old base URL until getInstance builds a new one.
            mInstance = null;
        }

    }


    //------------------------------------服务器时间--------------------------------------
    public static Observable<String> TrackDatetime() {
        return getInstance().wxManager.datetime().map(responseBody -> responseBody.string());
    }
    public static Observable<String> TrackTransition( String json){
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return getInstance().wxManager.transition(body).map(responseBody -> responseBody.string());
    }

}
