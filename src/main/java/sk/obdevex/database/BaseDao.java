/*
 * Shared SQLite persistence for model DAOs. Subclasses supply the column values through fillValues
 * and their own insert through insertModel. save then either inserts a new row or updates the
 * existing one by id. Both insert and update open the helper's writable database and build a fresh
 * ContentValues the same way.
 */
package sk.obdevex.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class BaseDao<E extends BaseModel>
{

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US);
    protected final DatabaseHelper helper;

    public BaseDao(DatabaseHelper helper)
    {
        this.helper = helper;
    }

    protected String getString(Cursor cursor, String name)
    {
        return cursor.getString(cursor.getColumnIndex(name));
    }

    protected int getInt(Cursor cursor, String name)
    {
        // The column is read as a string and parsed, so a null or non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(cursor.getString(cursor.getColumnIndex(name)));
    }

    protected abstract void fillValues(ContentValues values, E model);

    protected abstract int insertModel(E model);

    protected int insert(String tableName, E model)
    {
        SQLiteDatabase database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        fillValues(values, model);
        // SQLiteDatabase.insert returns the new row id, or -1 on error. The long is narrowed to
        // int.
        return (int) database.insert(tableName, null, values);
    }

    protected int update(String tableName, E model)
    {
        SQLiteDatabase database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        fillValues(values, model);
        // Matches on the model's id and returns the number of rows changed.
        return database.update(tableName, values, "id = ?", new String[]{String.valueOf(model.getId())});
    }

    protected boolean save(String tableName, E model)
    {
        // An id of 0 marks a model that has not been stored yet.
        if (model.getId() == 0)
        {
            int id = insertModel(model);

            // On a failed insert the model keeps id 0, so a later save tries inserting again.
            if (id == -1)
            {
                return false;
            }

            model.setId(id);

            return true;
        }
        else
        {
            // Succeeds only when exactly one row had that id.
            return update(tableName, model) == 1;
        }
    }
}
