/*
 * Loads a province, city and district hierarchy from the bundled region.json asset into a RegionDB
 * table once, then answers lookups from that table. If a SharedPreferences flag is unset,
 * createRegionDb parses the asset on a new thread and flattens every province, city and area into
 * RegionBean rows holding id, name and parent id. It stores the rows through insert, which sets
 * the flag only when the database reports success. The query methods read the table directly on
 * the caller's thread and do not wait for a load in progress.
 */
package com.zalderel.maiapp.zalderel.frame.utils;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.login.ProvinceBean;
import com.zalderel.maiapp.zalderel.frame.bean.mine.RegionBean;
import com.zalderel.maiapp.zalderel.frame.database.presenter.RegionDB;
import com.zalderel.maiapp.middlelib.utils.JsonUtil;
import com.zalderel.maiapp.middlelib.utils.PreferencesUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>RegionUtil</p>
 * <p>加载地区数据库文件工具类</p>
 *
 */
public class RegionUtil {

    public static final String SP_REGION = "spRegion";

    /**
     * Shared by the loader thread and every query method.
     */
    static RegionDB db = new RegionDB();

    /**
     * Rebuilt on each load and handed to the database in insert.
     */
    static ArrayList<RegionBean> list;
    static RegionBean bean;

    /**
     * 方法描述：从assets获取到json文件，并生成省市区数据库表
     *
     * @param context
     */
    public static void createRegionDb(final Context context) {
        // Once a load has succeeded the flag is true and later calls return at once; a failed
        // insert leaves it false, so the next call retries.
        if (getCacheStatus(context)) {
            return;
        }

        new Thread(new Runnable() {

            @Override
            public void run() {
                list = new ArrayList<>();
                try {
                    String str = null;
                    InputStream is = null;
                    try {
                        is = context.getAssets().open("region.json");
                        InputStreamReader inputStreamReader = new InputStreamReader(is, "utf-8");
                        BufferedReader br = new BufferedReader(inputStreamReader);
                        StringBuffer sb = new StringBuffer("");
                        int ch = 0;
                        // Reads one char at a time into the buffer until the reader reports end of
                        // stream.
                        while ((ch = br.read()) > -1) {
                            sb.append((char) ch);
                        }
                        br.close();
                        str = sb.toString();
                    } catch (Exception e) {
                    }
                    // A failed read leaves str null; any exception from here on is caught below,
                    // and insert still runs with the rows gathered so far.
                    List<ProvinceBean> listBean = JsonUtil.parseList(str, ProvinceBean.class);

                    for (ProvinceBean temp : listBean) {
                        if (temp == null) {
                            continue;
                        }

                        // Rows are added parent first, so each province comes before its cities
                        // and each city before its areas in the list.
                        RegionBean regionBean = new RegionBean(temp.id, temp.name, temp.pid);
                        list.add(regionBean);

                        List<ProvinceBean.City> cities = temp.city;
                        for (ProvinceBean.City city : cities) {
                            if (city == null) {
                                continue;
                            } 

                            regionBean = new RegionBean(city.id, city.name, city.pid);
                            list.add(regionBean);

                            List<ProvinceBean.Area> areas = city.area;
                            for (ProvinceBean.Area area : areas) {
                                regionBean = new RegionBean(area.id, area.name, area.pid);
                                list.add(regionBean);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                insert(context);
            }
        }).start();
    }

    private static void insert(Context context){
        if(db.addOrUpdateList(list)){
            setCacheStatus(context);
        }
    }

    /**
     * 方法描述：查询所有的省份
     * @return List<RegionBean>
     */
    public static List<RegionBean> getAllProvince() {

        // Provinces are the rows whose parent code is 0.
        return db.queryByParentCode(0);

    }

    /**
     * 方法描述：查询省下面的市
     * @param parentCode 省的id
     * @return List<RegionBean>
     */
    public static List<RegionBean> queryCityList(int parentCode) {
        return db.queryByParentCode(parentCode);
    }

    /**
     * 方法描述：查询市下面的区县
     * @param parentCode 市的id
     * @return List<RegionBean>
     */
    public static List<RegionBean> queryDistrictList(int parentCode) {
        return db.queryByParentCode(parentCode);
    }

    /**
     * 方法描述：查询 省 市 区
     * @param regionCode id
     */
    public static RegionBean queryCity(String regionCode) {
        return db.queryByCode(regionCode);
    }

    /**
     * 方法描述：通过id去查询地名
     *
     * @param id 地区id
     */
    public static RegionBean querAddress(int id) {
        return db.queryObj(String.valueOf(id));
    }
    /**
     * 方法描述：通过地名查询
     *
     * @param name 地名
     * @return RegionBean
     */
    public static RegionBean queryByCity(String name) {
        return db.queryByName(name);
    }


    private static boolean getCacheStatus(Context context) {
        return PreferencesUtils.getBoolean(context, SP_REGION, false);
    }

    private static void setCacheStatus(Context context) {
        PreferencesUtils.putBoolean(context, SP_REGION, true);
    }
}
