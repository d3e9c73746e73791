/*
 * Routes clicks from three buttons of the settings activity to its static handlers, with the mode
 * fixed when the listener is built so one class serves every button.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.view.View;

public final class DropboxSettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityDropboxSettings settings;
    public DropboxSettingsClickListener(ActivityDropboxSettings settings, int mode) {
        this.mode = mode;
        this.settings = settings;
    }
    @Override
    public final void onClick(View view) {
        // Mode 0 is link, 1 is backup, and any other value falls to restore.
        switch (mode) {
            case 0:
                ActivityDropboxSettings.onLinkButtonClick(settings, view);
                return;
            case 1:
                ActivityDropboxSettings.onBackupButtonClick(settings, view);
                return;
            default:
                ActivityDropboxSettings.onRestoreButtonClick(settings, view);
                return;
        }
    }
}
