/*
 * Lists stored templates in a picker; when the adapter reports a selection, the template's
 * message, not its title, is written into the static MainActivity.messageField and the picker
 * dismisses itself.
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
import com.zensalia.whatsup.adapter.SelectTemplateAdapter;
import com.zensalia.whatsup.model.Template;

import io.realm.s;

import java.util.ArrayList;

/**
 * Picks a stored template: its message goes into the message field of MainActivity.
 */
public class TemplateFragment extends g implements SelectTemplateAdapter.SelectListener {

    private SelectTemplateAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_template, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_templates);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The query result is copied into a new ArrayList when the view is made, so templates
        // added or deleted later show only once the view is created again.
        adapter = new SelectTemplateAdapter(new ArrayList<Template>(s.k().b(Template.class).a().a("title")));
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onItemSelected(int pos) {
        MainActivity.messageField.setText(adapter.getItem(pos).getMessage());
        dismiss();
    }
}
