/*
 * Plays the "url" extra in a VideoView and adds a list fragment below it. A positive "vodid" makes
 * the list show that item's episodes; otherwise "channelid" selects a channel's schedule. The
 * toggle button shows or hides the list, and when the base class reports that the list was hidden,
 * the current entry's title replaces the subtitle.
 */
package cn.melrenia.qjm.ui.media;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.melrenia.qjm.R;
import cn.melrenia.qjm.model.media.playlist.PlayListItem;
import cn.melrenia.qjm.model.media.playlist.PlayListData;
import cn.melrenia.qjm.ui.fragment.media.ChannelPlayListFragment;
import cn.melrenia.qjm.ui.media.base.BaseMediaPlayActivity;
import cn.melrenia.qjm.util.StringUtils;

/**
 * 播放页：播放直播频道的地址，下方是频道的节目单；打开点播时列出它的剧集
 */
public class MediaPlayActivity extends BaseMediaPlayActivity {

    /**
     * This tag finds the list again after recreation and when the toggle button is pressed.
     */
    private static final String TAG_PLAY_LIST = "play_list";

    private TextView nowPlaying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_play_activity);
        Intent intent = getIntent();
        if (intent.getStringExtra("name") != null)
            setTitle(intent.getStringExtra("name"));
        nowPlaying = findViewById(R.id.now_playing);
        nowPlaying.setText(intent.getStringExtra("subtitle"));
        String url = intent.getStringExtra("url");
        if (!StringUtils.isEmpty(url)) {
            VideoView video = findViewById(R.id.video);
            video.setVideoURI(Uri.parse(url));
            // Playback starts at the "position" extra in milliseconds, or at the beginning if the
            // extra is absent.
            video.seekTo(intent.getIntExtra("position", 0));
            video.start();
        }
        // The tag lookup prevents a restored activity from adding a second list, because the
        // fragment manager brings the old one back.
        if (fragmentManager.findFragmentByTag(TAG_PLAY_LIST) == null) {
            int vodId = intent.getIntExtra("vodid", 0);
            // Example: vodid 7 gives id 7 and the episodes URL; vodid 0 with channelid 3 gives id
            // 3 and the playlist URL, each formatted with the id.
            int id = vodId > 0 ? vodId : intent.getIntExtra("channelid", 0);
            Bundle args = new Bundle();
            args.putInt("channelid", id);
            args.putString("url", getString(vodId > 0 ? R.string.vod_episodes_url : R.string.playlist_url, id));
            // 频道类型 2 是广播，只有声音
            args.putInt("isvideo", vodId > 0 || intent.getIntExtra("channeltype", 1) != 2 ? 1 : 0);
            Fragment playList = new ChannelPlayListFragment();
            playList.setArguments(args);
            fragmentManager.beginTransaction().add(R.id.play_list, playList, TAG_PLAY_LIST).commitNow();
        }
        findViewById(R.id.toggle_list).setOnClickListener(v -> {
            Fragment playList = fragmentManager.findFragmentByTag(TAG_PLAY_LIST);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (playList.isHidden())
                ft.show(playList);
            else
                ft.hide(playList);
            ft.commit();
        });
    }

    /**
     * 节目单隐藏后，显示当时正在播放的一项
     */
    @Override
    protected void onPlayListHidden(PlayListData<?> playList) {
        if (playList == null)
            return;
        // The bound check skips a recorded position that is no longer inside the item list.
        int position = playList.getCurrentEntry().getPosition();
        if (position < playList.getItems().size())
            nowPlaying.setText(((PlayListItem) playList.getItems().get(position)).getTitle());
    }
}
