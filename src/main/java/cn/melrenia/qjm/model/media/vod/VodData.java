/*
 * Parses a video-on-demand page: items become VodItem objects, and the categories string array is
 * appended to the current entry's list.
 */
package cn.melrenia.qjm.model.media.vod;

import cn.melrenia.qjm.model.base.BaseListData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点播列表与当前栏目的分类
 */
public class VodData extends BaseListData<VodItem> {

    /**
     * Final and shared: categories accumulate across parse calls, and getCategories returns the
     * live list, not a copy.
     */
    private final Entry currentEntry = new Entry();

    @Override
    public void parse(JSONObject json) throws JSONException {
        super.parse(json);
        // A missing categories array leaves the list as it was.
        JSONArray categories = json.optJSONArray("categories");
        for (int i = 0; categories != null && i < categories.length(); i++) {
            currentEntry.categories.add(categories.getString(i));
        }
    }

    @Override
    protected VodItem parseItem(JSONObject json) {
        return new VodItem(json);
    }

    public Entry getCurrentEntry() {
        return currentEntry;
    }

    public static class Entry {
        private final List<String> categories = new ArrayList<>();

        public List<String> getCategories() {
            return categories;
        }
    }
}
