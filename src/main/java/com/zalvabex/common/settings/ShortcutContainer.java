/*
 * Shows a row of lock-screen app shortcuts built from a saved list of package/class entries, plus
 * an add button while fewer than five are valid. Setup happens in onFinishInflate, which fills the
 * shared static paints, sizes and drawables and then calls reload to rebuild the children. Clicks
 * are reported to a ShortcutClickListener with an action code. A long click turns on a remove mode
 * shared by every item view, and consumeRemoveMode turns it off. scaleIcon renders a drawable into
 * a bitmap of the target square, and the nested ShortcutImageView draws badges, a highlight glow
 * and the remove icon.
 */
package com.zalvabex.common.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvabex.common.DimenResourceIds;
import com.zalvabex.common.DrawableResourceIds;
import com.zalvabex.common.Logger;

public class ShortcutContainer extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
	private ImageView addButton;
	private LinearLayout addButtonContainer;
	/**
	 * Number of saved entries that produced an item with a launch intent; reload compares it with
	 * 5 to decide whether the add button is shown.
	 */
	private int shortcutCount;
	private ShortcutClickListener clickListener;
	private Context context;
	/**
	 * Display width in pixels, read once in onFinishInflate and used only by the five-child
	 * padding case.
	 */
	private int screenWidth;

	private static BlurMaskFilter blurFilter;

	private Rect savedBounds;

	/**
	 * Receives the offset written by extractAlpha in onDraw; static, so all image views share it.
	 */
	static int[] alphaOffset = new int[2];

	static Drawable badgeBackground, removeIcon;

	static int  badgeTextSize, badgeTextSizeSmall;
	
	static int badgeOffsetX, badgeOffsetY;

	static int  highlightColor;

	/**
	 * Static, so one remove mode is shared by every container and every ShortcutImageView in the
	 * process; onLongClick sets it, and consumeRemoveMode and onFinishInflate clear it.
	 */
	static boolean removeMode;

	/**
	 * Shared paints set up in onFinishInflate: blurPaint supplies the outer blur for the glow,
	 * grayPaint desaturates and darkens the icon, and highlightPaint draws the glow with a
	 * changing alpha.
	 */
	static final Paint blurPaint, highlightPaint, grayPaint;

	static {
		blurPaint = new Paint();
		highlightPaint = new Paint();
		grayPaint = new Paint();
	}
	
	PackageManager packageManager;

	/**
	 * Shortcut icon size from resources; static, so the last container to inflate sets it for all
	 * image views.
	 */
	static int iconHeight = 0, iconWidth = 0;
	/**
	 * Both are set from the icon height dimension, so scaleIcon always produces a square bitmap.
	 */
	int targetHeight, targetWidth;


	/**
	 * Scratch canvas for scaleIcon and also its lock; it is null until onFinishInflate, and
	 * synchronizing on null throws NullPointerException, so scaleIcon must not run earlier.
	 */
	private Canvas canvas;

	public ShortcutContainer(Context context) {
		super(context);
		this.context = context;
	}

	public ShortcutContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ShortcutContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Splits one saved entry of the form package/class at the first '/', so the entry must contain
	 * '/' or substring throws. Returns the running count: i+1 when the item had an intent and was
	 * added, i unchanged when it was skipped (the decrement cancels the increment), so reload
	 * counts only valid entries.
	 */
	private int addShortcut(Context context, String value, int i) {
		int split = value.indexOf('/');
		ComponentName component = new ComponentName(value.substring(0, split), value.substring(split + 1));
		
		ShortcutItemView shortcutItemView = new ShortcutItemView(this, context, component, true);

		if (shortcutItemView.intent != null) {
			addView(shortcutItemView);
		} else {
			i--;
			Logger.error("Shortcut", "mIntent=null");
		}
		return i + 1;
	}

	/**
	 * Builds a launcher MAIN intent for the component that starts in a new task, or returns null
	 * for a null component.
	 */
	Intent createLaunchIntent(ComponentName component) {
		Intent i = null;
		if (component != null) {
			i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_LAUNCHER);
			i.setComponent(component);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return i;

	}

	/**
	 * Larger icons are shrunk with aspect kept and smaller ones are centered at natural size, both
	 * into a new targetWidth by targetHeight bitmap. The icon comes back unchanged when the target
	 * is zero or when neither side exceeds the target and at least one side equals it.
	 */
	Drawable scaleIcon(Drawable icon, Context context) {
	    int width, height;

	    // Locking on the shared canvas serializes use of it and of savedBounds across threads.
	    synchronized (canvas) {
	        width = targetWidth;
	        height = targetHeight;

	        // A PaintDrawable takes the target as its intrinsic size, so it then matches the
	        // target and is returned without a new bitmap.
	        if (icon instanceof PaintDrawable) {
	            PaintDrawable painter = (PaintDrawable) icon;
	            painter.setIntrinsicWidth(width);
	            painter.setIntrinsicHeight(height);
	        } else if (icon instanceof BitmapDrawable) {
	            // Ensure the bitmap has a density.
	            BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
	            Bitmap bitmap = bitmapDrawable.getBitmap();
	            if (bitmap.getDensity() == Bitmap.DENSITY_NONE) {
	                bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
	            }
	        }
	        int iconWidth = icon.getIntrinsicWidth();
	        int iconHeight = icon.getIntrinsicHeight();

	        if (width > 0 && height > 0) {
	            if (width < iconWidth || height < iconHeight) {
	                // The longer side stays at the target and the other shrinks: a 48x48 target
	                // and a 96x72 icon give ratio 1.33 and height 36, drawn at x 0, y 6; a square
	                // icon keeps both target sides.
	                final float ratio = (float) iconWidth / iconHeight;

	                if (iconWidth > iconHeight) {
	                    height = (int) (width / ratio);
	                } else if (iconHeight > iconWidth) {
	                    width = (int) (height * ratio);
	                }

	                // Opaque icons use the 16-bit RGB_565 format; anything with transparency needs
	                // ARGB_8888 to keep its alpha.
	                final Bitmap.Config c = icon.getOpacity() != PixelFormat.OPAQUE ?
	                        Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
	                final Bitmap thumb = Bitmap.createBitmap(targetWidth, targetHeight, c);
	                final Canvas canvas = this.canvas;
	                canvas.setBitmap(thumb);
	                // Copy the old bounds to restore them later
	                // If we were to do oldBounds = icon.getBounds(),
	                // the call to setBounds() that follows would
	                // change the same instance and we would lose the
	                // old bounds
	                savedBounds.set(icon.getBounds());
	                final int x = (targetWidth - width) / 2;
	                final int y = (targetHeight - height) / 2;
	                icon.setBounds(x, y, x + width, y + height);
	                icon.draw(canvas);
	                icon.setBounds(savedBounds);
	                icon = new BitmapDrawable(context.getResources(), thumb);
	            } else if (iconWidth < width && iconHeight < height) {
	                final Bitmap.Config c = Bitmap.Config.ARGB_8888;
	                final Bitmap thumb = Bitmap.createBitmap(targetWidth, targetHeight, c);
	                final Canvas canvas = this.canvas;
	                canvas.setBitmap(thumb);
	                savedBounds.set(icon.getBounds());
	                final int x = (width - iconWidth) / 2;
	                final int y = (height - iconHeight) / 2;
	                icon.setBounds(x, y, x + iconWidth, y + iconHeight);
	                icon.draw(canvas);
	                icon.setBounds(savedBounds);
	                icon = new BitmapDrawable(context.getResources(), thumb);
	            }
	        }
	    }

	    return icon;
	}

	/**
	 * Fills a 4x5 color matrix that blends each channel toward luminance by sat and shifts every
	 * channel by an offset from brightness, while alpha passes through. With 0.5 and 0.5 the
	 * offset is 255*(0.5-0.5*1.5) = -63.75 and the red row starts at 0.213*0.5+0.5 = 0.6065, so
	 * icons come out half gray and darker.
	 */
	private static void setSaturationMatrix(ColorMatrix dest, float brightness, float sat) {
		float s = sat;
		float add = 255f * (0.5f + (-0.5f * (1f + brightness)));

		// Luminance weights summing to 1, so sat 0 gives pure gray and sat 1 gives the identity.
		float rWeight = 0.213f;
		float gWeight = 0.715f;
		float bWeight = 0.072f;

		float a = rWeight * (1f - s) + s;
		float b = gWeight * (1f - s);
		float c = bWeight * (1f - s);

		float d = rWeight * (1f - s);
		float e = gWeight * (1f - s) + s;
		float f = bWeight * (1f - s);

		float g = rWeight * (1f - s);
		float h = gWeight * (1f - s);
		float i = bWeight * (1f - s) + s;

		dest.set(new float[] { 
			a, b, c, 0, add,
			d, e, f, 0, add,
			g, h, i, 0, add,
			0, 0, 0, 1, 0
		});
	}

	/**
	 * Widens each child's left and right padding by an amount chosen by child count, and that
	 * count includes the add button container when reload added it. It adds to the existing
	 * padding and sets top and bottom to 0, so calling it twice without rebuilding the children
	 * would add the amount twice.
	 */
	private void updatePadding() {
		int childCount = getChildCount();
		int padding;

		switch (childCount) {
		case 2:
			padding = 17;
			break;
		case 3:
			padding = 17;
			break;
		case 4:
			padding = 10;
			break;
		case 5:
			if (screenWidth < iconWidth * 5) {
				padding = (int) (((float) screenWidth - iconWidth * 5) / 10.0f);
			} else {
				padding = 0;
			}
			break;
		default:
			padding = 0;
			break;
		}

		if (padding != 0) {
			View shortcutView;
			int i = childCount - 1;
			while (i >= 0) {
				shortcutView = getChildAt(i);
				shortcutView.setPadding(shortcutView.getPaddingLeft() + padding, 0,
						shortcutView.getPaddingRight() + padding, 0);
				i--;
			}
		}
	}

	/**
	 * Loads the activity's own icon from its application's resources. It falls back to the system
	 * default app icon when there is no activity info, the package cannot be found, or the
	 * activity declares no icon (resource id 0).
	 */
	public Drawable getActivityIcon(ResolveInfo resolveInfo) {

        Drawable icon = null;
        Resources resources = null;
        try {
            if (resolveInfo.activityInfo != null) {
                resources = this.packageManager.getResourcesForApplication(resolveInfo.activityInfo.applicationInfo);
            }
        } catch (PackageManager.NameNotFoundException e) {
            /*
             * resources is null, but it's handled below
             */
        }

        if (resources == null) {
            // We can't read the icon from the resources of the activity. Use the
            // default icon instead.
            icon = getFullResDefaultActivityIcon();
        } else {
            // We can read the icon from the resources of the activity
            int iconResource = resolveInfo.activityInfo.getIconResource();
            if (iconResource == 0) {
                icon = getFullResDefaultActivityIcon();
            } else {
                icon = loadIcon(resources, iconResource);
            }
        }
        return icon;
    }
	
	public Drawable getFullResDefaultActivityIcon() {
		// Uses the framework's default launcher icon from the system resources, so it does not
		// depend on any app package.
		return loadIcon(Resources.getSystem(), android.R.mipmap.sym_def_app_icon);
    }

	/**
	 * A null drawable falls back to the system default icon.
	 */
	public Drawable loadIcon(Resources resources, int id) {
        Drawable d = resources.getDrawable(id);
        if (d == null) {
            d = getFullResDefaultActivityIcon();
        }
        return d;
    }

	/**
	 * Rebuilds all children from the ';'-separated list in LockscreenSettings, passing each entry
	 * through addShortcut. A fresh add button container is appended last when fewer than five
	 * entries were valid, then padding is recomputed over the new children. A null list leaves
	 * only the add button.
	 */
	public void reload() {
		removeAllViews();
		shortcutCount = 0;
		
		String string = LockscreenSettings.getShortAppList(context);
		if (string != null) {
			TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(';');
			splitter.setString(string);
			int i = 0;
			for (String s : splitter) {
				i = addShortcut(context, s, i);
			}
			shortcutCount = i;
		}
		
		this.addButtonContainer = new LinearLayout(context);

		this.addButton = new ImageView(this.context);
		this.addButton.setBackgroundResource(DrawableResourceIds.add_shortcut);

		// The container handles the add button's click itself and reports it as action 1 in
		// onClick.
		this.addButton.setOnClickListener(this);
		this.addButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		
		this.addButtonContainer.addView(this.addButton);
		if (shortcutCount < 5) {
			addView(this.addButtonContainer);
		}
		updatePadding();
	}

	/**
	 * Leaves remove mode and asks each item's image to redraw without the remove icon. It returns
	 * true only when it actually cleared the mode, so a caller can treat the event as consumed.
	 */
	public boolean consumeRemoveMode() {
		if (removeMode) {

			removeMode = false;

			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				View ship = getChildAt(i);
				if (ship instanceof ShortcutItemView) {
					((ShortcutItemView)ship).imageView.postInvalidate();
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		Logger.info("Shortcut", "onClick");
		if (v == addButton) {
			if (clickListener != null) {
				clickListener.onResult(1 /* add */, null, null);
			}
		} else if (v instanceof ShortcutItemView) {
			ShortcutItemView shortcut = (ShortcutItemView) v;
			if (removeMode) {
				if (clickListener != null) {
					clickListener.onResult(2 /* remove */, shortcut.componentName, shortcut.data);
				}
			} else {
				if (clickListener != null) {
					clickListener.onResult(3 /* start */, shortcut.componentName, shortcut.data);
				}
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.packageManager = context.getPackageManager();
		
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		screenWidth = metrics.widthPixels;

		savedBounds = new Rect();
		canvas = new Canvas();

		// Clears dithering and turns on bitmap filtering for every draw into the scratch canvas,
		// which smooths scaled icons.
		final PaintFlagsDrawFilter flag = new PaintFlagsDrawFilter(Paint.DITHER_FLAG,
				Paint.FILTER_BITMAP_FLAG);

		canvas.setDrawFilter(flag);

		highlightPaint.setFilterBitmap(true);
		highlightPaint.setAntiAlias(true);

		// An outer blur of radius 6, so extractAlpha with blurPaint yields only the glow around
		// the icon shape.
		blurFilter = new BlurMaskFilter(6f, BlurMaskFilter.Blur.OUTER);

		blurPaint.setFilterBitmap(true);
		blurPaint.setAntiAlias(true);
		blurPaint.setMaskFilter(blurFilter);

		highlightColor = Color.WHITE;

		final ColorMatrix cm = new ColorMatrix();
		setSaturationMatrix(cm, 0.5f, 0.5f);

		grayPaint.setFilterBitmap(true);
		grayPaint.setAntiAlias(true);
		grayPaint.setColorFilter(new ColorMatrixColorFilter(cm));
		
		iconWidth = (int) context.getResources().getDimension(
				DimenResourceIds.keyguard_lockscreen_application_shortcut_icon_width);
		iconHeight = (int) context.getResources().getDimension(
				DimenResourceIds.keyguard_lockscreen_application_shortcut_icon_height);
		badgeBackground = context.getResources().getDrawable(DrawableResourceIds.homescreen_menu_noti_bg);

		removeIcon = context.getResources().getDrawable(DrawableResourceIds.shortcut_remove);
		badgeTextSize = (int) context.getResources().getDimension(
				DimenResourceIds.keyguard_lockscreen_application_shortcut_badge_fontsize_default);
		badgeTextSizeSmall = (int) context.getResources().getDimension(
				DimenResourceIds.keyguard_lockscreen_application_shortcut_badge_fontsize_small);
		badgeOffsetX = (int) context.getResources().getDimension(
				DimenResourceIds.keyguard_lockscreen_application_shortcut_badge_icon_centerXOffset);
		badgeOffsetY = (int) context.getResources().getDimension(
				DimenResourceIds.keyguard_lockscreen_application_shortcut_badge_icon_topToTopOffset);
		
		targetWidth = targetHeight = (int) context.getResources().getDimension(
				DimenResourceIds.keyguard_lockscreen_application_shortcut_icon_height);

		// Reset here because the flag is static and a previous container may have left it set.
		removeMode = false;

		reload();

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public boolean onLongClick(View v) {
		Logger.info("Shortcut", "onLongClick");
		// Already in remove mode: nothing more to do.
		if (removeMode) { return true; }
		removeMode = true;

		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View ship = getChildAt(i);
			if (ship instanceof ShortcutItemView) {
				((ShortcutItemView)ship).imageView.postInvalidate();
			}
		}
		
		Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(50);
		return true;
	}

	public void setClickListener(ShortcutClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * Icon view that draws a count badge, a highlight animation driven by progress and the remove
	 * icon after the normal image. It reads the container's static paints, sizes and drawables, so
	 * those must be set before it draws.
	 */
	static class ShortcutImageView extends ImageView {

		private boolean highlighted = false;

		private double progress = 0;

		private int badgeCount = 0;

		private Context context;


		public ShortcutImageView(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
			
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			
		}

		public ShortcutImageView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			this.context = context;
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			
			badgePaint = new Paint();
			badgePaint.setAntiAlias(true);
			badgePaint.setTextSize(badgeTextSize);
			badgePaint.setColor(Color.WHITE);
			badgePaint.setTextAlign(Paint.Align.CENTER);
		}

		public ShortcutImageView(Context context) {
			super(context);

		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

			this.context = context;

			badgePaint = new Paint();
			badgePaint.setAntiAlias(true);
			badgePaint.setTextSize(badgeTextSize);
			badgePaint.setColor(Color.WHITE);
			badgePaint.setTextAlign(Paint.Align.CENTER);
		}

		private Paint badgePaint;
		private Rect badgePadding = new Rect();
		
		/**
		 * Returns null for 0, so onDraw draws no badge. Counts of 100 or more use the smaller text
		 * size. The bitmap is at least the background's intrinsic size and widens to fit the text
		 * plus 5 px on each side, and text shorter than the background is centered vertically by
		 * raising yOffset.
		 */
		public Drawable createBadge(int number) {
			if(number == 0) return null;
			
			if (number >= 100) {
				badgePaint.setTextSize(badgeTextSizeSmall);
			} else {
				badgePaint.setTextSize(badgeTextSize);
			}
			
			
			badgeBackground.getPadding(badgePadding);
			int paddingW = badgePadding.left + badgePadding.right;
			int paddingH = badgePadding.top + badgePadding.bottom;
			
			int badgeWidth = badgeBackground.getIntrinsicWidth() - paddingW;
			int badgeHeight = badgeBackground.getIntrinsicHeight() - paddingH;
			
			int shadowOffset = 5;
			String text = Integer.toString(number);
			
			int tw; //badge width
			int th; //badge height
			
			int xOffset = badgePadding.left;
			int yOffset = badgePadding.top;
			
			Rect badgeTextRect = badgePadding;
			badgePaint.getTextBounds(text, 0, text.length(), badgeTextRect);
			
			tw = badgeTextRect.width() + shadowOffset * 2;
			th = badgeTextRect.height();

			tw = tw < badgeWidth ? badgeWidth : tw;
			if(th  < badgeHeight) {
				yOffset = ((badgeHeight - th) / 2) +  yOffset;
				th =  badgeHeight;
			}
			
			tw = tw + paddingW;
			th = th + paddingH;
			
			Bitmap badgeBitmap = Bitmap.createBitmap(tw, th, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(badgeBitmap);
			badgeBackground.setBounds(0, 0, tw, th);
			badgeBackground.draw(canvas);
			// The text is centered horizontally in the content area; subtracting
			// badgeTextRect.top, which is negative above the baseline, puts the top of the glyphs
			// at yOffset.
			canvas.drawText(text, xOffset + ((tw - paddingW) / 2), yOffset - badgeTextRect.top, badgePaint);
			
			Resources resources = context.getResources();
			return new BitmapDrawable(resources, badgeBitmap);
		}


		/**
		 * Stores the animation position read by onDraw; postInvalidate lets it be called from any
		 * thread.
		 */
		public void setProgress(double progress) {
			this.progress = progress;
			postInvalidate();
		}

		/**
		 * Turning the highlight on restarts the animation at progress 0.
		 */
		public void setHighlighted(boolean highlighted) {
			this.highlighted = highlighted;
			if (highlighted) {
				progress = 0;
			}
			postInvalidate();
		}

		/**
		 * Does not invalidate, so the new count shows on the next draw.
		 */
		public void setBadgeCount(int count) {
			this.badgeCount = count;
		}

		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			
			// The badge bitmap is rebuilt from badgeCount on every draw.
			final Drawable badge = createBadge(badgeCount);
			if (badge != null && badge.isVisible()) {
				badge.mutate();

				int top = getPaddingTop() + badgeOffsetY;
				
				int width = getWidth();
				int badesWidth = badge.getIntrinsicWidth();
				int x = width / 2 + badgeOffsetX;
				// Keeps the badge inside the view: with width 100, badgeOffsetX 20 and a 40 px
				// badge, x 70 would end at 110, so it moves to 60.
				if (x + badesWidth > width) {
					x = x - (x + badesWidth - width);
				}
				x = x + getScrollX();
				badge.setBounds(x, top, x + badge.getIntrinsicWidth(),
						top + badge.getIntrinsicHeight());
				badge.draw(canvas);
			}

			if (highlighted) {
				highlightPaint.setColor(highlightColor);
				// Below progress 0.8 the gray icon and glow are fully opaque; from 0.8 to 1 the
				// gray icon is hidden; from 1 to 1.3 the glow fades by 85 per 0.1, so 1.1 gives
				// 170; from 1.3 on both are hidden.
				if (progress == 0) { // start
					grayPaint.setAlpha(255);
					highlightPaint.setAlpha(255);
				} else if (progress > 0 && progress < 0.8) { // 투명해 지기 시작
					grayPaint.setAlpha(255);
					highlightPaint.setAlpha(255);
				} else if (progress < 1) { // 투명해 져서 이미지가 사라짐.
					grayPaint.setAlpha(0);
					highlightPaint.setAlpha(255);
				} else if (progress < 1.30) { // 살짝 갯다. or end
					grayPaint.setAlpha(0);
					highlightPaint.setAlpha(255 - (int) (85 * (progress - 1) / 0.10));
				} else { // 흔적도 없이 사라짐.
					grayPaint.setAlpha(0);
					highlightPaint.setAlpha(0);
				}

				// Clears everything drawn so far, the badge included, so only the gray copy and
				// the glow show while highlighted.
				canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
				canvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG,
						Paint.FILTER_BITMAP_FLAG));

				// The drawable must be a BitmapDrawable, or this cast throws ClassCastException.
				final Bitmap bitmap = ((BitmapDrawable) (getDrawable())).getBitmap();
				// dx narrows the horizontal bounds by half the icon width-height difference; the
				// gray copy is inset 2 px and the glow reaches 2 px past it so the blur surrounds
				// the icon.
				int dx = ((iconWidth - iconHeight) / 2);
				canvas.drawBitmap(bitmap, null,
						new Rect(2 + dx, 2, getWidth() - 2 - dx, getHeight() - 2), grayPaint);

				// extractAlpha makes a new alpha-only glow bitmap on every frame, so it is
				// recycled right after drawing.
				final Bitmap highlight = bitmap.extractAlpha(blurPaint, alphaOffset);
				canvas.drawBitmap(highlight, null, new Rect(-2 + dx, -2, getWidth() + 2 - dx,
						getHeight() + 2), highlightPaint);
				highlight.recycle();
			}

			if (removeMode) {
				int l = 0;
				int t = 0;
				int r = getWidth();
				int b = getHeight();
				Logger.info("Shortcut","draw remove icon, left = " + l + ", top = " + t + ", right = " + r + ", bottom = " + b);
				// The remove icon fills a top-right square of side 0.35 times iconWidth: with
				// iconWidth 100 and view width 120 it spans 85 to 120 across and 0 to 35 down.
				removeIcon.setBounds((int) (r - iconWidth * 0.35f), t, r, (int) (0.35f * iconWidth + t));
				removeIcon.draw(canvas);
			}
		}
	}
}
