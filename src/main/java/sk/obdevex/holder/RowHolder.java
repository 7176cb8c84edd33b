/*
 * Plain holder that groups the icon image, title text and layout views of one row.
 */
package sk.obdevex.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RowHolder {
    public ImageView iconImage;
    public TextView  titleText;
    public RelativeLayout mainLayout;
}
