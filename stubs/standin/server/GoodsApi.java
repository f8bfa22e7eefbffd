/*
 * Endpoints of the app server stand-in (see AppServer) for the goods jobs: home banners, the
 * category list, the goods lists (in progress, past, hot; by category; paged), the goods detail
 * with its auction, and bidding: the price notice (price plus commission), the first bid
 * (add_offer) and a re-bid (edit_offer).
 *
 * Bidding rules: the caller must be logged in and verified as a buyer (veryfy_type "40"); the
 * auction must be running (status 10110 and not past its end); the price must be above the
 * current high price, and without bids at least the starting price; a first bid must be the user's first on that goods, a re-bid must follow
 * one. An accepted bid becomes the high price and enters the price list.
 *
 * Goods are the "goods" records of seed.json; an auction's end is "end_in_seconds" after the
 * server starts. Banners are the seed's "banners".
 */
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import standin.server.AppServer.Call;
import standin.server.AppServer.Reply;

import static standin.server.Auctions.BIDDING;
import static standin.server.Auctions.TO_CONFIRM;
import static standin.server.Auctions.acution;
import static standin.server.Auctions.amount;
import static standin.server.Auctions.currentPrice;
import static standin.server.Auctions.endAt;
import static standin.server.Auctions.format;
import static standin.server.Auctions.highPrice;
import static standin.server.Auctions.myBid;
import static standin.server.Auctions.status;

final class GoodsApi {
    /** commission the platform adds to a bid */
    static final BigDecimal COMMISSION_RATE = new BigDecimal("0.05");

    private GoodsApi() {
    }

    static void register(AppServer server) {
        server.route("/apiv1/Index/banners", GoodsApi::banners);
        // the home tabs' categories: the list the sell catalogue answers
        server.route("/apiv1/Category/get_list", SellApi::categories);
        server.route("/buyerv1/acution/index", GoodsApi::goodsList);
        server.route("/buyerv1/acution/hot_goods_review", GoodsApi::hotGoods);
        server.route("/buyerv1/goods/get_goods_detail", GoodsApi::detail);
        server.route("/buyerv1/acution/get_goods_price_info", GoodsApi::priceInfo);
        server.route("/buyerv1/acution/add_offer", call -> offer(call, true));
        server.route("/buyerv1/acution/edit_offer", call -> offer(call, false));
    }

    // ---------------------------------------------------------------- home

    /** {type: buyer_banner|seller_banner}: the banners of that type (all without one), as a list. */
    static Reply banners(Call call) {
        String type = call.param("type");
        ArrayNode list = AppServer.JSON.createArrayNode();
        for (JsonNode banner : call.store.seed.path("banners")) {
            if (type != null && !type.equals(banner.path("type").asText())) {
                continue;
            }
            ObjectNode item = ((ObjectNode) banner).deepCopy();
            item.remove("img");
            item.put("img_url", call.url(banner.path("img").asText()));
            item.put("url", call.url(banner.path("url").asText()));
            list.add(item);
        }
        return Reply.ok(list);
    }

    /** {p, type?, category_id?}: type "1" lists the running auctions, otherwise the ended ones (not those yet to start). */
    static Reply goodsList(Call call) {
        boolean running = "1".equals(call.param("type"));
        return page(call, "p", goods -> {
            int status = status(call, goods);
            return running ? status == BIDDING : status >= TO_CONFIRM;
        });
    }

    /** {page, category_id?}: the hot goods whose auction has begun. */
    static Reply hotGoods(Call call) {
        return page(call, "page", goods -> goods.path("hot").asBoolean() && status(call, goods) >= BIDDING);
    }

    /** A page (parameter pageParam) of the goods of category_id (all without one) that are shown. */
    private static Reply page(Call call, String pageParam, Predicate<ObjectNode> shown) {
        String category = call.param("category_id");
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode goods : call.store.goods) {
            if ((category == null || category.equals(goods.path("category_id").asText())) && shown.test(goods)) {
                found.add(listItem(call, goods));
            }
        }
        Reply reply = Reply.page(found, call.intParam(pageParam, 1));
        ((ObjectNode) reply.data).put("totalpage", AppServer.pageCount(found.size()));
        return reply;
    }

    private static ObjectNode listItem(Call call, ObjectNode goods) {
        ObjectNode acution = acution(goods);
        ObjectNode item = AppServer.JSON.createObjectNode();
        item.put("id", acution.path("id").asText());
        item.put("goods_id", goods.path("goods_id").asText());
        item.put("picture", call.url(goods.path("picture").asText()));
        item.put("goods_name", goods.path("goods_name").asText());
        item.put("end_time", format(endAt(call, goods)));
        item.put("status", status(call, goods));
        item.put("view", acution.path("view").asText("0"));
        item.put("superscript", goods.path("superscript").asText());
        ObjectNode user = call.user();
        item.put("bid", user != null && myBid(goods, user.path("id").asText()) != null);
        item.put("price", currentPrice(goods).toPlainString());
        return item;
    }

    // ---------------------------------------------------------------- detail

    /** {goods_id | id (the auction's), price_show?}: {item: the goods with its auction}. */
    static Reply detail(Call call) {
        ObjectNode goods = find(call);
        ObjectNode acution = acution(goods);
        acution.put("view", String.valueOf(acution.path("view").asInt() + 1));
        ObjectNode user = call.user();

        ObjectNode item = AppServer.JSON.createObjectNode();
        int status = status(call, goods);
        item.put("status", status);
        item.put("is_own", user != null && user.path("id").asText().equals(goods.path("owner_id").asText()) ? 1 : 0);
        for (String field : new String[]{"goods_id", "category_id", "goods_name", "goods_sn", "model_name", "mold_name", "superscript"}) {
            item.put(field, goods.path(field).asText());
        }
        item.put("category_name", Store.nameOf(call.store.categories, goods.path("category_id").asText()));
        item.put("brand_name", Store.nameOf(call.store.brands, goods.path("brand_id").asText()));
        item.put("series_name", Store.nameOf(call.store.series, goods.path("series_id").asText()));
        item.set("banner_list", urls(call, goods.path("banner_list")));
        item.set("picture_list", urls(call, goods.path("picture_list")));
        item.set("attribute_list", goods.path("attribute_list").deepCopy());

        ObjectNode a = AppServer.JSON.createObjectNode();
        a.put("id", acution.path("id").asText());
        a.put("status", status);
        a.put("view", acution.path("view").asText());
        BigDecimal high = highPrice(goods);
        a.put("now_high_price", high.toPlainString());
        a.put("price", currentPrice(goods).toPlainString());
        BigDecimal mine = user == null ? null : myBid(goods, user.path("id").asText());
        a.put("my_price", mine == null ? "0" : mine.toPlainString());
        long left = (endAt(call, goods) - System.currentTimeMillis()) / 1000;
        a.put("left_seconds", status == BIDDING ? Math.max(0, left) : 0);
        a.put("start_time", acution.path("start_time").asText(""));
        a.put("end_time", format(endAt(call, goods)));
        a.put("offer_count", String.valueOf(acution.path("price_list").size()));
        ArrayNode prices = AppServer.JSON.createArrayNode();
        for (JsonNode p : acution.path("price_list")) {
            ObjectNode row = AppServer.JSON.createObjectNode();
            row.put("user_name", p.path("user_name").asText());
            row.put("price", p.path("price").asText());
            prices.add(row);
        }
        a.set("price_list", prices);
        item.set("acution", a);

        return Reply.item(item);
    }

    // ---------------------------------------------------------------- bidding

    /** {price, category_id?}: the price with the commission added, and the unit of its top digit. */
    static Reply priceInfo(Call call) {
        BigDecimal price = amount(call.param("price"));
        ObjectNode data = AppServer.JSON.createObjectNode();
        if (price == null) {
            data.put("price", "");
            data.put("commission", "");
            data.put("all_price", "");
            data.put("top_digit_tip", "");
            return Reply.ok(data);
        }
        BigDecimal commission = price.multiply(COMMISSION_RATE).setScale(2, RoundingMode.HALF_UP);
        BigDecimal all = price.add(commission).setScale(2, RoundingMode.HALF_UP);
        data.put("price", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
        data.put("commission", commission.toPlainString());
        data.put("all_price", all.toPlainString());
        data.put("price_content", "出价" + price.toPlainString() + "元 + 佣金" + commission.toPlainString() + "元");
        data.put("tip_content", "佣金为出价的" + COMMISSION_RATE.movePointRight(2).stripTrailingZeros().toPlainString() + "%");
        data.put("top_digit_tip", topDigitTip(price));
        return Reply.ok(data);
    }

    /** {goods_id, price}: a first bid (first) or a re-bid. */
    static Reply offer(Call call, boolean first) {
        ObjectNode user = call.requireUser();
        if (!DepositApi.VERYFY_DONE.equals(user.path("veryfy_type").asText())) {
            return Reply.fail("请在完成买家认证并缴纳保证金后出价");
        }
        ObjectNode goods = find(call);
        if (status(call, goods) != BIDDING) {
            return Reply.fail("竞拍已结束");
        }
        BigDecimal price = amount(call.required("price", "请输入出价金额"));
        if (price == null) {
            return Reply.fail("出价金额不正确");
        }
        BigDecimal mine = myBid(goods, user.path("id").asText());
        if (first && mine != null) {
            return Reply.fail("您已出价，请再次出价");
        }
        if (!first && mine == null) {
            return Reply.fail("您尚未出价");
        }
        BigDecimal high = highPrice(goods);
        if (high.signum() == 0 && price.compareTo(currentPrice(goods)) < 0) {
            return Reply.fail("出价不能低于起拍价" + currentPrice(goods).toPlainString() + "元");
        }
        if (price.compareTo(high) <= 0) {
            return Reply.fail("出价必须高于当前最高价" + high.toPlainString() + "元");
        }
        ObjectNode acution = acution(goods);
        acution.put("now_high_price", price.toPlainString());
        ArrayNode list = acution.has("price_list") && acution.get("price_list").isArray()
                ? (ArrayNode) acution.get("price_list") : acution.putArray("price_list");
        ObjectNode row = AppServer.JSON.createObjectNode();
        row.put("user_id", user.path("id").asText());
        row.put("user_name", user.path("nick_name").asText());
        row.put("price", price.toPlainString());
        list.insert(0, row);
        return Reply.ok(null);
    }

    // ---------------------------------------------------------------- helpers

    private static ObjectNode find(Call call) {
        return Auctions.goods(call, call.param("goods_id"), call.param("id"), "缺少商品编号", "商品不存在");
    }

    private static String topDigitTip(BigDecimal price) {
        String[] units = {"个", "十", "百", "千", "万", "十万", "百万", "千万", "亿"};
        int digits = price.setScale(0, RoundingMode.DOWN).toPlainString().replace("-", "").length();
        if (digits < 4) {
            return "";
        }
        return units[Math.min(digits, units.length) - 1];
    }

    private static ArrayNode urls(Call call, JsonNode keys) {
        ArrayNode list = AppServer.JSON.createArrayNode();
        for (JsonNode key : keys) {
            list.add(call.url(key.asText()));
        }
        return list;
    }
}
