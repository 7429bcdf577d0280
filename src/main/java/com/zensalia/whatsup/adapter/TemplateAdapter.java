/*
 * Shows templates with their title and message, plus edit and delete icons. Taps on either icon go
 * to TemplateActionListener with the tapped view and the holder's e() position, and the listener
 * tells the icons apart by view id. Only the two icons get click handlers, so a tap elsewhere on a
 * row does nothing. The list is the caller's, so rows the caller adds or removes show up here.
 */
package com.zensalia.whatsup.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensalia.whatsup.R;
import com.zensalia.whatsup.model.Template;

import java.util.ArrayList;

public class TemplateAdapter extends RecyclerView.a<RecyclerView.x> {

    private LayoutInflater inflater;
    private TemplateActionListener listener;
    /**
     * The same instance the caller holds; TemplateActivity adds to it and removes from it
     * directly.
     */
    private ArrayList<Template> templates;

    public TemplateAdapter(ArrayList<Template> templates) {
        this.templates = templates;
    }

    @Override
    public int a() {
        return templates.size();
    }

    @Override
    public RecyclerView.x a(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // The listener is copied into the holder now, so one set later does not reach holders that
        // already exist.
        return new TemplateViewHolder(
                inflater.inflate(R.layout.item_template, parent, false),
                listener);
    }

    @Override
    public void a(RecyclerView.x holder, int position) {
        ((TemplateViewHolder) holder).titleView.setText(getItem(position).getTitle());
        ((TemplateViewHolder) holder).messageView.setText(getItem(position).getMessage());
    }

    public void setListener(TemplateActionListener action) {
        listener = action;
    }

    public Template getItem(int pos) {
        return templates.get(pos);
    }

    class TemplateViewHolder extends RecyclerView.x implements View.OnClickListener {

        private AppCompatTextView titleView;
        private AppCompatTextView messageView;
        private AppCompatImageView editButton;
        private AppCompatImageView deleteButton;
        private TemplateActionListener listener;

        public TemplateViewHolder(View itemView, TemplateActionListener listener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_view_title);
            messageView = itemView.findViewById(R.id.txt_view_message);
            editButton = itemView.findViewById(R.id.img_view_edit_template);
            deleteButton = itemView.findViewById(R.id.img_view_delete_template);
            this.listener = listener;
            // Both icons share this holder as their click handler; onClick passes the tapped view
            // on so the listener can branch on its id.
            editButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // A null listener means taps are ignored; otherwise the listener gets the view and
                // the holder's e() position.
                listener.onItemAction(v, e());
            }
        }
    }

    public interface TemplateActionListener {
        void onItemAction(View view, int pos);
    }
}
