/*
 * Base for the app's fragments. On creation it loads the shared SecurePreferences from App and
 * gets the input method service. It hides the soft keyboard once the host activity is created. It
 * also offers helpers to show snackbar messages, to start activities with a fade transition, and
 * to cancel the stored dialog on destroy.
 */
package sk.obdevex.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.securepreferences.SecurePreferences;

import sk.obdevex.App;
import sk.obdevex.MenuFragment;
import sk.obdevex.R;

public class BaseFragment extends Fragment
{


    protected AlertDialog dialog;
    protected View view;
    public SecurePreferences preferences;

    private int sdkVersion;

    private InputMethodManager inputMethodManager;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initPrefs();

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The keyboard can only be hidden for a view attached to a window. Before that there is no
        // window token, so the call is skipped.
        if (getView() != null && getView().getWindowToken() != null)
        {
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    public void initPrefs()
    {
        preferences = App.getPreferences();

        sdkVersion = Build.VERSION.SDK_INT;
    }

    public void dismissDialog()
    {
        if (dialog != null && dialog.isShowing())
        {
            dialog.cancel();
        }
    }

    /**
     * The host activity must be a MenuFragment; with any other activity the cast throws
     * ClassCastException.
     */
    public void showMessage(String message)
    {
        ((MenuFragment) getActivity()).showSnackbar(message);
    }

    public void showMessageRes(int res)
    {
        ((MenuFragment) getActivity()).showSnackbar(getActivity().getResources().getString(res));
    }

    @Override
    public void onDestroy()
    {
        dismissDialog();

        super.onDestroy();
    }

    protected void startActivityWithTransition(Intent intent)
    {
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
