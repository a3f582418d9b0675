/*
 * Music category with an id, a name, a local flag, a drawable icon for local entries, icon paths
 * for Android and iOS, and a platform type string. It is Serializable, and each private field has
 * a plain getter and setter.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;

public class MusicTypeInfo implements Serializable{
    public long id;
    private boolean isLocal;//配乐分类是否是本地资源
    /**
     * Per the field comment, a name starting with "--" marks a built-in category that cannot be
     * deleted; that check is left to callers.
     */
    public String name;//分类名字（“--” 开头表示不可删除，内置分类）
    /**
     * imageIcon is a drawable resource id, while iconAnd and iconIos hold paths.
     */
    private int imageIcon;//本地图片资源
    public String iconAnd;//安卓图标路径
    public String iconIos;//iOS图标路径
    public String type;//区分哪个平台（h5:h5平台）
    public MusicTypeInfo(){

    }

    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getIconAnd() {
        return iconAnd;
    }
    public void setIconAnd(String iconAnd) {
        this.iconAnd = iconAnd;
    }

    public String getIconIos() {
        return iconIos;
    }
    public void setIconIos(String iconIos) {
        this.iconIos = iconIos;
    }

    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }

    public int getImageIcon() {
        return imageIcon;
    }
    public void setImageIcon(int imageIcon) {
        this.imageIcon = imageIcon;
    }

    public boolean isLocal() {
        return isLocal;
    }
    public void setLocal(boolean local) {
        isLocal = local;
    }
}
