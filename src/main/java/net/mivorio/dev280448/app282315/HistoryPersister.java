/*
 * Serialises the model's history to its private file in the format HistoryLoader reads back, with
 * the same tag names and the activity, time and weight attributes.
 */
package net.mivorio.dev280448.app282315;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a copy of the model's history to its file, oldest record first:
 * &lt;historical-records&gt;&lt;historical-record activity="pkg/.Cls" time="..." weight="..."/&gt;...
 */
final class HistoryPersister implements Runnable {
    final ShareTargetModel model;

    private HistoryPersister(ShareTargetModel model) {
        this.model = model;
    }

    HistoryPersister(ShareTargetModel model, byte b) {
        this(model);
    }

    @Override
    public final void run() {
        List<HistoricalRecord> records;
        // Copies the list under dataLock and writes the copy without holding the lock, so the file
        // I/O does not block the lock's other users.
        synchronized (this.model.dataLock) {
            records = new ArrayList<HistoricalRecord>(this.model.historicalRecords);
        }
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any earlier file contents rather than appending.
            fos = this.model.context.openFileOutput(this.model.historyFileName, Context.MODE_PRIVATE);
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(fos, "UTF-8");
            serializer.startDocument("UTF-8", Boolean.TRUE);
            serializer.startTag(null, HistoryLoader.TAG_RECORDS);
            for (HistoricalRecord record : records) {
                serializer.startTag(null, HistoryLoader.TAG_RECORD);
                // The activity component is flattened to a package/class string, which the loader
                // passes back to HistoricalRecord.
                serializer.attribute(null, "activity", record.activity.flattenToString());
                serializer.attribute(null, "time", String.valueOf(record.time));
                serializer.attribute(null, "weight", String.valueOf(record.weight));
                serializer.endTag(null, HistoryLoader.TAG_RECORD);
            }
            serializer.endTag(null, HistoryLoader.TAG_RECORDS);
            serializer.endDocument();
        } catch (Exception e) {
            // Errors are only logged: the caller is not told, and the file may hold what was
            // written before the failure.
            Log.e(ShareTargetModel.TAG, "Error writing history file " + this.model.historyFileName, e);
        } finally {
            // fos stays null when openFileOutput itself throws.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
