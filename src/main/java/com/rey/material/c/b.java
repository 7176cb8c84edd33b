package com.rey.material.c;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.TypedValue;

public class b {
	// Converts dp to pixels.
	public static int a(Context context, int dp)
	{
		return (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
	}

	private static TypedValue a = null;

	// Resolves a colour attribute from the theme, falling back to the default colour.
	private static int a(Context context, int resId, int defColor)
	{
		if (a == null)
			a = new TypedValue();
		
		try
		{
			int color = defColor;
			Resources.Theme theme = context.getTheme();
			if(theme != null && theme.resolveAttribute(resId, a, true))
			{
				if (a.type >= TypedValue.TYPE_FIRST_INT && a.type <= TypedValue.TYPE_LAST_INT)
					return a.data;
				
				if (a.type == TypedValue.TYPE_STRING)
					return context.getResources().getColor(a.resourceId);
			}
			
			return color;
		}
		catch(Exception e)
		{
			return defColor;
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static int b(Context context, int defColor)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			return a(context, android.R.attr.colorPrimary, defColor);
		return a(context, com.rey.material.R.attr.colorPrimary, defColor);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static int c(Context context, int defColor)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			return a(context, android.R.attr.colorAccent, defColor);
		return a(context, com.rey.material.R.attr.colorAccent, defColor);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static int d(Context context, int defColor)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			return a(context, android.R.attr.colorControlHighlight, defColor);
		return a(context, com.rey.material.R.attr.colorControlHighlight, defColor);
	}

	// Returns the type of the attribute at the given index.
	public static int a(TypedArray array, int index)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			return array.getType(index);
		else
		{
			TypedValue value = array.peekValue(index);
			return value == null ? TypedValue.TYPE_NULL : value.type;
		}
	}
}
