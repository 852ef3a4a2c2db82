package cn.wx.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.wx.net.bean.CreaModyCourseBean;
import cn.wx.net.bean.LoginResp;
import cn.wx.net.bean.PwdSetResp;
import cn.wx.net.bean.ResultBean;
import cn.wx.net.bean.ResultResp;
import cn.wx.net.bean.ResultSnapBean;
import cn.wx.net.bean.UploadResp;
import cn.wx.net.upload.UploadBack;
import cn.wx.net.upload.UploadFileUtil;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import platform.Platform;

/** cn.wx.net as the app calls it, against the platform stand-in on a loopback port. */
@RunWith(RobolectricTestRunner.class)
public class WXClientTest {

    private static final String PHONE = "13800000001";
    private Platform platform;

    @Before
    public void setUp() throws IOException {
        platform = Platform.start();
        NetConfig.setBusinessAddress(platform.server.address());
    }

    @After
    public void tearDown() {
        platform.stop();
    }

    private LoginResp registerAndLogin(String phone, String password) {
        WXClient.getRegCode(phone).blockingFirst();
        String captcha = platform.accounts.smsCodes.get(phone);
        ResultBean reg = JSON.parseObject(WXClient.userReg(password, phone, captcha).blockingFirst(), ResultBean.class);
        assertEquals(reg.getMsg(), "200", reg.getCode());
        LoginResp login = JSON.parseObject(WXClient.userLogin(phone, password).blockingFirst(), LoginResp.class);
        WXClient.getInstance().apptoken = login.getData().getApp_token();
        WXClient.getInstance().userId = login.getData().getUser().getUuid();
        return login;
    }

    @Test
    public void registrationIsEncryptedAsTheServerDecryptsIt() {
        WXClient.getRegCode(PHONE).blockingFirst();
        ResultBean wrong = JSON.parseObject(WXClient.userReg("pw123456", PHONE, "000000x").blockingFirst(), ResultBean.class);
        assertEquals("验证码错误", wrong.getMsg());

        registerAndLogin(PHONE, "pw123456");
        assertEquals("pw123456", platform.accounts.byPhone.get(PHONE).password);
    }

    @Test
    public void tokenIsSentOnceLoggedIn() {
        ResultResp before = JSON.parseObject(WXClient.getMyCourse().blockingFirst(), ResultResp.class);
        assertEquals(403, before.getCode());

        LoginResp login = registerAndLogin(PHONE, "pw123456");
        assertEquals(login.getData().getUser().getUuid(), platform.accounts.tokens.get(login.getData().getApp_token()));
        ResultResp after = JSON.parseObject(WXClient.getMyCourse().blockingFirst(), ResultResp.class);
        assertEquals(200, after.getCode());
        assertTrue(after.getData().contains("noEndList"));

        ResultBean badLogin = JSON.parseObject(WXClient.userLogin("13900000000", "x").blockingFirst(), ResultBean.class);
        assertEquals("账号不存在", badLogin.getMsg());
    }

    @Test
    public void resultRespCarriesDataAndErrorCodes() {
        registerAndLogin(PHONE, "pw123456");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
        long now = System.currentTimeMillis();
        CreaModyCourseBean bean = new CreaModyCourseBean();
        bean.setCourseName("数学");
        bean.setPasswordFlag(1);
        bean.setCoursePassword("1234");
        bean.setTeachStime(f.format(new Date(now + 3600000)));
        bean.setTeachEtime(f.format(new Date(now + 7200000)));
        bean.setDeliverId("");
        ResultResp created = JSON.parseObject(WXClient.createCourse(bean).blockingFirst(), ResultResp.class);
        assertEquals(200, created.getCode());
        String deliverId = created.getData();
        assertTrue(platform.courses.courses.containsKey(deliverId));

        ResultResp clash = JSON.parseObject(WXClient.createCourse(bean).blockingFirst(), ResultResp.class);
        assertEquals(2005, clash.getCode());

        ResultResp wrong = JSON.parseObject(WXClient.passwordValid(deliverId, "9999").blockingFirst(), ResultResp.class);
        assertEquals(1002, wrong.getCode());
        assertEquals("密码错误", wrong.getErrorMsg());
    }

    @Test
    public void updatePasswordReportsErrorList() {
        registerAndLogin(PHONE, "pw123456");
        PwdSetResp wrong = JSON.parseObject(WXClient.updatePassword("new1234", "bad").blockingFirst(), PwdSetResp.class);
        assertEquals("原密码错误", wrong.getErrorMsg().get(0).getErrmsg());
        PwdSetResp ok = JSON.parseObject(WXClient.updatePassword("new1234", "pw123456").blockingFirst(), PwdSetResp.class);
        assertEquals(200, ok.getCode());
        assertNull(ok.getErrorMsg());
    }

    @Test
    public void trackUrlChangeReachesNewHost() {
        NetConfig.setTrackUrl("127.0.0.1", 1);
        WXTrackClient.getInstance();
        NetConfig.setTrackUrl(platform.server.host(), platform.server.port());
        ResultSnapBean time = JSON.parseObject(WXTrackClient.TrackDatetime().blockingFirst(), ResultSnapBean.class);
        assertEquals("200", time.getCode());
        assertTrue(Long.parseLong(time.getData()) > 0);
    }

    @Test
    public void uploadReportsProgressAndReturnsServedUrl() throws Exception {
        File file = File.createTempFile("shot", ".png", new File("target")); // inside the build
        byte[] bytes = new byte[20000];
        bytes[5] = 7;
        Files.write(file.toPath(), bytes);
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<String> reply = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        UploadFileUtil.postFile((current, total, finished) -> done.compareAndSet(false, finished && current == total), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                latch.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                reply.set(response.body().string());
                latch.countDown();
            }
        }, file);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        UploadResp resp = JSON.parseObject(reply.get(), UploadResp.class);
        assertEquals(200, resp.getCode());
        assertTrue(done.get());
        String url = resp.getData().get(0);
        String path = url.substring((platform.server.address() + "/gateway/resDir/").length());
        assertEquals(7, platform.files.stored.get(path)[5]);
    }

    @Test
    public void missingPictureReachesBothFailureCallbacks() throws Exception {
        CountDownLatch latch = new CountDownLatch(2);
        int[] codes = new int[2];
        UploadFileUtil.getBmpFile(platform.server.address() + "/gateway/resDir/upload/none.png", new UploadBack<Bitmap>() {
            @Override
            public void success(Bitmap result) {
                latch.countDown();
            }

            @Override
            public void failed(int errCode) {
                codes[0] = errCode;
                latch.countDown();
            }
        }, new UploadBack<Bitmap>() {
            @Override
            public void success(Bitmap result) {
                latch.countDown();
            }

            @Override
            public void failed(int errCode) {
                codes[1] = errCode;
                latch.countDown();
            }
        });
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        assertEquals(404, codes[0]);
        assertEquals(404, codes[1]);
    }
}
