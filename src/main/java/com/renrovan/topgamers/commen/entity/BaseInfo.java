/*
 * Wraps every response in the same envelope. T is the payload type chosen by the caller, and code,
 * msg and the optional task travel beside it. The class only carries values and does not itself
 * check code or unwrap data.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;

/**
 * 接口返回的公共外壳：{"code":200,"msg":"...","data":{...},"task":{"type":"complete","toast":"..."}}
 */
public class BaseInfo<T> implements Serializable {

    public int code;

    public String msg;

    /**
     * Null when the response has no data object; callers should check code before reading it.
     */
    public T data;

    /**
     * 完成任务时服务端附带的提示
     */
    public Task task;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public Task getTask() {
        return task;
    }

    public static class Task implements Serializable {

        public String type;

        public String toast;

        public String getType() {
            return type;
        }

        public String getToast() {
            return toast;
        }
    }
}
