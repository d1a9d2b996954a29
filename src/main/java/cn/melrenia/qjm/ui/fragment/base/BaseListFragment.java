/*
 * Base for list screens that fetch one JSON page and show its items in a RecyclerView. Subclasses
 * supply the presenter, adapter, cell class and cache key. onCreate connects the adapter to the
 * shared mItems list, initContentViews hands loadList to the LoadableRecyclerView, and onStart
 * starts the first load. The JSON is parsed into a new instance of the subclass's Data type, found
 * by reflection, and onItemBound replaces the items with it.
 */
package cn.melrenia.qjm.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melrenia.qjm.R;
import cn.melrenia.qjm.adapter.base.BaseRecyclerAdapter;
import cn.melrenia.qjm.compotent.LoadableRecyclerView;
import cn.melrenia.qjm.data.cell.base.BaseCell;
import cn.melrenia.qjm.model.base.BaseListData;
import cn.melrenia.qjm.ui.presenter.media.ListPresenter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 列表页的基类：参数 "channelid" 是频道，"url" 是列表的地址。列表在 onStart 时加载，
 * 此时才生成缓存的 key，子类在 onActivityCreated 中读到的参数也已经可用。
 */
public abstract class BaseListFragment<Item, Data extends BaseListData<Item>, Cell extends BaseCell, Adapter extends BaseRecyclerAdapter<Item>> extends Fragment {

    /**
     * setCacheKey fills this at the start of every load, and the presenter uses it to name the
     * cache file.
     */
    protected String mCacheKey;
    protected int mChannelId;
    protected Adapter mAdapter;
    protected Activity mActivity;
    /**
     * The adapter holds this same list, so items are changed in place and the list is never
     * reassigned.
     */
    protected final List<Item> mItems = new ArrayList<>();
    protected RecyclerView mRecyclerView;
    protected View mContentView;
    protected ListPresenter mPresenter;
    protected LoadableRecyclerView mPlayerView;

    protected abstract Class<? extends BaseCell> getCellClass();

    protected abstract void setCacheKey();

    protected abstract ListPresenter createPresenter();

    protected abstract Adapter createAdapter();

    protected void setOnItemClickListener() {
    }

    protected void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            mChannelId = getArguments().getInt("channelid");
        mPresenter = createPresenter();
        mAdapter = createAdapter();
        // The adapter must exist before its cell class, items and click listener are set, and
        // setOnItemClickListener runs last so subclasses can use mAdapter there.
        mAdapter.setCellClass(getCellClass());
        mAdapter.setItems(mItems);
        setOnItemClickListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContentView(inflater, R.layout.base_list_fragment, container);
        return mContentView;
    }

    /**
     * A subclass may pass its own layout, but it must contain a LoadableRecyclerView with id list,
     * because initContentViews looks it up by that id.
     */
    protected void initContentView(LayoutInflater inflater, int layoutId, ViewGroup container) {
        mContentView = inflater.inflate(layoutId, container, false);
        initContentViews();
    }

    protected void initContentViews() {
        mPlayerView = mContentView.findViewById(R.id.list);
        mRecyclerView = mPlayerView;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        mPlayerView.setLoader(this::loadList);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads only when nothing is shown and no load is running, so a fragment that is started
        // again keeps its items and sends no second request.
        if (mItems.isEmpty() && !mPlayerView.isLoading())
            mPlayerView.load();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    /**
     * Every exit clears the loading flag: a missing url returns at once, and both callbacks reset
     * it first, so the view can load again.
     */
    private void loadList() {
        setCacheKey();
        String url = getArguments() != null ? getArguments().getString("url") : null;
        if (url == null) {
            mPlayerView.setLoading(false);
            return;
        }
        mPresenter.load(url, mCacheKey, new ListPresenter.ListCallback() {
            @Override
            public void onLoaded(String json) {
                mPlayerView.setLoading(false);
                try {
                    Data data = newData();
                    data.parse(new JSONObject(json));
                    onItemBound(0, data);
                } catch (Exception e) {
                    LogUtil.e("列表数据有误：" + e.getMessage());
                }
            }

            @Override
            public void onFailed() {
                mPlayerView.setLoading(false);
            }
        });
    }

    /**
     * 绑定读到的一页数据
     */
    protected void onItemBound(int pos, Data data) {
        mItems.clear();
        mItems.addAll(data.getItems());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 按子类声明的 Data 类型生成数据对象
     */
    @SuppressWarnings("unchecked")
    private Data newData() throws ReflectiveOperationException {
        // Walks up from the runtime class until it reaches the parameterized BaseListFragment
        // supertype. Example: for MyList extends BaseListFragment<MyItem, MyData, MyCell,
        // MyAdapter>, getClass() gives MyList, a plain class, so the loop moves to its generic
        // superclass and stops there; argument 1 is MyData.
        Type type = getClass();
        while (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != BaseListFragment.class) {
            Class<?> clz = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
            type = clz.getGenericSuperclass();
        }
        Type data = ((ParameterizedType) type).getActualTypeArguments()[1];
        // A parameterized Data type is reduced to its raw class first, and that class needs a
        // public no-argument constructor, because getConstructor finds only public ones.
        Class<?> dataClass = (Class<?>) (data instanceof ParameterizedType ? ((ParameterizedType) data).getRawType() : data);
        return (Data) dataClass.getConstructor().newInstance();
    }
}
