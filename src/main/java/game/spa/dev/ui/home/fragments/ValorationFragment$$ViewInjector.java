/*
 * Binds the code input field and wires the check, scan and scan-image views to their handler
 * methods on the valoration fragment. Each click goes through a DebouncingOnClickListener, so
 * rapid repeated taps do not run a handler twice. reset clears only the text field, and the click
 * listeners stay attached to their views.
 */
package game.spa.dev.ui.home.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import game.spa.dev.R;

public class ValorationFragment$$ViewInjector<T extends ValorationFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.codeEditText = finder.castView(finder.findRequiredView(source, R.id.codeEditText, "field 'codeEditText'"), R.id.codeEditText, "field 'codeEditText'");
    // One local is reused for each required view lookup; the listeners reach the fragment through
    // the final target parameter.
    View view;
    view = finder.findRequiredView(source, R.id.checkButton, "method 'onCheckCodeButtonPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onCheckCodeButtonPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.scanButton, "method 'onScanButtonPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onScanButtonPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.imageScan, "method 'onImageScanPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onImageScanPressed();
      }
    });
  }

  @Override public void reset(T target) {
    target.codeEditText = null;
  }
}
