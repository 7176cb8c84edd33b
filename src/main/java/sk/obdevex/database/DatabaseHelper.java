/*
 * Opens the app's SQLite database at schema version 1. On first creation it builds the favorite
 * table and then runs the SQL script from a raw resource. An upgrade from version 1 to 2 runs the
 * same script again. The FavoriteDao is kept in a static field, so it is built once and shared by
 * every helper instance.
 */
package sk.obdevex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import sk.obdevex.R;

public class DatabaseHelper extends SQLiteOpenHelper
{

    private static DatabaseHelper instance;
    private static FavoriteDao favoriteDao;
    protected Context context;

    public DatabaseHelper(Context context)
    {
        super(context, "taxi_bratislava", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database)
    {
        getFavoriteDao().createTable(database);

        runScript(database);
    }

    private void upgradeToV2(SQLiteDatabase database)
    {
        runScript(database);
    }

    private void runScript(SQLiteDatabase database)
    {
        InputStream inputStream = context.getResources().openRawResource(R.raw.data);
        InputStreamReader in = new InputStreamReader(inputStream);
        BufferedReader buf = new BufferedReader(in);
        String line;

        StringBuilder sb = new StringBuilder();
        try (buf)
        {
            while ((line = buf.readLine()) != null)
            {
                sb.append(line).append('\n');
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // If reading the script fails, no statement runs, but the favorite table created
            // before this call remains.
            return;
        }

        String sql = sb.toString();

        // Splitting on ");" removes that terminator from each piece, so the loop adds it back. The
        // text after the last ");" is skipped. For example, "A(1);B(2);\n" splits into "A(1",
        // "B(2" and "\n", and only two statements run.
        String[] statements = sql.split("\\);");

        for (int i = 0; i < statements.length - 1; i++)
        {
            database.execSQL(statements[i] + ");");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {

        if (oldVersion == 1 && newVersion == 2)
        {
            upgradeToV2(database);
        }
    }

    public FavoriteDao getFavoriteDao()
    {
        if (favoriteDao == null)
        {
            favoriteDao = new FavoriteDao(this);
        }

        return favoriteDao;
    }
}
