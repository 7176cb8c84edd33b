/*
 * Shows the price list as a vertical scrolling list: onCreateView inflates the layout, then sets
 * up a RecyclerView with a linear layout manager and a PricelistAdapter. The adapter reports a
 * pair of strings through a callback, and each pair is forwarded to the host activity's
 * showFragment.
 */
package sk.obdevex.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sk.obdevex.MenuFragment;
import sk.obdevex.R;
import sk.obdevex.adapters.PricelistAdapter;
import sk.obdevex.callback.StringPairCallback;

public class PriceListFragment extends BaseFragment {

    private RecyclerView recyclerView;

    public static PriceListFragment newInstance() {
        PriceListFragment fragment = new PriceListFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pricelist, container, false);

        // Order matters: populateAdapter reads the recyclerView field that setupRecyclerView
        // assigns, and both need view inflated first.
        setupRecyclerView();
        populateAdapter();

        return view;
    }

    private void setupRecyclerView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void populateAdapter() {
        // The callback casts the host activity to MenuFragment, so the cast fails when a result
        // arrives if the host is another activity type.
        PricelistAdapter adapter = new PricelistAdapter(getActivity(), new StringPairCallback() {
            @Override
            public void onResult(String first, String second) {
                ((MenuFragment) getActivity()).showFragment(first, second);
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
