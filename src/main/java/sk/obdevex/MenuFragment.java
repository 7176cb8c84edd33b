/*
 * Main activity built around a navigation drawer whose list chooses which content fragment fills
 * content_frame. onCreate runs its setup in a fixed order: preferences first, because the rating
 * prompt counts launches in them; then the layout and view lookups; then the toolbar, menu and
 * contact listeners that need those views. Menu taps go through selectItem, which highlights the
 * adapter row, closes the drawer and swaps the fragment after a short delay. The chosen position
 * survives recreation and picks the toolbar title from the menu_title array.
 */
package sk.obdevex;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.securepreferences.SecurePreferences;

import sk.obdevex.adapters.MenuAdapter;
import sk.obdevex.fragments.CarsFragment;
import sk.obdevex.fragments.ContactFragment;
import sk.obdevex.fragments.OrderFragment;
import sk.obdevex.fragments.PriceListFragment;
import sk.obdevex.fragments.ProfileFragment;
import sk.obdevex.fragments.ServicesFragment;
import sk.obdevex.util.NetworkUtils;

public class MenuFragment extends AppCompatActivity {

    private MenuAdapter adapter;
    private DrawerLayout drawerLayout;
    private ListView menuList;
    private String[] titles;

    private Toolbar toolbar;

    private RelativeLayout drawerMenu;
    private RelativeLayout callLayout;

    /**
     * A value of -1 means nothing is chosen yet, so the first selectItem(0) is never skipped by
     * its equality check.
     */
    private int selectedPosition = -1;

    protected SecurePreferences prefs;
    private SecurePreferences.Editor editor;

    /**
     * Runs the delayed fragment swaps posted by selectItem.
     */
    private Handler handler = new Handler();

    private TextView authorView;

    /**
     * Stays true for two seconds after a back press made while the drawer is closed.
     */
    private boolean exitPending = false;

    @Override
    public void onCreate(Bundle data) {
        super.onCreate(data);

        initPreferences();

        setContentView(R.layout.drawer_layout);

        findViews();

        setupToolbar();

        setupMenu();

        setupContactViews();

        showRateDialogIfNeeded();

        // A fresh start shows position 0. On recreation no transaction is made here; only the
        // highlight and the title are restored from the saved position.
        if (data == null) {
            selectItem(0);
        } else {
            selectedPosition = data.getInt("STATE_POSITION", 0);
            adapter.setSelectedPosition(selectedPosition);
            updateTitle();
        }
    }

    /**
     * The navigation icon toggles the drawer rather than going up. The initial title is the order
     * string, which matches position 0.
     */
    protected void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.myToolbar);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_action_menu);
        toolbar.setTitle(getApplicationContext().getResources().getString(R.string.menu_order));

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDrawer();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            selectItem(intent.getIntExtra("STATE_POSITION", 0));
        }
    }

    /**
     * Both listeners attach to views looked up in findViews, which must run first.
     */
    private void setupContactViews() {

        authorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"author@mail.example"});
                // The message/rfc822 type steers the chooser toward email apps.
                emailIntent.setType("message/rfc822");
                startActivityWithTransition(Intent.createChooser(emailIntent, getResources().getString(R.string.contact_chooser)));
            }
        });

        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialPhone(getApplicationContext().getResources().getString(R.string.menu_call_1));
            }
        });
    }

    /**
     * Opens the dialer with the number filled in instead of placing the call. If no app handles
     * ACTION_DIAL, a snackbar shows the error string.
     */
    private void dialPhone(String number) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + number));
        try {
            startActivityWithTransition(callIntent);
        } catch (ActivityNotFoundException e) {
            showSnackbar(getResources().getString(R.string.error));
        }
    }

    /**
     * Both the adapter and the titles must exist before selectItem or updateTitle runs; onCreate
     * guarantees this by calling this method first.
     */
    protected void setupMenu() {
        adapter = new MenuAdapter(this);

        menuList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        menuList.setAdapter(adapter);

        titles = getApplicationContext().getResources().getStringArray(R.array.menu_title);

        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
    }

    protected void findViews() {
        callLayout = (RelativeLayout) findViewById(R.id.ltCall1);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerMenu = (RelativeLayout) findViewById(R.id.left_drawer);
        menuList = (ListView) findViewById(R.id.listMenu);
        authorView = (TextView) findViewById(R.id.txtAuthor);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // selectItem and showFragment keep the adapter position equal to selectedPosition, so this
        // saves the current choice.
        outState.putInt("STATE_POSITION", adapter.getSelectedPosition());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable on this handler, so no delayed fragment swap
        // runs after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initPreferences() {
        prefs = App.getPreferences();
    }

    /**
     * Choosing the current position again only closes the drawer. Otherwise the highlight and
     * selectedPosition change at once, while the fragment swap and the title change wait 300 ms
     * and run after closeDrawer has started.
     */
    public void selectItem(final int position) {
        if (position != selectedPosition) {
            adapter.setSelectedPosition(position);
            selectedPosition = position;

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);

                    // Positions 0 to 5 map in turn to order, profile, services, price list, cars
                    // and contact.
                    if (position == 0) {
                        transaction.replace(R.id.content_frame, OrderFragment.newInstance());
                    } else if (position == 1) {
                        transaction.replace(R.id.content_frame, ProfileFragment.newInstance());
                    } else if (position == 2) {
                        transaction.replace(R.id.content_frame, ServicesFragment.newInstance());
                    } else if (position == 3) {
                        transaction.replace(R.id.content_frame, PriceListFragment.newInstance());
                    } else if (position == 4) {
                        transaction.replace(R.id.content_frame, CarsFragment.newInstance());
                    } else if (position == 5) {
                        transaction.replace(R.id.content_frame, ContactFragment.newInstance());
                    }

                    // Lets the delayed commit go through even if onSaveInstanceState has run by
                    // the time this runnable fires.
                    transaction.commitAllowingStateLoss();
                    updateTitle();
                }
            }, 300);
        }
        drawerLayout.closeDrawer(drawerMenu);
    }

    /**
     * Indexes titles by selectedPosition, so the order of the menu_title array must match the
     * positions in selectItem.
     */
    private void updateTitle() {
        toolbar.setTitle(titles[selectedPosition]);
    }

    // A second back press within two seconds leaves the app.
    @Override
    public void onBackPressed() {
        // An open drawer is closed first, and that press does not arm the exit.
        if (drawerLayout.isDrawerOpen(drawerMenu)) {
            drawerLayout.closeDrawer(drawerMenu);
        } else {
            if (exitPending) {
                super.onBackPressed();
                // The leaving activity fades out while nothing animates in.
                overridePendingTransition(R.anim.nothing, R.anim.fade_out);
            } else {
                showSnackbar(getResources().getString(R.string.vypnut_aplikaciu));
            }

            // This is set after either branch, so the first press arms the exit and a second press
            // within 2000 ms leaves. The reset is posted on a new Handler, not the field, so
            // onDestroy does not clear it.
            exitPending = true;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key toggles the drawer and is consumed; every other key gets default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                toggleDrawer();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(drawerMenu)) {
            drawerLayout.closeDrawer(drawerMenu);
        } else {
            drawerLayout.openDrawer(drawerMenu);
        }
    }

    // Counts launches and asks for a rating every tenth one until the user has answered.
    protected void showRateDialogIfNeeded() {
        // Every onCreate, including a recreation, stores an incremented counter. For example, the
        // tenth call gives rate 10, and since 10 % 10 == 0 the dialog opens unless RATE_BOOLEAN is
        // set. Calls 20, 30 and so on prompt again.
        int rate = prefs.getInt("RATE", 0) + 1;
        prefs.edit()
                .putInt("RATE", rate)
                .apply();

        if (rate % 10 == 0 && !prefs.getBoolean("RATE_BOOLEAN", false)) {
            showRateDialog();
        }
    }

    /**
     * Inflates a custom layout into an AlertDialog and wires its buttons after show, closing the
     * dialog through its final reference. Any exception while building or showing it is caught and
     * ignored, so it does not interrupt onCreate.
     */
    private void showRateDialog() {
        try {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_rate, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);

            Button okButton = (Button) view.findViewById(R.id.btnOk);
            Button cancelButton = (Button) view.findViewById(R.id.btnCancel);

            builder.setCancelable(true);

            final AlertDialog dialog = builder.create();
            dialog.show();

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only with a network connection does OK record the answer and open this
                    // package's store page. Offline, the dialog stays open and a snackbar explains
                    // why, so the user can try again.
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        editor = prefs.edit();
                        editor.putBoolean("RATE_BOOLEAN", true);
                        editor.apply();
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(goToMarket);
                        dialog.cancel();
                    } else {
                        showSnackbar(getResources().getString(R.string.error_no_connection));
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel also sets RATE_BOOLEAN, so declining stops future prompts just as
                    // rating does.
                    editor = prefs.edit();
                    editor.putBoolean("RATE_BOOLEAN", true);
                    editor.apply();
                    dialog.cancel();
                }
            });

        } catch (Exception ignored) {
        }
    }

    /**
     * Because of the string concatenation, a null text is displayed as the word null.
     */
    public void showSnackbar(String text) {
        new com.github.mrengineer13.snackbar.SnackBar.Builder(this)
                .withMessage("" + text)
                .show();
    }

    /**
     * The email chooser and the dialer both open through this method, so they share the same fade.
     */
    public void startActivityWithTransition(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Jumps straight to an order fragment built from the given key and value, skipping
     * selectItem's delay and equality check. It therefore replaces the content even when position
     * 0 is already chosen. It uses plain commit, so it must be called before the activity's state
     * is saved.
     */
    public void showFragment(String key, String value) {
        adapter.setSelectedPosition(0);
        selectedPosition = 0;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);

        transaction.replace(R.id.content_frame, OrderFragment.newInstance(key, value));

        transaction.commit();
        updateTitle();

        drawerLayout.closeDrawer(drawerMenu);
    }
}
