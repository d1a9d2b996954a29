/*
 * Shows time and title. Style and color are set on every bind in both branches, because a recycled
 * view would otherwise keep the bold text or highlight of a previous item.
 */
package cn.melrenia.qjm.data.cell.media;

import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import cn.melrenia.qjm.R;
import cn.melrenia.qjm.data.cell.base.BaseCell;
import cn.melrenia.qjm.model.media.playlist.PlayListItem;

/**
 * 播放列表的一项，选中的一项加粗并用主题色
 */
public class PlayListCell extends BaseCell<PlayListItem> {

    @Override
    public void bind(PlayListItem item, boolean selected) {
        mTitle.setText(item.getTime() + "  " + item.getTitle());
        mTitle.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        mTitle.setTextColor(ContextCompat.getColor(mTitle.getContext(), selected ? R.color.colorPrimary : R.color.black_gray2));
    }
}
