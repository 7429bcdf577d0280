/*
 * Shows the stored contacts in a vertical list inside a picker; when the adapter reports a tapped
 * position, the chosen contact's number is written into the static MainActivity.phoneField and the
 * picker dismisses itself.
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
import com.zensalia.whatsup.adapter.ContactAdapter;
import com.zensalia.whatsup.model.Contact;

import io.realm.s;

import java.util.ArrayList;

/**
 * Picks a stored contact: its number goes into the number field of MainActivity.
 */
public class ContactsFragment extends g implements ContactAdapter.ItemClickListener {

    private ContactAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_contacts);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The query result is copied into a new ArrayList, so contacts stored after the view is
        // made appear only when the view is created again.
        adapter = new ContactAdapter(new ArrayList<Contact>(s.k().b(Contact.class).a().a("name")), getActivity());
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onItemClick(int position) {
        // Writes through a static field, so the text lands in whichever MainActivity last set
        // phoneField.
        MainActivity.phoneField.setText(adapter.getItem(position).getNumber());
        dismiss();
    }
}
