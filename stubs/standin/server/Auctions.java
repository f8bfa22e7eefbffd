/*
 * Part of the app server stand-in (see AppServer): the goods records of seed.json and their
 * auctions ("acution") as the goods, mine, sell and message endpoints read them: finding a goods,
 * its status (a running auction past its end has ended), bids and prices, and the seed's times,
 * which are seconds after the server starts.
 */
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.server.AppServer.BadRequest;
import standin.server.AppServer.Call;

final class Auctions {
    static final int BIDDING = 10110;
    /** ended with a bid; the seller confirms the deal */
    static final int TO_CONFIRM = 10120;
    static final int DONE = 10180;

    private Auctions() {
    }

    /** The goods of this goods_id, or null. */
    static ObjectNode goodsById(Call call, String goodsId) {
        for (ObjectNode goods : call.store.goods) {
            if (goodsId.equals(goods.path("goods_id").asText())) {
                return goods;
            }
        }
        return null;
    }

    /**
     * The goods of goods_id, or else the goods whose auction has acutionId; without either the call
     * fails with missing, when there is no such goods with unknown.
     */
    static ObjectNode goods(Call call, String goodsId, String acutionId, String missing, String unknown) {
        if (goodsId == null && acutionId == null) {
            throw new BadRequest(missing);
        }
        for (ObjectNode goods : call.store.goods) {
            if (goodsId != null ? goodsId.equals(goods.path("goods_id").asText())
                    : acutionId.equals(acution(goods).path("id").asText())) {
                return goods;
            }
        }
        throw new BadRequest(unknown);
    }

    static ObjectNode acution(ObjectNode goods) {
        JsonNode a = goods.get("acution");
        return a instanceof ObjectNode ? (ObjectNode) a : goods.putObject("acution");
    }

    /** The auction's status; a running auction turns to TO_CONFIRM once its end has passed. */
    static int status(Call call, ObjectNode goods) {
        ObjectNode acution = acution(goods);
        int status = acution.path("status").asInt();
        if (status == BIDDING && System.currentTimeMillis() >= endAt(call, goods)) {
            acution.put("status", TO_CONFIRM);
            status = TO_CONFIRM;
        }
        return status;
    }

    static long endAt(Call call, ObjectNode goods) {
        return at(call, acution(goods).path("end_in_seconds").asLong());
    }

    /** The time of a seed time (seconds after the server starts). */
    static long at(Call call, long secondsAfterStart) {
        return call.store.startedAt() + secondsAfterStart * 1000L;
    }

    /** The user's highest bid on the goods, or null. */
    static BigDecimal myBid(ObjectNode goods, String userId) {
        BigDecimal mine = null;
        for (JsonNode p : acution(goods).path("price_list")) {
            if (userId.equals(p.path("user_id").asText())) {
                BigDecimal price = amount(p.path("price").asText());
                if (price != null && (mine == null || price.compareTo(mine) > 0)) {
                    mine = price;
                }
            }
        }
        return mine;
    }

    /** The highest bid so far, 0 without bids. */
    static BigDecimal highPrice(ObjectNode goods) {
        BigDecimal high = amount(acution(goods).path("now_high_price").asText());
        return high == null ? BigDecimal.ZERO : high;
    }

    /** The price the goods stands at: its high bid, or its starting price without bids. */
    static BigDecimal currentPrice(ObjectNode goods) {
        BigDecimal high = highPrice(goods);
        if (high.signum() > 0) {
            return high;
        }
        BigDecimal start = amount(acution(goods).path("price").asText());
        return start == null ? BigDecimal.ZERO : start;
    }

    /** A number, or null when absent, blank or not a number. */
    static BigDecimal amount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
