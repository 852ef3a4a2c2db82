/*
 * Wraps WXManager's pen-stroke snapshot calls (newadd, newselect, newdelete, newselectpage,
 * selectzippage) in static methods that turn room, office, page, id or uuid arguments into JSON
 * bodies. Every method builds an org.json object, posts it through the single lazily created
 * client from getInstance(), and maps the ResponseBody to its full text. Nothing is sent until a
 * caller subscribes. A non-2xx reply reaches the subscriber as an error from Retrofit's Rx adapter
 * rather than as a string. The client uses a 30-second timeout, logs full bodies only in debug
 * builds, and adds device_type and Accept-Encoding headers at network level.
 */
package cn.wx.net;

import cn.wx.net.bean.BoardSnapBean;

import com.alibaba.fastjson.JSON;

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
import okhttp3.logging.HttpLoggingInterceptor.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * s对外接口
 */
public class WXSnapClient {
    private WXManager wxManager;
    private OkHttpClient mOkHttpClient;
    private static volatile WXSnapClient mInstance;
    /**
     * 1000 * 30 gives 30,000 ms, applied to connect, read and write separately. This is shorter
     * than the 100 seconds WXOssClient allows.
     */
    private static final int HTTP_CONNECTION_TIMEOUT = 1000 * 30;
    
    /**
     * volatile plus the second null check inside the lock ensure that concurrent first callers
     * share one fully built client.
     */
    public static WXSnapClient getInstance() {
        if (mInstance == null) {
            synchronized (WXSnapClient.class) {
                if (mInstance == null) {
                    mInstance = new WXSnapClient();
                }
            }
        }
        return mInstance;
    }
    
    /**
     * init OkHttpClient
     */
    private WXSnapClient() {
        // 打印请求地址
        HttpLoggingInterceptor log = new HttpLoggingInterceptor();
        if (NetConfig.IS_DEBUG) {
            log.setLevel(Level.BODY);
        } else {
            log.setLevel(Level.NONE);
        }
        
        // Registered as a network interceptor, so it runs for each request that reaches the
        // network, including redirects and retries. The logging interceptor sits at application
        // level and logs each call once.
        Interceptor headerInterceptor = new Interceptor() {
            // 设置设备类型为app
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // OkHttp's own bridge step has already run by this point, so it still decodes gzip
                // replies. Only gzip is asked for, since deflate or br would reach body.string() as received.
                Request.Builder newBuilder = request.newBuilder().header("device_type", "app").header("Accept-Encoding", "gzip");
                return chain.proceed(newBuilder.build());
            }
            
        };
        
        // retryOnConnectionFailure(true) lets OkHttp repeat a request after a connection-level
        // failure. A snapshot POST such as newadd can therefore reach the server more than once.
        mOkHttpClient = new OkHttpClient.Builder().readTimeout(HTTP_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
            .connectTimeout(HTTP_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(HTTP_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
            .addInterceptor(log)
            .addNetworkInterceptor(headerInterceptor)
            .retryOnConnectionFailure(true)
            .build();
        
        // The base URL is read from NetConfig.URL_BASE only here, once per instance, with "/"
        // appended because Retrofit requires a base URL that ends in a slash.
        Retrofit mRetrofit = new Retrofit.Builder().client(mOkHttpClient)
            .baseUrl(NetConfig.URL_BASE + "/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();
        wxManager = mRetrofit.create(WXManager.class);
    }
    
    /**
     * This only nulls the static field, so the next getInstance() builds a new client that reads
     * NetConfig.URL_BASE again. References already held keep the old client and URL.
     */
    public void reSetBaseUrl() {
        if (mInstance != null) {
            mInstance = null;
        }
    }
    
    /**
     * 添加笔迹
     */
    public static Observable<String> addBoardSnap(BoardSnapBean bean, String technologyOffice, String technologyPlatform) {
        // Builds {"roomid": technologyPlatform, "officeid": technologyOffice, "shot": [stroke]}.
        // Here "roomid" takes technologyPlatform and "officeid" takes technologyOffice, the
        // reverse of the query and delete methods below. A single stroke is wrapped in a
        // one-element array.
        JSONArray array = new JSONArray();
        JSONObject json = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        // put declares the checked JSONException, hence the catch. If it were thrown, the object
        // built so far would still be serialized and sent. With org.json, a null value removes its
        // key, so null arguments simply leave that key out of the body.
        try {
            json.put("id", bean.getDataid());
            json.put("page", bean.getPage());
            json.put("uuid", bean.getMessageid());
            // "brushstr" holds the whole bean serialized by fastjson as one JSON string nested
            // inside the outer JSON. It is not a nested object, so the receiver gets it escaped.
            json.put("brushstr", JSON.toJSONString(bean));
            array.put(json);
            jsonObject.put("roomid", technologyPlatform);
            jsonObject.put("officeid", technologyOffice);
            jsonObject.put("shot", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requesBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return WXSnapClient.getInstance().wxManager.addBdSnap(requesBody).map(new Function<ResponseBody, String>() {
            public String apply(ResponseBody body) throws Exception {
                return body.string();
            }
        });
    }
    
    /**
     * 通过ID读取烂笔
     */
    public static Observable<String> getBoardSnapById(String technologyOffice, String bdId) {
        // bdId is wrapped in a one-element array under "id". The body is {"id": [bdId], "roomid":
        // technologyOffice}, with no officeid or page.
        JSONArray id = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            id.put(bdId);
            json.put("id", id);
            json.put("roomid", technologyOffice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requesBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        return WXSnapClient.getInstance().wxManager.selectBdSnap(requesBody).map(new Function<ResponseBody, String>() {
            public String apply(ResponseBody body) throws Exception {
                return body.string();
            }
        });
    }
    
    /**
     * 通过页面获取数据
     */
    public static Observable<String> getBoardSnapByPage(String technologyOffice, String technologyPlatform, int page) {
        // Sends {"roomid": technologyOffice, "officeid": technologyPlatform, "page": page} with
        // page as a JSON number, to the same newselect path as the id and uuid lookups.
        JSONObject json = new JSONObject();
        try {
            json.put("roomid", technologyOffice);
            json.put("officeid", technologyPlatform);
            json.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requesBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        return WXSnapClient.getInstance().wxManager.selectBdSnap(requesBody).map(new Function<ResponseBody, String>() {
            public String apply(ResponseBody body) throws Exception {
                return body.string();
            }
        });
    }
    
    /**
     * 通过页面获取数据
     */
    public static Observable<String> getBoardSnapByPageZip(String technologyOffice, String technologyPlatform, int page) {
        // The body is identical to getBoardSnapByPage; only the target path differs, selectzippage
        // instead of newselect.
        JSONObject json = new JSONObject();
        try {
            json.put("roomid", technologyOffice);
            json.put("officeid", technologyPlatform);
            json.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requesBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        return WXSnapClient.getInstance().wxManager.selectBdSnapZip(requesBody).map(new Function<ResponseBody, String>() {
            public String apply(ResponseBody body) throws Exception {
                return body.string();
            }
        });
    }
    
    /**
     * 通过UUID范围查询数据
     */
    public static Observable<String> getBoardSnapByUuid(String technologyOffice, String technologyPlatform,
        String currentPage, String maxUuids, String minUuids) {
        // Unlike the other queries, page arrives as a String and is sent as a JSON string.
        // maxUuids goes under "uuidone" and minUuids under "uuidtwo", so the argument order sets
        // the bounds' keys.
        JSONObject json = new JSONObject();
        try {
            json.put("roomid", technologyOffice);
            json.put("officeid", technologyPlatform);
            json.put("page", currentPage);
            json.put("uuidone", maxUuids);
            json.put("uuidtwo", minUuids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requesBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        return WXSnapClient.getInstance().wxManager.selectBdSnap(requesBody).map(new Function<ResponseBody, String>() {
            public String apply(ResponseBody body) throws Exception {
                return body.string();
            }
        });
    }
    
    /** 获取最后一笔
     */
    public static Observable<String> getBoardSnapByLast(String technologyOffice, String technologyPlatform, int currentPage, int notIn) {
        JSONObject json = new JSONObject();
        try {
            json.put("roomid", technologyOffice);
            json.put("officeid", technologyPlatform);
            json.put("page", currentPage);
            // notIn is turned into its decimal text, so 2 is sent as "status": "2". page stays a
            // number, and the request goes to selectzippage.
            json.put("status", notIn+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requesBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        return WXSnapClient.getInstance().wxManager.selectBdSnapZip(requesBody).map(new Function<ResponseBody, String>() {
            public String apply(ResponseBody body) throws Exception {
                return body.string();
            }
        });
    }

    /**
     * 查询烂笔的页数
     */
    public static Observable<String> getBoardSnapPageNos(String technologyOffice, String technologyPlatform) {
        // Sends only "roomid" and "officeid", with no page, to newselectpage.
        JSONObject json = new JSONObject();
        try {
            json.put("roomid", technologyOffice);
            json.put("officeid", technologyPlatform);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requesBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        return WXSnapClient.getInstance().wxManager.selectBdSnapPageNos(requesBody).map(new Function<ResponseBody, String>() {
            public String apply(ResponseBody body) throws Exception {
                return body.string();
            }
        });
    }
    
    /**
     * 删除一个笔迹
     */
    public static Observable<String> deleteBoardSnapById(String technologyOffice, String bdId) {
        // Has the same body shape as getBoardSnapById, {"id": [bdId], "roomid": technologyOffice},
        // but targets the newdelete path.
        JSONArray id = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            id.put(bdId);
            json.put("id", id);
            json.put("roomid", technologyOffice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requesBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        return WXSnapClient.getInstance().wxManager.deleteBdSnap(requesBody).map(new Function<ResponseBody, String>() {
            public String apply(ResponseBody body) throws Exception {
                return body.string();
            }
        });
    }
    
    /**
     * 通过页删除烂笔
     */
    public static Observable<String> deleteBoardSnapByPage(String technologyOffice, String technologyPlatform, int page) {
        // Has the same keys as getBoardSnapByPage, with page as a number, sent to newdelete.
        JSONObject json = new JSONObject();
        try {
            json.put("roomid", technologyOffice);
            json.put("officeid", technologyPlatform);
            json.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requesBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        return WXSnapClient.getInstance().wxManager.deleteBdSnap(requesBody).map(new Function<ResponseBody, String>() {
            public String apply(ResponseBody body) throws Exception {
                return body.string();
            }
        });
    }
    
    /**
     * 删除烂笔
     */
    public static Observable<String> deleteBoardSnapByAll(String technologyOffice, String technologyPlatform) {
        // Sends "roomid" and "officeid" without "page", so it differs from deleteBoardSnapByPage
        // only by that missing key.
        JSONObject json = new JSONObject();
        try {
            json.put("roomid", technologyOffice);
            json.put("officeid", technologyPlatform);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requesBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        return WXSnapClient.getInstance().wxManager.deleteBdSnap(requesBody).map(new Function<ResponseBody, String>() {
            public String apply(ResponseBody body) throws Exception {
                return body.string();
            }
        });
    }
    
    /**
     * 删除房间的烂笔
     */
    public static Observable<String> deleteBoardSnapByRoomId(String technologyOffice) {
        // The body holds "roomid" alone, the fewest keys of any delete sent to newdelete. With
        // org.json, a null technologyOffice would remove even that key and post an empty object.
        JSONObject json = new JSONObject();
        try {
            json.put("roomid", technologyOffice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requesBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        return WXSnapClient.getInstance().wxManager.deleteBdSnap(requesBody).map(new Function<ResponseBody, String>() {
            public String apply(ResponseBody body) throws Exception {
                return body.string();
            }
        });
    }
    
}
