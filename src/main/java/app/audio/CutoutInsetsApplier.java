/*
 * Handles two separate callbacks through one owner object. On each insets pass it stores the
 * system-gesture insets in TouchUtil, with negatives raised to 0. It also converts the display
 * cutout rectangles to y-up coordinates. When a cutout overlaps LayoutBounds.viewport, the layout
 * grows by that cutout's height. On a consent update it sets the owner's initialized flag from the
 * consent status.
 */
package app.audio;

import android.graphics.Rect;
import android.os.Build;

import app.graphics.Insets;
import s7.PlayGamesHelper;
import app.window.DisplayCutout;
import app.window.WindowInsetsCompat;
import app.window.WindowInsetsListener;

import analytics.TouchUtil;

import com.badlogic.gdx.Gdx;
import com.norrador.NorraDor;

import consent.ConsentStatus;
import consent.ConsentUpdateListener;
import consentinfo.ConsentDetails;

import geometry.Rect2;

import java.util.ArrayList;
import java.util.List;

/** Applies window insets and display cutouts to the layout, and stores the result of a completed update. */
public final class CutoutInsetsApplier implements WindowInsetsListener, ConsentUpdateListener {

	/**
	 * The same owner is cast to NorraDor for insets and to PlayGamesHelper for consent, so it
	 * must be of the type the called method expects.
	 */
	public final Object owner;

	public CutoutInsetsApplier(Object owner) {
		this.owner = owner;
	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(final WindowInsetsCompat windowInsets) {
		final NorraDor activity = (NorraDor) owner;
		// Inset type mask 16 (system gestures).
		Insets gestureInsets = windowInsets.getInsets(16);

		// Negative inset values are raised to 0 before they go into TouchUtil's static fields.
		int maxLeft = Math.max(gestureInsets.left, 0);
		int maxRight = Math.max(gestureInsets.right, 0);
		int maxBottom = Math.max(gestureInsets.bottom, 0);

		TouchUtil.insetLeft = maxLeft;
		TouchUtil.insetRight = maxRight;
		TouchUtil.insetBottom = maxBottom;

		int topInset = 0;
		DisplayCutout cutout = windowInsets.getCutout();
		if (cutout != null) {
			List<Rect> cutouts = new ArrayList<>();
			// Below Android P the list stays empty, so items is cleared, no inset is applied and
			// the banner margin becomes 0.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				cutouts = cutout.getBoundingRects();
			}

			ArrayList<Rect2> items = ListHolder.items;
			items.clear();
			// Convert to y-up coordinates.
			for (Rect sysRect : cutouts) {
				// Flips y: on a 2400 px high screen, a rect with bottom 100 and height 100 gets y
				// 2300.
				items.add(new Rect2(
						sysRect.left,
						Gdx.graphics.height - sysRect.bottom,
						sysRect.width(),
						sysRect.height()));
			}
			if (!items.isEmpty()) {
				Rect2 viewport = LayoutBounds.viewport;
				// Axis-aligned overlap test; if several cutouts overlap, the last one in the list
				// sets topInset.
				for (Rect2 candidate : items) {
					if (candidate.x < viewport.x + viewport.width && candidate.x + candidate.width > viewport.x
							&& candidate.y < viewport.y + viewport.height
							&& candidate.y + candidate.height > viewport.y) {
						topInset = (int) candidate.height;
					}
				}
				// Layout values change only when at least one cutout rect exists; topInset may
				// still be 0 then.
				LayoutBounds.cutoutInset = topInset;
				LayoutBounds.viewHeight += topInset;
				LayoutBounds.spareRect.set(LayoutBounds.viewport);
				LayoutBounds.spareRect.y += topInset;
			}
			if (topInset >= 0) {
				activity.adBanner.fallbackLayoutParams.bottomMargin = topInset;
			}
		}

		return windowInsets;
	}

	@Override
	public void onConsentUpdate(ConsentStatus pcs) {
		((PlayGamesHelper) owner).initialized = pcs.isRequired()
				&& ((ConsentDetails) pcs.getDetails()).allowed;
	}
}
