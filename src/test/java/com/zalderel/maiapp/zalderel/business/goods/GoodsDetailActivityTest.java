/*
 * Tests GoodsDetailActivity under Robolectric against AppServer, whose goods store the tests read
 * and change directly. Each test opens the screen through open with a goods id in the intent. It
 * polls with waitUntil until the reply has filled the views, then checks views, toasts, dialogs or
 * the store. Bidding tests first call openToBid, which logs a user in and waits for the bid
 * button, and then bid, which fills and confirms the bid popup. Helpers such as login, waitUntil,
 * text, goods and idle are inherited from MineScreens.
 */
package com.zalderel.maiapp.zalderel.business.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.goods.adapter.GoodsChargeRecordAdapter;
import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsAcutionBean;
import com.zalderel.maiapp.zalderel.frame.utils.PictureVerifyCodeUtils;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;
import com.zalderel.maiapp.middlelib.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.AppServer;

/**
 * The goods detail against the server stand-in: what it shows, bidding and its refusals, sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest extends MineScreens {

    @Test
    public void detailShowsNamePriceAndRecord() {
        GoodsDetailActivity activity = open("503");
        // The name is polled because the detail arrives asynchronously. Once it shows, the price
        // view is already filled, with 2600 formatted as "2,600元".
        waitUntil(() -> "18K 金钻戒".equals(text(activity, R.id.tv_goods_name)));
        assertEquals("2,600元", text(activity, R.id.tv_my_charge));

        // The record tab is found by type among the activity's fragments. The last match wins, and
        // the variable stays null if no such tab was added.
        GoodsChargeRecordFragment record = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodsChargeRecordFragment) record = (GoodsChargeRecordFragment) f;
        }
        assertNotNull("record tab for an ended auction", record);
        RecyclerView list = record.getView().findViewById(R.id.loadMoreRecyclerView);
        // The row at index 1 is the bid of 2600, the same amount shown as the price above.
        GoodsAcutionBean.ChargePrice last = MineScreens.<GoodsChargeRecordAdapter>adapterOf(list).getData().get(1);
        assertEquals("买家C", last.user_name);
        assertEquals("2600", last.price);
    }

    @Test
    public void goodsWithoutAttributesShowsItsParameters() {
        // Removing attribute_list from goods 501 in the store before opening means the reply lacks
        // it, which is the case under test.
        goods("501").remove("attribute_list");
        GoodsDetailActivity activity = open("501");
        waitUntil(() -> "Alpina Alpiner 自动腕表".equals(text(activity, R.id.tv_goods_name)));

        GoodsParameterFragment parameters = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodsParameterFragment) parameters = (GoodsParameterFragment) f;
        }
        RecyclerView list = parameters.getView().findViewById(R.id.loadMoreRecyclerView);
        // The list is searched for the row carrying the model number that the parameters tab
        // shows.
        assertNotNull(findText(layOut(list), "AL-525"));
    }

    @Test
    public void verifiedUserBidsAboveHighPrice() throws Exception {
        // Goods 502 has no bid yet (now_high_price 0) and a starting price of 1500, so 2000 clears
        // both checks and is accepted.
        GoodsDetailActivity activity = openToBid(DEMO, "502");
        bid(activity, "2000", null);
        // After an accepted bid, the shown price becomes the bid, the button reads "再次出价", and the
        // store's now_high_price is raised to 2000.
        waitUntil(() -> "2,000元".equals(text(activity, R.id.tv_my_charge)));
        assertEquals("再次出价", text(activity, R.id.btn_charge));
        assertEquals("2000", goods("502").path("acution").path("now_high_price").asText());
    }

    @Test
    public void bidBelow100IsRefused() throws Exception {
        GoodsDetailActivity activity = openToBid(DEMO, "501");
        bid(activity, "99", null);
        // The toast is read straight after bid returns, with no polling, because 99 is under the
        // floor of 100.
        assertEquals("出价必须大于100", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPictureCodeIsRefused() throws Exception {
        GoodsDetailActivity activity = openToBid(DEMO, "501");
        // Any text other than the current PictureVerifyCodeUtils code is refused.
        bid(activity, "5000", "wrong");
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bidNotAboveHighPriceIsRefused() throws Exception {
        GoodsDetailActivity activity = openToBid(DEMO, "501");
        // Goods 501 already stands at 3200, and a bid equal to it is not higher, so it is refused.
        // The store's price is left at 3200.
        bid(activity, "3200", null);
        waitUntil(() -> "出价必须高于当前最高价3200元".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3200", goods("501").path("acution").path("now_high_price").asText());
    }

    @Test
    public void firstBidBelowTheStartingPriceIsRefused() throws Exception {
        GoodsDetailActivity activity = openToBid(DEMO, "502");
        // With no bid yet (now_high_price 0), the first bid is checked against the starting price
        // of 1500, and 1000 is below it.
        bid(activity, "1000", null);
        waitUntil(() -> "出价不能低于起拍价1500元".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", goods("502").path("acution").path("now_high_price").asText());
    }

    @Test
    public void unverifiedUserIsSentToVerification() throws Exception {
        GoodsDetailActivity activity = openToBid(NEW_BUYER, "501");
        // For NEW_BUYER, the bid button opens a dialog instead of the bid popup.
        activity.findViewById(R.id.btn_charge).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertNotNull(findText(dialog.getWindow().getDecorView(), "请在完成买家认证并缴纳保证金后出价"));
    }

    @Test
    public void shareWithoutTheAppShowsNotInstalled() {
        // The share URL is read from preferences, so it is put there before the screen opens.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "goodsshareurl", AppServer.start() + "/h5/share.html");
        GoodsDetailActivity activity = open("501");
        LinearLayout right = activity.getTitleBar().findViewById(com.zalderel.maiapp.middlelib.R.id.titlebar_right);
        // The first child of the title bar's right area is the share button.
        right.getChildAt(0).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // ll_wx is the WeChat option of the share popup. No such app is installed under
        // Robolectric, so the toast asks the user to install it.
        pop.getContentView().findViewById(R.id.ll_wx).performClick();
        idle();
        assertEquals("使用该功能前，请先安装相关应用！", ShadowToast.getTextOfLatestToast());
    }

    private static GoodsDetailActivity open(String goodsId) {
        return open(GoodsDetailActivity.class, new Intent().putExtra(GoodsDetailActivity.INTENT_KEY_GOODS_ID, goodsId));
    }

    /** The goods, open for a bid by the user, once its bid button is enabled. */
    private static GoodsDetailActivity openToBid(String mobile, String goodsId) throws Exception {
        login(mobile);
        GoodsDetailActivity activity = open(goodsId);
        // The bid button is enabled only once the detail has loaded. Clicking it earlier would hit
        // a disabled view.
        waitUntil(() -> activity.findViewById(R.id.btn_charge).isEnabled());
        return activity;
    }

    /** Opens the bid popup, types the amount and the picture code (the right one when null), confirms. */
    private static void bid(GoodsDetailActivity activity, String amount, String code) {
        activity.findViewById(R.id.btn_charge).performClick();
        // idle runs the queued main-thread work, so the popup is showing before it is fetched from
        // the shadow application.
        idle();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.et_charge_amount)).setText(amount);
        ((EditText) pop.findViewById(R.id.et_charge_verify_code))
                .setText(code != null ? code : PictureVerifyCodeUtils.getInstance().getCode());
        pop.findViewById(R.id.tv_confirm).performClick();
        // idle after confirming lets the confirm's main-thread work run, such as client-side
        // refusals and their toasts.
        idle();
    }
}
