/*
 * Shows the home page search tab. onCreateView inflates the layout only the first time, then runs
 * xUtils injection and initViews; later calls hand back the same view after detaching it from its
 * old parent. initViews looks up five buttons and attaches a click handler only to the news
 * button, which opens the search screen.
 */
package cn.melrenia.qjm.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.melrenia.qjm.R;
import cn.melrenia.qjm.common.CommonActions;
import cn.melrenia.qjm.ui.base.BaseFragment;

import org.xutils.x;

/**
 * 首页搜索标签页
 */
public class IndexSearchTabFragment extends BaseFragment {

    /**
     * Kept across onCreateView calls, so the layout is inflated and the listener attached once per
     * fragment instance.
     */
    protected View mRootView;
    protected LayoutInflater mInflater;

    protected Button mBtnNews, mBtnWeather, mBtnBus, mBtnCoach, mBtnTrain;

    /**
     * Must run after mRootView is inflated, because every lookup searches inside that view.
     */
    private void initViews() {
        mBtnNews = mRootView.findViewById(R.id.search_news);
        mBtnWeather = mRootView.findViewById(R.id.search_weather);
        mBtnBus = mRootView.findViewById(R.id.search_bus);
        mBtnCoach = mRootView.findViewById(R.id.search_coach);
        mBtnTrain = mRootView.findViewById(R.id.search_train);


        mBtnNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonActions.openSearch(getActivity(), "", false);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // 复用已创建的视图，先从原父容器中移除
        if (mRootView != null) {
            // Android throws IllegalStateException when a view that already has a parent is added
            // to another container, so the reused root must be detached before it is returned.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = inflater.inflate(R.layout.index_search_tab_fragment, container, false);
            // The view returned by this injection call is discarded, so mRootView stays the one
            // inflated just above.
            x.view().inject(this, inflater, container);
            initViews();
        }
        return mRootView;
    }


}
