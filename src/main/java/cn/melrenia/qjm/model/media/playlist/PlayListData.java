/*
 * Playlist page whose items are always built as PlayListItem and cast to T, plus the index of the
 * current entry.
 */
package cn.melrenia.qjm.model.media.playlist;

import cn.melrenia.qjm.model.base.BaseListData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放列表，"current" 是正在播放的条目
 */
public class PlayListData<T> extends BaseListData<T> {

    /**
     * Position 0 before parse, and parse also yields 0 when current is absent.
     */
    private Entry currentEntry = new Entry(0);

    @Override
    public void parse(JSONObject json) throws JSONException {
        super.parse(json);
        currentEntry = new Entry(json.optInt("current"));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected T parseItem(JSONObject json) {
        return (T) new PlayListItem(json);
    }

    public Entry getCurrentEntry() {
        return currentEntry;
    }

    /**
     * Immutable wrapper for the current position; replaced, not changed, on each parse.
     */
    public static class Entry {
        private final int position;

        public Entry(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}
