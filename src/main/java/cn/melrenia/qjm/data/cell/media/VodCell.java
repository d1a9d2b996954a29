/*
 * Binds a video-on-demand item by showing its title in the base text view.
 */
package cn.melrenia.qjm.data.cell.media;

import cn.melrenia.qjm.data.cell.base.BaseCell;
import cn.melrenia.qjm.model.media.vod.VodItem;

/**
 * 点播标题
 */
public class VodCell extends BaseCell<VodItem> {

    @Override
    public void bind(VodItem item, boolean selected) {
        mTitle.setText(item.getTitle());
    }
}
