package cn.melrenia.qjm.ui.presenter;

import cn.melrenia.qjm.ui.presenter.media.ListPresenter;

/**
 * 新闻列表，与其他列表一样读取与缓存
 */
public class NewsPresenter extends ListPresenter {
}
