package com.zalderel.maiapp.zalderel.menu.mine.register;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The verification result screen follows the server's veryfy_type (seed: 13800000001 is verified, 40). */
@RunWith(RobolectricTestRunner.class)
public class MemberRegisterResultActivityTest extends MineScreens {

    @Test
    public void refusedMaterialShowsTheFailedPanelAfterAVerifiedOne() throws Exception {
        login(DEMO);
        // The controller is kept so the same activity can be paused and resumed after the status
        // changes.
        ActivityController<MemberRegisterResultActivity> screen = Robolectric.buildActivity(MemberRegisterResultActivity.class);
        MemberRegisterResultActivity activity = open(screen);
        settle(); // the first refresh answers before the review changes the status
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_business_register_success).getVisibility());

        // the review refuses the material (92); the screen shows it when it comes back to the front
        user(DEMO).put("veryfy_type", "92");
        screen.pause().resume();
        waitUntil(() -> activity.findViewById(R.id.layout_business_register_failed).getVisibility() == View.VISIBLE);
        // Showing the failed panel also hides the success panel shown after the first refresh.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_business_register_success).getVisibility());
    }
}
