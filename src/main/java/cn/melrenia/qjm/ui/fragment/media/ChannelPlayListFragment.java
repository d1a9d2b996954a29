/*
 * Shows a channel's play list inside a BaseMediaPlayActivity and keeps the list in step with
 * playback. onItemBound records the latest bound play list data in mPlaying. When the fragment is
 * hidden, that data is posted to the activity's handler. On every visibility change the list
 * scrolls to the entry currently playing after a delay. onActivityCreated passes the video flag
 * from the arguments to the presenter, onResume starts a load unless one is running, and tapping a
 * row only marks it selected in the adapter.
 */
package cn.melrenia.qjm.ui.fragment.media;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.melrenia.qjm.R;
import cn.melrenia.qjm.adapter.PlayListAdapter;
import cn.melrenia.qjm.adapter.base.BaseRecyclerAdapter;
import cn.melrenia.qjm.data.cell.base.BaseCell;
import cn.melrenia.qjm.data.cell.media.PlayListCell;
import cn.melrenia.qjm.model.media.playlist.PlayListData;
import cn.melrenia.qjm.model.media.playlist.PlayListItem;
import cn.melrenia.qjm.ui.fragment.base.BaseListFragment;
import cn.melrenia.qjm.ui.media.base.BaseMediaPlayActivity;
import cn.melrenia.qjm.ui.presenter.media.ListPresenter;

import org.xutils.common.util.LogUtil;

/**
 * 频道播放列表
 */
public class ChannelPlayListFragment extends BaseListFragment<PlayListItem, PlayListData<PlayListItem>, PlayListCell, PlayListAdapter<PlayListItem>> {

    /**
     * Starts false. onActivityCreated sets it true when the isvideo argument is missing, because
     * the default used there is 1.
     */
    protected boolean mIsVideo = false;
    /**
     * Holds the most recently bound data. It is null until the first bind; in that case no scroll
     * happens, and null is sent with the hidden message.
     */
    protected PlayListData mPlaying;

    @Override
    protected Class<? extends BaseCell> getCellClass() {
        return PlayListCell.class;
    }

    @Override
    protected void setCacheKey() {
        // For example, channel id 5 gives mediachannel_playlist_5_index_0.
        mCacheKey = "mediachannel_playlist_" + mChannelId + "_index_0";
        LogUtil.e("cachekey---------->" + mCacheKey);
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        // Only hiding notifies the activity. The cast requires the host to be a
        // BaseMediaPlayActivity and throws ClassCastException otherwise.
        if (!visible) {
            if (mActivity != null) {
                BaseMediaPlayActivity context = (BaseMediaPlayActivity) mActivity;
                LogUtil.e("执行了");
                // The message comes from the activity's own handler, so sendToTarget delivers
                // MSG_PLAY_LIST_HIDDEN with mPlaying on that handler's thread.
                Message msg = context.getHandler().obtainMessage();
                msg.what = BaseMediaPlayActivity.MSG_PLAY_LIST_HIDDEN;
                msg.obj = mPlaying;
                msg.sendToTarget();
            }
        }


        if (mPlaying != null) {
            PlayListData.Entry current = mPlaying.getCurrentEntry();
            LogUtil.e("自动滚动到正在播放的item postion：" + (current == null ? null : current.getPosition()));
            // The current entry is read again when the runnable runs, so an entry that changes
            // during the 500 ms delay is the one scrolled to.
            mPlayerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToItem(mPlaying.getCurrentEntry());
                }
            }, 500);

        }
    }

    @Override
    protected void setOnItemClickListener() {
        mAdapter.setOnClickListener(new BaseRecyclerAdapter.OnChannelClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is expected to tag each row with its Integer position; an untagged
                // view is ignored.
                Object obj = v.getTag();
                if (obj == null) {
                    return;
                }
                int i = (int) obj;

                // Rejects a tag at or past the end of the list. For example, position 5 with five
                // items is dropped.
                if (i >= mItems.size()) {
                    return;
                }

                // Selection is left to the adapter; this listener starts no playback itself.
                mAdapter.select(mItems.get(i));
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Only the value 1 counts as video. A missing key defaults to 1 and so counts as
            // video, while 0 or any other value gives false.
            mIsVideo = args.getInt("isvideo", 1) == 1;
            LogUtil.e("cid---------------------->" + mChannelId);
        } else {
            LogUtil.e("fragment 被销毁，而没有获取到恢复的参数");
        }

        // Runs even when there are no arguments, in which case the presenter receives the field's
        // default of false.
        mPresenter.setVideo(mIsVideo);
    }

    @Override
    protected ListPresenter createPresenter() {
        return new ListPresenter();
    }

    @Override
    protected PlayListAdapter createAdapter() {
        return new PlayListAdapter();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContentView(inflater, R.layout.video_play_list_fragment, container);
        return mContentView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the call while a load is already running, so resuming mid-load does not start a
        // second one.
        if (!mPlayerView.isLoading())
            mPlayerView.load();
    }

    @Override
    protected void onItemBound(int pos, PlayListData<PlayListItem> data) {
        // Recorded before delegating to the base, so mPlaying holds the latest bound data whatever
        // the base does next.
        mPlaying = data;
        super.onItemBound(pos, data);
    }

    /**
     * Does nothing for a null entry. Position 0 scrolls flush to the top; any other position keeps
     * a 30 pixel offset, so position 4 lands 30 px below the list's top edge. The list must use a
     * LinearLayoutManager or the cast fails.
     */
    public void scrollToItem(PlayListData.Entry entry) {
        if (entry != null) {
            int position = entry.getPosition();
            ((LinearLayoutManager)mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, position == 0 ? 0 : 30);
        }
    }
}
