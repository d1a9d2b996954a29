/*
 * Builds a search screen from a single-line text box and pre-fills it with the "defaultKey" extra;
 * if the extra is missing, the box stays empty and shows the hint.
 */
package cn.melrenia.qjm.ui;

import android.os.Bundle;
import android.widget.EditText;

import cn.melrenia.qjm.R;
import cn.melrenia.qjm.ui.base.BaseActivity;

/**
 * 搜索页：搜索框中填入 "defaultKey"
 */
public class SearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText searchBox = new EditText(this);
        searchBox.setId(R.id.search_box);
        searchBox.setHint("搜索");
        searchBox.setSingleLine();
        searchBox.setText(getIntent().getStringExtra("defaultKey"));
        setContentView(searchBox);
    }
}
