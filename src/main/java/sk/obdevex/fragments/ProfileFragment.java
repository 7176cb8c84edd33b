/*
 * Displays a static profile screen from the fragment_profil layout, with no data binding or
 * listeners.
 */
package sk.obdevex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sk.obdevex.R;

public class ProfileFragment extends BaseFragment {

    /**
     * Attaches an empty argument bundle; nothing in this class reads arguments back.
     */
    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, since the framework adds the returned view
        // itself.
        view = inflater.inflate(R.layout.fragment_profil, container, false);

        return view;
    }
}
