/*
 * Wires an Orderchoselayout to its inflated layout: bind looks up each of ten views by id, casts
 * it to the field's declared type and stores it straight into the target's package-private fields.
 * It also gives each of the five LinearLayout containers a click listener that forwards to
 * target.onViewClicked. unbind clears those same ten fields so the target no longer holds the
 * views. bind must run before any code on the target touches the fields.
 */
package com.lansanex.android.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansanex.android.R;

public class Orderchoselayout$$ViewBinder<T extends com.lansanex.android.view.Orderchoselayout>
implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when the id is absent from source, so every
   * listed id must exist in the inflated layout; target is final because the anonymous listeners
   * capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
    target.llPhone = finder.castView(view, R.id.ll_phone, "field 'llPhone'");
    // The listener is attached to the local view before that variable is reused for the next
    // lookup, but it calls target rather than view, so the reuse does not matter.
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap runs
    // onViewClicked once.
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
    view = finder.findRequiredView(source, R.id.stayintxt, "field 'stayintxt'");
    target.stayintxt = finder.castView(view, R.id.stayintxt, "field 'stayintxt'");
    view = finder.findRequiredView(source, R.id.stayin, "field 'stayin' and method 'onViewClicked'");
    target.stayin = finder.castView(view, R.id.stayin, "field 'stayin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stayingintxt, "field 'stayingintxt'");
    target.stayingintxt = finder.castView(view, R.id.stayingintxt, "field 'stayingintxt'");
    view = finder.findRequiredView(source, R.id.stayingin, "field 'stayingin' and method 'onViewClicked'");
    target.stayingin = finder.castView(view, R.id.stayingin, "field 'stayingin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pendingcommenttxt, "field 'pendingcommenttxt'");
    target.pendingcommenttxt = finder.castView(view, R.id.pendingcommenttxt, "field 'pendingcommenttxt'");
    view = finder.findRequiredView(source, R.id.pendingcomment, "field 'pendingcomment' and method 'onViewClicked'");
    target.pendingcomment = finder.castView(view, R.id.pendingcomment, "field 'pendingcomment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvPhone = null;
    target.llPhone = null;
    target.tvEmail = null;
    target.llEmail = null;
    target.stayintxt = null;
    target.stayin = null;
    target.stayingintxt = null;
    target.stayingin = null;
    target.pendingcommenttxt = null;
    target.pendingcomment = null;
  }
}
