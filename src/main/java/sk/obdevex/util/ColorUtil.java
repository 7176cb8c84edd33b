package sk.obdevex.util;

import android.graphics.Color;

/**
 * Colour helpers that work on packed ARGB ints, one byte per channel.
 */
public class ColorUtil {
	// Linear interpolation of a single colour channel.
	private static int getMiddleValue(int from, int to, float t)
	{
		// Rounds to the nearest step. For example, halfway from 0 to 255 gives 127.5, which
		// becomes 128.
		return Math.round(from + (to - from) * t);
	}

	// Blends two colours channel by channel by the given ratio.
	public static int getMiddleColor(int color1, int color2, float ratio)
	{
		// Equal colours skip the per-channel work. Any ratio returns the same colour.
		if (color1 == color2)
			return color2;

		// The exact ends return the inputs untouched, so no rounding is applied there.
		if (ratio == 0f)
			return color1;

		if (ratio == 1f)
			return color2;

		// Alpha is blended too. From alpha 0 to 255 at ratio 0.25 gives 63.75, which rounds to 64.
		int a = getMiddleValue(Color.alpha(color1), Color.alpha(color2), ratio);
		int r = getMiddleValue(Color.red(color1), Color.red(color2), ratio);
		int g = getMiddleValue(Color.green(color1), Color.green(color2), ratio);
		int b = getMiddleValue(Color.blue(color1), Color.blue(color2), ratio);

		return Color.argb(a, r, g, b);
	}

	// Scales the colour's alpha by the given factor.
	public static int getColor(int color, float alpha)
	{
		// Keeps the RGB bits and replaces only the top byte. The factor is meant to be in 0..1 so
		// the product stays in 0..255; for example, alpha 255 × 0.5 gives 128 (0x80).
		return (color & 0x00FFFFFF) | (Math.round(Color.alpha(color) * alpha) << 24);
	}


}
