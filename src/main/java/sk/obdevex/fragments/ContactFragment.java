/*
 * Shows a contact screen with phone, email and web rows, and a tap on each row launches an outside
 * app through an intent. Views are bound right after the layout is inflated, and listeners are
 * then attached to them, so onCreateView must finish before any tap is handled. If the dialer or
 * browser cannot be started, a snackbar reports it through the base fragment.
 */
package sk.obdevex.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import sk.obdevex.R;

public class ContactFragment extends BaseFragment
{

    private LinearLayout phoneLayout;
    private LinearLayout emailLayout;
    private LinearLayout webLayout;

    public static ContactFragment newInstance()
    {
        ContactFragment fragment = new ContactFragment();

        // The arguments bundle stays empty, and nothing in this fragment reads it.
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_contact, container, false);


        // bindViews must run first because setupClickListeners uses the layouts it assigns.
        bindViews();
        setupClickListeners();

        return view;
    }

    private void setupClickListeners()
    {
        phoneLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialNumber(getActivity().getResources().getString(R.string.menu_call_1));
            }
        });

        emailLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // ACTION_SEND with type text/plain reaches any app that accepts plain text. The
                // address comes from a string resource and is passed as a one-element EXTRA_EMAIL
                // array.
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);

                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getActivity().getResources().getString(R.string.contact_value_2)});

                // The chooser makes the system show its picker even when only one app matches.
                startActivityWithTransition(Intent.createChooser(intent, getActivity().getResources().getString(R.string.contact_chooser)));
            }
        });

        webLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://cab-service.example/"));

                    startActivityWithTransition(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    showMessage(getActivity().getResources().getString(R.string.error));
                }
            }
        });
    }

    private void bindViews()
    {
        phoneLayout = (LinearLayout) view.findViewById(R.id.ltPhone);
        emailLayout = (LinearLayout) view.findViewById(R.id.ltEmail);
        webLayout = (LinearLayout) view.findViewById(R.id.ltWeb);
    }


    /**
     * Opens the dialer with the given number
     */
    private void dialNumber(String number)
    {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        // The tel: prefix makes the dialer open with the number filled in. ACTION_DIAL does not
        // place the call itself.
        callIntent.setData(Uri.parse("tel:" + number));

        try
        {
            startActivityWithTransition(callIntent);
        }
        catch (ActivityNotFoundException e)
        {
            showMessage(getActivity().getResources().getString(R.string.error));
        }
    }

}
