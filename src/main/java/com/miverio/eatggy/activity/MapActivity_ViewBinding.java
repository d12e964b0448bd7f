/*
 * Connects eleven MapActivity fields to the map screen's views by id, and routes taps on
 * btn_location, txt_change and img_back to the activity's one onClick(View). Every lookup is
 * required, so a missing id or a view of a different type throws IllegalStateException naming the
 * field. The three tapped views are kept here so unbind() can detach their listeners, which hold
 * the activity, after nulling the eleven fields. A second unbind() throws.
 */
package com.miverio.eatggy.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

import com.miverio.eatggy.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  private View txtChangeView;
  private View imgBackView;
  private View btnLocationView;

  public MapActivity_ViewBinding(MapActivity target) {
    // Looks in the decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // The location button is bound first; if its id is missing, nothing else is bound.
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onClick'");
    target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", TextView.class);
    btnLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.locationMarker = Utils.findRequiredViewAsType(source, R.id.locationMarker, "field 'locationMarker'", LinearLayout.class);
    target.locationMarkertext = Utils.findRequiredViewAsType(source, R.id.locationMarkertext, "field 'locationMarkertext'", LinearLayout.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.txtSociety = Utils.findRequiredViewAsType(source, R.id.txt_society, "field 'txtSociety'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_change, "field 'txtChange' and method 'onClick'");
    target.txtChange = Utils.castView(view, R.id.txt_change, "field 'txtChange'", TextView.class);
    txtChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view must be the pulsator4droid PulsatorLayout, or the cast check throws.
    target.pulsator = Utils.findRequiredViewAsType(source, R.id.pulsator, "field 'pulsator'", PulsatorLayout.class);
    target.imageMarker = Utils.findRequiredViewAsType(source, R.id.imageMarker, "field 'imageMarker'", ImageView.class);
    // imgCurrentloc is checked as a TextView, so the layout's view under this id must be one, or a
    // subclass of it.
    target.imgCurrentloc = Utils.findRequiredViewAsType(source, R.id.imgCurrentloc, "field 'imgCurrentloc'", TextView.class);
    target.layoutMap = Utils.findRequiredViewAsType(source, R.id.layoutMap, "field 'layoutMap'", LinearLayout.class);
    // The id map_touch_layer is stored in the field frameLayout.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.map_touch_layer, "field 'frameLayout'", FrameLayout.class);
    // img_back has no field, so this reference is the only one unbind() has to its listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLocation = null;
    target.locationMarker = null;
    target.locationMarkertext = null;
    target.txtAddress = null;
    target.txtSociety = null;
    target.txtChange = null;
    target.pulsator = null;
    target.imageMarker = null;
    target.imgCurrentloc = null;
    target.layoutMap = null;
    target.frameLayout = null;

    // Removing each listener ends the listeners' hold on the activity before the references are
    // dropped.
    txtChangeView.setOnClickListener(null);
    txtChangeView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
  }
}
