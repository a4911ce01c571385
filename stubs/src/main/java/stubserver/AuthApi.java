/*
 * Stand-in backend (see StubServer): login with the app's AES password, phone codes, WeChat
 * accounts, user info, the user's projects and role, and the app version.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Puts the login, account, project and version routes on the server. Routes added with s.open read
 * only the request, while those added with s.auth also read r.user, the caller's user record.
 */
final class AuthApi {

    /** the key the app encrypts login passwords with */
    static final String AES_KEY = "YOUR_AES_KEY_16B";
    /**
     * Sent by the WeChat login when no user has the openid behind the given code.
     */
    static final int CODE_WX_UNBOUND = 3002;

    private AuthApi() {
    }

    static void register(StubServer s) {
        s.open("/alvivik-api/app/login", r -> {
            JsonObject user = find(s, "loginName", r.param("username"));
            String pwd;
            try {
                // A password that is not valid Base64 or does not decrypt gets the same error 1001
                // as a wrong password, so the reply never tells which check failed.
                pwd = decrypt(r.param("password"));
            } catch (Exception e) {
                throw new StubServer.ApiError(1001, "用户名或密码错误");
            }
            if (user == null || !user.get("password").getAsString().equals(pwd)) {
                throw new StubServer.ApiError(1001, "用户名或密码错误");
            }
            return token(s, user);
        });
        s.open("/alvivik-api/app/sms/code", r -> {
            String mobile = r.param("mobile");
            if (find(s, "mobile", mobile) == null) {
                throw new StubServer.ApiError(1002, "手机号未注册");
            }
            // The code is padded to six digits, e.g. a draw of 4271 gives "004271". A new request
            // for the same mobile replaces the earlier code.
            String code = String.format("%06d", new Random().nextInt(1000000));
            s.smsCodes.put(mobile, code);
            StubServer.log("验证码 " + mobile + ": " + code);
            return null;
        });
        s.open("/alvivik-api/app/sms/login", r -> {
            String mobile = r.param("mobile");
            String code = s.smsCodes.get(mobile);
            JsonObject user = find(s, "mobile", mobile);
            if (user == null || code == null || !code.equals(r.param("smsCode"))) {
                throw new StubServer.ApiError(1003, "验证码错误");
            }
            // The code is removed only after a successful login, so it works once. A wrong guess
            // leaves it valid.
            s.smsCodes.remove(mobile);
            return token(s, user);
        });
        s.open("/alvivik-api/app/wx/login", r -> {
            JsonObject user = find(s, "wxOpenId", openId(s, r.param("code")));
            if (user == null) {
                throw new StubServer.ApiError(CODE_WX_UNBOUND, "微信未绑定帐号");
            }
            return token(s, user);
        });
        s.auth("/alvivik-api/app/wx/bind", r -> {
            String openId = openId(s, r.param("code"));
            if (find(s, "wxOpenId", openId) != null) {
                throw new StubServer.ApiError(1005, "该微信已绑定其他帐号");
            }
            // The openid is written into r.user itself, not into a copy.
            r.user.addProperty("wxOpenId", openId);
            return null;
        });
        s.auth("/alvivik-api/app/user/info", r -> {
            // The reply is a deep copy, so removing the password and openid does not strip them
            // from r.user.
            JsonObject user = r.user.deepCopy();
            user.remove("password");
            user.remove("wxOpenId");
            return user;
        });
        s.auth("/alvivik-api/app/project/byUser", r -> {
            JsonArray projects = new JsonArray();
            // Each project id in the user's list is looked up in turn, so the result keeps the
            // list's order.
            for (JsonElement id : r.user.getAsJsonArray("projects")) {
                projects.add(s.byId("projects", id.getAsString()));
            }
            return projects;
        });
        s.auth("/alvivik-api/app/user/role", r -> {
            JsonObject roles = r.user.getAsJsonObject("roles");
            JsonElement role = roles == null ? null : roles.get(r.param("projectCode"));
            // Gives true only when the user's roles hold an entry for projectCode that is true.
            // Missing roles or a missing entry give false.
            return role != null && role.getAsBoolean();
        });
        s.open("/alvivik-api/app/version", r -> {
            JsonObject version = s.data.getAsJsonObject("version").deepCopy();
            version.addProperty("downloadUrl", "http://" + r.host + "/" + version.remove("file").getAsString());
            return version;
        });
    }

    static String decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key is the UTF-8 bytes of AES_KEY, and AES accepts only 16, 24 or 32 of them.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** the user whose field has this non-empty value, or null */
    static JsonObject find(StubServer s, String field, String value) {
        // A null or empty value matches no one, so users without the field are never found by it.
        // When several users match, the first one wins.
        JsonArray found = value == null || value.isEmpty() ? new JsonArray() : s.where("users", Map.of(field, value));
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** the openid behind a WeChat code this server issued; any other code is refused */
    private static String openId(StubServer s, String code) throws StubServer.ApiError {
        // wxCodes maps each issued code to an openid. Codes are not removed after use.
        JsonElement openId = s.data.getAsJsonObject("wxCodes").get(code);
        if (openId == null) {
            throw new StubServer.ApiError(1004, "微信授权码无效");
        }
        return openId.getAsString();
    }

    private static JsonObject token(StubServer s, JsonObject user) {
        JsonObject token = new JsonObject();
        String jwt = s.issueToken(user);
        // The same token is sent under both names.
        token.addProperty("jwt_token", jwt);
        token.addProperty("access_token", jwt);
        return token;
    }
}
