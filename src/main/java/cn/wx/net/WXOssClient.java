/*
 * Keeps one lazily built OkHttp and Retrofit stack for WXManager's conversion and upload calls,
 * and wraps three of them as static methods. Each static method builds or takes a RequestBody,
 * reaches the shared WXManager through getInstance(), and maps the reply to its full text. Full
 * bodies are logged only when NetConfig.IS_DEBUG is set, and a network interceptor adds
 * device_type: app to every request.
 */
package cn.wx.net;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * s对外接口
 */
public class WXOssClient {
	private WXManager wxManager;
	private OkHttpClient mOkHttpClient;
	private static volatile WXOssClient mInstance;
	/**
	 * 1000 * 100 gives 100,000 ms, that is 100 seconds, used for connect, read and write alike.
	 */
	private static final int HTTP_CONNECTION_TIMEOUT = 1000 * 100;

	/**
	 * This is double-checked locking. volatile makes a fully built client visible to other
	 * threads, and the second check inside the lock stops two threads that both saw null from
	 * building two clients.
	 */
	public static WXOssClient getInstance() {
		if (mInstance == null) {
			synchronized (WXOssClient.class) {
				if (mInstance == null) {
					mInstance = new WXOssClient();
				}
			}
		}
		return mInstance;
	}

	/**
	 * init OkHttpClient
	 */
	private WXOssClient() {
		// 打印请求地址
		HttpLoggingInterceptor log = new HttpLoggingInterceptor();
		if (NetConfig.IS_DEBUG) {
			log.setLevel(HttpLoggingInterceptor.Level.BODY);
		} else {
			log.setLevel(HttpLoggingInterceptor.Level.NONE);
		}

		Interceptor deviceTypeInterceptor = new Interceptor() {
			// 设置设备类型为app
			@Override
			public Response intercept(Chain chain) throws IOException {
				Request request = chain.request();
				Request.Builder newBuilder = request.newBuilder().header("device_type", "app");
				return chain.proceed(newBuilder.build());
			}

		};

		// The logger is an application interceptor and sees each call once. device_type is added
		// at network level, so it is also present on redirected and retried requests.
		mOkHttpClient = new OkHttpClient.Builder().readTimeout(HTTP_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS).connectTimeout(HTTP_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS).writeTimeout(HTTP_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS).addInterceptor(log).addNetworkInterceptor(deviceTypeInterceptor).retryOnConnectionFailure(true).build();

		Retrofit mRetrofit = new Retrofit.Builder().client(mOkHttpClient).baseUrl(NetConfig.URL_BASE + "/").addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
		wxManager = mRetrofit.create(WXManager.class);
	}

	/**
	 * This only clears the static field. The next getInstance() builds a new client that reads
	 * NetConfig.URL_BASE again, while holders of the old instance keep the old URL.
	 */
	public void reSetBaseUrl(){
		if(mInstance != null){
			mInstance = null;
		}
	}
	

	/**
	 * word转换pdf
	 */
	public static Observable<String> wordChangePdf(String url,String technologyOffice) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("url", url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestBody requesBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
		 // The body sent is {"url": url}. string() reads the whole reply into memory and closes
		 // it, so one String is emitted per subscription.
		 return WXOssClient.getInstance().wxManager.wordChangePdf(requesBody).map(new Function<ResponseBody, String>() {
				public String apply(ResponseBody body) throws Exception {
					return body.string();}});
	}
	/**
	 * oss的上传
	 */
	public static Observable<String> OssUpload(RequestBody requesBody) {
		return WXOssClient.getInstance().wxManager.ossUpload(requesBody).map(new Function<ResponseBody, String>() {
			public String apply(ResponseBody body) throws Exception {
				return body.string();}});
	}
	
	/**
	 * oss office接口
	 */
	public static Observable<String> OssWxOffice(String name) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("name", name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestBody requesBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
		return WXOssClient.getInstance().wxManager.ossOffice(requesBody).map(new Function<ResponseBody, String>() {
			public String apply(ResponseBody body) throws Exception {
				return body.string();}});
	}

}
