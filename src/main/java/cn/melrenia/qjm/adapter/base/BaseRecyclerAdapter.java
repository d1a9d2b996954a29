/*
 * Generic RecyclerView adapter whose rows are built and filled by a BaseCell subclass,
 * instantiated reflectively once per view holder. setCellClass must be called before the first
 * holder is created. Each bound view is tagged with its adapter position and forwards clicks to
 * the single listener, which can then look the item up with getItem. Subclasses override
 * isSelected to pass a selection flag to the cell.
 */
package cn.melrenia.qjm.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.melrenia.qjm.data.cell.base.BaseCell;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表的 adapter：每项由 cell 生成与绑定，被点击的视图的 tag 是它的位置
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.CellHolder> {

    public interface OnChannelClickListener {
        void onClick(View v);
    }

    /**
     * Held by reference, not copied; it starts empty so the item count is zero before setItems.
     */
    private List<T> items = new ArrayList<>();
    private Class<? extends BaseCell> cellClass;
    private OnChannelClickListener listener;

    public void setCellClass(Class<? extends BaseCell> cellClass) {
        this.cellClass = cellClass;
    }

    /**
     * 使用传入的列表本身，列表改变后调用 notifyDataSetChanged
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Out-of-range positions yield null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void setOnClickListener(OnChannelClickListener listener) {
        this.listener = listener;
    }

    protected boolean isSelected(T item) {
        return false;
    }

    @NonNull
    @Override
    public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // The cell class needs a public no-argument constructor; each holder gets its own cell
            // so each keeps its own view references.
            BaseCell cell = cellClass.newInstance();
            return new CellHolder(cell.createView(parent), cell);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull CellHolder holder, int position) {
        T item = items.get(position);
        holder.cell.bind(item, isSelected(item));
        // The tag is set again on every bind because recycled holders move between positions.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null)
                listener.onClick(v);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CellHolder extends RecyclerView.ViewHolder {
        final BaseCell cell;

        CellHolder(View view, BaseCell cell) {
            super(view);
            this.cell = cell;
        }
    }
}
