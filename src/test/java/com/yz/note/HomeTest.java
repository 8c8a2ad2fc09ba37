/*
 * Tests the home page's drawer and the category screen. Notes are made through the real editor by
 * note, which picks the category by its row in the title popup. rows turns a list into one string
 * of row texts, so an assertion like 默认2 工作1 生活0 checks names, counts and order at once.
 */
package com.yz.note;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.yz.note.activity.CategoryActivity;
import com.yz.note.activity.MainActivity;
import com.yz.note.activity.NoteActivity;
import com.yz.note.greendao.GreenDaoManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Jobs 9 to 11: the drawer's categories, deleting notes, category management. */
public class HomeTest extends AppTest {

    private static void note(MainActivity main, String text, int category) throws Exception {
        NoteActivity note = newNote(main);
        pickCategory(note, category);
        ((EditText) note.findViewById(R.id.edit_text)).setText(text);
        click(note.findViewById(R.id.tv_completed));
    }

    /** Each row's texts of the given views, rows separated by a space. */
    private static String rows(RecyclerView rv, int... ids) {
        // Each row's texts are joined with nothing between them and a space after the row, and the
        // last space is trimmed. For example, names 默认 and 工作 with counts 2 and 1 give 默认2 工作1.
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < layOut(rv).getAdapter().getItemCount(); i++) {
            for (int id : ids) {
                s.append(text(item(rv, i, id)));
            }
            s.append(' ');
        }
        return s.toString().trim();
    }

    /**
     * The list shows notes newest first, so after filtering to 工作 and going back via tv_all, the
     * three texts read later office plain.
     */
    @Test
    public void menuCountsNotesAndFiltersByCategory() throws Exception {
        MainActivity main = startApp();
        note(main, "plain", 0);
        note(main, "office", 1);
        note(main, "later", 0);
        RecyclerView menu = main.findViewById(R.id.rv_menu);
        RecyclerView list = main.findViewById(R.id.rv_main);
        assertEquals("默认2 工作1 生活0", rows(menu, R.id.tv_name, R.id.tv_num));

        click(row(menu, 1));
        assertEquals("工作", text(main.findViewById(R.id.tv_title)));
        assertEquals("office", rows(list, R.id.tv_text));
        click(main.findViewById(R.id.tv_all));
        assertEquals("later office plain", rows(list, R.id.tv_text));
    }

    /**
     * Rows are newest first, so row 0 is drop. Deleting it hides the check boxes and the delete
     * button again, lowers the menu count, and leaves a single note row, whose text unique()
     * reads.
     */
    @Test
    public void longPressChecksAndDeletesNotesWithTheirText() throws Exception {
        MainActivity main = startApp();
        note(main, "keep", 0);
        note(main, "drop", 0);
        RecyclerView list = main.findViewById(R.id.rv_main);
        View delete = main.findViewById(R.id.tv_delete);
        row(list, 1).performLongClick();
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(View.VISIBLE, item(list, 1, R.id.check_box).getVisibility());

        click(item(list, 0, R.id.check_box));
        click(delete);
        assertEquals("keep", rows(list, R.id.tv_text));
        assertEquals(View.GONE, item(list, 0, R.id.check_box).getVisibility());
        assertEquals(View.GONE, delete.getVisibility());
        assertEquals("默认1 工作0 生活0", rows(main.findViewById(R.id.rv_menu), R.id.tv_name, R.id.tv_num));
        assertEquals("keep", GreenDaoManager.getInstance().getNoteBeanDao().queryBuilder().unique().getText());
    }

    /**
     * In edit mode the first category has no check box, so it cannot be picked. Deleting 工作 moves
     * its note to 默认, which the drawer then counts as 1.
     */
    @Test
    public void deletedCategoriesGiveTheirNotesToTheFirst() throws Exception {
        MainActivity main = startApp();
        note(main, "office", 1);
        note(main, "home", 2);
        click(main.findViewById(R.id.tv_category));
        CategoryActivity activity = next(main);
        RecyclerView categories = activity.findViewById(R.id.rv_category);
        click(activity.findViewById(R.id.tv_edit));
        assertEquals(View.GONE, item(categories, 0, R.id.check_box).getVisibility());
        assertEquals(View.VISIBLE, item(categories, 2, R.id.check_box).getVisibility());

        click(item(categories, 1, R.id.check_box));
        click(activity.findViewById(R.id.tv_delete));
        assertEquals("默认 生活", rows(categories, R.id.tv_name));
        assertEquals(View.GONE, item(categories, 1, R.id.check_box).getVisibility());
        assertEquals("默认1 生活1", rows(main.findViewById(R.id.rv_menu), R.id.tv_name, R.id.tv_num));
    }
}
