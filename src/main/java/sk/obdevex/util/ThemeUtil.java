/*
 * Converts dp to pixels and reads colour attributes from a context's theme, returning a
 * caller-given default when none resolves. The three colour getters use the platform attribute on
 * Lollipop and newer and the library's own attribute on older releases. All three then go through
 * one resolver, which creates a static TypedValue on first use and reuses it on every later call.
 */
package sk.obdevex.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.TypedValue;

public class ThemeUtil {
	// Converts dp to pixels.
	public static int dpToPx(Context context, int dp)
	{
		// Adding 0.5 before the int cast rounds to the nearest pixel for positive sizes: 3 dp at
		// density 1.5 gives 4.5, which becomes 5, while a bare cast would give 4.
		return (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
	}

	private static TypedValue typedValue = null;

	// Resolves a colour attribute from the theme, falling back to the default colour.
	private static int getColor(Context context, int resId, int defColor)
	{
		if (typedValue == null)
			typedValue = new TypedValue();
		
		try
		{
			Resources.Theme theme = context.getTheme();
			if(theme != null && theme.resolveAttribute(resId, typedValue, true))
			{
				// Integer and inline colour types carry the colour directly in data.
				if (typedValue.type >= TypedValue.TYPE_FIRST_INT && typedValue.type <= TypedValue.TYPE_LAST_INT)
					return typedValue.data;
				
				// A string-typed value is looked up through its resource id as a colour resource.
				if (typedValue.type == TypedValue.TYPE_STRING)
					return context.getResources().getColor(typedValue.resourceId);
			}
			
			return defColor;
		}
		catch(Exception e)
		{
			// Any exception while resolving returns the default rather than reaching the caller.
			return defColor;
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static int colorPrimary(Context context, int defColor)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			return getColor(context, android.R.attr.colorPrimary, defColor);
		return getColor(context, com.rey.material.R.attr.colorPrimary, defColor);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static int colorAccent(Context context, int defColor)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			return getColor(context, android.R.attr.colorAccent, defColor);
		return getColor(context, com.rey.material.R.attr.colorAccent, defColor);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static int colorControlHighlight(Context context, int defColor)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			return getColor(context, android.R.attr.colorControlHighlight, defColor);
		return getColor(context, com.rey.material.R.attr.colorControlHighlight, defColor);
	}

	// Returns the type of the attribute at the given index.
	public static int getType(TypedArray array, int index)
	{
		// TypedArray.getType exists only from Lollipop on, so older releases peek at the raw
		// value, and an absent value reports TYPE_NULL.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			return array.getType(index);
		else
		{
			TypedValue value = array.peekValue(index);
			return value == null ? TypedValue.TYPE_NULL : value.type;
		}
	}
}
