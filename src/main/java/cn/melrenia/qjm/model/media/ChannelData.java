/*
 * Channel page list whose items array entries are each parsed into a ChannelItem.
 */
package cn.melrenia.qjm.model.media;

import cn.melrenia.qjm.model.base.BaseListData;

import org.json.JSONObject;

/**
 * 直播频道列表
 */
public class ChannelData extends BaseListData<ChannelItem> {

    @Override
    protected ChannelItem parseItem(JSONObject json) {
        return new ChannelItem(json);
    }
}
