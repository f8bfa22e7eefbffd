package com.zalderel.maiapp.zalderel.menu.mine.address;

import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.DEMO;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.findText;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.idle;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.login;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.post;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.user;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.waitUntil;
import static com.zalderel.maiapp.zalderel.menu.mine.address.AddressScreens.fill;
import static com.zalderel.maiapp.zalderel.menu.mine.address.AddressScreens.pickCity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.application.HmApplication;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.AppServer;

/** Shipping addresses against the server stand-in, the city picked from the region database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HmApplication.class)
public class AddressTest {

    @BeforeClass
    public static void startServer() {
        AppServer.start();
    }

    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        AddressScreens.installRegionDb();
        login(DEMO);
    }

    @After
    public void reseed() {
        // screens end as on leaving them (their EventBus subscriptions with them)
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
        AppServer.stop();
        AppServer.start();
    }

    @Test
    public void twoAddressesAddedThroughTheFormAreListed() {
        AddressModifyActivity form = newForm();
        pickCity(form);
        fill(form, "示例路1号", "张三", "13900000001");
        save(form);
        form = newForm();
        pickCity(form, 2); // 浙江省 杭州市 上城区
        fill(form, "西湖路2号", "李四", "13900000002");
        save(form);

        View list = openList().getWindow().getDecorView();
        waitUntil(() -> findText(list, "北京市北京市东城区示例路1号") != null
                && findText(list, "浙江省杭州市上城区西湖路2号") != null);
    }

    @Test
    public void anAddressIsEdited() throws Exception {
        add("110000", "110100", "110101", "示例路1号", "张三", "13900000001");
        AddressModifyActivity form = editFirstRow(openList());
        ((EditText) form.findViewById(R.id.editText_address_detail)).setText("新街3号");
        save(form);
        assertEquals("新街3号", addresses().get(0).path("address").asText());
    }

    @Test
    public void theOtherAddressBecomesTheDefault() throws Exception {
        String first = add("110000", "110100", "110101", "示例路1号", "张三", "13900000001");
        String second = add("330000", "330100", "330106", "西湖路2号", "李四", "13900000002");
        post("/buyerv1/user/set_default_address", "{\"id\":\"" + first + "\"}", token());
        AddressListActivity list = openList();
        waitUntil(() -> findText(list.getWindow().getDecorView(), "李四") != null);
        AddressModifyActivity form = edit(list, findText(list.getWindow().getDecorView(), "李四"));
        form.findViewById(R.id.iv_set_as_default).performClick();
        save(form);
        assertEquals("2", address(first).path("is_default").asText());
        assertEquals("1", address(second).path("is_default").asText());
    }

    @Test
    public void anAddressIsDeleted() throws Exception {
        add("110000", "110100", "110101", "示例路1号", "张三", "13900000001");
        add("330000", "330100", "330106", "西湖路2号", "李四", "13900000002");
        AddressListActivity list = openList();
        View root = list.getWindow().getDecorView();
        waitUntil(() -> findText(root, "张三") != null);
        row(findText(root, "张三")).findViewById(R.id.rl_address_delete).performClick();
        idle();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        waitUntil(() -> addresses().size() == 1 && findText(root, "张三") == null);
        assertEquals("李四", addresses().get(0).path("user_name").asText());
    }

    @Test
    public void anInvalidPhoneIsRefused() {
        AddressModifyActivity form = newForm();
        pickCity(form);
        fill(form, "示例路1号", "张三", "1390000");
        form.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, addresses().size());
    }

    @Test
    public void anAddressWithoutCityIsRefused() {
        AddressModifyActivity form = newForm();
        fill(form, "示例路1号", "张三", "13900000001");
        form.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        assertEquals(0, addresses().size());
    }

    // ---------------------------------------------------------------- helpers

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private static <T extends Activity> T open(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup().get();
    }

    private static AddressModifyActivity newForm() {
        return open(Robolectric.buildActivity(AddressModifyActivity.class));
    }

    private static void save(AddressModifyActivity form) {
        form.findViewById(R.id.btn_confirm).performClick();
        waitUntil(form::isFinishing);
    }

    private static AddressListActivity openList() {
        return open(Robolectric.buildActivity(AddressListActivity.class));
    }

    /** The edit screen the list opens for the row showing this view. */
    private static AddressModifyActivity edit(AddressListActivity list, View inRow) {
        row(inRow).findViewById(R.id.rl_address_edit).performClick();
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        return open(Robolectric.buildActivity(AddressModifyActivity.class, intent));
    }

    private static AddressModifyActivity editFirstRow(AddressListActivity list) {
        View root = list.getWindow().getDecorView();
        waitUntil(() -> root.findViewById(R.id.rl_address_edit) != null);
        return edit(list, root.findViewById(R.id.rl_address_edit));
    }

    private static View row(View inRow) {
        View v = inRow;
        while (v.findViewById(R.id.rl_address_edit) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static String token() {
        return LoginBlock.getUserInfo().token;
    }

    private static String add(String province, String city, String area, String detail, String name, String mobile)
            throws Exception {
        return post("/buyerv1/user/add_address", "{\"province_id\":\"" + province + "\",\"city_id\":\"" + city
                + "\",\"area_id\":\"" + area + "\",\"address\":\"" + detail + "\",\"user_name\":\"" + name
                + "\",\"mobile\":\"" + mobile + "\"}", token()).path("id").asText();
    }

    private static JsonNode addresses() {
        return user(DEMO).path("addresses");
    }

    private static JsonNode address(String id) {
        for (JsonNode a : addresses()) {
            if (id.equals(a.path("id").asText())) return a;
        }
        throw new AssertionError("no address " + id);
    }
}
