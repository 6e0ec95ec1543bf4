/*
 * Activity hosting the feature tour: a pager of the fragment pages from TourPagerAdapter, a row of
 * page indicator dots, and overlay close, previous and next controls. Every touch passes through
 * updateControls, which fades the controls in on inner pages and restarts a ControlsHideTimer that
 * fades them out again. MainPageChangeListener keeps currentPage, the highlighted dot and the
 * arrow visibility in step with the pager. Several fields are static so helper classes can reach
 * them, so onCreate must assign them before any of those helpers run; closing or pressing back
 * opens the main screen in a cleared task.
 */
package com.fenrinia.familysafety.tour;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrinia.familysafety.ui.CustomViewPager;
import com.fenrinia.familysafety.ui.MainScreen;
import com.fenrinia.phoneLocator.R;

public class Main extends FragmentActivity {

	/**
	 * Static so the static page listeners can move the pager without an activity reference; set
	 * again on every onCreate and cleared when that screen is destroyed.
	 */
	static CustomViewPager pager;
	/**
	 * Static so onDestroy can release it; buildSlideIndicators reads its page count, so it must be
	 * set before that call.
	 */
	private static TourPagerAdapter pagerAdapter;
	/**
	 * Set to the newest tour activity in onCreate; helper classes use it to load animations and
	 * drawables and to build intents.
	 */
	static Context context;
	
	private Button prevButton;
	private Button nextButton;
	
	/**
	 * Package-private so ControlsHideTimer, its animation listener and MainPageChangeListener can
	 * show and hide these groups.
	 */
	LinearLayout closeControls;
	LinearLayout prevControls;
	LinearLayout nextControls;
	static LinearLayout slideIndicators;
	
	/**
	 * pageCount comes from the adapter; currentPage and previousPage stay 0 until the first page
	 * change, which matches the pager opening on item 0.
	 */
	int pageCount;
	int currentPage;
	int previousPage;
	/**
	 * Null fadeAnimation means the controls are not faded in, so updateControls fades them in
	 * again; ControlsHideTimer resets both fields when it fires.
	 */
	CountDownTimer hideTimer = null;
	Animation fadeAnimation = null;
	
	/**
	 * Converts 14 dp to whole pixels for the screen density, e.g. a density of 2.0 gives 28 px;
	 * the cast drops any fraction.
	 */
	private int getIndicatorSize() {
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 
				14, getResources().getDisplayMetrics());
	}
	
	/**
	 * Adds one ImageView per adapter page to the indicator row, marking the first as selected
	 * because the pager opens on page 0. Each dot is square and followed by an equal gap except
	 * the last, so 11 pages at 28 px give 11 dots and 10 gaps.
	 */
	private void buildSlideIndicators() {
		pageCount = pagerAdapter.getCount();
		int imageSize = getIndicatorSize();
		int margin = getIndicatorSize();
		
		for (int i = 1; i <= pageCount; i++) {
			ImageView indicator = new ImageView(context);
			if (i == 1) indicator.setImageDrawable(
					context.getResources().getDrawable(R.drawable.tour_control_slide_selected)
					);
			else indicator.setImageDrawable(
					context.getResources().getDrawable(R.drawable.tour_control_slide_normal)
					);
			if (i == pageCount) {
				LinearLayout.LayoutParams pms = 
						new LinearLayout.LayoutParams(
								imageSize, 
								imageSize
								);
				pms.setMargins(0, 0, 0, 0);
				indicator.setLayoutParams(pms);
			} else {
				LinearLayout.LayoutParams pms = 
						new LinearLayout.LayoutParams(
								imageSize, 
								imageSize
								);
				pms.setMargins(0, 0, margin, 0);
				indicator.setLayoutParams(pms);
			}
			
			slideIndicators.addView(indicator);
		}
	}
	
	// Shows the slide controls on inner pages and restarts the timer that hides them again.
	public final void updateControls() {
		// On a one-page tour, page 0 fails this test and the last-page branch handles it. On the
		// first or last page only the matching arrow is hidden, and a pending countdown is
		// cancelled so the controls stay visible.
		if (currentPage != 0 && currentPage != pageCount - 1) {
			if (fadeAnimation == null) {
				fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_zoom_map);
				closeControls.setVisibility(View.VISIBLE);
				slideIndicators.setVisibility(View.VISIBLE);
				prevControls.setVisibility(View.VISIBLE);
				nextControls.setVisibility(View.VISIBLE);
				closeControls.startAnimation(fadeAnimation);
				prevControls.startAnimation(fadeAnimation);
				nextControls.startAnimation(fadeAnimation);
				slideIndicators.startAnimation(fadeAnimation);
			}
			
			// Replacing the timer on every call pushes the hide back to a full two seconds after
			// the latest touch.
			if (hideTimer != null) hideTimer.cancel();
			
			hideTimer = new ControlsHideTimer(this);
			hideTimer.start();
		} else if (currentPage == pageCount - 1) {
			nextControls.setVisibility(View.GONE);
			if (hideTimer != null) hideTimer.cancel();
		} else if (currentPage == 0) {
			prevControls.setVisibility(View.GONE);
			if (hideTimer != null) hideTimer.cancel();
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Runs before the event is delivered, so any touch, including a swipe on the pager,
		// refreshes the controls.
		updateControls();
		return super.dispatchTouchEvent(event);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Assigned first because the indicator builder and the helper classes read this static
		// context.
		context = this;
		
// Must precede setContentView, because the platform rejects window feature requests once content
// has been set.
this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.tour_page);
			
		// The adapter must exist before buildSlideIndicators reads its count.
		pagerAdapter = new TourPagerAdapter(this, this);
        pager = (CustomViewPager)findViewById(R.id.viewPager);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        
        closeControls = (LinearLayout) findViewById(R.id.llControlClose);
        prevControls = (LinearLayout) findViewById(R.id.llBtnPrevSlide);
        nextControls = (LinearLayout) findViewById(R.id.llBtnNextSlide);
        prevButton = (Button) findViewById(R.id.btnPrevSlide);
        nextButton = (Button) findViewById(R.id.btnNextSlide);
        slideIndicators = (LinearLayout) findViewById(R.id.llControlSlides);
        
        // Dots are built before the page listener is attached, because onPageSelected indexes into
        // this row by page number.
        buildSlideIndicators();
        pager.setOnPageChangeListener(new MainPageChangeListener(this));
        
        // The container layouts and the buttons inside them share listeners, so a tap on either
        // one moves the pager.
        closeControls.setOnClickListener(closeListener);
        prevControls.setOnClickListener(prevListener);
        nextControls.setOnClickListener(nextListener);
        prevButton.setOnClickListener(prevListener);
        nextButton.setOnClickListener(nextListener);
        
	}
	
	/**
	 * Created during field initialisation, which runs before onCreate, so they exist when they are
	 * registered; the two static ones need Main.pager to be set by onCreate.
	 */
	public View.OnClickListener closeListener = new CloseClickListener(this);
	public View.OnClickListener prevListener = new PrevButtonClickListener(this);
	public View.OnClickListener nextListener = new NextButtonClickListener(this);
	public static View.OnClickListener prevPageListener = new StaticPrevClickListener(); 
	public static View.OnClickListener nextPageListener = new StaticNextClickListener();
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The hide countdown and the static references end with this screen, unless a newer one
		// holds them.
		if (hideTimer != null) hideTimer.cancel();
		if (context == this) {
			context = null;
			pager = null;
			pagerAdapter = null;
			slideIndicators = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Consumes the first back press and starts tracking it so onKeyUp can act on the release;
	    // repeats from a held key go to the superclass.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	        event.startTracking();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    // Acts only on a tracked, uncancelled back release, replacing the default finish with a
	    // jump to the main screen in a fresh task.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
	        Intent mApp = new Intent(context, MainScreen.class);
    	    mApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	    mApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	    mApp.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
    	    mApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    	    startActivity(mApp);
	        return true;
	    }
	    return super.onKeyUp(keyCode, event);
	}
}
