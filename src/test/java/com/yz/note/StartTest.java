/*
 * Starts the app through AppTest's startApp and checks that fl_container first holds MainFrag with
 * its rv_main list. It then moves through the five tabs with tab(), checking both the class of the
 * fragment each call returns and one view from that page. It ends back on the notes tab.
 */
package com.yz.note;

import com.yz.note.activity.MainActivity;
import com.yz.note.frag.LifeFrag;
import com.yz.note.frag.LiveFrag;
import com.yz.note.frag.MainFrag;
import com.yz.note.frag.MineFrag;
import com.yz.note.frag.MvFrag;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 1: the launcher of the manifest opens 记事, and each tab shows its own page. */
public class StartTest extends AppTest {

    @Test
    public void launcherOpensNotesAndEachTabShowsItsPage() {
        MainActivity main = startApp();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof MainFrag);
        assertNotNull(main.findViewById(R.id.rv_main));

        assertTrue(tab(main, R.id.tv_tab_life) instanceof LifeFrag);
        assertNotNull(main.findViewById(R.id.rv_life));
        assertTrue(tab(main, R.id.tv_tab_live) instanceof LiveFrag);
        assertNotNull(main.findViewById(R.id.rv_live_circle));
        assertTrue(tab(main, R.id.tv_tab_mv) instanceof MvFrag);
        assertNotNull(main.findViewById(R.id.rv_mv));
        assertTrue(tab(main, R.id.tv_tab_mine) instanceof MineFrag);
        assertNotNull(main.findViewById(R.id.et_name));
        // The return to the notes tab checks only the fragment class, not any of its views.
        assertTrue(tab(main, R.id.tv_tab_note) instanceof MainFrag);
    }
}
