/*
 * Opens transactions.db through one shared helper instance and creates the pending_transaction
 * table on first use, with column names taken from PendingTransactionHelper.
 */
package game.spa.dev.util.database.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteUtil extends SQLiteOpenHelper {

    private static SQLiteUtil sqLiteUtil;

    /**
     * Creates the helper on the first call only; later calls return that instance and ignore the
     * context they pass.
     */
    public static SQLiteUtil getInstance(Context context) {
        if (sqLiteUtil == null) {
            sqLiteUtil = new SQLiteUtil(context);
        }
        return sqLiteUtil;
    }

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "transactions.db";

    private SQLiteUtil(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist; invoice_number is created without a
        // unique constraint.
        db.execSQL("CREATE TABLE " + PendingTransactionHelper.TABLE_NAME + " (" +
                PendingTransactionHelper._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                PendingTransactionHelper.INVOICE_NUMBER + " TEXT NOT NULL," +
                PendingTransactionHelper.RAW + " TEXT NOT NULL," +
                PendingTransactionHelper.RETRY_NUMBER + " INTEGER" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
