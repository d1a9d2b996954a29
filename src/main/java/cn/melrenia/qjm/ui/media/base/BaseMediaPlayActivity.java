/*
 * Gives play screens a main-thread Handler through which other code reports that the play list was
 * hidden. A message whose what is MSG_PLAY_LIST_HIDDEN calls onPlayListHidden with the message's
 * obj as the list; any other message is left unhandled and returns false.
 */
package cn.melrenia.qjm.ui.media.base;

import android.os.Handler;
import android.os.Looper;

import cn.melrenia.qjm.model.media.playlist.PlayListData;
import cn.melrenia.qjm.ui.base.BaseActivity;

/**
 * 播放页的基类。播放列表隐藏时发来消息 1，带着当时的播放列表
 */
public abstract class BaseMediaPlayActivity extends BaseActivity {

    public static final int MSG_PLAY_LIST_HIDDEN = 1;

    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == MSG_PLAY_LIST_HIDDEN) {
            onPlayListHidden((PlayListData<?>) msg.obj);
            return true;
        }
        return false;
    });

    public Handler getHandler() {
        return handler;
    }

    /**
     * @param playList 隐藏时的播放列表，还没有读到时为 null
     */
    protected abstract void onPlayListHidden(PlayListData<?> playList);
}
