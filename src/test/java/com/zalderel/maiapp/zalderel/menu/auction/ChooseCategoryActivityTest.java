package com.zalderel.maiapp.zalderel.menu.auction;

import static com.zalderel.maiapp.zalderel.menu.auction.SellScreens.field;
import static com.zalderel.maiapp.zalderel.menu.auction.SellScreens.idle;
import static com.zalderel.maiapp.zalderel.menu.auction.SellScreens.rowOf;
import static com.zalderel.maiapp.zalderel.menu.auction.SellScreens.waitUntil;
import static com.zalderel.maiapp.zalderel.menu.auction.SellScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.brand.ChooseBrandActivity;
import com.zalderel.maiapp.zalderel.business.brand.ChooseSeriesActivity;
import com.zalderel.maiapp.zalderel.business.photovideo.adapter.AddPhotoAdapter;
import com.zalderel.maiapp.zalderel.frame.bean.auction.AuctionBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.AppServer;

/** Choosing category, brand and series on the server stand-in reaches the photo screen. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCategoryActivityTest {

    @BeforeClass
    public static void startServer() {
        AppServer.start();
    }

    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    @Test
    public void categoryBrandSeriesReachThePhotoScreen() {
        ChooseCategoryActivity categories = Robolectric.buildActivity(ChooseCategoryActivity.class).setup().get();
        Intent toBrand = tap(categories, R.id.recyclerview_category, "腕表");
        assertEquals(ChooseBrandActivity.class.getName(), toBrand.getComponent().getClassName());

        ChooseBrandActivity brands = Robolectric.buildActivity(ChooseBrandActivity.class, toBrand).setup().get();
        Intent toSeries = tap(brands, R.id.loadMoreRecyclerView, "Breguet");
        assertEquals(ChooseSeriesActivity.class.getName(), toSeries.getComponent().getClassName());

        ChooseSeriesActivity series = Robolectric.buildActivity(ChooseSeriesActivity.class, toSeries).setup().get();
        Intent toPhotos = tap(series, R.id.loadMoreRecyclerView, "Classique");
        assertEquals(AuctionActivity.class.getName(), toPhotos.getComponent().getClassName());

        AuctionActivity photos = Robolectric.buildActivity(AuctionActivity.class, toPhotos).setup().get();
        AuctionBean auction = field(photos, "auction");
        assertEquals("1", auction.category.id);
        assertEquals("12", auction.brand.id);
        assertEquals("121", auction.series.id);
        AddPhotoAdapter adapter = field(photos, "adapter");
        assertEquals(AddPhotoAdapter.ADD_PHOTO, adapter.getItemViewType(0));
    }

    /** Waits for the row showing the text in the list, taps it and returns the screen it starts. */
    private static Intent tap(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return withText(list, text) != null && rowOf(withText(list, text), list) != null;
        });
        rowOf(withText(list, text), list).performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started from " + text, next);
        return next;
    }
}
