/*
 * Checks the form for sending an item by express: a number moves the goods' status on, and an
 * empty number is refused. open() starts GoodsSendConfirmActivity for a goods id in express mode
 * and waits for its adapter to hold data. send() types into the form row inside the RecyclerView
 * and presses submit. The status is read back from the server.
 */
package com.zalderel.maiapp.zalderel.menu.mine.myauction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;
import com.zalderel.maiapp.zalderel.menu.mine.myauction.adapter.GoodsSendConfirmAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sending the valued item against the server stand-in: the express number moves the listing on. */
@RunWith(RobolectricTestRunner.class)
public class GoodsSendConfirmActivityTest extends MineScreens {

    @Test
    public void expressNumberMarksTheItemSent() throws Exception {
        login(DEMO);
        // Goods 508 is seeded waiting to be sent; after a valid submit the activity finishes and
        // the server shows 10035.
        GoodsSendConfirmActivity activity = open("508");
        send(activity, "SF2024000508");
        waitUntil(activity::isFinishing);
        assertEquals(10035, status("508"));
    }

    @Test
    public void sendingWithoutExpressNumberIsRefused() throws Exception {
        login(DEMO);
        // 508 waits to be sent again, whether or not the other test sent it first
        goods("508").with("acution").put("status", 10020);
        GoodsSendConfirmActivity activity = open("508");
        send(activity, "");
        idle();
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
        // A refused submit keeps the screen open and leaves the status unchanged.
        assertFalse(activity.isFinishing());
        assertEquals(10020, status("508"));
    }

    private static GoodsSendConfirmActivity open(String goodsId) {
        GoodsSendConfirmActivity activity = open(GoodsSendConfirmActivity.class, new Intent()
                .putExtra(GoodsSendConfirmActivity.INTENT_KEY_GOODS_ID, goodsId)
                .putExtra(GoodsSendConfirmActivity.INTENT_KEY_CONTENT_TYPE, GoodsSendConfirmActivity.SHOP_INFO_EXPRESS));
        // The form row exists only after the adapter has data, so open() waits for that before
        // returning.
        GoodsSendConfirmAdapter adapter = field(activity, "mAdapter");
        waitUntil(() -> !adapter.getData().isEmpty());
        return activity;
    }

    /** Types the express number into the send form and presses its button. */
    private static void send(GoodsSendConfirmActivity activity, String expressNo) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // layOut lays the list out so its row views, including et_express_no, can be found.
        waitUntil(() -> layOut(list).findViewById(R.id.et_express_no) != null);
        ((EditText) list.findViewById(R.id.et_express_no)).setText(expressNo);
        // The submit button sits inside the same row as the express field.
        list.findViewById(R.id.btn_submit).performClick();
        idle();
    }
}
