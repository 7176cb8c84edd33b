package sk.obdevex.fragments;

import android.app.AlertDialog;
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
    public void f(Bundle savedInstanceState)
    {
        super.f(savedInstanceState);

        initPrefs();

        inputMethodManager = (InputMethodManager) g().getSystemService("input_method");

    }

    @Override
    public void h(Bundle savedInstanceState)
    {
        super.h(savedInstanceState);

        if (l() != null && l().getWindowToken() != null)
        {
            inputMethodManager.hideSoftInputFromWindow(l().getWindowToken(), 0);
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

    public void showMessage(String message)
    {
        ((MenuFragment) g()).showMessage(message);
    }

    public void showMessageRes(int res)
    {
        ((MenuFragment) g()).showMessage(g().getResources().getString(res));
    }

    @Override
    public void r()
    {
        dismissDialog();

        super.r();
    }

    protected void startActivityWithTransition(Intent intent)
    {
        g().startActivity(intent);
        g().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
