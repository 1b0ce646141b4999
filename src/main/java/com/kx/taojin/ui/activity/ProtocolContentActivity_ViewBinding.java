/*
 * Assigns ProtocolContentActivity's txtProtocolContent from the view with id txt_protocol_content,
 * and sets it back to null in unbind. A repeated unbind throws, because target is already cleared.
 */
package com.kx.taojin.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class ProtocolContentActivity_ViewBinding implements Unbinder {
  private ProtocolContentActivity target;

  @UiThread
  public ProtocolContentActivity_ViewBinding(ProtocolContentActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView.
    target.txtProtocolContent = Utils.findRequiredViewAsType(source, R.id.txt_protocol_content, "field 'txtProtocolContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtProtocolContent = null;
  }
}
