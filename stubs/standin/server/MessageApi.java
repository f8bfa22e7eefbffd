/*
 * Endpoints of the app server stand-in (see AppServer) for messages and feedback: the
 * user's push records (paged, newest first, each naming a goods), app feedback
 * (suggestion or complaint, with uploaded photo keys), goods evaluations (three star marks and a
 * comment) and the plain message form.
 *
 * Push records come from the seed's "push_records" (user_id, object_id = goods id, title, content,
 * added_in_seconds relative to the server start).
 *
 * Rules: every call needs a logged-in user; feedback needs a type of 1 (suggestion) or 2
 * (complaint), a text of 1 to 150 characters, at most 5 photos that were uploaded, and a goods that
 * exists when one is named; an evaluation needs a goods that exists, three marks of 1 to 5 and a
 * text of at most 150 characters, and is taken once per user and goods; a message needs a text.
 */
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

import standin.server.AppServer.BadRequest;
import standin.server.AppServer.Call;
import standin.server.AppServer.Reply;

public final class MessageApi {
    static final int TEXT_MAX = 150;
    static final int PHOTOS_MAX = 5;

    /** what these endpoints keep, per store */
    static final class State {
        final List<ObjectNode> feedbacks = new ArrayList<>();
        final List<ObjectNode> evaluations = new ArrayList<>();
        final List<ObjectNode> messages = new ArrayList<>();
    }

    private MessageApi() {
    }

    /** The feedback taken so far, for a test to look at. */
    public static List<ObjectNode> feedbacks(Store store) {
        return state(store).feedbacks;
    }

    /** The goods evaluations taken so far, for a test to look at. */
    public static List<ObjectNode> evaluations(Store store) {
        return state(store).evaluations;
    }

    static void register(AppServer server) {
        server.route("/Apiv1/Rongyun/get_push_record_list", MessageApi::pushRecords);
        server.route("/apiv1/Appfeedback/add_app_feedback", MessageApi::addFeedback);
        server.route("/apiv1/Goodsevaluation/add_goods_evaluation", MessageApi::addEvaluation);
        server.route("/apiv1/linemessage/add", MessageApi::addMessage);
    }

    static State state(Store store) {
        return store.part(State.class, s -> new State());
    }

    // ---------------------------------------------------------------- push records

    /** {p|page} -> {list:[{id,object_id,title,content,add_time,cover_img_url}], total, page_total} */
    static Reply pushRecords(Call call) {
        int userId = call.requireUser().path("id").asInt();
        List<JsonNode> mine = new ArrayList<>();
        for (JsonNode record : call.store.seed.path("push_records")) {
            if (record.path("user_id").asInt() == userId) {
                mine.add(record);
            }
        }
        mine.sort((a, b) -> Long.compare(b.path("added_in_seconds").asLong(), a.path("added_in_seconds").asLong()));
        List<ObjectNode> items = new ArrayList<>();
        for (JsonNode record : mine) {
            ObjectNode item = AppServer.JSON.createObjectNode();
            item.put("id", record.path("id").asText());
            item.put("object_id", record.path("object_id").asText());
            item.put("title", record.path("title").asText());
            item.put("content", record.path("content").asText());
            item.put("add_time", Auctions.format(Auctions.at(call, record.path("added_in_seconds").asLong())));
            ObjectNode goods = Auctions.goodsById(call, record.path("object_id").asText());
            item.put("cover_img_url", goods == null ? "" : call.url(goods.path("picture").asText()));
            items.add(item);
        }
        return Reply.page(items, call.intParam("p", call.intParam("page", 1)));
    }

    // ---------------------------------------------------------------- feedback, evaluation, message

    /** {goods_id?, feedback_type 1|2, content, imgs?:[keys]} */
    static Reply addFeedback(Call call) {
        ObjectNode user = call.requireUser();
        String type = call.required("feedback_type", "请选择反馈类型");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new BadRequest("反馈类型不正确");
        }
        String content = text(call, "content", "请输入反馈内容");
        String goodsId = call.param("goods_id");
        if (goodsId != null && Auctions.goodsById(call, goodsId) == null) {
            throw new BadRequest("商品不存在");
        }
        List<String> imgs = call.listParam("imgs");
        if (imgs.size() > PHOTOS_MAX) {
            throw new BadRequest("最多上传" + PHOTOS_MAX + "张图片");
        }
        for (String key : imgs) {
            if (!call.store.hasFile(key)) {
                throw new BadRequest("图片未上传");
            }
        }
        ObjectNode feedback = AppServer.JSON.createObjectNode();
        feedback.put("id", call.store.nextId());
        feedback.put("user_id", user.path("id").asInt());
        feedback.put("feedback_type", Integer.parseInt(type));
        feedback.put("content", content);
        if (goodsId != null) {
            feedback.put("goods_id", goodsId);
        }
        feedback.set("imgs", AppServer.JSON.valueToTree(imgs));
        state(call.store).feedbacks.add(feedback);
        return Reply.ok(null);
    }

    /** {goods_id, content?, customer_service_evaluation, reception_evaluation, final_price_evaluation} */
    static Reply addEvaluation(Call call) {
        ObjectNode user = call.requireUser();
        String goodsId = call.required("goods_id", "缺少商品编号");
        if (Auctions.goodsById(call, goodsId) == null) {
            throw new BadRequest("商品不存在");
        }
        int service = mark(call, "customer_service_evaluation");
        int reception = mark(call, "reception_evaluation");
        int finalPrice = mark(call, "final_price_evaluation");
        String content = call.param("content");
        if (content != null && content.trim().length() > TEXT_MAX) {
            throw new BadRequest("评价内容不能超过" + TEXT_MAX + "字");
        }
        State state = state(call.store);
        int userId = user.path("id").asInt();
        for (ObjectNode evaluation : state.evaluations) {
            if (evaluation.path("user_id").asInt() == userId && goodsId.equals(evaluation.path("goods_id").asText())) {
                throw new BadRequest("您已评价过该商品");
            }
        }
        ObjectNode evaluation = AppServer.JSON.createObjectNode();
        evaluation.put("id", call.store.nextId());
        evaluation.put("user_id", userId);
        evaluation.put("goods_id", goodsId);
        evaluation.put("customer_service_evaluation", service);
        evaluation.put("reception_evaluation", reception);
        evaluation.put("final_price_evaluation", finalPrice);
        if (content != null) {
            evaluation.put("content", content.trim());
        }
        state.evaluations.add(evaluation);
        return Reply.ok(null);
    }

    /** {content} */
    static Reply addMessage(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode message = AppServer.JSON.createObjectNode();
        message.put("id", call.store.nextId());
        message.put("user_id", user.path("id").asInt());
        message.put("content", text(call, "content", "请输入留言内容"));
        state(call.store).messages.add(message);
        return Reply.ok(null);
    }

    // ---------------------------------------------------------------- helpers

    /** A required text of 1 to TEXT_MAX characters (after trimming). */
    private static String text(Call call, String name, String missing) {
        String value = call.param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new BadRequest(missing);
        }
        value = value.trim();
        if (value.length() > TEXT_MAX) {
            throw new BadRequest("内容不能超过" + TEXT_MAX + "字");
        }
        return value;
    }

    /** A star mark of 1 to 5; none (or 0) is refused. */
    private static int mark(Call call, String name) {
        int mark = call.intParam(name, 0);
        if (mark < 1 || mark > 5) {
            throw new BadRequest("请为每一项评分");
        }
        return mark;
    }
}
