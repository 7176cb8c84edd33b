package sk.obdevex.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sk.obdevex.R;
import sk.obdevex.callback.StringPairCallback;

public class PricelistAdapter extends RecyclerView.Adapter<PricelistAdapter.PricelistViewHolder> {
    private final Context context;
    private final String[] fromTitles;
    private final String[] toTitles;
    private final String[] toIcons;
    private final String[] descriptions;
    private final String[] prices;
    private final StringPairCallback priceClickListener;

    public PricelistAdapter(Context context, StringPairCallback listener) {
        this.context = context;
        this.fromTitles = context.getResources().getStringArray(R.array.pricelist_from);
        this.toTitles = context.getResources().getStringArray(R.array.pricelist_to);
        this.toIcons = context.getResources().getStringArray(R.array.pricelist_to_icon);
        this.descriptions = context.getResources().getStringArray(R.array.pricelist_desc);
        this.prices = context.getResources().getStringArray(R.array.pricelist_price);
        this.priceClickListener = listener;
    }

    @Override
    public PricelistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflatePricelist(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PricelistViewHolder holder, int position) {
        bindPriceHolder(holder, position);
    }

    public PricelistViewHolder inflatePricelist(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pricelist, parent, false);

        return new PricelistViewHolder(itemView);
    }

    public void bindPriceHolder(PricelistViewHolder holder, final int position) {
        holder.fromText.setText(this.fromTitles[position]);

        /**
         * LOKALITA S CIELOVOU LOKALITOU
         */
        if (!this.toTitles[position].equalsIgnoreCase("-")) {
            holder.endLayout.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.VISIBLE);
            holder.circleFromView.setVisibility(View.VISIBLE);
            holder.title1Text.setVisibility(View.VISIBLE);
            holder.title2Text.setVisibility(View.VISIBLE);

            holder.toText.setText(this.toTitles[position]);
            holder.containerLayout.setBackgroundResource(R.drawable.pricelist_drawable);

            holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    priceClickListener.onResult(fromTitles[position], toTitles[position]);
                }
            });

        /**
         * LOKALITA BEZ CIELOVEJ LOKALITY
         */
        } else {
            holder.endLayout.setVisibility(View.INVISIBLE);
            holder.circleFromView.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
            holder.title1Text.setVisibility(View.GONE);
            holder.title2Text.setVisibility(View.GONE);
            holder.containerLayout.setBackgroundColor(this.context.getResources().getColor(R.color.pricelist_normal));
            holder.containerLayout.setOnClickListener(null);
        }

        /**
         * ZOBRAZENIE POPISKU CENY
         */
        if (!this.descriptions[position].equalsIgnoreCase("-")) {
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(this.descriptions[position]);
        } else {
            holder.descText.setVisibility(View.GONE);
        }

        /**
         * ZOBRAZENIE IKONY NA KONCE
         */
        if (!this.toIcons[position].equalsIgnoreCase("-")) {
            holder.iconImage.setVisibility(View.VISIBLE);
        } else {
            holder.iconImage.setVisibility(View.GONE);
        }

        /**
         * CENA
         */
        holder.priceText.setText(this.prices[position]);
    }

    @Override
    public int getItemCount() {
        return this.fromTitles.length;
    }

    public static class PricelistViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout containerLayout;
        private final LinearLayout startLayout;
        private final LinearLayout endLayout;
        private final TextView fromText;
        private final TextView title1Text;
        private final TextView title2Text;
        private final TextView descText;
        private final TextView toText;
        private final TextView priceText;
        private final ImageView iconImage;
        private final View circleFromView;
        private final View lineView;

        PricelistViewHolder(View view) {
            super(view);

            this.containerLayout = (LinearLayout) view.findViewById(R.id.ltCnt);
            this.startLayout = (LinearLayout) view.findViewById(R.id.ltStart);
            this.endLayout = (LinearLayout) view.findViewById(R.id.ltEnd);

            this.fromText = (TextView) view.findViewById(R.id.txtFrom);
            this.title1Text = (TextView) view.findViewById(R.id.txtTitle1);
            this.title2Text = (TextView) view.findViewById(R.id.txtTitle2);
            this.descText = (TextView) view.findViewById(R.id.txtDesc);
            this.toText = (TextView) view.findViewById(R.id.txtTo);
            this.priceText = (TextView) view.findViewById(R.id.txtPrice);

            this.iconImage = (ImageView) view.findViewById(R.id.imgIcon);

            this.circleFromView = view.findViewById(R.id.circleFrom);
            this.lineView = view.findViewById(R.id.line);
        }
    }
}
