package com.zalderel.maiapp.zalderel.menu.mine.address;

import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.idle;
import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.view.wheel.WheelTouch;
import com.zalderel.maiapp.zalderel.frame.view.wheel.WheelView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** What the address tests share: the region database in place, filling the address form. */
final class AddressScreens {
    private AddressScreens() {
    }

    /** The app's region database where its helper opens it (HmApplication.initDB copies it on a device). */
    static void installRegionDb() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File db = context.getDatabasePath("hxmkl");
        if (db.exists()) {
            return;
        }
        db.getParentFile().mkdirs();
        try (InputStream in = context.getResources().openRawResource(R.raw.hxmkl);
             OutputStream out = new FileOutputStream(db)) {
            in.transferTo(out);
        }
    }

    /** Opens the city picker of the form, moves each wheel by the rows given, and confirms. */
    static void pickCity(AddressModifyActivity form, int... rows) {
        form.findViewById(R.id.rl_address_city).performClick();
        idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        int[] wheels = {R.id.wheel1, R.id.wheel2, R.id.wheel3};
        for (int i = 0; i < rows.length; i++) {
            if (rows[i] == 0) continue;
            WheelView wheel = pop.getContentView().findViewById(wheels[i]);
            int target = wheel.getCurrentItem() + rows[i];
            WheelTouch.tapRow(wheel, rows[i]);
            waitUntil(() -> wheel.getCurrentItem() == target && WheelTouch.settled(wheel));
            settle();
        }
        pop.getContentView().findViewById(R.id.confirm).performClick();
        idle();
    }

    /** The wheel's last timer ticks and the selection it posts. */
    private static void settle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    static void fill(AddressModifyActivity form, String detail, String name, String phone) {
        ((EditText) form.findViewById(R.id.editText_address_detail)).setText(detail);
        ((EditText) form.findViewById(R.id.editText_consignee)).setText(name);
        ((EditText) form.findViewById(R.id.editText_phone)).setText(phone);
    }
}
