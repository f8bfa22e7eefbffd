package com.zalderel.maiapp.zalderel.menu.mine.certification;

import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.findText;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.idle;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.login;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.user;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.DialogFragment;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.application.HmApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.server.AppServer;

/** ID-card real-name certification against the server stand-in (seed: user 13800000002 is not certified). */
@RunWith(RobolectricTestRunner.class)
@Config(application = HmApplication.class)
public class CertificationActivityTest {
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
    public void bothSidesCertifyAndTheCompleteScreenOpens() throws Exception {
        login(NEW_BUYER);
        CertificationActivity activity = Robolectric.buildActivity(CertificationActivity.class).setup().get();

        activity.findViewById(R.id.tv_certification_id_card1).performClick();
        idle();
        activity.takePictureResult(picture().getAbsolutePath());
        waitUntil(() -> !"-2".equals(batch(activity, "mIdFrontBatch")) && !"-1".equals(batch(activity, "mIdFrontBatch")));
        assertEquals("0", user(NEW_BUYER).path("authentication").asText());

        // the back side comes from the album
        activity.findViewById(R.id.tv_certification_id_card2).performClick();
        idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("actionSheet");
        findText(sheet.getDialog().getWindow().getDecorView(), "从相册中选取").performClick();
        idle();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), album.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = picture().getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(activity).receiveResult(album, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CertificationCompleteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", user(NEW_BUYER).path("authentication").asText());
    }

    private static String batch(CertificationActivity activity, String field) {
        try {
            java.lang.reflect.Field f = CertificationActivity.class.getDeclaredField(field);
            f.setAccessible(true);
            return (String) f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static File picture() throws Exception {
        File file = File.createTempFile("card", ".png");
        file.deleteOnExit();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
