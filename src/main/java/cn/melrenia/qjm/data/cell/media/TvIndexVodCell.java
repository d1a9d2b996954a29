/*
 * Reuses the VodCell view and binding, only centering the title and enlarging it to 20sp after the
 * base view exists.
 */
package cn.melrenia.qjm.data.cell.media;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 电视首页的点播：居中的大字标题
 */
public class TvIndexVodCell extends VodCell {

    @Override
    public View createView(ViewGroup parent) {
        View view = super.createView(parent);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(20);
        return view;
    }
}
