/*
 * Opens the FAQ from the main menu. It checks that a question tap inserts the answer as a row of
 * its own and flips the arrow, and that a second tap removes the answer again.
 */
package com.ralrabex.northcountrybailbonds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class FAQActivityTest extends AppTestBase {
    @Test
    public void questionsOpenAndCloseTheirAnswers() throws Exception {
        FAQActivity faq = open(mainMenu(), R.id.imgFAQ);
        RecyclerView list = faq.findViewById(R.id.lstFaq);
        // The list is measured and laid out by hand, tall enough for every row, so that getChildAt
        // can reach all of them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        assertEquals(6, list.getAdapter().getItemCount());
        TextView question = list.getChildAt(3).findViewById(R.id.faqQuestion);
        assertEquals("How Much Does a Bail Bond Cost?", question.getText().toString());

        click(question);
        list.layout(0, 0, 1000, 10000);
        // The answer is its own row, so the count goes from 6 to 7 and the answer sits at index 4,
        // right after the question at index 3.
        assertEquals(7, list.getAdapter().getItemCount());
        TextView answer = list.getChildAt(4).findViewById(R.id.faqAnswer);
        assertTrue(answer.getText().toString().contains("call 555-555-0100"));
        // Index 2 of the compound drawables (left, top, right, bottom) is the right-hand arrow.
        assertEquals(android.R.drawable.arrow_up_float, shadowOf(question.getCompoundDrawables()[2]).getCreatedFromResId());

        click(question);
        list.layout(0, 0, 1000, 10000);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(android.R.drawable.arrow_down_float, shadowOf(question.getCompoundDrawables()[2]).getCreatedFromResId());

        click(faq.findViewById(R.id.txtBack));
        assertTrue(faq.isFinishing());
    }
}
