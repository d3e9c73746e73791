package mic.app.gastosdiarios_clasico.dropbox;

import java.util.UUID;

/**
 * STAND-IN for the Dropbox sign-in, which can't be reached here: it grants a new token at once.
 */
public final class DropboxSignIn {
    private DropboxSignIn() {
    }

    public static String signIn() {
        return UUID.randomUUID().toString();
    }
}
