/*
 * Groups a question title with its FAQAnswer items for an expandable list.
 */
package com.ralrabex.northcountrybailbonds;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

class FAQ extends ExpandableGroup<FAQAnswer> {

    FAQ(String title, List<FAQAnswer> items) {
        super(title, items);
    }
}
