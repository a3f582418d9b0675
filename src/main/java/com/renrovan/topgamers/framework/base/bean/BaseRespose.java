/*
 * Models the common response envelope; success() is true only when code equals 200, whatever msg
 * or data hold.
 */
package com.renrovan.topgamers.framework.base.bean;

import java.io.Serializable;

/**
 * @describe 接口返回的公共外壳：{"code":200,"msg":"...","data":{...}}
 */
public class BaseRespose<T> implements Serializable {

    /**
     * 请求成功的code
     */
    public static final int CODE_SUCCESS = 200;

    public int code;

    public String msg;

    public T data;

    public boolean success() {
        return code == CODE_SUCCESS;
    }
}
