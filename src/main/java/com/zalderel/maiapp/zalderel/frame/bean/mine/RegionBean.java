package com.zalderel.maiapp.zalderel.frame.bean.mine;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalderel.maiapp.zalderel.frame.view.wheel.model.IPickerViewData;

import java.io.Serializable;

/**
 * A province, city or area of the region database (table "regionbean" of R.raw.hxmkl):
 * pid 0 is a province; a city's pid is its province's code, an area's pid is its city's code.
 */
@DatabaseTable
public class RegionBean implements Serializable, IPickerViewData {

    @DatabaseField(id = true)
    public int code;

    @DatabaseField
    public String name;

    @DatabaseField
    public int pid;

    public RegionBean() {
    }

    public RegionBean(int code, String name, int pid) {
        this.code = code;
        this.name = name;
        this.pid = pid;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
