/*
 * Connects InfoFragment's fields to views inside the source view and sends clicks on the court
 * date button to btnCourtDate. unbind clears every field and the click listener, and a second
 * unbind throws.
 */
package com.ralrabex.northcountrybailbonds;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InfoFragment_ViewBinding implements Unbinder {
  private InfoFragment target;

  private View btnCourtDateView;

  /**
   * Takes the fragment's inflated root as source. Each required lookup uses its description string
   * to name the field or method in the error raised when that id is absent.
   */
  public InfoFragment_ViewBinding(final InfoFragment target, View source) {
    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, R.id.txtVwName, "field 'mName'", TextView.class);
    target.mLastCheck = Utils.findRequiredViewAsType(source, R.id.txtVwLastCheck, "field 'mLastCheck'", TextView.class);
    target.mNextCourt = Utils.findRequiredViewAsType(source, R.id.txtVwNextCourt, "field 'mNextCourt'", TextView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.txtVwBalance, "field 'mBalance'", TextView.class);
    target.mLastPaymentDate = Utils.findRequiredViewAsType(source, R.id.txtVwLastPaymentDate, "field 'mLastPaymentDate'", TextView.class);
    target.mNextPaymentDate = Utils.findRequiredViewAsType(source, R.id.txtVwNextPaymentDate, "field 'mNextPaymentDate'", TextView.class);
    // The court date button is both a bound field and a click target. It is found once, cast for
    // the field, and kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btnCourtDate, "field 'mBtnCourtDate' and method 'btnCourtDate'");
    target.mBtnCourtDate = Utils.castView(view, R.id.btnCourtDate, "field 'mBtnCourtDate'", Button.class);
    btnCourtDateView = view;
    // Clicks pass through ButterKnife's debouncing listener, which filters near-simultaneous
    // repeat clicks, before they reach btnCourtDate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCourtDate();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    InfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mLastCheck = null;
    target.mNextCourt = null;
    target.mBalance = null;
    target.mLastPaymentDate = null;
    target.mNextPaymentDate = null;
    target.mBtnCourtDate = null;
    target.mProgressBar = null;

    btnCourtDateView.setOnClickListener(null);
    btnCourtDateView = null;
  }
}
