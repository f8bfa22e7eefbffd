package com.zalderel.maiapp.zalderel.business.goods;

import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.DEMO;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.goods;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.login;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.status;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.text;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.payproof.AccountSelectEvent;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.AppServer;

/** Payment proof of a won bid against the server stand-in (seed: goods 505, auction 605, due 2940.00). */
@RunWith(RobolectricTestRunner.class)
public class SubmitPayProofActivityTest {

    @BeforeClass
    public static void startServer() {
        AppServer.start();
    }

    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    @After
    public void reseed() {
        // each test starts from the seed, once this test's calls have come back
        MineScreens.settle();
        AppServer.stop();
        AppServer.start();
    }

    @Test
    public void proofIsSubmittedAndTheDealIsPaid() throws Exception {
        login(DEMO);
        SubmitPayProofActivity activity = open();
        waitUntil(() -> "2940.00元".equals(text(activity.getWindow().getDecorView(), R.id.tv_pay_money)));

        activity.findViewById(R.id.sdv_pay_proof_1).performClick();
        MineScreens.idle();
        activity.takePictureResult(picture().getAbsolutePath());
        AccountSelectEvent choose = new AccountSelectEvent();
        choose.positon = 0;
        choose.isSelected = true;
        EventBus.getDefault().post(choose);
        waitUntil(() -> uploaded(activity));

        activity.findViewById(R.id.btn_pay_proof_submit).performClick();
        waitUntil(() -> status("505") == 10150);
        assertEquals("招商银行(6214 0000 0000 0001)",
                goods("505").path("acution").path("proof").path("accept_account").asText());
    }

    @Test
    public void deliveryWithoutAddressIsRefused() throws Exception {
        goods("505").with("acution").put("express_type", "3");
        login(DEMO);
        SubmitPayProofActivity activity = open();
        waitUntil(() -> "2940.00元".equals(text(activity.getWindow().getDecorView(), R.id.tv_pay_money)));

        activity.findViewById(R.id.btn_pay_proof_submit).performClick();
        assertEquals("请选择接收地址", ShadowToast.getTextOfLatestToast());
        assertEquals(10140, status("505"));
    }

    private static SubmitPayProofActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitPayProofActivity.class);
        intent.putExtra(SubmitPayProofActivity.INTENT_KEY_AUCTION_ID, "605");
        intent.putExtra(SubmitPayProofActivity.INTENT_KEY_GOODS_ID, "505");
        intent.putExtra(SubmitPayProofActivity.INTENT_KEY_PAY_AMOUNT, "2800");
        return Robolectric.buildActivity(SubmitPayProofActivity.class, intent).setup().get();
    }

    /** The proof picture has reached the upload host when a file of the user's is stored there. */
    private static boolean uploaded(SubmitPayProofActivity activity) {
        try {
            java.lang.reflect.Field f = SubmitPayProofActivity.class.getDeclaredField("mPayProofInfo");
            f.setAccessible(true);
            Object info = f.get(activity);
            return info.getClass().getField("mImageOneUrlName").get(info) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static File picture() throws Exception {
        File file = File.createTempFile("proof", ".png");
        file.deleteOnExit();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
