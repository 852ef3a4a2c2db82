/*
 * Declares the app's HTTP calls as a Retrofit service interface: account and login, course
 * scheduling, cloud desk files, pen-stroke snapshots, paired classes and document conversion. Each
 * method's annotations bind it to a path and an HTTP method, and Retrofit.create builds the
 * implementation, as WXOssClient and WXSnapClient do. Callers pass the login token on each call in
 * the access_token header and build the JSON RequestBody themselves. The result is the raw
 * ResponseBody, which callers read and parse. With the RxJava2 call adapter nothing is sent until
 * the Observable is subscribed, and each subscription sends a fresh request.
 */
package cn.wx.net;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 管理类
 */
public interface WXManager {
	
	/**
	 * Every path in this interface starts with "/", so Retrofit resolves it against the host of
	 * the base URL and drops any path segment after the host. Both clients set that base to
	 * NetConfig.URL_BASE plus "/". So a base ending in "/api/" still sends this call to the host
	 * followed by "/datetime". This method has no parameters, so Retrofit sends a POST with an
	 * empty body and no access_token header. The clients' interceptors still add device_type.
	 */
	@POST("/datetime")
	Observable<ResponseBody> datetime();

	/*
	 * 登陆
	 */
	@POST("/gateway/user/user/login")
	Observable<ResponseBody> userLogin(@Body RequestBody JsonBody);

	/*
	 * 扫码
	 */
	@POST("/gateway/user/user/scanQrCode")
	Observable<ResponseBody> scanQrCode(@Header("access_token") String token, @Body RequestBody JsonBody);

	/*
	 * 获取更新
	 */
	@GET("/classroom/v1/appmanager/getupdate")
	Observable<ResponseBody> getUpdate(@Query("appid") String appid);
	
	/*
	 * 删除用户
	 */
	@GET("/gateway/user/user/delete/user")
	Observable<ResponseBody> deleteUser(@Header("access_token") String token, @Query("userId") String userId);
	
	
	/*
	 * 获取注册验证码
	 */
	@Headers({"Content-Type: application/json;charset=UTF-8","User-Agent: android"})
	@POST("/gateway/user/edu/cloud/v3/send/register/sms/captcha")
	Observable<ResponseBody> getRegCode(@Body RequestBody JsonBody);

	
	/*
	 * 用户注册
	 */
	@POST("/gateway/user/edu/cloud/v3/register/user/by/phoneNumber")
	Observable<ResponseBody> userReg(@Body RequestBody JsonBody);

	/*
	 * 注册验证码校验接口
	 */
	@POST("/gateway/user/user/hero/check/registerCode")
	Observable<ResponseBody> checkRegisterCode(@Body RequestBody JsonBody);

	/*
	 * 注册手机号码是否使用
	 */
	@POST("/gateway/user/user/hero/phone/isUse")
	Observable<ResponseBody> phoneIsUse(@Header("access_token") String token, @Body RequestBody JsonBody);

	/*
	 * 检测更新 通用
	 */
	@GET("/gateway/basic/software/hero/checkLastVersion")
	Observable<ResponseBody> checkLastVersion(@Header("access_token") String token, @Query("currentVersion") String currentVersion, @Query("packageName") String packageName);

	/*
	 * 意见反馈
	 */
	@POST("/gateway/basic/feedbackManage/addFeedback")
	Observable<ResponseBody> addFeedback(@Header("access_token") String token, @Body RequestBody JsonBody);

	/*
	 * 意见反馈
	 */
	@POST("/gateway/basic/feedbackManage/hero/addFeedback")
	Observable<ResponseBody> addVisitorFeedback(@Body RequestBody JsonBody);

	/*
	 * 下载app地址
	 */
	@GET("/gateway/basic/software/hero/downloadApp")
	Observable<ResponseBody> downloadApp(@Header("access_token") String token, @Body RequestBody JsonBody);

	/*
	 * 查询我的课程
	 */
	@POST("/gateway/basic/deliverClass/get/list/myCourse")
	Observable<ResponseBody> getMyCourse(@Header("access_token") String token);

	/*
	 * 查询提醒事项
	 */
	@POST("/gateway/basic/deliverClass/get/list/remindCourse")
	Observable<ResponseBody> remindCourse(@Header("access_token") String token);

	/*
	 * 根据账号获取信息
	 */
	@POST("/gateway/user/edu/cloud/get/account/by/userId")
	Observable<ResponseBody> getUserInfoById(@Header("access_token") String token, @Body RequestBody JsonBody);

	/*
	 * 组织登录
	 */
	@POST("/gateway/user/edu/cloud/organ/login")
	Observable<ResponseBody> organLogin(@Header("access_token") String token, @Body RequestBody JsonBody);
	
	/*
	 * 忘记密码获取验证码
	 */
	@GET("/gateway/user/user/getForgetPassCode/{username}")
	Observable<ResponseBody> getForgetPassCode(@Path("username") String username);
    
	/*
	 * 校验忘记密码验证码
	 */
	@POST("/gateway/user/user/check/forgetPasswordCode")
	Observable<ResponseBody> checkForgetPasswordCode(@Body RequestBody JsonBody);
	
	/*
	 * 新密码的修改
	 */
	@POST("/gateway/user/user/app/forgetPassUpdate")
	Observable<ResponseBody> forgetPassUpdate(@Body RequestBody JsonBody);
	
	/*
	 * 修改密码
	 */
	@POST("/gateway/user/user/update/password")
	Observable<ResponseBody> updatePassword(@Header("access_token") String token, @Body RequestBody JsonBody);

	/*
	 * 修改用户信息
	 */
	@POST("/gateway/user/user/modify/user")
	Observable<ResponseBody> changeUserInfo(@Header("access_token") String token, @Body RequestBody JsonBody);
	
	/*
	 * 查询同课包课程
	 */
	@POST("/gateway/basic/deliverClass/get/courseInfo")
	Observable<ResponseBody> getDeliverCourse(@Header("access_token") String token, @Body RequestBody JsonBody);
	
	/*
	 * 查询同课课程
	 */
	@POST("/gateway/basic/deliverClass/get/simple/courseInfo")
	Observable<ResponseBody> getSimpleCourse(@Header("access_token") String token, @Body RequestBody JsonBody);


	/*
	 * 退出课程
	 */
	@POST("/gateway/basic/deliverClass/exit/course")
	Observable<ResponseBody> exitCourse(@Header("access_token") String token, @Body RequestBody JsonBody);

	/*
	 * 流程课程（从外部激活）
	 */
	@POST("/gateway/basic/deliverClass/flush/course")
	Observable<ResponseBody> flushCourse(@Header("access_token") String token, @Body RequestBody JsonBody);
	
	/*
	 * 删除课程
	 */
	@POST("/gateway/basic/deliverClass/remove/course")
	Observable<ResponseBody> removeCourse(@Header("access_token") String token, @Body RequestBody JsonBody);
	
	/*
	 * 加入课程
	 */
	@POST("/gateway/basic/deliverClass/join/course")
	Observable<ResponseBody> joinCourse(@Header("access_token") String token, @Body RequestBody JsonBody);
	
	/*
	 * 查询课程节次详情
	 */
	@POST("/gateway/basic/deliverClass/get/course/sectionInfo")
	Observable<ResponseBody> getSectionCourse(@Header("access_token") String token, @Body RequestBody JsonBody);

	/*
	 * 查询某天的课程节次列表
	 */
	@POST("/gateway/basic/deliverClass/get/day/myCourse/sectionList")
	Observable<ResponseBody> getMyDayCourse(@Header("access_token") String token, @Body RequestBody JsonBody);
	/*
	 * 查询某个月有课程的一天
	 */
	@POST("/gateway/basic/deliverClass/get/month/myCourse/sectionCount")
	Observable<ResponseBody> getMyMonthCourse(@Header("access_token") String token, @Body RequestBody JsonBody);
	
/*
 * ++++++++++读写台接口++++++++++++
 */

	
	
	/*
	 * 桌面接口(查询所有文件列表)
	 */
	@POST("/gateway/basic/uploader/selectFileList")
	Observable<ResponseBody> selectFileList(@Header("access_token") String token,@Body RequestBody JsonBody);
	
	
	/*
	 * 桌面接口(判断云空间大小)
	 */
	@POST("/gateway/basic/uploader/totalSize")
	Observable<ResponseBody> totalSize(@Header("access_token") String token);
	
	
	/*
	 * 桌面接口(上传文件)
	 */
	@POST("/gateway/basic/upload/hero/file")
	Observable<ResponseBody> upload(@Body RequestBody JsonBody);
	
	/*
	 * 桌面接口（检查下载接口）
	 */
	@POST("/gateway/basic/uploader/checkDownload")
	Observable<ResponseBody> checkDownload(@Header("access_token") String token);
	
	/*
	 * 桌面接口(保存课件分享的人)
	 */
	@POST("/gateway/basic/uploader/shareFile")
	Observable<ResponseBody> shareFile(@Header("access_token") String token,@Body RequestBody JsonBody);
	
	/*
	 * 桌面接口(查询课件分享的人)
	 */
	@POST("/gateway/basic/uploader/selectSharePerson")
	Observable<ResponseBody> selectSharePerson(@Header("access_token") String token);
	
	
	/*
	 * 桌面接口(查看短链接的详情)
	 */
	@POST("/gateway/basic/uploader/getShareInfoDetail")
	Observable<ResponseBody> getShareInfoDetail(@Header("access_token") String token,@Body RequestBody JsonBody);
	
	
	/*
	 * 桌面接口(下载文件)
	 */
	@POST("/gateway/basic/uploader/download")
	Observable<ResponseBody> CloudPostdownload(@Header("access_token") String token,@Body RequestBody JsonBody);
	/**
	 * Uses the same path and access_token header as CloudPostdownload above, but is declared with
	 * GET. The two are separate calls that differ only in HTTP method, and callers pick one by
	 * name.
	 */
	@GET("/gateway/basic/uploader/download")
	Observable<ResponseBody> CloudGetdownload(@Header("access_token") String token,@Body RequestBody JsonBody);
	
	
	/*
	 * 桌面接口(接受课件)
	 */
	@POST("/gateway/basic/uploader/acceptFile")
	Observable<ResponseBody> acceptFile(@Header("access_token") String token,@Body RequestBody JsonBody);
	
	/*
	 * 桌面接口(删除文件)
	 */
	@POST("/gateway/basic/uploader/deleteFile")
	Observable<ResponseBody> cloudDeleteFile(@Header("access_token") String token,@Body RequestBody JsonBody);
	
	
	/*
	 * 桌面接口(添加文件夹)
	 */
	@POST("/gateway/basic/uploader/newFileFolder")
	Observable<ResponseBody> newFileFolder(@Header("access_token") String token,@Body RequestBody JsonBody);	
	
	/*
	 * 桌面接口(删除文件夹)
	 */
	@POST("/gateway/basic/uploader/delFileFolder")
	Observable<ResponseBody> cloudDelFileFolder(@Header("access_token") String token,@Body RequestBody JsonBody);
	
	/*
	 * 桌面接口(文件或夹命名)
	 */
	@GET("/gateway/basic/uploader/fileRename")
	Observable<ResponseBody> fileRename(@Header("access_token") String token,@Query("filename") String filename,@Query("id") String id);
	
	
	/*
	 * 桌面接口(文件flag转换只读)
	 */
	@POST("/gateway/basic/uploader/ignoreFile")
	Observable<ResponseBody> ignoreFile(@Header("access_token") String token,@Body RequestBody JsonBody);
	
	/*
	 * 桌面接口(文件移动到文件夹)
	 */
	@POST("/gateway/basic/uploader/moveFileFolder")
	Observable<ResponseBody> moveFileFolder(@Header("access_token") String token,@Body RequestBody JsonBody);	
	
	/*
	 * 桌面接口(移动文件)
	 */
	@POST("/gateway/basic/uploader/moveFile")
	Observable<ResponseBody> moveFile(@Header("access_token") String token,@Body RequestBody JsonBody);	
	
		/*
	 * 桌面接口(课件移动到其他目录)
	 */
	@POST("/gateway/basic/uploader/changeFileFolder")
	Observable<ResponseBody> changeFileFolder(@Header("access_token") String token,@Body RequestBody JsonBody);	
	
	/*
	 * 桌面接口(防止修改文件前需要验证密码)
	 */
	@POST("/gateway/basic/uploader/verificationPassword")
	Observable<ResponseBody> verificationPassword(@Header("access_token") String token,@Body RequestBody JsonBody);	
	
	/*
	 * 桌面接口(获取短链地址)
	 */
	@POST("/gateway/basic/uploader/getShareInfo")
	Observable<ResponseBody> getShareInfo(@Header("access_token") String token,@Body RequestBody JsonBody);	
	
	/*
	 * 课后接口(添加提问和习题)
	 */
	@POST("/gateway/basic/deliverClass/add/question/info")
	Observable<ResponseBody> addQuestionInfo(@Header("access_token") String token,@Body RequestBody JsonBody);	
	
	
	
	
	/*
	 * 课后接口(获取课程记录)
	 */
	@POST("/gateway/basic/deliverClass/hero/get/course/record")
	Observable<ResponseBody> getCourseRecord(@Header("access_token") String token,@Body RequestBody JsonBody);

	/*
	 * 课后接口(删除课程记录)
	 */
	@POST("/gateway/basic/deliverClass/hero/del/course/record")
	Observable<ResponseBody> delCourseRecord(@Header("access_token") String token,@Body RequestBody JsonBody);
	
	
	
	
	/*
	 * 云文件（烂笔接口）
	 */
	@POST("/snapshots/newadd")
	Observable<ResponseBody> addBdSnap(@Body RequestBody JsonBody);	
	/**
	 * WXSnapClient reaches this one path with three body shapes. getBoardSnapById sends an "id"
	 * array with "roomid". getBoardSnapByPage sends "roomid", "officeid" and an integer "page".
	 * getBoardSnapByUuid sends "roomid", "officeid", "page" as a string, plus "uuidone" and
	 * "uuidtwo". Like the other snapshot calls it takes no access_token header, so the body alone
	 * names the room and page.
	 */
	@POST("/snapshots/newselect")
	Observable<ResponseBody> selectBdSnap(@Body RequestBody JsonBody);	
	/**
	 * WXSnapClient calls this delete path with four body shapes that differ only in which keys are
	 * present. The shapes are: an "id" array plus "roomid"; "roomid", "officeid" and "page";
	 * "roomid" and "officeid"; or "roomid" alone. Callers choose the scope by choosing the
	 * WXSnapClient method, not by a flag in the body.
	 */
	@POST("/snapshots/newdelete")
	Observable<ResponseBody> deleteBdSnap(@Body RequestBody JsonBody);
	/**
	 * getBoardSnapPageNos calls this with a body of only "roomid" and "officeid". It is the one
	 * snapshot query whose body carries neither a page nor an id.
	 */
	@POST("/snapshots/newselectpage")
	Observable<ResponseBody> selectBdSnapPageNos(@Body RequestBody JsonBody);
	/**
	 * getBoardSnapByPageZip uses this path with the same body as getBoardSnapByPage, which goes to
	 * newselect instead. getBoardSnapByLast also uses it and adds "status" as the decimal string
	 * of its int argument, so 1 becomes "1". Whatever comes back is still read whole as text by
	 * the caller's map step.
	 */
	@POST("/snapshots/selectzippage")
	Observable<ResponseBody> selectBdSnapZip(@Body RequestBody JsonBody);
	/*
	 * 班课结对接口
	 */
	/*
   	 * 结对班课管理
   	 */
	@POST("/gateway/basic/pairCourse/deletePairCourse")
	Observable<ResponseBody> deleteCourse(@Header("access_token") String token,@Query("deliverId") String deliverId);	
	/*
	 * 班课客户端申请解绑课程
	 */
	@POST("/gateway/basic/pairCourse/client/apply/cancel")
	Observable<ResponseBody> coursseCancel(@Header("access_token") String token,@Body RequestBody JsonBody);	
	/*
	 * 班课客户端操作
	 */
	@POST("/gateway/basic/pairCourse/client/operate")
	Observable<ResponseBody> clientOperate(@Header("access_token") String token,@Body RequestBody JsonBody);	
	/*
	 * 班课客户端申请绑定的离线定时器
	 */
	@POST("/gateway/basic/pairCourse/client/apply")
	Observable<ResponseBody> courseApply(@Header("access_token") String token,@Body RequestBody JsonBody);	
	/*
	 * 客户端申请延课
	 */
	@POST("/gateway/basic/pairCourse/client/extend/course")
	Observable<ResponseBody> coursseExtend(@Header("access_token") String token,@Body RequestBody JsonBody);	
	/*
	 * 结对班课客户端房间信息修改
	 */
	@POST("/gateway/basic/pairCourse/client/room/modify")
	Observable<ResponseBody> roomInfoModify(@Header("access_token") String token,@Body RequestBody JsonBody);	
	/*
	 * 班课教师端和学生端通过身份证，和回来，验证密码接口
	 */
	@POST("/gateway/basic/pairCourse/client/password/valid")
	Observable<ResponseBody> passwordValid(@Header("access_token") String token,@Body RequestBody JsonBody);	
	/*
	 * 班课教师端和学生端验证班课是否有效
	 */
	@POST("/gateway/basic/pairCourse/client/valid/course")
	Observable<ResponseBody> validCourse(@Header("access_token") String token,@Body RequestBody JsonBody);	
	
	/*
	 * 班课邮件接口
	 */
	@POST("/gateway/user/user/send/email")
	Observable<ResponseBody> sendEmailCode(@Header("access_token") String token, @Body RequestBody JsonBody);
	/*
	 * 绑定邮箱
	 */
	@POST("/gateway/user/edu/bind/email/address")
	Observable<ResponseBody> bindEmailAddress(@Header("access_token") String token, @Body RequestBody JsonBody);
	
	/*
	 * 解绑邮箱
	 */
	@POST("/gateway/user/edu/unbind/email/address")
	Observable<ResponseBody> unbindEmailAddress(@Header("access_token") String token, @Body RequestBody JsonBody);
	
	/*
	 * 用户协议
	 */
	//客户端查询用户协议
	@POST("/gateway/basic/userAgreement/hero/userAgreement")
	Observable<ResponseBody> userAgreement(@Header("access_token") String token, @Query("pfid") String pfid, @Query("type") int type);	
	//客户端查询隐私协议
	@POST("/gateway/basic/userAgreement/hero/privacyAgreement")
	Observable<ResponseBody> privacyAgreement(@Header("access_token") String token, @Query("pfid") String pfid, @Query("type") int type);
	
	/*
	 * 在线鲜花
	 */
	@POST("/gateway/interactive/netChat/heart/netChat/")
	Observable<ResponseBody> heartNetChat(@Header("access_token") String token, @Body RequestBody JsonBody);
	
	
	
	/*
	 * 信息转化现
	 */
	@POST("/transition")
	Observable<ResponseBody> transition(@Body RequestBody file);
	
	/*
	 * file转化pdf
	 */
	@POST("/oss/wordChangePdf")
	Observable<ResponseBody> wordChangePdf(@Body RequestBody file);
	
	/*
	 * oss上传
	 */
	@POST("/oss/osstest")
	Observable<ResponseBody> ossUpload(@Body RequestBody file);
	
	/*
	 * oss office接口
	 */
	@POST("/oss/wxoffice")
	Observable<ResponseBody> ossOffice(@Body RequestBody file);

}
