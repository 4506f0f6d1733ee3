/*
 * Binds RisMainActivity's two round buttons, scan and changeLa, by view id and sets them back to
 * null on unbind. The one-argument constructor searches the window's decor view.
 */
package com.jalravia.ris;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class RisMainActivity_ViewBinding implements Unbinder {
  private RisMainActivity target;

  @UiThread
  public RisMainActivity_ViewBinding(RisMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RisMainActivity_ViewBinding(RisMainActivity target, View source) {
    this.target = target;

    target.scan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scan'", QMUIRoundButton.class);
    target.changeLa = Utils.findRequiredViewAsType(source, R.id.change_la, "field 'changeLa'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RisMainActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scan = null;
    target.changeLa = null;
  }
}
