/*
 * Shows one FAQ question row and switches its right-hand arrow between up and down as the group
 * expands or collapses.
 */
package com.ralrabex.northcountrybailbonds;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class FAQQuestionViewHolder extends GroupViewHolder {
    private TextView question;

    FAQQuestionViewHolder(View itemView) {
        super(itemView);
        question = itemView.findViewById(R.id.faqQuestion);
    }

    @Override
    public void expand() {
        // A 0 for a side leaves no drawable there, so only the right side shows the arrow; the up
        // arrow marks an open group.
        question.setCompoundDrawablesWithIntrinsicBounds (
                0, //left
                0, //top
                android.R.drawable.arrow_up_float, //right
                0 //bottom
        );
        Log.i("Adapter", "expand");
    }

    @Override
    public void collapse() {
        Log.i("Adapter", "collapse");
        question.setCompoundDrawablesWithIntrinsicBounds (
                0, //left
                0, //top
                android.R.drawable.arrow_down_float, //right
                0 //bottom
        );
    }

    /**
     * Shows the group's title as the question text.
     */
    void setGroupName(ExpandableGroup group) {
        question.setText(group.getTitle());
    }
}
