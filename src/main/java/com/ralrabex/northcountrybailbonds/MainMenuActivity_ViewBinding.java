/*
 * Connects the main-menu activity's views to its fields and click handlers, and later removes
 * those links. The constructor finds each view by id under a root view, stores three image views
 * into the activity's fields, and wires five click listeners that call the matching activity
 * methods. Each view is also kept in a private field here so that unbind can detach its listener.
 * unbind must run at most once after construction; a second call throws.
 */
package com.ralrabex.northcountrybailbonds;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainMenuActivity_ViewBinding implements Unbinder {
  private MainMenuActivity target;

  private View imgRequestBailView;
  private View imgLoginView;
  private View imgFAQView;
  private View btnFacebookShareView;
  private View imgContactView;

  public MainMenuActivity_ViewBinding(MainMenuActivity target) {
    // Searches from the window's decor view, so each id must be somewhere in the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  public MainMenuActivity_ViewBinding(final MainMenuActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent, and the quoted text names the field and method in that error;
    // castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.imgRequestBail, "field 'mImgRequestBail' and method 'imgRequestBail'");
    target.mImgRequestBail = Utils.castView(view, R.id.imgRequestBail, "field 'mImgRequestBail'", ImageView.class);
    imgRequestBailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgRequestBail();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgLogin, "field 'mImgLogin' and method 'imgLogin'");
    target.mImgLogin = Utils.castView(view, R.id.imgLogin, "field 'mImgLogin'", ImageView.class);
    imgLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgFAQ, "field 'mImgFAQ' and method 'imgFAQ'");
    target.mImgFAQ = Utils.castView(view, R.id.imgFAQ, "field 'mImgFAQ'", ImageView.class);
    imgFAQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgFAQ();
      }
    });
    // The share and contact views only get click handlers; the activity has no field for either of
    // them.
    view = Utils.findRequiredView(source, R.id.btnFacebookShare, "method 'btnFacebookShare'");
    btnFacebookShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnFacebookShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgContact, "method 'imgContact'");
    imgContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgContact();
      }
    });
  }

  @Override
  public void unbind() {
    MainMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgRequestBail = null;
    target.mImgLogin = null;
    target.mImgFAQ = null;

    // Removing each listener drops the anonymous class that holds the activity, so the view no
    // longer keeps the activity reachable.
    imgRequestBailView.setOnClickListener(null);
    imgRequestBailView = null;
    imgLoginView.setOnClickListener(null);
    imgLoginView = null;
    imgFAQView.setOnClickListener(null);
    imgFAQView = null;
    btnFacebookShareView.setOnClickListener(null);
    btnFacebookShareView = null;
    imgContactView.setOnClickListener(null);
    imgContactView = null;
  }
}
