/*
 * App server stand-in (see AppServer): the call the main screen makes at start, the minimum
 * deposit (margin) the logged-in buyer has to hold to bid.
 */
package standin.server;

import com.fasterxml.jackson.databind.node.ObjectNode;

import standin.server.AppServer.BadRequest;
import standin.server.AppServer.Call;
import standin.server.AppServer.Reply;

final class StartApi {

    private StartApi() {
    }

    static void register(AppServer server) {
        server.route("/buyerv1/order/get_margin_pay", StartApi::minDeposit);
    }

    /** -> {margin}: the deposit the user's buyer type requires (buyer_type_bail). */
    static Reply minDeposit(Call call) {
        ObjectNode user = call.requireUser();
        String margin = user.path("buyer_type_bail").asText("");
        if (margin.isEmpty()) {
            throw new BadRequest("未设置保证金");
        }
        ObjectNode data = AppServer.JSON.createObjectNode();
        data.put("margin", margin);
        return Reply.ok(data);
    }
}
