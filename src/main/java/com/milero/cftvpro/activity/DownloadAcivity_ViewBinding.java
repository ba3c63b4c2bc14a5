/*
 * Butter Knife view binding for DownloadAcivity. The constructor looks up each annotated view by
 * id and stores it in the activity's field, and unbind sets those fields back to null.
 */
package com.milero.cftvpro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milero.cftvpro.R;

public class DownloadAcivity_ViewBinding implements Unbinder {
  private DownloadAcivity target;

  public DownloadAcivity_ViewBinding(DownloadAcivity target) {
    // With only the activity given, lookups start from its window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public DownloadAcivity_ViewBinding(DownloadAcivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not in the hierarchy or the view is not of the
    // stated type; the quoted text names the field in that error.
    target.download_activity_back = Utils.findRequiredViewAsType(source, R.id.download_activity_back, "field 'download_activity_back'", ImageView.class);
    target.download_activity_clear = Utils.findRequiredViewAsType(source, R.id.download_activity_clear, "field 'download_activity_clear'", ImageView.class);
    target.download_activity_title = Utils.findRequiredViewAsType(source, R.id.download_activity_title, "field 'download_activity_title'", TextView.class);
    target.download_activity_rv = Utils.findRequiredViewAsType(source, R.id.download_activity_rv, "field 'download_activity_rv'", RecyclerView.class);
    target.download_activity_no_task = Utils.findRequiredViewAsType(source, R.id.download_activity_no_task, "field 'download_activity_no_task'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadAcivity target = this.target;
    // A second call to unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.download_activity_back = null;
    target.download_activity_clear = null;
    target.download_activity_title = null;
    target.download_activity_rv = null;
    target.download_activity_no_task = null;
  }
}
