/*
 * Shows a channel's on-demand video list alongside a five-column category grid. onActivityCreated
 * takes the channel id from the workmarkid argument, and initContentViews builds the category grid
 * after the base content views. Each bind first replaces the grid's categories with those of the
 * data's current entry, then lets the base handle the data. Tapping a list item opens the detail
 * screen for that item's vod id.
 */
package cn.melrenia.qjm.ui.fragment.media.vod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melrenia.qjm.R;
import cn.melrenia.qjm.adapter.CategoryAdapter;
import cn.melrenia.qjm.adapter.base.BaseRecyclerAdapter;
import cn.melrenia.qjm.adapter.vod.VodListAdapter;
import cn.melrenia.qjm.compotent.decoration.GridSpacingDecoration;
import cn.melrenia.qjm.data.cell.base.BaseCell;
import cn.melrenia.qjm.data.cell.media.VodCell;
import cn.melrenia.qjm.model.base.BaseModel;
import cn.melrenia.qjm.model.media.vod.VodData;
import cn.melrenia.qjm.model.media.vod.VodItem;
import cn.melrenia.qjm.common.CommonActions;
import cn.melrenia.qjm.ui.fragment.base.BaseListFragment;
import cn.melrenia.qjm.ui.presenter.media.ListPresenter;

import org.xutils.common.util.LogUtil;

/**
 * 点播列表
 */
public class VodlListFragment extends BaseListFragment<VodItem, VodData, VodCell, VodListAdapter> {

    /**
     * Created in initContentViews and used in onItemBound, so content views must be initialised
     * before any data is bound.
     */
    protected CategoryAdapter mCategoryAdapter;


    @Override
    protected Class<? extends BaseCell> getCellClass() {
        return VodCell.class;
    }

    @Override
    protected void setCacheKey() {
        mCacheKey = "vod_list_" + mChannelId + "_index_0";
        LogUtil.e("cacheKey--------------------->" + mCacheKey);
    }


    @Override
    protected void initContentViews() {
        super.initContentViews();

        RecyclerView list = mContentView.findViewById(R.id.categoryList);
        mCategoryAdapter = new CategoryAdapter();

        // The grid has five columns.
        GridLayoutManager glm = new GridLayoutManager(mActivity, 5);
        list.setLayoutManager(glm);
        list.addItemDecoration(new GridSpacingDecoration(glm, 20, 20, true));
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every category takes exactly one span, so each row holds at most five
                // categories.
                return 1;
            }
        });
        list.setAdapter(mCategoryAdapter);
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
                // Only getVodId is needed, so the item is read through the BaseModel type.
                BaseModel item = mAdapter.getItem(i);
                if (item == null) {
                    return;
                }

                CommonActions.startVodDetail(mActivity, item.getVodId());
            }
        });
    }


    @Override
    protected ListPresenter createPresenter() {
        return new ListPresenter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // A missing key gives -1. Without any arguments, mChannelId keeps whatever value it
            // already had.
            mChannelId = args.getInt("workmarkid", -1);
        } else {
            LogUtil.e("fragment 被销毁，而没有获取到恢复的参数");
        }
    }

    @Override
    protected VodListAdapter createAdapter() {
        return new VodListAdapter();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContentView(inflater, R.layout.frame_media_vod_list, container);
        return mContentView;

    }

    @Override
    protected void onItemBound(int pos, VodData data) {
        // Both data and its current entry must be non-null here, or this line throws before the
        // base sees the bind.
        mCategoryAdapter.setCategories(data.getCurrentEntry().getCategories());
        super.onItemBound(pos, data);
    }
}
