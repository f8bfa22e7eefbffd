/*
 * Builds the sheet's buttons in code when the dialog is created, from the titles and listener that
 * the Builder writes straight into a new fragment before showing it. The mCancelled flag is what
 * onDismiss passes on; only a click on an other button clears it, so closing by the cancel button,
 * back, or a touch outside reports a cancel.
 */
package com.zalderel.maiapp.middlelib.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A sheet of buttons rising from the bottom of the screen: the other buttons, then a cancel
 * button. A click on one of the other buttons is passed to the listener with its index; the
 * listener also hears of the dismissal, and whether it was a cancel.
 */
public class ActionSheetPop extends DialogFragment {

    public interface ActionSheetListener {
        void onDismiss(ActionSheetPop actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheetPop actionSheet, int index);
    }

    private String mCancelTitle;
    /**
     * Starts empty, so a sheet with no other titles shows only the cancel button.
     */
    private String[] mOtherTitles = new String[0];
    private boolean mCancelableOnTouchOutside;
    private ActionSheetListener mListener;
    /**
     * True until an other button is clicked; onDismiss passes it on as isCancel.
     */
    private boolean mCancelled = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < mOtherTitles.length; i++) {
            // A final copy for the listener; the index is the title's position in
            // setOtherButtonTitles, so titles "A", "B" report 0 and 1.
            final int index = i;
            sheet.addView(button(context, mOtherTitles[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before dismiss() so the onDismiss that follows reports this close as
                    // not cancelled.
                    mCancelled = false;
                    dismiss();
                    if (mListener != null) {
                        mListener.onOtherButtonClick(ActionSheetPop.this, index);
                    }
                }
            }));
        }
        // The cancel button gets an 8dp top gap from the others, truncated to pixels (density 2.0
        // gives 16px); the cast of its layout params holds because button() always sets
        // LinearLayout params.
        View cancel = button(context, mCancelTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves mCancelled true, so the listener hears a cancel.
                dismiss();
            }
        });
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = (int) (8 * context.getResources().getDisplayMetrics().density);
        sheet.addView(cancel);
        dialog.setContentView(sheet);
        // Touches outside close the sheet only after setCancelableOnTouchOutside(true); the field
        // defaults to false.
        dialog.setCanceledOnTouchOutside(mCancelableOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background, bottom gravity and full width make the buttons sit
            // as a strip along the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private static Button button(Context context, String title, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(title);
        button.setAllCaps(false);
        button.setBackgroundColor(Color.WHITE);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every way the dialog closes, so the listener hears each dismissal along with
        // the flag.
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss(this, mCancelled);
        }
    }

    public static class Builder {
        private final FragmentManager mFragmentManager;
        /**
         * The fragment is made with the builder, so each Builder shows one sheet; show() adds it
         * under the tag actionSheet.
         */
        private final ActionSheetPop mSheet = new ActionSheetPop();

        Builder(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mSheet.mCancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mSheet.mOtherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mSheet.mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mSheet.mListener = listener;
            return this;
        }

        public ActionSheetPop show() {
            mSheet.show(mFragmentManager, "actionSheet");
            return mSheet;
        }
    }
}
