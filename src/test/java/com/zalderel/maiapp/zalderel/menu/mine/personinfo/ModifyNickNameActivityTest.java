/*
 * Both tests log in as DEMO and go through save, which opens ModifyNickNameActivity, types a name
 * and taps save. The first test checks the toast and the nick_name stored on the server, and
 * checks that a newly hosted MineFragment displays the new name. The second test types only spaces
 * and checks the refusal toast, that the screen stays open and that the stored nick_name is
 * unchanged.
 */
package com.zalderel.maiapp.zalderel.menu.mine.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.menu.mine.MineFragment;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Changing the nickname against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ModifyNickNameActivityTest extends MineScreens {

    @Test
    public void newNicknameIsSavedAndTheMineTabShowsIt() throws Exception {
        login(DEMO);
        ModifyNickNameActivity activity = save("拍友小王");
        waitUntil(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("拍友小王", user(DEMO).path("nick_name").asText());

        // A new MineFragment is hosted after the save, so what it shows comes from its own load;
        // the wait below covers that load.
        View root = host(new MineFragment()).requireView();
        waitUntil(() -> findText(root, "拍友小王") != null);
    }

    @Test
    public void blankNicknameIsRefused() throws Exception {
        login(DEMO);
        // The name is read before saving, so the check at the end compares against whatever the
        // seed holds rather than a fixed name.
        String before = user(DEMO).path("nick_name").asText();
        ModifyNickNameActivity activity = save("   ");
        // idle only lets the click's work run; there is no condition to wait for, because nothing
        // is meant to change.
        idle();

        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(before, user(DEMO).path("nick_name").asText());
    }

    private static ModifyNickNameActivity save(String name) {
        ModifyNickNameActivity activity = open(ModifyNickNameActivity.class);
        type(activity, R.id.et_mine_useranme, name);
        activity.findViewById(R.id.btn_save_name).performClick();
        return activity;
    }
}
