package com.fenrinia.familysafety.tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrinia.familysafety.ui.CustomViewPager;
import com.fenrinia.phoneLocator.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The tour as MainScreen's menu starts it: new Intent(this, Main.class). */
@RunWith(RobolectricTestRunner.class)
public class TourTest {

	/**
	 * The class MainScreen's menu starts after the tour, compared by name against the started
	 * intent's component.
	 */
	private static final String MAIN_SCREEN = "com.fenrinia.familysafety.ui.MainScreen";

	private Main tour;
	private CustomViewPager pager;
	private LinearLayout dots;

	@Before
	public void openTour() {
		// setup() runs create, start and resume, so the pager, dots and buttons exist before any
		// test.
		tour = Robolectric.buildActivity(Main.class).setup().get();
		pager = tour.findViewById(R.id.viewPager);
		dots = tour.findViewById(R.id.llControlSlides);
	}

	/**
	 * Reads a dot's fill colour. The selected dot is told apart from the others only by this
	 * colour.
	 */
	private int dotColor(int i) {
		return ((GradientDrawable) ((ImageView) dots.getChildAt(i)).getDrawable())
				.getColor().getDefaultColor();
	}

	/**
	 * The click's page change is only settled once the main looper has run, so every step idles
	 * it.
	 */
	private void next() {
		tour.findViewById(R.id.btnNextSlide).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String nextStartedClass() {
		return shadowOf(tour).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void opensOnFirstSlideWithElevenDots() {
		assertEquals(0, pager.getCurrentItem());
		// One dot per slide. Eleven slides means pages 0 to 10.
		assertEquals(11, dots.getChildCount());
		assertNotEquals(dotColor(0), dotColor(1));
		assertEquals(View.GONE, tour.findViewById(R.id.llBtnPrevSlide).getVisibility());
	}

	@Test
	public void nextMovesSelectedDotAndShowsPrevious() {
		int selected = dotColor(0);
		next();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(selected, dotColor(1));
		assertNotEquals(selected, dotColor(0));
		assertEquals(View.VISIBLE, tour.findViewById(R.id.llBtnPrevSlide).getVisibility());
	}

	@Test
	public void controlsFadeOutAndComeBackOnTouch() {
		next();
		View prev = tour.findViewById(R.id.llBtnPrevSlide);
		// Three seconds without a touch is enough for the controls to be hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.GONE, prev.getVisibility());

		// A single ACTION_DOWN anywhere on the screen shows them again, with no looper run needed.
		tour.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(View.VISIBLE, prev.getVisibility());
	}

	@Test
	public void leftTourStopsItsCountdownAndLetsGoOfItsViews() {
		// A tour of its own, so it can be destroyed while the shared one stays open.
		ActivityController<Main> left = Robolectric.buildActivity(Main.class).setup();
		left.get().findViewById(R.id.btnNextSlide).performClick();
		View prev = left.get().findViewById(R.id.llBtnPrevSlide);
		left.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Once destroyed, the pending countdown must not run and hide the button.
		assertEquals(View.VISIBLE, prev.getVisibility());
		// Main.pager is static and must be cleared on destroy.
		assertNull(Main.pager);
	}

	@Test
	public void lastSlideHidesNextAndItsButtonOpensMainScreen() {
		// Ten steps from slide 0 reach the last slide, index 10.
		for (int i = 0; i < 10; i++) next();
		assertEquals(10, pager.getCurrentItem());
		assertEquals(View.GONE, tour.findViewById(R.id.llBtnNextSlide).getVisibility());

		tour.findViewById(R.id.btnGoToFenriNia).performClick();
		assertEquals(MAIN_SCREEN, nextStartedClass());

		// Two slides back the pager drops End's view, which frees End's own background.
		View endRoot = tour.findViewById(R.id.rlTourEnd);
		tour.findViewById(R.id.btnPrevSlide).performClick();
		tour.findViewById(R.id.btnPrevSlide).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(endRoot.getBackground());
	}

	@Test
	public void skipOpensMainScreen() {
		tour.findViewById(R.id.btnSkipTour).performClick();
		assertEquals(MAIN_SCREEN, nextStartedClass());
	}
}
