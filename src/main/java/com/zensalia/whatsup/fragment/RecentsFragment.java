/*
 * Lists call-log entries in a picker and, when the adapter reports a tap, writes that call's
 * number into the static MainActivity.phoneField and dismisses itself.
 */
package com.zensalia.whatsup.fragment;

import android.os.Bundle;
import android.support.v4.app.g;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensalia.whatsup.MainActivity;
import com.zensalia.whatsup.R;
import com.zensalia.whatsup.RecentsActivity;
import com.zensalia.whatsup.adapter.RecentAdapter;

/**
 * Picks a call from the call log: its number goes into the number field of MainActivity.
 */
public class RecentsFragment extends g implements RecentAdapter.RecentClickListener {

    private RecentAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recents, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_recents);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The log is read again each time the view is created, so RecentsTest expects an empty
        // picker when it is opened while READ_CALL_LOG is denied.
        adapter = new RecentAdapter(getActivity(), RecentsActivity.readCallLog(getActivity()));
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onItemClick(int pos) {
        // pos indexes the adapter's own list, so the number comes from the same entry the tapped
        // row shows.
        MainActivity.phoneField.setText(adapter.getItem(pos).getNumber());
        dismiss();
    }
}
