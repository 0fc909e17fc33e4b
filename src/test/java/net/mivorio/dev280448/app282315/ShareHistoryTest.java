/*
 * Tests share-target ranking and history storage. HistoricalWeightUpdater sorts ActivityWeights by
 * package from weighted history records. HistoryPersister and HistoryLoader write and read the
 * history file of a named ShareTargetModel, and the loader's result is delivered by idling the
 * main looper.
 */
package net.mivorio.dev280448.app282315;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareHistoryTest {

	private static HistoricalRecord rec(String pkg, long time) {
		return new HistoricalRecord(new ComponentName(pkg, pkg + ".S"), time, 1f);
	}

	private static ActivityWeight target(String pkg) {
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = pkg;
		return new ActivityWeight(null, ri);
	}

	@Test
	public void frequentBeatsRecentOnceDecayed() {
		HistoricalWeightUpdater u = new HistoricalWeightUpdater(null, (byte) 0);
		List<ActivityWeight> l = new ArrayList<ActivityWeight>(Arrays.asList(target("a"), target("b")));
		// With one record each, b, whose record is newer, comes first.
		u.updateWeights(l, Arrays.asList(rec("a", 1), rec("b", 2)));
		assertEquals("b", l.get(0).resolveInfo.activityInfo.packageName);
		u.updateWeights(l, Arrays.asList(rec("a", 1), rec("a", 2), rec("b", 3)));
		// Two records for a now outweigh b's one, even though b's is the newest.
		assertEquals("a", l.get(0).resolveInfo.activityInfo.packageName);
		assertEquals(1.8525f, l.get(0).weight, 1e-5);
	}

	@Test
	public void historyFileRoundTripKeepsNewestFifty() {
		ShareTargetModel m = ShareTargetModel.getInstance(RuntimeEnvironment.getApplication(), "round_trip");
		List<HistoricalRecord> written = new ArrayList<HistoricalRecord>();
		for (int i = 0; i < 60; i++) {
			written.add(rec("p" + i % 3, 1000L + i));
		}
		m.historicalRecords.addAll(written);
		// run() is called directly, so the write happens on the test thread.
		new HistoryPersister(m, (byte) 0).run();
		m.historicalRecords.clear();
		new HistoryLoader(m, (byte) 0).run();
		shadowOf(Looper.getMainLooper()).idle();
		// 60 records are written and only the last 50, from index 10 to 59, come back, in the same
		// order.
		assertEquals(written.subList(10, 60), m.historicalRecords);
	}
}
