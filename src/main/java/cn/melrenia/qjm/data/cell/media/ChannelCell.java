/*
 * Shows the nested channel's name, or the item's title when no channel object was parsed, with the
 * subtitle on a second line.
 */
package cn.melrenia.qjm.data.cell.media;

import cn.melrenia.qjm.data.cell.base.BaseCell;
import cn.melrenia.qjm.model.media.ChannelItem;

/**
 * 直播频道：频道名与副标题
 */
public class ChannelCell extends BaseCell<ChannelItem> {

    @Override
    public void bind(ChannelItem item, boolean selected) {
        String name = item.getChannel() != null ? item.getChannel().getChannelName() : item.getTitle();
        mTitle.setText(name + "\n" + item.getSubtitle());
    }
}
