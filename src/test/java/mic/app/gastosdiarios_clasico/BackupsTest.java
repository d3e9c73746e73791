/*
 * Runs backup and restore end to end against StorageServer, which is started on port 0 so the
 * system picks a free port and is backed by a temporary folder that is dropped after each test.
 * The round trip writes a movement, backs it up, deletes the movements, restores and checks that
 * the movement is back, once for the plain server and once for the S3 listing. Other tests cover a
 * stopped server and the Dropbox screen's link, backup and newest-restore flow.
 */
package mic.app.gastosdiarios_clasico;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import mic.app.gastosdiarios_clasico.activities.ActivityDropboxSettings;
import storage.StorageServer;

/**
 * Backups through the storage stand-in of stubs/, started on a free port of this machine.
 */
public class BackupsTest extends AppTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws IOException {
        server = StorageServer.start(0, folder.getRoot());
        // The actual port is read back after binding.
        url = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void backupAndRestore(String setting, int backupButton, int restoreButton) throws InterruptedException {
        // Points the setting at the backups/ path with a trailing slash, since backup names are
        // appended straight to it.
        preferences.edit().putString(setting, url + "backups/").commit();
        insertMovement("Bank", "Food", 30, "-", "2020-01-01");
        // Section 7 is the settings screen.
        View screen = open(startMain(), 7);
        click(screen, backupButton);
        waitForToast("Backup saved");
        // The table is emptied after the backup, so only a working restore can bring the row back.
        database.execute("DELETE FROM movements");
        // Remembers the section-list dialog so the wait below can tell when the list of backups
        // has become the latest dialog.
        Dialog sections = ShadowDialog.getLatestDialog();
        click(screen, restoreButton);
        waitFor(() -> ShadowDialog.getLatestDialog() != sections);
        // Picks the first and only backup name.
        pick(0);
        waitForToast("Backup restored");
        assertEquals("Food", rows("SELECT category FROM movements"));
    }

    @Test
    public void serverBackupIsRestoredFromItsList() throws InterruptedException {
        backupAndRestore("server_url", R.id.buttonBackupServer, R.id.buttonRestoreServer);
    }

    @Test
    public void s3BackupIsRestoredFromItsKeys() throws InterruptedException {
        backupAndRestore("s3_url", R.id.buttonBackupS3, R.id.buttonRestoreS3);
    }

    @Test
    public void serverThatIsDownGivesAToast() throws InterruptedException {
        // Stopping the server before the click makes the connection fail, which ends in the toast
        // asserted below.
        server.stop(0);
        preferences.edit().putString("server_url", url).commit();
        click(open(startMain(), 7), R.id.buttonRestoreServer);
        waitForToast("The server did not answer");
    }

    @Test
    public void dropboxLinksThenBacksUpAndRestoresTheNewest() throws IOException, InterruptedException {
        preferences.edit().putString("dropbox_url", url + "dropbox/").commit();
        insertMovement("Bank", "Food", 30, "-", "2020-01-01");
        Activity dropbox = Robolectric.buildActivity(ActivityDropboxSettings.class).setup().get();
        View screen = dropbox.getWindow().getDecorView();
        assertEquals("Disabled", text(screen, R.id.textStatus));
        click(screen, R.id.buttonBackup);
        // This toast is checked straight away, with no waitFor.
        assertEquals("Link Dropbox first", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.buttonLink);
        assertEquals("Enabled", text(screen, R.id.textStatus));
        // An older backup is placed in the dropbox folder first, with a name that sorts before any
        // backup made now, so the check below passes only if the newest backup is the one
        // restored.
        Files.write(new File(folder.newFolder("dropbox"), "backup_20000101_000000.db").toPath(), new byte[]{1});
        click(screen, R.id.buttonBackup);
        waitForToast("Backup saved");
        database.execute("DELETE FROM movements");
        click(screen, R.id.buttonRestore);
        waitForToast("Backup restored");
        assertEquals("Food", rows("SELECT category FROM movements"));

        // A second click on the link button unlinks.
        click(screen, R.id.buttonLink);
        assertEquals("Disabled", text(screen, R.id.textStatus));
    }
}
