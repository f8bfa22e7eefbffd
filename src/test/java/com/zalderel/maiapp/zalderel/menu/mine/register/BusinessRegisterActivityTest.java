/*
 * The first test fills the five picture slots one at a time: it clicks each slot, hands in a
 * camera result through takePictureResult, and waits for the matching field of mMaterialInfo to be
 * set. It then shows the form's checks in turn: pictures but no name gives "请输入姓名", while filled
 * text fields make the submit finish the screen and set the server's veryfy_type to "10". The
 * MemberRegisterResultActivity this starts is then opened and must show the verifying panel. The
 * second test has a name but no pictures, and is refused with the ID-card picture message while
 * veryfy_type stays "0".
 */
package com.zalderel.maiapp.zalderel.menu.mine.register;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Buyer verification against the server stand-in (seed: user 13800000002 is not verified, veryfy_type 0). */
@RunWith(RobolectricTestRunner.class)
public class BusinessRegisterActivityTest extends MineScreens {

    @Test
    public void fivePicturesSubmitAndTheResultScreenShowsPending() throws Exception {
        login(NEW_BUYER);
        BusinessRegisterActivity activity = open(BusinessRegisterActivity.class);
        // slots and keys are parallel arrays: the picture for slots[i] must fill the field named
        // keys[i], so both must keep the same order.
        int[] slots = {R.id.lin_cid_one, R.id.lin_cid_two, R.id.lin_license, R.id.lin_shop_one, R.id.lin_shop_two};
        String[] keys = {"identity_card1_url_name", "identity_card2_url_name", "business_license_url_name",
                "business_shop1_url_name", "business_shop2_url_name"};
        for (int i = 0; i < slots.length; i++) {
            activity.findViewById(slots[i]).performClick();
            // idle lets the slot click's work run before the photo result is handed in.
            idle();
            // the camera's photo comes back
            activity.takePictureResult(picture().getAbsolutePath());
            // The key is copied to a local because the lambda below needs an effectively final
            // variable, which i is not.
            String key = keys[i];
            // Waiting for this slot's field before clicking the next slot keeps each picture tied
            // to its own slot.
            waitUntil(() -> field(field(activity, "mMaterialInfo"), key) != null);
        }
        ((CheckBox) activity.findViewById(R.id.cb_user_protocal)).setChecked(true);
        activity.findViewById(R.id.btn_confirm).performClick();
        // The refusal is checked straight after the click, with no wait, so the name check runs
        // before any request is made.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_member_register_name, "张三");
        type(activity, R.id.et_member_register_mobile, NEW_BUYER);
        type(activity, R.id.et_member_register_weixin, "zhangsan");
        type(activity, R.id.et_member_register_company, "会麦商行");
        type(activity, R.id.et_member_register_address, "人民路1号");
        activity.findViewById(R.id.btn_confirm).performClick();
        waitUntil(activity::isFinishing);
        // veryfy_type is compared as text: it is "0" before the submit (see the other test) and
        // "10" after it.
        assertEquals("10", user(NEW_BUYER).path("veryfy_type").asText());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberRegisterResultActivity.class.getName(), next.getComponent().getClassName());
        MemberRegisterResultActivity result = open(MemberRegisterResultActivity.class, next);
        waitUntil(() -> result.findViewById(R.id.layout_business_register_verifying).getVisibility() == View.VISIBLE);
        // The not-applied panel is hidden with INVISIBLE rather than GONE, and the check is for
        // exactly that value.
        assertEquals(View.INVISIBLE, result.findViewById(R.id.layout_business_register_not_apply).getVisibility());
    }

    @Test
    public void formWithoutPicturesIsRefused() throws Exception {
        login(NEW_BUYER);
        BusinessRegisterActivity activity = open(BusinessRegisterActivity.class);
        ((CheckBox) activity.findViewById(R.id.cb_user_protocal)).setChecked(true);
        type(activity, R.id.et_member_register_name, "张三");
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请提交身份证照片", ShadowToast.getTextOfLatestToast());
        assertEquals("0", user(NEW_BUYER).path("veryfy_type").asText());
    }
}
