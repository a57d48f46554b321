/*
 * Builds a centered row of app shortcut widgets for the lock screen from a ';'-separated list of
 * "package/activity" entries in LockscreenSettings. It fits each icon to the target size, and when
 * a shortcut is tapped it asks KeyguardActivity to unlock and then launch it. The constructor
 * fills the static sizes, paints and badge background that the nested ShortcutImageView reads
 * while drawing, so these stay unset until a view is built with shortcuts enabled. Touches passed
 * to onShortcutTouch fade the other widgets out on press and back in on release, and turn drag
 * distance into an opacity ratio. ShortcutImageView draws a count badge and, while pressed, a
 * desaturated icon with a blurred white glow that fades as the finger moves away.
 */
package com.zalvabex.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import com.zalvabex.common.settings.LockscreenSettings;

public class KeyguardShortcutView extends LinearLayout {

	// shortcut icon size
	static int shortcutIconHeight = 0;
	static int shortcutIconWidth = 0;

	/**
	 * Receives the offset that extractAlpha reports for the glow bitmap in onDraw; being static,
	 * all instances share it.
	 */
	static int[] alphaOffset = new int[2];

	// badge
	static Drawable badgeDrawable;
	/**
	 * Static so that the static nested ShortcutImageView can read them; they stay 0 or null until
	 * a constructor runs with shortcuts enabled.
	 */
	static int badgeTextSize;
	static int badgeTextSizeSmall;
	static int badgeOffsetX;
	static int badgeOffsetY;

	private static Canvas tempCanvas;
	private Rect savedBounds;
	private Canvas bitmapCanvas;

	/**
	 * Shared by every instance: each enabled constructor reconfigures them, and onDraw changes
	 * their color and alpha on each pressed draw, so the last writer wins.
	 */
	static final Paint glowPaint = new Paint();
	static final Paint blurPaint = new Paint();
	static final Paint iconPaint = new Paint();

	static int highlightColor;
	private static BlurMaskFilter blurFilter;

	PackageManager packageManager;
	private int launcherIconDensity;

	private int screenWidth;
	private Context context;

	private int itemCount;

	boolean debug;
	protected int targetWidth;
	protected int targetHeight;

	protected boolean enabled = true;

	// animation for ShortcutWidget other than pressed ShortcutWidget
	private AlphaAnimation fadeInAnimation;
	/**
	 * The same two animation objects are started on several children, and onShortcutTouch compares
	 * a child's current animation to fadeOutAnimation by identity to tell that it is faded.
	 */
	private AlphaAnimation fadeOutAnimation;
	private boolean touchExploration;
	private boolean touchEnabled;

	public KeyguardShortcutView(Context context) {
		this(context, null);
	}

	public KeyguardShortcutView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		
        // Width of the default display in pixels, used only by adjustShortcutPadding.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        screenWidth = metrics.widthPixels;

		debug = true;

		itemCount = 0;
		targetWidth = 0;
		targetHeight = 0;

		fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);

		touchExploration = false;
		touchEnabled = false;

		setGravity(Gravity.CENTER);

		packageManager = context.getPackageManager();
		launcherIconDensity = getLauncherLargeIconDensity();

		// With shortcuts disabled the view is hidden and none of the setup below runs, so
		// savedBounds and bitmapCanvas stay null and fitDrawable cannot be used.
		if (!LockscreenSettings.isShortcutEnabled(this.context)) {
			setVisibility(View.GONE);
		} else {

			if (debug) {
				Logger.error("KeyguardShortcutView",
						"density = " + launcherIconDensity);
			}

			fadeInAnimation.setFillAfter(true);
			fadeInAnimation.setDuration(300);

			fadeOutAnimation.setFillAfter(true);
			fadeOutAnimation.setDuration(300);

			savedBounds = new Rect();
			bitmapCanvas = new Canvas();
			bitmapCanvas.setDrawFilter(new PaintFlagsDrawFilter(
					Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));

			tempCanvas = new Canvas();
			tempCanvas.setDrawFilter(new PaintFlagsDrawFilter(
					Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));

			glowPaint.setFilterBitmap(true);
			glowPaint.setAntiAlias(true);

			// An OUTER blur of radius 6 keeps only the halo outside the icon's alpha shape, which
			// onDraw draws as the glow around the icon.
			blurFilter = new BlurMaskFilter(6, BlurMaskFilter.Blur.OUTER);
			blurPaint.setFilterBitmap(true);
			blurPaint.setAntiAlias(true);
			blurPaint.setMaskFilter(blurFilter);

			highlightColor = 0xffffffff; // white
			// Saturation 0.5 and gamma 0.5 give a half-desaturated, darkened icon while it is
			// pressed (see setSaturationMatrix).
			ColorMatrix cm = new ColorMatrix();
			setSaturationMatrix(cm, 0.5f, 0.5f);

			iconPaint.setFilterBitmap(true);
			iconPaint.setAntiAlias(true);
			iconPaint.setColorFilter(new ColorMatrixColorFilter(cm));

			// handle accessibility mode
			if (!touchExploration) {

				// The secure setting reads 1 when explore-by-touch is on; 0 is the default when it
				// is absent.
				int isAccessibilityModeOn = Settings.Secure.getInt(
						this.context.getContentResolver(),
						Settings.Secure.TOUCH_EXPLORATION_ENABLED, 0);

				// if explore by touch
				if (isAccessibilityModeOn == 1) {

					touchExploration = true;
					Logger.debug("KeyguardShortcutView",
							"explore by touch mode on");

				} else {
					Logger.debug("KeyguardShortcutView",
							"explore by touch mode off");
				}
			}

			shortcutIconWidth = (int) context.getResources().getDimension(
					DimenResourceIds.keyguard_lockscreen_application_shortcut_icon_width);
			shortcutIconHeight = (int) context.getResources().getDimension(
					DimenResourceIds.keyguard_lockscreen_application_shortcut_icon_height);

			// badge
			badgeDrawable = getContext().getResources().getDrawable(DrawableResourceIds.homescreen_menu_noti_bg);
			badgeTextSize = (int) context.getResources().getDimension(
					DimenResourceIds.keyguard_lockscreen_application_shortcut_badge_fontsize_default);
			badgeTextSizeSmall = (int) context.getResources().getDimension(
					DimenResourceIds.keyguard_lockscreen_application_shortcut_badge_fontsize_small);
			badgeOffsetX = (int) context.getResources().getDimension(
					DimenResourceIds.keyguard_lockscreen_application_shortcut_badge_icon_centerXOffset);
			badgeOffsetY = (int) context.getResources().getDimension(
					DimenResourceIds.keyguard_lockscreen_application_shortcut_badge_icon_topToTopOffset);

			int shortcutCount = 0;

			// A null list hides the view; otherwise each ';'-separated entry becomes one widget.
			String shortcutArray = LockscreenSettings
					.getShortAppList(this.context);

			if (shortcutArray != null) {

				TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(
						';');
				splitter.setString(shortcutArray);

				for (String element : splitter) {
					shortcutCount = addShortcut(context, element,
							shortcutCount);
				}

				// Padding depends on how many children were actually added, so it must run after
				// the loop; itemCount likewise counts only added widgets, not list entries.
				adjustShortcutPadding();
				itemCount = shortcutCount;

			} else {
				setVisibility(View.GONE);
			}
		}
	}//end of constructor
	
	/**
	 * Parses one "package/activity" entry and adds its widget, returning the running count plus
	 * one on success. For example "com.a/com.a.Main" gives package "com.a" and activity
	 * "com.a.Main"; the entry must contain '/'.
	 */
	private int addShortcut(Context context, String pair, int index) {
		
		int shortcutCount = index;
		int separator = pair.indexOf('/');
		String pkgName = pair.substring(0, separator);
		String activityName = pair.substring(separator + 1);

		if (debug) {

			Logger.error("KeyguardShortcutView", "pkg name ="
					+ pkgName + ", activityName=" + activityName);
		}
		
		ShortcutWidget shortcutWidget = new ShortcutWidget(this,
				context, new ComponentName(pkgName, activityName), true);
		
		// A widget whose intent stayed null is not added and does not raise the count.
		if(shortcutWidget.intent != null) {
			addView(shortcutWidget);
			shortcutCount ++;
		} else {
			if (debug) {
				Logger.error("KeyguardShortcutView", "mIntent=null");
			}
		}
		
		return shortcutCount;
	}

	/**
	 * Builds a launcher-style MAIN/LAUNCHER intent aimed at the exact component, with NEW_TASK so
	 * the app opens in its own task; a null component yields null.
	 */
	Intent createLaunchIntent(ComponentName cn) {
		Intent intent = null;
		if (cn != null) {
			intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(cn);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	/**
	 * Returns a drawable sized to targetWidth x targetHeight: larger icons are scaled down keeping
	 * their aspect ratio, smaller ones are centered at native size, and any other non-bitmap kind
	 * is rasterized. When either target is 0, only the final conversion is skipped too, and the
	 * icon comes back unchanged apart from the density fix.
	 */
	Drawable fitDrawable(Drawable icon, Context context) {

		// bitmapCanvas and savedBounds are shared scratch objects, so the lock keeps two calls
		// from drawing into each other's bitmap; bitmapCanvas must exist, which holds only after
		// an enabled construction and before detach.
		synchronized (bitmapCanvas) {
			int width = targetWidth;
			int height = targetHeight;

			// A PaintDrawable has no natural size, so its intrinsic size is set to the target so
			// that the size checks below see it.
			if (icon instanceof PaintDrawable) {

				if (debug) {
					Logger.debug("KeyguardShortcutView",
							"PaintDrawable");
				}

				PaintDrawable painter = (PaintDrawable) icon;
				painter.setIntrinsicWidth(width);
				painter.setIntrinsicHeight(height);

			} else if (icon instanceof BitmapDrawable) {

				if (debug) {
					Logger.debug("KeyguardShortcutView",
							"BitmapDrawable");
				}

				BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
				// A bitmap without density would report raw pixel sizes; giving it the display
				// density makes its intrinsic size scale like other resources.
				if (bitmapDrawable.getBitmap().getDensity() == Bitmap.DENSITY_NONE) {
					bitmapDrawable
							.setTargetDensity(context.getResources().getDisplayMetrics());
				}
			}

			int iconWidth = icon.getIntrinsicWidth();
			int iconHeight = icon.getIntrinsicHeight();

			if (width > 0 && height > 0) {

				if (width < iconWidth || height < iconHeight) {

					if (debug) {
						Logger.debug("KeyguardShortcutView",
								"width < iconWidth || height < iconHeight");
					}

					// Example: target 100x100 and icon 200x100 give ratio 2, so height becomes 50,
					// and the icon is drawn at y = 25 inside a 100x100 bitmap. A square icon keeps
					// the target size.
					final float ratio = (float) iconWidth / iconHeight;

					if (iconWidth > iconHeight) {
						height = (int) (width / ratio);
					} else if (iconHeight > iconWidth) {
						width = (int) (height * ratio);
					}

					// Opaque icons need no alpha channel, so the cheaper RGB_565 format is used.
					final Bitmap.Config c = icon.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
							: Bitmap.Config.RGB_565;
					final Bitmap thumb = Bitmap.createBitmap(targetWidth,
							targetHeight, c);
					final Canvas canvas = bitmapCanvas;
					canvas.setBitmap(thumb);

					// Copy the old bounds to restore them later
					savedBounds.set(icon.getBounds());
					int x = (targetWidth - width) / 2;
					int y = (targetHeight - height) / 2;
					icon.setBounds(x, y, x + width, y + height);
					icon.draw(canvas);
					icon.setBounds(savedBounds);
					icon = new BitmapDrawable(context.getResources(), thumb);

				} else if (iconWidth < width && iconHeight < height) {
					if (debug) {
						Logger.debug("KeyguardShortcutView",
								"iconWidth < width && iconHeight < height");
					}

					final Bitmap.Config c = Bitmap.Config.ARGB_8888;
					final Bitmap thumb = Bitmap.createBitmap(targetWidth,
							targetHeight, c);
					final Canvas canvas = bitmapCanvas;
					canvas.setBitmap(thumb);

					// Copy the old bounds to restore them later
					savedBounds.set(icon.getBounds());
					int x = (width - iconWidth) / 2;
					int y = (height - iconHeight) / 2;
					icon.setBounds(x, y, x + iconWidth, y + iconHeight);
					icon.draw(canvas);
					icon.setBounds(savedBounds);
					icon = new BitmapDrawable(context.getResources(), thumb);
				}
			}
			if (!(icon instanceof BitmapDrawable) && targetWidth > 0 && targetHeight > 0) {
				// the icon views cast it to BitmapDrawable: draw any other kind into a bitmap
				final Bitmap thumb = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
				bitmapCanvas.setBitmap(thumb);
				savedBounds.set(icon.getBounds());
				icon.setBounds(0, 0, targetWidth, targetHeight);
				icon.draw(bitmapCanvas);
				icon.setBounds(savedBounds);
				icon = new BitmapDrawable(context.getResources(), thumb);
			}
			return icon;
		}
	}

	/**
	 * Widens each shortcut's left and right padding by an amount chosen by child count. With 4 or
	 * 5 icons on a screen narrower than five icon widths the amount is negative: screenWidth 1000
	 * and icon width 220 give (1000 - 1100) / 10 = -10 per side, which pulls the icons closer.
	 * Other counts, and 5 icons that fit, change nothing.
	 */
	private void adjustShortcutPadding() {

		int count = getChildCount();
		int addPadding = 0;

		switch (count) {
		case 2:
			addPadding = 17;
			break;

		case 3:
			addPadding = 17;
			break;

		case 4:
			if(screenWidth < shortcutIconWidth * 5) {
				addPadding = (int) (((float) screenWidth - shortcutIconWidth * 5) / 10);
			} else {
				addPadding = 10;
			}
			
			break;

		case 5:
			if(screenWidth < shortcutIconWidth * 5) {
				addPadding = (int) (((float) screenWidth - shortcutIconWidth * 5) / 10);
			} else {
				addPadding = 0;
			}
			break;
		default:
			break;
		}

		if (addPadding != 0) {

			// The same amount goes on both sides of every ShortcutWidget child, so the row stays
			// centered.
			for (int i = count - 1; i >= 0; i--) {
				View child = getChildAt(i);
				if (child instanceof ShortcutWidget) {

					int paddingLeft = ((ShortcutWidget) child).getPaddingLeft();
					int paddingRight = ((ShortcutWidget) child)
							.getPaddingRight();
					((ShortcutWidget) child).setPadding(
							paddingLeft + addPadding, 0, paddingRight
									+ addPadding, 0);
				}
			}
		}
	}

	/**
	 * Does nothing when no KeyguardActivity instance exists; otherwise the launch waits on the
	 * unlock request through LaunchCallback.
	 */
	private void launchIntent(final Intent intent) {

		KeyguardActivity keyguardActivity = KeyguardActivity.getInstance();

		if (keyguardActivity != null) {
			keyguardActivity.requestUnlock(true, new LaunchCallback(this,
					intent));
		}
	}

	/**
	 * Fills cm with a saturation matrix plus a constant brightness offset. The channel weights sum
	 * to 1, so each row's gains sum to s + saturation = 1 and grey stays grey apart from the
	 * offset.
	 */
	private static void setSaturationMatrix(ColorMatrix cm, float gamma,
			float saturation) {

		final float r = 0.213f;
		final float g = 0.715f;
		final float b = 0.072f;

		// Example: gamma 0.5 gives 255 * (0.5 - 0.75) = -63.75, darkening every color channel by
		// about 64 while alpha is left unchanged.
		final float c2 = 255.0f * (0.5f + -0.5f * (1.0f + gamma));
		final float s = 1.0f - saturation;

		float[] coefficients = new float[] { (r * s) + saturation, (g * s),
				(b * s), 0.0f, c2, (r * s), (g * s) + saturation, (b * s),
				0.0f, c2, (r * s), (g * s), (b * s) + saturation, 0.0f, c2,
				0.0f, 0.0f, 0.0f, 1.0f, 0.0f };

		cm.set(coefficients);
	}

	/**
	 * On press, each other untouched widget fades out; on release, each other untouched widget
	 * fades back in. Touched widgets and the pressed widget itself are left alone.
	 */
	private void fadeOtherShortcuts(View pressedShortcutWidget, boolean press) {

		for (int i = getChildCount(); i >= 0; i--) {

			View child = getChildAt(i);

			if (child instanceof ShortcutWidget) {

				if (pressedShortcutWidget != child) {

					if (press && !((ShortcutWidget) child).isTouched()) {
						child.startAnimation(fadeOutAnimation);
					} else {

						if (!((ShortcutWidget) child).isTouched()) {
							child.startAnimation(fadeInAnimation);
						}
					}
				}
			}
		}
	}

	/**
	 * Resets the touch state and opacity of each ShortcutWidget and fades
	 * all of them back in.
	 */
	final void resetOpacity() {

		for (int i = getChildCount(); i >= 0; i--) {

			View child = getChildAt(i);

			if (child instanceof ShortcutWidget) {

				((ShortcutWidget) child).setTouched(false);
				((ShortcutWidget) child).setOpacity(0.0);
			}
		}

		// Passing null matches no child, so every widget, now untouched, is faded back in.
		fadeOtherShortcuts(null, false);
	}

	/**
	 * Loads the icon from the target app's own resources. When the activity has no info or its
	 * package can't be found, the system default app icon is used.
	 */
	public Drawable getAppIcon(ResolveInfo resolve) {

		Resources resources = null;
		Drawable iconDrawable = null;
		String packageName = null;
		String className = null;

		try {
			if (resolve.activityInfo != null) {

				resources = packageManager
						.getResourcesForApplication(resolve.activityInfo.applicationInfo);
			}

		} catch (PackageManager.NameNotFoundException e) {

		}
		if (resources == null) {
			iconDrawable = getFullResDefaultActivityIcon();
		} else {

			if (resolve.activityInfo.icon != 0) {
				className = resolve.activityInfo.name;

			} else {
				className = resolve.activityInfo.packageName;
			}

			if (packageName == null || className == null) {

				int iconId = 0;
				// getIconResource gives the activity's icon, or the application icon when the
				// activity has none; 0 means neither is set.
				iconId = resolve.activityInfo.getIconResource();
				iconDrawable = iconId == 0 ? getFullResDefaultActivityIcon()
						: loadDrawable(resources, iconId);
			}
		}

		return iconDrawable;
	}

	/**
	 * Falls back to the system default app icon when the resource yields null.
	 */
	public Drawable loadDrawable(Resources resources, int id) {
		Drawable d;
		d = resources.getDrawable(id);

		if (d == null) {
			d = getFullResDefaultActivityIcon();
		}
		return d;
	}

	/**
	 * Starts the unlock-then-launch sequence for the widget's stored intent.
	 */
	public void launchShortcut(final ShortcutWidget widget) {
		launchIntent(widget.intent);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (debug) {
			Logger.debug("KeyguardShortcutView",
					"onDetachedFromWindow()");
		}

		// Drops the scratch objects fitDrawable locks on, so it must not be called after detach.
		savedBounds = null;
		bitmapCanvas = null;
	}

	/**
	 * Returns false while the widget is faded out because another one is pressed, and true
	 * otherwise. A press fades the others, a release restores them, and a move sets this widget's
	 * opacity from its distance to the center.
	 */
	protected boolean onShortcutTouch(ShortcutWidget shortcutWidget,
			MotionEvent me) {

		boolean handled = false;

		if (debug) {
			Logger.debug("KeyguardShortcutView", "onTouch()");
		}

		if (!touchEnabled) {
		}

		final float x = me.getX();
		final float y = me.getY();
		Logger.info("KeyguardShortcutView", "onTouch, x = " + x + ", y = " + y);

		// another ShortcutWidget is pressed
		if (shortcutWidget.getAnimation() == fadeOutAnimation) {

			// The event is ignored: a faded widget must not react while another shortcut is held.
			Logger.debug("KeyguardShortcutView", "faded out");

		} else {
			final int action = me.getAction();

			switch (action) {

			case MotionEvent.ACTION_DOWN:
				Logger.error("KeyguardShortcutView", "action down");

				// Other widgets are faded before this one is marked touched, so only it stays
				// visible.
				fadeOtherShortcuts(shortcutWidget, true);
				shortcutWidget.setTouched(true);
				break;

			case MotionEvent.ACTION_UP:

				fadeOtherShortcuts(shortcutWidget, false);
				shortcutWidget.setTouched(false);
				break;

			case MotionEvent.ACTION_MOVE:

				// Coordinates are relative to the widget, so half its measured size is its center.
				final int offsetX = shortcutWidget.getMeasuredWidth() / 2;
				final int offsetY = shortcutWidget.getMeasuredHeight() / 2;

				// calculate how far the touch event was from the shortcut
				// center.
				final int xDiff = (int) (x - offsetX);
				final int yDiff = (int) (y - offsetY);

				final double distFromCenter = Math.sqrt(Math.pow((xDiff), 2)
						+ Math.pow((yDiff), 2));
				// Example: a 100x100 widget touched at (100, 50) is 50 from the center, and 50 /
				// 150 gives about 0.33; the divisor uses integer math on the width.
				shortcutWidget.setOpacity(distFromCenter
						/ (shortcutWidget.getMeasuredWidth() * 3 / 2));
				break;

			default:
				break;
			}

			// identify the shortcut widget
			shortcutWidget.setTag("ShortcutWidget");
			// Any event reaching a widget that is not faded counts as handled, including unlisted
			// actions.
			handled = true;
		}
		return handled;
	}

	/**
	 * Loads the platform's generic app icon from the system resources.
	 */
	public Drawable getFullResDefaultActivityIcon() {
		return loadDrawable(Resources.getSystem(),
				android.R.mipmap.sym_def_app_icon);
	}

	public int getItemCount() {
		return itemCount;
	}

	/**
	 * Returns one density bucket above the display's on screens whose smallest width is at least
	 * 600dp, so that large-tablet icons come out sharper; other screens get the plain density.
	 */
	public int getLauncherLargeIconDensity() {

		final Resources resources = context.getResources();
		final int density = resources.getDisplayMetrics().densityDpi;

		final Configuration c = resources.getConfiguration();
		final int shortestAxisDpi = c.smallestScreenWidthDp;
		final boolean isOnLargeTablet = shortestAxisDpi >= 600;

		if (!isOnLargeTablet) {
			return density;
		} else {
			switch (density) {
			case DisplayMetrics.DENSITY_LOW:
				return DisplayMetrics.DENSITY_MEDIUM;
			case DisplayMetrics.DENSITY_MEDIUM:
				return DisplayMetrics.DENSITY_HIGH;
			case DisplayMetrics.DENSITY_HIGH:
			case DisplayMetrics.DENSITY_TV:
				return DisplayMetrics.DENSITY_XHIGH;
			case DisplayMetrics.DENSITY_XHIGH:
				return DisplayMetrics.DENSITY_XXHIGH;
			case DisplayMetrics.DENSITY_XXHIGH:
				return DisplayMetrics.DENSITY_XXXHIGH;
			default:
				// Unlisted densities are scaled by 1.5 and rounded, for example 400 gives 600.
				return (int) (1.5f * density + 0.5f);
			}
		}
	}

	protected int getShortcutItemLayout() {
		return LayoutResources.keyguard_shortcut_item;
	}

	/**
	 * Icon view that overlays a count badge and, while highlighted, replaces its normal drawing
	 * with a filtered icon plus an outer glow.
	 */
	static class ShortcutImageView extends BaseImageView {

		private Paint textPaint;
		private Context context;
		private boolean pressed;
		private double distanceRatio;
		private int badgeCount;
		private Rect paddingRect; 

		public ShortcutImageView(Context context) {
			super(context);

			pressed = false;
			distanceRatio = 0.0;
			badgeCount = 0;
			paddingRect = new Rect();
			// Software rendering is used so that the BlurMaskFilter on blurPaint and the CLEAR
			// draw take effect on this view.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			this.context = context;

			textPaint = new Paint();
			textPaint.setAntiAlias(true);
			textPaint.setTextSize(badgeTextSize);
			textPaint.setColor(0xffffffff);
			textPaint.setTextAlign(Paint.Align.CENTER);
		}

		public ShortcutImageView(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		public ShortcutImageView(Context context, AttributeSet attrs,
				int defStyleAttr) {
			
			super(context, attrs, defStyleAttr);
			this.context = context;

			pressed = false;
			distanceRatio = 0.0;
			badgeCount = 0;
			paddingRect = new Rect();
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);

			//init text paint
	        textPaint = new Paint();
	           
	        textPaint.setAntiAlias(true);           
	        textPaint.setTextSize(badgeTextSize);
	        textPaint.setColor(0xffffffff);
	        textPaint.setTextAlign(Paint.Align.CENTER);        
		
		}
		
		/**
		 * Returns null for 0; otherwise it draws the badge background stretched to fit the count's
		 * text and centers the number on it. The size is the larger of the background body and the
		 * text width plus 10, plus the background's padding on each axis.
		 */
		public Drawable createBadgeDrawable(int count) {

			Drawable retDrawable = null;

			if (count == 0) {
				retDrawable = null;
				
			} else {
				
 				// Counts of three or more digits use the smaller font so they fit the badge.
 				if(count < 100) {
 					textPaint.setTextSize(badgeTextSize);
 					
 				} else {
 					textPaint.setTextSize(badgeTextSizeSmall);
 				}
 				
				// padding of the badge background
				badgeDrawable.getPadding(paddingRect);

				// The padding values are copied into locals here because paddingRect is reused for
				// the text bounds just below.
				int paddingLeft = paddingRect.left;
				int paddingTop = paddingRect.top;
				int paddingWidth = paddingLeft + paddingRect.right;
 				int paddingHeight = paddingTop + paddingRect.bottom;
 				
 				// get body width and height 
 				int bodyWidth = badgeDrawable.getIntrinsicWidth()
 						- paddingWidth;
 				int bodyHeight = badgeDrawable.getIntrinsicHeight()
 						- paddingHeight;

				// set text bounds
				String countStr = Integer.toString(count);
				// getTextBounds overwrites paddingRect through this alias; top is negative,
				// measured from the baseline.
				Rect textRect = paddingRect;
				textPaint.getTextBounds(countStr, 0, countStr.length(), textRect);
				
 				//get text bounds 
 				int textWidth = textRect.width();

 				// Adds 10 pixels of space around the digits before comparing with the body.
 				textWidth += 10;

 				int textHeight = textRect.height();

 				//set main dot bitmap size 
 				int drawableWidth, drawableHeight;
 				int textDrawableX, textDrawableY;

 				// Example: body width 30 and text 24 + 10 = 34 give width 34 plus padding, with
 				// the text centered at paddingLeft + 17; shorter text uses the body width instead.
 				if (textWidth < bodyWidth) {
 					drawableWidth = bodyWidth + paddingWidth;			
 					textDrawableX = paddingLeft + bodyWidth / 2;
 			
 				} else {
 					//when width of text is greater than width of body
 					drawableWidth = textWidth + paddingWidth;
 					textDrawableX = paddingLeft + textWidth / 2;
 					 					
 				}
 				
 				if (textHeight < bodyHeight) {
 					drawableHeight = bodyHeight + paddingHeight;
 					textDrawableY = paddingTop + (bodyHeight - textHeight) / 2;
 			
 				} else {
 					drawableHeight = textHeight + paddingHeight;
 					textDrawableY = paddingTop;
 					
 				}

 				//create bitmap for badge drawable
 				Bitmap drawerBitmap = Bitmap.createBitmap(drawableWidth, 
 							drawableHeight, Bitmap.Config.ARGB_8888);
 				
 				//create canvas
 				Canvas canvas = new Canvas(drawerBitmap);

 				//set main dot bounds
 				badgeDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
 				// The count is then drawn with baseline textDrawableY - textRect.top, and since
 				// top is negative, the top of the glyphs lands exactly at textDrawableY.
 				badgeDrawable.draw(canvas);
 				
 				//draw number text 
 				canvas.drawText(countStr, textDrawableX, textDrawableY - textRect.top, textPaint);
 				
 				retDrawable = new BitmapDrawable(context.getResources(), drawerBitmap);

			}

			return retDrawable;

		}
		
		@Override
		public void setHighlighted(boolean pressed) {
			// A new press resets the ratio to 0, so the highlight starts at full strength.
			this.pressed = pressed;

			if (pressed) {
				distanceRatio = 0.0;
			}

			postInvalidate();

		}

		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			// The badge bitmap is rebuilt on every draw from the current badgeCount.
			Drawable badgeOverlay = createBadgeDrawable(badgeCount);

			if (badgeOverlay != null && badgeOverlay.isVisible()) {
				// use mutable drawable to avoid altering the original
				badgeOverlay.mutate();

				final int paddingTop = getPaddingTop();
				final int badgeTop = paddingTop + badgeOffsetY;
				final int width = getWidth();
				final int badgeWidth = badgeOverlay.getIntrinsicWidth();

				// Example: width 100, badgeOffsetX 30 and badge width 40 give left 80 and offset
				// 20, so left becomes 60 and the badge's right edge meets the view's edge.
				int badgeLeft = width / 2 + badgeOffsetX;

				final int offset = (badgeLeft + badgeWidth) - width;

				if (offset > 0) {
					badgeLeft -= (badgeWidth + badgeLeft - width);
				}

				// Scroll is added because the canvas is translated by it, so the badge stays fixed
				// on screen.
				badgeLeft += getScrollX();

				badgeOverlay.setBounds(badgeLeft,
						badgeTop,
						badgeLeft + badgeOverlay.getIntrinsicWidth(), badgeTop
								+ badgeOverlay.getIntrinsicHeight());
				badgeOverlay.draw(canvas);

			}

			if (pressed) {

				glowPaint.setColor(highlightColor);

				// Ratio below 0.8 shows the icon and full glow; from 0.8 to 1.0 only the glow.
				// From 1.0 to 1.3 the glow fades as 255 - 850 * (ratio - 1), for example 170 at
				// 1.1 and 85 at 1.2, and at 1.3 and beyond both are hidden.
				if (distanceRatio == 0.0) {
					// full highlight
					iconPaint.setAlpha(255);
					glowPaint.setAlpha(255);

				} else if (distanceRatio > 0.0 && distanceRatio < 0.8) {
					// full highlight
					iconPaint.setAlpha(255);
					glowPaint.setAlpha(255);

				} else if (distanceRatio < 1.0) {
					// hide actual icon
					iconPaint.setAlpha(0);
					// full highlight
					glowPaint.setAlpha(255);

				} else if (distanceRatio < 1.3) {
					// hide actual icon
					iconPaint.setAlpha(0);
					// fade out highlight
					glowPaint.setAlpha(255 - (int) (85.0 * (distanceRatio - 1.0) / 0.1));

				} else {
					// hide actual icon & highlight
					iconPaint.setAlpha(0);
					glowPaint.setAlpha(0);
				}

				// Clears what super.onDraw painted, so that only the filtered icon and glow show
				// while pressed.
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				canvas.setDrawFilter(new PaintFlagsDrawFilter(
						Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));

				// Requires a BitmapDrawable; fitDrawable produces one when the target size is set.
				final Bitmap original = ((BitmapDrawable) getDrawable())
						.getBitmap();

				// Horizontal inset that centers a square, height-sized icon in a wider slot; the
				// icon is drawn 2 pixels inside the view and the glow 2 pixels outside it.
				int marginWidth = (shortcutIconWidth - shortcutIconHeight) / 2;
				
				// FIXME: hard coded icon size
				final Rect iconRect = new Rect(marginWidth + 2, 2, getWidth() - 2 - marginWidth,
						getHeight() - 2);
				// iconPaint carries the half-saturation color filter and the alpha chosen above.
				canvas.drawBitmap(original, null, iconRect, iconPaint);

				// extractAlpha with blurPaint gives a new alpha-only bitmap of the blurred outer
				// halo, which glowPaint then tints white.
				final Bitmap blur = original.extractAlpha(blurPaint,
						alphaOffset);
				final Rect glowRect = new Rect(marginWidth - 2, -2, getWidth() + 2 - marginWidth,
						getHeight() + 2);

				canvas.drawBitmap(blur, null, glowRect, glowPaint);
				// The halo bitmap is made anew on each draw, so it is freed right away.
				blur.recycle();
			}
		}

		/**
		 * @param badgeCount
		 *            Number shown on the badge; 0 hides the badge.
		 */
		@Override
		public void setBadgeCount(int badgeCount) {
			// Takes effect at the next draw; this setter does not invalidate.
			this.badgeCount = badgeCount;
		}

		/**
		 * @param distanceRatio
		 *            Ratio of the drag distance from the icon center, used
		 *            to fade the highlight.
		 */
		@Override
		public void setDistanceRatio(double distanceRatio) {
			// Triggers a redraw so that the glow alpha follows the new ratio.
			this.distanceRatio = distanceRatio;
			postInvalidate();
		}
	}
}
