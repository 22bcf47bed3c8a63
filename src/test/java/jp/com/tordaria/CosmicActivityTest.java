/*
 * Checks the main screen after a launcher start in landscape: the size of each cell in the
 * nine-by-nine grid, which cells act as switches, and that the options menu is built only when it
 * is opened. The cell helper finds a cell by the name its resource id was generated from, and
 * RingtoneTest uses it too. optionsMenu reads the menu by reflection from the window's options
 * panel state.
 */
package jp.com.tordaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Jobs: start, options menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class CosmicActivityTest {
    /** Looks up the cell pt_i_j by name, as setLayout does. */
    static View cell(Activity activity, int i, int j) {
        // Resolves the id from its name at run time, so a loop can reach every index pair without
        // naming each R.id field.
        return activity.findViewById(activity.getResources()
                .getIdentifier("pt_" + i + "_" + j, "id", activity.getPackageName()));
    }

    /** The menu the window holds for its options panel, or null before the panel is first made. */
    private static Menu optionsMenu(Activity activity) {
        // Passing false asks only for a panel that already exists, so this lookup never creates
        // one, and a test can still see null here.
        Object panel = ReflectionHelpers.callInstanceMethod(activity.getWindow(), "getPanelState",
                ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL),
                ClassParameter.from(boolean.class, false));
        // Reads the panel state's private menu field; a null panel means the options panel was
        // never prepared.
        return panel == null ? null : ReflectionHelpers.getField(panel, "menu");
    }

    @Test
    public void launcherIntentStartsTheSizedGridWithFortySwitches() throws Exception {
        Activity activity = StartApp.launch();
        assertTrue(activity instanceof CosmicActivity);
        // The landscape screen is 470 x 320: cells 320 / 9 = 35 high and (int)(83 * 35 / 58) = 50
        // wide.
        int switches = 0;
        // Walks all 81 cells. A switch must take both a tap and a long press, so clickable and
        // long-clickable must agree on every cell.
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                View cell = cell(activity, i, j);
                assertEquals(35, cell.getHeight());
                assertEquals(50, cell.getWidth());
                assertEquals(cell.isClickable(), cell.isLongClickable());
                if (cell.isClickable()) {
                    switches++;
                    // With rows and columns numbered 0 to 8, dropping row 4 leaves 8 rows and
                    // dropping columns 0, 4 and 8 leaves 6, so 48 cells qualify, of which exactly
                    // 40 must be switches.
                    assertTrue("row 4 and columns 0, 4 and 8 are plain", i != 4 && j % 4 != 0);
                }
            }
        }
        assertEquals(40, switches);
    }

    @Test
    public void openingTheOptionsMenuInflatesSettings() throws Exception {
        Activity activity = StartApp.launch();
        // No panel state exists before the first opening, so the menu is not built at startup.
        assertNull(optionsMenu(activity));

        activity.openOptionsMenu();
        // Draining the main looper runs any work the opening posted, so the panel and its menu
        // exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        Menu menu = optionsMenu(activity);
        // Exactly one item, the settings entry, checked by its id and its title.
        assertEquals(1, menu.size());
        assertEquals("Settings", menu.findItem(R.id.menu_settings).getTitle().toString());
    }
}
