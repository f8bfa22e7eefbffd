/*
 * Endpoints of the app server stand-in (see AppServer) for the goods jobs: home banners, the
 * category list, the goods lists (in progress, past, hot; by category; paged), the goods detail
 * with its auction, and bidding: the price notice (price plus commission), the first bid
 * (add_offer) and a re-bid (edit_offer).
 *
 * Bidding rules: the caller must be logged in and verified as a buyer (veryfy_type "40"); the
 * auction must be running (status 10110 and not past its end); the price must be above the
 * current high price; a first bid must be the user's first on that goods, a re-bid must follow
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.server.AppServer.Call;
import standin.server.AppServer.Reply;

final class GoodsApi {
    static final int PAGE_SIZE = 10;
    static final int STATUS_BIDDING = 10110;
    static final int STATUS_ENDED = 10120;
    /** commission the platform adds to a bid */
    static final BigDecimal COMMISSION_RATE = new BigDecimal("0.05");
    static final String VERIFIED_BUYER = "40";

    private static final String STARTED_AT = "_started_at";

    private GoodsApi() {
    }

    static void register(AppServer server) {
        server.route("/apiv1/Index/banners", GoodsApi::banners);
        server.route("/apiv1/Category/get_list", GoodsApi::categories);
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
            list.add(item);
        }
        return Reply.ok(list);
    }

    static Reply categories(Call call) {
        ArrayNode list = AppServer.JSON.createArrayNode();
        for (ObjectNode category : call.store.categories) {
            ObjectNode item = category.deepCopy();
            item.put("logo", call.url(category.path("logo").asText()));
            item.put("logo_new", call.url(category.path("logo_new").asText()));
            list.add(item);
        }
        ObjectNode data = AppServer.JSON.createObjectNode();
        data.set("list", list);
        data.put("total", list.size());
        data.put("page_total", 1);
        return Reply.ok(data, list.size(), 1);
    }

    /** {p, type?, category_id?}: type "1" lists the running auctions, otherwise the ended ones (not those yet to start). */
    static Reply goodsList(Call call) {
        boolean running = "1".equals(call.param("type"));
        String category = call.param("category_id");
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode goods : call.store.goods) {
            if (category != null && !category.equals(goods.path("category_id").asText())) {
                continue;
            }
            int status = status(call, goods);
            if (running ? status == STATUS_BIDDING : status >= STATUS_ENDED) {
                found.add(listItem(call, goods));
            }
        }
        return page(found, call.intParam("p", 1));
    }

    /** {page, category_id?}: the hot goods whose auction has begun. */
    static Reply hotGoods(Call call) {
        String category = call.param("category_id");
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode goods : call.store.goods) {
            if (category != null && !category.equals(goods.path("category_id").asText())) {
                continue;
            }
            if (goods.path("hot").asBoolean() && status(call, goods) >= STATUS_BIDDING) {
                found.add(listItem(call, goods));
            }
        }
        return page(found, call.intParam("page", 1));
    }

    private static Reply page(List<ObjectNode> all, int page) {
        Reply reply = Reply.page(all, page, PAGE_SIZE);
        ObjectNode data = (ObjectNode) reply.data;
        data.put("totalpage", AppServer.pageCount(all.size(), PAGE_SIZE));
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
        item.put("bid", user != null && myPrice(goods, user) != null);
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
        item.put("category_name", nameOf(call.store.categories, goods.path("category_id").asText()));
        item.put("brand_name", nameOf(call.store.brands, goods.path("brand_id").asText()));
        item.put("series_name", nameOf(call.store.series, goods.path("series_id").asText()));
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
        BigDecimal mine = user == null ? null : myPrice(goods, user);
        a.put("my_price", mine == null ? "0" : mine.toPlainString());
        long left = (endAt(call, goods) - System.currentTimeMillis()) / 1000;
        a.put("left_seconds", status == STATUS_BIDDING ? Math.max(0, left) : 0);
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

        ObjectNode data = AppServer.JSON.createObjectNode();
        data.set("item", item);
        return Reply.ok(data);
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
        if (!VERIFIED_BUYER.equals(user.path("veryfy_type").asText())) {
            return Reply.fail("请在完成买家认证并缴纳保证金后出价");
        }
        ObjectNode goods = find(call);
        if (status(call, goods) != STATUS_BIDDING) {
            return Reply.fail("竞拍已结束");
        }
        BigDecimal price = amount(call.required("price", "请输入出价金额"));
        if (price == null) {
            return Reply.fail("出价金额不正确");
        }
        BigDecimal mine = myPrice(goods, user);
        if (first && mine != null) {
            return Reply.fail("您已出价，请再次出价");
        }
        if (!first && mine == null) {
            return Reply.fail("您尚未出价");
        }
        BigDecimal high = highPrice(goods);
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
        String goodsId = call.param("goods_id");
        String acutionId = call.param("id");
        if (goodsId == null && acutionId == null) {
            throw new AppServer.BadRequest("缺少商品编号");
        }
        for (ObjectNode goods : call.store.goods) {
            if (goodsId != null ? goodsId.equals(goods.path("goods_id").asText())
                    : acutionId.equals(acution(goods).path("id").asText())) {
                return goods;
            }
        }
        throw new AppServer.BadRequest("商品不存在");
    }

    private static ObjectNode acution(ObjectNode goods) {
        JsonNode a = goods.get("acution");
        return a instanceof ObjectNode ? (ObjectNode) a : goods.putObject("acution");
    }

    /** A running auction turns to "ended" once its end has passed. */
    private static int status(Call call, ObjectNode goods) {
        ObjectNode acution = acution(goods);
        int status = acution.path("status").asInt();
        if (status == STATUS_BIDDING && System.currentTimeMillis() >= endAt(call, goods)) {
            acution.put("status", STATUS_ENDED);
            status = STATUS_ENDED;
        }
        return status;
    }

    private static long endAt(Call call, ObjectNode goods) {
        ObjectNode seed = call.store.seed;
        synchronized (seed) {
            if (!seed.has(STARTED_AT)) {
                seed.put(STARTED_AT, System.currentTimeMillis());
            }
        }
        return seed.path(STARTED_AT).asLong() + acution(goods).path("end_in_seconds").asLong() * 1000L;
    }

    /** The highest bid so far, 0 without bids. */
    private static BigDecimal highPrice(ObjectNode goods) {
        BigDecimal high = amount(acution(goods).path("now_high_price").asText());
        return high == null ? BigDecimal.ZERO : high;
    }

    /** The price the goods stands at: its high bid, or its starting price without bids. */
    private static BigDecimal currentPrice(ObjectNode goods) {
        BigDecimal high = highPrice(goods);
        if (high.signum() > 0) {
            return high;
        }
        BigDecimal start = amount(acution(goods).path("price").asText());
        return start == null ? BigDecimal.ZERO : start;
    }

    /** The user's highest bid on the goods, or null. */
    private static BigDecimal myPrice(ObjectNode goods, ObjectNode user) {
        String id = user.path("id").asText();
        BigDecimal mine = null;
        for (JsonNode p : acution(goods).path("price_list")) {
            if (id.equals(p.path("user_id").asText())) {
                BigDecimal price = amount(p.path("price").asText());
                if (price != null && (mine == null || price.compareTo(mine) > 0)) {
                    mine = price;
                }
            }
        }
        return mine;
    }

    private static BigDecimal amount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String topDigitTip(BigDecimal price) {
        String[] units = {"个", "十", "百", "千", "万", "十万", "百万", "千万", "亿"};
        int digits = price.setScale(0, RoundingMode.DOWN).toPlainString().replace("-", "").length();
        if (digits < 4) {
            return "";
        }
        return units[Math.min(digits, units.length) - 1];
    }

    private static String nameOf(List<ObjectNode> records, String id) {
        for (ObjectNode record : records) {
            if (record.path("id").asText().equals(id)) {
                return record.path("name").asText();
            }
        }
        return "";
    }

    private static ArrayNode urls(Call call, JsonNode keys) {
        ArrayNode list = AppServer.JSON.createArrayNode();
        for (JsonNode key : keys) {
            list.add(call.url(key.asText()));
        }
        return list;
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
