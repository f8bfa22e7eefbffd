/*
 * App server stand-in (see AppServer): the upload token call, and the stand-in for Qiniu's form
 * upload host (POST / with the fields token, key and file), answered with the app envelope that
 * QiniuCloudBlock reads; an uploaded file is then served at /<key>.
 */
package standin.server;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import standin.server.AppServer.Call;
import standin.server.AppServer.Part;
import standin.server.AppServer.Reply;

final class QiniuApi {
    /** seconds a token stays valid */
    static final int TOKEN_SECONDS = 3600;

    private QiniuApi() {
    }

    static void register(AppServer server) {
        server.route("/Apiv1/Qiniu/get_qiniu_token", QiniuApi::token);
        server.route("/", QiniuApi::upload);
    }

    /** -> {qiniu_token, expires_time}: a token in Qiniu's form (name:sign:policy), for the user. */
    static Reply token(Call call) {
        ObjectNode user = call.requireUser();
        long deadline = System.currentTimeMillis() / 1000 + TOKEN_SECONDS;
        String policy = "{\"scope\":\"maiapp\",\"deadline\":" + deadline + "}";
        String token = "standin:" + call.store.randomHex(10) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        call.store.uploadTokens.put(token, user.path("id").asInt());
        ObjectNode data = AppServer.JSON.createObjectNode();
        data.put("qiniu_token", token);
        data.put("expires_time", TOKEN_SECONDS);
        return Reply.ok(data);
    }

    /** token, key (optional) and file -> {file_name, file_name_url, orgin_name, user_id, id}. */
    static Reply upload(Call call) {
        String token = call.param("token");
        // Unlike Qiniu, there is no signature or deadline check here: any token this server issued
        // works.
        Integer userId = token == null ? null : call.store.uploadTokens.get(token);
        if (userId == null) {
            return Reply.fail("invalid upload token").httpStatus(401);
        }
        Part file = call.files.get("file");
        if (file == null || file.bytes.length == 0) {
            return Reply.fail("no file").httpStatus(400);
        }
        String key = call.param("key");
        // Qiniu would name the file by its hash; here it gets a random key.
        if (key == null) {
            String name = file.filename == null ? "" : file.filename;
            int dot = name.lastIndexOf('.');
            key = "upload/" + call.store.randomHex(8) + (dot >= 0 ? name.substring(dot) : ".jpg");
        }
        call.store.putFile(key, file.contentType, file.bytes);
        ObjectNode data = AppServer.JSON.createObjectNode();
        data.put("file_name", key);
        data.put("file_name_url", call.url(key));
        data.put("orgin_name", file.filename == null ? key : file.filename);
        data.put("user_id", String.valueOf(userId));
        data.put("id", String.valueOf(call.store.nextId()));
        return Reply.ok(data);
    }
}
