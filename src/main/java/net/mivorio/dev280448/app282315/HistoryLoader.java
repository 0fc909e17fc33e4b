/*
 * Parses the share history file on whichever thread runs it, then hands the records to the model's
 * handler, where the merge happens under dataLock. An error while parsing or reading an attribute
 * drops all records from the file, so nothing partial is merged.
 */
package net.mivorio.dev280448.app282315;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the history file HistoryPersister writes, then on the model's handler thread puts the read
 * records before the ones added meanwhile (duplicates once), prunes and re-sorts. A missing file
 * means no history yet.
 */
final class HistoryLoader implements Runnable {
    static final String TAG_RECORDS = "historical-records";
    static final String TAG_RECORD = "historical-record";
    final ShareTargetModel model;

    private HistoryLoader(ShareTargetModel model) {
        this.model = model;
    }

    HistoryLoader(ShareTargetModel model, byte b) {
        this(model);
    }

    @Override
    public final void run() {
        FileInputStream fis;
        try {
            fis = this.model.context.openFileInput(this.model.historyFileName);
        } catch (FileNotFoundException e) {
            return;
        }
        final List<HistoricalRecord> readRecords = new ArrayList<HistoricalRecord>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(fis, null);
            // Skips the prolog to the first start tag, which must be historical-records. An empty
            // document leaves the name null and also fails this check.
            int type = parser.next();
            while (type != XmlPullParser.END_DOCUMENT && type != XmlPullParser.START_TAG) {
                type = parser.next();
            }
            if (!TAG_RECORDS.equals(parser.getName())) {
                throw new XmlPullParserException("History file does not start with " + TAG_RECORDS);
            }
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                // Any start tag other than historical-record, nested or not, aborts the load.
                if (!TAG_RECORD.equals(parser.getName())) {
                    throw new XmlPullParserException("History file has " + parser.getName());
                }
                // A missing time or weight makes parseLong or parseFloat throw, which the catch
                // below turns into an aborted load.
                readRecords.add(new HistoricalRecord(parser.getAttributeValue(null, "activity"),
                        Long.parseLong(parser.getAttributeValue(null, "time")),
                        Float.parseFloat(parser.getAttributeValue(null, "weight"))));
            }
        } catch (Exception e) {
            Log.e(ShareTargetModel.TAG, "Error reading history file " + this.model.historyFileName, e);
            return;
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
            }
        }
        // The merge is posted to the handler so it runs on that thread. The list read here is
        // touched only there afterwards.
        this.model.handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (HistoryLoader.this.model.dataLock) {
                    List<HistoricalRecord> records = HistoryLoader.this.model.historicalRecords;
                    // Read records come first, then those already in memory. A record equal to an
                    // earlier one is kept once, at its first position.
                    Set<HistoricalRecord> merged = new LinkedHashSet<HistoricalRecord>(readRecords);
                    merged.addAll(records);
                    // No new records means nothing to do. Example: 3 in memory and 2 read that
                    // equal two of them merge to 3, so the list, dirty flag and order stay as they
                    // were.
                    if (merged.size() == records.size()) {
                        return;
                    }
                    records.clear();
                    records.addAll(merged);
                    // The list now differs from the file, so it is flagged dirty before pruning
                    // and sorting.
                    HistoryLoader.this.model.historyDirty = true;
                    HistoryLoader.this.model.pruneHistory();
                    HistoryLoader.this.model.sortAndNotify();
                }
            }
        });
    }
}
