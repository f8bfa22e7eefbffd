/*
 * Runs the address screens inside Robolectric and checks the results against the user record that
 * the server keeps. Tests either create addresses through the form or post them directly with
 * add(). The form route is pickCity, then fill, then save. The tests then open the list and wait
 * for its rows, and they read the server's copy back through addresses() and address(id). setUp
 * logs in DEMO before every test, so each post() reuses the token that login leaves in LoginBlock.
 * The last two tests show that confirming is refused when the phone is too short or no city is
 * picked, and that nothing is stored in either case.
 */
package com.zalderel.maiapp.zalderel.menu.mine.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.fasterxml.jackson.databind.JsonNode;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.view.wheel.WheelTouch;
import com.zalderel.maiapp.zalderel.frame.view.wheel.WheelView;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shipping addresses against the server stand-in, the city picked from the region database. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends MineScreens {

    @Before
    public void setUp() throws Exception {
        // Every test here acts as DEMO, and add(), post() and addresses() all rely on this login
        // happening first.
        login(DEMO);
    }

    @Test
    public void twoAddressesAddedThroughTheFormAreListed() {
        AddressModifyActivity form = open(AddressModifyActivity.class);
        // With no rows given, every wheel keeps its first entry; the list assertion below expects
        // that to read 北京市北京市东城区.
        pickCity(form);
        fill(form, "示例路1号", "张三", "13900000001");
        save(form);
        form = open(AddressModifyActivity.class);
        // Only wheel1 is moved, two rows down, because rows has one element; the second and third
        // wheels keep their first rows.
        pickCity(form, 2); // 浙江省 杭州市 上城区
        fill(form, "西湖路2号", "李四", "13900000002");
        save(form);

        // The list is opened fresh after both saves so it loads both entries; each row joins
        // province, city, area and detail with no separator.
        View list = open(AddressListActivity.class).getWindow().getDecorView();
        waitUntil(() -> findText(list, "北京市北京市东城区示例路1号") != null
                && findText(list, "浙江省杭州市上城区西湖路2号") != null);
    }

    @Test
    public void anAddressIsEdited() throws Exception {
        // The address is created through the API, so the list must first load it and show an edit
        // button before one can be clicked.
        add("110000", "110100", "110101", "示例路1号", "张三", "13900000001");
        AddressListActivity list = open(AddressListActivity.class);
        View root = list.getWindow().getDecorView();
        waitUntil(() -> root.findViewById(R.id.rl_address_edit) != null);
        // findViewById returns the first edit button in the tree, which is the only row's.
        AddressModifyActivity form = edit(list, root.findViewById(R.id.rl_address_edit));
        type(form, R.id.editText_address_detail, "新街3号");
        save(form);
        // get(0) must still be the single stored address, so the edit has to replace its detail
        // rather than add a second entry.
        assertEquals("新街3号", addresses().get(0).path("address").asText());
    }

    @Test
    public void theOtherAddressBecomesTheDefault() throws Exception {
        String first = add("110000", "110100", "110101", "示例路1号", "张三", "13900000001");
        String second = add("330000", "330100", "330106", "西湖路2号", "李四", "13900000002");
        // The first address is made the default by the API, so the form below has to move the
        // default to the second one.
        post("/buyerv1/user/set_default_address", "{\"id\":\"" + first + "\"}", LoginBlock.getUserInfo().token);
        AddressListActivity list = open(AddressListActivity.class);
        waitUntil(() -> findText(list.getWindow().getDecorView(), "李四") != null);
        AddressModifyActivity form = edit(list, findText(list.getWindow().getDecorView(), "李四"));
        form.findViewById(R.id.iv_set_as_default).performClick();
        save(form);
        // After the form saves the second address as default, the server holds "2" for the first
        // and "1" for the second.
        assertEquals("2", address(first).path("is_default").asText());
        assertEquals("1", address(second).path("is_default").asText());
    }

    @Test
    public void anAddressIsDeleted() throws Exception {
        add("110000", "110100", "110101", "示例路1号", "张三", "13900000001");
        add("330000", "330100", "330106", "西湖路2号", "李四", "13900000002");
        View root = open(AddressListActivity.class).getWindow().getDecorView();
        waitUntil(() -> findText(root, "张三") != null);
        // rowOf climbs from the name text to its row, so the delete button pressed is the one for
        // that address and not the other row's.
        rowOf(findText(root, "张三")).findViewById(R.id.rl_address_delete).performClick();
        // Lets the confirmation dialog appear before the test asks for the latest dialog.
        idle();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        // Both the server record and the rendered list must lose the row before the remaining
        // entry is checked.
        waitUntil(() -> addresses().size() == 1 && findText(root, "张三") == null);
        assertEquals("李四", addresses().get(0).path("user_name").asText());
    }

    @Test
    public void anInvalidPhoneIsRefused() {
        AddressModifyActivity form = open(AddressModifyActivity.class);
        pickCity(form);
        // A seven-digit phone is used, so the confirm below is expected to show a toast and store
        // nothing.
        fill(form, "示例路1号", "张三", "1390000");
        form.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, addresses().size());
    }

    @Test
    public void anAddressWithoutCityIsRefused() {
        AddressModifyActivity form = open(AddressModifyActivity.class);
        fill(form, "示例路1号", "张三", "13900000001");
        form.findViewById(R.id.btn_confirm).performClick();
        // Without pickCity the refusal toast is already there right after the click, so this test
        // does not wait for it.
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        assertEquals(0, addresses().size());
    }

    /** Opens the city picker of the form, moves each wheel by the rows given, and confirms. */
    private static void pickCity(AddressModifyActivity form, int... rows) {
        form.findViewById(R.id.rl_address_city).performClick();
        idle();
        // The city picker is a PopupWindow, taken as the application's latest one once idle() has
        // let it show.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // rows[i] moves wheels[i], so at most three values are meaningful.
        int[] wheels = {R.id.wheel1, R.id.wheel2, R.id.wheel3};
        for (int i = 0; i < rows.length; i++) {
            // A zero skips that wheel entirely, including the wait.
            if (rows[i] == 0) continue;
            WheelView wheel = pop.getContentView().findViewById(wheels[i]);
            // The target is taken before the tap; for example, current item 0 plus 2 rows means
            // waiting until item 2 is selected and the wheel has settled.
            int target = wheel.getCurrentItem() + rows[i];
            WheelTouch.tapRow(wheel, rows[i]);
            waitUntil(() -> wheel.getCurrentItem() == target && WheelTouch.settled(wheel));
            // the wheel's last timer ticks and the selection it posts
            pass(200);
        }
        // Confirming copies the picked region into the form, and idle() lets that apply before any
        // fields are filled.
        pop.getContentView().findViewById(R.id.confirm).performClick();
        idle();
    }

    private static void fill(AddressModifyActivity form, String detail, String name, String phone) {
        type(form, R.id.editText_address_detail, detail);
        type(form, R.id.editText_consignee, name);
        type(form, R.id.editText_phone, phone);
    }

    private static void save(AddressModifyActivity form) {
        form.findViewById(R.id.btn_confirm).performClick();
        // A successful save ends with the form finishing; a refused save never finishes, so this
        // wait fits only valid input.
        waitUntil(form::isFinishing);
    }

    /** The edit screen the list opens for the row showing this view. */
    private static AddressModifyActivity edit(AddressListActivity list, View inRow) {
        rowOf(inRow).findViewById(R.id.rl_address_edit).performClick();
        // The list starts the editor for a result, so the test rebuilds the editor from that
        // intent to get the row's data.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        return open(AddressModifyActivity.class, intent);
    }

    private static String add(String province, String city, String area, String detail, String name, String mobile)
            throws Exception {
        // Builds the JSON by concatenation, so the values must not contain quotes or backslashes;
        // the new address's id is read from the response.
        return post("/buyerv1/user/add_address", "{\"province_id\":\"" + province + "\",\"city_id\":\"" + city
                + "\",\"area_id\":\"" + area + "\",\"address\":\"" + detail + "\",\"user_name\":\"" + name
                + "\",\"mobile\":\"" + mobile + "\"}", LoginBlock.getUserInfo().token).path("id").asText();
    }

    private static JsonNode addresses() {
        return user(DEMO).path("addresses");
    }

    private static JsonNode address(String id) {
        // This is a linear search by id; if nothing matches, the AssertionError fails the test and
        // names the missing id.
        for (JsonNode a : addresses()) {
            if (id.equals(a.path("id").asText())) return a;
        }
        throw new AssertionError("no address " + id);
    }
}
