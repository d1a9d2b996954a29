package cn.melrenia.qjm.common;

import android.content.Context;

import np.com.bsubash.awesomedialoglibrary.a_2;

/**
 * 对话框
 */
public class DialogUtils {

    /**
     * 有确定与取消两个按钮的对话框
     */
    public static a_2 show(Context context, String title, CharSequence message, a_2.e_2 onOk, a_2.e_2 onCancel) {
        return new a_2(context, title, message, onOk, onCancel);
    }

    /**
     * 只有确定按钮的提示，listener 为空时确定即关闭
     */
    public static a_2 alert(Context context, String title, String message, a_2.e_2 listener) {
        return new a_2(context, title, message, listener != null ? listener : a_2::dismiss, null);
    }
}
