package sk.obdevex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.List;

import sk.obdevex.R;
import sk.obdevex.model.FavoriteModel;

public class AutocompleteAdapter extends ArrayAdapter implements Filterable {
    private Context context;
    private List<FavoriteModel> options;

    @Override
    public Object getItem(int position) {
        return getOptionAt(position);
    }

    public AutocompleteAdapter(Context context, int textViewResourceId, List optionsList) {
        super(context, textViewResourceId, optionsList);

        this.context = context;
        this.options = optionsList;
    }

    @Override
    public int getCount() {
        return (this.options != null ? this.options.size() : 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AutocompleteHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_autocomplete, null);

            holder = new AutocompleteHolder();
            holder.label = (TextView) convertView.findViewById(R.id.txtOption);
            convertView.setTag(holder);
        } else {
            holder = (AutocompleteHolder) convertView.getTag();
        }

        holder.label.setText(this.options.get(position).getOption());

        return convertView;
    }

    public FavoriteModel getOptionAt(int index) {
        if (index < this.options.size()) {
            return this.options.get(index);
        } else {
            return null;
        }
    }

    private class AutocompleteHolder {
        public TextView label;
    }
}
