/*
 * Builds a fragment from a class name: the manager's FragmentFactory instantiates it with the
 * context's class loader, and the given bundle becomes its arguments.
 */
package cn.melrenia.qjm.ui.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.xutils.common.util.LogUtil;

/**
 * Fragment 的基类
 */
public class BaseFragment extends Fragment {

    /**
     * 按类名生成 fragment 并设置参数，类名无效时返回 null
     */
    public static Fragment createFragment(FragmentManager fragmentManager, Context context, String className, Bundle args) {
        try {
            Fragment fragment = fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(), className);
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            LogUtil.e("无法生成 fragment " + className + "：" + e.getMessage());
            return null;
        }
    }
}
