package com.zalderel.maiapp.zalderel.menu.mine.personinfo;

import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.DEMO;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.login;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.user;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.waitUntil;
import static org.junit.Assert.assertEquals;

import com.zalderel.maiapp.middlelib.base.bean.ImageBean;
import com.zalderel.maiapp.zalderel.frame.application.HmApplication;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import standin.server.AppServer;

/** A new avatar: picked, uploaded to the Qiniu stand-in, then set on the profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HmApplication.class)
public class PersonInfoActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        com.zalderel.maiapp.zalderel.menu.mine.MineScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    @Test
    public void pickedPictureBecomesTheAvatar() throws Exception {
        login(DEMO);
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        File picture = File.createTempFile("avatar", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        ImageBean picked = new ImageBean();
        picked.path = picture.getAbsolutePath();

        // what the picker hands back
        activity.multipleResult(Collections.singletonList(picked));
        waitUntil(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()));

        String key = user(DEMO).path("head_img").asText();
        assertEquals(AppServer.start() + "/" + key, LoginBlock.getUserProfile().head_img_url);
    }
}
