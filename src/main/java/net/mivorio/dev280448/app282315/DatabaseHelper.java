/*
 * Owns the SQLite file that holds channels and their entries. It creates both tables, upgrades
 * schema version 1 to 2 in place, and rebuilds everything on any other version change.
 * Constructing a helper opens a writable database at once and trims each channel's entries,
 * deleting the attachment file of each removed row first. Cache files under the app's external
 * storage directory are wiped only when the tables are dropped.
 */
package net.mivorio.dev280448.app282315;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import java.io.File;

/**
 * Manage the DB access and structure.
 */
final class DatabaseHelper extends SQLiteOpenHelper
{
    DatabaseHelper(Context context)
    {
        // This runs before trimOldEntries because that call opens the database through this name
        // and version; opening it creates or upgrades the tables first, so the SELECT there finds
        // them.
        super(context, "rssfeed.db", null, 2);
        // Cancel entries in excess
        trimOldEntries();
    }

    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        // title and link are UNIQUE, so inserting a second channel with the same title or link
        // fails with a constraint error.
        db.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE,link TEXT UNIQUE,last_update TEXT);");

        // _data holds a path to an entry's attachment file, which trimOldEntries deletes before
        // removing the row.
        db.execSQL("CREATE TABLE rssfeed_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,title TEXT,description TEXT,summary TEXT,content TEXT,link TEXT,pubdate TEXT,updated TEXT,author TEXT,thumb TEXT,has_been_read boolean,media_link TEXT,_data TEXT);");
    }


    @Override
    public final void onUpgrade(SQLiteDatabase db, int from, int to)
    {
        assert to == 2; // Current DB level

        // Try to update the database instead of dropping everything
        if ((from == 1) && (to == 2))
        {
            try
            {
                // If the column already exists, SQLite raises an error that the catch swallows, so
                // running this step twice leaves the table unchanged.
                db.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN media_link TEXT");
            }
            catch (SQLException e)
            {
                // Already existing db version 2, do nothing
            }
        }
        else // Default case, delete everything
        {
            // Any other version pair discards all channels and entries; onCreate then rebuilds
            // both tables empty at version 2.
            db.execSQL("DROP TABLE IF EXISTS rssfeed_channel");
            db.execSQL("DROP TABLE IF EXISTS rssfeed_entry");

            // Delete cache files
            deleteCacheFiles();

            // Recreate a database
            onCreate(db);
        }
    }

    // Delete cache files
    private static void deleteCacheFiles()
    {
        // Only direct children are removed; File.delete returns false for a non-empty
        // subdirectory, so nested files stay.
        File dir = new File(Environment.getExternalStorageDirectory() + "/Android/data/net.mivorio.dev280448.app282315/cache");
        if (dir.isDirectory())
        {
            for (String aChildren : dir.list())
            {
                new File(dir, aChildren).delete();
            }
        }
    }

    // Decrease the number of entries if in excess
    private void trimOldEntries()
    {
        Cursor entriesCursor = null;
        SQLiteDatabase db = this.getWritableDatabase();
        File file;
        // Column 0 of rssfeed_channel is _id, which getLong(0) reads below.
        Cursor cursorChannelIds = db.rawQuery("SELECT * FROM rssfeed_channel", null);
        if ((cursorChannelIds != null) && cursorChannelIds.moveToFirst())
        {
            do
            {

                long channelId = cursorChannelIds.getLong(0);

                SQLiteStatement countStatement = db.compileStatement(
                        "SELECT COUNT(*) FROM rssfeed_entry WHERE channel_id=" + channelId);
                long nbEntries = countStatement.simpleQueryForLong();
                countStatement.close();

                // Trimming starts only above 200 entries and then keeps the newest 100 by pubdate,
                // compared as text: with 250 entries 150 go and 100 remain, while 180 entries are
                // left alone.
                if (nbEntries > 200L)
                {
                    entriesCursor = db.rawQuery("SELECT * FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id="
                                       + channelId + " ORDER BY pubdate DESC LIMIT -1 OFFSET 100)", null);

                    // Attachment files go before the rows, because the _data paths can no longer
                    // be read once the DELETE has run.
                    if (entriesCursor.moveToFirst())
                    {
                        // Delete cache files associated to the entries we are about to delete
                        do
                        {
                            int attachmentColumnIdx = entriesCursor.getColumnIndex("_data");
                            if (attachmentColumnIdx != -1)
                            {
                                String filePath = entriesCursor.getString(attachmentColumnIdx);
                                if (filePath != null)
                                {
                                    file = new File(filePath);
                                    if(file.exists()) {
                                        file.delete();
                                    }
                                }
                            }
                        } while (entriesCursor.moveToNext());
                    }
                    entriesCursor.close();

                    // Now delete entries
                    db.execSQL("DELETE FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id="
                               + channelId + " ORDER BY pubdate DESC LIMIT -1 OFFSET 100)");
                }
            } while (cursorChannelIds.moveToNext());
        }

        // Each entriesCursor is closed in the loop; closing the last one again is harmless.
        if (cursorChannelIds != null)
        {
            cursorChannelIds.close();
        }

        if (entriesCursor != null)
        {
            entriesCursor.close();
        }
    }
}
