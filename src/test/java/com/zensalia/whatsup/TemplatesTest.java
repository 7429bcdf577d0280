/*
 * Checks TemplateActivity's list, its add, edit and delete dialogs, and the template picker on
 * MainActivity. Templates are written and read through s.k(). The helpers fill and submit the
 * latest dialog, so each one acts on whichever dialog the preceding click opened.
 */
package com.zensalia.whatsup;

import static com.zensalia.whatsup.Lists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zensalia.whatsup.fragment.TemplateFragment;
import com.zensalia.whatsup.model.Template;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import io.realm.ae;
import io.realm.s;

@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    /**
     * Sets the id by hand, so stored rows carry known ids that did not come from the activity's
     * own counter.
     */
    private static void store(long id, String title, String message) {
        s.k().b();
        Template template = s.k().a(Template.class);
        template.setId(id);
        template.setTitle(title);
        template.setMessage(message);
        s.k().c();
    }

    private static ae<Template> stored() {
        return s.k().b(Template.class).a().a("title");
    }

    private static TemplateActivity open() {
        return Robolectric.buildActivity(TemplateActivity.class).setup().get();
    }

    private static ViewGroup rows(TemplateActivity activity) {
        return Lists.rows(activity.findViewById(R.id.recycler_view_templates));
    }

    /**
     * Returns the dialog so callers can check whether saving closed it; it is expected to stay
     * open when a field is empty.
     */
    private static Dialog save(String name, String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_txt_template_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.edit_txt_template)).setText(message);
        dialog.findViewById(R.id.btn_save_template).performClick();
        return dialog;
    }

    private static Dialog add(TemplateActivity activity, String name, String message) {
        activity.findViewById(R.id.fabTemplate).performClick();
        return save(name, message);
    }

    @Test
    public void screenHasTitledToolbarAndSortedTemplates() {
        store(1, "Thanks", "Thank you");
        store(2, "Hello", "Hi there");
        TemplateActivity activity = open();
        assertEquals("Templates", activity.getActionBar().getTitle());
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Stored as Thanks then Hello, yet Hello is expected in row 0, so the screen orders by
        // title rather than by id.
        assertEquals("Hello", text(rows(activity), 0, R.id.txt_view_title));
        assertEquals("Thank you", text(rows(activity), 1, R.id.txt_view_message));

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addStoresTemplateOrRefusesEmptyField() {
        TemplateActivity activity = open();
        Dialog dialog = add(activity, "Hello", "");
        // An empty message keeps the dialog open, shows a toast and stores nothing; the same
        // dialog then saves once both fields are filled.
        assertTrue(dialog.isShowing());
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored().size());

        dialog = save("Hello", "Hi there");
        assertFalse(dialog.isShowing());
        assertEquals("Hi there", stored().get(0).getMessage());
        assertEquals("Hello", text(rows(activity), 0, R.id.txt_view_title));
        add(activity, "Later", "See you");
        // Hello sorts before Later, so get(1) is the later add, whose id must be exactly one above
        // the first.
        assertEquals(stored().get(0).getId() + 1, stored().get(1).getId());
    }

    @Test
    public void addAfterRestartTakesAnUnusedId() throws Exception {
        store(1, "Old", "o");
        Field counter = TemplateActivity.class.getDeclaredField("templateIdCounter");
        counter.setAccessible(true);
        // The static counter outlives activity instances; setting it to 1, the id Old already
        // holds, recreates the state after a restart, and the add must still take an unused id.
        counter.setInt(null, 1);
        TemplateActivity activity = open();
        add(activity, "New", "n");
        // Row 1 is the added New, even though it sorts before Old by title, so added rows are
        // expected at the end of the list; deleting it must leave Old in place.
        rows(activity).getChildAt(1).findViewById(R.id.img_view_delete_template).performClick();
        assertEquals(1, stored().size());
        assertEquals("Old", stored().get(0).getTitle());
    }

    @Test
    public void editKeepsIdAndDeleteRemovesOnlyThatTemplate() {
        TemplateActivity activity = open();
        add(activity, "A", "a");
        add(activity, "B", "b");
        // The edit dialog is expected to open prefilled with the row's message, and saving A2
        // keeps the template in row 0 instead of adding a row.
        rows(activity).getChildAt(0).findViewById(R.id.img_view_edit_template).performClick();
        assertEquals("a", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edit_txt_template)).getText().toString());
        save("A2", "a2");
        assertEquals("A2", text(rows(activity), 0, R.id.txt_view_title));
        add(activity, "C", "c");
        // Deleting row 2 removes only C; a newly opened screen still shows two rows, so the
        // deletion reached the store.
        rows(activity).getChildAt(2).findViewById(R.id.img_view_delete_template).performClick();
        assertEquals(2, rows(activity).getChildCount());

        assertEquals(2, stored().size());
        assertEquals("a2", stored().get(0).getMessage());
        assertEquals(2, rows(open()).getChildCount());
    }

    @Test
    public void templatePickerPutsMessageInMessageField() {
        store(1, "Hello", "Hi there");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup rows = Lists.openPicker(activity, R.id.buttonTemplate, TemplateFragment.class);
        // The only stored template is row 0; picking it fills the message field with its message,
        // not its title.
        assertTrue(Lists.pickCloses(activity, rows, 0));
        assertEquals("Hi there", MainActivity.messageField.getText().toString());
    }
}
