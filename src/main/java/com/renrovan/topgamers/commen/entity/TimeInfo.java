/*
 * Public name and img string pair, both null until assigned.
 */
package com.renrovan.topgamers.commen.entity;

public class TimeInfo {

    public String name;
    public  String img;
}
