/*
 * Adapts a list of FAQ groups to an expandable RecyclerView. Question rows are inflated from one
 * layout and answer rows from another. The binding methods give each row either its group title or
 * the answer at the given child index.
 */
package com.ralrabex.northcountrybailbonds;

import android.app.Activity;
import android.app.Service;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class FAQAdapter extends ExpandableRecyclerViewAdapter<FAQQuestionViewHolder, FAQAnswerViewHolder> {

    private Activity activity;

    /**
     * The activity is kept only so its layout inflater service can be reached when rows are
     * created.
     */
    public FAQAdapter(Activity activity, List<? extends ExpandableGroup> groups) {
        super(groups);
        this.activity = activity;
    }

    @Override
    public FAQQuestionViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // supplies the row's layout parameters.
        View view = inflater.inflate(R.layout.group_view_holder, parent, false);
        return new FAQQuestionViewHolder(view);
    }

    @Override
    public FAQAnswerViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.child_view_holder, parent, false);
        return new FAQAnswerViewHolder(view);
    }


    /**
     * Casts the group to FAQ to reach its answers, so every group passed to the constructor must
     * be an FAQ. childIndex selects which answer in that group this row shows.
     */
    @Override
    public void onBindChildViewHolder(FAQAnswerViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        holder.onBind(((FAQ)group).getItems().get(childIndex));
    }

    @Override
    public void onBindGroupViewHolder(FAQQuestionViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.setGroupName(group);
    }
}
