/*
 * Keeps favorite text options in a favorite table, each flagged as a start or non-start entry. It
 * maps FavoriteModel objects to rows and back. Writes go through the inherited save and insert
 * helpers, using the table name given here. Both queries read through the shared DatabaseHelper.
 */
package sk.obdevex.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import sk.obdevex.model.FavoriteModel;

public class FavoriteDao extends BaseDao<FavoriteModel>
{


    public static final String[] columns = {"id",
            "option",
            "is_start"};

    public FavoriteDao(DatabaseHelper helper)
    {
        super(helper);
    }

    public void createTable(SQLiteDatabase db)
    {

        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append("favorite").append("(");
        builder.append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        builder.append("is_start").append(" INTEGER,");
        builder.append("option").append(" TEXT");
        builder.append(");");

        db.execSQL(builder.toString());
    }

    @Override
    protected void fillValues(ContentValues values, FavoriteModel model)
    {
        values.put("option", model.getOption());
        // The flag is stored as 1 or 0 because the column is INTEGER. fromCursor treats only 1 as
        // true.
        values.put("is_start", (model.isStart()) ? 1 : 0);
    }

    protected FavoriteModel fromCursor(Cursor cursor)
    {
        FavoriteModel model = new FavoriteModel();
        model.setId(getInt(cursor, "id"));
        model.setOption(getString(cursor, "option"));
        model.setStart((getInt(cursor, "is_start")) == 1);
        return model;
    }

    @Override
    protected int insertModel(FavoriteModel model)
    {
        return super.insert("favorite", model);
    }

    public boolean save(FavoriteModel model)
    {
        return super.save("favorite", model);
    }

    public List<FavoriteModel> getFavorites(boolean isStart, String option)
    {
        SQLiteDatabase database = helper.getReadableDatabase();

        List<FavoriteModel> result = new ArrayList<FavoriteModel>();
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM favorite");
        builder.append(" WHERE ");
        builder.append("is_start").append(" = ").append(isStart ? 1 : 0);

        String[] args = null;

        // A null or empty option drops the text filter and returns every row with the given flag.
        // Otherwise the option is wrapped in % for a substring match, so "Main" matches "Old Main
        // St".
        if (!TextUtils.isEmpty(option))
        {
            builder.append(" AND ");
            builder.append("option").append(" LIKE ?").append(";");
            args = new String[]{"%" + option + "%"};
        }
        else
        {
            builder.append(";");
        }

        Cursor cursor = database.rawQuery(builder.toString(), args);

        // On an empty result, moveToFirst returns false and the list stays empty.
        if (cursor.moveToFirst())
        {
            do
            {
                result.add(fromCursor(cursor));
            }
            while (cursor.moveToNext());
        }

        cursor.close();

        return result;
    }

    public boolean exists(boolean isStart, String option)
    {
        SQLiteDatabase database = helper.getReadableDatabase();

        // When there is no option, the method returns true without querying.
        if (TextUtils.isEmpty(option))
        {
            return true;
        }

        // The option is bound without added wildcards, so LIKE compares the whole value, not a
        // substring as getFavorites does.
        Cursor cursor = database.rawQuery("SELECT * FROM favorite WHERE is_start = " + (isStart ? 1 : 0) + " AND option LIKE ?;", new String[]{option});

        boolean exists = cursor.getCount() != 0;

        cursor.close();

        return exists;
    }
}
