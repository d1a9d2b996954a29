/*
 * RecyclerView carrying a loader callback and a busy flag that callers can check through isLoading
 * to avoid starting a second load.
 */
package cn.melrenia.qjm.compotent;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可以自己加载内容的列表：load 交给 loader，加载完成后由 loader 的一方调用 setLoading(false)
 */
public class LoadableRecyclerView extends RecyclerView {

    private boolean loading;
    private Runnable loader;

    public LoadableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoader(Runnable loader) {
        this.loader = loader;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void load() {
        if (loader != null) {
            // The flag is raised before the loader runs so a synchronous loader can clear it
            // itself; without a loader nothing changes.
            loading = true;
            loader.run();
        }
    }
}
