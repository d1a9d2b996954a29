/*
 * Tests the media list fragments (channels, TV news, VOD and playlists) by opening each one in
 * DefaultFragmentActivity through CommonActions.openSinglePage, then reading the rows of its
 * RecyclerViews. Most tests run inside a try-with-resources ContentServer, so the server closes
 * when the block ends; the channel test reopens afterwards to show what the cache returns. Each
 * fragment gets a Bundle with an id under its own key and a relative JSON url. The tests check
 * both the rows and a cache file whose name is built from the list kind, that id and page index 0.
 */
package cn.melrenia.qjm.ui.fragment.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melrenia.qjm.AppContext;
import cn.melrenia.qjm.ContentServer;
import cn.melrenia.qjm.R;
import cn.melrenia.qjm.common.CommonActions;
import cn.melrenia.qjm.compotent.LoadableRecyclerView;
import cn.melrenia.qjm.ui.About;
import cn.melrenia.qjm.ui.DefaultFragmentActivity;
import cn.melrenia.qjm.ui.fragment.media.vod.TvIndexVodListFragment;
import cn.melrenia.qjm.ui.fragment.media.vod.VodlListFragment;
import cn.melrenia.qjm.ui.media.MediaPlayActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaListsTest {

    /** Opens the fragment as the app does, in DefaultFragmentActivity, and waits for its list. */
    private static DefaultFragmentActivity open(Class<?> fragment, Bundle args) throws Exception {
        // The About host exists only to start from. The intent it queues on the application is
        // then used to build the real host.
        CommonActions.openSinglePage(host(), fragment.getName(), "列表", "list", args);
        Intent intent = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        DefaultFragmentActivity activity = Robolectric.buildActivity(DefaultFragmentActivity.class, intent).setup().get();
        LoadableRecyclerView list = activity.findViewById(R.id.list);
        // Returns only after the list stops loading, so callers can count rows right away.
        ContentServer.await(() -> !list.isLoading());
        return activity;
    }

    private static About host() {
        return Robolectric.buildActivity(About.class).setup().get();
    }

    private static Bundle args(String key, int id, String url) {
        Bundle args = new Bundle();
        args.putInt(key, id);
        args.putString("url", url);
        return args;
    }

    private static RecyclerView list(android.app.Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static TextView cell(RecyclerView list, int position) {
        // Expects rows to be TextViews and the position to be bound;
        // findViewHolderForAdapterPosition gives null for a row that is not laid out.
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void channelListShowsIsCachedAndOpensTheChannel() throws Exception {
        // The cache key is "living_channel_list_7_index_0": the list kind, the id 7 from the
        // arguments, and page index 0.
        File cache = AppContext.getInstance().cacheFile("living_channel_list_7_index_0");
        try (ContentServer server = ContentServer.stubs()) {
            DefaultFragmentActivity activity = open(ChannelListFragment.class, args("channelid", 7, "channels.json"));
            RecyclerView list = list(activity, R.id.list);
            assertEquals(2, list.getAdapter().getItemCount());
            // A channel cell shows the name and subtitle on two lines.
            assertEquals("一套\n新闻综合频道", cell(list, 0).getText().toString());
            assertTrue(cache.exists());

            // Clicking the second row passes its id, type, stream url, name and subtitle to
            // MediaPlayActivity; here both id and type are 2.
            cell(list, 1).performClick();
            Intent play = shadowOf(AppContext.getInstance()).getNextStartedActivity();
            assertEquals(MediaPlayActivity.class.getName(), play.getComponent().getClassName());
            assertEquals(2, play.getIntExtra("channelid", 0));
            assertEquals(2, play.getIntExtra("channeltype", 0));
            assertEquals("http://localhost:8000/live/2.m3u8", play.getStringExtra("url"));
            assertEquals("电台", play.getStringExtra("name"));
            assertEquals("交通广播", play.getStringExtra("subtitle"));
        }
        // The server is gone: the list comes back from the cache.
        DefaultFragmentActivity offline = open(ChannelListFragment.class, args("channelid", 7, "channels.json"));
        assertEquals(2, list(offline, R.id.list).getAdapter().getItemCount());
    }

    @Test
    public void playListSelectsHidesAndReportsThePlayingItem() throws Exception {
        try (ContentServer server = ContentServer.stubs()) {
            // The arguments match the second channel. The playlist request path then carries the
            // channel id 2 and isvideo=0.
            CommonActions.startLiveActivity(host(), 2, 2, "http://localhost:8000/live/2.m3u8", "电台", "交通广播", 0);
            Intent intent = shadowOf(AppContext.getInstance()).getNextStartedActivity();
            MediaPlayActivity activity = Robolectric.buildActivity(MediaPlayActivity.class, intent).setup().get();
            RecyclerView list = list(activity, R.id.list);
            ContentServer.await(() -> list.getAdapter().getItemCount() > 0);
            assertEquals(2, list.getAdapter().getItemCount());
            assertTrue(server.requests.contains("/playlist_2.json?isvideo=0"));

            // Clicking a row makes it bold and leaves the other row not bold; a null typeface
            // counts as not bold.
            cell(list, 1).performClick();
            ContentServer.await(() -> true);
            assertEquals(Typeface.BOLD, cell(list, 1).getTypeface().getStyle());
            assertFalse(cell(list, 0).getTypeface() != null && cell(list, 0).getTypeface().isBold());

            // Toggling the list shows the selected item's title in now_playing.
            activity.findViewById(R.id.toggle_list).performClick();
            ContentServer.await(() -> true);
            TextView nowPlaying = activity.findViewById(R.id.now_playing);
            assertEquals("路况播报", nowPlaying.getText().toString());
        }
    }

    @Test
    public void tvNewsListShows() throws Exception {
        try (ContentServer server = ContentServer.stubs()) {
            // Three news rows are expected, cached as "tv_newslist_5_index_0".
            DefaultFragmentActivity activity = open(TvIndexNewsListFragment.class, args("channelid", 5, "news.json"));
            RecyclerView list = list(activity, R.id.list);
            assertEquals(3, list.getAdapter().getItemCount());
            assertEquals("本市新闻一", cell(list, 0).getText().toString());
            assertTrue(AppContext.getInstance().cacheFile("tv_newslist_5_index_0").exists());
        }
    }

    @Test
    public void vodListShowsCategoriesAndOpensTheDetail() throws Exception {
        try (ContentServer server = ContentServer.stubs()) {
            // The VOD id goes under "workmarkid". Six categories in a five-column grid means they
            // wrap onto a second row.
            DefaultFragmentActivity activity = open(VodlListFragment.class, args("workmarkid", 3, "vods.json"));
            RecyclerView list = list(activity, R.id.list);
            RecyclerView categories = list(activity, R.id.categoryList);
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals(6, categories.getAdapter().getItemCount());
            assertEquals(5, ((androidx.recyclerview.widget.GridLayoutManager) categories.getLayoutManager()).getSpanCount());
            assertTrue(AppContext.getInstance().cacheFile("vod_list_3_index_0").exists());

            // The first row passes vodid 101. The episode cell reads duration, two spaces, then
            // title, as in "45:00  第一集".
            cell(list, 0).performClick();
            Intent detail = shadowOf(AppContext.getInstance()).getNextStartedActivity();
            assertEquals(101, detail.getIntExtra("vodid", 0));
            MediaPlayActivity episodes = Robolectric.buildActivity(MediaPlayActivity.class, detail).setup().get();
            RecyclerView episodeList = list(episodes, R.id.list);
            ContentServer.await(() -> episodeList.getAdapter().getItemCount() > 0);
            assertEquals("45:00  第一集", cell(episodeList, 0).getText().toString());
        }
    }

    @Test
    public void tvIndexVodListUsesItsOwnCellAndCacheKey() throws Exception {
        try (ContentServer server = ContentServer.stubs()) {
            // It reads the same vods.json as VodlListFragment but uses centered cells and a
            // "tv_index_" cache prefix, so the two lists never share a cache file.
            DefaultFragmentActivity activity = open(TvIndexVodListFragment.class, args("workmarkid", 4, "vods.json"));
            RecyclerView list = list(activity, R.id.list);
            assertEquals(Gravity.CENTER, cell(list, 0).getGravity());
            assertTrue(AppContext.getInstance().cacheFile("tv_index_vod_list_4_index_0").exists());
        }
    }

    @Test
    public void emptyOrFailedResponseLeavesTheListEmpty() throws Exception {
        // A temporary directory is served as the root, containing one empty file; missing.json
        // does not exist at all.
        File root = Files.createTempDirectory("content").toFile();
        Files.write(new File(root, "empty.json").toPath(), new byte[0]);
        try (ContentServer server = new ContentServer(root)) {
            // An empty body and a missing file must both leave the rows and the categories empty.
            for (String url : new String[]{"empty.json", "missing.json"}) {
                DefaultFragmentActivity activity = open(VodlListFragment.class, args("workmarkid", 9, url));
                assertEquals(0, list(activity, R.id.list).getAdapter().getItemCount());
                assertEquals(0, list(activity, R.id.categoryList).getAdapter().getItemCount());
            }
            // Exactly two requests means each open asks the server once.
            assertEquals(2, server.requests.size());
        }
    }
}
