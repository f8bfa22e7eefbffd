package com.zalderel.maiapp.zalderel.menu.auction;

import static com.zalderel.maiapp.zalderel.menu.auction.SellScreens.field;
import static com.zalderel.maiapp.zalderel.menu.auction.SellScreens.host;
import static com.zalderel.maiapp.zalderel.menu.auction.SellScreens.idle;
import static com.zalderel.maiapp.zalderel.menu.auction.SellScreens.login;
import static com.zalderel.maiapp.zalderel.menu.auction.SellScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.zalderel.maiapp.zalderel.frame.bean.auction.AuctionBean;
import com.zalderel.maiapp.zalderel.frame.bean.auction.MyAuctionBean;
import com.zalderel.maiapp.zalderel.frame.bean.brand.BrandBean;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryBean;
import com.zalderel.maiapp.zalderel.menu.mine.myauction.MyAuctionFragment;
import com.zalderel.maiapp.zalderel.menu.mine.myauction.adapter.MyAcutionAdapter;
import com.zalderel.maiapp.middlelib.base.bean.ImageBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import standin.server.AppServer;

/** The photo screen against the server stand-in: a listing with photos submits and shows under my listings. */
@RunWith(RobolectricTestRunner.class)
public class AuctionActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        com.zalderel.maiapp.zalderel.menu.mine.MineScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    @Test
    public void listingWithPhotoSubmitsAndShowsUnderMyListings() throws Exception {
        login("13800000001");
        AuctionActivity activity = open();
        ImageBean photo = new ImageBean();
        photo.path = picture().getAbsolutePath();
        activity.multipleResult(Collections.singletonList(photo));
        AuctionBean auction = field(activity, "auction");
        waitUntil(() -> auction.picNetNameUrls.size() == 1);

        submit(activity);
        waitUntil(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        String goodsId = auction.goods_id;
        assertEquals(true, goodsId != null);

        MyAuctionFragment tab = new MyAuctionFragment();
        Bundle args = new Bundle();
        args.putInt(MyAuctionFragment.INTENT_KEY_AUCTION_TYPE, MyAuctionFragment.AUCTION_TYPE_AUCTION);
        tab.setArguments(args);
        host(tab);
        MyAcutionAdapter adapter = field(tab, "mGoodsAdapter");
        waitUntil(() -> !adapter.getData().isEmpty());
        MyAuctionBean first = adapter.getData().get(0);
        assertEquals(goodsId, first.id);
        assertEquals("Celine 箱包", first.goods_name);
    }

    @Test
    public void submitWithoutPhotoIsRefused() throws Exception {
        login("13800000001");
        int before = AppServer.store().goods.size();
        AuctionActivity activity = open();
        submit(activity);
        idle();
        assertEquals("请上传商品图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(before, AppServer.store().goods.size());
    }

    private static AuctionActivity open() {
        CategoryBean category = new CategoryBean();
        category.id = "2";
        BrandBean brand = new BrandBean();
        brand.id = "21";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuctionActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("brand", brand);
        return Robolectric.buildActivity(AuctionActivity.class, intent).setup().get();
    }

    /** Taps the screen's submit action in its title bar. */
    private static void submit(AuctionActivity activity) {
        LinearLayout right = activity.getTitleBar().findViewById(com.zalderel.maiapp.middlelib.R.id.titlebar_right);
        right.getChildAt(0).performClick();
    }

    private static File picture() throws Exception {
        File file = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
