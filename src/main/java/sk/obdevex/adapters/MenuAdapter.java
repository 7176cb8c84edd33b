package sk.obdevex.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sk.obdevex.R;
import sk.obdevex.holder.RowHolder;

public class MenuAdapter extends BaseAdapter {
    private int selectedPosition;
    private Context context;
    private String[] titles;
    private String[] icons;
    private int colorNormal;
    private int colorSelected;

    @Override
    public Object getItem(int position) {
        return this.titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public MenuAdapter(Context context) {
        this.context = context;
        this.titles = context.getResources().getStringArray(R.array.menu_title);
        this.icons = context.getResources().getStringArray(R.array.menu_imgs);
        this.colorNormal = context.getResources().getColor(R.color.menu_text_title_normal);
        this.colorSelected = context.getResources().getColor(R.color.menu_text_title_selected);
    }

    @Override
    public int getCount() {
        return this.titles.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.drawer_list_item, null);

            holder = new RowHolder();
            holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.ltMain);
            holder.titleText = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.imgIcon);

            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }

        holder.titleText.setText(this.titles[position]);

        int imageId = this.context.getResources().getIdentifier(this.icons[position], "drawable", this.context.getPackageName());

        holder.iconImage.setImageResource(imageId);

        if (position == this.selectedPosition) {
            holder.mainLayout.setBackgroundResource(R.drawable.menu_row_selected);
            holder.titleText.setTextColor(this.colorSelected);
            holder.iconImage.setColorFilter(this.colorSelected, PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.mainLayout.setBackgroundResource(R.drawable.menu_row);
            holder.titleText.setTextColor(this.colorNormal);
            holder.iconImage.setColorFilter(this.colorNormal, PorterDuff.Mode.SRC_ATOP);
        }

        return convertView;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;

        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }
}
