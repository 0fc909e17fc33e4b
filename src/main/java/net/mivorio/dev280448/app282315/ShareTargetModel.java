/*
 * Maintains, per history file name, one shared list of the activities that can handle a share
 * intent, ranked by a weight strategy fed with past choices. getInstance fetches or creates the
 * model from a static registry and queues a HistoryLoader; setIntent asks PackageManager for
 * matches and ranks them; chooseActivity and setDefaultActivity append a HistoricalRecord, which
 * trims history, queues a HistoryPersister, re-ranks and notifies observers. dataLock guards the
 * lists and flags, and all background jobs share one thread.
 */
package net.mivorio.dev280448.app282315;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.DataSetObservable;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class ShareTargetModel extends DataSetObservable {
    private static final Object REGISTRY_LOCK = new Object();
    /**
     * One thread for all models, so history loads and saves run one at a time in the order queued.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Keyed by the name as passed in, before .xml is appended, so "share" and "share.xml" give two
     * models with the same historyFileName.
     */
    private static final Map registry = new HashMap();
    private final List activities = new ArrayList();
    final List historicalRecords = new ArrayList();
    /**
     * Together with historyDirty, gates queuing a load in getInstance; cleared when a load is
     * queued and set again when a save is queued.
     */
    private boolean canReadHistory = true;
    private ChooseActivityListener chooseFilter;
    final Context context;
    final Object dataLock = new Object();
    boolean historyDirty = true;
    final String historyFileName;
    /**
     * Set by getInstance whenever the load flags allow, even when an empty file name means nothing
     * is queued; addHistoricalRecord throws while it is false.
     */
    private boolean historyLoadStarted = false;
    /**
     * Bound to the Looper of the thread that first calls getInstance for this name, which must
     * have one.
     */
    final Handler handler = new Handler();
    private Intent launchIntent;
    /**
     * Upper bound on kept history records, enforced by pruneHistory.
     */
    private int historySize = 50;
    private WeightUpdater sortingStrategy = new HistoricalWeightUpdater(this, (byte) 0);

    static final String TAG = ShareTargetModel.class.getSimpleName();

    private ShareTargetModel(Context context, String historyFileName) {
        // Holding the application context keeps the static registry from pinning an Activity.
        this.context = context.getApplicationContext();
        // For example "share" becomes "share.xml"; an empty or null name is kept, and then no
        // history job is queued.
        if (!TextUtils.isEmpty(historyFileName) && !historyFileName.endsWith(".xml")) {
            historyFileName = historyFileName + ".xml";
        }
        this.historyFileName = historyFileName;
    }

    public static ShareTargetModel getInstance(Context context, String historyFileName) {
        ShareTargetModel dataModel;
        synchronized (REGISTRY_LOCK) {
            dataModel = (ShareTargetModel) registry.get(historyFileName);
            if (dataModel == null) {
                dataModel = new ShareTargetModel(context, historyFileName);
                registry.put(historyFileName, dataModel);
            }
            // A load is queued only when both flags are set; clearing canReadHistory stops later
            // calls from queuing another until a save sets it again.
            synchronized (dataModel.dataLock) {
                if (dataModel.canReadHistory && dataModel.historyDirty) {
                    dataModel.canReadHistory = false;
                    dataModel.historyLoadStarted = true;
                    if (!TextUtils.isEmpty(dataModel.historyFileName)) {
                        executor.execute(new HistoryLoader(dataModel, (byte) 0));
                    }
                }
            }
        }
        return dataModel;
    }

    private boolean addHistoricalRecord(HistoricalRecord historicalRecord) {
        boolean added;
        synchronized (this.dataLock) {
            // ArrayList.add always returns true, so the block below runs for each record.
            added = this.historicalRecords.add(historicalRecord);
            if (added) {
                this.historyDirty = true;
                pruneHistory();
                synchronized (this.dataLock) {
                    if (this.historyLoadStarted) {
                        if (this.historyDirty) {
                            // The save is queued with historyDirty cleared and loading re-armed,
                            // then the list is re-ranked with the new record.
                            this.historyDirty = false;
                            this.canReadHistory = true;
                            if (!TextUtils.isEmpty(this.historyFileName)) {
                                executor.execute(new HistoryPersister(this, (byte) 0));
                            }
                        }
                        sortAndNotify();
                    } else {
                        throw new IllegalStateException("No preceding call to #readHistoricalData");
                    }
                }
            }
        }
        return added;
    }

    final void sortAndNotify() {
        synchronized (this.dataLock) {
            // With no strategy or no activities, observers are not notified.
            if (this.sortingStrategy == null || this.activities.isEmpty()) {
                return;
            }
            // History is passed as an unmodifiable view so the strategy cannot change it.
            this.sortingStrategy.updateWeights(this.activities, Collections.unmodifiableList(this.historicalRecords));
            notifyChanged();
        }
    }

    /**
     * Takes no lock itself; the shown caller already holds dataLock.
     */
    final void pruneHistory() {
        List<HistoricalRecord> pruneableHistoricalRecords = this.historicalRecords;
        // For example 53 records with a limit of 50 gives 3, and the three oldest are removed from
        // the front.
        int pruneCount = pruneableHistoricalRecords.size() - this.historySize;
        if (pruneCount > 0) {
            this.historyDirty = true;
            for (int i = 0; i < pruneCount; i++) {
                pruneableHistoricalRecords.remove(0);
            }
        }
    }

    public final int getActivityCount() {
        int size;
        synchronized (this.dataLock) {
            size = this.activities.size();
        }
        return size;
    }

    public final int getActivityIndex(ResolveInfo activity) {
        List<ActivityWeight> activities = this.activities;
        int activityCount = activities.size();
        for (int i = 0; i < activityCount; i++) {
            // Matches by identity, so an equal but distinct ResolveInfo gives -1; the list is read
            // without dataLock.
            if (activities.get(i).resolveInfo == activity) {
                return i;
            }
        }
        return -1;
    }

    public final ResolveInfo getActivity(int index) {
        ResolveInfo resolveInfo;
        synchronized (this.dataLock) {
            resolveInfo = ((ActivityWeight) this.activities.get(index)).resolveInfo;
        }
        return resolveInfo;
    }

    public final void setIntent(Intent intent) {
        synchronized (this.dataLock) {
            // Compared by reference: passing the same Intent object again, even if changed, keeps
            // the old activity list.
            if (this.launchIntent != intent) {
                this.launchIntent = intent;
                this.activities.clear();
                if (this.launchIntent != null) {
                    PackageManager pm = this.context.getPackageManager();
                    List<ResolveInfo> resolveInfos = pm.queryIntentActivities(this.launchIntent, 0);
                    int resolveInfoCount = resolveInfos.size();
                    for (int i = 0; i < resolveInfoCount; i++) {
                        ResolveInfo resolveInfo = resolveInfos.get(i);
                        this.activities.add(new ActivityWeight(this, resolveInfo));
                    }
                    sortAndNotify();
                } else {
                    // Notified directly because sortAndNotify skips an empty list.
                    notifyChanged();
                }
            }
        }
    }

    public final void setChooseListener(ChooseActivityListener listener) {
        this.chooseFilter = listener;
    }

    public final Intent chooseActivity(int index) {
        // The index counts positions in the current ranked order and is read without dataLock.
        ActivityWeight chosenActivity = (ActivityWeight) this.activities.get(index);
        ComponentName chosenComponent = new ComponentName(chosenActivity.resolveInfo.activityInfo.packageName, chosenActivity.resolveInfo.activityInfo.name);
        // A copy of the launch intent aimed at the chosen component, so the stored intent stays
        // unchanged.
        Intent result = new Intent(this.launchIntent);
        result.setComponent(chosenComponent);
        // A veto returns null and records no history for this choice.
        if (this.chooseFilter != null) {
            if (this.chooseFilter.onChooseActivity()) {
                return null;
            }
        }
        addHistoricalRecord(new HistoricalRecord(chosenComponent, System.currentTimeMillis(), 1.0f));
        return result;
    }

    public final ResolveInfo getDefaultActivity() {
        synchronized (this.dataLock) {
            // Position 0 is the top-ranked activity; null when nothing matches.
            if (this.activities.isEmpty()) {
                return null;
            }
            return ((ActivityWeight) this.activities.get(0)).resolveInfo;
        }
    }

    public final void setDefaultActivity(int index) {
        float weight;
        ActivityWeight newDefaultActivity = (ActivityWeight) this.activities.get(index);
        ActivityWeight oldDefaultActivity = (ActivityWeight) this.activities.get(0);
        if (oldDefaultActivity != null) {
            // Example: an old default weight of 12 and a new one of 3 give a record weight of 14.
            weight = (oldDefaultActivity.weight - newDefaultActivity.weight) + 5.0f;
        } else {
            weight = 1.0f;
        }
        ComponentName defaultName = new ComponentName(newDefaultActivity.resolveInfo.activityInfo.packageName, newDefaultActivity.resolveInfo.activityInfo.name);
        // Recorded through the same path as a choice, so history is trimmed, saved and re-ranked.
        addHistoricalRecord(new HistoricalRecord(defaultName, System.currentTimeMillis(), weight));
    }
}
