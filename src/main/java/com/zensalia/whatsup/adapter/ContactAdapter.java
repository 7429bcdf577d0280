/*
 * Shows contacts in a RecyclerView and filters them by name. visibleContacts is the caller's own
 * list, which filter clears and refills from allContacts, a copy taken at construction, before
 * calling c(). Row taps reach the ItemClickListener through ContactViewHolder with the holder's
 * e() position. That position indexes the filtered list, so it must be resolved with getItem on
 * this adapter.
 */
package com.zensalia.whatsup.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensalia.whatsup.R;
import com.zensalia.whatsup.model.Contact;

import java.util.ArrayList;
import java.util.Locale;

public class ContactAdapter extends RecyclerView.a<RecyclerView.x> {

    private Context context;
    private ArrayList<Contact> visibleContacts;
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;
    /**
     * Copy of the starting contacts. filter reads it but never changes it, so clearing
     * visibleContacts loses nothing.
     */
    private ArrayList<Contact> allContacts = new ArrayList<>();

    /**
     * Keeps the caller's list as visibleContacts, so each filter rewrites that same list. Contacts
     * added to it later are not in allContacts and drop out on the next filter.
     */
    public ContactAdapter(ArrayList<Contact> contacts, Context context) {
        visibleContacts = contacts;
        this.context = context;
        allContacts.addAll(visibleContacts);
    }

    @Override
    public int a() {
        return visibleContacts.size();
    }

    @Override
    public RecyclerView.x a(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return new ContactViewHolder(inflater.inflate(R.layout.item_contact, parent, false), itemClickListener);
    }

    @Override
    public void a(RecyclerView.x holder, int position) {
        ((ContactViewHolder) holder).nameView.setText(getItem(position).getName());
        ((ContactViewHolder) holder).numberView.setText(getItem(position).getNumber());
        // The initial is the first character of the name in upper case; an empty name throws
        // StringIndexOutOfBoundsException here.
        String initials = String.valueOf(getItem(position).getName().charAt(0)).toUpperCase();
        ((ContactViewHolder) holder).initialView.setText(initials);
    }

    /**
     * Must be set before rows are created, since each holder keeps the listener it was given at
     * creation.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Matches a substring of the name without regard to case, using the default locale: "an"
     * matches both "Ann" and "Dana". An empty string restores every contact in the original order.
     */
    public void filter(String str) {
        str = str.toLowerCase(Locale.getDefault());
        visibleContacts.clear();
        if (str.length() == 0) {
            visibleContacts.addAll(allContacts);
        } else {
            for (Contact contact : allContacts) {
                if (contact.getName().toLowerCase(Locale.getDefault()).contains(str)) {
                    visibleContacts.add(contact);
                }
            }
        }
        c();
    }

    public Contact getItem(int pos) {
        return visibleContacts.get(pos);
    }

    class ContactViewHolder extends RecyclerView.x implements View.OnClickListener {

        private AppCompatTextView nameView;
        private AppCompatTextView numberView;
        private AppCompatTextView initialView;
        private ItemClickListener listener;

        public ContactViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txtContactName);
            numberView = itemView.findViewById(R.id.txtContactNumber);
            initialView = itemView.findViewById(R.id.text_view_initial);
            this.listener = listener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is null if none was set when this holder was built, and taps are then
            // ignored.
            if (listener != null) {
                listener.onItemClick(e());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
