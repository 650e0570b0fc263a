// Stand-in for the expandable-recyclerview library's GroupViewHolder: the holder of a group row,
// whose click expands or collapses its group.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;

public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ExpandableRecyclerViewAdapter<?, ?> adapter;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setAdapter(ExpandableRecyclerViewAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.toggleGroup(getAdapterPosition())) expand();
        else collapse();
    }

    public void expand() {}

    public void collapse() {}
}
