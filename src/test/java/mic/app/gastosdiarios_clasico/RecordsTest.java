/*
 * Drives records, categories, accounts and the icon store through their screens, and checks what
 * lands in the database tables and settings. Categories and accounts pick icons from a gallery
 * dialog that is tapped at adapter positions. Premium icons depend on Billing's purchase set,
 * which one test fills by reflection and clears afterwards so the other tests see no purchase.
 */
package mic.app.gastosdiarios_clasico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Set;

import mic.app.gastosdiarios_clasico.activities.ActivityEditCategories;
import mic.app.gastosdiarios_clasico.activities.ActivityEditRecords;
import mic.app.gastosdiarios_clasico.activities.ActivityIconStore;
import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.google.Billing;
import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * Home, new record, categories with the icon gallery, accounts, and the icon store.
 */
public class RecordsTest extends AppTest {
    /**
     * Adapter positions in the icon gallery as these tests use them; the assertions show position
     * 4 saving icon_salary and position 7 saving icon_music.
     */
    private static final int HEADER = 0;
    private static final int SALARY = 4;
    private static final int MUSIC = 7;

    private static void galleryClick(int position) {
        ((RecyclerView) dialogContent()).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static View categoriesScreen() {
        // Builds a fresh activity on each call, so a later part of a test sees earlier state only
        // through the database.
        return Robolectric.buildActivity(ActivityEditCategories.class).setup().get().getWindow().getDecorView();
    }

    @Test
    public void homeTogglesSelectionAndQuickAddStartsRecordOfCategory() {
        database.execute("INSERT INTO accounts (account, icon) VALUES ('Bank', 'icon_home'), ('Cash', '')");
        database.execute("INSERT INTO categories (category, sign, icon) VALUES ('Food', '-', 'icon_food')");
        insertMovement("Bank", "Salary", 100, "+", "2026-01-01");
        insertMovement("Bank", "Food", 30, "-", "2026-01-02");
        ActivityMain main = startMain();
        View home = screen(main);
        ListView accounts = home.findViewById(R.id.listAccounts);
        // Bank's balance is 100 in minus 30 out, shown as $ 70.00 with the symbol that startMain
        // saves.
        assertEquals("$ 70.00", text(accounts.getAdapter().getView(0, null, accounts), R.id.textBalance));
        assertEquals("All accounts", text(home, R.id.textSelected));
        // The shown names come sorted by account, so selecting Cash and then Bank reads Bank,
        // Cash; clicking Cash again deselects it.
        accounts.performItemClick(null, 1, 1);
        accounts.performItemClick(null, 0, 0);
        assertEquals("Bank, Cash", text(home, R.id.textSelected));
        accounts.performItemClick(null, 1, 1);
        assertEquals("Bank", text(home, R.id.textSelected));

        click(home, R.id.buttonAdd);
        // Food is the only category, so row 0 starts a record for it.
        pick(0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityEditRecords.class.getName(), started.getComponent().getClassName());
        assertEquals("Food", started.getStringExtra("category"));
    }

    @Test
    public void newRecordTakesCategorySignAndAccount() {
        database.execute("INSERT INTO categories (category, sign, icon) VALUES ('Salary', '+', ''), ('Food', '-', '')");
        database.execute("INSERT INTO accounts (account, icon) VALUES ('Bank', '')");
        Activity records = Robolectric.buildActivity(ActivityEditRecords.class,
                new Intent(context, ActivityEditRecords.class).putExtra("category", "Food")).setup().get();
        View screen = records.getWindow().getDecorView();
        // Saving with no amount is refused with a toast, and the single row read back later shows
        // nothing was written.
        click(screen, R.id.buttonSave);
        assertEquals("Write an amount", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.buttonCategory);
        // The saved row shows that position 1 is Salary, which replaces the Food category passed
        // in the intent.
        pick(1);
        click(screen, R.id.buttonAccount);
        pick(0);
        setText(screen, R.id.editAmount, "1500");
        click(screen, R.id.buttonSave);
        // SQLite gives the amount back as 1500.0, and the date is today's ISO date from
        // Functions.getToday.
        assertEquals("Bank Salary 1500.0 + " + Functions.getToday(),
                rows("SELECT account || ' ' || category || ' ' || amount || ' ' || sign || ' ' || date FROM movements"));
        // A successful save finishes the screen.
        assertTrue(records.isFinishing());
    }

    @Test
    public void categoryIsSavedWithSignAndFreeIconThenEdited() {
        View screen = categoriesScreen();
        click(screen, R.id.buttonSave);
        // An empty name is refused with a toast.
        assertEquals("Write a name", ShadowToast.getTextOfLatestToast());
        setText(screen, R.id.editName, "Salary");
        click(screen, R.id.buttonSign);
        pick(1);
        // Sign position 1 shows as Income and is saved as +.
        assertEquals("Income", text(screen, R.id.buttonSign));
        click(screen, R.id.buttonIcon);
        galleryClick(HEADER);
        galleryClick(MUSIC);
        // The music icon is paid, so the click only toasts and the gallery stays open.
        assertEquals("Buy the streaming pack in the icon store to use this icon", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The salary icon is free and is taken.
        galleryClick(SALARY);
        click(screen, R.id.buttonSave);
        assertEquals("Salary + icon_salary", rows("SELECT category || ' ' || sign || ' ' || icon FROM categories"));

        screen = categoriesScreen();
        // Editing loads the saved category back with its sign; the single row read after the save
        // shows it was renamed, not added.
        click(screen, R.id.buttonEdit);
        pick(0);
        assertEquals("Income", text(screen, R.id.buttonSign));
        setText(screen, R.id.editName, "Wages");
        click(screen, R.id.buttonSave);
        assertEquals("Wages + icon_salary", rows("SELECT category || ' ' || sign || ' ' || icon FROM categories"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void premiumIconIsTakenOnceTheStreamingPackIsPaid() throws ReflectiveOperationException {
        // Billing keeps purchases in a static set; reflection marks the pack as paid without a
        // store.
        Field field = Billing.class.getDeclaredField("purchases");
        field.setAccessible(true);
        Set<String> purchases = (Set<String>) field.get(null);
        purchases.add(Billing.STREAMING_PACK);
        try {
            View screen = categoriesScreen();
            click(screen, R.id.buttonIcon);
            galleryClick(MUSIC);
            // With the pack paid, the icon is taken and the gallery closes.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            setText(screen, R.id.editName, "Songs");
            click(screen, R.id.buttonSave);
            assertEquals("icon_music", rows("SELECT icon FROM categories"));
        } finally {
            // Cleared in finally because the set is static, so otherwise the purchase would stay
            // for later tests in the same JVM.
            purchases.clear();
        }
    }

    @Test
    public void accountsAreAddedMadeDefaultEditedAndDeleted() {
        View screen = open(startMain(), 1);
        click(screen, R.id.buttonSuggest);
        // The saved row shows that suggestion 1 fills in Bank.
        pick(1);
        click(screen, R.id.buttonIcon);
        // Gallery position 2 is saved as icon_home.
        galleryClick(2);
        click(screen, R.id.buttonSave);
        setText(screen, R.id.editAccount, "Cash");
        // Cash is saved without picking an icon, so its icon column is empty.
        click(screen, R.id.buttonSave);
        assertEquals("Bank icon_home|Cash ", rows("SELECT account || ' ' || icon FROM accounts ORDER BY _id"));

        click(screen, R.id.textDefault);
        // Position 1 of the default list is Cash, and it is stored under default_account.
        pick(1);
        assertEquals("Cash", text(screen, R.id.textDefault));
        assertEquals("Cash", preferences.getString("default_account", null));

        click(screen, R.id.buttonEdit);
        // Row 0 of the edit list is Bank, which is renamed to Savings and keeps icon_home.
        pick(0);
        setText(screen, R.id.editAccount, "Savings");
        click(screen, R.id.buttonSave);
        click(screen, R.id.buttonDelete);
        // Savings is what remains, so row 0 of the delete list was Cash.
        pick(0);
        assertEquals("Savings icon_home", rows("SELECT account || ' ' || icon FROM accounts"));
    }

    @Test
    public void packsShowTheirStateAndABuyEndsUnpaid() {
        Activity store = Robolectric.buildActivity(ActivityIconStore.class).setup().get();
        // The store's only content view is the RecyclerView of packs.
        RecyclerView packs = (RecyclerView) ((ViewGroup) store.findViewById(android.R.id.content)).getChildAt(0);
        View basic = packs.findViewHolderForAdapterPosition(0).itemView;
        View streaming = packs.findViewHolderForAdapterPosition(1).itemView;
        // The basic pack shows as bought with no purchase made, while the streaming pack shows as
        // new and not bought.
        assertEquals("Bought", text(basic, R.id.buttonBuy));
        assertEquals(View.VISIBLE, basic.findViewById(R.id.imageCheck).getVisibility());
        assertEquals(View.INVISIBLE, basic.findViewById(R.id.imageNew).getVisibility());
        assertEquals("Buy", text(streaming, R.id.buttonBuy));
        assertEquals(View.INVISIBLE, streaming.findViewById(R.id.imageCheck).getVisibility());
        assertEquals(View.VISIBLE, streaming.findViewById(R.id.imageNew).getVisibility());

        click(streaming, R.id.buttonBuy);
        // The test expects a buy to end with the failure toast.
        assertEquals("The purchase did not complete", ShadowToast.getTextOfLatestToast());
    }
}
