/*
 * Displays a static services screen from the fragment_services layout, with no data binding or
 * listeners.
 */
package sk.obdevex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sk.obdevex.R;

public class ServicesFragment extends BaseFragment {

    /**
     * Attaches an empty argument bundle; nothing in this class reads arguments back.
     */
    public static ServicesFragment newInstance() {
        ServicesFragment fragment = new ServicesFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, since the framework adds the returned view
        // itself.
        view = inflater.inflate(R.layout.fragment_services, container, false);

        return view;
    }
}
