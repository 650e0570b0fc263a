/*
 * Links the bail-request activity's form views to its fields, and its back and submit views to its
 * click methods, then undoes those links on unbind. Eight views are looked up by id and
 * type-checked into the activity's fields. Two more get debounced listeners and are kept here so
 * their listeners can be removed. unbind clears the activity's fields and these listeners, and
 * throws if it is called a second time.
 */
package com.ralrabex.northcountrybailbonds;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RequestBailActivity_ViewBinding implements Unbinder {
  private RequestBailActivity target;

  private View txtBackView;
  private View btnSubmitView;

  public RequestBailActivity_ViewBinding(RequestBailActivity target) {
    // Binds against the window's decor view, so ids are searched across the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public RequestBailActivity_ViewBinding(final RequestBailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not an EditText; the field txtFirstName is filled from
    // the id txtName.
    target.txtFirstName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtFirstName'", EditText.class);
    target.txtLastName = Utils.findRequiredViewAsType(source, R.id.txtLastName, "field 'txtLastName'", EditText.class);
    target.txtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txtPhoneNumber, "field 'txtPhoneNumber'", EditText.class);
    target.spnCourt = Utils.findRequiredViewAsType(source, R.id.spnCourt, "field 'spnCourt'", Spinner.class);
    target.txtTownship = Utils.findRequiredViewAsType(source, R.id.txtTownship, "field 'txtTownship'", EditText.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.txtContactName = Utils.findRequiredViewAsType(source, R.id.txtContactName, "field 'txtContactName'", EditText.class);
    target.txtContactPhone = Utils.findRequiredViewAsType(source, R.id.txtContactPhone, "field 'txtContactPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txtBack, "method 'txtBack'");
    txtBackView = view;
    // The debouncing listener drops a click that arrives too soon after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'btnSubmit'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    RequestBailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a later unbind hits the check above and throws.
    this.target = null;

    target.txtFirstName = null;
    target.txtLastName = null;
    target.txtPhoneNumber = null;
    target.spnCourt = null;
    target.txtTownship = null;
    target.mProgressBar = null;
    target.txtContactName = null;
    target.txtContactPhone = null;

    txtBackView.setOnClickListener(null);
    txtBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
