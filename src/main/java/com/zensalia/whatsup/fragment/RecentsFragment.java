package com.zensalia.whatsup.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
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
import com.zensalia.whatsup.model.CallRecord;

import java.util.ArrayList;

/**
 * Picks a call from the call log: its number goes into the number field of MainActivity.
 */
public class RecentsFragment extends g implements RecentAdapter.RecentClickListener {

    private RecentAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recents, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_recents);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Without the permission the call log can't be read: the list stays empty and the
        // permission is asked for under MainActivity's callLogRequestCode.
        ArrayList<CallRecord> calls = new ArrayList<>();
        if (android.support.v4.a.a_2.a(getActivity(), Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            calls = RecentsActivity.readCallLog(getActivity().getContentResolver());
        } else {
            android.support.v4.app.a.a(getActivity(), new String[]{Manifest.permission.READ_CALL_LOG}, 200);
        }
        adapter = new RecentAdapter(getActivity(), calls);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onItemClick(int pos) {
        MainActivity.phoneField.setText(adapter.getItem(pos).getNumber());
        dismiss();
    }
}
