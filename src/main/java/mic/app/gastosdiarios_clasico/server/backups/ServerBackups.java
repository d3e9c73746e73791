/*
 * Copies the app's database file to an HTTP store and back. backup, restore and restoreNewest hand
 * their work to run, which starts a new thread where request makes the blocking HTTP calls.
 * Results return to the screen through runOnUiThread, either as a toast or, for restore, as a list
 * dialog of backup names; onDialogListItemClick then downloads the picked name. Any IOException on
 * that thread ends as the server_error toast, and getBackups is protected so a subclass can read a
 * different listing.
 */
package mic.app.gastosdiarios_clasico.server.backups;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.DialogItemClickListener;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * Backs the database file up to the backup server at setting server_url, one file a backup, and
 * restores one picked from the server's list. The network work runs off the main thread.
 */
public class ServerBackups {
    private final Activity activity;
    /**
     * Backup names are appended straight to this base, so a stored URL needs its own trailing
     * slash.
     */
    protected final String url;
    private final int mode;

    public ServerBackups(Activity activity) {
        this(activity, "server_url", 18);
    }

    /**
     * The URL of the setting defaults to the stand-in of stubs/ on this machine; mode is the
     * DialogItemClickListener mode of the list of backups.
     */
    public ServerBackups(Activity activity, String setting, int mode) {
        this.activity = activity;
        this.mode = mode;
        url = new Functions(activity).getSharedPreferences().getString(setting, "http://localhost:8080/" + setting.replace("_url", "/"));
    }

    public void backup() {
        run(() -> {
            // The fixed-width yyyyMMdd_HHmmss stamp, written with Locale.US digits, makes string
            // order match time order, which restoreNewest relies on.
            String name = "backup_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".db";
            // PUTs the whole database file, read into memory in one piece, to the base URL plus
            // the new name.
            request("PUT", url + name, Files.readAllBytes(activity.getDatabasePath(Database.NAME).toPath()));
            toast(R.string.backup_done);
        });
    }

    public void restore() {
        run(() -> {
            // The list is fetched on the worker thread, and only the dialog is built on the UI
            // thread.
            List<String> names = getBackups();
            activity.runOnUiThread(() -> {
                new Functions(activity).showListDialog(names, dialog -> new DialogItemClickListener(this, names, dialog, mode));
            });
        });
    }

    /**
     * Restores the newest backup; the names hold their dates, so the newest sorts last.
     */
    public void restoreNewest() {
        run(() -> {
            List<String> names = getBackups();
            // Collections.max takes the last name in string order, which is the newest only while
            // every name shares the backup_ prefix and stamp layout.
            if (names.isEmpty())
                toast(R.string.no_backups);
            else
                download(Collections.max(names));
        });
    }

    public static void onDialogListItemClick(ServerBackups backups, List list, Dialog dialog, AdapterView parent, View view, int position, long id) {
        // Dismisses at once on the UI thread, then downloads on a worker thread so the click
        // handler does not block on the network.
        dialog.dismiss();
        backups.run(() -> backups.download((String) list.get(position)));
    }

    protected List<String> getBackups() throws IOException {
        String names = new String(request("GET", url, null), StandardCharsets.UTF_8);
        // The server answers one name per line. An empty body gives an empty list, whereas split
        // would give a list holding one empty name.
        return names.isEmpty() ? new ArrayList<>() : Arrays.asList(names.split("\n"));
    }

    private void download(String name) throws IOException {
        byte[] data = request("GET", url + name, null);
        // Overwrites the database file in place with the downloaded bytes.
        Files.write(activity.getDatabasePath(Database.NAME).toPath(), data);
        toast(R.string.restore_done);
    }

    private interface Task {
        void run() throws IOException;
    }

    /**
     * Each task runs on its own new thread, so two quick clicks run two requests at once. Only
     * IOException is turned into a toast.
     */
    private void run(Task task) {
        new Thread(() -> {
            try {
                task.run();
            } catch (IOException exception) {
                toast(R.string.server_error);
            }
        }).start();
    }

    /**
     * Posts to the UI thread, so worker threads can call it.
     */
    private void toast(int message) {
        activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
    }

    /**
     * A blocking call with 10-second connect and read timeouts. When there is a body, output is
     * switched on and the body is written before the response is read. getInputStream throws an
     * IOException for 4xx and 5xx statuses, so a refused request reaches the catch in run like a
     * dead server does. The whole response comes back as bytes.
     */
    protected static byte[] request(String method, String address, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream output = connection.getOutputStream()) {
                output.write(body);
            }
        }
        try (InputStream input = connection.getInputStream()) {
            return input.readAllBytes();
        }
    }
}
