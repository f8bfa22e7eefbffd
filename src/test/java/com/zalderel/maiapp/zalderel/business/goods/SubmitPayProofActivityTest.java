/*
 * Tests SubmitPayProofActivity, the screen for submitting payment proof for auction 605 of goods
 * 505, and reads AppServer's store to see the outcome. open passes the ids and a pay amount of
 * 2800 in the intent, but both tests wait for 2940.00 to show before acting. In the accepted path,
 * a proof photo is handed in and a receiving account is chosen through an EventBus event. The test
 * then waits for the upload, submits, and polls the auction's status in the store.
 */
package com.zalderel.maiapp.zalderel.business.goods;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.payproof.AccountSelectEvent;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Payment proof of a won bid against the server stand-in (seed: goods 505, auction 605, due 2940.00). */
@RunWith(RobolectricTestRunner.class)
public class SubmitPayProofActivityTest extends MineScreens {

    @Test
    public void proofIsSubmittedAndTheDealIsPaid() throws Exception {
        login(DEMO);
        SubmitPayProofActivity activity = open();
        // The intent carries 2800 while 2940.00 is awaited, so the shown amount comes from the
        // loaded data, not from the extra.
        waitUntil(() -> "2940.00元".equals(text(activity, R.id.tv_pay_money)));

        activity.findViewById(R.id.sdv_pay_proof_1).performClick();
        idle();
        // The picture path is passed in directly, as the result of the picture request that the
        // click on the first proof slot starts.
        activity.takePictureResult(picture().getAbsolutePath());
        // The account is chosen by posting an AccountSelectEvent for position 0 on the default
        // EventBus. That account later appears in the stored proof as accept_account.
        AccountSelectEvent choose = new AccountSelectEvent();
        choose.positon = 0;
        choose.isSelected = true;
        EventBus.getDefault().post(choose);
        // the proof picture has reached the upload host
        waitUntil(() -> field(field(activity, "mPayProofInfo"), "mImageOneUrlName") != null);

        activity.findViewById(R.id.btn_pay_proof_submit).performClick();
        // A successful submit moves goods 505's status from 10140 to 10150.
        waitUntil(() -> status("505") == 10150);
        assertEquals("招商银行(6214 0000 0000 0001)",
                goods("505").path("acution").path("proof").path("accept_account").asText());
    }

    @Test
    public void deliveryWithoutAddressIsRefused() throws Exception {
        // Setting express_type to 3 before the screen loads makes a receiving address required.
        goods("505").with("acution").put("express_type", "3");
        login(DEMO);
        SubmitPayProofActivity activity = open();
        waitUntil(() -> "2940.00元".equals(text(activity, R.id.tv_pay_money)));

        activity.findViewById(R.id.btn_pay_proof_submit).performClick();
        // The refusal toast is read right after the click, without waiting. The status in the
        // store stays at 10140.
        assertEquals("请选择接收地址", ShadowToast.getTextOfLatestToast());
        assertEquals(10140, status("505"));
    }

    private static SubmitPayProofActivity open() {
        return open(SubmitPayProofActivity.class, new Intent()
                .putExtra(SubmitPayProofActivity.INTENT_KEY_AUCTION_ID, "605")
                .putExtra(SubmitPayProofActivity.INTENT_KEY_GOODS_ID, "505")
                .putExtra(SubmitPayProofActivity.INTENT_KEY_PAY_AMOUNT, "2800"));
    }
}
