/*
 * Tears down a running alert animation when clicked: it stops the map overlay's animation, sends
 * the shared map controller back to a stored point and zoom level, hides three layouts and
 * detaches itself from the close button. All of this state is captured at construction, while
 * AddAlert.mapController is read statically on each click.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.maps.GeoPoint;
import com.fenrinia.familysafety.ui.maputils.DrawAlertAnimation;

final class AddAlertCloseAnimationListener implements View.OnClickListener
{
  final AddAlert alert;
  final DrawAlertAnimation overlay;
  final GeoPoint point;
  final int zoom;
  final LinearLayout topLayout;
  final LinearLayout middleLayout;
  final LinearLayout bottomLayout;
  final Button closeButton;

  AddAlertCloseAnimationListener(AddAlert paramAddAlert, DrawAlertAnimation paramDrawAlertAnimation, GeoPoint paramGeoPoint, int paramInt, LinearLayout paramLinearLayout1, LinearLayout paramLinearLayout2, LinearLayout paramLinearLayout3, Button paramButton)
  {
    this.alert = paramAddAlert;
    this.overlay = paramDrawAlertAnimation;
    this.point = paramGeoPoint;
    this.zoom = paramInt;
    this.topLayout = paramLinearLayout1;
    this.middleLayout = paramLinearLayout2;
    this.bottomLayout = paramLinearLayout3;
    this.closeButton = paramButton;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.overlay.stopAnimation();
    // Restores the stored view: animateTo pans to the saved point, then setZoom applies the saved
    // zoom level.
    AddAlert.mapController.animateTo(this.point);
    AddAlert.mapController.setZoom(this.zoom);
    this.topLayout.setVisibility(View.GONE);
    this.middleLayout.setVisibility(View.GONE);
    this.bottomLayout.setVisibility(View.GONE);
    // Clearing the listener makes further taps on the close button do nothing until another
    // listener is attached.
    this.closeButton.setOnClickListener(null);
  }
}
