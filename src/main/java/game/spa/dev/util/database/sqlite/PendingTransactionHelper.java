/*
 * Stores, reads, updates and deletes PendingTransaction rows in the pending_transaction table that
 * SQLiteUtil creates, using the invoice number as the lookup key. Both reads pass their cursor to
 * getPendingTransactions, which turns rows into objects. The insert and the two queries close the
 * database they are given, while update and delete leave it open, so callers need a fresh handle
 * after the former.
 */
package game.spa.dev.util.database.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import game.spa.dev.util.database.model.PendingTransaction;

import java.util.ArrayList;
import java.util.List;

public class PendingTransactionHelper implements BaseColumns {

    public static final String TABLE_NAME = "pending_transaction";

    public static final String INVOICE_NUMBER = "invoice_number";
    public static final String RAW = "raw";
    public static final String RETRY_NUMBER = "retry_number";


    /**
     * Builds the column values from the three fields; _id is left out so SQLite assigns it.
     */
    private static ContentValues toContentValues(PendingTransaction pendingTransaction) {
        ContentValues cv = new ContentValues();
        cv.put(INVOICE_NUMBER, pendingTransaction.getInvoiceNumber());
        cv.put(RAW, pendingTransaction.getRaw());
        cv.put(RETRY_NUMBER, pendingTransaction.getRetries());

        return cv;
    }

    public static long insertPendingTransaction(SQLiteDatabase db, PendingTransaction pendingTransaction) {
        ContentValues cv = toContentValues(pendingTransaction);
        // Returns the new row id, or -1 if the insert fails.
        long returnValue = db.insert(TABLE_NAME, null, cv);
        db.close();
        return returnValue;
    }

    public static int updatePendingTransaction(SQLiteDatabase db, PendingTransaction pendingTransaction) {
        ContentValues cv = toContentValues(pendingTransaction);
        String[] selectionArgs = {pendingTransaction.getInvoiceNumber()};
        // Rewrites all three columns on every row whose invoice number matches. invoice_number has
        // no unique constraint, so duplicates are all updated and counted in the result.
        int returnValue = db.update(TABLE_NAME,
                cv,
                INVOICE_NUMBER + "= ?",
                selectionArgs);

        return returnValue;
    }

    public static List<PendingTransaction> getPendingTransactionsToRetry(SQLiteDatabase db) {
        // Selects rows whose retry count differs from STOP_RETRIES. The value is bound as the text
        // "-999", and SQLite compares it as a number against the INTEGER column.
        Cursor c = db.query(
                TABLE_NAME,
                null,
                RETRY_NUMBER + "!=?",
                new String[]{Integer.toString(PendingTransaction.STOP_RETRIES)},
                null,
                null,
                null
        );
        List<PendingTransaction> pendingTransactionList = getPendingTransactions(c);
        db.close();
        return pendingTransactionList;
    }

    public static List<PendingTransaction> getPendingTransactionsStopRetries(SQLiteDatabase db) {
        Cursor c = db.query(
                TABLE_NAME,
                null,
                RETRY_NUMBER + "=?",
                new String[]{Integer.toString(PendingTransaction.STOP_RETRIES)},
                null,
                null,
                null
        );
        List<PendingTransaction> pendingTransactionList = getPendingTransactions(c);
        db.close();
        return pendingTransactionList;
    }

    /**
     * Returns null, not an empty list, when the cursor has no rows, so callers must check for
     * null; the cursor is closed in both cases.
     */
    private static List<PendingTransaction> getPendingTransactions(Cursor c) {
        List<PendingTransaction> pendingTransactionList = null;
        if (c.getCount() > 0) {
            pendingTransactionList = new ArrayList<>();
            while (c.moveToNext()) {
                String invoiceNumber = c.getString(c.getColumnIndex(INVOICE_NUMBER));
                String raw = c.getString(c.getColumnIndex(RAW));
                int retryNumber = c.getInt(c.getColumnIndex(RETRY_NUMBER));
                PendingTransaction pendingTransaction = new PendingTransaction(invoiceNumber, raw, retryNumber);
                pendingTransactionList.add(pendingTransaction);
            }
        }
        c.close();
        return pendingTransactionList;
    }


    public static int deletePendingTransaction(SQLiteDatabase db, PendingTransaction pendingTransaction) {
        // Deletes every row with this invoice number and returns how many were removed.
        return db.delete(TABLE_NAME, INVOICE_NUMBER + "= ?", new String[]{pendingTransaction.getInvoiceNumber()});
    }
}
