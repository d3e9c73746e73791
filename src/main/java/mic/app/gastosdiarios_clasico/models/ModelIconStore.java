package mic.app.gastosdiarios_clasico.models;

/**
 * An icon pack of the store: its title and image are resource ids.
 */
public class ModelIconStore {
    private final int title;
    private final int image;
    private final boolean purchased;

    public ModelIconStore(int title, int image, boolean purchased) {
        this.title = title;
        this.image = image;
        this.purchased = purchased;
    }

    public int getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public boolean isPurchased() {
        return purchased;
    }
}
