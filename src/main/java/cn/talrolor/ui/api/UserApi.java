/*
 * Sends user-account requests: user info, code login, logout, account cancellation, per-user
 * counts, user search and profile update. Most methods send an asynchronous HttpClient request and
 * return the xUtils Cancelable, then parse the json reply inside onSucc and forward the model to
 * the caller's ApiCallback. Server-side errors pass through onErr unchanged; most handlers rethrow
 * a parse failure as RuntimeException, while cancelAccount reports it through onErr. searchUsers
 * is the one blocking call and returns its result directly.
 */
package cn.talrolor.ui.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import account.LoginResult;
import exception.ApiException;
import http.ApiCallback;
import http.BaseApi;
import http.HttpClient;
import search.SearchResult;
import template.UrlTemplate;
import user.LoginInfo;
import user.TotalCount;
import user.UserInfo;
import usersearch.UserSearchResult;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.http.request.UriRequest;

/**
 * 用户相关请求
 */
public class UserApi extends BaseApi {

    /**
     * 获取用户信息
     */
    public org.xutils.common.Callback.Cancelable getUserInfo(final ApiCallback<UserInfo> callback) throws ApiException {

        // Only failures while building or starting the request are caught here; anything thrown
        // later in the async callbacks does not pass through this block.
        try {
            // A plain GET with no parameters; the caller's callback receives the parsed UserInfo
            // along with the UriRequest.
            return HttpClient.getAsync(
                    HttpClient.buildParams("https://h5.content.example/api/User/info",null, null),
                    new ApiCallback<String>() {
                        @Override
                        public void onErr(String errMsg) {
                            callback.onErr(errMsg);
                        }

                        @Override
                        public void onSucc(String json, UriRequest args) {
                            try {
                                // A parse exception is rethrown as RuntimeException carrying only
                                // its message, so it leaves onSucc instead of reaching
                                // callback.onErr.
                                callback.onSucc(UserInfo.parse(json), args);
                            } catch (Exception e) {
                                throw new RuntimeException(e.getMessage());
                            }
                        }
                    }
            );
        } catch (Exception ex) {
            throw ApiException.wrap(ex);
        }
    }

    /**
     * 验证码登录
     * @param verificationCode 短信验证码
     */
    public org.xutils.common.Callback.Cancelable codeLogin(final String account,
                                                           final String verificationCode,
                                                           final ApiCallback<LoginInfo> callback) throws ApiException {
        try {
            // account and verification_code go in buildParams' third map, which this class fills
            // only for POST requests; the second map, used for GET query values elsewhere, is
            // null.
            RequestParams requestParams = HttpClient.buildParams("https://h5.content.example/api/User/codeLogin",null, new HashMap<String, Object>() {{
                put("account", account);
                put("verification_code", verificationCode);
            }});
            return HttpClient.postAsync(requestParams, new ApiCallback<String>() {
                @Override
                public void onErr(String errMsg) {
                    callback.onErr(errMsg);
                }

                @Override
                public void onSucc(String jsonResult,  UriRequest args) {
                    try {
                    // The login reply is parsed into LoginInfo before the callback sees it; a
                    // parse failure is rethrown as RuntimeException.
                    callback.onSucc(LoginInfo.parse(jsonResult), args);
                    } catch (Exception e) {
                        throw new RuntimeException(e.getMessage());
                    }
                }
            });

        } catch (Exception e) {
            throw ApiException.wrap(e);
        }

    }

    /**
     * 退出登录
     */
    public org.xutils.common.Callback.Cancelable logout() throws ApiException {
        try {

            // Both outcomes are only logged; the caller gets the Cancelable but no result or error
            // notification.
            return HttpClient.getAsync(HttpClient.buildParams(
                            "https://h5.content.example/api/User/logout",null,null),
                    new ApiCallback<String>() {
                        @Override
                        public void onErr(String errMsg) {
                            LogUtil.e("注销出错了:"+errMsg);
                        }

                        @Override
                        public void onSucc(String jsonResult, UriRequest args) {
                            LogUtil.e("注销正常:"+jsonResult);
                        }
                    }
            );
        } catch (Exception e) {
            throw ApiException.wrap(e);
        }
    }

    /**
     * 注销账号, 销毁数据
     */
    public org.xutils.common.Callback.Cancelable cancelAccount(final String account, final String verificationCode, final ApiCallback<LoginResult> callback) {
        // There is no try/catch here, so any exception from buildParams or postAsync reaches the
        // caller unwrapped, and the signature declares no ApiException.
        return HttpClient.postAsync(HttpClient.buildParams(
                        "https://h5.content.example/api/User/cancelAccount",
                        null,
                        new HashMap<String, Object>() {{
                            put("account", account);
                            put("verification_code", verificationCode);
                        }}),
                new ApiCallback<String>() {
                    @Override
                    public void onErr(String errMsg) {
                        LogUtil.e("销毁出错了:"+errMsg);
                        // The error is logged first, then passed on unchanged.
                        callback.onErr(errMsg);
                    }

                    @Override
                    public void onSucc(String jsonResult, UriRequest args) {
                        LogUtil.e("销毁了当前用户的所有数据:"+jsonResult);
                        // Unlike the other handlers, a failed LoginResult.parse is reported
                        // through callback.onErr with the exception message; only ApiException is
                        // caught, so other runtime exceptions still escape onSucc.
                        try {
                            callback.onSucc(LoginResult.parse(jsonResult), args);
                        } catch (ApiException e) {
                            e.printStackTrace();
                            callback.onErr(e.getMessage());
                        }
                    }
                }
        );
    }

    /**
     * 获取点赞数
     */
    public org.xutils.common.Callback.Cancelable getLikeTotal(final int userId, final ApiCallback<TotalCount> callback) throws ApiException {
        try {
            // The user id fills the ${user_id} placeholder in the path, so userId 42 yields a path
            // ending in sid/42; the query and body maps are null.
            return HttpClient.getAsync(HttpClient.buildParams(
                    UrlTemplate.render("https://h5.content.example/api/Post/getLikeTotalBySid/sid/${user_id}", new HashMap<String, Object>() {{
                        put("user_id", userId);
                    }}),
                    null, null),
                    new ApiCallback<String>() {
                        @Override
                        public void onErr(String errMsg) {
                            callback.onErr(errMsg);
                        }

                        @Override
                        public void onSucc(String json, UriRequest args) {
                            try {
                                // userId is passed to TotalCount.parse along with the json, so the
                                // count object is built from the same id the request used.
                                callback.onSucc(TotalCount.parse(userId, json), args);
                            } catch (Exception e) {
                                throw new RuntimeException(e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            throw ApiException.wrap(e);
        }
    }


    /**
     * 获取浏览数
     */
    public org.xutils.common.Callback.Cancelable getViewTotal(final int userId, final ApiCallback<TotalCount> callback) throws ApiException {
        // Same request, parse and error flow as getLikeTotal; only the endpoint path for the view
        // count differs.
        try {
            return HttpClient.getAsync(HttpClient.buildParams(
                    UrlTemplate.render("https://h5.content.example/api/Post/getViewTotalBySid/sid/${user_id}", new HashMap<String, Object>() {{
                        put("user_id", userId);
                    }}),
                    null, null),
                    new ApiCallback<String>() {
                        @Override
                        public void onErr(String errMsg) {
                            callback.onErr(errMsg);
                        }

                        @Override
                        public void onSucc(String json, UriRequest args) {
                            try {
                                // A parse failure is rethrown as RuntimeException rather than sent
                                // to callback.onErr, as in the other count methods.
                                callback.onSucc(TotalCount.parse(userId, json), args);
                            } catch (Exception e) {
                                throw new RuntimeException(e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            throw ApiException.wrap(e);
        }
    }

    /**
     * 获取分享数
     */
    public org.xutils.common.Callback.Cancelable getShareTotal(final int userId, final ApiCallback<TotalCount> callback) throws ApiException {
        try {
            // Same shape as getLikeTotal with the share-count path; userId is rendered into the
            // sid segment.
            return HttpClient.getAsync(HttpClient.buildParams(
                    UrlTemplate.render("https://h5.content.example/api/Post/getShareTotalBySid/sid/${user_id}", new HashMap<String, Object>() {{
                        put("user_id", userId);
                    }}),
                    null, null),
                    new ApiCallback<String>() {
                        @Override
                        public void onErr(String errMsg) {
                            callback.onErr(errMsg);
                        }

                        @Override
                        public void onSucc(String json, UriRequest args) {
                            try {
                                // The parsed TotalCount and the UriRequest are forwarded together
                                // to the caller.
                                callback.onSucc(TotalCount.parse(userId, json), args);
                            } catch (Exception e) {
                                throw new RuntimeException(e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            throw ApiException.wrap(e);
        }
    }

    /**
     * 根据用户id获取文章数
     */
    public org.xutils.common.Callback.Cancelable getPostTotal(final int userId, final ApiCallback<TotalCount> callback) throws ApiException {
        try {
            // Same shape as getLikeTotal, using the post-count path under the Post endpoints.
            return HttpClient.getAsync(HttpClient.buildParams(
                    UrlTemplate.render("https://h5.content.example/api/Post/getPostTotalBySid/sid/${user_id}", new HashMap<String, Object>() {{
                        put("user_id", userId);
                    }}),
                    null, null),
                    new ApiCallback<String>() {
                        @Override
                        public void onErr(String errMsg) {
                            callback.onErr(errMsg);
                        }

                        @Override
                        public void onSucc(String json, UriRequest args) {
                            try {
                                // As in the other count handlers, only a successful parse reaches
                                // callback.onSucc.
                                callback.onSucc(TotalCount.parse(userId, json), args);
                            } catch (Exception e) {
                                throw new RuntimeException(e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            throw ApiException.wrap(e);
        }
    }

    /**
     * 根据用户id获取关注人数
     */
    public org.xutils.common.Callback.Cancelable getFollowTotal(final int userId, final ApiCallback<TotalCount> callback) throws ApiException {
        try {
            // Unlike the four count methods above, the follow count lives under the User
            // endpoints, but the request and parse flow is identical.
            return HttpClient.getAsync(HttpClient.buildParams(
                    UrlTemplate.render("https://h5.content.example/api/User/getFollowTotalBySid/sid/${user_id}", new HashMap<String, Object>() {{
                        put("user_id", userId);
                    }}),
                    null, null),
                    new ApiCallback<String>() {
                        @Override
                        public void onErr(String errMsg) {
                            callback.onErr(errMsg);
                        }

                        @Override
                        public void onSucc(String json, UriRequest args) {
                            try {
                                // The same TotalCount type carries the follow count; the caller
                                // tells the counts apart only by which method it called.
                                callback.onSucc(TotalCount.parse(userId, json), args);
                            } catch (Exception e) {
                                throw new RuntimeException(e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            throw ApiException.wrap(e);
        }
    }

    /**
     * 根据用户id获取粉丝数
     */
    public org.xutils.common.Callback.Cancelable getFansTotal(final int userId, final ApiCallback<TotalCount> callback) throws ApiException {
        try {
            // Same flow as getFollowTotal with the fans-count path under the User endpoints.
            return HttpClient.getAsync(HttpClient.buildParams(
                    UrlTemplate.render("https://h5.content.example/api/User/getFansTotalBySid/sid/${user_id}", new HashMap<String, Object>() {{
                        put("user_id", userId);
                    }}),
                    null, null),
                    new ApiCallback<String>() {
                        @Override
                        public void onErr(String errMsg) {
                            callback.onErr(errMsg);
                        }

                        @Override
                        public void onSucc(String json, UriRequest args) {
                            try {
                                // A parse failure is rethrown as RuntimeException with its
                                // message, which leaves onSucc.
                                callback.onSucc(TotalCount.parse(userId, json), args);
                            } catch (Exception e) {
                                throw new RuntimeException(e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            throw ApiException.wrap(e);
        }
    }

    /**
     * 搜索用户
     */
    public SearchResult searchUsers(
                                    final int pageIndex,
                                    final int pageSize,
                                    final String keywords
    ) throws ApiException {
        SearchResult result;
        // Offline, an empty UserSearchResult with a non-null empty list is returned, matching
        // searchPosts.
        if (!this.appContext.isNetworkConnected()) {
            result = new UserSearchResult();
            result.setList(new ArrayList<>());
            return result;
        }

        try {
            // Keywords, page and pageSize are all placed into path segments by the template rather
            // than sent as query parameters.
            String reqUrl = UrlTemplate.render("https://h5.content.example/api/v20220409/user/search/text/${keywords}/page/${page}/pageSize/${pageSize}", new HashMap<String, Object>() {{
                put("keywords", keywords);
                put("page", pageIndex);
                put("pageSize", pageSize);
            }});
            // Uses requestSync with String.class, so the body comes back as a string and is parsed
            // below; this call blocks the calling thread.
            String json = HttpClient.requestSync(
                    HttpClient.buildParams(reqUrl,
                            null,
                            null),
                    String.class);
            // Parse errors fall into the catch below and are wrapped as ApiException, as are
            // network errors.
            result = UserSearchResult.parse(json);
        } catch (Exception e) {
            throw ApiException.wrap(e);
        }
        return result;
    }

    /**
     * 更新用户资料
     * @param newUserInfo 新的用户信息
     */
    public org.xutils.common.Callback.Cancelable updateUserInfo(Map<String, Object> newUserInfo, final ApiCallback<String> callback) throws ApiException {
        try {
            // newUserInfo is passed as the third map, the one this class fills for POST requests,
            // so its entries form the request content.
            RequestParams params = HttpClient.buildParams(
                    "https://h5.content.example/api/User/updateCurrentUserInfo",null,newUserInfo);
            // json方式请求api
            params.setAsJsonContent(true);
            return HttpClient.postAsync(params, new ApiCallback<String>() {
                @Override
                public void onErr(String errMsg) {
                    callback.onErr(errMsg);
                }

                @Override
                public void onSucc(String json, UriRequest args) {
                    LogUtil.e( "更新完毕，接口返回的json: "+json);
                    // The raw json is forwarded unparsed, so interpreting the server's reply is
                    // left to the caller.
                    callback.onSucc(json, args);
                }
            });
        } catch (Exception ex) {
            // Only setup or send failures are wrapped here; server-side errors arrive later
            // through callback.onErr.
            throw ApiException.wrap(ex);
        }
    }
}
