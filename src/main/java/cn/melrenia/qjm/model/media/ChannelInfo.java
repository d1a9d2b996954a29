/*
 * Holds the channel name read from the name key, empty when the key is missing.
 */
package cn.melrenia.qjm.model.media;

import org.json.JSONObject;

/**
 * 频道信息
 */
public class ChannelInfo {

    private final String channelName;

    public ChannelInfo(JSONObject json) {
        channelName = json.optString("name");
    }

    public String getChannelName() {
        return channelName;
    }
}
