/*
 * Endpoints of the app server stand-in (see AppServer) for the selling jobs: the
 * catalogue a seller picks from (categories, sub-categories, brands by category with the hot ones,
 * series by brand, jewelry classes, head characters), the stores list, the addresses an item is
 * sent to, adding a listing, my listings by tab, and sending the item.
 *
 * A listing is a "goods" record of seed.json (owner_id = the seller) with its "acution" status:
 * 10010 submitted (waiting for the valuation), 10020 valued (the seller sends the item), 10035
 * sent, 10060 appraised (the seller confirms the listing), 10110 bidding and on as MineApi tells.
 * The tabs of my listings (my_goods_list "type", MyAuctionActivity's titles): 1 waiting for the
 * valuation (before the item is sent, < 10035), 2 waiting to be listed (10035 .. 10109),
 * 3 selling (10110 .. 10179), 4 done (10180, 99000), 5 after-sale (the rest: returned, 90000s).
 *
 * Rules: adding and listing need a logged-in user; a listing needs a known category, a brand of
 * that category and a series of that brand when given, and at least one photo the user uploaded;
 * the item is sent only by its seller, only while it waits for that (10020 .. 10030), and only with
 * an express number.
 */
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

import standin.server.AppServer.BadRequest;
import standin.server.AppServer.Call;
import standin.server.AppServer.Reply;

import static standin.server.Auctions.BIDDING;
import static standin.server.Auctions.DONE;
import static standin.server.Auctions.status;

final class SellApi {
    static final int SUBMITTED = 10010;
    static final int TO_SEND_FROM = 10020;
    static final int TO_SEND_TO = 10030;
    static final int SENT = 10035;

    private SellApi() {
    }

    static void register(AppServer server) {
        server.route("/apiv1/Category/get_category_list", SellApi::categories);
        server.route("/apiv1/category/get_child_category", SellApi::subCategories);
        server.route("/apiv1/Brand/get_brand_list_by_category", SellApi::brands);
        server.route("/apiv1/Brand/get_series_by_initial", SellApi::series);
        server.route("/apiv1/Brand/get_jewelry_classify_img", SellApi::jewelryClasses);
        server.route("/apiv1/Brand/get_head_character", SellApi::headCharacters);
        server.route("/apiv1/Attribute/get_express_level", SellApi::shops);
        server.route("/apiv1/attribute/get_express_address_new", SellApi::expressAddresses);
        server.route("/sellerv1/Goods/add_goods", SellApi::addGoods);
        server.route("/sellerv1/Goods/my_goods_list", SellApi::myGoods);
        server.route("/sellerv1/Goods/seller_send_express", SellApi::sendExpress);
    }

    /** The tab of my listings (1..5) a status belongs to. */
    static int tabOf(int status) {
        if (status < TO_SEND_FROM) return 1;
        if (status < BIDDING) return 2;
        if (status < DONE) return 3;
        if (status == DONE || status == 99000 || (status >= 90010 && status <= 90070)) return 4;
        return 5;
    }

    // ---------------------------------------------------------------- catalogue

    /** -> {list:[CategoryBean{id,logo,logo_new,name,has_hot_goods}]} */
    static Reply categories(Call call) {
        ArrayNode list = AppServer.JSON.createArrayNode();
        for (ObjectNode c : call.store.categories) {
            list.add(call.withUrls(c, "logo", "logo_new"));
        }
        return Reply.all(list);
    }

    /** {category_id} -> {list:[{id,name,category_name,logo}]} */
    static Reply subCategories(Call call) {
        ObjectNode category = category(call, call.required("category_id", "缺少分类"));
        ArrayNode list = AppServer.JSON.createArrayNode();
        for (JsonNode s : call.store.seed.path("sub_categories")) {
            if (s.path("category_id").asText().equals(category.path("id").asText())) {
                ObjectNode item = call.withUrls((ObjectNode) s, "logo");
                item.put("category_name", s.path("name").asText());
                list.add(item);
            }
        }
        return Reply.all(list);
    }

    /** {category_id} -> {hot_list:[BrandBean], list:{"A":[BrandBean], ...}} */
    static Reply brands(Call call) {
        String categoryId = category(call, call.required("category_id", "缺少分类")).path("id").asText();
        ArrayNode hot = AppServer.JSON.createArrayNode();
        ObjectNode byInitial = AppServer.JSON.createObjectNode();
        for (ObjectNode b : call.store.brands) {
            if (!categoryId.equals(b.path("category_id").asText())) {
                continue;
            }
            ObjectNode item = call.withUrls(b, "logo");
            item.remove("hot");
            if (b.path("hot").asBoolean()) {
                hot.add(item);
            }
            addByInitial(byInitial, b, item);
        }
        ObjectNode data = AppServer.JSON.createObjectNode();
        data.set("hot_list", hot);
        data.set("list", byInitial);
        return Reply.ok(data);
    }

    /** {brand_id} -> {list:{"A":[SeriesBean], ...}} */
    static Reply series(Call call) {
        ObjectNode brand = brand(call, call.required("brand_id", "缺少品牌"));
        ObjectNode byInitial = AppServer.JSON.createObjectNode();
        for (ObjectNode s : call.store.series) {
            if (brand.path("id").asText().equals(s.path("parent_id").asText())) {
                addByInitial(byInitial, s, call.withUrls(s, "logo"));
            }
        }
        ObjectNode data = AppServer.JSON.createObjectNode();
        data.set("list", byInitial);
        return Reply.ok(data);
    }

    /** -> [{id,name,imgUrl,imgUrl_new}] */
    static Reply jewelryClasses(Call call) {
        ArrayNode list = AppServer.JSON.createArrayNode();
        for (JsonNode j : call.store.seed.path("jewelry_classes")) {
            list.add(call.withUrls((ObjectNode) j, "imgUrl", "imgUrl_new"));
        }
        return Reply.ok(list);
    }

    /** {brand_id} -> {list:[HeadCharInfoBean]} */
    static Reply headCharacters(Call call) {
        String brandId = brand(call, call.required("brand_id", "缺少品牌")).path("id").asText();
        ArrayNode list = AppServer.JSON.createArrayNode();
        for (JsonNode h : call.store.seed.path("head_characters")) {
            if (brandId.equals(h.path("brand_id").asText())) {
                ObjectNode item = ((ObjectNode) h).deepCopy();
                item.put("img_url", call.url(h.path("img").asText()));
                list.add(item);
            }
        }
        return Reply.all(list);
    }

    // ---------------------------------------------------------------- stores and addresses

    /** -> [HmShopInfo{id,store_name,parent_id,children_list:[HmShopDetailInfo]}] */
    static Reply shops(Call call) {
        ArrayNode list = AppServer.JSON.createArrayNode();
        for (ObjectNode shop : call.store.shops) {
            ObjectNode item = shop.deepCopy();
            for (JsonNode child : item.path("children_list")) {
                ((ObjectNode) child).put("review_image_url", call.url(child.path("review_image_url").asText()));
            }
            list.add(item);
        }
        return Reply.ok(list);
    }

    /** {type: "1" express | "2" store} -> [HmExpressInfo] */
    static Reply expressAddresses(Call call) {
        String type = call.required("type", "缺少类型");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new BadRequest("类型不正确");
        }
        ArrayNode list = AppServer.JSON.createArrayNode();
        for (ObjectNode a : call.store.expressAddresses) {
            if (type.equals(a.path("type").asText())) {
                list.add(call.withUrls(a, "img"));
            }
        }
        return Reply.ok(list);
    }

    // ---------------------------------------------------------------- listings

    /** {category_id, sub_category_id?, brand_id?, series_id?, head_character_id?, remark?, imgs:[keys]} -> {id} */
    static Reply addGoods(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode category = category(call, call.required("category_id", "请选择分类"));
        String categoryId = category.path("id").asText();
        ObjectNode brand = null;
        if (call.param("brand_id") != null) {
            brand = brand(call, call.param("brand_id"));
            if (!categoryId.equals(brand.path("category_id").asText())) {
                throw new BadRequest("品牌不属于该分类");
            }
        }
        ObjectNode series = null;
        if (call.param("series_id") != null) {
            if (brand == null) {
                throw new BadRequest("请选择品牌");
            }
            series = Store.byId(call.store.series, call.param("series_id"));
            if (series == null || !brand.path("id").asText().equals(series.path("parent_id").asText())) {
                throw new BadRequest("系列不存在");
            }
        }
        List<String> imgs = call.listParam("imgs");
        if (imgs.isEmpty()) {
            throw new BadRequest("请上传商品图片");
        }
        for (String key : imgs) {
            if (!call.store.isUpload(key)) {
                throw new BadRequest("图片未上传");
            }
        }
        String goodsId = String.valueOf(call.store.nextId());
        ObjectNode goods = AppServer.JSON.createObjectNode();
        goods.put("goods_id", goodsId);
        goods.put("owner_id", user.path("id").asText());
        goods.put("category_id", categoryId);
        goods.put("sub_category_id", call.param("sub_category_id", ""));
        goods.put("brand_id", brand == null ? "" : brand.path("id").asText());
        goods.put("series_id", series == null ? "" : series.path("id").asText());
        goods.put("head_character_id", call.param("head_character_id", ""));
        goods.put("remark", call.param("remark", ""));
        StringBuilder name = new StringBuilder();
        if (brand != null) name.append(brand.path("name").asText()).append(' ');
        if (series != null) name.append(series.path("name").asText()).append(' ');
        name.append(category.path("name").asText());
        goods.put("goods_name", name.toString());
        goods.put("goods_sn", "HM" + goodsId);
        goods.put("picture", imgs.get(0));
        ArrayNode pictures = goods.putArray("picture_list");
        for (String key : imgs) {
            pictures.add(key);
        }
        goods.set("banner_list", pictures.deepCopy());
        goods.putArray("attribute_list");
        goods.put("added_at", System.currentTimeMillis());
        ObjectNode acution = goods.putObject("acution");
        acution.put("id", String.valueOf(call.store.nextId()));
        acution.put("status", SUBMITTED);
        acution.put("price", "0");
        acution.put("now_high_price", "0");
        acution.put("view", "0");
        acution.putArray("price_list");
        call.store.goods.add(goods);
        ObjectNode data = AppServer.JSON.createObjectNode();
        data.put("id", goodsId);
        return Reply.ok(data);
    }

    /** {type 1..5, page} -> [MyAuctionBean] of the user's listings on that tab, newest first; page_total in the envelope */
    static Reply myGoods(Call call) {
        String me = call.requireUser().path("id").asText();
        int type = call.intParam("type", 1);
        if (type < 1 || type > 5) {
            throw new BadRequest("类型不正确");
        }
        List<ObjectNode> rows = new ArrayList<>();
        for (int i = call.store.goods.size() - 1; i >= 0; i--) {
            ObjectNode goods = call.store.goods.get(i);
            if (me.equals(goods.path("owner_id").asText())) {
                int s = status(call, goods);
                if (tabOf(s) == type) {
                    rows.add(row(call, goods, s));
                }
            }
        }
        return Reply.pageArray(rows, call.intParam("page", 1));
    }

    /** {goods_id, express_no}: the seller sends the valued item; the listing moves to "waiting to be listed" */
    static Reply sendExpress(Call call) {
        ObjectNode goods = MineApi.ownGoods(call);
        String expressNo = call.param("express_no");
        if (expressNo == null || expressNo.trim().isEmpty()) {
            throw new BadRequest("请输入快递单号");
        }
        int s = status(call, goods);
        if (s < TO_SEND_FROM || s > TO_SEND_TO) {
            throw new BadRequest("当前状态不能寄出");
        }
        ObjectNode acution = (ObjectNode) goods.get("acution");
        acution.put("status", SENT);
        acution.put("seller_express_no", expressNo.trim());
        return Reply.ok(null);
    }

    // ---------------------------------------------------------------- helpers

    private static ObjectNode row(Call call, ObjectNode goods, int s) {
        ObjectNode acution = (ObjectNode) goods.path("acution");
        ObjectNode row = AppServer.JSON.createObjectNode();
        row.put("id", goods.path("goods_id").asText());
        row.put("acution_id", acution.path("id").asText());
        row.put("goods_name", goods.path("goods_name").asText());
        row.put("name", goods.path("goods_name").asText());
        row.put("goods_sn", goods.path("goods_sn").asText());
        row.put("category_id", goods.path("category_id").asText());
        row.put("brand_id", goods.path("brand_id").asText());
        row.put("series_id", goods.path("series_id").asText());
        ObjectNode category = Store.byId(call.store.categories, goods.path("category_id").asText());
        if (category != null) {
            row.put("category_name", category.path("name").asText());
        }
        ObjectNode brand = Store.byId(call.store.brands, goods.path("brand_id").asText());
        if (brand != null) {
            row.put("brand_name", brand.path("name").asText());
        }
        row.put("picture", call.url(goods.path("picture").asText()));
        row.put("status", s);
        row.put("status_value", statusText(s));
        row.put("price", acution.path("price").asText("0"));
        row.put("price_value", acution.path("now_high_price").asText("0"));
        row.put("view", acution.path("view").asText("0"));
        row.put("user_remark", goods.path("remark").asText(""));
        row.put("help_sell", 0);
        row.put("receivable_account", 0);
        row.put("goods_evaluation", false);
        return row;
    }

    static String statusText(int s) {
        if (s < TO_SEND_FROM) return "等待估价";
        if (s <= TO_SEND_TO) return "待寄出";
        if (s < 10060) return "已寄出";
        if (s == 10060) return "待确认上拍";
        if (s < BIDDING) return "待上架";
        if (s == BIDDING) return "竞价中";
        if (s < DONE) return "待成交";
        if (s == DONE || s == 99000) return "交易完成";
        return "售后";
    }

    private static ObjectNode category(Call call, String id) {
        ObjectNode category = Store.byId(call.store.categories, id);
        if (category == null) {
            throw new BadRequest("分类不存在");
        }
        return category;
    }

    private static ObjectNode brand(Call call, String id) {
        ObjectNode brand = Store.byId(call.store.brands, id);
        if (brand == null) {
            throw new BadRequest("品牌不存在");
        }
        return brand;
    }

    /** Adds the item to the group of the record's initial (its first letter; "#" for the rest). */
    private static void addByInitial(ObjectNode byInitial, ObjectNode record, ObjectNode item) {
        String text = record.path("initial").asText(record.path("name").asText());
        char c = text.isEmpty() ? '#' : Character.toUpperCase(text.charAt(0));
        String initial = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
        JsonNode group = byInitial.get(initial);
        (group instanceof ArrayNode ? (ArrayNode) group : byInitial.putArray(initial)).add(item);
    }
}
