/*
 * Lists live channels by filling in the generic list base's hooks: the cell class, a per-channel
 * cache key, the presenter, the adapter and the layout. A tap on a row reads the adapter position
 * stored as the clicked view's tag, looks up that item, and starts live playback with its channel
 * id, type, URL, display name and subtitle.
 */
package cn.melrenia.qjm.ui.fragment.media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.melrenia.qjm.R;
import cn.melrenia.qjm.adapter.ChannelListAdapter;
import cn.melrenia.qjm.adapter.base.BaseRecyclerAdapter;
import cn.melrenia.qjm.data.cell.base.BaseCell;
import cn.melrenia.qjm.data.cell.media.ChannelCell;
import cn.melrenia.qjm.model.media.ChannelData;
import cn.melrenia.qjm.model.media.ChannelItem;
import cn.melrenia.qjm.model.media.ChannelInfo;
import cn.melrenia.qjm.common.CommonActions;
import cn.melrenia.qjm.ui.fragment.base.BaseListFragment;
import cn.melrenia.qjm.ui.presenter.media.ListPresenter;

import org.xutils.common.util.LogUtil;

/**
 * 直播频道列表
 */
public class ChannelListFragment extends BaseListFragment<ChannelItem, ChannelData, ChannelCell, ChannelListAdapter<ChannelItem>> {

    @Override
    protected Class<? extends BaseCell> getCellClass() {
        return ChannelCell.class;
    }

    @Override
    protected void setCacheKey() {
        // One key per channel. For example, channel id 12 gives living_channel_list_12_index_0,
        // and the fixed index_0 suffix means one cached list per channel.
        mCacheKey = "living_channel_list_" + mChannelId + "_index_0";
        LogUtil.e("cacheKey--------------------->" + mCacheKey);
    }

    @Override
    protected void setOnItemClickListener() {
        mAdapter.setOnClickListener(new BaseRecyclerAdapter.OnChannelClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is expected to tag each clickable view with its Integer position. An
                // untagged view is ignored, and a tag of any other type would fail the cast below.
                Object obj = v.getTag();
                if (obj == null) {
                    return;
                }
                int i = (int) obj;
                ChannelItem item = mAdapter.getItem(i);
                // A position with no item, for example a stale one, drops the click instead of
                // launching anything.
                if (item == null) {
                    return;
                }

                ChannelInfo info = item.getChannel();

                // Defaults to an empty string, so the launcher gets "" rather than null when the
                // item carries no channel info.
                String name = "";
                if (info != null) {
                    name = info.getChannelName();
                }

                CommonActions.startLiveActivity(mActivity, item.getChannelId(), item.getChannelType(), item.getChannelUrl(), name, item.getSubtitle(), 0);
            }
        });
    }

    @Override
    protected ListPresenter createPresenter() {
        return new ListPresenter();
    }

    @Override
    protected ChannelListAdapter createAdapter() {
        return new ChannelListAdapter();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This method returns mContentView, so initContentView has to populate it before the
        // return.
        initContentView(inflater, R.layout.frame_main_channel_list, container);
        return mContentView;
    }
}
