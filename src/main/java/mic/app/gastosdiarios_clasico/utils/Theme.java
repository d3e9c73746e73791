/*
 * Reads the theme setting once at construction to choose light or dark, and paints the given
 * view's background then. The getters named for text colours return resolved colour ints.
 * getCardviewBackground and getButtonBackground return colour resource ids for
 * setBackgroundResource. The two setters paint children found inside the same view. A theme
 * changed later is only seen by a Theme built afterwards.
 */
package mic.app.gastosdiarios_clasico.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import mic.app.gastosdiarios_clasico.R;

/**
 * The colours of setting theme (0 light, 1 dark) for a row or card; it paints the view's
 * background at once.
 */
public class Theme {
    private final Context context;
    private final View view;
    private final boolean dark;

    public Theme(Context context, View view) {
        this.context = context;
        this.view = view;
        // Any stored value other than 1 counts as light.
        dark = new Functions(context).getSharedPreferences().getInt("theme", 0) == 1;
        view.setBackgroundResource(dark ? R.color.grey_900 : R.color.white);
    }

    public int getColor(int colorId) {
        return context.getColor(colorId);
    }

    public int getHeaderTextColor() {
        return getColor(R.color.white);
    }

    public int getRowTextColor() {
        return getColor(dark ? R.color.white : R.color.black);
    }

    public int getTitleTextColor() {
        return getColor(dark ? R.color.white : R.color.blue_900);
    }

    public int getTextColor() {
        return getColor(dark ? R.color.grey_400 : R.color.grey_800);
    }

    public int getCardviewBackground() {
        // Returns a resource id, not a colour int, unlike the text-colour getters.
        return dark ? R.color.grey_800 : R.color.grey_200;
    }

    public int getButtonBackground() {
        return dark ? R.color.grey_600 : R.color.blue_200;
    }

    public void setHeaderRelativeLayout(int layoutId) {
        // The layout id must be inside the held view.
        view.findViewById(layoutId).setBackgroundResource(dark ? R.color.black : R.color.blue_700);
    }

    public TextView setRowText(int textId) {
        // The text id must be inside the held view. The TextView is returned so the caller can
        // also set its text.
        TextView text = view.findViewById(textId);
        text.setTextColor(getRowTextColor());
        return text;
    }
}
