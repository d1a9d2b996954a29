/*
 * Fetches a configuration document from a caller-given address on an xUtils background task, then
 * parses the returned text into a ConfigInfo and hands it to the caller's ApiCallback. Request
 * failures reach the same callback through onError.
 */
package cn.talrolor.ui.api;

import androidx.annotation.NonNull;

import cn.melrenia.qjm.common.StringUtil;

import config.ConfigInfo;
import exception.ApiException;
import http.ApiCallback;
import http.BaseApi;
import net.HttpUtil;

import org.xutils.common.task.AbsTask;
import org.xutils.x;

/**
 * 应用配置相关
 */
public class ConfigApi extends BaseApi {

    /**
     * 从指定地址获取配置信息
     */
    public void fetchConfig(@NonNull final String url, final ApiCallback<ConfigInfo> callback) throws ApiException {

        // An empty address is reported through onErr and no task is started, so callback must be
        // non-null even on this path.
        if (StringUtil.isEmpty(url)) {
            callback.onErr("必要参数不能为空");
            return;
        }

        try {
            // The blocking HttpUtil.getString call runs in doBackground, off the calling thread,
            // and its string result feeds onSuccess.
            x.task().start(new AbsTask<String>() {
                @Override
                protected String doBackground() throws Throwable {
                    // 执行同步http请求
                    return HttpUtil.getString(url);
                }

                // 请求后执行
                @Override
                protected void onSuccess(String result) {
                    ConfigInfo info = ConfigInfo.parse(result);
                    callback.onSuccess(info);

                }

                @Override
                protected void onError(Throwable ex, boolean isCallbackError) {
                    // The stack trace is printed before the throwable and the isCallbackError flag
                    // are forwarded unchanged to the caller.
                    ex.printStackTrace();
                    callback.onError(ex, isCallbackError);
                }
            });
        } catch (Exception e) {
            // Only a failure while scheduling the task is thrown here as ApiException; request and
            // parse failures arrive later through the task callbacks instead.
            throw ApiException.wrap(e);
        }

    }

}
