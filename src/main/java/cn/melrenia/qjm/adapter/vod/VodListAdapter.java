package cn.melrenia.qjm.adapter.vod;

import cn.melrenia.qjm.adapter.base.BaseRecyclerAdapter;
import cn.melrenia.qjm.model.media.vod.VodItem;

/**
 * 点播列表
 */
public class VodListAdapter extends BaseRecyclerAdapter<VodItem> {
}
