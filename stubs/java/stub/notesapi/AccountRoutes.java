// Account area of the NotesAPI stand-in: login (by name / job number or by mobile), SMS codes, unlocking, password change, phone binding.
package stub.notesapi;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

import static stub.notesapi.NotesApiServer.answer;
import static stub.notesapi.NotesApiServer.fail;
import static stub.notesapi.NotesApiServer.isEmpty;
import static stub.notesapi.NotesApiServer.ok;
import static stub.notesapi.NotesApiServer.str;

/**
 * A user record in seed.json "users" carries the field names of CreateCountEntity.UserinfoBean
 * (username, jobnumber, mobile, ou1, ou2, dept = cost centre, position, positiongrade, lockout
 * "0"/"1", errorno = wrong passwords in a row, token, ...) plus "password" and "mustchangepwd".
 *
 * <p>Answers (all are {"code":int,"msg":String,...}; code 1 = success):
 * <ul>
 *   <li>NotesLogin / MobileLogin -> CreateCountEntity {code, msg, userinfo{...}}: 1 logged in
 *   (userinfo filled, new token), 2 no phone bound, 3 account locked, 4 password must be changed,
 *   0 refused (unknown user, wrong password).</li>
 *   <li>appusername -> AppusernameEntity {code, msg, username}.</li>
 *   <li>verifyRegistReCode, verifyRegistCode, NotesAppUnlock, NotesTellNo -> CreateCountEntity
 *   {code, msg}.</li>
 *   <li>NotesUnlock -> NotesUnlockEntity {code, msg}.</li>
 *   <li>NotesChangePassword -> ChangePassWordEntity {code, msg}.</li>
 * </ul>
 * An SMS code stays valid for 5 minutes and may be used more than once (the unlock screen sends
 * the same code to NotesAppUnlock and then NotesUnlock); asking again replaces it.
 */
final class AccountRoutes {
    /** Wrong passwords in a row that lock the account. */
    static final int MAX_WRONG = 5;
    private static final String MOBILE_RE = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(14[57])|(19[0-9]))\\d{8}$";

    private AccountRoutes() {
    }

    static void register(NotesApiServer s) {
        // params: mobile (the name or job number typed), password, PhoneAppType, PhoneDeviceBrand, ...
        s.route("/main/NotesLogin", p -> login(s, s.user(p.get("mobile")), p, "用户名不存在"));
        // params: mobile (an 11-digit phone), password, ...
        s.route("/main/MobileLogin", p -> login(s, s.userByMobile(p.get("mobile")), p, "该手机号未绑定账号"));

        // params: mobile -> {code, msg, username}
        s.route("/main/appusername", p -> {
            JsonObject u = s.userByMobile(p.get("mobile"));
            if (u == null) return fail("该手机号未绑定任何账号");
            JsonObject o = ok("已找到用户" + str(u, "username"));
            o.addProperty("username", str(u, "username"));
            return o;
        });

        // Code for a phone already bound to an account (unlock, change password). params: mobile, token
        s.route("/main/verifyRegistReCode", p -> {
            String mobile = p.get("mobile");
            if (s.userByMobile(mobile) == null) return fail("该手机号未绑定任何账号");
            s.sendCode(mobile);
            return ok("验证码已发送");
        });

        // Code for a phone about to be bound. params: mobile
        s.route("/main/verifyRegistCode", p -> {
            String mobile = p.getOrDefault("mobile", "").trim();
            if (!mobile.matches(MOBILE_RE)) return fail("手机号格式不正确");
            if (s.userByMobile(mobile) != null) return fail("该手机号已绑定其他账号");
            s.sendCode(mobile);
            return ok("验证码已发送");
        });

        // Unlock the app account. params: mobile, code
        s.route("/main/NotesAppUnlock", p -> {
            JsonObject u = s.userByMobile(p.get("mobile"));
            if (u == null) return fail("该手机号未绑定任何账号");
            String bad = s.checkCode(p.get("mobile"), p.get("code"));
            if (bad != null) return fail(bad);
            boolean wasLocked = "1".equals(str(u, "lockout"));
            unlock(u);
            return ok(wasLocked ? "账号解锁成功" : "账号未锁定，可直接登录");
        });

        // Unlock the Notes password. params: username, mobile, code
        s.route("/main/NotesUnlock", p -> {
            JsonObject u = s.userByMobile(p.get("mobile"));
            if (u == null) return fail("该手机号未绑定任何账号");
            if (!isEmpty(p.get("username")) && !p.get("username").trim().equals(str(u, "username"))) {
                return fail("用户名与手机号不匹配");
            }
            String bad = s.checkCode(p.get("mobile"), p.get("code"));
            if (bad != null) return fail(bad);
            unlock(u);
            return ok("Notes密码解锁成功");
        });

        // params: mobile, repassword, code, name
        s.route("/main/NotesChangePassword", p -> {
            JsonObject u = s.userByMobile(p.get("mobile"));
            if (u == null) return fail("该手机号未绑定任何账号");
            if (!isEmpty(p.get("name")) && s.user(p.get("name")) != u) return fail("用户名与手机号不匹配");
            String bad = s.checkCode(p.get("mobile"), p.get("code"));
            if (bad != null) return fail(bad);
            String pwd = p.getOrDefault("repassword", "").trim();
            if (pwd.length() < 6) return fail("新密码不能少于6位");
            u.addProperty("password", pwd);
            u.addProperty("mustchangepwd", false);
            u.addProperty("errorno", "0");
            u.addProperty("token", ""); // logged out everywhere
            return ok("密码修改成功，请重新登录");
        });

        // Bind a phone. params: mobile, password, code, username (the name or job number typed at login)
        s.route("/main/NotesTellNo", p -> {
            JsonObject u = s.user(p.get("username"));
            if (u == null) return fail("用户名不存在");
            if (!str(u, "password").equals(p.getOrDefault("password", ""))) return fail("密码错误");
            String mobile = p.getOrDefault("mobile", "").trim();
            if (!mobile.matches(MOBILE_RE)) return fail("手机号格式不正确");
            JsonObject other = s.userByMobile(mobile);
            if (other != null && other != u) return fail("该手机号已绑定其他账号");
            String bad = s.checkCode(mobile, p.get("code"));
            if (bad != null) return fail(bad);
            u.addProperty("mobile", mobile);
            return ok("手机号绑定成功");
        });
    }

    private static void unlock(JsonObject u) {
        u.addProperty("lockout", "0");
        u.addProperty("errorno", "0");
    }

    private static Object login(NotesApiServer s, JsonObject u, Map<String, String> p, String unknown) {
        if (isEmpty(p.get("mobile"))) return fail("请输入用户名或手机号");
        if (u == null) return fail(unknown);
        if ("1".equals(str(u, "quit"))) return fail("该账号已离职停用");
        if ("1".equals(str(u, "lockout"))) return answer(3, "账号已锁定，请先解锁");
        if (!str(u, "password").equals(p.getOrDefault("password", ""))) {
            int wrong = parse(str(u, "errorno")) + 1;
            u.addProperty("errorno", String.valueOf(wrong));
            if (wrong >= MAX_WRONG) {
                u.addProperty("lockout", "1");
                return answer(3, "密码连续错误" + MAX_WRONG + "次，账号已锁定");
            }
            return fail("用户名或密码错误，还可尝试" + (MAX_WRONG - wrong) + "次");
        }
        u.addProperty("errorno", "0");
        if (isEmpty(str(u, "mobile"))) return answer(2, "账号未绑定手机号，请先绑定");
        if (u.has("mustchangepwd") && u.get("mustchangepwd").getAsBoolean()) return answer(4, "密码已过期，请修改密码");

        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        u.addProperty("logonday", NotesApiServer.today());
        u.addProperty("phoneapptype", p.getOrDefault("PhoneAppType", ""));
        u.addProperty("phonedevicebrand", p.getOrDefault("PhoneDeviceBrand", ""));
        u.addProperty("phonesystemmodel", p.getOrDefault("PhoneSystemModel", ""));
        u.addProperty("phonesystemdevice", p.getOrDefault("PhoneSystemDevice", ""));
        u.addProperty("phonesystemversion", p.getOrDefault("PhoneSystemVersion", ""));

        JsonObject info = u.deepCopy();
        info.remove("password");
        info.remove("mustchangepwd");
        JsonObject o = ok("登录成功");
        o.add("userinfo", info);
        return o;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
