/*
 * Lets the user outline an alert area by adding points on a map, closes the outline once the
 * newest segment crosses an earlier one, and passes the polygon to the info screen for saving.
 * Most state is static: the point list, overlays, buttons and the activity context. The static
 * helpers therefore work only after onCreate has stored them, and onCreate resets the drawing
 * fields because they outlive each activity instance. Each point passed to addGeoPoint goes
 * through tryAddRoute, which trims the list into a closed loop, and then the overlays and button
 * states are rebuilt. Leaving asks to save whenever there are edits or a closed outline.
 */
package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Projection;
import com.brarinix.fenrinia.api.alert.AlertStore;
import com.brarinix.fenrinia.api.alert.AlertStoreFactory;
import com.brarinix.fenrinia.api.store.Alert;
import com.brarinix.fenrinia.api.util.CommonUtils;
import com.fenrinia.familysafety.base.UserRegistrar;
import com.fenrinia.familysafety.ui.maputils.DrawAlertAnimation;
import com.fenrinia.familysafety.ui.maputils.MapTapOverlay;
import com.fenrinia.familysafety.ui.maputils.PathOverlay;
import com.fenrinia.phoneLocator.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yuku.ambilwarna.AmbilWarnaDialog;

public class AddAlert extends MapActivity{
	private AlertStore alertStore;

	private UserRegistrar registrar;
	
	/**
	 * Shared by every static helper; set in onCreate, so calling those helpers earlier fails on
	 * null.
	 */
	private static MapView mapView = null;
	/**
	 * Filled only when the activity is opened with an "id" extra; it is read once in onCreate to
	 * restore the color and points.
	 */
	private Alert loadedAlert = null;

	private static MapTapOverlay planOverlay;
	private static MapTapOverlay routeOverlay;
	/**
	 * Reassigned from mapView.getOverlays() before each use, so it always refers to the live
	 * overlay list of the current map.
	 */
	private static List overlays = null;	
	// used to plot alert lines
	private static PathOverlay alertPathOverlay;
	private static PathOverlay guidePathOverlay;	

	/**
	 * The activity itself, stored statically so that static methods can build intents, dialogs and
	 * overlays.
	 */
	static Context context;
	public static MapController mapController;
	public static Projection projection;
	/**
	 * True once tryAddRoute has closed the outline; confirmExit uses it to offer saving even when
	 * hasChanges is false.
	 */
	static boolean routeFound = false;
	/**
	 * Alpha value handed to every PathOverlay and to the intro animation for the polygon fill.
	 */
	private static int fillAlpha = 90;

	// keeping tracks of changes
	static boolean hasChanges = false;
	/**
	 * Store id of the alert being edited, or null for a new one; hasChanges is set only while this
	 * is non-null.
	 */
	private static Long savedId = null;
	/**
	 * ARGB color of the outline, sent to the info screen as an "rgb(r, g, b)" string.
	 */
	static int alertColor = Color.BLACK;
	private static String alertUid = null;

	/**
	 * Outline vertices in microdegrees, in drawing order; after a close the first and last entries
	 * are the same intersection point.
	 */
	private static List<GeoPoint> geoPoints = new ArrayList<GeoPoint>();

	private static Button backButton;
	private static ImageView questionImage;
	private static ImageButton addInfoButton;
	private static ImageButton cleanButton;
	private static ImageButton saveButton;
	static ImageButton drawButton;
	static ImageButton colorButton;
	
	SharedPreferences alertPrefs;
	
	private View.OnClickListener drawClickListener = new AddAlertDrawClickListener(this);
	
	private View.OnClickListener backClickListener = new AddAlertBackClickListener(this);
	private View.OnClickListener questionClickListener = new AddAlertHelpClickListener(this);
	public View.OnClickListener cleanClickListener = new AddAlertCleanClickListener(this);
	/**
	 * The save button and the info button share the same listener type, so both open the info
	 * screen.
	 */
	public View.OnClickListener saveClickListener = new AddAlertOpenInfoClickListener(this);
	
	
	private View.OnClickListener addInfoClickListener = new AddAlertOpenInfoClickListener(this);
	private View.OnClickListener colorClickListener = new AddAlertSelectListener(this);
	
	
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	/**
	 * Packs the outline for the info screen: the points as a JSON string, the color as text and,
	 * when editing, the saved id under both "id" and "alertSavedId".
	 */
	public static void openAlertInfo() {
		Intent i = new Intent(context, com.fenrinia.familysafety.ui.AddAlertInfo.class);
		if (savedId != null) {
			i.putExtra("id", savedId);
		}
		if (alertUid != null) {
			i.putExtra("alertId", alertUid);
		} 
		String geoPoints = geoPointsToJson().toString();
		// Builds the color text from its channels. For example, Color.BLACK gives "rgb(0, 0, 0)".
		String alertColor = "rgb("+Color.red(AddAlert.alertColor)+", "+Color.green(AddAlert.alertColor)+", "+Color.blue(AddAlert.alertColor)+")";
		i.putExtra("alertGeoPoints", geoPoints);
		i.putExtra("alertColor", alertColor);
		if (savedId != null) {
			i.putExtra("alertSavedId", savedId);
		}
		context.startActivity(i);
	}

	/**
	 * Appends one vertex, keeps drawing mode on and tries to close the outline. On success it
	 * switches to the finished view and enables color, save and info.
	 */
	public static void addGeoPoint(int lat, int lng) {
		geoPoints.add(new GeoPoint(lat, lng));
		updateButtons(false, false, true, false);
		drawButton.setSelected(true);
		
		routeFound = tryAddRoute();
		
		if (routeFound) {
			// Both branches first drop the current path overlay, so the stale path is never drawn
			// twice.
			refreshOverlays(true, false);
			refreshOverlays(false, true);
			updateButtons(true, true, true, true);
			drawButton.setSelected(false);
			if (savedId!=null) {
				// A brand-new outline is not flagged here; routeFound alone triggers the save
				// prompt for it.
				hasChanges = true;
			}
		} else {
			refreshOverlays(true, false);
			refreshOverlays(false, false);
		}
	}

	/**
	 * Three modes, chosen by flag priority. removePlan only removes the path overlay. removeRoute
	 * wipes every overlay and adds the guide path, the alert path and a route tap overlay, in that
	 * order. Neither flag adds a fresh path overlay built from the current points.
	 */
	private static void refreshOverlays(boolean removePlan, boolean removeRoute) {
		overlays = mapView.getOverlays();
		
		if (removePlan) {
			if (overlays.contains(alertPathOverlay)) 
				overlays.remove(alertPathOverlay);
		} else if (removeRoute) {
			overlays.clear();
			// Both overlays are built from the same geoPoints list and color; they differ only in
			// their boolean options.
			alertPathOverlay = new PathOverlay(AddAlert.context, geoPoints, alertColor, fillAlpha, true, false, false);
			guidePathOverlay = new PathOverlay(AddAlert.context, geoPoints, alertColor, fillAlpha, false, false, false);
			
			overlays.add(guidePathOverlay);
			overlays.add(alertPathOverlay);
			addRouteOverlay();	
		} else {
			alertPathOverlay = new PathOverlay(AddAlert.context, geoPoints, alertColor, fillAlpha, false, true, true);	
			overlays.add(alertPathOverlay);
		}
	}

	/**
	 * The draw button is always disabled here, and back and help are always enabled, whatever the
	 * flags.
	 */
	static void updateButtons(boolean colorEnabled, boolean saveEnabled, boolean cleanEnabled, boolean
			addInfoEnabled) {
		drawButton.setEnabled(false);
		
		if (colorEnabled) {
			colorButton.setEnabled(true);
		} else {
			colorButton.setEnabled(false);
		}
		if (saveEnabled) {
			saveButton.setEnabled(true);
		} else {
			saveButton.setEnabled(false);
		}
		if (cleanEnabled) {
			cleanButton.setEnabled(true);
		} else {
			cleanButton.setEnabled(false);
		}
		if (addInfoEnabled) {
			addInfoButton.setEnabled(true);
		} else {
			addInfoButton.setEnabled(false);
		}		
		backButton.setEnabled(true);
		questionImage.setEnabled(true);
	}
	
	/**
	 * Fits the map to the bounding box of the points in microdegrees and then pans to its center.
	 * For example, latitudes 100 and 300 give a span of 200 and a center of 200.
	 */
	private static void zoomToPoints(List<GeoPoint> points) {
		int minLat = Integer.MAX_VALUE; 
		int minLng = Integer.MAX_VALUE;
		int maxLat = Integer.MIN_VALUE; 
		int maxLng = Integer.MIN_VALUE;
		
		for(GeoPoint geoPoint: points) {
			minLat = Math.min(geoPoint.getLatitudeE6(), minLat);
			minLng = Math.min(geoPoint.getLongitudeE6(), minLng);
			maxLat = Math.max(geoPoint.getLatitudeE6(), maxLat);
			maxLng = Math.max(geoPoint.getLongitudeE6(), maxLng);		
		}
		MapController mapCtrl = mapView.getController();
	
		mapCtrl.zoomToSpan(Math.abs(minLat - maxLat), Math.abs(minLng - maxLng));
		mapCtrl.animateTo(new GeoPoint((maxLat + minLat)/2, (maxLng + minLng)/2 ));		
	}

	/**
	 * Returns true and rewrites geoPoints into a closed loop when the newest segment, stretched
	 * forward by half its length, crosses an earlier one. Fewer than four points never close.
	 */
	private static boolean tryAddRoute() {
		Map<String, Integer> newSegment = new HashMap<String, Integer>();
		Map<String, Integer> lastSegment = null;
		
		final int pointCount = geoPoints.size();
		boolean addedRoute = false;
		
		// Needs four or more points, because the segment next to the newest one shares a vertex
		// with it and is never tested.
		if (pointCount > 3) {
			// setup the last segment
			newSegment.put("x0", geoPoints.get(geoPoints.size() - 2).getLatitudeE6());
			newSegment.put("y0", geoPoints.get(geoPoints.size() - 2).getLongitudeE6());
			newSegment.put("x1", geoPoints.get(geoPoints.size() - 1).getLatitudeE6());
			newSegment.put("y1", geoPoints.get(geoPoints.size() - 1).getLongitudeE6());
			logSegment(newSegment);
						
			if (!hasCompleteCoords(newSegment)) {
				newSegment = null;
			} else {
				final float x0 = newSegment.get("x0");
				final float x1 = newSegment.get("x1");
				final float y0 = newSegment.get("y0");
				final float y1 = newSegment.get("y1");				
				// Stretches the newest segment past its end point by 50%. For example, x0=0 and
				// x1=100 become x1=150, so a near miss still counts as a crossing.
				newSegment.put("x1", (int) (x1 + ((x1 - x0) * 0.5f)));
				newSegment.put("y1",  (int) (y1 + ((y1 - y0) * 0.5f)));
			}
			lastSegment = newSegment;
			logSegment(lastSegment);
			
			// Walks the older segments from newest to oldest. Segment idx runs from point idx-1 to
			// point idx, and idx starts at pointCount-3, which skips the adjacent segment.
			for (int idxPointStart = pointCount - 3; idxPointStart > 0; idxPointStart--) {
				newSegment = new HashMap<String, Integer>();
				newSegment.put("x0", geoPoints.get(idxPointStart - 1).getLatitudeE6());
				newSegment.put("y0", geoPoints.get(idxPointStart - 1).getLongitudeE6());
				newSegment.put("x1", geoPoints.get(idxPointStart).getLatitudeE6());
				newSegment.put("y1", geoPoints.get(idxPointStart).getLongitudeE6());		
				logSegment(newSegment);
				
				// Only the very first segment is stretched, and backward past point 0. With p0=100
				// and p1=200 the start becomes 100 + (100-200)*0.5 = 50.
				if (idxPointStart == 1) {
															
					if (!hasCompleteCoords(newSegment)) {
						newSegment = null;
					} else {
						final float x0 = newSegment.get("x1");
						final float x1 = newSegment.get("x0");
						final float y0 = newSegment.get("y1");
						final float y1 = newSegment.get("y0");		
						newSegment.put("x0", (int) (x1 + ((x1 - x0) * 0.5f)));		
						newSegment.put("y0", (int) (y1 + ((y1 - y0) * 0.5f)));				
					}
					logSegment(newSegment);
				}

				// Returns null when the segments do not cross; otherwise a map with "x" (latitude)
				// and "y" (longitude) of the crossing.
				Map<String, Integer> intersection = CommonUtils.intersect(newSegment, lastSegment);

				if (intersection == null) {
					continue;
				} else {
					// Removes the last point and every point before idx, then puts the crossing at
					// both ends. With p0..p4 and a hit on p1-p2, the list becomes [I, p2, p3, I].
					List<GeoPoint> pointsToRemove = new ArrayList<GeoPoint>();
					pointsToRemove.add(geoPoints.get(pointCount - 1));
					for (int i = idxPointStart -1 ; i >= 0; i--) {
						pointsToRemove.add(geoPoints.get(i));
					}
					geoPoints.add(0, new GeoPoint(intersection.get("x"), intersection.get("y")));
					// removeAll matches by equals, so any kept vertex equal to a removed one is
					// dropped as well.
					geoPoints.removeAll(pointsToRemove);
					geoPoints.add(new GeoPoint(intersection.get("x"), intersection.get("y")));
					addedRoute = true;
					break;
				}
			}
		}
		return addedRoute;
	}

	/**
	 * False for null and for any missing or null coordinate. tryAddRoute sets a segment to null
	 * when it is incomplete.
	 */
	private static boolean hasCompleteCoords(Map<String, Integer> segment) {
		if (segment == null) return false;
		return (segment.containsKey("x0") && segment.containsKey("x1") && 
				segment.containsKey("y0") && segment.containsKey("y1")) &&
				(segment.get("x0") != null && segment.get("x1") != null &&
				segment.get("y0") != null && segment.get("y1") != null);
	}

	/**
	 * Confirming goes to AlertConfirmListener and declining to AddAlertCleanCancelListener, both
	 * given this activity.
	 */
	static void showCleanDialog(AddAlert alert) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.do_you_want_clean_alert);
		builder.setPositiveButton(alert.getString(R.string.yes), new AlertConfirmListener(alert));
		builder.setNegativeButton(alert.getString(R.string.no), new AddAlertCleanCancelListener(alert));
		builder.create().show();
	}

	private static void logSegment(Map<String, Integer> segment) {
		if (hasCompleteCoords(segment)) {
			String segmStr = "("+segment.get("x0")+";"+segment.get("y0")+");"+
					"("+segment.get("x1")+";"+segment.get("y1")+")";
		}
	}

	/**
	 * Opens the picker preset to the current alertColor; the chosen color is handled by
	 * AddAlertColorListener.
	 */
	static void showColorPicker(AddAlert alert) {
		new AmbilWarnaDialog(context, alertColor, new AddAlertColorListener(alert)).show();
	}

	/**
	 * Returns an empty array unless there are more than three points. Each coordinate is written
	 * as a degree string; for example, 40691631 becomes "40.691631". Points that fail to serialize
	 * are skipped.
	 */
	public static JSONArray geoPointsToJson() {
		final JSONArray points = new JSONArray();
		
		final int size = geoPoints.size();
		if  (size > 3) {
			for (int i = 0; i < size; i++) {
				JSONObject coord = new JSONObject();
				try {
					coord.put("lat", "" + geoPoints.get(i).getLatitudeE6() / 1E6);
					coord.put("lon", "" + geoPoints.get(i).getLongitudeE6() / 1E6);
					points.put(coord);
				} catch (JSONException je) {
				}
			}
		}
		return points;
	}

	// drops the drawn alert and starts drawing again
	static void resetAlert() {
		updateButtons(false, false, false, false);
		drawButton.setSelected(true);
		clearGeoPoints();
		clearOverlays();
		addPlanOverlay();
		routeFound = false;
	}

	static void redrawAlertOverlays() {
		refreshOverlays(false, true);
	}

	/**
	 * Always returns true, so it can serve directly as a handler result.
	 */
	static boolean markChanged() {
		hasChanges = true;
		return true;
	}

	static void addPlanOverlay() {
		overlays = mapView.getOverlays();
		planOverlay = new MapTapOverlay(false);
		overlays.add(planOverlay);
	}

	static void addRouteOverlay() {
		overlays = mapView.getOverlays();
		routeOverlay = new MapTapOverlay(true);
		overlays.add(routeOverlay);
	}

	static void clearGeoPoints() {
		geoPoints.clear();
	}

	static void clearOverlays() {
		overlays = mapView.getOverlays();
		overlays.clear();
	}
	/**
	 * Finishes straight away only when nothing was edited and no outline is closed; otherwise it
	 * asks whether to save.
	 */
	final void confirmExit() { 
		if (hasChanges) {
			showSaveDialog();
		} else if (routeFound) {
			showSaveDialog();
		} else {
			finish();
		}
	}

	private void showSaveDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.do_you_want_saving_alert)
		.setPositiveButton(getString(R.string.yes), new AddAlertConfirmListener(this))
		.setNegativeButton(getString(R.string.no), new AddAlertDiscardListener(this));
		builder.create().show();
	}
	
	public final void showHelpDialog() {
		final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustomZM);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.add_alert_help);       
		dialog.setCanceledOnTouchOutside(true);
	
		Button showAnimation = (Button) dialog.findViewById(R.id.btnShowAnimation);
		Button close = (Button) dialog.findViewById(R.id.btnClose);		
		
		showAnimation.setOnClickListener(new AddAlertShowAnimationListener(this, dialog));
		close.setOnClickListener(new DismissDialogClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * The selected state acts as a guard, so repeated calls never stack more than one plan
	 * overlay.
	 */
	static void startDrawing() {
		if (!drawButton.isSelected()) {
			updateButtons(false, false, false, false);
			drawButton.setSelected(true);
			addPlanOverlay();
		}
	}
	
	/**
	 * Plays a demo of drawing an outline on a fixed path. The map center and zoom are captured
	 * before zoomToPoints moves the map, so the close listener can restore the user's view.
	 */
	public final void showIntroAnimation() {
		final LinearLayout llCloseAnimation = (LinearLayout) findViewById(R.id.llCloseAnimation);
		final LinearLayout llBgAnimationTopPanel = (LinearLayout) findViewById(R.id.llBgAnimationTop);
		final LinearLayout llBgAnimationHeaderPanel = (LinearLayout) findViewById(R.id.llBgAnimationHeader);
		final Button showAnimationBack = (Button) findViewById(R.id.btnCloseAnimation);
		final CheckBox alwaysSkipAnimation = (CheckBox) findViewById(R.id.cbAlwaysSkipAni);
		// This is the same preference file and key that onCreate reads to decide whether to play
		// the animation.
		alertPrefs = getSharedPreferences("alertsPref", MODE_PRIVATE);

        // Set a listener to get called when the check box changes state
		alwaysSkipAnimation.setOnCheckedChangeListener(new AddAlertAnimationCheckListener(this, alwaysSkipAnimation));
		if (alertPrefs.getBoolean("alwaysSkipAnimation", false)) {
			alwaysSkipAnimation.setChecked(true);
		} else {
			alwaysSkipAnimation.setChecked(false);
		}

		llCloseAnimation.setVisibility(View.VISIBLE);
		llBgAnimationTopPanel.setVisibility(View.VISIBLE);
		llBgAnimationHeaderPanel.setVisibility(View.VISIBLE);
		
		projection = mapView.getProjection();
		overlays = mapView.getOverlays();
		mapController = mapView.getController();
		
		// Converts the pixel at the middle of the map view into coordinates to get the current
		// center.
		final GeoPoint mapCenter = projection.fromPixels(mapView.getWidth()/2, mapView.getHeight()/2);
		final int mapZoomLevel = mapView.getZoomLevel();
		
		List<GeoPoint> pathPoints = new ArrayList<GeoPoint>();		
		pathPoints.add(new GeoPoint(40691631,-74047768));
		pathPoints.add(new GeoPoint(40690069,-74047243));
		pathPoints.add(new GeoPoint(40689337,-74046545));
		pathPoints.add(new GeoPoint(40688695,-74045259));
		pathPoints.add(new GeoPoint(40688224,-74044261));
		pathPoints.add(new GeoPoint(40688663,-74043370));
		pathPoints.add(new GeoPoint(40689442,-74043231));
		pathPoints.add(new GeoPoint(40690207,-74043907));
		pathPoints.add(new GeoPoint(40690630,-74044679));
		pathPoints.add(new GeoPoint(40690988,-74045547));
		pathPoints.add(new GeoPoint(40691240,-74046019));
		pathPoints.add(new GeoPoint(40691064,-74048120));
		
		GeoPoint mapAnimationCenter = new GeoPoint(40690982, -74047555);
		zoomToPoints(pathPoints);
		
		DrawAlertAnimation drawAlertAnimation = new DrawAlertAnimation(context, mapView, pathPoints, mapAnimationCenter, alertColor, fillAlpha);
		drawAlertAnimation.startAnimation();
		
		showAnimationBack.setOnClickListener(new AddAlertCloseAnimationListener(this, drawAlertAnimation,
				mapCenter, mapZoomLevel, llCloseAnimation, llBgAnimationTopPanel, llBgAnimationHeaderPanel, showAnimationBack));
	}
	
	/**
	 * Overriden methods
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_alert);
		// Must be set before anything below, since the store, registrar and all static helpers use
		// it.
		context = this;
		
		mapView = (MapView) findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);

		backButton = (Button) findViewById(R.id.btnBack);
		backButton.setOnClickListener(backClickListener);
		
		questionImage = (ImageView) findViewById(R.id.ivQuestion);
		questionImage.setOnClickListener(questionClickListener);
		
		addInfoButton = (ImageButton) findViewById(R.id.btnAddAlertInfo);
		addInfoButton.setOnClickListener(addInfoClickListener);
		
		colorButton = (ImageButton) findViewById(R.id.ibPickAColor);
		colorButton.setOnClickListener(colorClickListener);
		
		cleanButton = (ImageButton) findViewById(R.id.ibCleanAlert);
		cleanButton.setOnClickListener(cleanClickListener);
		
		saveButton = (ImageButton) findViewById(R.id.ibSaveAlert);
		saveButton.setOnClickListener(saveClickListener);
		
		drawButton = (ImageButton) findViewById(R.id.ibDrawAlert);
		drawButton.setOnClickListener(drawClickListener);
						
		alertStore = AlertStoreFactory.create(context);
		registrar = new UserRegistrar(context);

		// Static state survives from the previous instance, so the points, overlays, id, color and
		// flags are reset before loading.
		clearGeoPoints();
		clearOverlays();

		savedId = null;
		alertUid = null;
		alertColor = Color.BLACK;
		hasChanges = false;
		routeFound = false;

		final Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("id")) {				
			// An "id" extra means editing a stored alert. Its points are stored in degrees and
			// converted back to microdegrees by multiplying by 1E6 and truncating.
			savedId = bundle.getLong("id");
			alertUid = bundle.getString("alertId");
			
			loadedAlert = alertStore.getById(savedId);
			
			alertColor	= CommonUtils.parseRgb(loadedAlert.getColor());
			
			geoPoints.clear();
			JSONArray pts = loadedAlert.getPoints();
			int count = pts.length();
			for (int i = 0; i<count; i++) {
				try {
					JSONObject geoPoint = (JSONObject) pts.get(i);
					double lat = geoPoint.getDouble("lat");
					double lng = geoPoint.getDouble("lon");
					geoPoints.add(new GeoPoint((int)(lat*1E6), (int)(lng*1E6)));
				} catch (Exception ex) {
				}
			}
			
			// The loaded outline is treated as finished: the full overlay set is drawn, all
			// actions are enabled and the map is fitted to it.
			refreshOverlays(false, true);
			updateButtons(true, true, true, true);
			zoomToPoints(geoPoints);
		} else {
			startDrawing();
		}	

		// skip the intro animation when the user chose so
		SharedPreferences sp = context.getSharedPreferences("alertsPref", Context.MODE_PRIVATE);
		boolean skipAnimation = sp.getBoolean("alwaysSkipAnimation", false);
		
		if (!skipAnimation){
			showIntroAnimation();
		}
		
		// ad banner visibility
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rlAdmob);
		// The banner container is optional in the layout, so it is null-checked before its
		// visibility is set.
		if (UserRegistrar.needsPaywall()){
			if (rl!=null)
				rl.setVisibility(View.VISIBLE);
		} else {
			if (rl!=null)
				rl.setVisibility(View.GONE);
		}	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean keyConsumed;
	
		// Only the first press of back is tracked and consumed, which keeps the default back
		// behavior from finishing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			event.startTracking();
			keyConsumed = true;
		} else {
			keyConsumed = super.onKeyDown(keyCode, event);
		}
		return keyConsumed;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean keyConsumed;
		
		// Acts only on a tracked, uncanceled release, so a press that began elsewhere or was
		// canceled does not trigger the exit prompt.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
			confirmExit();
			keyConsumed = true;
		} else {
			keyConsumed = super.onKeyUp(keyCode, event);
		}
		return keyConsumed;
	}
}
