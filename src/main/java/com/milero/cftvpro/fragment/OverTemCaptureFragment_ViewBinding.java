/*
 * Connects OverTemCaptureFragment's RecyclerView field to its layout by id. The constructor looks
 * up the required view in the inflated layout and stores it on the target, and unbind clears that
 * field. Unbinding works only once.
 */
package com.milero.cftvpro.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milero.cftvpro.R;

public class OverTemCaptureFragment_ViewBinding implements Unbinder {
  private OverTemCaptureFragment target;

  @UiThread
  public OverTemCaptureFragment_ViewBinding(OverTemCaptureFragment target, View source) {
    this.target = target;

    target.panda_device_over_temp_capture = Utils.findRequiredViewAsType(source, R.id.panda_device_over_temp_capture, "field 'panda_device_over_temp_capture'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OverTemCaptureFragment target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.panda_device_over_temp_capture = null;
  }
}
