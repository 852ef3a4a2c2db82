/*
 * Stand-in for the course platform's account service (/gateway/user/...): phone check, SMS
 * captchas, registration (fields AES/ECB encrypted with the app's registration key), login and
 * organisation login issuing access tokens, account read/modify, phone and password changes, mail
 * binding, QR-code login and the agreement texts. State lives in the public maps below.
 */
package platform;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static platform.Platform.body;
import static platform.Platform.fail;
import static platform.Platform.ok;

public class AccountApi {

    /** The registration fields' AES key, shared with the app. */
    private static final byte[] KEY = "wxrtcsRegKey2020".getBytes(StandardCharsets.UTF_8);

    public static class Account {
        public String uuid = UUID.randomUUID().toString();
        public String username;
        public String password;
        public String name;
        public String sex = "1";
        public String headPath = "";
        public String roleId = "3";
        public String roleLevel = "3";
        public String schoolId = "school-1";
        public String schoolname = "实验学校";
        public String isAdmin = "0";
        public String email = "";
        public String mailAuthCode;
    }

    /** Accounts by phone number (the user name). */
    public final Map<String, Account> byPhone = new ConcurrentHashMap<>();
    /** The last SMS captcha sent to each phone, as the phone would receive it. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** The last code mailed to each address. */
    public final Map<String, String> mailCodes = new ConcurrentHashMap<>();
    /** Access token -> account uuid. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Organisation id -> uuid of the account that organisation login logs into. */
    public final Map<String, String> organs = new ConcurrentHashMap<>();
    /** Scanned QR code ids -> uuid of the account that confirmed them. */
    public final Map<String, String> qrLogins = new ConcurrentHashMap<>();
    public final JSONArray feedback = new JSONArray();
    /** The texts of the user agreement and the privacy policy (HTML). */
    public String userAgreement = "<p>用户协议</p>";
    public String privacyAgreement = "<p>隐私政策</p>";

    private final SecureRandom random = new SecureRandom();

    public Account add(String phone, String password, String name) {
        Account a = new Account();
        a.username = phone;
        a.password = password;
        a.name = name;
        byPhone.put(phone, a);
        return a;
    }

    public Account byId(String uuid) {
        for (Account a : byPhone.values()) {
            if (a.uuid.equals(uuid)) {
                return a;
            }
        }
        return null;
    }

    /** The account whose token the request carries, or null. */
    public Account user(PlatformServer.Req req) {
        String token = req.header("access_token");
        return token == null || !tokens.containsKey(token) ? null : byId(tokens.get(token));
    }

    void register(PlatformServer s) {
        s.route("POST", "/gateway/user/user/hero/phone/isUse", req -> {
            JSONObject r = new JSONObject();
            r.put("code", 200);
            r.put("msg", "成功");
            r.put("data", byPhone.containsKey(body(req).getString("username")) ? "1" : "0");
            return PlatformServer.Reply.json(r.toJSONString());
        });
        s.route("POST", "/gateway/user/edu/cloud/v3/send/register/sms/captcha", req -> sendSms(body(req).getString("phoneNumber")));
        s.route("GET", "/gateway/user/user/getForgetPassCode/*", req -> {
            String phone = req.path.substring(req.path.lastIndexOf('/') + 1);
            if (isPhone(phone) && !byPhone.containsKey(phone)) {
                return fail(500, "用户不存在");
            }
            return sendSms(phone);
        });
        s.route("POST", "/gateway/user/edu/cloud/v3/register/user/by/phoneNumber", req -> {
            JSONObject b = body(req);
            String phone = decrypt(b.getString("phoneNumber"));
            if (!checkSms(phone, decrypt(b.getString("captcha")))) {
                return fail(500, "验证码错误");
            }
            if (byPhone.containsKey(phone)) {
                return fail(500, "数据已存在");
            }
            smsCodes.remove(phone);
            add(phone, decrypt(b.getString("password")), phone);
            return ok(null);
        });
        s.route("POST", "/gateway/user/user/hero/check/registerCode", req -> checkCode(body(req)));
        s.route("POST", "/gateway/user/user/check/forgetPasswordCode", req -> checkCode(body(req)));
        s.route("POST", "/gateway/user/user/app/forgetPassUpdate", req -> {
            JSONObject b = body(req);
            Account a = byPhone.get(b.getString("username"));
            if (a == null) {
                return fail(500, "用户不存在");
            }
            if (!checkSms(a.username, b.getString("code"))) {
                return fail(500, "验证码错误");
            }
            smsCodes.remove(a.username);
            a.password = b.getString("password");
            return ok(null);
        });
        s.route("POST", "/gateway/user/user/login", req -> {
            JSONObject b = body(req);
            Account a = byPhone.get(b.getString("username"));
            if (a == null) {
                return fail(500, "账号不存在");
            }
            if (!a.password.equals(b.getString("password"))) {
                return fail(500, "密码错误");
            }
            return login(a);
        });
        s.route("POST", "/gateway/user/edu/cloud/organ/login", req -> {
            Account a = byId(organs.get(String.valueOf(body(req).getString("openId"))));
            return a == null ? fail(2002, "用户不存在") : login(a);
        });
        s.route("POST", "/gateway/user/edu/cloud/get/account/by/userId", req -> {
            if (user(req) == null) {
                return fail(403, "登录已失效");
            }
            Account a = byId(body(req).getString("userId"));
            return a == null ? fail(500, "用户不存在") : ok(userJson(a));
        });
        s.route("POST", "/gateway/user/user/modify/user", req -> {
            Account a = user(req);
            if (a == null) {
                return fail(403, "登录已失效");
            }
            JSONObject b = body(req);
            String phone = b.getString("username");
            if (phone != null && !phone.equals(a.username)) {
                if (byPhone.containsKey(phone)) {
                    return fail(500, "数据已存在");
                }
                byPhone.remove(a.username);
                a.username = phone;
                byPhone.put(phone, a);
            }
            if (b.containsKey("headPath")) {
                a.headPath = b.getString("headPath");
            }
            if (b.containsKey("name")) {
                a.name = b.getString("name");
            }
            if (b.containsKey("sex")) {
                a.sex = b.getString("sex");
            }
            return ok(null);
        });
        s.route("POST", "/gateway/user/user/update/password", req -> {
            Account a = user(req);
            if (a == null) {
                return fail(403, "登录已失效");
            }
            JSONObject b = body(req);
            if (!a.password.equals(b.getString("oldPassword"))) {
                JSONObject r = new JSONObject();
                r.put("code", 500);
                JSONObject e = new JSONObject();
                e.put("errmsg", "原密码错误");
                JSONArray list = new JSONArray();
                list.add(e);
                r.put("errorMsg", list);
                return PlatformServer.Reply.json(r.toJSONString());
            }
            a.password = b.getString("newPassword");
            return ok(null);
        });
        s.route("POST", "/gateway/user/user/send/email", req -> {
            if (user(req) == null) {
                return fail(403, "登录已失效");
            }
            String mail = body(req).getString("emailAddress");
            if (mail == null || !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return fail(500, "邮箱格式不正确");
            }
            mailCodes.put(mail, String.format("%06d", random.nextInt(1000000)));
            return ok(null);
        });
        s.route("POST", "/gateway/user/edu/bind/email/address", req -> {
            Account a = user(req);
            if (a == null) {
                return fail(403, "登录已失效");
            }
            JSONObject b = body(req);
            String mail = b.getString("emailAddress");
            String code = mailCodes.get(String.valueOf(mail));
            if (code == null || !code.equals(b.getString("verCode"))) {
                return fail(500, "验证码错误");
            }
            mailCodes.remove(mail);
            a.email = mail;
            a.mailAuthCode = b.getString("authCode");
            return ok(null);
        });
        s.route("POST", "/gateway/user/edu/unbind/email/address", req -> {
            Account a = user(req);
            if (a == null) {
                return fail(403, "登录已失效");
            }
            if (!a.email.equals(body(req).getString("emailAddress"))) {
                return fail(500, "邮箱未绑定");
            }
            a.email = "";
            a.mailAuthCode = null;
            return ok(null);
        });
        s.route("POST", "/gateway/basic/userAgreement/hero/userAgreement", req -> ok(userAgreement));
        s.route("POST", "/gateway/basic/userAgreement/hero/privacyAgreement", req -> ok(privacyAgreement));
        s.route("POST", "/gateway/user/user/scanQrCode", req -> {
            Account a = user(req);
            if (a == null) {
                return fail(403, "登录已失效");
            }
            String id = String.valueOf(body(req).getString("qrCodeId"));
            if (!id.contains("client_") && !id.contains("device_")) {
                return fail(500, "二维码无效");
            }
            qrLogins.put(id, a.uuid);
            return ok(null);
        });
        s.route("POST", "/gateway/basic/feedbackManage/addFeedback", req -> {
            if (user(req) == null) {
                return fail(403, "登录已失效");
            }
            feedback.add(body(req));
            return ok(null);
        });
    }

    private PlatformServer.Reply sendSms(String phone) {
        if (!isPhone(phone)) {
            return fail(500, "手机号码格式错误");
        }
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return ok(null);
    }

    private boolean checkSms(String phone, String code) {
        return phone != null && code != null && code.equals(smsCodes.get(phone));
    }

    private PlatformServer.Reply checkCode(JSONObject b) {
        return checkSms(b.getString("username"), b.getString("code")) ? ok(null) : fail(500, "验证码错误");
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private PlatformServer.Reply login(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.uuid);
        JSONObject data = new JSONObject();
        data.put("app_token", token);
        data.put("user", userJson(a));
        return ok(data);
    }

    private static JSONObject userJson(Account a) {
        JSONObject u = new JSONObject();
        u.put("uuid", a.uuid);
        u.put("username", a.username);
        u.put("password", a.password);
        u.put("name", a.name);
        u.put("sex", a.sex);
        u.put("headPath", a.headPath);
        u.put("roleId", a.roleId);
        u.put("roleLevel", a.roleLevel);
        u.put("schoolname", a.schoolname);
        u.put("email", a.email);
        u.put("aff", a.schoolId);
        u.put("isAdmin", a.isAdmin);
        return u;
    }

    private static String decrypt(String text) throws Exception {
        if (text == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
