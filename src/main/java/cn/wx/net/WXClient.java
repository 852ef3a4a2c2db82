/*
 * Exposes a single shared OkHttp/Retrofit stack through static helper methods, each of which calls
 * one WXManager endpoint and emits the response body as a String. getInstance builds the client
 * lazily, and the constructor sets up the timeouts, the interceptors and the base URL from
 * NetConfig. Most helpers turn their arguments into a JSON RequestBody first; the rest pass their
 * values straight through as call arguments. The singleton also holds mutable public session
 * fields, and authenticated helpers read apptoken, and sometimes userId, at the moment they are
 * called. Every helper returns a cold RxJava Observable, so no request is sent until a caller
 * subscribes.
 */
package cn.wx.net;

import cn.wx.net.bean.CreaModyCourseBean;
import cn.wx.net.utils.AesEcbUtils;
import cn.wx.view.utils.EmptyUtil;

import io.reactivex.Observable;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class WXClient {

    /**
     * Volatile so that a thread which sees a non-null reference in the unlocked first check of
     * getInstance also sees a fully constructed client. reSetBaseUrl sets it back to null.
     */
    private static volatile WXClient mInstance;
    /**
     * The value is in milliseconds: 30 * 1000 = 30000 ms, or 30 seconds. The same value is used
     * for the read, connect and write timeouts.
     */
    private static final int HTTP_CONNECTION_TIMEOUT = 30 * 1000;

    /**
     * Built once in the constructor and handed to Retrofit as its transport, so every endpoint
     * shares its connection pool, interceptors and timeouts.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Retrofit-generated implementation of WXManager. Every static helper reaches it through
     * getInstance().wxManager, so a reset instance gets a fresh one bound to the current base URL.
     */
    private WXManager wxManager;

    // 普通字段
    public String apptoken;
    /**
     * Together with apptoken, these public fields form session state stored on the singleton. This
     * class never assigns them; they hold whatever callers set. They are lost when reSetBaseUrl
     * drops the instance, because a rebuilt client starts with them all null or zero.
     */
    public String username;
    public String name;
    public String nickName;
    public String sex;
    public String headPath;
    public String schoolId;
    public String schoolname;
    public String isadmin;
    public String email;
    public String roleId;
    /**
     * Read when request bodies are built: updatePassword sends it as "uuid", the changeUser
     * helpers send it as "userId", and deleteUser passes it as an argument. If it is null,
     * JSONObject.put removes the key instead of writing a JSON null.
     */
    public String userId;
    public String roleLevel;
    public int z;
    public int status;

    /**
     * Double-checked locking. The unsynchronized check keeps the common path lock-free. The second
     * check inside the lock stops two threads that both saw null from each building its own client
     * and Retrofit instance.
     */
    public static WXClient getInstance() {
        if (mInstance == null) {
            synchronized (WXClient.class) {
                if (mInstance == null) {
                    mInstance = new WXClient();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private, so instances come only from getInstance. The steps depend on each other in order:
     * the interceptors must exist before the OkHttpClient is built, the client before Retrofit,
     * and Retrofit before wxManager is created.
     */
    private WXClient() {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        // BODY logs the headers and full bodies of requests and responses. NONE keeps the
        // interceptor in the chain but makes it log nothing.
        if (NetConfig.IS_DEBUG) {
            logger.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            logger.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        // Sets the NetConfig.DEVICE_TYPE header to "app" on every outgoing request.
        // Request.Builder.header replaces any existing value with that name instead of adding a
        // second one.
        Interceptor EXTRA_TYPE_INTERCEPTOR = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                request = request
                        .newBuilder()
                        .header(NetConfig.DEVICE_TYPE, "app")
                        .build();
                return chain.proceed(request);
            }
        };

        // Catches only the two timeout exception types. It rethrows the same type with a fixed
        // user-facing message asking the user to check network settings, so callers can show
        // getMessage() directly. The original exception is not attached as a cause. Every other
        // IOException passes through unchanged.
        Interceptor EXTRA_EXCEPTION_INTERCEPTOR = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                try {
                    return chain.proceed(request);
                } catch (ConnectTimeoutException io) {
                    throw new ConnectTimeoutException("网络异常，请检查网络设置");
                } catch (SocketTimeoutException so) {
                    throw new SocketTimeoutException("网络异常，请检查网络设置");
                }

            }
        };

        // Application interceptors run in the order they are added, so the exception translator
        // wraps the logger and everything downstream, and it sees timeouts raised anywhere below
        // it. The device-type header comes from a network interceptor, which runs after the
        // application interceptors, so the logged request does not show that header.
        mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(HTTP_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(HTTP_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(HTTP_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(EXTRA_EXCEPTION_INTERCEPTOR)
                .addInterceptor(logger)
                .addNetworkInterceptor(EXTRA_TYPE_INTERCEPTOR)
                .retryOnConnectionFailure(true)
                .build();

        // Retrofit requires a base URL that ends in "/", which is why the slash is appended. No
        // converter factory is registered, so endpoints can only use Retrofit's built-in body
        // types such as RequestBody and ResponseBody. The .string() mapping in every helper
        // depends on this.
        Retrofit mRetrofit = new Retrofit.Builder()
                .client(mOkHttpClient)
                .baseUrl(NetConfig.URL_BASE+"/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // The base URL is fixed into this proxy for the lifetime of the instance. Changing
        // NetConfig.URL_BASE has no effect until reSetBaseUrl clears the singleton.
        wxManager = mRetrofit.create(WXManager.class);
    }


    //根据BaseUrl变化
    public void reSetBaseUrl() {
        // This only drops the static reference. The next getInstance() call builds a new client,
        // which reads NetConfig.URL_BASE again. Observables already built keep the old wxManager.
        // Session fields such as apptoken and userId are not copied to the new instance.
        if (mInstance != null) {
            mInstance = null;
        }
    }


//======================================用户接口==========================================================
    public static Observable<String> getRegCode(String phone) {
        // Builds a body of the form {"platformId":"206","phoneNumber":phone} and sends it without
        // apptoken. If put throws a JSONException, the stack trace is printed and the partly
        // filled object is still sent. This try/catch pattern repeats in every helper that builds
        // a body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platformId", "206");
            jsonObject.put("phoneNumber",phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The media type carries no charset, so OkHttp encodes the string as UTF-8 and adds
        // charset=utf-8 to the Content-Type header.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // ResponseBody.string() reads the whole response into memory and closes the body. The
        // Retrofit Observable is cold, so the request goes out only when someone subscribes, and
        // again on each new subscription.
        return getInstance().wxManager.getRegCode(requestBody)
                .map(responseBody -> responseBody.string());
    }

    /**
     * Password, phone and captcha pass through AesEcbUtils.encrypt before they are put into the
     * body; platformId stays plain. This helper sends no apptoken.
     */
    public static Observable<String> userReg(String password,String phone,String vCode ) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password", AesEcbUtils.encrypt(password));
            jsonObject.put("platformId","206");
            jsonObject.put("phoneNumber",AesEcbUtils.encrypt(phone));
            jsonObject.put("captcha",AesEcbUtils.encrypt(vCode));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.userReg(requestBody)
                .map(responseBody -> responseBody.string());
    }

    /**
     * Uses the key "platformCode", not the "platformId" used in the registration calls. Username
     * and password are sent exactly as passed, without AesEcbUtils, and no apptoken is attached.
     */
    public static Observable<String> userLogin(String username,String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password", password);
            jsonObject.put("platformCode","206");
            jsonObject.put("username",username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.userLogin(requestBody)
                .map(responseBody -> responseBody.string());
    }

    /**
     * apptoken is read when this method runs, not when the Observable is subscribed. An Observable
     * built before login therefore carries the old, possibly null, token. The same holds for every
     * helper that passes apptoken.
     */
    public static Observable<String> getUserInfoById(String uid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.getUserInfoById(getInstance().apptoken,requestBody)
                .map(responseBody -> responseBody.string());
    }


    /**
     * The phone is handed straight to WXManager without a JSON body. The WXManager method's
     * annotations decide where it goes in the request. No token is sent.
     */
    public static Observable<String> getForgetPassCode( String phone) {
        return getInstance().wxManager.getForgetPassCode(phone).map(responseBody -> responseBody.string());
    }

    /**
     * The phone number goes under the key "username". This helper sends no apptoken.
     */
    public static Observable<String> checkForgetPasswordCode( String phone,String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", phone);
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.checkForgetPasswordCode(requestBody).map(responseBody -> responseBody.string());
    }

    /**
     * Uses the same "username" and "code" keys as checkForgetPasswordCode plus the new password,
     * sent as given and without apptoken.
     */
    public static Observable<String> forgetPassUpdate( String username,String password,String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("password", password);
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.forgetPassUpdate(requestBody).map(responseBody -> responseBody.string());
    }

    /**
     * The singleton's userId goes under the key "uuid". If userId was never set, put drops that
     * key and the body carries only the two passwords.
     */
    public static Observable<String> updatePassword( String newPassword,String oldPassword) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("newPassword", newPassword);
            jsonObject.put("oldPassword", oldPassword);
            jsonObject.put("uuid", getInstance().userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.updatePassword(getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }

    /**
     * The three caller values are put under keys with the same names, and the request is sent with
     * apptoken.
     */
    public static Observable<String> bindEmailAddress( String authCode,String emailAddress, String verCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("authCode", authCode);
            jsonObject.put("emailAddress", emailAddress);
            jsonObject.put("verCode", verCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.bindEmailAddress(getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }


    /**
     * Sends a body of the form {"emailAddress":...} with apptoken, the same shape sendEmailCode
     * uses for a different endpoint.
     */
    public static Observable<String> unbindEmailAddress(String emailAddress) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("emailAddress", emailAddress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.unbindEmailAddress(getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }

    /**
     * Sends the same single-key body as unbindEmailAddress, with apptoken, to the endpoint that
     * sends an email code.
     */
    public static Observable<String> sendEmailCode(String emailAddress) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("emailAddress", emailAddress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.sendEmailCode(getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }

    /**
     * The caller builds the whole RequestBody, including its content type. No apptoken is passed
     * here.
     */
    public static Observable<String> upload(RequestBody body){
        return getInstance().wxManager.upload(body).map(responseBody -> responseBody.string());
    }

    /**
     * headPath is included only when EmptyUtil.isNotEmpty accepts it, so an edit that changes only
     * the nickname leaves that key out. The nickname is sent under "name". For example, headPath
     * "" and nickName "abc" give {"name":"abc","userId":<userId>}.
     */
    public static Observable<String> changeUserInfo(String headPath,String nickName) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (EmptyUtil.isNotEmpty(headPath)) {
                jsonObject.put("headPath", headPath);
            }
            jsonObject.put("name", nickName);
            jsonObject.put("userId",getInstance().userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.changeUserInfo(getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }

    /**
     * Goes to the same changeUserInfo endpoint, with the phone under "username" next to userId.
     * The server tells it apart from other profile edits only by which keys are present.
     */
    public static Observable<String> changeUserPhone(String phone) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", phone);
            jsonObject.put("userId",getInstance().userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.changeUserInfo(getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }

    /**
     * Also goes to the changeUserInfo endpoint, carrying only "sex" and "userId". The sex value is
     * passed through unchanged.
     */
    public static Observable<String> changeUserSex(String sex) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sex", sex);
            jsonObject.put("userId",getInstance().userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.changeUserInfo(getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }

    /**
     * Sends username and code without apptoken, using the same body shape as
     * checkForgetPasswordCode but a different endpoint.
     */
    public static Observable<String> checkRegisterCode(String username,String code){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.checkRegisterCode(requestBody).map(responseBody -> responseBody.string());
    }

    /**
     * Sends no body. Both apptoken and userId are read from the singleton when this method is
     * called and passed as arguments.
     */
    public static Observable<String> deleteUser(){
        return getInstance().wxManager.deleteUser(getInstance().apptoken,getInstance().userId).map(responseBody -> responseBody.string());
    }

    /**
     * feedbackType is an int, so it becomes a JSON number; for example, 2 gives "feedbackType":2.
     * feedbackSource is the fixed string "206", and the request carries apptoken.
     */
    public static Observable<String> addFeedback(String message,int feedbackType,String contact) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("feedbackMobile", contact);
            jsonObject.put("feedbackInfo", message);
            jsonObject.put("feedbackType",feedbackType);
            jsonObject.put("feedbackSource","206");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.addFeedback(getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }

    /**
     * Builds the same body as addFeedback except for a different fixed feedbackSource string. It
     * goes to a separate endpoint and sends no apptoken.
     */
    public static Observable<String> addVisitorFeedback(String message,int feedbackType,String contact) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("feedbackMobile", contact);
            jsonObject.put("feedbackInfo", message);
            jsonObject.put("feedbackType",feedbackType);
            jsonObject.put("feedbackSource","wenxiangshare-android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.addVisitorFeedback(requestBody).map(responseBody -> responseBody.string());
    }

    /**
     * Sends the username in a body and attaches apptoken, unlike the other registration-stage
     * checks in this class.
     */
    public static Observable<String> phoneIsUse(String username){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.phoneIsUse(getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }



//================================================基础设置===============================================
        public static Observable<String> checkLastVersion(String nowversion,String deviceType) {
            // Passes the token, the current version and the device type directly as arguments,
            // without a JSON body.
            return getInstance().wxManager.checkLastVersion(getInstance().apptoken, nowversion,deviceType).map(responseBody -> responseBody.string());
        }
        public static Observable<String> getUpdate(String version) {
            // Sends only the version string, with no token and no body.
            return getInstance().wxManager.getUpdate(version).map(responseBody -> responseBody.string());
        }
        public static Observable<String> downloadApp(String id) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The id is sent under the key "appId", and the request carries apptoken.
                jsonObject.put("appId", id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            return getInstance().wxManager.downloadApp(getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
        }
        public static Observable<String> userAgreement(String version, int type) {
        // The int type is passed as a call argument, next to the token and version.
        return getInstance().wxManager.userAgreement(getInstance().apptoken,version,type).map(responseBody -> responseBody.string());
    }
        public static Observable<String> privacyAgreement(String version, int type) {
            // Takes the same token, version and int-type arguments as userAgreement but calls the
            // privacy endpoint.
            return getInstance().wxManager.privacyAgreement(getInstance().apptoken,version, type).map(responseBody -> responseBody.string());
        }



//==================================================教室====================================================
    public static Observable<String> createCourse(CreaModyCourseBean bean) {

        // Copies the CreaModyCourseBean getters one-to-one into the body. classPeriod and
        // courseSourceType are fixed constants, not read from the bean. Any getter that returns
        // null makes put drop that key. The request is sent through clientOperate.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseName",bean.getCourseName());//课程名称
            jsonObject.put("autoOnstageFlag",bean.getAutoOnstageFlag());//自动上台标识 0 不自动上台 1 默认上台
            jsonObject.put("autoSilentFlag",bean.getAutoSilentFlag());//自动静音标识 0 不自动静音 1 默认静音
            jsonObject.put("passwordFlag",bean.getPasswordFlag());//是否加密 0 不加密 1 加密
            jsonObject.put("coursePassword",bean.getCoursePassword());//课程密码
            jsonObject.put("teachStime",bean.getTeachStime());//课程开始时间
            jsonObject.put("teachEtime",bean.getTeachEtime());//课程结束时间
            jsonObject.put("courseType",bean.getCourseType());//课程类型:0 无固定上课时间 1 永久固定上课时间
            jsonObject.put("classPeriod",1);//课程种类(1app、2一体机)
            jsonObject.put("courseSourceType",3);//课程来源:2- 课表内排课 3-浮窗临时排课
            jsonObject.put("deliverId",bean.getDeliverId());  //发课ID
            jsonObject.put("creator",bean.getCreator());//创建者
            jsonObject.put("schoolId",bean.getSchoolId());
            jsonObject.put("scheduleRemindFlag",bean.getScheduleRemindFlag());
            jsonObject.put("violenceType",bean.getViolenceType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.clientOperate(getInstance().apptoken, requestBody).map(responseBody -> responseBody.string());

    }
    public static Observable<String> roomInfoModify(CreaModyCourseBean bean) {

        // Builds the body exactly as createCourse does; the only difference is the roomInfoModify
        // endpoint. Keep the two key lists in step when adding a field.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseName",bean.getCourseName());//课程名称
            jsonObject.put("autoOnstageFlag",bean.getAutoOnstageFlag());//自动上台标识 0 不自动上台 1 默认上台
            jsonObject.put("autoSilentFlag",bean.getAutoSilentFlag());//自动静音标识 0 不自动静音 1 默认静音
            jsonObject.put("passwordFlag",bean.getPasswordFlag());//是否加密 0 不加密 1 加密
            jsonObject.put("coursePassword",bean.getCoursePassword());//课程密码
            jsonObject.put("teachStime",bean.getTeachStime());//课程开始时间
            jsonObject.put("teachEtime",bean.getTeachEtime());//课程结束时间
            jsonObject.put("courseType",bean.getCourseType());//课程类型:0 无固定上课时间 1 永久固定上课时间
            jsonObject.put("classPeriod",1);//课程种类(1app、2一体机)
            jsonObject.put("courseSourceType",3);//课程来源:2- 课表内排课 3-浮窗临时排课
            jsonObject.put("deliverId",bean.getDeliverId());//发课ID
            jsonObject.put("creator",bean.getCreator());//创建者
            jsonObject.put("schoolId",bean.getSchoolId());
            jsonObject.put("scheduleRemindFlag",bean.getScheduleRemindFlag());
            jsonObject.put("violenceType",bean.getViolenceType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.roomInfoModify(getInstance().apptoken, requestBody).map(responseBody -> responseBody.string());

    }

    /**
     * Reuses the roomInfoModify endpoint with only deliverId and the two flags. Every other course
     * field is absent from the body, not set to a default value.
     */
    public static Observable<String> roomInfoEdit(String deliverId,int autoOnstageFlag,int autoSilentFlag) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deliverId",deliverId);
            jsonObject.put("autoOnstageFlag",autoOnstageFlag);//自动上台标识 0 不自动上台 1 默认上台
            jsonObject.put("autoSilentFlag",autoSilentFlag);//自动静音标识 0 不自动静音 1 默认静音
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.roomInfoModify(getInstance().apptoken, requestBody).map(responseBody -> responseBody.string());

    }



    public static Observable<String> deleteCourse(String id) {
        // The id is passed as a call argument together with apptoken; there is no JSON body.
        return getInstance().wxManager.deleteCourse(getInstance().apptoken,id).map(responseBody -> responseBody.string());
    }

    public static Observable<String> passwordValid(String deliverId,String password) {

        // Sends the deliverId and the password exactly as given, with apptoken.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deliverId", deliverId);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.passwordValid(getInstance().apptoken, requestBody).map(responseBody -> responseBody.string());

    }

    public static Observable<String> courseApply(String deliverId) {

        // Only the deliverId comes from the caller; the user source value is fixed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deliverId",deliverId);
            jsonObject.put("userSourceType",3);//用户来源 1- 圈子关系 2-课表关系 3-临时排课
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.courseApply(getInstance().apptoken, requestBody).map(responseBody -> responseBody.string());

    }

    public static Observable<String> coursseCancel(String deliverId) {

        // The body holds just the deliverId and is sent with apptoken.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deliverId", deliverId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.coursseCancel(getInstance().apptoken, requestBody).map(responseBody -> responseBody.string());

    }


    public static Observable<String> coursseExtend(String courseSectionId,int lengthTime) {

        // lengthTime becomes a JSON number; for example, 15 gives "lengthTime":15. Its range is
        // not checked here.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseSectionId",courseSectionId);
            jsonObject.put("lengthTime",lengthTime);//候车室延长分钟
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.coursseExtend(getInstance().apptoken, requestBody).map(responseBody -> responseBody.string());

    }


    public static Observable<String> getMyMonthCourse(String month) {

        // The month argument is sent under the key "date", the same key getMyDayCourse uses. Its
        // format is passed through unchecked.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("date",month);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        return getInstance().wxManager.getMyMonthCourse(getInstance().apptoken, requestBody).map(responseBody -> responseBody.string());

    }

    public static Observable<String> getMyDayCourse(String date) {

        // Sends the date string as given, under "date", with apptoken.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("date",date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        return getInstance().wxManager.getMyDayCourse(getInstance().apptoken, requestBody).map(responseBody -> responseBody.string());

    }

    public static Observable<String> getMyCourse() {
        // Sends only apptoken, with no body.
        return getInstance().wxManager.getMyCourse(getInstance().apptoken).map(responseBody -> responseBody.string());

    }

    public static Observable<String> getSimpleCourse(String courseNumber,String deliverId,String jumpUrl) {

        // Each of the three keys is added only when EmptyUtil.isNotEmpty accepts its value. For
        // example, courseNumber "123" with the other two empty gives {"courseNumber":"123"}. If
        // all three are empty, the body is {}.
        JSONObject jsonObject = new JSONObject();
        try {
            if (EmptyUtil.isNotEmpty(courseNumber)) {
                jsonObject.put("courseNumber",courseNumber);
            }
            if (EmptyUtil.isNotEmpty(deliverId)) {
                jsonObject.put("deliverId",deliverId);
            }
            if (EmptyUtil.isNotEmpty(jumpUrl)) {
                jsonObject.put("jumpUrl",jumpUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        return getInstance().wxManager.getSimpleCourse(getInstance().apptoken, requestBody).map(responseBody -> responseBody.string());

    }

    public static Observable<String> getDeliverCourse(String deliverId) {

        // Looks up a course by deliverId alone, with apptoken.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deliverId",deliverId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        return getInstance().wxManager.getDeliverCourse(getInstance().apptoken, requestBody).map(responseBody -> responseBody.string());

    }

    public static Observable<String> getSectionCourse(String courseSectionId) {

        // Looks up a course by courseSectionId alone, with apptoken.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseSectionId",courseSectionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        return getInstance().wxManager.getSectionCourse(getInstance().apptoken, requestBody).map(responseBody -> responseBody.string());

    }

    public static Observable<String> joinCourse(String courseSectionId) {

        // Sends courseSectionId with courseSourceType fixed at 3, the same body shape flushCourse
        // and exitCourse use.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseSectionId",courseSectionId);
            jsonObject.put("courseSourceType",3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        return getInstance().wxManager.joinCourse(getInstance().apptoken, requestBody).map(responseBody -> responseBody.string());

    }

    public static Observable<String> flushCourse(String courseSectionId) {

        // Sends the same body as joinCourse to the flushCourse endpoint.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseSectionId",courseSectionId);
            jsonObject.put("courseSourceType",3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        return getInstance().wxManager.flushCourse(getInstance().apptoken, requestBody).map(responseBody -> responseBody.string());

    }


    public static Observable<String> exitCourse(String courseSectionId) {

        // Sends the same body as joinCourse to the exitCourse endpoint.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseSectionId",courseSectionId);
            jsonObject.put("courseSourceType",3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        return getInstance().wxManager.exitCourse(getInstance().apptoken, requestBody).map(responseBody -> responseBody.string());

    }


    public static Observable<String> removeCourse(String courseSectionId,int allowPartFlag,String lisenMemberId) {

        // allowPartFlag is sent as a JSON number. If lisenMemberId is null, put drops that key.
        // courseSourceType is fixed at 3, as in the other section calls.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseSectionId",courseSectionId);
            jsonObject.put("allowPartFlag",allowPartFlag);
            jsonObject.put("lisenMemberId",lisenMemberId);
            jsonObject.put("courseSourceType",3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.removeCourse(getInstance().apptoken, requestBody).map(responseBody -> responseBody.string());

    }


    public static Observable<String> addQuestionInfo( String questionInfo) {

        // The caller's string becomes the body verbatim, labeled as JSON. It is neither parsed nor
        // checked, so the caller must pass well-formed JSON text.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), questionInfo);
        return getInstance().wxManager.addQuestionInfo(getInstance().apptoken, requestBody).map(responseBody -> responseBody.string());

    }

    public static Observable<String> delCourseRecord(String courseSectionId,String teaId) {

        // Identifies the record by courseSectionId and teaId, both sent as given.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseSectionId", courseSectionId);
            jsonObject.put("teaId", teaId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.delCourseRecord(getInstance().apptoken, requestBody).map(responseBody -> responseBody.string());

    }

    public static Observable<String> getCourseRecord(String courseSectionId) {

        // Sends courseSectionId only, with apptoken.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseSectionId", courseSectionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.getCourseRecord(getInstance().apptoken, requestBody).map(responseBody -> responseBody.string());

    }


    public static Observable<String> organLogin(String deviceId,String loginType,String openId) {
        // Unlike userLogin, this call also passes apptoken, which is null if it was never set. It
        // uses the same fixed platformCode value as userLogin.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId",deviceId);
            jsonObject.put("loginType",loginType);
            jsonObject.put("openId",openId);
            jsonObject.put("platformCode","206");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.organLogin(getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }

    public static Observable<String> validCourse(String courseSectionId) {
        // Sends courseSectionId only, with apptoken.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseSectionId",courseSectionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.validCourse(getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }

    public static Observable<String> scanQrCode(String qrCodeId) {
        // The scanned id is sent under the key "qrCodeId", with apptoken.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("qrCodeId",qrCodeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return getInstance().wxManager.scanQrCode(getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }

    public static Observable<String> remindCourse() {
        // Sends only apptoken, with no body.
        return getInstance().wxManager.remindCourse(getInstance().apptoken).map(responseBody -> responseBody.string());
    }

}
