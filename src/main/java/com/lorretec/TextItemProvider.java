package com.lorretec;

import com.XNF5015.osd.R;

/**
 * A text row; kind 0 takes the items of type 16 (with "@"), kind 1 those of type 17.
 */
public class TextItemProvider extends ItemProvider {
    public final int kind;

    public TextItemProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public int getItemType() {
        return kind == 0 ? 16 : 17;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_multi_text;
    }

    @Override
    public void convert(BaseViewHolder holder, Object item, int position) {
        holder.setText(R.id.tvName, (String) item);
    }
}
