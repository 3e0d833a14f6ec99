/*
 * Binds the activity's three views through ButterKnife's Finder, checking that each is present and
 * casting it into the matching field, then hooks the location row's click to onViewClicked; unbind
 * clears the three fields.
 */
package com.lansanex.android.activity.friends;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lansanex.android.R;

public class PublishContentActivity$$ViewBinder<T extends PublishContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_word, "field 'etWord'");
    target.etWord = finder.castView(view, R.id.et_word, "field 'etWord'");
    view = finder.findRequiredView(source, R.id.cause, "field 'cause'");
    target.cause = finder.castView(view, R.id.cause, "field 'cause'");
    view = finder.findRequiredView(source, R.id.choose, "field 'choose'");
    target.choose = finder.castView(view, R.id.choose, "field 'choose'");
    // The location row is not stored in a field; it is looked up only to attach the listener, and
    // the debouncing listener ignores taps that come in rapid succession.
    view = finder.findRequiredView(source, R.id.ll_location, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etWord = null;
    target.cause = null;
    target.choose = null;
  }
}
