/*
 * Live channel entry that adds channel id, type, stream URL and subtitle to the base id and title;
 * missing numbers default to 0 and strings to empty.
 */
package cn.melrenia.qjm.model.media;

import cn.melrenia.qjm.model.base.BaseModel;

import org.json.JSONObject;

/**
 * 直播频道列表的条目
 */
public class ChannelItem extends BaseModel {

    private final int channelId;
    private final int channelType;
    private final String channelUrl;
    private final String subtitle;
    private final ChannelInfo channel;

    public ChannelItem(JSONObject json) {
        super(json);
        channelId = json.optInt("channelid");
        channelType = json.optInt("channeltype");
        channelUrl = json.optString("url");
        subtitle = json.optString("subtitle");
        JSONObject info = json.optJSONObject("channel");
        // Null when no channel object is present, which is why ChannelCell checks it before
        // reading the name.
        channel = info == null ? null : new ChannelInfo(info);
    }

    public ChannelInfo getChannel() {
        return channel;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
