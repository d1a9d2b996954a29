package cn.melrenia.qjm.adapter;

import cn.melrenia.qjm.adapter.base.BaseRecyclerAdapter;

/**
 * 直播频道列表
 */
public class ChannelListAdapter<T> extends BaseRecyclerAdapter<T> {
}
