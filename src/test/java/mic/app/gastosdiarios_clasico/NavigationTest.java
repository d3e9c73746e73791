/*
 * Checks the launcher's first run and its section navigation. The intro is shown until a currency
 * symbol is picked; after that, home opens and stays first on a new launch. The title's list then
 * opens settings at position 7 and starts the icon store activity at position 12, while the title
 * keeps Settings.
 */
package mic.app.gastosdiarios_clasico;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import mic.app.gastosdiarios_clasico.activities.ActivityIconStore;
import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.fragments.FragmentHome;
import mic.app.gastosdiarios_clasico.fragments.FragmentIntro01;
import mic.app.gastosdiarios_clasico.fragments.FragmentSettings;

public class NavigationTest extends AppTest {
    private static Class<?> shown(ActivityMain main) {
        // The class of the fragment in the content frame tells which screen is shown.
        return main.getFragmentManager().findFragmentById(R.id.layoutContent).getClass();
    }

    @Test
    public void introUntilSymbolIsPickedThenSectionListOpensPickedSection() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertEquals(FragmentIntro01.class, shown(main));
        click(screen(main), R.id.buttonCurrency);
        pick(1);
        assertEquals("€", preferences.getString("currency_symbol", null));
        assertEquals(FragmentHome.class, shown(main));
        // A second activity built on the same stored settings also opens home, so the pick
        // persists.
        assertEquals(FragmentHome.class, shown(Robolectric.buildActivity(ActivityMain.class).setup().get()));

        open(main, 7);
        assertEquals(FragmentSettings.class, shown(main));
        open(main, 12);
        assertEquals(ActivityIconStore.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Settings", text(main.getWindow().getDecorView(), R.id.textTitle));
    }
}
