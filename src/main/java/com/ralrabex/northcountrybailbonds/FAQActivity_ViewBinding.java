/*
 * Connects FAQActivity to its layout. The constructor finds the list view and sends clicks on the
 * back text to txtBack. unbind reverses both steps and throws if it is called a second time.
 */
package com.ralrabex.northcountrybailbonds;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FAQActivity_ViewBinding implements Unbinder {
  private FAQActivity target;

  private View txtBackView;

  public FAQActivity_ViewBinding(FAQActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FAQActivity_ViewBinding(final FAQActivity target, View source) {
    this.target = target;

    View view;
    target.lstFaq = Utils.findRequiredViewAsType(source, R.id.lstFaq, "field 'lstFaq'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txtBack, "method 'txtBack'");
    txtBackView = view;
    // Clicks pass through ButterKnife's debouncing listener, which filters near-simultaneous
    // repeat clicks, before they reach txtBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtBack();
      }
    });
  }

  @Override
  public void unbind() {
    FAQActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstFaq = null;

    txtBackView.setOnClickListener(null);
    txtBackView = null;
  }
}
