/*
 * Lists stored message templates and lets the user add, edit and delete them through a dialog.
 * onCreate reads every Template from the store held in realm, sorted by title, into the templates
 * list, and moves templateIdCounter past the highest id it finds. The add button and the adapter's
 * edit and delete icons, which reach onItemAction, change the store between calls to realm.b() and
 * realm.c(). They then change the same templates list and call the adapter's c(). The list and the
 * adapter share one ArrayList, so a position from the adapter indexes templates directly.
 */
package com.zensalia.whatsup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.c;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.zensalia.whatsup.adapter.TemplateAdapter;
import com.zensalia.whatsup.model.Template;

import io.realm.ae;
import io.realm.s;

import java.util.ArrayList;

public class TemplateActivity extends c implements TemplateAdapter.TemplateActionListener {

    /**
     * Set from s.k() in onCreate; every read and write of templates in this class goes through it.
     */
    private s realm;
    private Context context;
    private Toolbar toolbar;
    private FloatingActionButton addButton;
    /**
     * The same ArrayList instance is given to TemplateAdapter, so rows added or removed here are
     * what the adapter shows.
     */
    private ArrayList<Template> templates;
    private RecyclerView recyclerView;
    private TemplateAdapter templateAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Static, so it starts again at 1 each time the process starts; onCreate moves it past the
     * highest stored id. It is bumped only after a template is added, so the first template gets
     * id 1.
     */
    private static int templateIdCounter = 1;

    @Override

    public void onItemAction(View view, final int position) {
        // Branches on the id of the tapped icon; TemplateAdapter sends both its edit and its
        // delete icon here, together with the row position.
        switch (view.getId()) {
            case R.id.img_view_edit_template:
                // A new dialog is built on each tap. The later setCancelable(true) is the call
                // that takes effect, so the user can close it without saving.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_template);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.setCancelable(true);
                final Button saveButton = dialog.findViewById(R.id.btn_save_template);
                final AppCompatEditText nameEdit = dialog.findViewById(R.id.edit_txt_template_name);
                final AppCompatEditText messageEdit = dialog.findViewById(R.id.edit_txt_template);
                // Fields start with the current title and message, so the user edits the text
                // instead of typing it again.
                nameEdit.setText(templateAdapter.getItem(position).getTitle());
                messageEdit.setText(templateAdapter.getItem(position).getMessage());
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both fields must be non-empty; otherwise the dialog stays open and a
                        // toast asks for them.
                        if (messageEdit.getText().toString().length() != 0 && nameEdit.getText().toString().length() != 0) {
                            dialog.dismiss();
                            // Looks the record up again by the id of the row's template, and sets
                            // the new title and message between realm.b() and realm.c().
                            long id = templateAdapter.getItem(position).getId();
                            Template template = realm.b(Template.class).a("id", id).b();
                            realm.b();
                            template.setTitle(nameEdit.getText().toString());
                            template.setMessage(messageEdit.getText().toString());
                            realm.c();
                            templateAdapter.c();
                        } else
                            Toast.makeText(context, "Please fill all the fields", Toast.LENGTH_SHORT).show();
                    }
                });
                dialog.show();
                break;
            case R.id.img_view_delete_template:
                // Deletes by id from the store, then removes the row at the same position from
                // templates, so the list keeps matching the store. This relies on position still
                // being the row's current index.
                long id = templateAdapter.getItem(position).getId();
                ae<Template> results = realm.b(Template.class).a("id", id).a();

                realm.b();
                results.a();
                realm.c();
                templates.remove(position);
                templateAdapter.c();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        // The activity itself is the context used for the dialogs, the toasts and the layout
        // manager.
        context = TemplateActivity.this;
        realm = s.k();
        templates = new ArrayList<>();
        addButton = findViewById(R.id.fabTemplate);
        toolbar = findViewById(R.id.toolbar);
        layoutManager = new LinearLayoutManager(context);
        toolbar.setTitle("Templates");
        a(toolbar);
        g().a(true);
        recyclerView = findViewById(R.id.recycler_view_templates);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_template);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.setCancelable(true);
                final Button saveButton = dialog.findViewById(R.id.btn_save_template);
                final AppCompatEditText nameEdit = dialog.findViewById(R.id.edit_txt_template_name);
                final AppCompatEditText messageEdit = dialog.findViewById(R.id.edit_txt_template);

                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (messageEdit.getText().toString().length() != 0 && nameEdit.getText().toString().length() != 0) {
                            dialog.dismiss();
                            realm.b();
                            // The new object goes into templates before realm.c(), and the counter
                            // moves only after the adapter's c(). With stored ids 1 and 4,
                            // onCreate leaves the counter at 5, so this save uses 5 and leaves 6.
                            Template template = realm.a(Template.class);
                            template.setId(templateIdCounter);
                            template.setTitle(nameEdit.getText().toString());
                            template.setMessage(messageEdit.getText().toString());
                            templates.add(template);
                            realm.c();
                            templateAdapter.c();
                            templateIdCounter++;
                        } else
                            Toast.makeText(context, "Please fill all the fields", Toast.LENGTH_SHORT).show();
                    }
                });
                dialog.show();
            }
        });

        recyclerView.setLayoutManager(layoutManager);

        realm.b();
        // Reads all stored templates sorted by title; the loop copies them into templates so the
        // adapter works on a plain ArrayList.
        ae<Template> tempList = realm.b(Template.class).a().a("title");
        for (int i = 0; i < tempList.size(); i++) {
            templates.add(tempList.get(i));
            // Math.max keeps the counter above every stored id. Ids 3, 1, 7 raise it from 1 to 4,
            // keep it at 4, then raise it to 8. getId() is a long, so the result is cast back to
            // int.
            templateIdCounter = (int) Math.max(templateIdCounter, tempList.get(i).getId() + 1);
        }
        realm.c();

        // The list is filled before the adapter is made. setListener runs before the adapter is
        // attached, because each view holder copies the listener when it is built.
        templateAdapter = new TemplateAdapter(templates);
        templateAdapter.setListener(TemplateActivity.this);
        recyclerView.setAdapter(templateAdapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home item closes the activity; the call then still goes on to the
            // superclass.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
