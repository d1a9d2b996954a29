/*
 * Playlist entry adding a time string, empty when absent, which PlayListCell shows before the
 * title.
 */
package cn.melrenia.qjm.model.media.playlist;

import cn.melrenia.qjm.model.base.BaseModel;

import org.json.JSONObject;

/**
 * 播放列表的条目：节目或剧集
 */
public class PlayListItem extends BaseModel {

    private final String time;

    public PlayListItem(JSONObject json) {
        super(json);
        time = json.optString("time");
    }

    public String getTime() {
        return time;
    }
}
