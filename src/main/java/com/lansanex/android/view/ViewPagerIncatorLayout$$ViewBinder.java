/*
 * Wires a ViewPagerIncatorLayout to its inflated layout: bind finds the phone and email labels and
 * containers by id, stores them in the target's package-private fields and makes a tap on either
 * container call target.onViewClicked.
 */
package com.lansanex.android.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansanex.android.R;

public class ViewPagerIncatorLayout$$ViewBinder<T extends com.lansanex.android.view.ViewPagerIncatorLayout>
implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must be present in source or findRequiredView fails; the listeners capture the final
   * target, so reusing the local view variable is harmless.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
    target.llPhone = finder.castView(view, R.id.ll_phone, "field 'llPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.ll_email, "field 'llEmail' and method 'onViewClicked'");
    target.llEmail = finder.castView(view, R.id.ll_email, "field 'llEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the four fields set by bind.
   */
  @Override public void unbind(T target) {
    target.tvPhone = null;
    target.llPhone = null;
    target.tvEmail = null;
    target.llEmail = null;
  }
}
