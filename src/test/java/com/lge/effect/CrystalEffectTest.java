/*
 * Drives the crystal unlock page under Robolectric: startLockscreen builds the lockscreen
 * activity, finds the LockScreenEffectView among the window manager's views and the decor view,
 * and brings its renderer up on a 480 by 800 surface. Each test then sends synthetic touches to
 * the page's touch target and checks unlocking, vibration, sound, the guide text, teardown or the
 * image refresh through the drag layer, Robolectric shadows and reflection. Tests that depend on a
 * setting commit it to the "config" preferences before calling startLockscreen. Renderer work is
 * done by calling the renderer directly and polling with waitFor while the main looper idles.
 */
package com.lge.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lge.crystal.CrystalRenderer;
import com.lge.widget.LockDragLayerEffect;
import com.zalvabex.common.ShortcutWidget;
import com.zalvotix.lockscreen.optimus.common.IdResources;
import com.zalvotix.lockscreen.optimus.crystal.CrystalKeyguardActivity;
import com.zalvotix.lockscreen.optimus.crystal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The crystal unlock page as the lockscreen activity builds it: drag, sound, vibration, touch guide and
 * the renderer's frames.
 */
@RunWith(RobolectricTestRunner.class)
public class CrystalEffectTest {
	/**
	 * Replaced on each startLockscreen call; kept so a test can drive the lifecycle later, as the
	 * pause and resume in lockscreenShownRetakesTheCrystalImage does.
	 */
	private ActivityController<CrystalKeyguardActivity> controller;
	/**
	 * Activity of the latest controller; findPage and the vibrator and finishing checks read it.
	 */
	private Activity activity;

	/**
	 * commit() is used on this file so each value is written synchronously before the activity is
	 * started.
	 */
	private SharedPreferences config() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/** Starts the lockscreen activity and returns its crystal page, with the surface up and the image set. */
	private LockScreenEffectView startLockscreen() {
		// setup() runs create, start, post-create, resume and visible, so views are attached
		// before the page search.
		controller = Robolectric.buildActivity(CrystalKeyguardActivity.class).setup();
		activity = controller.get();
		// Runs main-thread work posted during setup, so views added to the window manager later
		// are present when the page is searched for.
		shadowOf(Looper.getMainLooper()).idle();
		LockScreenEffectView page = findPage();
		assertNotNull("crystal page on the lockscreen", page);
		CrystalRenderer renderer = renderer(page);
		// Surface callbacks are called by hand with a null GL and config, at the same 480 by 800
		// size the page is measured and laid out at below.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 480, 800);
		// Exact specs force the page to the size the renderer was told, giving the page and its
		// drag layer real bounds before the drags.
		page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		page.layout(0, 0, 480, 800);
		// One draw into an offscreen ARGB bitmap, then an idle so any work it posts runs before
		// the readiness check.
		page.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
		shadowOf(Looper.getMainLooper()).idle();
		// Fails here when the renderer has no image, so later assertions are not failing because
		// of setup.
		assertTrue("crystal image set", renderer.isReady());
		return page;
	}

	private LockScreenEffectView findPage() {
		// Candidates are every view added through the window manager, with the activity's decor
		// view appended last.
		List<View> roots = new ArrayList<>();
		WindowManager wm = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		// Shadow.extract reaches Robolectric's record of the views added to the window manager.
		roots.addAll(((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews());
		roots.add(activity.getWindow().getDecorView());
		// The newest window first: a test may start the lockscreen twice.
		java.util.Collections.reverse(roots);
		// The first root, in reversed order, that contains a page wins; null when none does, which
		// startLockscreen turns into an assertion failure.
		for (View root : roots) {
			LockScreenEffectView page = find(root);
			if (page != null) {
				return page;
			}
		}
		return null;
	}

	/**
	 * Depth-first, pre-order search: the view itself first, then each child in index order; a leaf
	 * that is not a LockScreenEffectView gives null.
	 */
	private static LockScreenEffectView find(View view) {
		if (view instanceof LockScreenEffectView) {
			return (LockScreenEffectView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				LockScreenEffectView page = find(group.getChildAt(i));
				if (page != null) {
					return page;
				}
			}
		}
		return null;
	}

	/**
	 * The cast assumes the effect's renderer is a CrystalRenderer; any other renderer throws
	 * ClassCastException.
	 */
	private static CrystalRenderer renderer(LockScreenEffectView page) {
		return (CrystalRenderer) page.crystalEffect.getRenderer();
	}

	/** Sends a straight drag of the given length to the view that takes the page's touches. */
	private static void drag(LockScreenEffectView page, float length) {
		// The touches go to the parent of the effect's own view, not to the page.
		drag((View) page.crystalEffect.getView().getParent(), length);
	}

	/**
	 * Three events on the line y = 300 from x = 100, all sharing downTime t so they form one
	 * gesture: down at t, move to half the length at t+20, up at the full length at t+40. For
	 * length 120 the move is at x 160 and the up at x 220.
	 */
	private static void drag(View target, float length) {
		long t = SystemClock.uptimeMillis();
		target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		target.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100 + length / 2, 300, 0));
		target.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100 + length, 300, 0));
	}

	/**
	 * Looks only at fields declared on the runtime class of owner; an inherited field is not found
	 * and raises NoSuchFieldException.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	private static SoundPool soundPool(LockScreenEffectView page) throws Exception {
		// Two reflective hops, the renderer's mSoundPlayer and then its soundPool; gives null when
		// that field is null, which the teardown test asserts.
		return (SoundPool) field(field(renderer(page), "mSoundPlayer"), "soundPool");
	}

	/** Waits for work queued on the GL thread, letting the main looper run meanwhile. */
	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 100 polls with 20 ms sleeps, about two seconds, idling the main looper after
		// each sleep so posted callbacks run; stops as soon as the condition holds.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more so the result reflects the final state; false after the limit, which
		// the silent-sound test expects.
		return condition.getAsBoolean();
	}

	@Test
	public void dragPastTheRingUnlocksAndVibrates() throws Exception {
		LockScreenEffectView page = startLockscreen();

		// Ring radius plus 20 pixels ends the drag outside the ring.
		drag(page, page.dragLayer.getRingRadius() + 20);

		assertTrue(page.dragLayer.isUnlockTriggered());
		// The vibrator shadow must have recorded a positive duration.
		assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() > 0);
		// Advances the looper clock two seconds so delayed unlock work runs before the finishing
		// check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue("the activity unlocks", activity.isFinishing());
	}

	@Test
	public void shortDragKeepsTheLockscreen() throws Exception {
		// Vibration is off for this test, so the vibrator shadow is expected to record zero
		// milliseconds.
		config().edit().putBoolean("vibrate", false).commit();
		LockScreenEffectView page = startLockscreen();

		// Half the radius ends the drag inside the ring.
		drag(page, page.dragLayer.getRingRadius() / 2);

		assertFalse(page.dragLayer.isUnlockTriggered());
		assertEquals(0, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void dragFromTheStatusBarStripUnlocksOnlyPastTheRing() throws Exception {
		// With hide_status_bar set, the status-bar strip must be shown and must pass drags to the
		// unlock logic.
		config().edit().putBoolean("hide_status_bar", true).commit();
		LockScreenEffectView page = startLockscreen();
		View strip = page.getRootView().findViewById(IdResources.keyguard_show_statusbar_view);
		assertEquals(View.VISIBLE, strip.getVisibility());

		// Both drags hit the same page without a restart: half the radius must not unlock, radius
		// plus 20 must.
		drag(strip, page.dragLayer.getRingRadius() / 2);
		assertFalse(page.dragLayer.isUnlockTriggered());

		drag(strip, page.dragLayer.getRingRadius() + 20);
		assertTrue(page.dragLayer.isUnlockTriggered());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue("the activity unlocks", activity.isFinishing());
	}

	@Test
	public void unlockPlaysTheCrystalSoundWhenSoundIsOn() throws Exception {
		// Both sound flags must be on for the unlock sound.
		config().edit().putBoolean("enable_sound", true).putBoolean("enable_unlock_sound", true).commit();
		LockScreenEffectView page = startLockscreen();
		// Captured before the drag, since the field can become null once the page is torn down.
		SoundPool pool = soundPool(page);

		drag(page, page.dragLayer.getRingRadius() + 20);

		// Polled rather than checked at once, because the play call is not made inside the drag.
		assertTrue(waitFor(() -> shadowOf(pool).wasResourcePlayed(R.raw.crystal_unlock)));
	}

	@Test
	public void unlockIsSilentWhenTheUnlockSoundIsOff() throws Exception {
		config().edit().putBoolean("enable_sound", true).putBoolean("enable_unlock_sound", false).commit();
		LockScreenEffectView page = startLockscreen();
		SoundPool pool = soundPool(page);

		drag(page, page.dragLayer.getRingRadius() + 20);

		// A negative result only comes after waitFor has used its full poll limit.
		assertFalse(waitFor(() -> shadowOf(pool).wasResourcePlayed(R.raw.crystal_unlock)));
	}

	@Test
	public void rendererDrawsTheUnlockThroughToItsEnd() throws Exception {
		LockScreenEffectView page = startLockscreen();
		CrystalRenderer renderer = renderer(page);

		drag(page, page.dragLayer.getRingRadius() + 20);
		// The effect must be running right after the drag, before any frame is drawn.
		assertTrue(page.dragLayer.isEffectRunning());
		// Frames drawn on the GL thread's behalf: the unlock animation reports its end after two frames.
		assertTrue(waitFor(() -> {
			// Each poll draws one frame with a null GL, then asks whether the drag layer has
			// stopped the effect.
			renderer.onDrawFrame(null);
			return !page.dragLayer.isEffectRunning();
		}));
	}

	@Test
	public void touchGuideFollowsTheHelpTextSetting() {
		// Starts the lockscreen twice; findPage's reversal makes the second check read the newer
		// window.
		config().edit().putBoolean("help_text", true).commit();
		assertEquals(View.VISIBLE, startLockscreen().touchGuideText.getVisibility());

		config().edit().putBoolean("help_text", false).commit();
		assertEquals(View.INVISIBLE, startLockscreen().touchGuideText.getVisibility());
	}

	@Test
	public void unlockFreesTheSoundPoolAndTheShownReceiver() throws Exception {
		LockScreenEffectView page = startLockscreen();
		SoundPool pool = soundPool(page);

		// Pauses the effect before the sound load has completed.
		page.crystalEffect.onPause();
		// Delivers the load-complete callback after the pause; the pool field must still end up
		// null.
		shadowOf(pool).notifyResourceLoaded(R.raw.crystal_unlock, true);

		assertNull(soundPool(page));
		// No receiver still registered for the lockscreen-shown action may be a
		// LockScreenShownReceiver.
		for (android.content.BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
				new Intent("com.example.lockscreen.optimus.ACTION_LOCKSCREEN_SHOWN"))) {
			assertFalse(r instanceof LockScreenShownReceiver);
		}
	}

	@Test
	public void hoverOnACrystalViewWithoutRendererIsLeftToTheView() {
		// Built directly with no attribute set and no renderer attached.
		com.lge.crystal.CrystalView view = new com.lge.crystal.CrystalView(RuntimeEnvironment.getApplication(), null);
		// The hover must return false, leaving the event to the rest of the view handling.
		assertFalse(view.onHoverEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0)));
	}

	@Test
	public void shortcutDragUnlocksAndLaunchesTheApp() {
		ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Inbox");
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// Registers a launchable activity so the shortcut entry can be resolved.
		packages.addActivityIfNotPresent(mail);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(mail, launcher);
		// short_app_list holds package/class pairs, each ended by a semicolon.
		config().edit().putBoolean("enable_shortcut", true).putString("short_app_list", mail.getPackageName() + "/" + mail.getClassName() + ";").commit();
		LockScreenEffectView page = startLockscreen();
		// The configured shortcut is the first child of the shortcut container.
		ShortcutWidget shortcut = (ShortcutWidget) ((ViewGroup) page.findViewById(IdResources.keyguard_shortcutview))
				.getChildAt(0);

		long t = SystemClock.uptimeMillis();
		float far = page.dragLayer.getRingRadius() + 20;
		// Down at (5, 5), then a move straight up by radius plus 20; no up event follows, so the
		// unlock must fire on the move.
		shortcut.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		shortcut.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 5, 5 - far, 0));

		assertTrue(page.dragLayer.isUnlockTriggered());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		boolean launched = false;
		// Drains every started activity, since others may be queued before the shortcut's app.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
			launched |= mail.equals(i.getComponent());
		}
		assertTrue("the shortcut's app starts", launched);
	}

	@Test
	public void lockscreenShownRetakesTheCrystalImage() {
		LockScreenEffectView page = startLockscreen();
		// Cast to the container to reach its bitmap and refresh fields.
		CrystalEffectContainer crystal = (CrystalEffectContainer) page.crystalEffect;
		// A 1 by 1 bitmap as a recognisable screenshot, with needRefresh set to ask for the image
		// to be retaken.
		crystal.screenshotBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		crystal.needRefresh = true;

		// A pause then resume shows the lockscreen again; a second of looper time lets the refresh
		// run.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		// Must be the very same bitmap instance, not an equal copy.
		assertSame(crystal.backgroundBitmap, crystal.screenshotBitmap);
	}
}
