/*
 * Hosts the app's four main pages in a CustomViewPager driven by bottom tab layouts, and keeps the
 * tab icons' selected state in step with the shown page. Tab clicks, swipes, onNewIntent with the
 * gototab extra and a saved instance index all move the pager. The activity listens for page
 * selection to record currentIndex, and a second listener updates the icons. The mine tab opens
 * only when logged in; otherwise LoginActivity is started for a result that switches to it on
 * success. At start the activity loads the minimum deposit value and runs StartupChecker, and it
 * exits only on a second back press within one second.
 */
package com.zalderel.maiapp.zalderel.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.consult.ConsultFragment;
import com.zalderel.maiapp.zalderel.business.home.HomeFragment;
import com.zalderel.maiapp.zalderel.frame.bean.deposite.MinDepositeBean;
import com.zalderel.maiapp.zalderel.frame.block.startup.StartupChecker;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.constants.AppConstants;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.presenter.common.JsonDataPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommDataMvpView;
import com.zalderel.maiapp.zalderel.frame.view.CustomViewPager;
import com.zalderel.maiapp.zalderel.login.activity.LoginActivity;
import com.zalderel.maiapp.zalderel.menu.mine.MineFragment;
import com.zalderel.maiapp.zalderel.menu.shop.AuctionShopFragment;
import com.zalderel.maiapp.middlelib.base.HxBaseFragment;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.base.adapter.BaseVpAdapter;
import com.zalderel.maiapp.middlelib.utils.easypermissions.EasyPermissions;
import com.zalderel.maiapp.middlelib.utils.LogUtil;
import com.zalderel.maiapp.middlelib.utils.PreferencesUtils;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MainActivity extends HxV2BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    /**
     * Page indexes follow the order in which initWidget adds the fragments; TAB_COUNT (4) is the
     * exclusive upper bound that onNewIntent checks.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_AUCTION = TAB_HOME + 1;
    public static final int TAB_CONSULT = TAB_HOME + 2;
    public static final int TAB_MINE = TAB_HOME + 3;
    public static final int TAB_COUNT = TAB_HOME + 4;
    public static final String EXTRA_GOTO_TAB = "gototab";
    private static final int REQUEST_STORAGE = 1;
    private static final int REQUEST_SECOND = 2;
    private static final int REQUEST_LOGIN = 3;
    /**
     * Time of the last back press that showed the exit toast; 0 means no press is pending.
     */
    private long lastBackPressTime;
    /**
     * Index of the shown page, updated by onPageSelected and written to the saved-state bundle
     * under "index".
     */
    private int currentIndex = 0;
    private LinearLayout homeTab;
    private LinearLayout auctionTab;
    private LinearLayout consultTab;
    private LinearLayout mineTab;
    private CustomViewPager viewPager;
    private BaseVpAdapter pagerAdapter;
    private List<Fragment> fragments;

    /**
     * Maps each tab layout id to its icon view. The highlight is set on the icon, not on the
     * layout, and click handling looks the icon up by the clicked layout's id.
     */
    private Map<Integer, View> tabIconViews;

    StartupChecker startupChecker;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public int getHeaderLayoutId() {
        return -1;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing extra defaults to currentIndex, leaving the page as it is, and values
            // outside 0..3 are ignored. This path sets the page directly, with no login check for
            // TAB_MINE.
            int index = intent.getIntExtra(EXTRA_GOTO_TAB, currentIndex);
            if (index >= 0 && index < TAB_COUNT) {
                currentIndex = index;
                viewPager.setCurrentItem(index, false);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt("index", currentIndex);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the page saved by onSaveInstanceState; initWidget hands currentIndex to
            // setCurrentItem.
            currentIndex = savedInstanceState.getInt("index");
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setEnableBackLayout(false);

        try {
            homeTab = getLinearLayout(R.id.lin_home);
            homeTab.setSelected(true);
            auctionTab = getLinearLayout(R.id.lin_auction);
            consultTab = getLinearLayout(R.id.lin_consult);
            mineTab = getLinearLayout(R.id.lin_mine);

            tabIconViews = new HashMap<>();
            tabIconViews.put(R.id.lin_home, findViewById(R.id.img_home));
            tabIconViews.put(R.id.lin_auction, findViewById(R.id.img_auction));
            tabIconViews.put(R.id.lin_consult, findViewById(R.id.img_consult));
            tabIconViews.put(R.id.lin_mine, findViewById(R.id.img_mine));

            viewPager = (CustomViewPager) findViewById(R.id.vp_activity_main);

            fragments = new ArrayList<>();
            fragments.add(new HomeFragment());
            fragments.add(new AuctionShopFragment());
            // The consult page gets its URL through its arguments under the "url" key.
            ConsultFragment consultFragment = new ConsultFragment();
            Bundle consultArgs = new Bundle();
            consultArgs.putString("url", HttpConstants.HTML_CONSULT_URL);
            consultFragment.setArguments(consultArgs);

            fragments.add(consultFragment);

            fragments.add(new MineFragment());
            // The cast fails for any fragment that is not an HxBaseFragment, and the empty catch then
            // leaves that fragment without an index.
            for (int i = 0; i < fragments.size(); i++) {
                try {
                    ((HxBaseFragment) fragments.get(i)).setFragmentIndex(i);
                    ((HxBaseFragment) fragments.get(i)).setSelectIndex(0);
                } catch (Exception e) {

                }
            }

            pagerAdapter = new BaseVpAdapter<>(getSupportFragmentManager(),
                    fragments);

            // This activity's own listener records currentIndex; initListener adds a second
            // listener for the icons.
            viewPager.addOnPageChangeListener(this);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(currentIndex, false);
            // The limit equals the page count (4), so each page stays instantiated once created
            // instead of being dropped when it is off screen.
            viewPager.setOffscreenPageLimit(fragments.size());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        // viewpager切换监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Pages 0..3 map to their tab layout ids. All icons are cleared first, so at most
                // one stays highlighted.
                if (i < tabIconViews.size()) {
                    Iterator<Integer> iterator = tabIconViews.keySet().iterator();
                    while (iterator.hasNext()) {
                        Integer key = iterator.next();
                        tabIconViews.get(key).setSelected(false);
                    }

                    int id = 0;
                    switch (i) {
                        case 0:
                            id = R.id.lin_home;
                            break;
                        case 1:
                            id = R.id.lin_auction;
                            break;
                        case 2:
                            id = R.id.lin_consult;
                            break;
                        case 3:
                            id = R.id.lin_mine;
                            break;
                    }
                    // An index with no matching case leaves id at 0, which is not a key, so the
                    // lookup returns null.
                    if (tabIconViews.get(id) != null) {
                        tabIconViews.get(id).setSelected(true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        /*设置Tab点击事件*/
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Icons are cleared and the clicked tab's icon highlighted before the page moves.
                // Clicking mine while logged out therefore highlights its icon while the page
                // stays put; onResume re-syncs the icons in that case.
                Iterator<Integer> iterator = tabIconViews.keySet().iterator();
                while (iterator.hasNext()) {
                    Integer key = iterator.next();
                    tabIconViews.get(key).setSelected(false);
                }
                tabIconViews.get(v.getId()).setSelected(true);
                switch (v.getId()) {
                    case R.id.lin_home:
                        viewPager.setCurrentItem(0, false);
                        break;
                    case R.id.lin_auction:
                        viewPager.setCurrentItem(1, false);
                        break;
                    case R.id.lin_consult:
                        viewPager.setCurrentItem(2, false);
                        break;
                    case R.id.lin_mine:
                        if (LoginBlock.isLogin()) {
                            viewPager.setCurrentItem(3, false);
                        } else {
                            // On RESULT_OK, onActivityResult switches to page 3.
                            startActivityForResult(new Intent(mContext, LoginActivity.class), REQUEST_LOGIN);
                        }
                        break;
                }
            }
        };
        homeTab.setOnClickListener(clickListener);
        mineTab.setOnClickListener(clickListener);
        consultTab.setOnClickListener(clickListener);
        auctionTab.setOnClickListener(clickListener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The value cached in preferences, falling back to the current constant, is used until the
        // server answers; the request is sent only when logged in.
        AppConstants.DEPOSITE_MIN_VALUE = PreferencesUtils.getString(mContext, "mindeposite_new", AppConstants.DEPOSITE_MIN_VALUE);
        JsonDataPresenter<MinDepositeBean> mindepositPresenter = new JsonDataPresenter<MinDepositeBean>(mContext,
                new ICommDataMvpView() {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        saveMinDeposit((MinDepositeBean) data, msg);
                    }

                    public void saveMinDeposit(MinDepositeBean bean, String msg) {
                        // Stores only a non-empty value that differs from the current one.
                        // Example: current "100", server "100" → nothing is written; server "200"
                        // → the preference and AppConstants.DEPOSITE_MIN_VALUE both become "200".
                        if (bean != null && !TextUtils.isEmpty(bean.margin)
                                && !bean.margin.equals(AppConstants.DEPOSITE_MIN_VALUE)) {
                            PreferencesUtils.putString(mContext, "mindeposite_new", bean.margin);
                            AppConstants.DEPOSITE_MIN_VALUE = bean.margin;
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                }) {
        };

        if (LoginBlock.isLogin()) {
            mindepositPresenter.clearParams();
            mindepositPresenter.getData(HttpConstants.HTTP_GET_DEPOSITE_MIN_VALUE());
        }

        // Kept in a field so onDestroy can release it.
        startupChecker = new StartupChecker(this);
        startupChecker.check();
    }


    private void handleBackPress() {
        if (!isFinishing()) {
            // Example: a press at t=5000 ms shows the toast; a press at 5600 ms is 600 ≤ 1000 ms
            // later and finishes; a press at 6200 ms instead would be 1200 ms later and only show
            // the toast again. Because lastBackPressTime starts at 0, the first press always shows
            // the toast.
            if (System.currentTimeMillis() - lastBackPressTime > 1000) {
                lastBackPressTime = System.currentTimeMillis();
                if (!isFinishing()) {
                    try {
                        ToastUtil.makeToast(this, "再次点击退出");
                    } catch (Exception e) {
                        LogUtil.makeLog("DblClickExit", e.getMessage());
                    }
                }
            } else {
                // super.finish is called directly, and the timestamp is reset so a later back
                // press starts a new cycle.
                super.finish();
                lastBackPressTime = 0;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; the activity closes only through the second press handled
        // in handleBackPress.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_LOGIN:
                // A canceled or failed login leaves the page unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    viewPager.setCurrentItem(3, false);
                }
                break;

        }
    }

    /**
     * 申请系统权限
     */
    private void requestStoragePermission() {
        List<String> deniedPermissions = new ArrayList<String>();
        // Asks for write storage only when it is missing and the "request_permission" flag is
        // unset. onRequestPermissionsResult sets that flag after a denial, so later requests are
        // skipped for good.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !PreferencesUtils.getBoolean(this, "request_permission")) {
            deniedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!deniedPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    deniedPermissions.toArray(new String[deniedPermissions.size()]),
                    REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array returns before any handling.
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            case REQUEST_STORAGE: {
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                        // When the permission is denied and shouldShowRequestPermissionRationale
                        // is true, the user is told to enable it in settings, and the flag stops
                        // further requests through requestStoragePermission.
                        if ((grantResults[i] == PackageManager.PERMISSION_DENIED) && ActivityCompat
                                .shouldShowRequestPermissionRationale(this, permission)) {
                            ToastUtil.makeToast(mContext, "为了不影响您的使用请在设置中开启文件读写权限");
                            PreferencesUtils.putBoolean(mContext, "request_permission", true);
                        }
                    } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            onPhonePermissionGranted();
                        }
                    }
                }
                break;
            }
        }

    }

    @SuppressLint("MissingPermission")
    private void onPhonePermissionGranted() {

    }

    @Override
    public void onDestroy() {
        // The checker is released before super.onDestroy.
        if (startupChecker != null) {
            startupChecker.release();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // When logged out, re-derives the highlighted icon from the pager's current page. This
        // undoes the mine icon highlight left by a tab click that opened LoginActivity without a
        // successful login.
        if (!LoginBlock.isLogin()) {
            int id = 0;
            switch (viewPager.getCurrentItem()) {
                case 0:
                    id = R.id.lin_home;
                    break;
                case 1:
                    id = R.id.lin_auction;
                    break;
                case 2:
                    id = R.id.lin_consult;
                    break;
                case 3:
                    id = R.id.lin_mine;
                    break;
            }
            Iterator<Integer> iterator = tabIconViews.keySet().iterator();
            while (iterator.hasNext()) {
                tabIconViews.get(iterator.next()).setSelected(false);
            }
            // id stays 0 when the page index has no case, and 0 is not a key in tabIconViews.
            if (id != 0) {
                tabIconViews.get(id).setSelected(true);
            }
        }

    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps currentIndex equal to the shown page, so onSaveInstanceState saves it and
        // onNewIntent uses it as the default.
        this.currentIndex = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }

    }
}
