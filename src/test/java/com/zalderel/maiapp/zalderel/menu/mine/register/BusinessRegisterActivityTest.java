package com.zalderel.maiapp.zalderel.menu.mine.register;

import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.idle;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.login;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.user;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.application.HmApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.AppServer;

/** Buyer verification against the server stand-in (seed: user 13800000002 is not verified, veryfy_type 0). */
@RunWith(RobolectricTestRunner.class)
@Config(application = HmApplication.class)
public class BusinessRegisterActivityTest {
    private static final String NEW_BUYER = "13800000002";

    @Before
    public void start() throws Exception {
        com.zalderel.maiapp.zalderel.menu.mine.MineScreens.startServer();
    }

    @After
    public void reseed() {
        AppServer.stop();
    }

    @Test
    public void fivePicturesSubmitAndTheResultScreenShowsPending() throws Exception {
        login(NEW_BUYER);
        BusinessRegisterActivity activity = Robolectric.buildActivity(BusinessRegisterActivity.class).setup().get();
        int[] slots = {R.id.lin_cid_one, R.id.lin_cid_two, R.id.lin_license, R.id.lin_shop_one, R.id.lin_shop_two};
        String[] keys = {"identity_card1_url_name", "identity_card2_url_name", "business_license_url_name",
                "business_shop1_url_name", "business_shop2_url_name"};
        for (int i = 0; i < slots.length; i++) {
            activity.findViewById(slots[i]).performClick();
            idle();
            // the camera's photo comes back
            activity.takePictureResult(picture().getAbsolutePath());
            String key = keys[i];
            waitUntil(() -> material(activity, key) != null);
        }
        ((CheckBox) activity.findViewById(R.id.cb_user_protocal)).setChecked(true);
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        fill(activity, R.id.et_member_register_name, "张三");
        fill(activity, R.id.et_member_register_mobile, NEW_BUYER);
        fill(activity, R.id.et_member_register_weixin, "zhangsan");
        fill(activity, R.id.et_member_register_company, "会麦商行");
        fill(activity, R.id.et_member_register_address, "人民路1号");
        activity.findViewById(R.id.btn_confirm).performClick();
        waitUntil(activity::isFinishing);
        assertEquals("10", user(NEW_BUYER).path("veryfy_type").asText());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberRegisterResultActivity.class.getName(), next.getComponent().getClassName());
        MemberRegisterResultActivity result = Robolectric.buildActivity(MemberRegisterResultActivity.class, next).setup().get();
        waitUntil(() -> result.findViewById(R.id.layout_business_register_verifying).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, result.findViewById(R.id.layout_business_register_not_apply).getVisibility());
    }

    @Test
    public void formWithoutPicturesIsRefused() throws Exception {
        login(NEW_BUYER);
        BusinessRegisterActivity activity = Robolectric.buildActivity(BusinessRegisterActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.cb_user_protocal)).setChecked(true);
        fill(activity, R.id.et_member_register_name, "张三");
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请提交身份证照片", ShadowToast.getTextOfLatestToast());
        assertEquals("0", user(NEW_BUYER).path("veryfy_type").asText());
    }

    /** A field of the form's material, as the screen holds it. */
    private static Object material(BusinessRegisterActivity activity, String field) {
        try {
            java.lang.reflect.Field f = BusinessRegisterActivity.class.getDeclaredField("mMaterialInfo");
            f.setAccessible(true);
            Object material = f.get(activity);
            return material.getClass().getField(field).get(material);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void fill(BusinessRegisterActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static File picture() throws Exception {
        File file = File.createTempFile("card", ".png");
        file.deleteOnExit();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
