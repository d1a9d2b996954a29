/*
 * Adapter that highlights one item, compared by identity, and redraws every row whenever the
 * selection changes.
 */
package cn.melrenia.qjm.adapter;

import cn.melrenia.qjm.adapter.base.BaseRecyclerAdapter;

/**
 * 播放列表，记住选中的一项
 */
public class PlayListAdapter<T> extends BaseRecyclerAdapter<T> {

    private T selected;

    public void select(T item) {
        selected = item;
        notifyDataSetChanged();
    }

    @Override
    protected boolean isSelected(T item) {
        return item != null && item == selected;
    }
}
