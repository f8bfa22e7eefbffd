package com.zalderel.maiapp.zalderel.menu.mine.personinfo;

import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.DEMO;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.findText;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.login;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.user;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.application.HmApplication;
import com.zalderel.maiapp.zalderel.menu.mine.MineFragment;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.AppServer;

/** Changing the nickname against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HmApplication.class)
public class ModifyNickNameActivityTest {

    @BeforeClass
    public static void startServer() {
        AppServer.start();
    }

    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    @Test
    public void newNicknameIsSavedAndTheMineTabShowsIt() throws Exception {
        login(DEMO);
        ModifyNickNameActivity activity = save("拍友小王");
        waitUntil(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("拍友小王", user(DEMO).path("nick_name").asText());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MineFragment()).commitNow();
        View root = host.getWindow().getDecorView();
        waitUntil(() -> findText(root, "拍友小王") != null);
    }

    @Test
    public void blankNicknameIsRefused() throws Exception {
        login(DEMO);
        String before = user(DEMO).path("nick_name").asText();
        ModifyNickNameActivity activity = save("   ");
        MineScreens.idle();

        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(before, user(DEMO).path("nick_name").asText());
    }

    private static ModifyNickNameActivity save(String name) {
        ModifyNickNameActivity activity = Robolectric.buildActivity(ModifyNickNameActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_mine_useranme)).setText(name);
        activity.findViewById(R.id.btn_save_name).performClick();
        return activity;
    }
}
