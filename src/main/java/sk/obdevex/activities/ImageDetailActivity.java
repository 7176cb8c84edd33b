package sk.obdevex.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import sk.obdevex.App;
import sk.obdevex.R;
import sk.obdevex.views.ViewPagerHacky;

import uk.co.senab.photoview.PhotoView;

public class ImageDetailActivity extends Activity {

    private ViewPagerHacky viewPager;
    private LinearLayout backLayout;
    private TextView titleView;
    private int currentPosition = 0;
    private String[] titles;
    private String[] images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        titles = this.getResources().getStringArray(R.array.cars_title);
        images = this.getResources().getStringArray(R.array.cars_imgs);
        currentPosition = this.getIntent().getIntExtra("ARG_POS", 0);
        bindViews();
        setupBackButton();
        showTitle();

        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(currentPosition);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;

                Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                fadeOut.setInterpolator(new DecelerateInterpolator());
                fadeOut.setDuration(250);

                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                        fadeIn.setInterpolator(new DecelerateInterpolator());
                        fadeIn.setDuration(250);
                        showTitle();
                        titleView.startAnimation(fadeIn);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                });

                titleView.startAnimation(fadeOut);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void bindViews() {
        viewPager = (ViewPagerHacky) findViewById(R.id.viewpager);
        backLayout = (LinearLayout) findViewById(R.id.ltBack);
        titleView = (TextView) findViewById(R.id.txtTitle);
    }

    private void showTitle() {
        String titleText = titles[currentPosition];
        titleView.setText(titleText);
    }

    private void setupBackButton() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.nothing, R.anim.fade_out);
    }

    /**
     * Adapter for the viewPager.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        public ImagePagerAdapter() {
            inflater = LayoutInflater.from(ImageDetailActivity.this);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        public View createPage(ViewGroup container, int position) {
            View imageLayout = inflater.inflate(R.layout.pager_img, container, false);
            final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.img);
            final ProgressBar progress = (ProgressBar) imageLayout.findViewById(R.id.progressWheel);
            final TextView textView = (TextView) imageLayout.findViewById(R.id.txtMessage);

            textView.setVisibility(View.GONE);

            int imageId = getResources().getIdentifier(images[position], "drawable", getPackageName());

            App.getImageLoader().displayImage("drawable://" + imageId, imageView, App.getDisplayOptions(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            progress.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            String message = null;

                            switch (failReason.getType()) {
                                case IO_ERROR:
                                    message = "Input/Output chyba";
                                    break;
                                case DECODING_ERROR:
                                    message = "Obrázok nie je možné spracovať";
                                    break;
                                case NETWORK_DENIED:
                                    message = "Nie ste pripojený do siete";
                                    break;
                                case OUT_OF_MEMORY:
                                    message = "Nedostatok pamäte počas spracovania obrazu";
                                    break;
                                case UNKNOWN:
                                    message = "Neznáma chyba";
                                    break;
                            }

                            progress.setVisibility(View.GONE);
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(message + "");
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            progress.setVisibility(View.GONE);
                            textView.setVisibility(View.GONE);
                        }
                    }
            );

            container.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
