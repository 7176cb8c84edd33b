/*
 * ViewPager whose swiping can be turned off with setLocked. While locked, it neither intercepts
 * nor handles touches, so child views still get them. An IllegalArgumentException from the base
 * touch handling is printed, and the event counts as unhandled.
 */
package sk.obdevex.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerHacky extends ViewPager
{
	/**
	 * Defaults to false, so paging works until setLocked(true) is called.
	 */
	private boolean locked = false;
	
	public ViewPagerHacky(Context context)
	{
		super(context);
	}

	public ViewPagerHacky(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		if (!locked)
		{
			try
			{
				return super.onInterceptTouchEvent(event);
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
		}

		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		try
		{
			if (!locked)
			{
				return super.onTouchEvent(event);
			}
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}

		return false;
	}

	public void setLocked(boolean locked)
	{
		this.locked = locked;
	}
}
