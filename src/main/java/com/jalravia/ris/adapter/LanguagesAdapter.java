/*
 * RecyclerView adapter that lists meeting languages in item_languages rows and shows at most one
 * as checked: the row whose position equals checkedPosition. Clicks on the adapter_languages child
 * go to the base adapter's child-click listener, and the caller then sets the selection.
 */
package com.jalravia.ris.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.jalravia.ris.R;
import com.jalravia.ris.model.LanguagesBean;

public class LanguagesAdapter extends BGARecyclerViewAdapter<LanguagesBean> {
    //选中的语言，-1 为未选
    private int checkedPosition = -1;

    public LanguagesAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_languages);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        helper.setItemChildClickListener(R.id.adapter_languages);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, LanguagesBean model) {
        helper.setText(R.id.adapter_languages, model.getLanguageName());
        helper.setChecked(R.id.adapter_languages, position == checkedPosition);
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        // The whole list is redrawn, so the old checked row is cleared and the new one marked;
        // passing -1 leaves every row unchecked.
        notifyDataSetChanged();
    }
}
