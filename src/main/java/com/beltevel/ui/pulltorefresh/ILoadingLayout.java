package com.beltevel.ui.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Interface that allows you to set the correct Drawables and Strings for
 * various aspects of the Layout.
 */
public interface ILoadingLayout {

	/**
	 * Implementations decide where and when each label or drawable is shown.
	 */
	public void setLastUpdatedLabel(CharSequence label);

	public void setLoadingDrawable(Drawable drawable);

	/**
	 * The pull, refreshing and release labels each cover one stage of the gesture.
	 */
	public void setPullLabel(CharSequence pullLabel);

	public void setRefreshingLabel(CharSequence refreshingLabel);

	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Allows you to set a custom Typeface for the TextView's displayed in this
	 * Layout.
	 * 
	 * @param tf
	 *            - Typeface to be used.
	 */
	public void setTextTypeface(Typeface tf);

}
