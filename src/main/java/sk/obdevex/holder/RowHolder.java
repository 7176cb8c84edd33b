package sk.obdevex.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RowHolder {
    public ImageView icon;
    public TextView  title;
    public RelativeLayout container;
}
