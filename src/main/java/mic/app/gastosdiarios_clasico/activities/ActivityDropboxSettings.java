/*
 * Lets the user link or unlink Dropbox, and back up or restore through a ServerBackups bound to
 * the dropbox_url setting. The link state is only whether the dropbox_token preference exists. The
 * link button stores the value returned by DropboxSignIn.signIn() or removes it, then refreshes
 * the status text. Backup and restore are refused with a Toast while no token is stored.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.dropbox.DropboxSignIn;
import mic.app.gastosdiarios_clasico.server.backups.ServerBackups;
import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * Links Dropbox (its sign-in is a stand-in), backs the database up to it at setting dropbox_url
 * and restores the newest backup.
 */
public class ActivityDropboxSettings extends Activity {
    private SharedPreferences preferences;
    private ServerBackups backups;
    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dropbox_settings);
        preferences = new Functions(this).getSharedPreferences();
        // Built once per activity and shared by the backup and restore handlers.
        backups = new ServerBackups(this, "dropbox_url", 18);
        statusText = findViewById(R.id.textStatus);
        // The three buttons share one listener class, told apart by the trailing int. The static
        // handlers below take this activity as a parameter so they can reach its private fields.
        findViewById(R.id.buttonLink).setOnClickListener(new DropboxSettingsClickListener(this, 0));
        findViewById(R.id.buttonBackup).setOnClickListener(new DropboxSettingsClickListener(this, 1));
        findViewById(R.id.buttonRestore).setOnClickListener(new DropboxSettingsClickListener(this, 2));
        // Shows the state at start, since afterwards only the link button refreshes it.
        showStatus();
    }

    /**
     * Linked means only that the dropbox_token key is present; its value is never checked.
     */
    private boolean isLinked() {
        return preferences.contains("dropbox_token");
    }

    private void showStatus() {
        statusText.setText(isLinked() ? R.string.dropbox_enabled : R.string.dropbox_disabled);
    }

    /**
     * Returns the link state after showing the unlinked Toast when there is no token, so callers
     * can simply skip their work on false.
     */
    private boolean checkLinked() {
        if (!isLinked())
            Toast.makeText(this, R.string.dropbox_unlinked, Toast.LENGTH_SHORT).show();
        return isLinked();
    }

    /**
     * Toggles the link. apply() writes to disk asynchronously but updates the in-memory
     * preferences at once, so showStatus below already sees the new state.
     */
    public static void onLinkButtonClick(ActivityDropboxSettings settings, View view) {
        if (settings.isLinked())
            settings.preferences.edit().remove("dropbox_token").apply();
        else
            settings.preferences.edit().putString("dropbox_token", DropboxSignIn.signIn()).apply();
        settings.showStatus();
    }

    /**
     * Runs a backup only while a token is stored.
     */
    public static void onBackupButtonClick(ActivityDropboxSettings settings, View view) {
        if (settings.checkLinked())
            settings.backups.backup();
    }

    /**
     * Restores the newest backup only while a token is stored.
     */
    public static void onRestoreButtonClick(ActivityDropboxSettings settings, View view) {
        if (settings.checkLinked())
            settings.backups.restoreNewest();
    }
}
