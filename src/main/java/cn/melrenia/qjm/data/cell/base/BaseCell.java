/*
 * Base for list cells: createView builds a padded 16sp TextView in mTitle, which subclasses fill
 * in bind, so createView must run before bind.
 */
package cn.melrenia.qjm.data.cell.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表中的一格：生成视图并绑定一个条目
 */
public abstract class BaseCell<T> {

    protected TextView mTitle;

    public View createView(ViewGroup parent) {
        mTitle = new TextView(parent.getContext());
        mTitle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTitle.setPadding(32, 24, 32, 24);
        mTitle.setTextSize(16);
        return mTitle;
    }

    public abstract void bind(T item, boolean selected);
}
