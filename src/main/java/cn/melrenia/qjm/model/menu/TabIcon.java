/*
 * Serializable holder for a tab's icon URL, read from iconUrl and empty when the key is missing.
 */
package cn.melrenia.qjm.model.menu;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 底部 tab 的图标地址
 */
public class TabIcon implements Serializable {

    private final String iconUrl;

    public TabIcon(JSONObject json) {
        iconUrl = json.optString("iconUrl");
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
