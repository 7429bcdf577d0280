/*
 * Shows every stored Contact in a vertical RecyclerView by reading a Realm query result into a
 * plain list once, in onCreate. The search view in the options menu passes each text change to the
 * adapter's filter. Because the list is built only here, contacts written to Realm later are not
 * shown until the activity is created again.
 */
package com.zensalia.whatsup;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.c;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import com.zensalia.whatsup.adapter.ContactAdapter;
import com.zensalia.whatsup.model.Contact;

import io.realm.ae;
import io.realm.s;

import java.util.ArrayList;

public class ContactsActivity extends c {

    private ContactAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private s realm;
    private Context context;
    private ArrayList<Contact> contacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contacts);

        context = this;

         contacts = new ArrayList<>();

        realm = s.k();
        recyclerView=findViewById(R.id.recycler_view_contacts);
        recyclerView.setHasFixedSize(true);


        // The result is read between realm.b() and realm.c(). The list is filled only at this
        // point, and nothing refreshes it afterwards.
        realm.b();

            // Build the query looking at all Contacts:
            ae result = realm.b(Contact.class).a().a("name");

            // Copies the results by index into contacts. An empty result leaves contacts empty,
            // and the adapter is still created with that empty list.
            for (int i = 0; i < result.size(); i++) {

                contacts.add((Contact) result.get(i));
            }

        realm.c();

        layoutManager = new LinearLayoutManager(context);
        layoutManager.b(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets the filled list. It is also the object that the search listener in
        // onCreateOptionsMenu filters.
        adapter=new ContactAdapter(contacts,context);
        recyclerView.setAdapter(adapter);

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.item_search, menu);
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves a submit to the SearchView's own handling, because
                // filtering has already run on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.filter(newText);
                // Returning true marks the text change as handled after the adapter has been
                // filtered with the new text, including an empty string when the field is cleared.
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home (Up) action closes this screen. The call still falls through to the superclass
        // either way.
        if(item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }
}
