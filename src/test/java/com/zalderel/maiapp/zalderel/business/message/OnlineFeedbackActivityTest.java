package com.zalderel.maiapp.zalderel.business.message;

import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.DEMO;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.idle;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.login;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.application.HmApplication;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.AppServer;
import standin.server.MessageApi;

/** Online feedback (text and photos, uploaded first) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HmApplication.class)
public class OnlineFeedbackActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        com.zalderel.maiapp.zalderel.menu.mine.MineScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        login(DEMO);
    }

    @Test
    public void feedbackWithTextAndPhotoIsSubmitted() throws Exception {
        OnlineFeedbackActivity activity = open();
        activity.takePictureResult(picture().getAbsolutePath());
        idle();
        feedbackText(activity).setText("希望增加更多腕表");

        activity.findViewById(R.id.btn_feedback_submit).performClick();
        waitUntil(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        ObjectNode feedback = MessageApi.feedbacks(AppServer.store()).get(0);
        assertEquals("希望增加更多腕表", feedback.path("content").asText());
        assertEquals(1, feedback.path("feedback_type").asInt());
        assertEquals("501", feedback.path("goods_id").asText());
        assertEquals(1, feedback.path("imgs").size());
        assertTrue(AppServer.store().file(feedback.path("imgs").get(0).asText()) != null);
    }

    @Test
    public void emptyFeedbackIsRefused() {
        OnlineFeedbackActivity activity = open();
        activity.findViewById(R.id.btn_feedback_submit).performClick();
        idle();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    private static OnlineFeedbackActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineFeedbackActivity.class);
        intent.putExtra(OnlineFeedbackActivity.INTENT_KEY_GOODS_ID, "501");
        return Robolectric.buildActivity(OnlineFeedbackActivity.class, intent).setup().get();
    }

    private static EditText feedbackText(OnlineFeedbackActivity activity) {
        return activity.findViewById(R.id.et_feedback);
    }

    private static File picture() throws Exception {
        File file = File.createTempFile("feedback", ".png");
        file.deleteOnExit();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
