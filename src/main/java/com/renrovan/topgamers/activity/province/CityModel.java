/*
 * Immutable city holder; the name is set once and never changed.
 */
package com.renrovan.topgamers.activity.province;

/**
 * 城市
 */
public class CityModel {

    private String name;

    public CityModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
