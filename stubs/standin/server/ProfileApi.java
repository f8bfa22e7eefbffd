/*
 * App server stand-in (see AppServer): the user's own profile (nickname, avatar), the change of
 * the bound phone number and the deletion of the account. The pages the profile screens open
 * (contact us, sale flow, user agreement, privacy policy) are plain files under
 * stubs/standin-data/server/files/ (h5/, H5/), served by AppServer's GET.
 */
package standin.server;

import com.fasterxml.jackson.databind.node.ObjectNode;

import standin.server.AppServer.Call;
import standin.server.AppServer.Reply;

final class ProfileApi {
    /** the longest nickname taken */
    static final int NICKNAME_MAX = 20;

    private ProfileApi() {
    }

    static void register(AppServer server) {
        server.route("/Apiv1/User/change_user_info", ProfileApi::changeUserInfo);
        server.route("/Apiv1/User/change_user_phone", ProfileApi::changeUserPhone);
        server.route("/apiv1/user/user_logout", ProfileApi::deleteAccount);
    }

    /**
     * {nick_name} or {head_img}: a new nickname (not blank, at most NICKNAME_MAX characters) or a
     * new avatar (the key of a file uploaded to this server); get_user_info shows it afterwards.
     */
    static Reply changeUserInfo(Call call) {
        ObjectNode user = call.requireUser();
        boolean hasNick = call.params.containsKey("nick_name");
        boolean hasHead = call.params.containsKey("head_img");
        if (!hasNick && !hasHead) {
            return Reply.fail("\u53c2\u6570\u9519\u8bef");
        }
        String nick = null;
        if (hasNick) {
            nick = call.param("nick_name", "").trim();
            if (nick.isEmpty()) {
                return Reply.fail("\u8bf7\u8f93\u5165\u6635\u79f0");
            }
            if (nick.length() > NICKNAME_MAX) {
                return Reply.fail("\u6635\u79f0\u4e0d\u80fd\u8d85\u8fc7" + NICKNAME_MAX + "\u4e2a\u5b57");
            }
        }
        String head = null;
        if (hasHead) {
            head = call.param("head_img");
            if (head == null || !call.store.hasFile(head)) {
                return Reply.fail("\u5934\u50cf\u4e0d\u5b58\u5728");
            }
        }
        if (nick != null) {
            user.put("nick_name", nick);
            user.put("user_name", nick);
        }
        if (head != null) {
            user.put("head_img", head);
        }
        return Reply.ok(null);
    }

    /**
     * {code, mobile, rand_string1, rand_string2}: binds the user to a new number. rand_string1 must
     * prove a phone-change code check (verify_code model 4) of the user's current number,
     * rand_string2 one of the new number, which no user may hold yet. Both are used up; the old
     * number no longer logs in, the new one does (with the same password).
     */
    static Reply changeUserPhone(Call call) {
        ObjectNode user = call.requireUser();
        String mobile = UserApi.mobile(call);
        String oldMobile = user.path("mobile").asText();
        if (mobile.equals(oldMobile) || call.store.userByMobile(mobile) != null) {
            return Reply.fail("\u8be5\u624b\u673a\u53f7\u5df2\u6ce8\u518c");
        }
        String rand1 = call.param("rand_string1");
        String rand2 = call.param("rand_string2");
        String model = UserApi.MODEL_CHANGE_PHONE;
        if (!call.store.provesRandString(rand1, model, oldMobile)) {
            return Reply.fail("\u539f\u624b\u673a\u53f7\u9a8c\u8bc1\u5df2\u5931\u6548");
        }
        if (!call.store.provesRandString(rand2, model, mobile)) {
            return Reply.fail("\u65b0\u624b\u673a\u53f7\u9a8c\u8bc1\u5df2\u5931\u6548");
        }
        call.store.useRandString(rand1, model, oldMobile);
        call.store.useRandString(rand2, model, mobile);
        user.put("mobile", mobile);
        return Reply.ok(null);
    }

    /** (no params): deletes the calling user's account; its tokens end and its login is refused. */
    static Reply deleteAccount(Call call) {
        call.store.removeUser(call.requireUser());
        return Reply.ok(null);
    }
}
