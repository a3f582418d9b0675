/*
 * Callbacks the feedback presenter uses to report blank input or a successful submission.
 */
package com.renrovan.topgamers.modules.feedback;

public interface IFeedbackView {

    /**
     * 提示输入的信息不能为空
     */
    void tipsNoInput();

    void submitFeedbackSuccess();
}
