/*
 * A popup with three wheels for picking a province, city and district from RegionUtils data, where
 * choosing on a wheel reloads the wheels below it. Optional preselected codes are matched against
 * each list by code, and a missing or unmatched code falls back to the first item. Confirm sends
 * the chosen names and codes to ICallBackCity, merging levels whose names repeat, then dismisses
 * the popup.
 */
package com.zalderel.maiapp.zalderel.business.mine.address;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.popup.BasePopup;
import com.zalderel.maiapp.zalderel.frame.bean.mine.RegionBean;
import com.zalderel.maiapp.zalderel.frame.utils.RegionUtils;
import com.zalderel.maiapp.zalderel.frame.view.wheel.WheelView;
import com.zalderel.maiapp.zalderel.frame.view.wheel.adapter.WheelListAdapter;
import com.zalderel.maiapp.zalderel.frame.view.wheel.listener.OnItemSelectedListener;
import com.zalderel.maiapp.zalderel.frame.view.wheel.listener.OnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：切换地址PopWindow
 */
public class CityPop extends BasePopup implements View.OnClickListener {

    /**
     * Wheels for province, city and district, looked up in initView.
     */
    private WheelView provinceWheel, cityWheel, areaWheel;                                      // 省份轮子、城市轮子、地区轮子

    /* 数据初始化 */
    private int provinceIndex = 0, cityIndex = 0, areaIndex = 0;                                // 数据轮位置

    /**
     * Backing lists for the three wheels, replaced on each reload. Confirm reads the current
     * indexes into them.
     */
    private List<RegionBean> provinces,cities,areas;

    /**
     * Updated by the scroll listeners; confirm acts only while both are 0.
     */
    private int provinceScrollStatus, cityScrollStatus;                                         // 省份滚动、城市滚动状态
    private ICallBackCity callback;
    /**
     * Codes kept as strings. A selection overwrites them, and a reload matches the new list
     * against the code still held. Example: after a province change, the old cityCode is not found
     * in the new cities, so index 0 is used.
     */
    private String provinceCode;                 //默认选中
    private String cityCode;
    private String areaCode;

    /* 构造函数 */
    public CityPop(Activity context, ICallBackCity callback,int num) {
        super(context, R.layout.pop_wheel);
        this.callback = callback;
    }

    /* 构造函数2 */
    public CityPop(Activity context, boolean isLive,String provinceCode,String cityCode,String areaCode,ICallBackCity callback,int num) {
        super(context, R.layout.pop_wheel,isLive);
        this.callback = callback;
        // replace turns a "-1" code into an empty string, which findPositionByCode maps to index
        // 0.
        if(provinceCode != null) this.provinceCode = provinceCode.replace("-1","");
        if(cityCode != null) this.cityCode = cityCode.replace("-1","");
        if(areaCode != null) this.areaCode = areaCode.replace("-1","");
        showPopup();
    }





    /**
     * Shows the popup again.
     */
    public void refresh(){
        showPopup();
    }

    /* 加载布局 */
    @Override
    protected void initView(View popupView) {
        TextView cancelText = (TextView) popupView.findViewById(R.id.cancel);                   // 取消按钮
        TextView confirmText = (TextView) popupView.findViewById(R.id.confirm);                 // 确定按钮
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        provinceWheel = (WheelView) popupView.findViewById(R.id.wheel1);
        cityWheel = (WheelView) popupView.findViewById(R.id.wheel2);
        areaWheel = (WheelView) popupView.findViewById(R.id.wheel3);
        provinceWheel.setTextSize(18);
        cityWheel.setTextSize(18);
        areaWheel.setTextSize(18);
        provinceWheel.setCyclic(false);
        cityWheel.setCyclic(false);
        areaWheel.setCyclic(false);
        // 初始化省份滚动监听
        provinceWheel.setOnScrollListener(new OnScrollListener() {
            @Override
            public void scrollStatus(int status) {
                provinceScrollStatus = status;
            }
        });
        // 初始化城市滚动监听
        cityWheel.setOnScrollListener(new OnScrollListener() {
            @Override
            public void scrollStatus(int status) {
                cityScrollStatus = status;
            }
        });
        // Must run after the wheels are looked up, because it sets their adapters and starts the
        // province, city and district load.
        loadProvinces();
    }

    /* 加载省份数据 */
    private void loadProvinces() {
        // A null or empty list dismisses the popup instead of showing empty wheels.
        provinces = RegionUtils.getProvinces();
        if (provinces == null || provinces.size() == 0) {
            dismiss();
        } else {
            provinceIndex = findPositionByCode(provinces, provinceCode);
            provinceWheel.setAdapter(new WheelListAdapter(provinces));
            provinceWheel.setCurrentItem(this.provinceIndex);
            // Loads the cities, and through them the districts, for the starting province.
            loadCities(provinces.get(provinceIndex).code);
            provinceWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    RegionBean item = provinces.get(index);
                    // Keeps the code and index in step with the wheel for later reloads and for
                    // confirm.
                    provinceCode = item.code+"";
                    provinceIndex = index;
                    loadCities(item.code);
                }
            });
        }
    }


    /* 加载城市数据 */
    private void loadCities(int parent_code) {
        cities = RegionUtils.getCities(parent_code);
        if (cities == null || cities.size() == 0) {
            dismiss();
        } else {
            // Falls back to 0 when cityCode is empty or not in this province.
            cityIndex = findPositionByCode(cities,cityCode);
            cityWheel.setAdapter(new WheelListAdapter(cities));
            cityWheel.setCurrentItem(cityIndex);
            // 加载地区相关信息
            loadAreas(cities.get(cityIndex).code);
            cityWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    RegionBean item = cities.get(index);
                    cityIndex = index;
                    cityCode = item.code+"";
                    loadAreas(item.code);
                }
            });
        }
    }

    /* 加载地区数据 */
    private void loadAreas(int parent_code) {
        // Districts for the chosen city; a null or empty result gets one placeholder item.
        areas = RegionUtils.getAreas(parent_code);

        if (areas == null || areas.size() == 0) {
            // 没有地区时放入一个空白占位项
            if (areas == null) areas = new ArrayList<>();
            // areaIndex is reset in this branch so it stays inside this one-item list.
            areas.clear();
            areaIndex = 0;
            // The placeholder has a blank name and code -1, so confirming sends -1 as the district
            // id.
            RegionBean area = new RegionBean();
            area.name = "  ";
            area.code = -1;
            area.pid = -1;
            areas.add(area);
            areaWheel.setAdapter(new WheelListAdapter(areas));
        } else {
            areaIndex = findPositionByCode(areas,this.areaCode);

            areaWheel.setAdapter(new WheelListAdapter(areas));
            areaWheel.setCurrentItem(areaIndex);
        }
        // Reads the item from the adapter, so it works the same for real districts and for the
        // placeholder.
        areaWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                RegionBean area = (RegionBean)areaWheel.getAdapter().getItem(index);
                areaIndex = index;
                areaCode = area.code+"";
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 取消，关闭弹出框
            case R.id.cancel:
                dismissPopup();
                break;
            // 确定，回传选中的城市并关闭弹出框
            case R.id.confirm:
                if (provinceScrollStatus == 0 && cityScrollStatus == 0) {
                    // Guards the province index before the lists are read.
                    if (provinceIndex < 0 || provinceIndex >= provinces.size()) return;

                    String provinceName = provinces.get(provinceIndex).name;
                    String cityName = cities.get(cityIndex).name;
                    List<String> cityNameList = new ArrayList<>();

                    // A visible district wheel means three levels; otherwise only province and
                    // city are sent.
                    if (areaWheel.isShown()) {
                        String areaName = areas.get(areaIndex).name;
                        int[] cityId = new int[3];
                        cityId[0] = provinces.get(provinceIndex).code;
                        cityId[1] = cities.get(cityIndex).code;
                        cityId[2] = areas.get(areaIndex).code;

                        // When all three names match, only one name and one id are sent. Example:
                        // "X","X","X" sends ["X"] and the province code.
                        if (provinceName.equals(cityName) && cityName.equals(areaName)) {
                            cityNameList.add(provinceName);
                            callback.upCity(cityNameList,cityId[0]);
                        } else {
                            cityNameList.add(provinceName);
                            cityNameList.add(cityName);
                            cityNameList.add(areaName);
                            callback.upCity(cityNameList, cityId);
                        }
                    } else {
                        int[] cityId = new int[2];
                        cityId[0] = provinces.get(provinceIndex).code;
                        cityId[1] = cities.get(cityIndex).code;
                        // With two levels, matching names are also merged into a single name and
                        // id.
                        if (provinceName.equals(cityName)) {
                            cityNameList.add(provinceName);
                            callback.upCity(cityNameList, cityId[0]);
                        } else {
                            cityNameList.add(provinceName);
                            cityNameList.add(cityName);
                            callback.upCity(cityNameList, cityId);
                        }
                    }
                    dismissPopup();
                }
                break;
        }
    }

    /**
     * 根据code返回位置
     */
    private int findPositionByCode(List<RegionBean> regionBeans, String code) {
        // An empty code or a null list gives 0, and so does a code with no match. Example: codes
        // 11 and 12 with "12" give 1, and with "99" give 0.
        if (TextUtils.isEmpty(code) || regionBeans == null) return 0;
        for (int i = 0; i < regionBeans.size(); i++) {
            if (code.equals(regionBeans.get(i).code+"")) return i;
        }
        return 0;
    }

    /**
     * 返回城市的接口
     */
    public interface ICallBackCity {
        /**
         * The number of ids always matches the number of names: one, two or three.
         */
        void upCity(List<String> cityNameList,int... cityId);
    }

}
