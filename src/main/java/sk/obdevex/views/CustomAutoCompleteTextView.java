/*
 * An auto-complete field that shows its full suggestion list instead of narrowing it by typed
 * text. Gaining focus starts filtering when an adapter is set, filtering always passes empty text
 * to the parent, and a chosen item becomes field text through its option value.
 */
package sk.obdevex.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;

import sk.obdevex.model.FavoriteModel;

public class CustomAutoCompleteTextView extends MaterialAutoCompleteTextView {

    public CustomAutoCompleteTextView(final Context context) {
        super(context);
    }

    public CustomAutoCompleteTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomAutoCompleteTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFocusChanged(final boolean focused, final int direction, final Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The adapter check keeps focus from filtering with no suggestion source; the text passed
        // here is discarded by the override below.
        if (focused && getAdapter() != null) {
            performFiltering(getText(), 0);
        }
    }

    // Always filter with empty text so every suggestion is shown
    @Override protected void performFiltering(final CharSequence text, final int keyCode) {
        super.performFiltering("", keyCode);
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        // The cast requires every adapter item to be a FavoriteModel; selecting any other type
        // throws ClassCastException.
        return ((FavoriteModel)selectedItem).getOption();
    }

    @Override public void setListSelection(int position) {
        super.setListSelection(position);
    }

}
