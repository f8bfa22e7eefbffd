package com.zalderel.maiapp.zalderel.menu.mine.charge;

import android.content.Intent;
import android.view.View;

import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My bids against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyChargeActivityTest extends MineScreens {

    @Test
    public void wonTabListsTheWonBid() throws Exception {
        login(DEMO);
        // the third entry of the mine tab's buyer menu: won bids
        MyChargeActivity activity = open(MyChargeActivity.class, new Intent().putExtra(MyChargeActivity.INTENT_KEY_TAB, 2));
        View root = activity.getWindow().getDecorView();
        // Passes once the won item shows in the list; the test has no assert of its own.
        waitUntil(() -> findText(root, "Celine 斜挎包") != null);
    }
}
