/*
 * FrameLayout that stacks a background image, a left and a right menu column, and the activity
 * content taken from the decor view. openMenu shows one column, hides the other, and animates the
 * content to the set scale and half the width sideways; closeMenu animates it back.
 * dispatchTouchEvent records where each gesture starts and decides on release whether to close the
 * menu or open one from a swipe.
 */
package com.symetro.residemenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 侧滑菜单：attachToActivity后把Activity的内容放到菜单之上；打开菜单时内容缩小并移向另一侧，
 * 露出背景和菜单项。打开后点击内容区域关闭菜单；未禁止的方向可用横向滑动打开。
 */
public class ResideMenu extends FrameLayout {

	public static final int DIRECTION_LEFT = 0;
	public static final int DIRECTION_RIGHT = 1;
	private static final int ANIMATION_DURATION = 250;

	private ImageView mBackground;
	/**
	 * Indexed by DIRECTION_LEFT and DIRECTION_RIGHT, so every direction argument must be 0 or 1,
	 * or the array access throws.
	 */
	private LinearLayout[] mMenus = new LinearLayout[2];
	private boolean[] mSwipeDisabled = new boolean[2];
	private View mContent;
	private OnMenuListener mMenuListener;
	private float mScaleValue = 0.5f;
	private boolean mOpened = false;
	/** 菜单打开时按在内容上的这次手势用于关闭菜单 */
	private boolean mClosingGesture = false;
	private float mDownX;

	public ResideMenu(Context context) {
		super(context);
		mBackground = new ImageView(context);
		mBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(mBackground, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Children are added in z-order, background first and then both menus, so the content
		// added later by attachToActivity draws on top.
		for (int direction = DIRECTION_LEFT; direction <= DIRECTION_RIGHT; direction++) {
			mMenus[direction] = new LinearLayout(context);
			mMenus[direction].setOrientation(LinearLayout.VERTICAL);
			mMenus[direction].setGravity(Gravity.CENTER_VERTICAL);
			mMenus[direction].setVisibility(View.GONE);
			addView(mMenus[direction], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
					direction == DIRECTION_LEFT ? Gravity.LEFT : Gravity.RIGHT));
		}
	}

	/**
	 * 把Activity窗口的内容移入菜单
	 */
	public void attachToActivity(Activity activity) {
		// Must run after setContentView, since child 0 of the decor view is taken as the content;
		// that view moves into this layout, and this layout goes back in at index 0.
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		mContent = decorView.getChildAt(0);
		decorView.removeViewAt(0);
		addView(mContent);
		decorView.addView(this, 0);
	}

	public void setBackground(int imageResource) {
		mBackground.setImageResource(imageResource);
	}

	public void setMenuListener(OnMenuListener menuListener) {
		mMenuListener = menuListener;
	}

	/** 菜单打开时内容的缩放比例 */
	public void setScaleValue(float scaleValue) {
		mScaleValue = scaleValue;
	}

	/** 禁止用滑动打开该方向的菜单 */
	public void setSwipeDirectionDisable(int direction) {
		mSwipeDisabled[direction] = true;
	}

	public void addMenuItem(ResideMenuItem menuItem, int direction) {
		mMenus[direction].addView(menuItem);
	}

	public void openMenu(int direction) {
		mOpened = true;
		mMenus[direction].setVisibility(View.VISIBLE);
		mMenus[1 - direction].setVisibility(View.GONE);
		// The content shifts by half the view width, for example 540 px on a 1080 px wide view:
		// rightwards for the left menu and leftwards for the right one.
		float shift = getWidth() * 0.5f;
		mContent.animate().scaleX(mScaleValue).scaleY(mScaleValue)
				.translationX(direction == DIRECTION_LEFT ? shift : -shift).setDuration(ANIMATION_DURATION);
		if (mMenuListener != null) {
			mMenuListener.openMenu();
		}
	}

	private void closeMenu() {
		mOpened = false;
		mContent.animate().scaleX(1f).scaleY(1f).translationX(0).setDuration(ANIMATION_DURATION);
		if (mMenuListener != null) {
			mMenuListener.closeMenu();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			Rect contentRect = new Rect();
			mContent.getHitRect(contentRect);
			// The hit rect follows the content's current scale and translation, so only a touch on
			// the shrunken content while the menu is open starts a closing gesture.
			mClosingGesture = mOpened && contentRect.contains((int) ev.getX(), (int) ev.getY());
			break;
		case MotionEvent.ACTION_UP:
			if (mClosingGesture) {
				closeMenu();
			} else if (!mOpened) {
				float dx = ev.getX() - mDownX;
				// 左滑打开右侧菜单，右滑打开左侧菜单
				if (dx < -getWidth() / 4f && !mSwipeDisabled[DIRECTION_RIGHT]) {
					openMenu(DIRECTION_RIGHT);
				} else if (dx > getWidth() / 4f && !mSwipeDisabled[DIRECTION_LEFT]) {
					openMenu(DIRECTION_LEFT);
				}
			}
			break;
		}
		// During a closing gesture every event is consumed here and not passed on, so the tap that
		// closes the menu does not also click inside the content.
		return mClosingGesture || super.dispatchTouchEvent(ev);
	}

	/**
	 * 菜单打开、关闭时的回调
	 */
	public interface OnMenuListener {
		void openMenu();

		void closeMenu();
	}
}
