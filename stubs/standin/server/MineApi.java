/*
 * Endpoints of the app server stand-in (see AppServer) for the "mine" jobs: the counts
 * and to-dos of the mine tab, my bids by type, the deal detail (buyer and seller side) and its
 * actions (confirm the deal, confirm listing, urgent), the payment proof (what to pay and where,
 * then the proof itself), my orders and their express tracking, and confirming receipt.
 *
 * The deals are the "goods" records of seed.json and their auctions: the seller is the goods'
 * "owner_id"; the buyer is the auction's "buyer_id", or else the bidder of its highest price once
 * the auction has ended. Statuses (auction "status"): 10110 bidding, 10120 ended with a bid (the
 * seller confirms the deal), 10140 confirmed (the buyer pays), 10150 paid (proof received), 10160
 * shipped, 10180 received (done). Times in the seed are seconds after the server starts
 * ("end_in_seconds", "added_in_seconds", "confirmed_in_seconds", "shipped_in_seconds").
 *
 * Rules: every call needs a logged-in user and acts on that user's deals only; a deal is confirmed
 * by its seller and only while it waits for that (10120); a proof is taken only for a deal the
 * user won that waits for payment (10140), with one or two uploaded images, the amount due, one of
 * the platform's accounts and one of the receiving ways, and an address of the user when the way
 * is delivery ("3"); receipt is confirmed by the buyer of a shipped order only.
 */
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import standin.server.AppServer.BadRequest;
import standin.server.AppServer.Call;
import standin.server.AppServer.Reply;

import static standin.server.Auctions.BIDDING;
import static standin.server.Auctions.DONE;
import static standin.server.Auctions.TO_CONFIRM;
import static standin.server.Auctions.acution;
import static standin.server.Auctions.amount;
import static standin.server.Auctions.at;
import static standin.server.Auctions.endAt;
import static standin.server.Auctions.format;
import static standin.server.Auctions.myBid;
import static standin.server.Auctions.status;

final class MineApi {
    static final int TO_PAY = 10140;
    static final int PAID = 10150;
    static final int SHIPPED = 10160;

    /** receiving way that needs an address */
    static final String WAY_DELIVERY = "3";

    private MineApi() {
    }

    static void register(AppServer server) {
        server.route("/sellerv1/Goods/my_goods_list_num", MineApi::sellerCounts);
        server.route("/buyerv1/Acution/my_offer_list_num", MineApi::buyerCounts);
        server.route("/sellerv1/goods/my_goods_need_deal", MineApi::toDos);
        server.route("/buyerv1/acution/my_offer_list", MineApi::myBids);
        server.route("/buyerv1/acution/my_offer_finish_detail", call -> buyerDetail(call, false));
        server.route("/buyerv1/acution/my_offer_end_detail", call -> buyerDetail(call, true));
        server.route("/sellerv1/Goods/my_goods_list_detail", MineApi::sellerDetail);
        server.route("/sellerv1/Acution/confirm_price", MineApi::confirmPrice);
        server.route("/sellerv1/Goods/goods_confirm_sell_tips", MineApi::sellTips);
        server.route("/sellerv1/Goods/goods_confirm_sell_new", MineApi::confirmSell);
        server.route("/sellerv1/Goods/urgent", MineApi::urgent);
        server.route("/sellerv1/Goods/goods_urgent", MineApi::urgent);
        server.route("/buyerv1/Acution/upload_pay_testify_show", MineApi::proofInfo);
        server.route("/buyerv1/acution/pay_acution", MineApi::payProof);
        server.route("/buyerv1/goods/get_acution_already_list", MineApi::myOrders);
        server.route("/buyerv1/acution/get_express_info", MineApi::expressInfo);
        server.route("/buyerv1/acution/confirm_express", MineApi::confirmReceived);
    }

    // ---------------------------------------------------------------- the mine tab

    /** -> [{name,total,red_point,view_total}] x5, the seller's goods by stage (the tabs of my listings) */
    static Reply sellerCounts(Call call) {
        String me = call.requireUser().path("id").asText();
        String[] names = {"等待估价", "等待上架", "帮卖中", "已完成", "售后"};
        int[] counts = new int[5];
        for (ObjectNode goods : call.store.goods) {
            if (!me.equals(goods.path("owner_id").asText())) {
                continue;
            }
            counts[SellApi.tabOf(status(call, goods)) - 1]++;
        }
        return Reply.ok(countList(names, counts));
    }

    /** -> [{name,total,red_point,view_total}] x5, the user's bids by my_offer_list type 1..5 */
    static Reply buyerCounts(Call call) {
        ObjectNode user = call.requireUser();
        String[] names = {"竞价中", "竞价失败", "竞价成功", "已完成", "售后"};
        int[] counts = new int[5];
        for (ObjectNode goods : call.store.goods) {
            for (int type = 1; type <= 5; type++) {
                if (isBidOfType(call, goods, user, type)) {
                    counts[type - 1]++;
                }
            }
        }
        return Reply.ok(countList(names, counts));
    }

    /** The counts as the tabs show them; the third tab (the one to act on) gets a red point when not empty. */
    private static ArrayNode countList(String[] names, int[] counts) {
        ArrayNode list = AppServer.JSON.createArrayNode();
        for (int i = 0; i < names.length; i++) {
            ObjectNode item = list.addObject();
            item.put("name", names[i]);
            item.put("total", String.valueOf(counts[i]));
            item.put("red_point", i == 2 && counts[i] > 0 ? "1" : "0");
            item.put("view_total", String.valueOf(counts[i]));
        }
        return list;
    }

    /**
     * -> [MineToDealBean]: what waits for the user: as seller a deal to confirm (10120) or a
     * listing to confirm (10060), as buyer a payment (10140).
     */
    static Reply toDos(Call call) {
        ObjectNode user = call.requireUser();
        ArrayNode list = AppServer.JSON.createArrayNode();
        for (ObjectNode goods : call.store.goods) {
            int s = status(call, goods);
            boolean seller = sells(user, goods);
            if (seller && (s == TO_CONFIRM || s == 10060 || (s >= SellApi.TO_SEND_FROM && s <= SellApi.TO_SEND_TO))) {
                list.add(toDo(call, goods, "seller"));
            } else if (!seller && s == TO_PAY && buys(call, user, goods)) {
                list.add(toDo(call, goods, "buyer"));
            }
        }
        return Reply.ok(list);
    }

    private static ObjectNode toDo(Call call, ObjectNode goods, String role) {
        ObjectNode acution = acution(goods);
        int s = status(call, goods);
        ObjectNode item = dealItem(call, goods);
        item.put("category_name", categoryName(call, goods));
        item.put("status", s);
        item.put("status_value", "seller".equals(role) ? sellerStatusText(s) : buyerStatusText(s));
        item.put("deal_type", role);
        item.put("price", dealPrice(goods).toPlainString());
        item.put("all_price", "seller".equals(role) ? dealPrice(goods).toPlainString() : amountDue(goods).toPlainString());
        item.put("subsidy_price", "0");
        item.put("min_price", goods.path("min_price").asText("0"));
        item.put("max_price", goods.path("max_price").asText("0"));
        item.put("end_time", format(endAt(call, goods)));
        item.put("goods_add_time", format(at(call, goods.path("added_in_seconds").asLong())));
        item.put("status_tips", String.valueOf(confirmHours(call)));
        item.put("urgent", acution.path("urgent").asText("0"));
        item.put("price_status", "");
        item.put("is_breach_android", "0");
        item.put("is_breach_content", "");
        item.put("receivable_account", 1);
        item.putArray("bottom_value");
        return item;
    }

    // ---------------------------------------------------------------- my bids

    /** {page (1-based), type 1 going | 2 lost | 3 won | 4 done | 5 after-sale} -> [MyChargeBean] */
    static Reply myBids(Call call) {
        ObjectNode user = call.requireUser();
        int type = call.intParam("type", 1);
        if (type < 1 || type > 5) {
            throw new BadRequest("类型错误");
        }
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode goods : call.store.goods) {
            if (isBidOfType(call, goods, user, type)) {
                rows.add(bidRow(call, goods, user, type));
            }
        }
        return Reply.pageArray(rows, call.intParam("page", 1));
    }

    private static boolean isBidOfType(Call call, ObjectNode goods, ObjectNode user, int type) {
        String me = user.path("id").asText();
        int s = status(call, goods);
        boolean bid = myBid(goods, me) != null;
        boolean won = s > BIDDING && buys(call, user, goods);
        switch (type) {
            case 1:
                return bid && s == BIDDING;
            case 2:
                return bid && s > BIDDING && !won;
            case 3:
                return won && s < DONE;
            case 4:
                return won && (s == DONE || s == 99000);
            case 5:
                return won && acution(goods).path("after_sale").asBoolean(false);
            default:
                return false;
        }
    }

    private static ObjectNode bidRow(Call call, ObjectNode goods, ObjectNode user, int type) {
        ObjectNode acution = acution(goods);
        int s = status(call, goods);
        ObjectNode row = AppServer.JSON.createObjectNode();
        row.put("acution_id", acution.path("id").asText());
        row.put("goods_id", goods.path("goods_id").asText());
        BigDecimal mine = myBid(goods, user.path("id").asText());
        row.put("price", (type >= 3 && s == TO_PAY ? amountDue(goods) : mine != null ? mine : dealPrice(goods)).toPlainString());
        row.put("picture", call.url(goods.path("picture").asText()));
        row.put("goods_name", goods.path("goods_name").asText());
        row.put("goods_sn", goods.path("goods_sn").asText());
        row.put("end_time", format(endAt(call, goods)));
        row.put("status", type == 2 ? 10130 : s);
        row.put("status_value", type == 2 ? "竞价失败" : buyerStatusText(s));
        row.put("bottom_value", type == 2 ? "未中标" : buyerAction(s));
        if (s == TO_PAY && acution.has("confirmed_in_seconds")) {
            row.put("deal_time_text", "成交时间：" + format(at(call, acution.path("confirmed_in_seconds").asLong())));
        }
        row.put("is_breach_android", "0");
        row.put("is_breach_content", "");
        return row;
    }

    // ---------------------------------------------------------------- deal detail and actions

    /** {goods_id} -> OrderDetailBean of a deal the user won: in progress (tab 3) or done (tab 4) */
    static Reply buyerDetail(Call call, boolean done) {
        ObjectNode user = call.requireUser();
        ObjectNode goods = findGoods(call);
        int s = status(call, goods);
        if (!buys(call, user, goods) || s <= BIDDING
                || (done ? !(s == DONE || s == 99000) : s >= DONE)) {
            throw new BadRequest("订单不存在");
        }
        ObjectNode item = detail(call, goods);
        item.put("main_title", buyerStatusText(s));
        item.put("sub_title", s == TO_PAY ? "请按应付金额付款并上传付款凭证" : "");
        item.put("pay_key", "成交价：");
        item.put("pay_value", amountDue(goods).toPlainString());
        // on this screen the flag opens the payment-proof button of a deal waiting for payment
        item.put("is_breach_android", s == TO_PAY ? "1" : "0");
        ObjectNode order = order(goods);
        if (order != null) {
            item.put("express_no", order.path("express_no").asText());
        }
        return Reply.ok(item);
    }

    /** {goods_id} -> OrderDetailBean of the user's own goods (seller side) */
    static Reply sellerDetail(Call call) {
        ObjectNode goods = ownGoods(call);
        int s = status(call, goods);
        ObjectNode item = detail(call, goods);
        item.put("main_title", sellerStatusText(s));
        item.put("sub_title", s == TO_CONFIRM ? "买家已出价，请确认成交" : "");
        item.put("is_breach_android", "0");
        ArrayNode bottom = item.putArray("bottom_value");
        if (acution(goods).path("urgent").asInt() == 1) {
            bottom.add("已加急");
        }
        return Reply.ok(item);
    }

    private static ObjectNode detail(Call call, ObjectNode goods) {
        ObjectNode acution = acution(goods);
        ObjectNode item = dealItem(call, goods);
        item.put("status", status(call, goods));
        item.put("category_id", goods.path("category_id").asText());
        item.put("category_name", categoryName(call, goods));
        item.put("brand_id", goods.path("brand_id").asText());
        item.put("series_id", goods.path("series_id").asText());
        item.put("brand_name", "");
        item.put("price", dealPrice(goods).toPlainString());
        item.put("all_price", dealPrice(goods).toPlainString());
        item.put("subsidy_price", "0");
        item.put("min_price", goods.path("min_price").asText("0"));
        item.put("max_price", goods.path("max_price").asText("0"));
        item.put("goods_add_time", format(at(call, goods.path("added_in_seconds").asLong())));
        item.put("start_time", acution.path("start_time").asText(""));
        item.put("end_time", format(endAt(call, goods)));
        item.put("status_tips", String.valueOf(confirmHours(call)));
        item.put("urgent", acution.path("urgent").asInt(0));
        item.put("is_breach", false);
        item.put("user_remark", goods.path("user_remark").asText(""));
        item.put("receivable_account", 1);
        item.put("help_sell", acution.path("help_sell").asInt(0));
        ObjectNode mine = mine(call);
        item.put("service_wechat", mine.path("service_wechat").asText(""));
        item.put("service_mobile", mine.path("service_mobile").asText(""));
        return item;
    }

    /** {goods_id} -> {overtime_tips}: the seller accepts the highest bid; 1 when past the hours given */
    static Reply confirmPrice(Call call) {
        ObjectNode goods = ownGoods(call);
        if (status(call, goods) != TO_CONFIRM) {
            throw new BadRequest("当前状态不能确认成交");
        }
        ObjectNode acution = acution(goods);
        long now = System.currentTimeMillis();
        long deadline = endAt(call, goods) + confirmHours(call) * 3600_000L;
        acution.put("buyer_id", buyerId(call, goods));
        acution.put("confirmed_in_seconds", (now - call.store.startedAt()) / 1000);
        setStatus(goods, TO_PAY);
        ObjectNode data = AppServer.JSON.createObjectNode();
        data.put("overtime_tips", now > deadline ? 1 : 0);
        return Reply.ok(data);
    }

    /** -> [String]: the seller's statement shown before confirming a listing */
    static Reply sellTips(Call call) {
        call.requireUser();
        ArrayNode list = AppServer.JSON.createArrayNode();
        list.add("1. 确认上拍后，拍品将进入竞价，竞价期间不可撤回。");
        list.add("2. 竞价结束后，请在规定时间内确认成交。");
        return Reply.ok(list);
    }

    /** {goods_id}: the seller confirms a listing waiting for it (10060); the auction starts */
    static Reply confirmSell(Call call) {
        ObjectNode goods = ownGoods(call);
        if (status(call, goods) != 10060) {
            throw new BadRequest("当前状态不能确认上拍");
        }
        setStatus(goods, BIDDING);
        return Reply.ok(null);
    }

    /** {goods_id}: the seller asks for haste, once, before the deal is done */
    static Reply urgent(Call call) {
        ObjectNode goods = ownGoods(call);
        ObjectNode acution = acution(goods);
        if (acution.path("urgent").asInt() == 1) {
            throw new BadRequest("已加急");
        }
        if (status(call, goods) >= DONE) {
            throw new BadRequest("当前状态不能加急");
        }
        acution.put("urgent", 1);
        return Reply.ok(null);
    }

    // ---------------------------------------------------------------- payment proof

    /** {goods_id} -> InfoToSubmitProofBean for a deal the user won that waits for payment */
    static Reply proofInfo(Call call) {
        ObjectNode goods = dealToPay(call, findGoods(call));
        ObjectNode mine = mine(call);
        ObjectNode data = AppServer.JSON.createObjectNode();
        data.put("city_name", mine.path("city_name").asText("上海"));
        ObjectNode price = data.putObject("price_data");
        price.put("price", dealPrice(goods).toPlainString());
        price.put("commission", commission(goods).toPlainString());
        price.put("all_price", amountDue(goods).toPlainString());
        price.put("price_content", "应付金额(含佣金)");
        ArrayNode accounts = data.putArray("zalderel_account");
        for (JsonNode a : mine.path("accounts")) {
            ObjectNode account = accounts.addObject();
            account.put("account", a.path("account").asText());
            account.put("bank", a.path("bank").asText());
            account.put("name", a.path("name").asText());
            account.put("img", call.url(a.path("img").asText()));
        }
        String chosen = acution(goods).path("express_type").asText("1");
        ArrayNode types = data.putArray("express_type");
        for (JsonNode t : mine.path("express_types")) {
            ObjectNode type = types.addObject();
            type.put("id", t.path("id").asText());
            type.put("name", t.path("name").asText());
            type.put("is_select", chosen.equals(t.path("id").asText()) ? 1 : 0);
        }
        return Reply.ok(data);
    }

    /**
     * {proof:[keys], acution_id, address_id?, pay_account, accept_account, express_type}: the proof
     * is kept and the deal moves on to "paid".
     */
    static Reply payProof(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode goods = dealToPay(call, Auctions.goods(call, null, call.param("acution_id"), "缺少拍品编号", "拍品不存在"));
        List<String> proof = call.listParam("proof");
        if (proof.isEmpty() || proof.size() > 2) {
            throw new BadRequest("请上传1至2张付款凭证");
        }
        for (String key : proof) {
            if (!call.store.hasFile(key)) {
                throw new BadRequest("付款凭证图片不存在");
            }
        }
        String way = call.required("express_type", "请选择收货方式");
        boolean known = false;
        for (JsonNode t : mine(call).path("express_types")) {
            known |= way.equals(t.path("id").asText());
        }
        if (!known) {
            throw new BadRequest("收货方式不存在");
        }
        ObjectNode address = null;
        String addressId = call.param("address_id");
        if (addressId != null) {
            address = Store.byId(user.path("addresses"), addressId);
            if (address == null) {
                throw new BadRequest("收货地址不存在");
            }
        }
        if (WAY_DELIVERY.equals(way) && address == null) {
            throw new BadRequest("请选择接收地址");
        }
        BigDecimal paid = amount(call.param("pay_account"));
        if (paid == null || paid.compareTo(amountDue(goods)) != 0) {
            throw new BadRequest("付款金额与应付金额不符");
        }
        String accept = call.required("accept_account", "请选择收款账号");
        boolean account = false;
        for (JsonNode a : mine(call).path("accounts")) {
            account |= accept.equals(a.path("bank").asText() + "(" + a.path("account").asText() + ")");
        }
        if (!account) {
            throw new BadRequest("收款账号不存在");
        }
        ObjectNode acution = acution(goods);
        ObjectNode stored = acution.putObject("proof");
        ArrayNode images = stored.putArray("images");
        proof.forEach(images::add);
        stored.put("pay_account", paid.toPlainString());
        stored.put("accept_account", accept);
        stored.put("express_type", way);
        if (address != null) {
            stored.set("address", address.deepCopy());
        }
        acution.put("express_type", way);
        setStatus(goods, PAID);
        return Reply.ok(null);
    }

    // ---------------------------------------------------------------- orders and express

    /** {p (0-based)} -> {total,page_total,list:[MyOrderBean]}: the user's shipped and received orders */
    static Reply myOrders(Call call) {
        ObjectNode user = call.requireUser();
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode goods : call.store.goods) {
            ObjectNode order = order(goods);
            int s = status(call, goods);
            if (order != null && s >= SHIPPED && buys(call, user, goods)) {
                rows.add(orderRow(call, goods, order, s));
            }
        }
        return Reply.page(rows, call.intParam("p", 0) + 1);
    }

    private static ObjectNode orderRow(Call call, ObjectNode goods, ObjectNode order, int s) {
        ObjectNode row = AppServer.JSON.createObjectNode();
        row.put("id", acution(goods).path("id").asText());
        row.put("order_sn", order.path("order_sn").asText());
        row.put("goods_name", goods.path("goods_name").asText());
        row.put("picture", call.url(goods.path("picture").asText()));
        row.put("status", String.valueOf(s));
        row.put("status_format", s == SHIPPED ? "已发货" : "已收货");
        row.put("pay_money", order.path("pay_money").asText(amountDue(goods).toPlainString()));
        row.put("add_time", format(at(call, acution(goods).path("confirmed_in_seconds").asLong())));
        row.put("send_time", format(at(call, order.path("shipped_in_seconds").asLong())));
        for (String f : new String[]{"express_id", "express_code", "express_name", "express_no",
                "user_name", "mobile", "province", "city", "area"}) {
            row.put(f, order.path(f).asText());
        }
        row.put("address", fullAddress(order));
        return row;
    }

    /** {goods_id | id (the auction's)} -> {item: ExpressBean} of the user's order, newest step first */
    static Reply expressInfo(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode goods = findOrder(call, call.param("goods_id"), call.param("id"));
        ObjectNode order = order(goods);
        if (order == null || !buys(call, user, goods)) {
            throw new BadRequest("订单不存在");
        }
        ObjectNode item = AppServer.JSON.createObjectNode();
        item.put("order_sn", order.path("order_sn").asText());
        item.put("goods_name", goods.path("goods_name").asText());
        item.put("picture", call.url(goods.path("picture").asText()));
        item.put("pay_money", order.path("pay_money").asText());
        item.put("user_name", order.path("user_name").asText());
        item.put("express_name", order.path("express_name").asText());
        item.put("express_no", order.path("express_no").asText());
        item.put("express_address", fullAddress(order));
        ArrayNode steps = item.putArray("express_list");
        JsonNode list = order.path("express_list");
        for (int i = list.size() - 1; i >= 0; i--) {
            ObjectNode step = steps.addObject();
            step.put("ftime", format(at(call, list.get(i).path("in_seconds").asLong())));
            step.put("context", list.get(i).path("context").asText());
        }
        return Reply.item(item);
    }

    /** {acution_id}: the buyer confirms receipt of a shipped order; it becomes received (done) */
    static Reply confirmReceived(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode goods = findOrder(call, null, call.param("acution_id"));
        if (!buys(call, user, goods) || order(goods) == null) {
            throw new BadRequest("订单不存在");
        }
        if (status(call, goods) != SHIPPED) {
            throw new BadRequest("订单当前不能确认收货");
        }
        order(goods).put("received_in_seconds", (System.currentTimeMillis() - call.store.startedAt()) / 1000);
        setStatus(goods, DONE);
        return Reply.ok(null);
    }

    // ---------------------------------------------------------------- helpers

    private static ObjectNode dealToPay(Call call, ObjectNode goods) {
        if (!buys(call, call.requireUser(), goods)) {
            throw new BadRequest("订单不存在");
        }
        if (status(call, goods) != TO_PAY) {
            throw new BadRequest("该拍品当前无需付款");
        }
        return goods;
    }

    private static ObjectNode findGoods(Call call) {
        return Auctions.goods(call, call.param("goods_id"), null, "缺少商品编号", "商品不存在");
    }

    /** The goods of goods_id when the user sells it (seller_send_express too). */
    static ObjectNode ownGoods(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode goods = findGoods(call);
        if (!sells(user, goods)) {
            throw new BadRequest("商品不存在");
        }
        return goods;
    }

    private static ObjectNode findOrder(Call call, String goodsId, String acutionId) {
        return Auctions.goods(call, goodsId, acutionId, "缺少订单编号", "订单不存在");
    }

    private static boolean sells(ObjectNode user, ObjectNode goods) {
        return user.path("id").asText().equals(goods.path("owner_id").asText());
    }

    private static boolean buys(Call call, ObjectNode user, ObjectNode goods) {
        return user.path("id").asText().equals(buyerId(call, goods));
    }

    /** The first fields of a deal as the lists and the detail show it. */
    private static ObjectNode dealItem(Call call, ObjectNode goods) {
        ObjectNode item = AppServer.JSON.createObjectNode();
        item.put("acution_id", acution(goods).path("id").asText());
        item.put("goods_id", goods.path("goods_id").asText());
        item.put("goods_name", goods.path("goods_name").asText());
        item.put("goods_sn", goods.path("goods_sn").asText());
        item.put("picture", call.url(goods.path("picture").asText()));
        return item;
    }

    private static ObjectNode order(ObjectNode goods) {
        JsonNode o = acution(goods).get("order");
        return o instanceof ObjectNode ? (ObjectNode) o : null;
    }

    private static String fullAddress(ObjectNode order) {
        return order.path("province").asText() + order.path("city").asText()
                + order.path("area").asText() + order.path("address").asText();
    }

    private static void setStatus(ObjectNode goods, int status) {
        acution(goods).put("status", status);
        if (goods.has("status")) {
            goods.put("status", status);
        }
    }

    /** The buyer: set when the deal was confirmed, else the bidder of the highest price once ended. */
    static String buyerId(Call call, ObjectNode goods) {
        ObjectNode acution = acution(goods);
        if (acution.hasNonNull("buyer_id")) {
            return acution.get("buyer_id").asText();
        }
        if (status(call, goods) <= BIDDING) {
            return null;
        }
        String best = null;
        BigDecimal high = null;
        for (JsonNode p : acution.path("price_list")) {
            BigDecimal price = amount(p.path("price").asText());
            if (price != null && p.hasNonNull("user_id") && (high == null || price.compareTo(high) > 0)) {
                high = price;
                best = p.get("user_id").asText();
            }
        }
        return best;
    }

    /** The deal's price: the highest bid, or the starting price without one. */
    static BigDecimal dealPrice(ObjectNode goods) {
        return Auctions.currentPrice(goods).setScale(2, RoundingMode.HALF_UP);
    }

    /** The buyer's commission: the same rate as on a bid (GoodsApi). */
    static BigDecimal commission(ObjectNode goods) {
        return dealPrice(goods).multiply(GoodsApi.COMMISSION_RATE).setScale(2, RoundingMode.HALF_UP);
    }

    static BigDecimal amountDue(ObjectNode goods) {
        return dealPrice(goods).add(commission(goods));
    }

    private static String buyerStatusText(int s) {
        switch (s) {
            case BIDDING: return "竞价中";
            case TO_CONFIRM: return "竞价成功，待卖家确认";
            case TO_PAY: return "待付款";
            case PAID: return "已付款，待发货";
            case SHIPPED: return "已发货";
            case DONE: return "交易完成";
            default: return "";
        }
    }

    private static String buyerAction(int s) {
        switch (s) {
            case BIDDING: return "查看";
            case TO_CONFIRM: return "待卖家确认";
            case TO_PAY: return "上传付款凭证";
            case PAID: return "待发货";
            case SHIPPED: return "待收货";
            default: return "";
        }
    }

    private static String sellerStatusText(int s) {
        if (s < BIDDING) return "待上拍";
        if (s == BIDDING) return "竞价中";
        if (s == TO_CONFIRM) return "出价成功，待确认成交";
        if (s < DONE) return "待收款";
        if (s == DONE || s == 99000) return "交易完成";
        return "已退回";
    }

    private static String categoryName(Call call, ObjectNode goods) {
        return Store.nameOf(call.store.categories, goods.path("category_id").asText());
    }

    private static ObjectNode mine(Call call) {
        JsonNode m = call.store.seed.path("mine");
        return m instanceof ObjectNode ? (ObjectNode) m : AppServer.JSON.createObjectNode();
    }

    private static int confirmHours(Call call) {
        return mine(call).path("confirm_hours").asInt(24);
    }
}
