package mic.app.gastosdiarios_clasico.files;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * The app's tables. Dates are stored as yyyy-MM-dd, a sign is "+" for an income and "-" for an
 * expense, and an icon is the entry name of a drawable.
 */
public class Database extends SQLiteOpenHelper {
    public static final String NAME = "gastos_diarios.db";
    /**
     * A movement counts when its account is selected on Home, or when no account is selected.
     */
    public static final String SELECTED_ACCOUNTS = "(NOT EXISTS (SELECT 1 FROM accounts WHERE selected = 1)"
            + " OR account IN (SELECT account FROM accounts WHERE selected = 1))";

    public Database(Context context) {
        super(context, NAME, null, 1);
        // The backups copy the database file alone, so every commit has to be written into it.
        setWriteAheadLoggingEnabled(false);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE accounts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT, icon TEXT, selected INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE categories (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, sign TEXT, icon TEXT)");
        db.execSQL("CREATE TABLE movements (_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT, category TEXT, amount REAL, sign TEXT, date TEXT, detail TEXT)");
        db.execSQL("CREATE TABLE budgets (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, amount REAL)");
        db.execSQL("CREATE TABLE frequent (_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT, category TEXT, amount REAL, sign TEXT, detail TEXT,"
                + " period INTEGER, repeat INTEGER, counter INTEGER, enabled INTEGER, initial_date TEXT, next_date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor query(String sql, String... args) {
        return getReadableDatabase().rawQuery(sql, args);
    }

    public void execute(String sql, Object... args) {
        getWritableDatabase().execSQL(sql, args);
    }

    public ArrayList<String> getList(String sql, String... args) {
        ArrayList<String> list = new ArrayList<>();
        try (Cursor cursor = query(sql, args)) {
            while (cursor.moveToNext())
                list.add(cursor.getString(0));
        }
        return list;
    }

    /**
     * The months (yyyy-MM) that have movements, and the current one, newest first.
     */
    public ArrayList<String> getMonths() {
        return getList("SELECT DISTINCT substr(date, 1, 7) FROM movements UNION SELECT ? ORDER BY 1 DESC", Functions.getToday().substring(0, 7));
    }

    public void insertMovement(String account, String category, double amount, String sign, String date, String detail) {
        execute("INSERT INTO movements (account, category, amount, sign, date, detail) VALUES (?, ?, ?, ?, ?, ?)",
                account, category, amount, sign, date, detail);
    }

    public int getInteger(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    public double getDouble(Cursor cursor, String column) {
        return cursor.getDouble(cursor.getColumnIndexOrThrow(column));
    }

    public boolean getBoolean(Cursor cursor, String column) {
        return getInteger(cursor, column) == 1;
    }

    public String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }
}
