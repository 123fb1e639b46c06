package net.garteren.bedrooms.slidingmenu;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A menu that lies behind the activity's content: the content slides right to show it, by a
 * swipe or by showMenu, and keeps behindOffset of its width in sight while the menu is open.
 */
public class SlidingMenu extends ViewGroup {
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private View menu;
	private View content;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private float fadeDegree;
	private boolean menuShowing;
	private GradientDrawable shadow = new GradientDrawable(
			GradientDrawable.Orientation.LEFT_RIGHT, new int[] { 0x00000000, 0x66000000 });
	private int shadowWidth;
	private int touchSlop;
	/** Width of the left edge where a swipe may start in TOUCHMODE_MARGIN */
	private int marginWidth;
	private float downX;
	private float downY;
	private float downOffset;
	private boolean dragging;

	public SlidingMenu(Activity activity) {
		super(activity);
		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
		marginWidth = (int) (48 * getResources().getDisplayMetrics().density);
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	/**
	 * The activity's content view moves into this menu, which takes its place
	 * (slideStyle 1, the only one).
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		addView(content);
		contentParent.addView(this);
	}

	/**
	 * The menu is the first child, so a lookup by id finds its views before the content's.
	 */
	public void setMenu(int layoutId) {
		if (menu != null) {
			removeView(menu);
		}
		menu = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
		addView(menu, 0);
		setOffset(content.getTranslationX());
	}

	public View getMenu() {
		return menu;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void showMenu() {
		slideTo(true, true);
	}

	public void showContent() {
		showContent(true);
	}

	public void showContent(boolean animate) {
		slideTo(false, animate);
	}

	private int openOffset() {
		return Math.max(0, getWidth() - behindOffset);
	}

	private void slideTo(boolean showMenu, boolean animate) {
		menuShowing = showMenu;
		float target = showMenu ? openOffset() : 0;
		if (!animate) {
			setOffset(target);
			return;
		}
		ValueAnimator animator = ValueAnimator.ofFloat(content.getTranslationX(), target);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Float) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	/**
	 * Moves the content right by offset; the menu fades in as it is uncovered.
	 */
	private void setOffset(float offset) {
		content.setTranslationX(offset);
		if (menu != null) {
			float open = openOffset() > 0 ? offset / openOffset() : 0;
			menu.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
			menu.setAlpha(1 - fadeDegree * (1 - open));
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (menu != null) {
			menu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset),
					MeasureSpec.EXACTLY), heightSpec);
		}
		content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
		}
		if (changed) {
			setOffset(menuShowing ? openOffset() : 0);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int left = (int) content.getTranslationX();
		if (left > 0 && shadowWidth > 0) {
			shadow.setBounds(left - shadowWidth, 0, left, getHeight());
			shadow.draw(canvas);
		}
	}

	/**
	 * Closed, a swipe may start where the touch mode allows (none in mode 2); open, on the
	 * content in sight.
	 */
	private boolean canDrag(float x) {
		if (menuShowing) {
			return x >= content.getTranslationX();
		}
		return touchModeAbove == TOUCHMODE_FULLSCREEN
				|| (touchModeAbove == TOUCHMODE_MARGIN && x < marginWidth);
	}

	private boolean startsDrag(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		return canDrag(downX) && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downOffset = content.getTranslationX();
			dragging = false;
			// A touch on the content beside the open menu is this view's, to close or drag it
			return menuShowing && canDrag(downX);
		case MotionEvent.ACTION_MOVE:
			dragging = dragging || startsDrag(ev);
			return dragging;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return canDrag(downX);
		case MotionEvent.ACTION_MOVE:
			dragging = dragging || startsDrag(ev);
			if (dragging) {
				float offset = downOffset + ev.getX() - downX;
				setOffset(Math.max(0, Math.min(openOffset(), offset)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				slideTo(content.getTranslationX() > openOffset() / 2, true);
			} else {
				showContent();
			}
			dragging = false;
			return true;
		default:
			return true;
		}
	}
}

