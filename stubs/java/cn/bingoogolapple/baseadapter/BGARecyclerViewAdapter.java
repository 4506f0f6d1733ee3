// Stand-in for BGABaseAdapter's BGARecyclerViewAdapter (the library is not served):
// a RecyclerView adapter over a list of models, one item layout for all.
package cn.bingoogolapple.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BGARecyclerViewAdapter<M> extends RecyclerView.Adapter<BGARecyclerViewAdapter.Holder> {
    private final RecyclerView recyclerView;
    private final int itemLayoutId;
    private final List<M> data = new ArrayList<>();
    private BGAOnItemChildClickListener onItemChildClickListener;

    public BGARecyclerViewAdapter(RecyclerView recyclerView, int itemLayoutId) {
        this.recyclerView = recyclerView;
        this.itemLayoutId = itemLayoutId;
    }

    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
    }

    protected abstract void fillData(BGAViewHolderHelper helper, int position, M model);

    public void setData(List<M> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public M getItem(int position) {
        return data.get(position);
    }

    public void setOnItemChildClickListener(BGAOnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false));
        holder.helper = new BGAViewHolderHelper(recyclerView, holder);
        // viewType is 0 here, since getItemViewType is not overridden and the one layout is always
        // inflated, while the library returns the item layout id as the view type.
        setItemChildListener(holder.helper, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.helper.onItemChildClickListener = onItemChildClickListener;
        fillData(holder.helper, position, getItem(position));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        BGAViewHolderHelper helper;

        Holder(View itemView) {
            super(itemView);
        }
    }
}
