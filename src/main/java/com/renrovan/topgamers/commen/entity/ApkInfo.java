/*
 * Holds one update-check answer as a Serializable value; decisions about prompting or forcing an
 * update are left to the caller.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 检查更新接口返回的安装包信息：versionCode 高于本机版本时提示更新，url 为下载地址，modifyDesc 为更新说明，status 为 1 时强制更新
 */
public class ApkInfo implements Serializable {

    /**
     * Kept as a String, so comparing it with the installed integer version code needs a parse by
     * the caller, which must handle a null or non-numeric value.
     */
    public String versionCode;
    public int status;
    public String url;
    public String modifyDesc;

    public String getModifyDesc() {
        return modifyDesc;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionCode() {
        return versionCode;
    }

}
