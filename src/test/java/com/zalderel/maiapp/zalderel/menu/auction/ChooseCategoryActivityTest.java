/*
 * Walks the auction listing flow screen by screen. Each screen is opened with the intent the
 * previous tap produced, a row is tapped once the list shows its text, and the next started intent
 * is checked and reused. The final assertions read the auction field of AuctionActivity to confirm
 * that the ids of the chosen category (1), brand (12) and series (121) were carried through every
 * hop. Two further tests check that the sub-category screen lists names for the category passed
 * in, and that a tapped jewelry class comes back as the activity result.
 */
package com.zalderel.maiapp.zalderel.menu.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.brand.ChooseBrandActivity;
import com.zalderel.maiapp.zalderel.business.brand.ChooseJewelryCategoryActivity;
import com.zalderel.maiapp.zalderel.business.brand.ChooseSeriesActivity;
import com.zalderel.maiapp.zalderel.business.brand.JewelryFragment;
import com.zalderel.maiapp.zalderel.frame.bean.auction.AuctionBean;
import com.zalderel.maiapp.zalderel.frame.bean.brand.JewelryCategoryBean;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryBean;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing category, brand and series on the server stand-in reaches the photo screen. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCategoryActivityTest extends MineScreens {

    @Test
    public void categoryBrandSeriesReachThePhotoScreen() {
        ChooseCategoryActivity categories = open(ChooseCategoryActivity.class);
        Intent toBrand = tap(categories, R.id.recyclerview_category, "腕表");
        // Checking the component name, not just that something started, proves the tap led to the
        // brand list rather than to another screen.
        assertEquals(ChooseBrandActivity.class.getName(), toBrand.getComponent().getClassName());

        // Opening with toBrand hands the brand screen whatever extras the category screen put into
        // that intent.
        ChooseBrandActivity brands = open(ChooseBrandActivity.class, toBrand);
        Intent toSeries = tap(brands, R.id.loadMoreRecyclerView, "Breguet");
        assertEquals(ChooseSeriesActivity.class.getName(), toSeries.getComponent().getClassName());

        ChooseSeriesActivity series = open(ChooseSeriesActivity.class, toSeries);
        Intent toPhotos = tap(series, R.id.loadMoreRecyclerView, "Classique");
        assertEquals(AuctionActivity.class.getName(), toPhotos.getComponent().getClassName());

        AuctionActivity photos = open(AuctionActivity.class, toPhotos);
        // The auction field shows which of the three choices reached the photo screen.
        AuctionBean auction = field(photos, "auction");
        assertEquals("1", auction.category.id);
        assertEquals("12", auction.brand.id);
        assertEquals("121", auction.series.id);
    }

    @Test
    public void subCategoriesShowTheirOwnNames() {
        CategoryBean watches = new CategoryBean();
        watches.id = "1";
        watches.name = "腕表";
        // The category is built here and passed under the key category, so this test does not
        // depend on tapping through the category screen.
        ChooseAuctionSubCategoryActivity subs = open(ChooseAuctionSubCategoryActivity.class,
                new Intent().putExtra("category", watches));
        View root = subs.getWindow().getDecorView();
        // Once the first name shows, the second is expected to be present already, so it is
        // checked without waiting.
        waitUntil(() -> findText(layOut(root), "机械表") != null);
        assertNotNull(findText(root, "石英表"));
    }

    @Test
    public void aJewelryClassTappedIsReturned() {
        ChooseJewelryCategoryActivity classes = open(ChooseJewelryCategoryActivity.class);
        tapRow(classes, R.id.loadMoreRecyclerView, "项链");
        // A tapped jewelry class is expected to set a result rather than start another screen, so
        // the chosen class is read from the shadow's result intent.
        Intent result = shadowOf(classes).getResultIntent();
        JewelryCategoryBean chosen = (JewelryCategoryBean) result.getSerializableExtra(JewelryFragment.INTENT_KEY_JEWELRY_INFO);
        assertEquals("42", chosen.id);
    }

    /** Waits for the row showing the text in the list, taps it and returns the screen it starts. */
    private static Intent tap(Activity activity, int listId, String text) {
        tapRow(activity, listId, text);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The message names the row that started nothing, instead of leaving a bare
        // NullPointerException at the caller's getComponent.
        assertNotNull("nothing started from " + text, next);
        return next;
    }

    /** Waits for the row showing the text in the list and taps it. */
    private static void tapRow(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        // The list is laid out again before each check, so rows for data that arrives after the
        // previous pass get bound and become findable.
        waitUntil(() -> findText(layOut(list), text) != null);
        // The click goes to the row that holds the text, since the row, not the text view itself,
        // is what the list treats as the tapped item.
        rowOf(findText(list, text)).performClick();
        // Idling lets work posted by the click handler run, so a started activity or a result is
        // recorded before the caller reads it.
        idle();
    }
}
