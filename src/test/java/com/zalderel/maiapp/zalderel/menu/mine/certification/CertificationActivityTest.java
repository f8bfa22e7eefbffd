/*
 * Walks NEW_BUYER through ID-card certification and checks that the server's authentication flag
 * changes only after both sides are done. The front image goes straight into takePictureResult, as
 * a camera capture would. The back image comes from the album branch of the action sheet, whose
 * image-picker result is delivered back with Robolectric's receiveResult. The test ends when the
 * activity starts CertificationCompleteActivity.
 */
package com.zalderel.maiapp.zalderel.menu.mine.certification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** ID-card real-name certification against the server stand-in (seed: user 13800000002 is not certified). */
@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest extends MineScreens {

    @Test
    public void bothSidesCertifyAndTheCompleteScreenOpens() throws Exception {
        login(NEW_BUYER);
        CertificationActivity activity = open(CertificationActivity.class);

        activity.findViewById(R.id.tv_certification_id_card1).performClick();
        idle();
        // The capture step is skipped by handing the picture's path straight to the activity.
        activity.takePictureResult(picture().getAbsolutePath());
        // Waits until mIdFrontBatch holds neither "-2" nor "-1", the two values the test treats as
        // not yet finished.
        waitUntil(() -> !"-2".equals(field(activity, "mIdFrontBatch")) && !"-1".equals(field(activity, "mIdFrontBatch")));
        // One side alone leaves the server's authentication at "0".
        assertEquals("0", user(NEW_BUYER).path("authentication").asText());

        // the back side comes from the album
        activity.findViewById(R.id.tv_certification_id_card2).performClick();
        idle();
        // The choice between camera and album is a DialogFragment found by the "actionSheet" tag.
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("actionSheet");
        findText(sheet.getDialog().getWindow().getDecorView(), "从相册中选取").performClick();
        idle();
        Intent album = shadowOf(activity).getNextStartedActivity();
        // Choosing the album must start ImageGridActivity, whose intent is then answered directly.
        assertEquals(ImageGridActivity.class.getName(), album.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = picture().getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Returns one ImageItem pointing at the picture, with the result code and extra that
        // ImagePicker defines.
        shadowOf(activity).receiveResult(album, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // The complete screen starts only after the back side is processed, so the test waits for
        // any started activity.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CertificationCompleteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", user(NEW_BUYER).path("authentication").asText());
    }
}
