/*
 * Shows a popup with three non-cyclic wheels for province, city and district, filled from
 * RegionUtil, and hands the chosen names and numeric codes to an ICallBackCity on confirm. Loading
 * cascades: province() fills its wheel and calls city() for the selected province, which calls
 * district() for the selected city, and choosing an item on a wheel reruns the step below it.
 * Positions and codes live in fields shared by these steps and by onClick, and starting codes from
 * the second constructor preselect matching rows. Confirm is ignored while the province or city
 * wheel reports a non-zero scroll state.
 */
package com.zalderel.maiapp.zalderel.menu.mine.address;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.base.BasePopupWindow;
import com.zalderel.maiapp.zalderel.frame.bean.mine.RegionBean;
import com.zalderel.maiapp.zalderel.frame.utils.RegionUtil;
import com.zalderel.maiapp.zalderel.frame.view.wheel.WheelView;
import com.zalderel.maiapp.zalderel.frame.view.wheel.adapter.CityWheelAdapter;
import com.zalderel.maiapp.zalderel.frame.view.wheel.listener.OnItemSelectedListener;
import com.zalderel.maiapp.zalderel.frame.view.wheel.listener.OnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改地址 选择城市 选择器
 */
public class CityPop extends BasePopupWindow implements View.OnClickListener {

    /**
     * Receives the result on confirm; both constructors set it before initView.
     */
    private ICallBackCity iCallBackCity;
    private WheelView mProvinceWheelView;
    private WheelView mCityWheelView;
    private WheelView mDistributeWheelView;

    /**
     * Each list is replaced on its cascade step, and the position fields index into the current
     * lists.
     */
    private List<RegionBean> mProvinceList;
    private List<RegionBean> mCityList;
    private List<RegionBean> mDistributeList;

    //滚轮位置
    private int mProvincePosition = 0;
    private int mCityPosition = 0;
    private int mDistributePosition = 0;

    //滚动状态
    private int mProvinceWheelViewScrollStatus;
    private int mCityWheelViewScrollStatus;

    //省，市，区的code
    private String mProvinceCode;
    /**
     * Codes held as strings, used by findByAddressCode to preselect rows and updated as wheels are
     * turned; a null or empty code selects row 0.
     */
    private String mCityCode;
    private String mDistributeCode;

    /**
     * Starts with no codes, so every wheel opens at its first row.
     */
    public CityPop(Activity activity, ICallBackCity iCallBackCity, int strategyId) {
        super(activity, R.layout.pop_wheel);
        this.iCallBackCity = iCallBackCity;
        initView();
    }

    public CityPop(final Activity act, boolean isAlreadyHaveAddress,
                   String province_id, String city_id, String distinct_id, ICallBackCity iCallBackCity, int strategyId) {
        super(act, R.layout.pop_wheel, isAlreadyHaveAddress);
        this.iCallBackCity = iCallBackCity;
        // The activity stores "-1" for a missing city or district code; replace removes it, so
        // city_id "-1" becomes "" and findByAddressCode falls back to row 0, and a null code stays
        // null with the same effect.
        if (province_id != null) {
            mProvinceCode = province_id.replace("-1", "");
        }
        if (city_id != null) {
            mCityCode = city_id.replace("-1", "");
        }
        if (distinct_id != null) {
            mDistributeCode = distinct_id.replace("-1", "");
        }
        initView();
    }

    private void province() {
        mProvinceList = RegionUtil.getAllProvince();
        // A null or empty province list closes the popup before any wheel is filled.
        if (mProvinceList == null || mProvinceList.size() == 0) {
            dismiss();
            return;
        }
        //初始化默认地址
        mProvincePosition = findByAddressCode(mProvinceList, mProvinceCode);
        //初始化滚轮
        mProvinceWheelView.setAdapter(new CityWheelAdapter(mProvinceList));
        mProvinceWheelView.setCurrentItem(mProvincePosition);

        // Fills the city wheel for the preselected province, which in turn fills the district
        // wheel.
        city(mProvinceList.get(mProvincePosition).code);

        mProvinceWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // A new province keeps the old mCityCode, so the city row is preselected only if
                // that code is also in the new list; otherwise the first city is used.
                RegionBean data = mProvinceList.get(index);
                mProvinceCode = "" + data.code;
                mProvincePosition = index;

                city(data.code);
            }
        });
    }

    private void city(int code) {
        mCityList = RegionUtil.queryCityList(code);
        // A city query with no result closes the popup, as for provinces.
        if (mCityList == null || mCityList.size() == 0) {
            dismiss();
            return;
        }

        mCityPosition = findByAddressCode(mCityList, mCityCode);
        //初始化滚轮
        mCityWheelView.setAdapter(new CityWheelAdapter(mCityList));
        mCityWheelView.setCurrentItem(mCityPosition);
        district(mCityList.get(mCityPosition).code);

        mCityWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Same cascade one level down: the district wheel is rebuilt for the chosen city,
                // preselecting by the previous mDistributeCode.
                RegionBean data = mCityList.get(index);
                mCityPosition = index;
                mCityCode = data.code + "";
                district(data.code);
            }
        });
    }

    //查询区域
    private void district(int code) {
        // With no districts the wheel shows one blank placeholder row with code -1, so confirm can
        // still read a name and a code from row 0.
        mDistributeList = RegionUtil.queryDistrictList(code);
        if (mDistributeList == null || mDistributeList.size() == 0) {
            // A new list is used so that a null result from queryDistrictList is handled as well.
            mDistributeList = new ArrayList<>();
            mDistributePosition = 0;
            RegionBean bean = new RegionBean();
            bean.name = "  ";
            bean.code = -1;
            bean.pid = -1;
            mDistributeList.add(bean);
            mDistributeWheelView.setAdapter(new CityWheelAdapter(mDistributeList));
        } else {
            // mDistributePosition is reset to 0 in the placeholder branch, so confirm stays in
            // range.
            mDistributePosition = findByAddressCode(mDistributeList, mDistributeCode);
            //初始化滚轮
            mDistributeWheelView.setAdapter(new CityWheelAdapter(mDistributeList));
            mDistributeWheelView.setCurrentItem(mDistributePosition);
        }
        // Registered again on each call; the selected item is read back from whichever adapter is
        // currently set on the wheel.
        mDistributeWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mDistributePosition = index;
                RegionBean data = (RegionBean) mDistributeWheelView.getAdapter().getItem(index);
                mDistributeCode = data.code + "";
            }
        });
    }

    /**
     * 查找默认的省市区的位置
     *
     * @param regionBeanList 地址集合
     * @param code           省市区的code
     * @return 默认的省市区的位置
     */
    private int findByAddressCode(List<RegionBean> regionBeanList, String code) {
        // Compares codes as decimal strings and returns the first matching index, e.g. code
        // "330100" against codes [330200, 330100] gives 1; an empty code, a null list or no match
        // gives 0.
        int position = 0;
        if (!TextUtils.isEmpty(code)) {
            if (regionBeanList != null) {
                for (int i = 0; i < regionBeanList.size(); i++) {
                    String branch = regionBeanList.get(i).code + "";
                    if (code.equals(branch)) {
                        position = i;
                        break;
                    }
                }
            }
        }
        return position;
    }

    @Override
    public void callbackView(View contentView) {
        // Binds the buttons and wheels from the inflated content view; province() must come last
        // because the cascade writes into all three wheels.
        final TextView cancelTv = (TextView) contentView.findViewById(R.id.cancel);
        final TextView confirmTv = (TextView) contentView.findViewById(R.id.confirm);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        mProvinceWheelView = (WheelView) contentView.findViewById(R.id.wheel1);
        mCityWheelView = (WheelView) contentView.findViewById(R.id.wheel2);
        mDistributeWheelView = (WheelView) contentView.findViewById(R.id.wheel3);
        mProvinceWheelView.setTextSize(18f);
        mCityWheelView.setTextSize(18f);
        mDistributeWheelView.setTextSize(18f);
        mProvinceWheelView.setCyclic(false);
        mCityWheelView.setCyclic(false);
        mDistributeWheelView.setCyclic(false);
        // Only the province and city wheels record a scroll state, and onClick checks these two
        // before accepting confirm.
        mProvinceWheelView.setOnScrollListener(new OnScrollListener() {
            @Override
            public void scrollStatus(int status) {
                mProvinceWheelViewScrollStatus = status;
            }
        });
        mCityWheelView.setOnScrollListener(new OnScrollListener() {
            @Override
            public void scrollStatus(int status) {
                mCityWheelViewScrollStatus = status;
            }
        });
        province();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            popDismiss();
        } else if (id == R.id.confirm) {
            //滚动状态关闭
            if (mProvinceWheelViewScrollStatus == 0 && mCityWheelViewScrollStatus == 0) {
                // The province position is checked against the current list before any names are
                // read.
                if (mProvincePosition >= 0 && mProvincePosition < mProvinceList.size()) {
                    String province = mProvinceList.get(mProvincePosition).name;
                    String city = mCityList.get(mCityPosition).name;
                    int[] pId;
                    String district = "";
                    List<String> provinceCityDistrict = new ArrayList<>();//例如属于 浙江 杭州 余杭
                    if (mDistributeWheelView.isShown()) {// 隐藏时为false
                        district = mDistributeList.get(mDistributePosition).name;
                        // When province and city match but the district differs, all three names
                        // and codes are still sent.
                        pId = new int[]{mProvinceList.get(mProvincePosition).code, mCityList.get(mCityPosition).code, mDistributeList.get(mDistributePosition).code};

                        if ((province.equals(city)) && city.equals(district)) {//省市区同名时只显示出省(市)一项
                            provinceCityDistrict.add(province);
                            iCallBackCity.upCity(provinceCityDistrict, pId[0]);
                        } else {
                            provinceCityDistrict.add(province);
                            provinceCityDistrict.add(city);
                            provinceCityDistrict.add(district);
                            iCallBackCity.upCity(provinceCityDistrict, pId);
                        }
                    } else {
                        // With the district wheel hidden only two levels are sent, collapsing to
                        // the province name and code when province and city names match.
                        pId = new int[]{mProvinceList.get(mProvincePosition).code, mCityList.get(mCityPosition).code};

                        if (province.equals(city)) {
                            provinceCityDistrict.add(province);
                            iCallBackCity.upCity(provinceCityDistrict, pId[0]);
                        } else {
                            provinceCityDistrict.add(province);
                            provinceCityDistrict.add(city);
                            iCallBackCity.upCity(provinceCityDistrict, pId);
                        }
                    }
                    // Each accepted confirm closes the popup after the callback.
                    popDismiss();
                }
            }
        }
    }

    /**
     * Runs initView again, the same call the constructors make.
     */
    public void show() {
        initView();
    }

    /**
     * Names and codes arrive in matching counts: one of each when the names collapse, two when the
     * district wheel is hidden, three otherwise.
     */
    public interface ICallBackCity {
        void upCity(List<String> city, int... args);
    }
}
