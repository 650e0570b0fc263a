/*
 * Holds the answer TextView of one expanded FAQ row and fills it with that answer's text when the
 * row is bound.
 */
package com.ralrabex.northcountrybailbonds;

import android.view.View;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

class FAQAnswerViewHolder extends ChildViewHolder {
    private TextView answer;

    FAQAnswerViewHolder(View itemView) {
        super(itemView);

        answer = itemView.findViewById(R.id.faqAnswer);
    }

    void onBind(FAQAnswer answer){
        this.answer.setText(answer.getAnswer());
    }
}
