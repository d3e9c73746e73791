/*
 * An immutable account row holding its id, name, icon name, balance and selected flag. All of
 * these are fixed in the constructor and only read back through the getters.
 */
package mic.app.gastosdiarios_clasico.models;

public class ModelAccount {
    private final int id;
    private final String account;
    private final String icon;
    private final double balance;
    private final boolean selected;

    public ModelAccount(int id, String account, String icon, double balance, boolean selected) {
        this.id = id;
        this.account = account;
        this.icon = icon;
        this.balance = balance;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getIcon() {
        return icon;
    }

    public double getBalance() {
        return balance;
    }

    public boolean isSelected() {
        return selected;
    }
}
