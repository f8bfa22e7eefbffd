/*
 * Tests OnlineFeedbackActivity under Robolectric, logged in as DEMO and opened for goods 501. One
 * test hands in a photo, types text and submits, then reads the stored feedback from MessageApi
 * and checks that the photo is in AppServer's store. The other submits nothing and expects a
 * refusal.
 */
package com.zalderel.maiapp.zalderel.business.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.AppServer;
import standin.server.MessageApi;

/** Online feedback (text and photos, uploaded first) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnlineFeedbackActivityTest extends MineScreens {

    @Before
    public void setUp() throws Exception {
        login(DEMO);
    }

    @Test
    public void feedbackWithTextAndPhotoIsSubmitted() throws Exception {
        OnlineFeedbackActivity activity = open();
        // The picture path is passed in directly, and idle lets the screen handle it before the
        // text is typed.
        activity.takePictureResult(picture().getAbsolutePath());
        idle();
        type(activity, R.id.et_feedback, "希望增加更多腕表");

        activity.findViewById(R.id.btn_feedback_submit).performClick();
        // The screen finishes itself once the feedback is accepted, so finishing is the signal
        // that it is done.
        waitUntil(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        ObjectNode feedback = MessageApi.feedbacks(AppServer.store()).get(0);
        assertEquals("希望增加更多腕表", feedback.path("content").asText());
        // feedback_type is sent as 1, and goods_id comes from the intent extra.
        assertEquals(1, feedback.path("feedback_type").asInt());
        assertEquals("501", feedback.path("goods_id").asText());
        assertEquals(1, feedback.path("imgs").size());
        // The photo's name in imgs resolves to a file in the store, so the photo was uploaded
        // before the feedback was posted.
        assertTrue(AppServer.store().file(feedback.path("imgs").get(0).asText()) != null);
    }

    @Test
    public void emptyFeedbackIsRefused() {
        OnlineFeedbackActivity activity = open();
        activity.findViewById(R.id.btn_feedback_submit).performClick();
        // idle runs the click's work before the toast is read.
        idle();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    private static OnlineFeedbackActivity open() {
        return open(OnlineFeedbackActivity.class, new Intent().putExtra(OnlineFeedbackActivity.INTENT_KEY_GOODS_ID, "501"));
    }
}
