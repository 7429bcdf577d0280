/*
 * Lists templates with their title and message so the user can pick one. A tap on a row reports
 * its position through SelectListener. The list given to the constructor is kept, not copied, so
 * a(), getItem and binding read whatever the caller has put into it.
 */
package com.zensalia.whatsup.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensalia.whatsup.R;
import com.zensalia.whatsup.model.Template;

import java.util.ArrayList;

public class SelectTemplateAdapter extends RecyclerView.a<RecyclerView.x> {

    private LayoutInflater inflater;
    private ArrayList<Template> templates;

    private SelectListener listener;

    /**
     * Stores the caller's list as it is, so later changes to it are what new bindings show.
     */
    public SelectTemplateAdapter(ArrayList<Template> templates) {
        this.templates = templates;
    }

    @Override
    public int a() {
        return templates.size();
    }

    @Override
    public RecyclerView.x a(ViewGroup parent, int viewType) {
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());
        // Each holder takes the listener set at the moment it is built, so setListener must run
        // before rows are first created.
        return new SelectTemplateViewHolder(
                inflater.inflate(R.layout.item_select_template, parent, false),
                listener);
    }

    @Override
    public void a(RecyclerView.x holder, int position) {
        ((SelectTemplateViewHolder) holder).titleView.setText(getItem(position).getTitle());
        ((SelectTemplateViewHolder) holder).messageView.setText(getItem(position).getMessage());
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public Template getItem(int pos) {
        return templates.get(pos);
    }

    class SelectTemplateViewHolder extends RecyclerView.x implements View.OnClickListener {

        private AppCompatTextView titleView;
        private AppCompatTextView messageView;

        private SelectListener listener;

        public SelectTemplateViewHolder(View itemView, SelectListener listener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_view_title);
            messageView = itemView.findViewById(R.id.txt_view_message);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener the tap does nothing; otherwise the holder's e() position goes to
            // onItemSelected.
            if (listener != null) {
                listener.onItemSelected(e());
            }
        }
    }

    public interface SelectListener {
        void onItemSelected(int pos);
    }
}
