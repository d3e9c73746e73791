/*
 * An immutable pair of a category name and a text width, both fixed once in the constructor.
 */
package mic.app.gastosdiarios_clasico.models;

public class ModelCategoryWidth {
    private final String category;
    private final int textWidth;

    public ModelCategoryWidth(String category, int textWidth) {
        this.category = category;
        this.textWidth = textWidth;
    }

    public String getCategory() {
        return category;
    }

    public int getTextWidth() {
        return textWidth;
    }
}
