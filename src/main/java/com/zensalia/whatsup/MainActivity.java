/*
 * Main screen where a phone number and a message are typed and opened as a WhatsApp send link. Its
 * floating menu has sub-buttons that create ContactsFragment, RecentsFragment and
 * TemplateFragment. Device contacts are loaded through ContactLoader behind a progress dialog. The
 * loader reports back through onContactsLoaded, which writes them to Realm. From API 23 the load
 * starts only from onRequestPermissionsResult. Below 23 it starts at once in onCreate, guarded by
 * a preference flag.
 */
package com.zensalia.whatsup;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.c;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zensalia.whatsup.fragment.ContactsFragment;
import com.zensalia.whatsup.fragment.RecentsFragment;
import com.zensalia.whatsup.fragment.TemplateFragment;
import com.zensalia.whatsup.model.Contact;

import io.realm.s;

import java.util.ArrayList;
import java.util.List;

import rjsv.floatingmenu.floatingmenubutton.FloatingMenuButton;
import rjsv.floatingmenu.floatingmenubutton.subbutton.FloatingSubButton;

public class MainActivity extends c implements View.OnClickListener, View.OnFocusChangeListener, ContactLoader.ContactsListener{

    /**
     * These fields are static, so each onCreate overwrites them with that instance's views. They
     * therefore hold the fields of the most recently created MainActivity.
     */
    public static AppCompatEditText phoneField,messageField;
    private FloatingSubButton recentsButton,contactsButton,clearButton,templateButton;
    private FloatingMenuButton floatingMenu;

    /**
     * Request code for the combined READ_CONTACTS and READ_CALL_LOG prompt. It is the only case
     * handled in onRequestPermissionsResult.
     */
    private final int contactsRequestCode=100;
    /**
     * Package-visible so that RecentsActivity.readCallLog can use it. onRequestPermissionsResult
     * here has no case for it, so a result under this code starts nothing in this class.
     */
    static final int callLogRequestCode=200;

    private AppCompatImageView logoView;
    private  AppCompatButton linkButton;

    /**
     * Shared by the onClick cases that end with break. The startActivity call after the switch
     * launches whatever intent was last stored here.
     */
    private Intent intent;
    private SharedPreferences preferences;
    /**
     * Preference key whose presence marks that the pre-23 contact load has been started. Its
     * stored value is not read anywhere in this class.
     */
    private String loadedKey="Contacts";
    private FloatingActionButton fabTemplate;
    private Context context;
    private ProgressDialog progressDialog;
    private s realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

         recentsButton        = findViewById(R.id.buttonRecents);
         contactsButton       = findViewById(R.id.buttonContacts);
         clearButton          = findViewById(R.id.buttonClear);
         templateButton       = findViewById(R.id.buttonTemplate);
         floatingMenu         = findViewById(R.id.my_floating_button);
         phoneField           = findViewById(R.id.edit_txt_number);
         messageField         = findViewById(R.id.edit_txt_message);
         fabTemplate          = findViewById(R.id.fabTemplate);
         logoView             = findViewById(R.id.img_view_logo);
         linkButton           = findViewById(R.id.btn_link);

        progressDialog = new ProgressDialog(this);
        context = this;

        //Add Crashlytics to track crashes in app
        io.a.a.a.c.a(this, new com.crashlytics.android.a_2());

        //Set the Behaviour of FlotingSubButtons
        floatingMenu.a(rjsv.floatingmenu.floatingmenubutton.a_2.ANCHORED);

        //Initialize Realm
        realm = s.k();

        recentsButton.setOnClickListener(this);
        templateButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        contactsButton.setOnClickListener(this);

        phoneField.setOnClickListener(this);
        messageField.setOnClickListener(this);
        phoneField.setOnFocusChangeListener(this);
        messageField.setOnFocusChangeListener(this);
        floatingMenu.setOnClickListener(this);

        fabTemplate.setOnClickListener(this);

        linkButton.setOnClickListener(this);

        logoView.setOnClickListener(this);

        // Opened before the version check below, because the pre-23 path reads the flag from it.
        preferences = getSharedPreferences("WhatsUp", MODE_PRIVATE);

        //Set animation of FloatingSubButtons
        floatingMenu.getAnimationHandler()
                .a(500)
                .b(200)
                .a(new android.support.v4.h.b.a())
                .c(true)
                .d(true)
                .b(false)
                .b(false);

        // On this path the loadedKey flag is not consulted, and the result of requestPermissions
        // is ignored. When both permissions are already granted, no prompt appears and no load is
        // started here.
        if(Build.VERSION.SDK_INT >= 23)
        {
            //Request the RunTime Permission for API level 23 or above
            requestPermissions();

        }
        else{

            // The flag is written right after the loader is started, not when it finishes. Later
            // launches therefore skip the load even if this one yields no contacts.
            if(!preferences.contains(loadedKey)) {

                // The dialog stays up until onContactsLoaded dismisses it. setCancelable(false)
                // keeps the back button from closing it in the meantime.
                progressDialog.show(); // Display Progress Dialog
                progressDialog.setMessage("Contacts loading...");
                progressDialog.setCancelable(false);

                new ContactLoader(context, getContentResolver()).execute();


                SharedPreferences.Editor editor=preferences.edit();
                editor.putString(loadedKey,"contact");
                // commit writes the flag synchronously before onCreate continues.
                editor.commit();
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Cases that act only on this screen return. The logo and template cases break instead, so
        // that the shared startActivity after the switch runs with the intent they set.
        switch (v.getId())
        {


            case R.id.btn_link:

                // Both fields must be non-empty. Text made only of spaces still counts as filled.
                if(phoneField.getText().toString().length()==0 || messageField.getText().toString().length()==0 ) {
                    Toast.makeText(context, "Please fill all the fields", Toast.LENGTH_SHORT).show();
                }
                else{
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Only the message is URI-encoded, and the number goes in as typed. For
                        // example, number 15551234567 and message "hi there" give
                        // phone=15551234567&text=hi%20there in the query.
                        String url = "http://api.whatsapp.com/send?phone="+phoneField.getText().toString()+"&text="+Uri.encode(messageField.getText().toString());
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }

                return;

            case R.id.img_view_logo:

                // This case stores the intent in the field and breaks, so the startActivity after
                // the switch opens the link.
                intent = new Intent(Intent.ACTION_VIEW);
                String url = "http://www.appmaker.example";
                intent.setData(Uri.parse(url));
                break;

            case R.id.buttonContacts:

                ContactsFragment contactsFragment = new ContactsFragment();
                contactsFragment.a(f(), "fragment_edit_name");

                return;

            case R.id.edit_txt_number:
            case R.id.edit_txt_message:
                // Tapping either field calls floatingMenu.b(), which is the same call
                // onFocusChange makes.
                floatingMenu.b();
                return;

            case R.id.my_floating_button:
                // Hide the keyboard only if a view has focus:
                View focusedView = getCurrentFocus();
                if (focusedView != null) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return;

            case R.id.buttonRecents:

                RecentsFragment recentsFragment = new RecentsFragment();
                // All three fragment cases pass the same tag string.
                recentsFragment.a(f(), "fragment_edit_name");

                return;
            case R.id.buttonTemplate:
                TemplateFragment templateFragment = new TemplateFragment();
                templateFragment.a(f(), "fragment_edit_name");
                return;
            case R.id.buttonClear:
                // Clears only the message. The phone number is left as it is.
                messageField.getText().clear();
                return;

            case R.id.fabTemplate:
                intent = new Intent(context,TemplateActivity.class);
                break;

            // Unlisted ids return, so the shared startActivity cannot fire with an intent left
            // over from an earlier click.
            default:
                return;
        }

            startActivity(intent);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs both when a view gains focus and when it loses focus, because hasFocus is not
        // checked.
        floatingMenu.b();
    }

    private boolean requestPermissions()
    {
        // Returns true only when both permissions are already granted; otherwise the missing ones
        // are requested together under contactsRequestCode.
        boolean permissionGranted=false;

        // Each permission is checked separately, so the prompt asks only for the ones not yet
        // granted. For example, if contacts are granted but the call log is not, the array holds
        // just READ_CALL_LOG.
        int readContactsPermission=android.support.v4.a.a_2.a(this,
                Manifest.permission.READ_CONTACTS);

        int readCallLogPermission=android.support.v4.a.a_2.a(this,
                Manifest.permission.READ_CALL_LOG);


        List<String> permissions=new ArrayList<>();

        if(readContactsPermission!=PackageManager.PERMISSION_GRANTED) {

            permissions.add(Manifest.permission.READ_CONTACTS);

        }
        if(readCallLogPermission!=PackageManager.PERMISSION_GRANTED) {

            permissions.add(Manifest.permission.READ_CALL_LOG);

        }

        if (!permissions.isEmpty()) {

            //Request Permissions
            android.support.v4.app.a.a(this, permissions.toArray(new String[permissions.size()]),contactsRequestCode);

        }
        else if (permissions.isEmpty()) {

            permissionGranted = true;

        }
        else {

            android.support.v4.app.a.a(this, permissions.toArray(new String[permissions.size()]),callLogRequestCode);

        }

        return permissionGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only contactsRequestCode starts the contact load, and only
        // once READ_CONTACTS is granted; other codes and a denied or dismissed prompt are ignored.
        switch(requestCode){
            case contactsRequestCode:
                // READ_CONTACTS is checked again here rather than read from grantResults. Granting
                // only READ_CALL_LOG therefore starts no load.
                if (android.support.v4.a.a_2.a(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
                    break;
                // Uses the same dialog setup as the pre-23 path in onCreate, and onContactsLoaded
                // dismisses it in both cases.
                progressDialog.show();
                progressDialog.setMessage("Contacts loading...");
                progressDialog.setCancelable(false);

                new ContactLoader(context, getContentResolver()).execute();
                break;


        }

    }



    @Override
    public void onContactsLoaded(ArrayList<Contact> contacts) {

        // A null or empty list writes nothing to Realm. The dialog is still dismissed, so the
        // screen is not left blocked.
        if (contacts != null && contacts.size()!=0) {

            // Persist your data in a transaction
            realm.b();
            realm.a(contacts);
            realm.c();
        }
        progressDialog.dismiss(); // dismiss Progress Dialog

    }
}
