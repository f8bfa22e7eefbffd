package com.zalderel.maiapp.zalderel.menu.mine.order;

import android.app.Dialog;
import android.content.Intent;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The deal detail of the seeded user's goods whose auction ended with a bid (goods 504). */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest extends MineScreens {

    @Test
    public void sellerConfirmsTheDeal() throws Exception {
        login(DEMO);
        OrderDetailActivity activity = open(OrderDetailActivity.class, new Intent()
                .putExtra(OrderDetailActivity.INTENT_KEY_GOODS_ID, "504")
                .putExtra(OrderDetailActivity.INTENT_KEY_TAB_TYPE, 3));
        waitUntil(() -> "确认成交".equals(text(activity, R.id.btn_order_detail_two)));

        activity.findViewById(R.id.btn_order_detail_two).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm_price).performClick();
        waitUntil(() -> status("504") == 10140);
    }
}
