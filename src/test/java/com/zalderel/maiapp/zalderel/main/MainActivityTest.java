/*
 * Checks MainActivity's bottom tabs and back key. The consult tab switches the pager and loads the
 * consult page in its WebView. While logged out, the mine tab keeps the pager where it was and
 * starts LoginActivity instead. A single back press does not finish the screen; two in a row do.
 */
package com.zalderel.maiapp.zalderel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.consult.ConsultFragment;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.login.activity.LoginActivity;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends MineScreens {

    @Test
    public void tabsSwitchAndTheMineTabAsksALoggedOutUserToLogIn() {
        // LoginBlock keeps its state across tests in the process, so an earlier login is cleared
        // here.
        LoginBlock.logOut();
        MainActivity main = open(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.vp_activity_main);

        main.findViewById(R.id.lin_consult).performClick();
        assertEquals(MainActivity.TAB_CONSULT, pager.getCurrentItem());
        // Indexing the fragment list by the tab constant relies on the pager having added its
        // fragments in tab order.
        ConsultFragment consult = (ConsultFragment) main.getSupportFragmentManager().getFragments().get(MainActivity.TAB_CONSULT);
        // mWeb is private and is read through reflection; startsWith allows the page URL to carry
        // more after the base address.
        assertTrue(shadowOf((WebView) field(consult, "mWeb")).getLastLoadedUrl().startsWith(HttpConstants.HTML_CONSULT_URL));

        main.findViewById(R.id.lin_mine).performClick();
        // Logged out, the mine tab leaves the pager on consult and starts the login screen
        // instead.
        assertEquals(MainActivity.TAB_CONSULT, pager.getCurrentItem());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithinASecond() {
        MainActivity main = open(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The two presses run back to back on the wall clock, well within the one-second window,
        // so the second one finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
