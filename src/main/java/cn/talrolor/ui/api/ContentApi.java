/*
 * Loads content data (topic and post lists, the game list, hot keywords, post search results and
 * special-area groups, details and lists) from remote endpoints using blocking HttpClient.getSync
 * calls, except getHotKeywords, which is asynchronous. Most methods share one pattern built on the
 * inherited appContext and cacheStore: when the network is down, or a cached copy exists and
 * useCache is false, they return the object stored under cacheKey or an empty instance. Otherwise
 * they request, parse, and save the parsed object under cacheKey when it holds enough items.
 * Network and parse failures are rethrown wrapped in ApiException.
 */
package cn.talrolor.ui.api;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import exception.ApiException;
import game.GameList;
import http.ApiCallback;
import http.BaseApi;
import http.HttpClient;
import keyword.HotKeywordList;
import listing.CachedList;
import postsearch.PostItem;
import postsearch.PostSearchResult;
import search.SearchOptions;
import search.SearchResult;
import special.PostGroupList;
import special.SpecialCategory;
import template.UrlTemplate;

import org.xutils.common.util.LogUtil;
import org.xutils.http.request.UriRequest;

/**
 * 内容相关接口
 */
public class ContentApi extends BaseApi {

    /**
     * 获取topic的文章列表数据
     * @param cacheKey    列表缓存key
     * @param requestUrl  列表请求地址
     * @param dataVersion 增量获取的时间标记
     * @param pageIndex   数据分页索引
     * @param pageSize    分页页数大小
     */
    public CachedList loadCachedList(String cacheKey,
                                     String requestUrl,
                                     int dataVersion,
                                     final int pageIndex,
                                     int pageSize,
                                     boolean useCache,
                                     boolean saveCache) throws ApiException {
        // Stays null until one of the branches below assigns it, so the cache branch can fall back
        // to an empty list.
        CachedList result = null;
        // Unlike the other loaders, the remote fetch happens when the network is up and either
        // useCache is true or nothing is cached yet. For example, online with useCache false and
        // an existing entry, the cache branch is taken.
        if (appContext.isNetworkConnected()
                && (useCache || !cacheStore.isCached(cacheKey))) {
            try {
                // Page keys are appended to requestUrl first, then the since key with dataVersion,
                // both through helpers inherited from BaseApi; no extra query map is passed.
                result = CachedList.parse(
                        HttpClient.getSync(HttpClient
                                .buildParams(appendSinceKey(appendPageKey(requestUrl, pageIndex, pageSize), dataVersion),
                                        null ,null))
                );
                // Only a non-empty parsed list is saved, so an empty page never overwrites an
                // earlier cached copy; the page index is set on the result after saveObject is
                // called.
                if (result != null && saveCache && result.getList().size() > 0) {
                    result.setCacheKey(cacheKey);
                    result.setPageSize(pageSize);
                    cacheStore.saveObject(result, cacheKey);
                    result.setPageIndex(pageIndex);
                    LogUtil.e( "保存最后从远程获取数据的时间--------->"+dataVersion);
                }
            } catch (Throwable ex) {
                // Throwable is caught, so Errors raised during the request or parse are wrapped
                // into ApiException as well.
                throw ApiException.wrap(ex);
            }
        } else {
            // The cache is read only when saveCache is true; with saveCache false this branch
            // returns an empty list even if an entry exists.
            if (saveCache) {
                // 读取本地缓存
                result = (CachedList) cacheStore.readObject(cacheKey);
            }
            // Guarantees a non-null return on the cache branch when nothing was stored or reading
            // failed to produce an object.
            if (result == null) {
                result = new CachedList<>();
            }
        }
        return result;
    }

    /**
     * 获取所有的游戏列表
     */
    public GameList getGameList(String cacheKey, boolean useCache)  throws ApiException{
        GameList result;
        String requestUrl = "https://www.content.example/app_config/game/list.json";
        // Offline, or with useCache false and an entry present, the stored list is returned
        // without any request.
        if (!appContext.isNetworkConnected()
                || (!useCache && cacheStore.isCached(cacheKey))) {
            result = (GameList) cacheStore.readObject(cacheKey);
            if (result == null) {
                result = new GameList();
            }
            return result;
        }
        try {

            // The timestamp parameter is the current time in milliseconds, so successive requests
            // carry different query strings.
            String json = HttpClient.getSync(HttpClient.buildParams(requestUrl,
                    new HashMap<String, Object>(){{
                        put("timestamp", new Date().getTime());
                    }}, null));
            result = GameList.parse(json);
            // A null parse result is returned as null, and a list of one entry or none is returned
            // without being saved, so such a reply never replaces the stored list.
            if (result==null || result.getList().size()<=1) {
                return result;
            }
            // The cache key is stored on the object itself before it is written under the same
            // key.
            result.setCacheKey(cacheKey);
            cacheStore.saveObject(result, cacheKey);
        } catch (Exception ex) {
            throw  ApiException.wrap(ex);
        }
        return result;
    }


    /**
     * 获取热词
     * @param cacheKey 缓存key
     * @param pageIndex 请求第几页
     * @param pageSize 一页多少个热词
     */
    public void getHotKeywords(String cacheKey, final int pageIndex, final int pageSize, boolean useCache) throws ApiException {
        // Offline, the method returns at once and no request is made or cache touched.
        if (!this.appContext.isNetworkConnected()) {
            return;
        }
        // The method returns before the request completes; the parsed keywords are only written to
        // cacheStore under cacheKey, so callers read them from there afterwards.
        HttpClient.getAsync(
                HttpClient.buildParams("https://api.content.example/index.php?c=Search&a=hotKeyWords",
                        new HashMap<String, Object>(){{
                            put("pageIndex", pageIndex);
                            put("pageSize", pageSize);
                            put("groupId", "68");
                        }}, null),
                new ApiCallback<String>() {
                    @Override
                    public void onErr(String errMsg) {
                        LogUtil.e("获取数据出错："+errMsg);
                    }

                    @Override
                    public void onSucc(String json, UriRequest args) {
                        try {
                            HotKeywordList result = HotKeywordList.parse(json);
                            LogUtil.e( "获取热词成功,热词个数："+result.getCount());
                            // A count of zero or less leaves any existing cache entry untouched.
                            if (result.getCount()<=0) {
                                return;
                            }
                            result.setCacheKey(cacheKey);
                            result.setPageSize(pageSize);
                            cacheStore.saveObject(result, cacheKey);
                            result.setPageIndex(pageIndex);
                        } catch (Exception e) {
                            LogUtil.e("获取数据出错："+e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
        );


    }

    /**
     * 获取话题列表的文章列表
     */
    public CachedList getPostList(String requestUrl, String cacheKey, int timestamp, final int pageIndex, int pageSize, boolean useCache, boolean saveCache) throws ApiException {
        CachedList result = null;
        // 网络不可用，或不强制刷新且已有缓存时，读取本地缓存
        if (!this.appContext.isNetworkConnected()
                || (!useCache && this.cacheStore.isCached(cacheKey))) {
            // With saveCache false the cache is not read even offline, and an empty CachedList is
            // returned instead.
            if (saveCache) {
                result = (CachedList) this.cacheStore.readObject(cacheKey);
            }
            if (result == null) {
                result = new CachedList<>();
            }
            return result;
        }
        try {
            // The page keys are appended to requestUrl first and the since key after them.
            String tmpUrl = appendPageKey(requestUrl, pageIndex, pageSize);
            tmpUrl = appendSinceKey(tmpUrl, timestamp);
            // If the URL built so far already carries page keys, it is requested as is; otherwise
            // pageIndex is sent twice, as pageIndex and as page, together with pageSize as request
            // parameters.
            if (BaseApi.containsPageKey(tmpUrl)) {
                result = CachedList.parse(
                        HttpClient.getSync(HttpClient.buildParams(tmpUrl, null, null))
                );
            } else {
                result = CachedList.parse(
                        HttpClient.getSync(
                                HttpClient.buildParams(tmpUrl,
                                        new HashMap<String, Object>() {{
                                            put("pageIndex", pageIndex);
                                            put("page", pageIndex);
                                            put("pageSize", pageSize);
                                        }},
                                        null)
                        )
                );
            }

            // Saving needs more than one item, stricter than the non-empty check in
            // loadCachedList: a page holding a single post is returned but not cached.
            if (result != null && saveCache && result.getList().size() > 1) {
                result.setCacheKey(cacheKey);
                result.setPageSize(pageSize);
                this.cacheStore.saveObject(result, cacheKey);
                result.setPageIndex(pageIndex);
            }
        } catch (Exception e) {
            throw ApiException.wrap(e);
        }
        return result;
    }
    /**
     * 搜索文章
     * @param filter 搜索范围过滤，null表示全文章搜索, 否则按类型过滤
     */
    public SearchResult searchPosts(final int pageIndex,
                                   final int pageSize,
                                   final String keywords,
                                    @Nullable SearchOptions.SearchFilter filter
    ) throws ApiException {

        // Offline, an empty result with an empty, non-null list is returned, so callers can
        // iterate it without a null check.
        PostSearchResult result = null;
        if (!this.appContext.isNetworkConnected()) {
            result = new PostSearchResult();
            result.setList(new ArrayList<>());
            return result;
        }

        try {
            String json = HttpClient.getSync(
                    HttpClient.buildParams("https://h5.content.example/api/v20210312/post/search",
                            new HashMap<String, Object>() {{
                                put("text", keywords);
                                put("page", pageIndex);
                                put("pageSize", pageSize);
                            }}, null)
            );
            result = PostSearchResult.parse(json);
            // 按类型过滤
            if (filter!=null) {
                // Removal goes through the iterator so the list can shrink while it is being
                // walked.
                Iterator<PostItem> childItemIterator = result.getList().iterator();
                while(childItemIterator.hasNext()) {
                    if (childItemIterator.next().getFilter()!=filter) {
                        childItemIterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            throw ApiException.wrap(e);
        }
        return result;
    }


    ///////////////////////////////// 文章模块专区 ////////////////////////////////////////////////////
    /**
     * 获取专区下按分类分组的文章列表
     * @param specialCategory 专区
     * @param limit 每组文章个数
     */
    public PostGroupList getPostListGroups(String cacheKey,
                                            SpecialCategory specialCategory,
                                            int limit,
                                            boolean useCache) throws ApiException {
        PostGroupList result;
        // 网络不可用，或不强制刷新且已有缓存时，读取本地缓存
        if (!this.appContext.isNetworkConnected()
                || (!useCache && this.cacheStore.isCached(cacheKey))) {
            // The cache entry is cast to PostGroupList, so the same cacheKey must not hold another
            // type.
            result = (PostGroupList) this.cacheStore.readObject(cacheKey);
            if (result == null) {
                result = new PostGroupList();
            }
            return result;
        }
        try {
            // UrlTemplate.render fills ${special_id} and ${limit} in the path from the map, so
            // both values travel in the path rather than as query parameters.
            String reqUrl = UrlTemplate.render("https://h5.content.example/api/v20210312/special/getPostListGroupByCategoryIdsWithSpecialId/special_id/${special_id}/limit/${limit}", new HashMap<String, Object>() {{
                put("special_id", specialCategory.getId());
                put("limit", limit);
            }});
            String json = HttpClient.getSync(HttpClient.buildParams(reqUrl, null, null));
            // The parser receives specialCategory together with the json.
            result = PostGroupList.parse(json, specialCategory);
            // Only a group list with more than one entry is cached; smaller results are still
            // returned.
            if (result != null && result.getList().size() > 1) {
                result.setCacheKey(cacheKey);
                this.cacheStore.saveObject(result, cacheKey);
            }
        } catch (Exception e) {
            throw ApiException.wrap(e);
        }
        return result;
    }
    /**
     * Loads the details of one special area by categoryId with the same offline and cache-first
     * rule as the other special-area loaders, caching the parsed object only when its list holds
     * more than one item.
     */
    public SpecialCategory getSpecialDetail(String cacheKey, int categoryId, boolean useCache) throws ApiException {
        SpecialCategory result;
        // 网络不可用，或不强制刷新且已有缓存时，读取本地缓存
        if (!this.appContext.isNetworkConnected()
                || (!useCache && cacheStore.isCached(cacheKey))) {
            result = (SpecialCategory) cacheStore.readObject(cacheKey);
            if (result == null) {
                result = new SpecialCategory();
            }
            return result;
        }
        try {
            String reqUrl = UrlTemplate.render("https://h5.content.example/api/v20210312/special/getSpecialDetailById/id/${special_id}", new HashMap<String, Object>() {{
                // 获取指定专区的详情
                put("special_id", categoryId);
            }});
            String json = HttpClient.getSync(HttpClient.buildParams(reqUrl,null,null));
            // A null parse result skips caching and is returned as null.
            result = SpecialCategory.parse(json);
            if (result != null && result.getList().size() > 1) {
                result.setCacheKey(cacheKey);
                cacheStore.saveObject(result, cacheKey);
            }
        } catch (Exception e) {
            throw ApiException.wrap(e);
        }
        return result;
    }

    /**
     * 获取指定专区分类下的文章列表
     * @param specialId 专区id
     * @param specialCategoryId 分类id
     * @param pageIndex 页码
     * @param pageSize 页大小
     */
    public CachedList getSpecialPostList(String cacheKey, int specialId, int specialCategoryId, int pageIndex, int pageSize, boolean useCache) throws ApiException {
        // Follows the same cache-first rule, with pageIndex and pageSize taking no part in the
        // cache lookup, so each page needs its own cacheKey.
        CachedList result;
        // 网络不可用，或不强制刷新且已有缓存时，读取本地缓存
        if (!this.appContext.isNetworkConnected()
                || (!useCache && this.cacheStore.isCached(cacheKey))) {
            result = (CachedList) this.cacheStore.readObject(cacheKey);
            if (result == null) {
                result = new CachedList<>();
            }
            return result;
        }
        try {
            // Page number and page size are placed into the path through the template, not passed
            // as query parameters as in getPostList.
            String reqUrl = UrlTemplate.render("https://h5.content.example/api/v20210312/special/getPostListByCategoryIdWithSpecialId/special_id/${special_id}/special_category_id/${special_category_id}/page/${page}/pageSize/${pageSize}", new HashMap<String, Object>(){{
                put("special_id", specialId);
                put("special_category_id", specialCategoryId);
                put("page", pageIndex);
                put("pageSize", pageSize);
            }});
            String json = HttpClient.getSync(HttpClient.buildParams(reqUrl,null,null));
            result = CachedList.parse(json);
            // As elsewhere in this class, a page with at most one post is returned without being
            // saved.
            if (result != null && result.getList().size() > 1) {
                result.setCacheKey(cacheKey);
                this.cacheStore.saveObject(result, cacheKey);
            }
        } catch (Exception e) {
            throw ApiException.wrap(e);
        }
        return result;
    }

}
