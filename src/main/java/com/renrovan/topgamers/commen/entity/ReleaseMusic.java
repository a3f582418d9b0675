/*
 * Music reference with a nullable Long id, unlike the primitive ids elsewhere, plus its name.
 */
package com.renrovan.topgamers.commen.entity;

public class ReleaseMusic {

    public Long id;

    public String name;

}
