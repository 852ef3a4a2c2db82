/*
 * Calls the WXClient network methods the way the app does, against a Platform started for each
 * test, with NetConfig's business address pointed at that Platform's server. Each call blocks on
 * the first reply, parses the JSON with fastjson into a response bean, and checks the reply or the
 * account state the Platform holds. registerAndLogin runs captcha, registration and login in that
 * order, then puts the token and user id on the WXClient singleton, where later authenticated
 * calls pick them up.
 */
package cn.wx.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.wx.net.bean.LoginResp;
import cn.wx.net.bean.PwdSetResp;
import cn.wx.net.bean.ResultBean;
import cn.wx.net.bean.ResultResp;
import cn.wx.net.bean.ResultSnapBean;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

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
        // Must run before any WXClient call so that requests reach this test's server rather than
        // a configured host.
        NetConfig.setBusinessAddress(platform.server.address());
    }

    @After
    public void tearDown() {
        platform.stop();
    }

    private LoginResp registerAndLogin(String phone, String password) {
        // blockingFirst waits for the reply, so the Platform has recorded the code before the next
        // line reads it.
        WXClient.getRegCode(phone).blockingFirst();
        // Reads the code from the Platform's record instead of from a text message.
        String captcha = platform.accounts.smsCodes.get(phone);
        ResultBean reg = JSON.parseObject(WXClient.userReg(password, phone, captcha).blockingFirst(), ResultBean.class);
        // The failure message is the Platform's msg; ResultBean carries its code as the string
        // "200".
        assertEquals(reg.getMsg(), "200", reg.getCode());
        LoginResp login = JSON.parseObject(WXClient.userLogin(phone, password).blockingFirst(), LoginResp.class);
        // Sets the singleton's fields as the app does after a login; without them the getMyCourse
        // call gets 403.
        WXClient.getInstance().apptoken = login.getData().getApp_token();
        WXClient.getInstance().userId = login.getData().getUser().getUuid();
        return login;
    }

    @Test
    public void registrationIsEncryptedAsTheServerDecryptsIt() {
        WXClient.getRegCode(PHONE).blockingFirst();
        // "000000x" cannot match the code just issued, so the Platform must answer with its
        // wrong-code message.
        ResultBean wrong = JSON.parseObject(WXClient.userReg("pw123456", PHONE, "000000x").blockingFirst(), ResultBean.class);
        assertEquals("验证码错误", wrong.getMsg());

        registerAndLogin(PHONE, "pw123456");
        // The Platform stores the decrypted password, so equal plain text shows the client's
        // encryption and the server's decryption agree.
        assertEquals("pw123456", platform.accounts.byPhone.get(PHONE).password);
    }

    @Test
    public void tokenIsSentOnceLoggedIn() {
        // Before any login there is no token, so the call is refused with code 403, an int in
        // ResultResp.
        ResultResp before = JSON.parseObject(WXClient.getMyCourse().blockingFirst(), ResultResp.class);
        assertEquals(403, before.getCode());

        LoginResp login = registerAndLogin(PHONE, "pw123456");
        // The Platform maps each issued token to the uuid of the user it was issued for.
        assertEquals(login.getData().getUser().getUuid(), platform.accounts.tokens.get(login.getData().getApp_token()));
        ResultResp after = JSON.parseObject(WXClient.getMyCourse().blockingFirst(), ResultResp.class);
        assertEquals(200, after.getCode());
        assertTrue(after.getData().contains("noEndList"));

        // An unknown phone is parsed as ResultBean because a failed login carries no login data.
        ResultBean badLogin = JSON.parseObject(WXClient.userLogin("13900000000", "x").blockingFirst(), ResultBean.class);
        assertEquals("账号不存在", badLogin.getMsg());
    }

    @Test
    public void updatePasswordReportsErrorList() {
        registerAndLogin(PHONE, "pw123456");
        // Arguments are the new password, then the old one; on failure PwdSetResp carries a list
        // of errors.
        PwdSetResp wrong = JSON.parseObject(WXClient.updatePassword("new1234", "bad").blockingFirst(), PwdSetResp.class);
        assertEquals("原密码错误", wrong.getErrorMsg().get(0).getErrmsg());
        PwdSetResp ok = JSON.parseObject(WXClient.updatePassword("new1234", "pw123456").blockingFirst(), PwdSetResp.class);
        assertEquals(200, ok.getCode());
        // A successful change has no error list at all.
        assertNull(ok.getErrorMsg());
    }

    @Test
    public void trackUrlChangeReachesNewHost() {
        // Port 1 has nothing listening; getInstance builds the track client while this address is
        // set.
        NetConfig.setTrackUrl("127.0.0.1", 1);
        WXTrackClient.getInstance();
        // The call below succeeds only if the already built WXTrackClient uses the address set
        // after it was built.
        NetConfig.setTrackUrl(platform.server.host(), platform.server.port());
        ResultSnapBean time = JSON.parseObject(WXTrackClient.TrackDatetime().blockingFirst(), ResultSnapBean.class);
        assertEquals("200", time.getCode());
        assertTrue(Long.parseLong(time.getData()) > 0);
    }
}
