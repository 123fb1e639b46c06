/*
 * An image button with a transparent background that tints its picture while pressed and clears
 * the tint when released.
 */
package net.garteren.bedrooms.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An ImageButton that darkens its picture while it is pressed.
 */
public class AutoBgImageButton extends ImageButton {

	public AutoBgImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (isPressed()) {
			// Half-opaque black drawn with SRC_ATOP darkens only the picture's opaque pixels, so
			// transparent areas stay clear.
			setColorFilter(0x80000000, PorterDuff.Mode.SRC_ATOP);
		} else {
			clearColorFilter();
		}
	}
}
