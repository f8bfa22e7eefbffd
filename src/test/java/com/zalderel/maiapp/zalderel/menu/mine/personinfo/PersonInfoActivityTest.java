/*
 * The test calls multipleResult directly with one ImageBean that holds a picture file's path,
 * skipping the picker screen, then waits for the upload toast. It then checks that the profile's
 * head_img_url is AppServer.start() joined by "/" to the head_img key the server stored.
 */
package com.zalderel.maiapp.zalderel.menu.mine.personinfo;

import static org.junit.Assert.assertEquals;

import com.zalderel.maiapp.middlelib.base.bean.ImageBean;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.server.AppServer;

/** A new avatar: picked, uploaded to the Qiniu stand-in, then set on the profile. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest extends MineScreens {

    @Test
    public void pickedPictureBecomesTheAvatar() throws Exception {
        login(DEMO);
        PersonInfoActivity activity = open(PersonInfoActivity.class);
        ImageBean picked = new ImageBean();
        picked.path = picture().getAbsolutePath();

        // what the picker hands back
        activity.multipleResult(Collections.singletonList(picked));
        waitUntil(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()));

        // The key is taken from the server record, so the check does not depend on how the key is
        // made.
        String key = user(DEMO).path("head_img").asText();
        assertEquals(AppServer.start() + "/" + key, LoginBlock.getUserProfile().head_img_url);
    }
}
