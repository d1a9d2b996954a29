/*
 * Shows one image full screen from the "img_url" extra, loaded with Glide, which displays a
 * placeholder while loading and an error drawable if the load fails.
 */
package cn.melrenia.qjm.ui;

import android.os.Bundle;
import android.widget.ImageView;

import cn.melrenia.qjm.R;
import cn.melrenia.qjm.ui.base.BaseActivity;

import com.bumptech.glide.Glide;

/**
 * 文章中图片的大图
 */
public class NewsDetailClickImage extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setId(R.id.image);
        setContentView(image);
        Glide.with(this).load(getIntent().getStringExtra("img_url"))
                .placeholder(R.drawable.default_placeholder_pic)
                .error(R.drawable.error)
                .into(image);
    }
}
