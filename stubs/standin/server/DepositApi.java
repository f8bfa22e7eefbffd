/*
 * App server stand-in (see AppServer): the buyer's deposit (balance, minimum, records, top-up
 * orders for Alipay and WeChat Pay), buyer verification material and the ID-card real-name check.
 * Its seed is the "deposit" section of seed.json (minimum, frozen amounts, records, buyer fees).
 *
 * A top-up order is unpaid when made, and nothing here pays it (payment is not rebuilt): the
 * balance and the records stay as seeded.
 */
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.server.AppServer.BadRequest;
import standin.server.AppServer.Call;
import standin.server.AppServer.Reply;

final class DepositApi {
    static final String PAY_ALIPAY = "1";
    static final String PAY_WEIXIN = "2";
    /** veryfy_type: submitted and waiting for review */
    static final String VERYFY_PENDING = "10";
    /** veryfy_type: verified */
    static final String VERYFY_DONE = "40";

    /** this job's state, one per running store, made from the seed's "deposit" section on first use */
    static final class State {
        final String margin;
        final List<ObjectNode> records = new ArrayList<>();
        final Map<String, String> freeze = new HashMap<>();
        /** user id -> material as submitted */
        final Map<String, ObjectNode> materials = new HashMap<>();
        /** card_batch -> {user_id, front, back} */
        final Map<String, ObjectNode> cardBatches = new HashMap<>();
        final ObjectNode buyerFees;

        State(Store store) {
            JsonNode seed = store.seed.path("deposit");
            margin = seed.path("margin").asText("0");
            for (JsonNode record : seed.path("records")) {
                records.add(((ObjectNode) record).deepCopy());
            }
            JsonNode freezeSeed = seed.path("freeze");
            for (Iterator<String> it = freezeSeed.fieldNames(); it.hasNext(); ) {
                String id = it.next();
                freeze.put(id, freezeSeed.get(id).asText());
            }
            buyerFees = seed.path("buyer_fees").isObject()
                    ? ((ObjectNode) seed.get("buyer_fees")).deepCopy() : AppServer.JSON.createObjectNode();
        }
    }

    private DepositApi() {
    }

    static void register(AppServer server) {
        server.route("/buyerv1/user/get_my_deposit", DepositApi::myDeposit);
        server.route("/buyerv1/order/get_margin_pay", DepositApi::margin);
        server.route("/buyerv1/user/get_user_deposit_list", DepositApi::records);
        server.route("/buyerv1/order/create_order", DepositApi::createOrder);
        server.route("/apiv1/User/scan_user_cert_card", DepositApi::scanCard);
        server.route("/apiv1/Veryfybuyer/get_veryfy_material", DepositApi::getMaterial);
        server.route("/apiv1/Veryfybuyer/change_veryfy_material", DepositApi::changeMaterial);
        server.route("/apiv1/user/personal_buyer_action", DepositApi::buyerFees);
    }

    static State state(Store store) {
        return store.part(State.class, State::new);
    }

    // ---------------------------------------------------------------- deposit

    /** -> {item:{cash_deposit, cash_freeze}} of the user */
    static Reply myDeposit(Call call) {
        ObjectNode user = call.requireUser();
        State state = state(call.store);
        ObjectNode item = AppServer.JSON.createObjectNode();
        item.put("cash_deposit", money(user.path("cash_deposit").asText("0")));
        item.put("cash_freeze", money(state.freeze.getOrDefault(user.path("id").asText(), "0")));
        return Reply.item(item);
    }

    /** -> {margin}: the least deposit a buyer must hold */
    static Reply margin(Call call) {
        ObjectNode data = AppServer.JSON.createObjectNode();
        data.put("margin", state(call.store).margin);
        return Reply.ok(data);
    }

    /** {p} -> the user's deposit records, newest first, a page at a time */
    static Reply records(Call call) {
        ObjectNode user = call.requireUser();
        String id = user.path("id").asText();
        List<ObjectNode> mine = new ArrayList<>();
        List<ObjectNode> all = state(call.store).records;
        for (int i = all.size() - 1; i >= 0; i--) {
            if (id.equals(all.get(i).path("user_id").asText())) {
                mine.add(all.get(i));
            }
        }
        return Reply.page(mine, call.intParam("p", 1));
    }

    /**
     * {pay_type 1 Alipay | 2 WeChat, pay_money} -> {item: PayBean}: an unpaid order. The amount must
     * be a number above 0 and not below the minimum deposit.
     */
    static Reply createOrder(Call call) {
        call.requireUser();
        State state = state(call.store);
        String payType = call.param("pay_type");
        if (!PAY_ALIPAY.equals(payType) && !PAY_WEIXIN.equals(payType)) {
            throw new BadRequest("\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f"); // 请选择支付方式
        }
        BigDecimal amount = Auctions.amount(call.param("pay_money"));
        if (amount == null || amount.signum() <= 0) {
            throw new BadRequest("\u5145\u503c\u91d1\u989d\u5fc5\u987b\u5927\u4e8e0"); // 充值金额必须大于0
        }
        BigDecimal least = Auctions.amount(state.margin);
        if (least != null && amount.compareTo(least) < 0) {
            throw new BadRequest("\u5145\u503c\u91d1\u989d\u4e0d\u80fd\u4f4e\u4e8e" + money(state.margin) + "\u5143"); // 充值金额不能低于..元
        }
        String orderSn = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + call.store.nextId();

        ObjectNode pay = AppServer.JSON.createObjectNode();
        pay.put("payType", payType);
        String nonce = call.store.randomHex(8);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (PAY_ALIPAY.equals(payType)) {
            // an Alipay order string, as the SDK's PayTask takes it
            String orderInfo = "app_id=standin&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + timestamp
                    + "&biz_content={\"out_trade_no\":\"" + orderSn + "\",\"total_amount\":\"" + amount.setScale(2, RoundingMode.HALF_UP).toPlainString()
                    + "\",\"subject\":\"deposit\"}&sign_type=RSA2&sign=" + call.store.randomHex(16);
            // In this stub the sign is random hex, not an RSA2 signature over the other fields.
            // Alipay checks that signature against the merchant's key, so a real Alipay order
            // string needs a valid one.
            pay.put("prepayid", orderInfo);
        } else {
            pay.put("appid", "wxstandin");
            pay.put("partnerid", "standin");
            pay.put("prepayid", "wx" + orderSn);
            pay.put("noncestr", nonce);
            pay.put("timestamp", timestamp);
            pay.put("package", "Sign=WXPay");
            // In this stub the sign is random hex. A real WeChat Pay sign is computed over the
            // other fields with the merchant key, and WeChat checks it before paying.
            pay.put("sign", call.store.randomHex(16));
        }
        pay.put("order_sn", orderSn);
        return Reply.item(pay);
    }

    // ---------------------------------------------------------------- ID card

    /**
     * {img_url: an uploaded key, idCardSide front|back, card_batch?} -> {card_batch}. The two sides of
     * one card share a batch; when a batch holds both, the user is real-name certified
     * (authentication "1"). A picture that is not an upload of the user is answered with code 1 and
     * a message, and that side is not taken.
     */
    static Reply scanCard(Call call) {
        ObjectNode user = call.requireUser();
        State state = state(call.store);
        String side = call.param("idCardSide");
        if (!"front".equals(side) && !"back".equals(side)) {
            throw new BadRequest("idCardSide \u5fc5\u987b\u4e3a front \u6216 back");
        }
        String key = call.param("img_url");
        if (key == null || !call.store.isUpload(key)) {
            Reply reply = Reply.ok(null);
            reply.errorMsg = "\u672a\u8bc6\u522b\u5230\u8eab\u4efd\u8bc1\uff0c\u8bf7\u91cd\u65b0\u4e0a\u4f20"; // 未识别到身份证，请重新上传
            return reply;
        }
        String userId = user.path("id").asText();
        String batchId = call.param("card_batch");
        ObjectNode batch;
        if (batchId == null) {
            batchId = call.store.randomHex(8);
            batch = AppServer.JSON.createObjectNode();
            batch.put("user_id", userId);
            state.cardBatches.put(batchId, batch);
        } else {
            batch = state.cardBatches.get(batchId);
            if (batch == null || !userId.equals(batch.path("user_id").asText())) {
                throw new BadRequest("card_batch \u65e0\u6548"); // card_batch 无效
            }
        }
        batch.put(side, key);
        if (batch.hasNonNull("front") && batch.hasNonNull("back")) {
            user.put("authentication", "1");
            user.put("need_authentication", "0");
        }
        ObjectNode data = AppServer.JSON.createObjectNode();
        data.put("card_batch", batchId);
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- buyer verification

    static final String[][] MATERIAL_PICTURES = {
            {"identity_card1", "identity_card1", "\u8bf7\u63d0\u4ea4\u8eab\u4efd\u8bc1\u7167\u7247"},      // 请提交身份证照片
            {"identity_card2", "identity_card2", "\u8bf7\u63d0\u4ea4\u8eab\u4efd\u8bc1\u7167\u7247"},
            {"business_license", "business_license", "\u8bf7\u63d0\u4ea4\u8425\u4e1a\u6267\u7167\u7167\u7247"}, // 请提交营业执照照片
            {"shop_photo1", "business_shop1", null},
            {"shop_photo2", "business_shop2", null}};
    static final String[][] MATERIAL_TEXTS = {
            {"user_name", "user_name", "\u8bf7\u8f93\u5165\u59d3\u540d"},           // 请输入姓名
            {"mobile", "mobile", "\u8bf7\u8f93\u5165\u624b\u673a\u53f7"},            // 请输入手机号
            {"wechat", "weChat", "\u8bf7\u8f93\u5165\u5e38\u7528\u5fae\u4fe1\u53f7"}, // 请输入常用微信号
            {"company_name", "company", "\u8bf7\u8f93\u5165\u516c\u53f8\u540d\u79f0"}, // 请输入公司名称
            {"address", "address", "\u8bf7\u8f93\u5165\u8be6\u7ec6\u5730\u5740"}};     // 请输入详细地址

    /** -> the material the user submitted last (pictures as key and URL), or an empty one */
    static Reply getMaterial(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode stored = state(call.store).materials.get(user.path("id").asText());
        ObjectNode data = AppServer.JSON.createObjectNode();
        if (stored != null) {
            for (String[] picture : MATERIAL_PICTURES) {
                String key = stored.path(picture[0]).asText(null);
                if (key != null) {
                    data.put(picture[1] + "_url_name", key);
                    data.put(picture[1], call.url(key));
                }
            }
            for (String[] text : MATERIAL_TEXTS) {
                data.put(text[1], stored.path(text[0]).asText(""));
            }
            data.put("status", user.path("veryfy_type").asText());
        }
        return Reply.ok(data);
    }

    /**
     * The verification material: the two ID card sides and the business licence (uploaded keys),
     * optional shop photos, name, an 11-digit mobile, WeChat, company and address. A user whose
     * material is under review or verified cannot submit again; stored material moves the user to
     * pending review (veryfy_type "10").
     */
    static Reply changeMaterial(Call call) {
        ObjectNode user = call.requireUser();
        String status = user.path("veryfy_type").asText("0");
        if (VERYFY_PENDING.equals(status)) {
            throw new BadRequest("\u8ba4\u8bc1\u8d44\u6599\u5ba1\u6838\u4e2d\uff0c\u8bf7\u52ff\u91cd\u590d\u63d0\u4ea4"); // 认证资料审核中，请勿重复提交
        }
        if (VERYFY_DONE.equals(status)) {
            throw new BadRequest("\u60a8\u5df2\u901a\u8fc7\u4e70\u5bb6\u8ba4\u8bc1"); // 您已通过买家认证
        }
        ObjectNode material = AppServer.JSON.createObjectNode();
        for (String[] picture : MATERIAL_PICTURES) {
            String key = call.param(picture[0]);
            if (key == null) {
                if (picture[2] != null) {
                    throw new BadRequest(picture[2]);
                }
                continue;
            }
            if (!call.store.isUpload(key)) {
                throw new BadRequest("\u56fe\u7247\u65e0\u6548\uff0c\u8bf7\u91cd\u65b0\u4e0a\u4f20"); // 图片无效，请重新上传
            }
            material.put(picture[0], key);
        }
        for (String[] text : MATERIAL_TEXTS) {
            String value = call.param(text[0]);
            if (value == null || value.trim().isEmpty()) {
                throw new BadRequest(text[2]);
            }
            material.put(text[0], value.trim());
        }
        if (!material.path("mobile").asText().matches("1\\d{10}")) {
            throw new BadRequest("\u624b\u673a\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e"); // 手机号格式不正确
        }
        for (String optional : new String[]{"invite_code", "province", "city", "area", "buyer_type"}) {
            if (call.param(optional) != null) {
                material.put(optional, call.param(optional));
            }
        }
        state(call.store).materials.put(user.path("id").asText(), material);
        user.put("veryfy_type", VERYFY_PENDING);
        user.put("is_buyer_veryfy", "3");
        return Reply.ok(null);
    }

    /** -> {fee10, fee20: {name, add_ratio_text, bail_text}}: the two kinds of buyer and their fees */
    static Reply buyerFees(Call call) {
        return Reply.ok(state(call.store).buyerFees.deepCopy());
    }

    // ---------------------------------------------------------------- numbers

    private static String money(String text) {
        BigDecimal value = Auctions.amount(text);
        return value == null ? "0.00" : value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
