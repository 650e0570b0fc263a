/*
 * Looks up LoginMenuActivity's views into its fields, sends taps on the back and login views to
 * txtBack and btnLogin, and undoes both on unbind. The one-argument constructor searches the
 * window's decor view, and the other constructor searches a given root. Every lookup is required,
 * so a layout missing one of these ids fails while the binding is built, not at first use.
 */
package com.ralrabex.northcountrybailbonds;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Connects LoginMenuActivity's views and its two click handlers. unbind() may be called only once.
 */
public class LoginMenuActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null here to detect a second call.
   */
  private LoginMenuActivity target;

  /**
   * Kept only so that unbind can detach the two click listeners.
   */
  private View txtBackView;
  private View btnLoginView;

  public LoginMenuActivity_ViewBinding(LoginMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginMenuActivity_ViewBinding(final LoginMenuActivity target, View source) {
    this.target = target;

    View view;
    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txtUsername, "field 'txtUsername'", EditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txtPassword, "field 'txtPassword'", EditText.class);
    target.mLoginForm = Utils.findRequiredView(source, R.id.loginForm, "field 'mLoginForm'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.txtBack, "method 'txtBack'");
    txtBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run again
    // after the previous one, so a fast double tap on login starts one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'btnLogin'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLogin();
      }
    });
  }

  @Override
  public void unbind() {
    LoginMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so a repeated call throws above instead of running
    // this teardown twice.
    this.target = null;

    target.txtUsername = null;
    target.txtPassword = null;
    target.mLoginForm = null;
    target.mProgressBar = null;
    target.mViewPager = null;

    txtBackView.setOnClickListener(null);
    txtBackView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
