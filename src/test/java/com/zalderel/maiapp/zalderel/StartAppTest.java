package com.zalderel.maiapp.zalderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalderel.maiapp.zalderel.main.MainActivity;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;
import com.zalderel.maiapp.middlelib.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README, "Start the app") and the first-start test: starts the server
 * stand-in, opens the activity the manifest's launcher intent names, goes through the guide as a
 * first start does, accepts the privacy dialog, lands on the main screen, prints the activity and
 * the texts it shows, writes a PNG of the screen (start-screen.png in the build folder), and
 * stops the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends MineScreens {

    /**
     * Two minutes: the run waits on the splash, the guide and the home tab's server replies.
     */
    @Test(timeout = 120000)
    public void firstStartAcceptsPrivacyAndReachesTheMainScreen() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The launcher is resolved from the manifest, so the test follows whichever activity is
        // marked as launcher.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // More than one match would make the pick below arbitrary.
        assertEquals("one launcher activity", 1, found.size());
        Class<? extends Activity> launcherClass =
                Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // An explicit component makes buildActivity start that class while keeping the MAIN action
        // and launcher category.
        launcher.setClassName(app, launcherClass.getName());
        Activity launch = open(Robolectric.buildActivity(launcherClass, launcher));

        // first start: after the splash the guide shows; its last page asks for the privacy consent
        ViewPager guide = launch.findViewById(R.id.vp_lead);
        waitUntil(() -> guide.getAdapter() != null && guide.isShown());
        // Starts at page 1 because page 0 is already shown; each page is set without animation and
        // given 100 ms.
        for (int page = 1; page < guide.getAdapter().getCount(); page++) {
            guide.setCurrentItem(page, false);
            pass(100);
        }
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The right button accepts; LaunchActivityTest clicks the left one to decline.
        privacy.findViewById(R.id.btn_dialog_right).performClick();
        pass(100);
        // Accepting stores launchlead2, the flag LaunchActivityTest sets to start as a returning
        // user.
        assertTrue(PreferencesUtils.getBoolean(app, "launchlead2"));

        // Robolectric records started activities without creating them, so MainActivity is built
        // here from that intent.
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertNotNull("the launch screen opens the main screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = open(MainActivity.class, next);
        ViewPager tabs = main.findViewById(R.id.vp_activity_main);
        assertEquals(4, tabs.getAdapter().getCount());
        // the home tab has loaded its categories from the server ("全部" and the server's own)
        waitUntil(() -> {
            ViewGroup categories = main.findViewById(R.id.rv_home_category);
            // One category is there without the server, so more than one child means the reply has
            // arrived.
            return categories != null && categories.getChildCount() > 1;
        });
        // Extra 500 ms so late layouts settle before the texts and the screenshot are taken.
        pass(500);

        View screen = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        System.out.println("START shown: " + main.getClass().getName());
        System.out.println("START texts: " + texts);
        File png = screenshot(screen);
        System.out.println("START screenshot: " + png.getAbsolutePath());
        assertTrue(texts.contains("首页"));
    }

    private static void collectTexts(View view, List<String> out) {
        // A hidden view and everything under it are skipped, so only what is on screen is listed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank and whitespace-only texts are dropped; the rest are stored trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    private static File screenshot(View screen) throws Exception {
        // The bitmap takes the decor view's laid-out size; a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // the build folder: test-classes/.. (found from a test resource that Maven puts there)
        File config = new File(StartAppTest.class.getClassLoader()
                .getResource("com/android/tools/test_config.properties").toURI());
        // Five steps up: tools, android, com, test-classes, then the build folder.
        File buildDir = config.getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
        File png = new File(buildDir, "start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
