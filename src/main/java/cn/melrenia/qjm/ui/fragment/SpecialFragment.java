/*
 * Shows a web page inside the fragment: a WebView built in code loads the "url" argument if one
 * was given, and otherwise stays blank.
 */
package cn.melrenia.qjm.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * 专题页：打开专题链接参数中的 "url"
 */
public class SpecialFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        if (getArguments() != null && getArguments().getString("url") != null)
            webView.loadUrl(getArguments().getString("url"));
        return webView;
    }
}
