/*
 * Fills in the listing form against AppServer and submits it. Each row starts a picker for a
 * result; the test opens the picker with that exact intent, taps a row in it and passes the
 * picker's result back to the form with receiveResult. The main test adds two photos through the
 * album, waits for both uploads, submits and reads the new goods record from the server to check
 * every field. The other tests check that a form with no photo is refused without adding goods,
 * and that a category picked on a form opened with only a brand is kept.
 */
package com.zalderel.maiapp.zalderel.menu.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.brand.ChooseBrandActivity;
import com.zalderel.maiapp.zalderel.business.brand.ChooseSeriesActivity;
import com.zalderel.maiapp.zalderel.frame.bean.auction.AuctionBean;
import com.zalderel.maiapp.zalderel.frame.bean.brand.BrandBean;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryBean;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;
import com.zalderel.maiapp.zalderel.menu.mine.myauction.MyAuctionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.server.AppServer;

/** The listing form against the server stand-in: its rows pick through the pickers, and a listing with photos submits. */
@RunWith(RobolectricTestRunner.class)
public class AuctionActivityTest extends MineScreens {

    @Test
    public void theFormPicksItsRowsAndSubmitsRemarkAndPhotos() throws Exception {
        // Logs in through direct HTTP calls rather than the login screen, so the form's calls
        // carry a token.
        login(DEMO);
        AuctionActivity activity = open();
        choose(activity, R.id.lin_auction_category, ChooseCategoryActivity.class, R.id.recyclerview_category, "腕表");
        // a brand with series: the brand picker asks its series picker, and answers with both
        IntentForResult toBrands = tapRow(activity, R.id.lin_auction_brand);
        ChooseBrandActivity brands = open(ChooseBrandActivity.class, toBrands.intent);
        // Alpina has series, so the brand picker starts the series picker instead of setting a
        // result, and its result intent is still null.
        Intent seriesAnswer = answer(brands, R.id.loadMoreRecyclerView, "Alpina");
        assertNull(seriesAnswer);
        IntentForResult toSeries = shadowOf(brands).getNextStartedActivityForResult();
        ChooseSeriesActivity series = open(ChooseSeriesActivity.class, toSeries.intent);
        // The series choice goes back to the brand picker, which then sets its own result holding
        // both brand and series.
        shadowOf(brands).receiveResult(toSeries.intent, Activity.RESULT_OK, answer(series, R.id.loadMoreRecyclerView, "Alpiner"));
        // The brand picker's result is passed on to the form as the answer to the brand row.
        shadowOf(activity).receiveResult(toBrands.intent, Activity.RESULT_OK, shadowOf(brands).getResultIntent());
        choose(activity, R.id.lin_auction_head_char, HeadCharActivity.class, R.id.recyclerView, "星期日历");

        // The form is a RecyclerView, so it has to be laid out before its rows exist to be read.
        View form = layOut(activity.findViewById(R.id.recyclerView));
        assertEquals("腕表", text(form, R.id.tv_auction_category));
        assertEquals("Alpina", text(form, R.id.tv_auction_brand));
        assertEquals("Alpiner", text(form, R.id.tv_auction_series));
        assertEquals("星期日历", text(form, R.id.tv_auction_head_char));
        ((EditText) form.findViewById(R.id.et_auction_remark)).setText("九成新，附原盒");

        // two photos through the grid's add tile and the album
        RecyclerView photos = form.findViewById(R.id.rv_auction_photo);
        // The photo grid starts empty, so its first child is the add tile.
        layOut(photos).getChildAt(0).performClick();
        // Running the looper lets the action sheet fragment commit before it is looked up by tag.
        idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("actionSheet");
        findText(sheet.getDialog().getWindow().getDecorView(), "从相册中选取").performClick();
        idle();
        IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), album.intent.getComponent().getClassName());
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ImageItem item = new ImageItem();
            item.path = picture().getAbsolutePath();
            items.add(item);
        }
        // The image picker answers with its own RESULT_CODE_ITEMS and the list under
        // EXTRA_RESULT_ITEMS, not with RESULT_OK. Each picture() call writes a separate temp file.
        shadowOf(activity).receiveResult(album.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        AuctionBean auction = field(activity, "auction");
        // Uploads run off the main thread; picNetNameUrls grows as each uploaded name comes back,
        // so two entries means both are done.
        waitUntil(() -> auction.picNetNameUrls.size() == 2);

        submit(activity);
        // goods_id is set when the submit answer arrives.
        waitUntil(() -> auction.goods_id != null);
        ObjectNode goods = goods(auction.goods_id);
        // The picks replace the category "2" and brand "21" the form was opened with; these ids
        // are the ones the server gives the picked rows.
        assertEquals("1", goods.path("category_id").asText());
        assertEquals("11", goods.path("brand_id").asText());
        assertEquals("111", goods.path("series_id").asText());
        assertEquals("1101", goods.path("head_character_id").asText());
        assertEquals("九成新，附原盒", goods.path("remark").asText());
        assertEquals(2, goods.path("picture_list").size());
        // The new listing is expected first in the auction tab of my auctions.
        assertEquals(auction.goods_id, myAuctions(MyAuctionFragment.AUCTION_TYPE_AUCTION).get(0).id);
    }

    @Test
    public void submitWithoutPhotoIsRefused() throws Exception {
        login(DEMO);
        // Taking the goods count before the submit shows afterwards that nothing was stored.
        int before = AppServer.store().goods.size();
        AuctionActivity activity = open();
        submit(activity);
        waitUntil(() -> "请上传商品图片".equals(ShadowToast.getTextOfLatestToast()));
        // No screen is started on a refusal; the form stays open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(before, AppServer.store().goods.size());
    }

    @Test
    public void aCategoryPickedOnAFormOpenedWithOnlyABrandIsKept() throws Exception {
        login(DEMO);
        BrandBean brand = new BrandBean();
        brand.id = "21";
        // as the brand picker opens the form when it was reached without a category
        AuctionActivity activity = open(AuctionActivity.class, new Intent().putExtra("brand", brand));
        choose(activity, R.id.lin_auction_category, ChooseCategoryActivity.class, R.id.recyclerview_category, "腕表");

        assertEquals("腕表", text(layOut(activity.findViewById(R.id.recyclerView)), R.id.tv_auction_category));
        AuctionBean auction = field(activity, "auction");
        // The category is set to the picked id while the form still holds the brand it was opened
        // with.
        assertEquals("1", auction.category.id);
    }

    /**
     * Opens the form with both a category and a brand in its extras, so the tests start from a
     * form that already has them.
     */
    private static AuctionActivity open() {
        CategoryBean category = new CategoryBean();
        category.id = "2";
        BrandBean brand = new BrandBean();
        brand.id = "21";
        return open(AuctionActivity.class, new Intent().putExtra("category", category).putExtra("brand", brand));
    }

    /** Taps a row of the form, which starts its picker in the listing's mode. */
    private static IntentForResult tapRow(AuctionActivity activity, int rowId) {
        // The form has to be laid out before the row can be found in it.
        layOut(activity.findViewById(R.id.recyclerView)).findViewById(rowId).performClick();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Any picker the form starts without FROM_AUCTION set to true fails the test here.
        assertTrue(started.intent.getBooleanExtra(AuctionActivity.FROM_AUCTION, false));
        return started;
    }

    /** Picks the text in the row's picker and hands its answer back to the form. */
    private static void choose(AuctionActivity activity, int rowId, Class<? extends Activity> picker, int listId, String text) {
        IntentForResult started = tapRow(activity, rowId);
        // The picker is opened with the very intent the form started, so it sees the same extras.
        Intent answer = answer(open(picker, started.intent), listId, text);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, answer);
    }

    /** Taps the row showing the text in the picker's list; the picker's answer, if it gave one. */
    private static Intent answer(Activity picker, int listId, String text) {
        RecyclerView list = picker.findViewById(listId);
        // The picker's rows load from the server, so the list is laid out again on each check
        // until the text is bound.
        waitUntil(() -> findText(layOut(list), text) != null);
        // rowOf climbs from the text to the list's direct child, so the click reaches the row's
        // own listener.
        rowOf(findText(list, text)).performClick();
        idle();
        // The result is null when the picker set none, as the brand picker does when it goes on to
        // series.
        return shadowOf(picker).getResultIntent();
    }

    private static String text(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /** Taps the screen's submit action in its title bar. */
    private static void submit(AuctionActivity activity) {
        // The submit action is taken to be the first child of the title bar's right-hand area.
        LinearLayout right = activity.getTitleBar().findViewById(com.zalderel.maiapp.middlelib.R.id.titlebar_right);
        right.getChildAt(0).performClick();
    }
}
