/*
 * Province node with a fixed name and a live city list: getCityList returns the internal list
 * itself, and callers add cities through it.
 */
package com.renrovan.topgamers.activity.province;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份及其下属城市
 */
public class ProvinceModel {

    private String name;
    private List<CityModel> cityList = new ArrayList<>();

    public ProvinceModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }
}
