/*
 * Factory helpers that construct AwesomeDialog instances for confirm/cancel prompts and
 * single-button alerts.
 */
package cn.melrenia.qjm.common;

import android.content.Context;

import np.com.bsubash.awesomedialoglibrary.AwesomeDialog;

/**
 * 对话框
 */
public class DialogUtils {

    /**
     * 有确定与取消两个按钮的对话框
     */
    public static AwesomeDialog show(Context context, String title, CharSequence message, AwesomeDialog.OnButtonClickListener onOk, AwesomeDialog.OnButtonClickListener onCancel) {
        return new AwesomeDialog(context, title, message, onOk, onCancel);
    }

    /**
     * 只有确定按钮的提示，listener 为空时确定即关闭
     */
    public static AwesomeDialog alert(Context context, String title, String message, AwesomeDialog.OnButtonClickListener listener) {
        // With no listener the OK button just dismisses the dialog; the cancel listener is always
        // null here.
        return new AwesomeDialog(context, title, message, listener != null ? listener : AwesomeDialog::dismiss, null);
    }
}
