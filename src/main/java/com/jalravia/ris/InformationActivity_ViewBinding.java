/*
 * Assigns InformationActivity's five annotated view fields by looking up their ids in a view tree,
 * and sets them back to null on unbind. The one-argument constructor searches the activity
 * window's decor view. Utils.findRequiredViewAsType throws if an id is missing or has the wrong
 * type, and the quoted field name is used in that error message.
 */
package com.jalravia.ris;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class InformationActivity_ViewBinding implements Unbinder {
  private InformationActivity target;

  @UiThread
  public InformationActivity_ViewBinding(InformationActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationActivity_ViewBinding(InformationActivity target, View source) {
    this.target = target;

    target.backReture = Utils.findRequiredViewAsType(source, R.id.back_reture, "field 'backReture'", QMUIAlphaTextView.class);
    target.infor = Utils.findRequiredViewAsType(source, R.id.infor, "field 'infor'", QMUIAlphaTextView.class);
    target.callme = Utils.findRequiredViewAsType(source, R.id.callme, "field 'callme'", QMUIAlphaTextView.class);
    target.voice = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voice'", QMUIAlphaImageButton.class);
    target.reLangua = Utils.findRequiredViewAsType(source, R.id.re_langua, "field 'reLangua'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationActivity target = this.target;
    // A second call to unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the object holds no reference to the activity
    // afterward.
    this.target = null;

    target.backReture = null;
    target.infor = null;
    target.callme = null;
    target.voice = null;
    target.reLangua = null;
  }
}
