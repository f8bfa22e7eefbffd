/*
 * Shows an AlertDialogUtil dialog with a message and two buttons, then clicks the positive button
 * and checks that only its listener ran and that the dialog closed.
 */
package com.zalderel.maiapp.middlelib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zalderel.maiapp.middlelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogUtilTest {

    @Test
    public void positiveButtonClosesTheDialogAndCallsItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each listener adds its own word, so the list records which buttons fired and in what
        // order.
        final List<String> clicks = new ArrayList<>();

        new AlertDialogUtil(activity)
                .setMessage("确定删除？")
                .setPositiveButton("确定", dialog -> clicks.add("yes"))
                .setNegativeButton("取消", dialog -> clicks.add("no"))
                .show();
        // ShadowDialog returns the most recently shown dialog, which is the one built above.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定删除？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // with two buttons the divider between them shows
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.view).getVisibility());

        // R.id.YES is the positive button's view.
        dialog.findViewById(R.id.YES).performClick();

        assertEquals(1, clicks.size());
        assertEquals("yes", clicks.get(0));
        // The click also dismissed the dialog.
        assertFalse(dialog.isShowing());
    }
}
