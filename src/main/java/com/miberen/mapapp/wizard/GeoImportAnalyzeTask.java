/*
 * Base for a background import-analysis task that shows and updates a progress dialog on its host
 * screen. onPreExecute adds a dialog fragment whose maximum comes from the analysis collector and
 * stores it in the activity's pendingTask; onProgressUpdate later reads that same field to set
 * either a plain message or a bar position with a percent label. The host must be an
 * ImportGeoDataActivity, since both methods cast to it.
 */
package com.miberen.mapapp.wizard;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.miberen.germany.R;
import com.miberen.mapapp.xml.AnalyzeDataCollector;

import unnamed.Constants;
import unnamed.ImportHost;
import unnamed.ImportProgress;
import unnamed.ImportTaskFragment;
import unnamed.ProgressDialogFragment;
import unnamed.ThrottledDispatcher;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public abstract class GeoImportAnalyzeTask extends AsyncTask {

	public final ImportTaskFragment activityRef;
	public final int taskCode;
	public final ThrottledDispatcher updater;

	public GeoImportAnalyzeTask(ImportTaskFragment activity, int taskCode) {
		activityRef = activity;
		this.taskCode = taskCode;
		updater = new ThrottledDispatcher(this);
	}

	/**
	 * Publishes the given progress values on behalf of the task.
	 */
	public static final void dispatchProgress(GeoImportAnalyzeTask task, ImportProgress... values) {
		// publishProgress is protected in AsyncTask, so this static helper lets other code forward
		// progress through the task; the values reach onProgressUpdate on the main thread.
		task.publishProgress(values);
	}

	@Override
	public final void onCancelled() {
	}

	@Override
	public final void onPreExecute() {
		ImportHost host = activityRef.host;
		// Without an attached host no dialog is shown and pendingTask is left unchanged.
		if (host != null) {
			ImportGeoDataActivity activity = (ImportGeoDataActivity) host;
			ProgressDialogFragment fragment = new ProgressDialogFragment();
			Bundle args = new Bundle();
			args.putString("msg", activity.getString(R.string.loading_please_wait));
			args.putInt("bg_scrim", ImportGeoDataActivity.scrimColor);
			args.putBoolean("prg_hor", true);
			args.putBoolean("prg_ind", true);
			AnalyzeDataCollector collector = activity.analyzeResult.collector;
			// Types 1 and 3 count indices from zero, so maxIndex 9 gives 10; type 2 uses
			// entryCount; any other type gives 2; no collector gives 0.
			int max;
			if (collector == null) {
				max = 0;
			} else {
				switch (collector.getType()) {
					case 1:
					case 3:
						max = collector.maxIndex + 1;
						break;
					case 2:
						max = collector.entryCount;
						break;
					default:
						max = 2;
						break;
				}
			}
			args.putInt("prg_max", max);
			fragment.setArguments(args);
			// commitAllowingStateLoss lets the dialog be added even after the activity state is
			// saved; storing the fragment in pendingTask is what lets later progress updates find
			// it.
			activity.getSupportFragmentManager().beginTransaction().add(R.id.root, fragment, "frg_pgr")
					.commitAllowingStateLoss();
			activity.pendingTask = fragment;
		}
	}

	@Override
	public final void onProgressUpdate(Object... values) {
		ImportProgress[] progresses = (ImportProgress[]) values;
		ImportHost host = activityRef.host;
		if (host != null) {
			int max = 0;
			ImportProgress p = progresses[0];
			final ImportGeoDataActivity act = (ImportGeoDataActivity) host;
			String message = p.message;
			// A message update only replaces the dialog text and leaves the bar alone; with no
			// pending dialog it does nothing.
			if (message != null) {
				ProgressDialogFragment fragment = act.pendingTask;
				if (fragment != null) {
					fragment.setMessage(message);
					return;
				}
			} else {
				// Same max rule as onPreExecute, but a null analyzeResult is also tolerated and
				// leaves max at 0.
				ImportGeoDataActivity.AnalyzeTaskResult result = act.analyzeResult;
				if (result != null) {
					AnalyzeDataCollector collector = result.collector;
					if (collector != null) {
						switch (collector.getType()) {
							case 1:
							case 3:
								max = collector.maxIndex + 1;
								break;
							case 2:
								max = collector.entryCount;
								break;
							default:
								max = 2;
								break;
						}
					}
				}
				// Example: progress 4 with max 10 gives round(400 / 10) = 40, shown as "40 % (5 /
				// 10)"; the count is one-based, the percent is capped at 100, and max 0 yields 0
				// rather than a division by zero.
				int percent = max > 0 ? Math.min(100, MathKt.roundToInt(p.progress * 100.0F / max)) : 0;
				StringBuilder label = new StringBuilder(percent + " %").append(" (").append(String.valueOf(p.progress + 1))
						.append(" / " + max + ")");
				ProgressDialogFragment fragment = act.pendingTask;
				if (fragment != null) {
					int progress = p.progress;
					// A bar that was never set raises an uninitialized-property error; an
					// IllegalStateException here is swallowed so the label below is still applied.
					try {
						ProgressBar bar = fragment.horizontalProgressBar;
						if (bar == null) {
							Intrinsics.throwUninitializedPropertyAccessException("horizontalProgressBar");
							throw null;
						}
						bar.setProgress(progress);
					} catch (IllegalStateException e) {
						int logLevel = Constants.logLevel;
					}
					fragment.setMessage(label.toString());
				}
			}
		}
	}
}
