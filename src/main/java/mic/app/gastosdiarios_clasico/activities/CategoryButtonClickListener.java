/*
 * Forwards a button click to one of two static handlers on ActivityEditCategories, chosen by the
 * mode given at construction, passing along the owning activity and the button.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.view.View;
import android.widget.Button;

public final class CategoryButtonClickListener implements View.OnClickListener {
    public final ActivityEditCategories categories;
    public final Button button;
    public final int mode;
    public CategoryButtonClickListener(ActivityEditCategories categories, Button button, int mode) {
        this.mode = mode;
        this.categories = categories;
        this.button = button;
    }
    @Override
    public final void onClick(View view) {
        // Mode 0 goes to the icon handler; every other value, negative ones included, goes to the
        // sign handler.
        switch (mode) {
            case 0:
                ActivityEditCategories.onIconButtonClick(this.categories, this.button, view);
                return;
            default:
                ActivityEditCategories.onSignButtonClick(this.categories,this.button,view);
                return;
        }
    }
}
