// Stand-in for the expandable-recyclerview library's adapter, which is not served for AndroidX.
// Rows are the groups, with the children of each expanded group right below it.
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * Maps RecyclerView's flat row positions onto groups and children, with expansion kept in a
 * boolean array that group holders flip through toggleGroup, which then reports the inserted or
 * removed child rows. unflatten walks the groups and skips each expanded group's items. For
 * example, with groups of 2 and 3 items and only the first expanded, there are 4 rows, and row 3
 * resolves to group 1 as its group row.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int GROUP = 1;
    private static final int CHILD = 2;

    private final List<? extends ExpandableGroup> groups;
    private final boolean[] expanded;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    /** Returns {group index, child index}, the child index being -1 for a group row. */
    private int[] unflatten(int flatPosition) {
        int position = flatPosition;
        for (int group = 0; group < groups.size(); group++) {
            if (position == 0) return new int[]{group, -1};
            int children = expanded[group] ? groups.get(group).getItems().size() : 0;
            if (position <= children) return new int[]{group, position - 1};
            position -= children + 1;
        }
        throw new IndexOutOfBoundsException("No row at " + flatPosition);
    }

    /** Expands a collapsed group or collapses an expanded one; returns whether it is now expanded. */
    public boolean toggleGroup(int flatPosition) {
        int group = unflatten(flatPosition)[0];
        int children = groups.get(group).getItems().size();
        expanded[group] = !expanded[group];
        if (expanded[group]) notifyItemRangeInserted(flatPosition + 1, children);
        else notifyItemRangeRemoved(flatPosition + 1, children);
        return expanded[group];
    }

    @Override
    public int getItemCount() {
        int count = groups.size();
        for (int group = 0; group < groups.size(); group++) {
            if (expanded[group]) count += groups.get(group).getItems().size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? GROUP : CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CHILD) return onCreateChildViewHolder(parent, viewType);
        GVH holder = onCreateGroupViewHolder(parent, viewType);
        holder.setAdapter(this);
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = unflatten(position);
        ExpandableGroup group = groups.get(row[0]);
        if (row[1] >= 0) {
            onBindChildViewHolder((CVH) holder, position, group, row[1]);
            return;
        }
        onBindGroupViewHolder((GVH) holder, position, group);
        if (expanded[row[0]]) ((GVH) holder).expand();
        else ((GVH) holder).collapse();
    }
}
