package com.zalderel.maiapp.zalderel.menu.mine.myauction;

import static com.zalderel.maiapp.zalderel.menu.auction.SellScreens.field;
import static com.zalderel.maiapp.zalderel.menu.auction.SellScreens.host;
import static com.zalderel.maiapp.zalderel.menu.auction.SellScreens.idle;
import static com.zalderel.maiapp.zalderel.menu.auction.SellScreens.login;
import static com.zalderel.maiapp.zalderel.menu.auction.SellScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.node.ObjectNode;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.menu.mine.myauction.adapter.GoodsSendConfirmAdapter;
import com.zalderel.maiapp.zalderel.menu.mine.myauction.adapter.MyAcutionAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.AppServer;

/** Sending the valued item against the server stand-in: the express number moves the listing on. */
@RunWith(RobolectricTestRunner.class)
public class GoodsSendConfirmActivityTest {

    @BeforeClass
    public static void startServer() {
        AppServer.start();
    }

    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    @Test
    public void expressNumberSendsAndListingMovesToNextTab() throws Exception {
        login("13800000001");
        GoodsSendConfirmActivity activity = open("508");
        send(activity, "SF2024000508");
        waitUntil(activity::isFinishing);
        assertEquals(10035, listing("508").path("acution").path("status").asInt());

        MyAuctionFragment tab = new MyAuctionFragment();
        Bundle args = new Bundle();
        args.putInt(MyAuctionFragment.INTENT_KEY_AUCTION_TYPE, MyAuctionFragment.AUCTION_TYPE_TO_BE_SELLED);
        tab.setArguments(args);
        host(tab);
        MyAcutionAdapter adapter = field(tab, "mGoodsAdapter");
        waitUntil(() -> !adapter.getData().isEmpty());
        assertEquals("508", adapter.getData().get(0).id);
    }

    @Test
    public void sendingWithoutExpressNumberIsRefused() throws Exception {
        login("13800000001");
        // 508 waits to be sent again, whether or not the other test sent it first
        ((ObjectNode) listing("508").path("acution")).put("status", 10020);
        GoodsSendConfirmActivity activity = open("508");
        send(activity, "");
        idle();
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(10020, listing("508").path("acution").path("status").asInt());
    }

    private static GoodsSendConfirmActivity open(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsSendConfirmActivity.class);
        intent.putExtra(GoodsSendConfirmActivity.INTENT_KEY_GOODS_ID, goodsId);
        intent.putExtra(GoodsSendConfirmActivity.INTENT_KEY_CONTENT_TYPE, GoodsSendConfirmActivity.SHOP_INFO_EXPRESS);
        GoodsSendConfirmActivity activity = Robolectric.buildActivity(GoodsSendConfirmActivity.class, intent).setup().get();
        GoodsSendConfirmAdapter adapter = field(activity, "mAdapter");
        waitUntil(() -> !adapter.getData().isEmpty());
        return activity;
    }

    /** Types the express number into the send form and presses its button. */
    private static void send(GoodsSendConfirmActivity activity, String expressNo) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewById(R.id.et_express_no) != null;
        });
        ((EditText) list.findViewById(R.id.et_express_no)).setText(expressNo);
        list.findViewById(R.id.btn_submit).performClick();
        idle();
    }

    private static ObjectNode listing(String goodsId) {
        for (ObjectNode goods : AppServer.store().goods) {
            if (goodsId.equals(goods.path("goods_id").asText())) return goods;
        }
        throw new AssertionError("no listing " + goodsId);
    }
}
