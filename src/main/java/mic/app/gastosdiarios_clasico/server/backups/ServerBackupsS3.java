package mic.app.gastosdiarios_clasico.server.backups;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The same backups in the S3 bucket at setting s3_url: one object a backup, listed through
 * ?list-type=2 by their Key elements.
 */
public class ServerBackupsS3 extends ServerBackups {
    private static final Pattern KEY = Pattern.compile("<Key>(.*?)</Key>");

    public ServerBackupsS3(Activity activity) {
        // Any mode that DialogItemClickListener doesn't name reaches this class.
        super(activity, "s3_url", -1);
    }

    public static void onDialogListItemClick(ServerBackupsS3 backups, List list, Dialog dialog, AdapterView parent, View view, int position, long id) {
        ServerBackups.onDialogListItemClick(backups, list, dialog, parent, view, position, id);
    }

    @Override
    protected List<String> getBackups() throws IOException {
        Matcher matcher = KEY.matcher(new String(request("GET", url + "?list-type=2", null), StandardCharsets.UTF_8));
        List<String> names = new ArrayList<>();
        while (matcher.find())
            names.add(matcher.group(1));
        return names;
    }
}
