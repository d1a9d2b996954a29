/*
 * Video-on-demand entry; all fields come from BaseModel's id and title.
 */
package cn.melrenia.qjm.model.media.vod;

import cn.melrenia.qjm.model.base.BaseModel;

import org.json.JSONObject;

/**
 * 点播列表的条目
 */
public class VodItem extends BaseModel {

    public VodItem(JSONObject json) {
        super(json);
    }
}
