/*
 * Wires five views in the share dialog's layout so that a click on any of them calls the dialog's
 * onClickShare with the clicked view, which leaves the dialog to tell the share targets apart by
 * that view. The constructor looks up each view in the source hierarchy and installs a debouncing
 * listener on it. unbind later detaches those listeners and drops every reference, and it may run
 * only once per binding.
 */
package com.kx.taojin.views.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class ShareBottomDialog_ViewBinding implements Unbinder {
  private ShareBottomDialog target;

  /**
   * Each view is kept only so that unbind can remove the listener installed on it.
   */
  private View viewTextWx;

  private View viewTextWxq;

  private View viewTextQq;

  private View viewTextKongjian;

  private View viewImageLose;

  @UiThread
  public ShareBottomDialog_ViewBinding(final ShareBottomDialog target, View source) {
    this.target = target;

    View view;
    // The lookup throws an exception naming this description when the id is absent from the source
    // layout, so all five ids must exist.
    view = Utils.findRequiredView(source, R.id.text_wx, "method 'onClickShare'");
    viewTextWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_wxq, "method 'onClickShare'");
    viewTextWxq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_qq, "method 'onClickShare'");
    viewTextQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_kongjian, "method 'onClickShare'");
    viewTextKongjian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_lose, "method 'onClickShare'");
    viewImageLose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // A second call throws because target is already null. Nulling target first marks the binding
    // as cleared before the listener removals that follow.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTextWx.setOnClickListener(null);
    viewTextWx = null;
    viewTextWxq.setOnClickListener(null);
    viewTextWxq = null;
    viewTextQq.setOnClickListener(null);
    viewTextQq = null;
    viewTextKongjian.setOnClickListener(null);
    viewTextKongjian = null;
    viewImageLose.setOnClickListener(null);
    viewImageLose = null;
  }
}
