/*
 * Wraps a set of cloud-disk, sharing and meeting-heartbeat HTTP endpoints behind static methods
 * that each return an RxJava Observable of the raw response text. A lazily built singleton holds
 * one OkHttp client and one Retrofit-generated WXManager. Each static method builds a JSON body,
 * takes the app token from WXClient, calls the matching WXManager method and maps the ResponseBody
 * to a String. The body and token are read when the method is called, but Retrofit's RxJava2
 * Observables are cold, so nothing is sent until the caller subscribes.
 */
package cn.wx.net;

import cn.wx.view.utils.EmptyUtil;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class WXCloudClient {
    private OkHttpClient mOkHttpClient;
    /**
     * Thirty seconds in milliseconds, used for all three OkHttp timeouts: read, connect and write.
     */
    private static final int HTTP_CONNECTION_TIMEOUT = 30000;
    private WXManager wxManager;
    /**
     * volatile is what makes the double-checked locking in getInstance work: a thread that sees a
     * non-null reference also sees the fully built client and manager behind it.
     */
    private static volatile WXCloudClient mInstance;
    public static WXCloudClient getInstance() {
        // The outer check skips the lock once the client exists. The inner check, under the class
        // lock, stops two threads that both saw null from each building a client.
        if(mInstance == null){
            synchronized(WXCloudClient.class){
                if(mInstance == null)
                {
                    mInstance = new WXCloudClient();
                }
            }
        }
        return mInstance;
    }

    /**
     * Builds the OkHttp client first, then the Retrofit instance on top of it, and finally the
     * WXManager proxy. NetConfig is read only here, so later changes to it take effect only after
     * reSetBaseUrl drops this instance.
     */
    private WXCloudClient() {
        HttpLoggingInterceptor mHttpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs request and response headers and bodies, and NONE logs nothing. The choice is
        // fixed when the client is built.
        if (NetConfig.IS_DEBUG) {
            mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        Interceptor deviceTypeInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                // header() replaces any existing device_type value instead of adding a second one,
                // so each outgoing request carries exactly one device_type: app.
                Request request = original.newBuilder().header("device_type", "app").build();
                return chain.proceed(request);
            }
        };

        // The logger is an application interceptor and the device-type interceptor is a network
        // interceptor. Application interceptors see the request before network interceptors change
        // it, so the logged request does not show the device_type header even though it is sent.
        mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(HTTP_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(HTTP_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(HTTP_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(mHttpLoggingInterceptor)
                .addNetworkInterceptor(deviceTypeInterceptor)
                .retryOnConnectionFailure(true)
                .build();

        // Retrofit rejects a base URL that does not end in a slash, which is why one is appended
        // to NetConfig.URL_BASE. No converter factory is added, so WXManager methods can only use
        // Retrofit's built-in RequestBody and ResponseBody types.
        Retrofit retrofit = new Retrofit.Builder()
                .client(mOkHttpClient)
                .baseUrl(NetConfig.URL_BASE + "/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // create returns a dynamic proxy whose calls become OkHttp requests, wrapped as
        // Observables by the RxJava2 adapter registered above.
        wxManager = retrofit.create(WXManager.class);
    }


    /**
     * Clearing the singleton makes the next getInstance call build a new client and manager,
     * re-reading the base URL and debug flag. Observables created before the reset keep using the
     * old manager.
     */
    public void reSetBaseUrl(){
        if(mInstance != null){
            mInstance = null;
        }
    }

    public static Observable<String> upload(RequestBody requestBody){
        // string() reads the whole body into memory and closes it, so it works only once per
        // response. An IOException thrown while reading reaches the subscriber as onError, because
        // RxJava's map function may throw.
        return WXCloudClient.getInstance().wxManager.upload(requestBody).map(r -> r.string());
    }

    public static Observable<String> getCloudDiskSize(){
        return WXCloudClient.getInstance().wxManager.totalSize(WXClient.getInstance().apptoken).map(responseBody -> responseBody.string());
    }

    /**
     * 云盘
     */
    public static Observable<String> selectFileList(String fileId){
        // The JSON bodies in this class are built the same way throughout. If put throws, the
        // stack trace is printed and the request still goes out with whatever keys were added
        // before the failure. Here loginFlag is always the constant 6 and query is the folder or
        // file id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("loginFlag",6);
            jsonObject.put("query",fileId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The string is encoded as UTF-8 because the media type names no charset, and it is sent
        // with an application/json content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        return WXCloudClient.getInstance().wxManager.selectFileList(WXClient.getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }

    /**
     * 新建文件夹
     * @param folderCreatetime
     * @param folderCreator
     * @param folderId
     * @param folderIsparent
     * @param folderName
     * @param folderParentidd
     * @param folderUpdatetime
     * @param folderUpdator
     */
    public static Observable<String> newFileFolder(String folderCreatetime,String folderCreator,String folderId,int folderIsparent,String folderName,String folderParentidd,String folderUpdatetime,String folderUpdator){
        // org.json drops a key whose value is null. A null folderName therefore sends no
        // folderName field at all, while the int folderIsparent is always present, for example as
        // "folderIsparent":1.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("folderCreatetime",folderCreatetime);
            jsonObject.put("folderCreator",folderCreator);
            jsonObject.put("folderId",folderId);
            jsonObject.put("folderIsparent",folderIsparent);
            jsonObject.put("folderName",folderName);
            jsonObject.put("folderParentidd",folderParentidd);
            jsonObject.put("folderUpdatetime",folderUpdatetime);
            jsonObject.put("folderUpdator",folderUpdator);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        return WXCloudClient.getInstance().wxManager.newFileFolder(WXClient.getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());

    }

    /**
     * 文件夹改名
     * @param folderId
     * @param folderName
     */
    public static Observable<String> changeFileFolder(String folderId,String folderName){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("folderId",folderId);
            jsonObject.put("folderName",folderName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        return WXCloudClient.getInstance().wxManager.changeFileFolder(WXClient.getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }


    /**
     * 输入文件名保存
     * @param fileId
     * @param fileName
     */
    public static Observable<String> fileRename(String fileId,String fileName){
        // Unlike its neighbours, this method sends no JSON body. The token, fileId and fileName go
        // to WXManager as three separate arguments, mapped to request parts by that interface's
        // annotations.
        return WXCloudClient.getInstance().wxManager.fileRename(WXClient.getInstance().apptoken,fileId,fileName).map(responseBody -> responseBody.string());
    }

    /**
     * 验证访问密码
     * @param password
     * @param shareId
     */
    public static Observable<String> verificationPassword(String password,String shareId){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password",password);
            jsonObject.put("shareId",shareId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        return WXCloudClient.getInstance().wxManager.verificationPassword(WXClient.getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }


    /**
     * 获取可分享人员列表
     */
    public static Observable<String> selectSharePerson(){
        // This call takes no arguments beyond the token, so each subscription sends the same
        // request.
        return WXCloudClient.getInstance().wxManager.selectSharePerson(WXClient.getInstance().apptoken).map(responseBody -> responseBody.string());
    }

    /**
     * 获取文件/文件夹详细信息
     * @param shareId
     */
    public static Observable<String> getShareInfo(String shareId){
        // shareId is sent here as a JSON string. Compare ignoreFile and acceptFile, which send it
        // as a number: "12" here versus 12 there.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shareId",shareId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        return WXCloudClient.getInstance().wxManager.getShareInfo(WXClient.getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }

    /**
     * 分享文件
     * @param shareFileid
     * @param shareFilename
     * @param shareFilesize
     * @param sharePath
     * @param shareFolderid
     * @param shareForm
     * @param sharePassword
     * @param sharePersons
     * @param shareType
     * @param shareValidity
     */
    public static Observable<String> shareFile(String shareFileid,String shareFilename,String shareFilesize,String sharePath,String shareFolderid,int shareForm,
                                               String sharePassword,JSONArray sharePersons,String shareType,int shareValidity){
        // The caller's sharePersons array is nested as a real JSON array, not as its string form.
        // The sharer's name is taken from WXClient, not from the arguments.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shareFileid",shareFileid);
            jsonObject.put("shareFilename",shareFilename);
            jsonObject.put("shareFilesize",shareFilesize);
            jsonObject.put("shareFolderid",shareFolderid);
            jsonObject.put("shareForm",shareForm);
            // Both branches store WXClient's current name. When that name is null, put leaves the
            // shareName key out of the body.
            if(EmptyUtil.isNotEmpty(WXClient.getInstance().name)){
                jsonObject.put("shareName",WXClient.getInstance().name);
            }else {
                jsonObject.put("shareName",WXClient.getInstance().name);
            }
            jsonObject.put("sharePassword",sharePassword);
            jsonObject.put("sharePath",sharePath);
            jsonObject.put("sharePersons",sharePersons);
            jsonObject.put("shareType",shareType);
            jsonObject.put("shareValidity",shareValidity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        return WXCloudClient.getInstance().wxManager.shareFile(WXClient.getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }

    /**
     * (云盘)忽略文件
     * @param shareId
     */
    public static Observable<String> ignoreFile(int shareId){
        // An int shareId is always written, as a JSON number, so this body is never empty.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shareId",shareId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        return WXCloudClient.getInstance().wxManager.ignoreFile(WXClient.getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }

    /**
     * （云盘）接受文件
     * @param shareId
     * @param fileId
     * @param folderId
     */
    public static Observable<String> acceptFile(int shareId,String fileId,String folderId){
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("shareId",shareId);
            JSONArray jsonArray = new JSONArray();
            // Only one of the two ids is sent, each wrapped in a one-element array. With fileId
            // "a" and folderId "b", a fileId that passes the check gives
            // {"shareId":3,"fileId":["a"]} and folderId is ignored. Otherwise folderId is sent
            // under "folderId".
            if (EmptyUtil.isNotEmpty(fileId)){
                jsonArray.put(fileId);
                jsonObject.put("fileId",jsonArray);
            }else {
                jsonArray.put(folderId);
                jsonObject.put("folderId",jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        return WXCloudClient.getInstance().wxManager.acceptFile(WXClient.getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }

    /**
     * 分享文件夹信息（分享文件夹内容（二级分享文件夹列表））
     * @param shareId
     */
    public static Observable<String> getShareInfoDetail(String shareId){
        JSONObject jsonObject = new JSONObject();

        try {
            // This is the same single-key body as getShareInfo; only the WXManager method called
            // differs.
            jsonObject.put("shareId",shareId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        return WXCloudClient.getInstance().wxManager.getShareInfoDetail(WXClient.getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }

    /**
     * 云盘下载(post方式)
     * @param id
     */
    public static Observable<String> CloudPostdownload(String id){
        // CloudPostdownload and CloudGetdownload send the identical body {"id":id}. The request
        // style is decided solely by the WXManager method each one calls.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        return WXCloudClient.getInstance().wxManager.CloudPostdownload(WXClient.getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }

    /**
     * 云盘下载(get方式)
     * @param id
     */
    public static Observable<String> CloudGetdownload(String id){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        return WXCloudClient.getInstance().wxManager.CloudGetdownload(WXClient.getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }

    /**
     * 当前登录用户查询待下载文件
     */
    public static Observable<String> checkDownload(){
        // The user is identified only by the token, so results follow whatever apptoken WXClient
        // holds when this method is called.
        return WXCloudClient.getInstance().wxManager.checkDownload(WXClient.getInstance().apptoken).map(responseBody -> responseBody.string());
    }

    /**
     * 删除云端文件
     * @param fileId
     */
    public static Observable<String> cloudDeleteFile(String fileId){
        // A single id is wrapped in an array under the plural key, so "f1" becomes
        // {"fileIds":["f1"]}. This lets it share the manager call that cloudDeleteFiles uses for
        // batches.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(fileId);
            jsonObject.put("fileIds",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        return WXCloudClient.getInstance().wxManager.cloudDeleteFile(WXClient.getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }

    /**
     * 删除云端文件夹
     * @param folderId
     */
    public static Observable<String> cloudDelFileFolder(String folderId){
        // As with files, one folder id is sent as {"folderIds":[id]} through the same manager call
        // that cloudDelFileFolders uses.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(folderId);
            jsonObject.put("folderIds",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        return WXCloudClient.getInstance().wxManager.cloudDelFileFolder(WXClient.getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }

    /**
     * 移动文件（云块）
     * @param folderId
     * @param fileIds
     */
    public static Observable<String> moveFile(String folderId,JSONArray fileIds){
        // The target folder goes under "folderId" and the caller's array of file ids is nested
        // unchanged under "fileIds".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("folderId",folderId);
            jsonObject.put("fileIds",fileIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        return WXCloudClient.getInstance().wxManager.moveFile(WXClient.getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }

    /**
     * 移动文件\文件夹（云块）
     * @param destId
     * @param sourceIds
     */
    public static Observable<String> moveFileFolder(String destId,JSONArray sourceIds){
        // This uses different keys from moveFile: the destination is "destId" and the mixed file
        // and folder ids are "sourceIds", sent to a separate manager method.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("destId",destId);
            jsonObject.put("sourceIds",sourceIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        return WXCloudClient.getInstance().wxManager.moveFileFolder(WXClient.getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }

    /**
     * 删除多个文件
     * @param fileIds
     */
    public static Observable<String> cloudDeleteFiles(JSONArray fileIds){
        // The caller's array is inserted as given, so an empty array sends {"fileIds":[]}. It
        // reuses wxManager.cloudDeleteFile, the same call as the single-file delete.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fileIds",fileIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        return WXCloudClient.getInstance().wxManager.cloudDeleteFile(WXClient.getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }

    /**
     * 删除多个文件夹
     * @param folderIds
     */
    public static Observable<String> cloudDelFileFolders(JSONArray folderIds){
        // This is the batch form of cloudDelFileFolder and calls the same manager method with the
        // caller's array under "folderIds".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("folderIds",folderIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        return WXCloudClient.getInstance().wxManager.cloudDelFileFolder(WXClient.getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }

    /**
     * 会议聊天室心跳
     * @param meetingId
     * @param joinDetailsId
     * @param joinId
     * @param userProductId
     */
    public static Observable<String> heartNetChat(String meetingId,String joinDetailsId,String joinId,String userProductId){
        // Each call produces one heartbeat request, so keeping the heartbeat going means the
        // caller must call and subscribe repeatedly. All four ids are strings, and any that are
        // null are left out of the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("joinDetailsId",joinDetailsId);
            jsonObject.put("joinId",joinId);
            jsonObject.put("userProductId",userProductId);
            jsonObject.put("meetingId",meetingId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        return WXCloudClient.getInstance().wxManager.heartNetChat(WXClient.getInstance().apptoken,requestBody).map(responseBody -> responseBody.string());
    }
}
