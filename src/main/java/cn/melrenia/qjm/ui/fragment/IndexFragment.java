/*
 * Shows a centred text saying there is no content yet; it ignores its arguments and builds its
 * view in code.
 */
package cn.melrenia.qjm.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melrenia.qjm.ui.base.BaseFragment;

/**
 * 没有自定义 fragment 的页面的默认实现
 */
public class IndexFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText("暂无内容");
        return view;
    }
}
