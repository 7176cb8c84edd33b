/*
 * TextView that replaces its typeface with Roboto Light loaded from the app assets. Every
 * constructor applies the font, so views inflated from XML and views built in code look the same.
 */
package sk.obdevex.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewLight extends TextView
{
	public TextViewLight(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyLightFont();
	}

	public TextViewLight(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyLightFont();
	}

	public TextViewLight(Context context) {
		super(context);
		applyLightFont();
	}

	private void applyLightFont() {
		// Skipped in the layout editor, so previews keep the default typeface.
		if (isInEditMode()) return;
		
		 if(!isInEditMode())   
	     {  
	        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");  
	        this.setTypeface(tf);  
	     }    
	}
}
