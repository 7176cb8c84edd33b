/*
 * Shows the cars in a vertical RecyclerView and opens ImageDetailActivity when an item is clicked.
 * onCreateView inflates the layout into the inherited view field. initRecyclerView must run before
 * setupAdapter, because the adapter is attached to the recycler found there.
 */
package sk.obdevex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sk.obdevex.R;
import sk.obdevex.activities.ImageDetailActivity;
import sk.obdevex.adapters.CarsAdapter;
import sk.obdevex.callback.IntCallback;

public class CarsFragment extends BaseFragment
{

    private RecyclerView recyclerView;

    public static CarsFragment newInstance()
    {
        CarsFragment fragment = new CarsFragment();

        // The fragment is given an empty arguments Bundle.
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Assigned before initRecyclerView, which looks up the recycler inside it.
        view = inflater.inflate(R.layout.fragment_cars, container, false);

        initRecyclerView();
        setupAdapter();

        return view;
    }

    private void initRecyclerView()
    {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The default LinearLayoutManager orientation lays items out vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    private void setupAdapter()
    {
        CarsAdapter adapter = new CarsAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        adapter.setClickListener(new IntCallback()
        {
            @Override
            public void onValue(int value)
            {
                Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
                // The clicked value goes under "ARG_POS"; a value of 3 arrives as ARG_POS=3.
                intent.putExtra("ARG_POS", value);

                getActivity().startActivity(intent);
                // Called right after startActivity, so this transition uses the fade animations.
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }
}
