package com.zalderel.maiapp.zalderel.frame.bean.login;

import java.io.Serializable;
import java.util.List;

/**
 * A province of the region tree ({id, name, pid, city:[{id, name, pid, area:[...]}]}).
 */
public class ProvinceBean implements Serializable {
    public int id;
    public String name;
    public int pid;
    public List<City> city;

    public static class City implements Serializable {
        public int id;
        public String name;
        public int pid;
        public List<Area> area;
    }

    public static class Area implements Serializable {
        public int id;
        public String name;
        public int pid;
    }
}
