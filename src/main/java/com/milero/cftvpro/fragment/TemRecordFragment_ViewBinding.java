/*
 * Connects TemRecordFragment's RecyclerView field to its layout by id. The constructor finds the
 * required view and stores it on the target, and unbind clears that field. Unbinding works only
 * once.
 */
package com.milero.cftvpro.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milero.cftvpro.R;

public class TemRecordFragment_ViewBinding implements Unbinder {
  private TemRecordFragment target;

  @UiThread
  public TemRecordFragment_ViewBinding(TemRecordFragment target, View source) {
    this.target = target;

    target.panda_device_temp_record = Utils.findRequiredViewAsType(source, R.id.panda_device_temp_record, "field 'panda_device_temp_record'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TemRecordFragment target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.panda_device_temp_record = null;
  }
}
