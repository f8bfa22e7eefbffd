/*
 * App server stand-in (see AppServer): remote config, the user's profile, SMS codes, login,
 * register, password reset and the OAID report.
 */
package standin.server;

import com.fasterxml.jackson.databind.node.ObjectNode;

import standin.server.AppServer.BadRequest;
import standin.server.AppServer.Call;
import standin.server.AppServer.Reply;

final class UserApi {
    /** result.code the app reads as "user not registered" */
    static final int NOT_REGISTERED = 90040;

    static final String SMS_LOGIN = "10000";
    static final String SMS_REGISTER = "10001";
    static final String SMS_PASSWORD = "10002";
    static final String SMS_PHONE_OLD = "10003";
    static final String SMS_PHONE_NEW = "10004";

    /** verify_code "model": 1 password reset, 2 register, 4 phone change */
    static final String MODEL_PASSWORD = "1";
    static final String MODEL_REGISTER = "2";
    static final String MODEL_CHANGE_PHONE = "4";

    private UserApi() {
    }

    static void register(AppServer server) {
        server.route("/apiv1/Version/version_config", UserApi::config);
        server.route("/apiv1/User/get_user_info", UserApi::userInfo);

        server.route("/Apiv1/Sendsms/send_login_code", call -> sendCode(call, SMS_LOGIN));
        server.route("/apiv1/Sendsms/send_register_code", call -> sendCode(call, SMS_REGISTER));
        server.route("/Sendsms/send_password_code", call -> sendCode(call, SMS_PASSWORD));
        server.route("/Apiv1/Sendsms/change_phone_one_code", call -> sendCode(call, SMS_PHONE_OLD));
        server.route("/Apiv1/Sendsms/change_phone_two_code", call -> sendCode(call, SMS_PHONE_NEW));
        server.route("/apiv1/Sendsms/verify_code", UserApi::verifyCode);

        server.route("/apiv1/User/password_login", UserApi::passwordLogin);
        server.route("/Apiv1/User/verify_code_login", UserApi::codeLogin);
        server.route("/apiv1/User/register", UserApi::registerUser);
        server.route("/apiv1/User/user_find_password", UserApi::findPassword);
        server.route("/apiv1/promotion/user_oaid", UserApi::oaid);
    }

    // ---------------------------------------------------------------- config

    /**
     * {platform, version} -> the config reply, with this server as API, image and upload host, and
     * the update advice for the client's version: 2 (must) below force_below_version, 1 (may)
     * below version, else 0.
     */
    static Reply config(Call call) {
        ObjectNode config = call.store.config.deepCopy();
        String base = call.server.baseUrl();
        config.put("base_url", base);
        config.put("qiniu_http_url", base);
        config.put("qiniu_https_url", base);
        config.put("qiniu_upload_http_url", base);
        config.put("qiniu_upload_https_url", base);
        for (String key : new String[]{"welcome_pic", "share_url", "process_url", "contact_url"}) {
            if (config.hasNonNull(key)) {
                config.put(key, call.url(config.get(key).asText()));
            }
        }
        ObjectNode version = (ObjectNode) config.with("version");
        String latest = version.path("version").asText("0");
        String forceBelow = version.path("force_below_version").asText("0");
        version.remove("force_below_version");
        String client = call.param("version");
        int update = 0;
        if (client != null) {
            if (compareVersions(client, forceBelow) < 0) {
                update = 2;
            } else if (compareVersions(client, latest) < 0) {
                update = 1;
            }
        }
        version.put("update", update);
        if (version.hasNonNull("download_url")) {
            version.put("download_url", call.url(version.get("download_url").asText()));
        }
        return Reply.ok(config);
    }

    static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? number(pa[i]) : 0;
            int y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- profile

    static Reply userInfo(Call call) {
        return Reply.ok(profile(call, call.requireUser()));
    }

    /** The user as UserProfileBean reads it (no password, no tokens). */
    static ObjectNode profile(Call call, ObjectNode user) {
        ObjectNode profile = user.deepCopy();
        profile.remove("password");
        profile.remove("oaid");
        profile.put("id", user.path("id").asText());
        String head = user.path("head_img").asText("");
        profile.put("head_img_url", head.isEmpty() ? "" : call.url(head));
        return profile;
    }

    // ---------------------------------------------------------------- SMS codes

    /**
     * {code, mobile, type}: makes a code for this number and purpose. Login and password codes go
     * only to registered numbers, register codes only to new ones; the phone-change codes need the
     * user, the first to their own number, the second to a number not yet registered.
     */
    static Reply sendCode(Call call, String type) {
        String mobile = mobile(call);
        ObjectNode owner = call.store.userByMobile(mobile);
        switch (type) {
            case SMS_LOGIN:
            case SMS_PASSWORD:
                registered(call, mobile);
                break;
            case SMS_REGISTER:
                if (owner != null) {
                    return Reply.fail("\u8be5\u624b\u673a\u53f7\u5df2\u6ce8\u518c");
                }
                break;
            case SMS_PHONE_OLD:
                if (owner != call.requireUser()) {
                    return Reply.fail("\u4e0d\u662f\u5f53\u524d\u7ed1\u5b9a\u7684\u624b\u673a\u53f7");
                }
                break;
            case SMS_PHONE_NEW:
                call.requireUser();
                if (owner != null) {
                    return Reply.fail("\u8be5\u624b\u673a\u53f7\u5df2\u6ce8\u518c");
                }
                break;
            default:
                break;
        }
        String code = call.store.newSmsCode(type, mobile);
        AppServer.log("SMS to " + mobile + " (" + type + "): " + code);
        return Reply.ok(null);
    }

    /**
     * {code, model, mobile, verifycode}: checks the code sent for the model's purpose and answers
     * a rand_string that proves it to register, password reset or phone change.
     */
    static Reply verifyCode(Call call) {
        String mobile = mobile(call);
        String model = call.required("model", "\u53c2\u6570\u9519\u8bef");
        String code = call.required("verifycode", "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
        String[] types;
        switch (model) {
            case MODEL_PASSWORD:
                types = new String[]{SMS_PASSWORD};
                break;
            case MODEL_REGISTER:
                types = new String[]{SMS_REGISTER};
                break;
            case MODEL_CHANGE_PHONE:
                types = new String[]{SMS_PHONE_OLD, SMS_PHONE_NEW};
                break;
            default:
                return Reply.fail("\u53c2\u6570\u9519\u8bef");
        }
        if (!call.store.useSmsCode(mobile, code, types)) {
            return Reply.fail("\u9a8c\u8bc1\u7801\u9519\u8bef");
        }
        ObjectNode data = AppServer.JSON.createObjectNode();
        data.put("rand_string", call.store.newRandString(model, mobile));
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- login, register, password

    /** {code, mobile, password} -> {token, id} when the number is registered with that password. */
    static Reply passwordLogin(Call call) {
        String mobile = mobile(call);
        String password = call.required("password", "\u8bf7\u8f93\u5165\u5bc6\u7801");
        ObjectNode user = registered(call, mobile);
        if (!password.equals(user.path("password").asText())) {
            return Reply.fail("\u5bc6\u7801\u9519\u8bef");
        }
        return Reply.ok(loginInfo(call, user));
    }

    /** {code, mobile, verifycode} -> {token, id} with the login code last sent to that number. */
    static Reply codeLogin(Call call) {
        String mobile = mobile(call);
        String code = call.required("verifycode", "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
        ObjectNode user = registered(call, mobile);
        if (!call.store.useSmsCode(mobile, code, SMS_LOGIN)) {
            return Reply.fail("\u9a8c\u8bc1\u7801\u9519\u8bef");
        }
        return Reply.ok(loginInfo(call, user));
    }

    /**
     * {code, rand_string, type, mobile, nick_name, password}: a new user for a number whose
     * register code was checked; answers {token, id} as a login does.
     */
    static Reply registerUser(Call call) {
        String mobile = mobile(call);
        String password = call.required("password", "\u8bf7\u8f93\u5165\u5bc6\u7801");
        if (call.store.userByMobile(mobile) != null) {
            return Reply.fail("\u8be5\u624b\u673a\u53f7\u5df2\u6ce8\u518c");
        }
        if (!call.store.useRandString(call.param("rand_string"), MODEL_REGISTER, mobile)) {
            return Reply.fail("\u9a8c\u8bc1\u7801\u5df2\u5931\u6548");
        }
        ObjectNode user = newUser(call, mobile, password);
        String nick = call.param("nick_name");
        user.put("nick_name", nick != null ? nick : mobile);
        user.put("user_name", nick != null ? nick : mobile);
        call.store.users.add(user);
        return Reply.ok(loginInfo(call, user));
    }

    /** {mobile, code, password, rand_string}: a new password for a number whose reset code was checked. */
    static Reply findPassword(Call call) {
        String mobile = mobile(call);
        String password = call.required("password", "\u8bf7\u8f93\u5165\u5bc6\u7801");
        ObjectNode user = registered(call, mobile);
        if (!call.store.useRandString(call.param("rand_string"), MODEL_PASSWORD, mobile)) {
            return Reply.fail("\u9a8c\u8bc1\u7801\u5df2\u5931\u6548");
        }
        user.put("password", password);
        return Reply.ok(null);
    }

    /** {oaid}: kept with the user when the call has one. */
    static Reply oaid(Call call) {
        String oaid = call.param("oaid", "");
        ObjectNode user = call.user();
        ObjectNode record = AppServer.JSON.createObjectNode();
        record.put("oaid", oaid);
        if (user != null) {
            record.put("user_id", user.path("id").asInt());
            user.put("oaid", oaid);
        }
        call.store.oaids.add(record);
        return Reply.ok(null);
    }

    // ---------------------------------------------------------------- helpers

    /** The mobile parameter: required, 11 digits starting with 1. */
    static String mobile(Call call) {
        String mobile = call.required("mobile", "\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
        if (!mobile.matches("1\\d{10}")) {
            throw new BadRequest("\u624b\u673a\u53f7\u683c\u5f0f\u9519\u8bef");
        }
        return mobile;
    }

    /** The user of this number; an unknown number fails the call with NOT_REGISTERED. */
    private static ObjectNode registered(Call call, String mobile) {
        ObjectNode user = call.store.userByMobile(mobile);
        if (user == null) {
            throw new BadRequest(NOT_REGISTERED, "\u7528\u6237\u672a\u6ce8\u518c");
        }
        return user;
    }

    private static ObjectNode loginInfo(Call call, ObjectNode user) {
        ObjectNode info = AppServer.JSON.createObjectNode();
        info.put("token", call.store.issueToken(user));
        info.put("id", user.path("id").asInt());
        return info;
    }

    /** A user as the seed's users are, with a fresh id: not yet a verified buyer. */
    private static ObjectNode newUser(Call call, String mobile, String password) {
        ObjectNode user = AppServer.JSON.createObjectNode();
        user.put("id", call.store.nextId());
        user.put("mobile", mobile);
        user.put("password", password);
        user.put("code", "86");
        user.put("type", "buyer");
        user.put("head_img", "");
        user.put("province", "");
        user.put("city", "");
        user.put("cash_deposit", "0.00");
        user.put("integral", "0");
        user.put("buyer_type", 0);
        user.put("buyer_type_bail", "0");
        user.put("open_personal_buyer", "0");
        user.put("is_buyer_veryfy", "0");
        user.put("veryfy_type", "0");
        user.put("authentication", "0");
        user.put("need_authentication", "0");
        user.put("is_ignore_cash_deposit", "0");
        return user;
    }
}
