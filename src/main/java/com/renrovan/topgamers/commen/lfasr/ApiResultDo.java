/*
 * A plain bean for a transcription API response, with a getter and setter for each of ok, err_no,
 * failed and data.
 */
package com.renrovan.topgamers.commen.lfasr;

/**
 * 转写接口的返回：{"ok":0,"err_no":0,"failed":null,"data":"..."}，ok 为 0 表示请求成功
 */
public class ApiResultDo {

    private int ok;
    /**
     * The field names match the keys in the response shape above, underscore included, so renaming
     * a field changes how it maps.
     */
    private int err_no;
    private String failed;
    private String data;

    public int getOk() {
        return ok;
    }

    public void setOk(int ok) {
        this.ok = ok;
    }

    public int getErr_no() {
        return err_no;
    }

    public void setErr_no(int err_no) {
        this.err_no = err_no;
    }

    public String getFailed() {
        return failed;
    }

    public void setFailed(String failed) {
        this.failed = failed;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
