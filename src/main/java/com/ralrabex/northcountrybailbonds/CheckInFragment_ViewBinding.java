/*
 * Wires CheckInFragment to its layout. The constructor looks up each required view by id, stores
 * it in the fragment's fields, and attaches debouncing click listeners that call the fragment's
 * btnTakePicture and btnCheckIn. unbind reverses this by nulling the fields and removing the
 * listeners.
 */
package com.ralrabex.northcountrybailbonds;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CheckInFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private CheckInFragment target;

  private View btnTakePictureView;

  private View btnCheckInView;

  @UiThread
  public CheckInFragment_ViewBinding(final CheckInFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when a view is missing or has the wrong type, naming the field
    // in the description string.
    target.mName = Utils.findRequiredViewAsType(source, R.id.txtVwName, "field 'mName'", TextView.class);
    target.mLastCheck = Utils.findRequiredViewAsType(source, R.id.txtVwLastCheck, "field 'mLastCheck'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imgCapture, "field 'mImageView'", ImageView.class);
    target.mTxtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txtPhoneNumber, "field 'mTxtPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnTakePicture, "method 'btnTakePicture'");
    btnTakePictureView = view;
    // DebouncingOnClickListener drops a second click that follows at once, so a double tap starts
    // one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnTakePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCheckIn, "method 'btnCheckIn'");
    btnCheckInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnCheckIn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInFragment target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mLastCheck = null;
    target.mProgressBar = null;
    target.mImageView = null;
    target.mTxtPhoneNumber = null;

    btnTakePictureView.setOnClickListener(null);
    btnTakePictureView = null;
    btnCheckInView.setOnClickListener(null);
    btnCheckInView = null;
  }
}
