package sk.obdevex.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import sk.obdevex.App;
import sk.obdevex.R;
import sk.obdevex.callback.IntCallback;

public class CarsAdapter extends RecyclerView.Adapter<CarsAdapter.CarViewHolder> {
    private final Context context;
    private final String[] titles;
    private final String[] images;
    private IntCallback carClickListener;

    public CarsAdapter(Context context) {
        this.context = context;
        this.titles = context.getResources().getStringArray(R.array.cars_title);
        this.images = context.getResources().getStringArray(R.array.cars_imgs);
    }

    @Override
    public CarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateCar(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CarViewHolder holder, int position) {
        bindCarHolder(holder, position);
    }

    public CarViewHolder inflateCar(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cars, parent, false);

        return new CarViewHolder(itemView);
    }

    public void bindCarHolder(final CarViewHolder holder, final int position) {
        holder.titleView.setText(this.titles[position]);

        int imageId = this.context.getResources().getIdentifier(this.images[position], "drawable", this.context.getPackageName());

        App.getImageLoader().displayImage("drawable://" + imageId, holder.imageView, App.getDisplayOptions());

        holder.overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carClickListener.onValue(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.titles.length;
    }

    public void setClickListener(IntCallback listener) {
        this.carClickListener = listener;
    }

    public static class CarViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RoundedImageView imageView;
        View overlayView;

        CarViewHolder(View view) {
            super(view);

            this.titleView = (TextView) view.findViewById(R.id.txtTitle);
            this.imageView = (RoundedImageView) view.findViewById(R.id.imgCar);
            this.overlayView = view.findViewById(R.id.overlay);
        }
    }
}
