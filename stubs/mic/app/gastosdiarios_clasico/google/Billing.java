package mic.app.gastosdiarios_clasico.google;

import java.util.HashSet;
import java.util.Set;

/**
 * STAND-IN for the store's billing service, which can't be reached here. It answers unpaid: it
 * holds no purchase, and nothing in the app or here adds one.
 */
public final class Billing {
    public static final String STREAMING_PACK = "pack_streaming";
    private static final Set<String> purchases = new HashSet<>();

    private Billing() {
    }

    public static boolean isPurchased(String product) {
        return purchases.contains(product);
    }

    public static boolean purchase(String product) {
        return isPurchased(product);
    }
}
