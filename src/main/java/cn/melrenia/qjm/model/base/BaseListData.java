/*
 * Parses a page of results: parse appends each object of the optional items array, converted by
 * the subclass's parseItem, to the list.
 */
package cn.melrenia.qjm.model.base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回的一页列表，条目在 "items" 中
 */
public abstract class BaseListData<T> {

    protected final List<T> items = new ArrayList<>();

    public List<T> getItems() {
        return items;
    }

    public void parse(JSONObject json) throws JSONException {
        // A missing items array leaves the list empty; calling parse twice appends rather than
        // replaces.
        JSONArray array = json.optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(parseItem(array.getJSONObject(i)));
        }
    }

    protected abstract T parseItem(JSONObject json);
}
