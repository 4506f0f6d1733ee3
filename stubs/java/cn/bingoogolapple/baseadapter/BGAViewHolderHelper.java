// Stand-in for BGABaseAdapter's BGAViewHolderHelper (the library is not served):
// sets an item's views and reports clicks on its child views.
package cn.bingoogolapple.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

public class BGAViewHolderHelper {
    private final RecyclerView recyclerView;
    private final RecyclerView.ViewHolder holder;
    BGAOnItemChildClickListener onItemChildClickListener;

    BGAViewHolderHelper(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        this.recyclerView = recyclerView;
        this.holder = holder;
    }

    public void setItemChildClickListener(int viewId) {
        holder.itemView.findViewById(viewId).setOnClickListener(v -> {
            if (onItemChildClickListener != null) {
                onItemChildClickListener.onItemChildClick(recyclerView, v, holder.getAdapterPosition());
            }
        });
    }

    public BGAViewHolderHelper setText(int viewId, CharSequence text) {
        ((TextView) holder.itemView.findViewById(viewId)).setText(text);
        return this;
    }

    public BGAViewHolderHelper setChecked(int viewId, boolean checked) {
        ((Checkable) holder.itemView.findViewById(viewId)).setChecked(checked);
        return this;
    }
}
