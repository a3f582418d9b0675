/*
 * Public fields describing one cloud file: url, format, size, title, and duration kept as a
 * String.
 */
package com.renrovan.topgamers.commen.entity;

public class ReleaseCloud {

    public String url;

    public String format;

    public long size;

    public String title;

    public String duration;
}
