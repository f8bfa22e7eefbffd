/*
 * Base screen that gives subclasses a shared title bar, swipe-back gesture, loading dialog, timer,
 * placeholder views and fragment switching on top of BaseActivity. Setup runs through the
 * inherited hooks: initValue stores the context and inflater, initWidget finds the title bar and
 * creates the swipe-back helper, and initListener wires the title bar's left button to close().
 * Most later helpers read that state, and those that touch the title bar return quietly when it is
 * absent. As an IUIController it runs tasks through TaskHelper and gets their results in refreshUI
 * until onDestroy unregisters it from TaskManager.
 */
package com.zalderel.maiapp.middlelib.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zalderel.maiapp.library.base.BaseActivity;
import com.zalderel.maiapp.library.task.ITask;
import com.zalderel.maiapp.library.task.IUIController;
import com.zalderel.maiapp.library.task.Msg;
import com.zalderel.maiapp.library.task.TaskHelper;
import com.zalderel.maiapp.library.task.TaskManager;
import com.zalderel.maiapp.middlelib.R;
import com.zalderel.maiapp.middlelib.constants.GlobalConstants;
import com.zalderel.maiapp.zalderel.frame.utils.LoadingDialogUtil2;
import com.zalderel.maiapp.middlelib.utils.easypermissions.EasyPermissions;
import com.zalderel.maiapp.middlelib.view.swipebacklayout.SwipeBackActivityHelper;
import com.zalderel.maiapp.middlelib.view.swipebacklayout.SwipeBackLayout;
import com.zalderel.maiapp.middlelib.view.titlebar.TitleBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class HxV2BaseActivity extends BaseActivity implements IUIController {
    /**
     * Uses the runtime class name, so each subclass gets its own tag; getIdentification builds on
     * it.
     */
    public final String TAG = this.getClass().getSimpleName();

    /**
     * Set to this activity in initValue; getHandler and the loading dialog depend on it, so they
     * need initValue to have run first.
     */
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    private android.os.Handler mHandler;
    TitleBar titleBar;
    /**
     * Set while a fragment transaction is being built; any fragment-switch call made while it is
     * true returns without doing anything.
     */
    private boolean isSwitchFragmenting = false;


    private View mNoNetworkView;

    private View mNoDataView;

    /**
     * Either found in the layout by initValue or created on demand by getLinWrapper.
     */
    private LinearLayout mLinWrapper;
    private Timer mTimer;
    /**
     * Created once on first showDialog and reused afterwards, so the message passed to later calls
     * is not applied.
     */
    private Dialog mWaittingDialog = null;

    private SwipeBackActivityHelper swipeBackActivityHelper;

    private Dialog dialog = null;

    // Resets the configuration to defaults on every lookup so system settings such as font scale are ignored
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public int getHeaderLayoutId() {
        return R.layout.base_common_activity_header_v2;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.base_common_activity_layout;
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        mContext = this;
        mLayoutInflater = LayoutInflater.from(this);
        try {
            mLinWrapper = (LinearLayout) findViewById(R.id.lin_wrapper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // The helper must see onActivityCreate before onPostCreate; getSwipeBackLayout and
        // setEnableBackLayout only work once it exists.
        swipeBackActivityHelper = new SwipeBackActivityHelper(this);
        swipeBackActivityHelper.onActivityCreate();

        swipeBackActivityHelper.getSwipeBackLayout().setEdgeTrackingEnabled(1);
        swipeBackActivityHelper.onPostCreate();
    }


    public void onStatResume(HashMap<String, Object> pagId, HashMap<String, Object> options) {
    }

    public void onStatPause() {
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // The title bar is looked up in initWidget, so this hook relies on running after it.
        super.initListener(savedInstanceState);
        try {
            if (titleBar != null) {
                titleBar.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    public Button getButton(int id) {
        return (Button) findViewById(id);
    }

    public ImageView getImageView(int id) {
        return (ImageView) findViewById(id);
    }

    public ListView getListView(int id) {
        return (ListView) findViewById(id);
    }

    /**
     * On the first call the layout is inflated and added to the given parent at full size; later
     * calls only make the cached view visible again and ignore both the parent and the id.
     */
    public void addNoDataNoti(final ViewGroup layout, final int id) {
        try {
            if (mNoDataView == null) {
                mNoDataView = mLayoutInflater.inflate(id, null);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layout.addView(mNoDataView, params);
            } else {
                mNoDataView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Has three cases: with no cached view the given one is attached, the same view is just shown
     * again, and a different view first replaces the old one in the given parent and then becomes
     * the cached one.
     */
    public void addNoDataNoti(final ViewGroup layout, final View view) {
        try {
            if (mNoDataView == null) {
                mNoDataView = view;
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layout.addView(mNoDataView, params);
            } else if (mNoDataView == view) {
                mNoDataView.setVisibility(View.VISIBLE);
            } else {
                layout.removeView(mNoDataView);
                mNoDataView = view;
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layout.addView(mNoDataView, params);
                mNoDataView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    public void showNoDataNoti() {
        if (mNoDataView != null) {
            mNoDataView.setVisibility(View.VISIBLE);
        }
    }

    public void hideNoDataNoti() {
        if (mNoDataView != null) {
            mNoDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Created lazily on the main looper, so tasks posted through it run on the UI thread whichever
     * thread calls.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(mContext.getMainLooper());
        }
        return mHandler;
    }

    public void showNoNetworkNoti(ViewGroup layout) {
    }

    public void hideNoNetworkNoti() {
        if (mNoNetworkView != null) {
            mNoNetworkView.setVisibility(View.GONE);
        }
    }

    public void reRequestData() {
    }

    /**
     * Any earlier timer is cancelled first, so one timer at most is active. The delay is in
     * seconds; for example second = 3 with isRepeat true first runs the task after 3000 ms and
     * then every 3000 ms. If scheduling throws, the exception is printed and null is returned.
     */
    public Timer getTimer(TimerTask task, int second, boolean isRepeat) {
        try {
            cancelTimer();
            mTimer = new Timer();

            if (isRepeat) {
                mTimer.schedule(task, second * 1000, second * 1000);
            } else {
                mTimer.schedule(task, second * 1000);
            }
            return mTimer;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public EditText getEditText(int id) {
        return (EditText) findViewById(id);
    }

    public RelativeLayout getRelativeLayout(int id) {
        return (RelativeLayout) findViewById(id);
    }

    public LinearLayout getLinearLayout(int id) {
        return (LinearLayout) findViewById(id);
    }

    public TextView getTextView(int id) {
        return (TextView) findViewById(id);
    }

    public String getResString(int id) {
        // Prefixing with an empty string turns the resource text into a plain String.
        return "" + getResources().getString(id);
    }

    /**
     * When the layout has no lin_wrapper view, a vertical full-size LinearLayout is created and
     * appended with addContentView, and that same instance is returned on later calls.
     */
    public LinearLayout getLinWrapper() {
        try {
            if (mLinWrapper == null) {
                mLinWrapper = new LinearLayout(this);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                mLinWrapper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));

                mLinWrapper.setOrientation(LinearLayout.VERTICAL);
                addContentView(mLinWrapper, param);
            }
        } catch (Exception e) {
        }

        return mLinWrapper;
    }

    /**
     * Falls back to a fresh lookup so callers still get the bar when they run before initWidget.
     */
    public TitleBar getTitleBar() {
        if (titleBar == null)
            titleBar = (TitleBar) findViewById(R.id.title_bar);
        return titleBar;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
        }
        return false;
    }

    /**
     * Clears all title bar actions; setRightOnClickListener adds a new list afterwards.
     */
    public void resetRightOnClickListener() {
        try {
            if (titleBar == null) {
                return;
            }
            titleBar.removeAllActions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRightOnClickListener(TitleBar.ActionList actions) {
        try {
            if (titleBar == null) {
                return;
            }
            titleBar.addActions(actions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing until initWidget has created the swipe-back helper.
     */
    public void setEnableBackLayout(boolean is){
        if(getSwipeBackLayout() != null){
            getSwipeBackLayout().setEnableGesture(is);
        }
    }

    /**
     * The state is passed to setVisibility unchanged, so callers use View.VISIBLE, View.INVISIBLE
     * or View.GONE.
     */
    public void shwoOrHideHeader(int state) {
        if (titleBar == null) {
            return;
        }
        try {
            titleBar.setVisibility(state);
        } catch (Exception e) {
        }
    }


    /**
     * The same slide animations are used for entering and for popping back. With isBackStack true
     * the replacement can be undone by the back stack; otherwise the earlier fragment is gone for
     * good.
     */
    public void replaceFragment(int contentId, Fragment addFragment, boolean isAnim, boolean isBackStack) {
        if (isSwitchFragmenting) {
            return;
        }
        isSwitchFragmenting = true;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isAnim) {
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_left,
                    R.anim.slide_out_right);
        }
        transaction.replace(contentId, addFragment);
        if (isBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
        isSwitchFragmenting = false;
    }


    /**
     * Each non-null fragment in hiddenFragments is hidden in the same transaction that adds the
     * new one, so the switch happens in one step; null entries and a null array are skipped.
     */
    public void addFragment(int contentId, Fragment addFragment,boolean isAnim,
                            boolean isBackStack, Fragment...hiddenFragments){
        if(isSwitchFragmenting){
            return;
        }
        isSwitchFragmenting = true;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(isAnim){
            transaction.setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_right,R.anim.slide_in_left,R.anim.slide_out_right);
        }
        if(hiddenFragments != null){
            for (Fragment fr : hiddenFragments) {
                if(fr != null){
                    transaction.hide(fr);
                }
            }
        }
        transaction.add(contentId,addFragment);
        if(isBackStack){
            transaction.addToBackStack(null);
        }
        transaction.commit();
        isSwitchFragmenting = false;
    }


    /**
     * Hides only fragments that are already added and shows the target in one transaction. It
     * commits with commitAllowingStateLoss, unlike the other switch helpers, so it still goes
     * through after the activity state has been saved.
     */
    public void showHideFragment(Fragment targetFragment, boolean isAnim, boolean isBackStack, Fragment... hiddenFragments){
        if(isSwitchFragmenting){
            return;
        }
        isSwitchFragmenting = true;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(isAnim){
            transaction.setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_right,R.anim.slide_in_left,R.anim.slide_out_right);
        }
        if(hiddenFragments != null){
            for(Fragment fr :hiddenFragments){
                if(fr != null && fr.isAdded()){
                    transaction.hide(fr);
                }
            }
        }
        if(targetFragment != null){

            transaction.show(targetFragment);
        }
        if(isBackStack){
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
        isSwitchFragmenting = false;
    }



    @Override
    public void setTitleColor(int titleColor) {
        if (titleBar == null) {
            return;
        }
        try {
            titleBar.setMainTitleColor(getResources().getColor(titleColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the view the title bar created for the action, or null when there is no title bar.
     */
    public View addAction(TitleBar.Action action) {
        if (titleBar == null) {
            return null;
        }
        return titleBar.addAction(action);
    }

    /**
     * The click listener is set on the view returned by the title bar, not on the action. Null is
     * returned when there is no bar or adding fails.
     */
    public View addRightImageMenu(int imgid, View.OnClickListener onClickListener) {
        try {
            if (titleBar == null) {
                return null;
            }
            TitleBar.ImageAction action = new TitleBar.ImageAction(imgid);
            View view = titleBar.addAction(action);
            view.setOnClickListener(onClickListener);
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public View addRightTextMenu(final String text, View.OnClickListener onClickListener) {
        try {
            if (titleBar == null) {
                return null;
            }
            TitleBar.TextAction action = new TitleBar.TextAction(text);
            View view = titleBar.addAction(action);
            view.setOnClickListener(onClickListener);
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    @Override
    public void setTitle(int id) {
        if (titleBar == null) {
            return;
        }
        try {
            titleBar.setTitle(getResString(id));
            titleBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the bar has not been found yet it is looked up first; if the layout has no title bar,
     * the resulting exception is caught and printed.
     */
    public void setTitle(String text) {
        try {

            if (titleBar == null) {
                titleBar = (TitleBar) findViewById(com.zalderel.maiapp.middlelib.R.id.title_bar);
                titleBar.setTitle(text);
                return;
            }
            titleBar.setTitle(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the four-argument replaceFragment with animation always on.
     */
    public void replaceFragment(int contentId, Fragment fragment, boolean isback) {
        if (isSwitchFragmenting) {
            return;
        }
        isSwitchFragmenting = true;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_left,
                R.anim.slide_out_right);
        transaction.replace(contentId, fragment);
        if (isback) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
        isSwitchFragmenting = false;
    }


    public void showDialog() {
        showDialog("");
    }

    /**
     * The work is posted to the main handler, so this can be called from any thread. Show is
     * skipped while the activity is finishing, since a dialog cannot be shown on a window that is
     * going away.
     */
    public void showDialog(final String msg) {
        getHandler().post(new Runnable() {

            @Override
            public void run() {
                if (mWaittingDialog == null) {
                    mWaittingDialog = LoadingDialogUtil2.createLoadingDialog(mContext, msg);
                }
                if (!HxV2BaseActivity.this.isFinishing()) {
                    mWaittingDialog.show();
                }
            }
        });
    }

    /**
     * Posted through the same handler as showDialog, so a show followed by a dismiss runs in that
     * order.
     */
    public void dismissDialog() {
        getHandler().post(new Runnable() {

            @Override
            public void run() {
                if (mWaittingDialog != null && mWaittingDialog.isShowing()) {
                    mWaittingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregistering stops task results from reaching refreshUI on this activity. The timer is
        // cancelled and the dialog dismissed so neither outlives the screen.
        super.onDestroy();

        try {
            TaskManager.getInstance().unRegisterUIController(this);
            cancelTimer();
            if (mWaittingDialog != null) {
                mWaittingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Writes the bitmap as PNG into the image cache directory, using "temp" when no name is given
     * and first deleting any file with that name. On success it returns the directory string
     * joined directly to the file name; if opening or writing fails, an empty string is returned.
     */
    public static String saveBitmap(Bitmap bitmap, String filename) {
        if (TextUtils.isEmpty(filename)) {
            filename = "temp";
        }
        String path = GlobalConstants.CACHE_IMG;
        File file = new File(path, filename);

        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            return path + filename;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }


    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackActivityHelper != null ? swipeBackActivityHelper.getSwipeBackLayout() : null;
    }

    /**
     * Zero shows the back button and any other value hides it.
     */
    public void showOrHideBackButton(int type) {
        if (titleBar == null) {
            return;
        }
        titleBar.setLeftVisible(type == 0 ? true : false);
    }

    /** The title bar's back button, or null when the screen has no title bar. */
    public View getBackButton() {
        return getTitleBar() == null ? null : getTitleBar().getLeftView();
    }

    /** Runs the task off the main thread; its result comes back to refreshUI. */
    public void execTask(ITask task) {
        TaskHelper.getInstance().execTask(this, task);
    }

    /** Receives a task's result on the main thread. */
    @Override
    public void refreshUI(int taskId, Msg msg) {
    }

    @Override
    public String getIdentification() {
        // Joins the tag and this object's identity hash in hex, for example a hash of 255 gives
        // TAG followed by "@ff", so two instances of the same screen get different ids.
        return TAG + "@" + Integer.toHexString(System.identityHashCode(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions with this activity as the receiver of the granted or
        // denied callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
