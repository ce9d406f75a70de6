/*
 * Finds the product cover, name, price, QR image and QR text views by id in the activity's layout
 * and assigns them to its fields. reset sets all five back to null.
 */
package game.spa.dev.ui.productdetail.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import game.spa.dev.R;

public class DigitalProductBuyAtShopActivity$$ViewInjector<T extends DigitalProductBuyAtShopActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout change that drops or retypes one of these views breaks creation of the screen.
    target.iVProductCover = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iVProductCover, "field 'iVProductCover'"), R.id.iVProductCover, "field 'iVProductCover'");
    target.tVProductName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tVProductName, "field 'tVProductName'"), R.id.tVProductName, "field 'tVProductName'");
    target.tVPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tVPrice, "field 'tVPrice'"), R.id.tVPrice, "field 'tVPrice'");
    target.iVQRCode = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iVQRCode, "field 'iVQRCode'"), R.id.iVQRCode, "field 'iVQRCode'");
    target.tVQRCode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tVQRCode, "field 'tVQRCode'"), R.id.tVQRCode, "field 'tVQRCode'");
  }

  @Override public void reset(T target) {
    target.iVProductCover = null;
    target.tVProductName = null;
    target.tVPrice = null;
    target.iVQRCode = null;
    target.tVQRCode = null;
  }
}
