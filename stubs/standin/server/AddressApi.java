/*
 * Endpoints of the app server stand-in (see AppServer) for the shipping addresses (with the
 * default one) and the payout (bank card or Alipay) accounts of the logged-in user.
 *
 * Addresses are kept on the user record as "addresses" (MineApi reads them for the payment
 * proof), accounts as "bank_accounts". Region codes are those of the
 * app's region database (seed "regions": code -> {name, pid}).
 *
 * Rules: every call needs a logged-in user and touches only that user's records. An address needs
 * a consignee, a mobile number of 11 digits starting with 1, a province and a city of that
 * province (an area, when given, of that city; "-1" is the app's "no area"), and a detail address;
 * its is_default is "1" or "2", and at most one address of a user is "1". An account may be added
 * or changed only by a user whose real-name authentication is "1"; it is an Alipay account when
 * bank_name is "支付宝" (an 11-digit mobile number or an e-mail address), else a bank card (12 to 19
 * digits, with its bank and branch); a user has at most 3; at most one is the default
 * (is_default "1", the others "0"). The account name is the user's name.
 */
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import standin.server.AppServer.BadRequest;
import standin.server.AppServer.Call;
import standin.server.AppServer.Reply;

final class AddressApi {
    static final int MAX_ACCOUNTS = 3;
    static final String ALIPAY = "\u652f\u4ed8\u5b9d"; // 支付宝
    static final String NO_ADDRESS = "\u5730\u5740\u4e0d\u5b58\u5728"; // 地址不存在
    static final String NO_ACCOUNT = "\u8d26\u53f7\u4e0d\u5b58\u5728"; // 账号不存在

    private AddressApi() {
    }

    static void register(AppServer server) {
        server.route("/buyerv1/user/get_address_list", AddressApi::addressList);
        server.route("/buyerv1/user/add_address", call -> saveAddress(call, false));
        server.route("/buyerv1/user/edit_address", call -> saveAddress(call, true));
        server.route("/buyerv1/user/delete_address", call -> delete(call, "addresses", NO_ADDRESS));
        server.route("/buyerv1/user/set_default_address", call -> setDefault(call, "addresses", "2", NO_ADDRESS));
        server.route("/buyerv1/user/get_default_address", AddressApi::defaultAddress);
        server.route("/apiv1/Bankaccount/get_account_list_new", AddressApi::accountList);
        server.route("/apiv1/Bankaccount/add_bank_account_new", call -> saveAccount(call, false));
        server.route("/apiv1/Bankaccount/edit_bank_account_new", call -> saveAccount(call, true));
        server.route("/apiv1/Bankaccount/delete_account", call -> delete(call, "bank_accounts", NO_ACCOUNT));
        server.route("/apiv1/Bankaccount/set_default_account", call -> setDefault(call, "bank_accounts", "0", NO_ACCOUNT));
    }

    // ---------------------------------------------------------------- addresses

    /** {p (1-based)} -> {total,page_total,list:[AddressBean]} */
    static Reply addressList(Call call) {
        ObjectNode user = call.requireUser();
        return Reply.page(items(user.withArray("addresses")), call.intParam("p", 1));
    }

    /** {id (edit), province_id, city_id, area_id, address, user_name, mobile} -> AddressBean */
    static Reply saveAddress(Call call, boolean edit) {
        ObjectNode user = call.requireUser();
        ArrayNode addresses = user.withArray("addresses");
        ObjectNode address;
        if (edit) {
            address = Store.byId(addresses, call.required("id", NO_ADDRESS));
            if (address == null) {
                throw new BadRequest(NO_ADDRESS);
            }
        } else {
            address = null;
        }
        String userName = call.required("user_name", "\u8bf7\u586b\u5199\u6536\u8d27\u4eba"); // 请填写收货人
        String mobile = call.required("mobile", "\u8bf7\u8f93\u5165\u624b\u673a\u53f7"); // 请输入手机号
        if (!mobile.matches("1\\d{10}")) {
            throw new BadRequest("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7"); // 请输入正确的手机号
        }
        String chooseCity = "\u8bf7\u9009\u62e9\u57ce\u5e02"; // 请选择城市
        String provinceId = call.required("province_id", chooseCity);
        String cityId = call.required("city_id", chooseCity);
        String areaId = call.param("area_id");
        JsonNode province = region(call, provinceId);
        JsonNode city = region(call, cityId);
        if (province == null || province.path("pid").asInt() != 0
                || city == null || !provinceId.equals(city.path("pid").asText())) {
            throw new BadRequest(chooseCity);
        }
        JsonNode area = null;
        if (areaId != null && !"-1".equals(areaId)) {
            area = region(call, areaId);
            if (area == null || !cityId.equals(area.path("pid").asText())) {
                throw new BadRequest(chooseCity);
            }
        }
        String detail = call.required("address", "\u8bf7\u586b\u5199\u8be6\u7ec6\u5730\u5740"); // 请填写详细地址

        if (address == null) {
            address = addresses.addObject();
            address.put("id", String.valueOf(call.store.nextId()));
            address.put("is_default", "2");
        }
        address.put("province_id", provinceId);
        address.put("city_id", cityId);
        address.put("area_id", area == null ? "-1" : areaId);
        address.put("province", province.path("name").asText());
        address.put("city", city.path("name").asText());
        address.put("area", area == null ? "" : area.path("name").asText());
        address.put("address", detail);
        address.put("user_name", userName);
        address.put("mobile", mobile);
        return Reply.ok(address.deepCopy());
    }

    /** -> {item: AddressBean}: the user's default address; no item when there is none */
    static Reply defaultAddress(Call call) {
        ObjectNode user = call.requireUser();
        for (JsonNode a : user.path("addresses")) {
            if ("1".equals(a.path("is_default").asText())) {
                return Reply.item(a.deepCopy());
            }
        }
        return Reply.fail("\u6682\u65e0\u9ed8\u8ba4\u5730\u5740"); // 暂无默认地址
    }

    private static JsonNode region(Call call, String code) {
        JsonNode region = call.store.seed.path("regions").get(code);
        return region == null || region.isMissingNode() ? null : region;
    }

    // ---------------------------------------------------------------- payout accounts

    /** -> {list:[BankAccountBean]} */
    static Reply accountList(Call call) {
        ObjectNode user = call.requireUser();
        ObjectNode data = AppServer.JSON.createObjectNode();
        data.set("list", user.withArray("bank_accounts").deepCopy());
        return Reply.ok(data);
    }

    /** {id (edit), bank_name, account, sub_bank_name?} */
    static Reply saveAccount(Call call, boolean edit) {
        ObjectNode user = call.requireUser();
        if (!"1".equals(user.path("authentication").asText())) {
            throw new BadRequest("\u8bf7\u5148\u5b8c\u6210\u5b9e\u540d\u8ba4\u8bc1"); // 请先完成实名认证
        }
        ArrayNode accounts = user.withArray("bank_accounts");
        ObjectNode account = null;
        if (edit) {
            account = Store.byId(accounts, call.param("id"));
            if (account == null) {
                throw new BadRequest(NO_ACCOUNT);
            }
        } else if (accounts.size() >= MAX_ACCOUNTS) {
            throw new BadRequest("\u6700\u591a\u6dfb\u52a0" + MAX_ACCOUNTS + "\u4e2a\u6536\u6b3e\u8d26\u53f7"); // 最多添加3个收款账号
        }
        String bankName = call.required("bank_name", "\u8bf7\u586b\u5199\u94f6\u884c\u540d\u79f0"); // 请填写银行名称
        String number = call.required("account", "\u8bf7\u586b\u5199\u5e10\u53f7").replace(" ", ""); // 请填写帐号
        String subBank = call.param("sub_bank_name");
        if (ALIPAY.equals(bankName)) {
            if (!number.matches("1\\d{10}") && !number.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new BadRequest("\u8bf7\u586b\u5199\u6b63\u786e\u7684\u652f\u4ed8\u5b9d\u8d26\u53f7"); // 请填写正确的支付宝账号
            }
            subBank = null;
        } else {
            if (!number.matches("\\d{12,19}")) {
                throw new BadRequest("\u8bf7\u586b\u5199\u6b63\u786e\u7684\u94f6\u884c\u5361\u53f7"); // 请填写正确的银行卡号
            }
            if (subBank == null) {
                throw new BadRequest("\u8bf7\u586b\u5199\u652f\u884c\u540d\u79f0"); // 请填写支行名称
            }
        }
        if (account == null) {
            account = accounts.addObject();
            account.put("id", String.valueOf(call.store.nextId()));
            account.put("user_id", user.path("id").asText());
            account.put("is_default", "0");
            account.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            account.put("is_delete", "0");
        }
        account.put("bank_name", bankName);
        account.put("account", number);
        account.put("account_name", user.path("user_name").asText());
        if (subBank == null) {
            account.remove("sub_bank_name");
        } else {
            account.put("sub_bank_name", subBank);
        }
        return Reply.ok(account.deepCopy());
    }

    // ---------------------------------------------------------------- records of a user

    /** {id}: removes that record of the user's list (field); without it the call fails with missing */
    static Reply delete(Call call, String field, String missing) {
        ArrayNode array = call.requireUser().withArray(field);
        String id = call.param("id");
        if (id != null) {
            for (Iterator<JsonNode> it = array.elements(); it.hasNext(); ) {
                if (id.equals(it.next().path("id").asText())) {
                    it.remove();
                    return Reply.ok(null);
                }
            }
        }
        throw new BadRequest(missing);
    }

    /** {id}: that record of the user's list (field) becomes its only default ("1"; the others no) */
    static Reply setDefault(Call call, String field, String no, String missing) {
        ArrayNode array = call.requireUser().withArray(field);
        ObjectNode chosen = Store.byId(array, call.param("id"));
        if (chosen == null) {
            throw new BadRequest(missing);
        }
        for (JsonNode node : array) {
            ((ObjectNode) node).put("is_default", node == chosen ? "1" : no);
        }
        return Reply.ok(null);
    }

    private static List<ObjectNode> items(ArrayNode array) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode node : array) {
            list.add((ObjectNode) node.deepCopy());
        }
        return list;
    }
}
