package com.zalderel.maiapp.zalderel.menu.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.zalderel.maiapp.zalderel.frame.bean.auction.AuctionBean;
import com.zalderel.maiapp.zalderel.frame.bean.auction.MyAuctionBean;
import com.zalderel.maiapp.zalderel.frame.bean.brand.BrandBean;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryBean;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;
import com.zalderel.maiapp.zalderel.menu.mine.myauction.MyAuctionFragment;
import com.zalderel.maiapp.middlelib.base.bean.ImageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.server.AppServer;

/** The photo screen against the server stand-in: a listing with photos submits and shows under my listings. */
@RunWith(RobolectricTestRunner.class)
public class AuctionActivityTest extends MineScreens {

    @Test
    public void listingWithPhotoSubmitsAndShowsUnderMyListings() throws Exception {
        login(DEMO);
        AuctionActivity activity = open();
        ImageBean photo = new ImageBean();
        photo.path = picture().getAbsolutePath();
        activity.multipleResult(Collections.singletonList(photo));
        AuctionBean auction = field(activity, "auction");
        waitUntil(() -> auction.picNetNameUrls.size() == 1);

        submit(activity);
        waitUntil(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        assertNotNull(auction.goods_id);

        MyAuctionBean first = myAuctions(MyAuctionFragment.AUCTION_TYPE_AUCTION).get(0);
        assertEquals(auction.goods_id, first.id);
        assertEquals("Celine 箱包", first.goods_name);
    }

    @Test
    public void submitWithoutPhotoIsRefused() throws Exception {
        login(DEMO);
        int before = AppServer.store().goods.size();
        AuctionActivity activity = open();
        submit(activity);
        waitUntil(() -> "请上传商品图片".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(before, AppServer.store().goods.size());
    }

    private static AuctionActivity open() {
        CategoryBean category = new CategoryBean();
        category.id = "2";
        BrandBean brand = new BrandBean();
        brand.id = "21";
        return open(AuctionActivity.class, new Intent().putExtra("category", category).putExtra("brand", brand));
    }

    /** Taps the screen's submit action in its title bar. */
    private static void submit(AuctionActivity activity) {
        LinearLayout right = activity.getTitleBar().findViewById(com.zalderel.maiapp.middlelib.R.id.titlebar_right);
        right.getChildAt(0).performClick();
    }
}
