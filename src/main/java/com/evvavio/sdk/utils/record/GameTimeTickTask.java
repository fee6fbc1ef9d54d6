/*
 * Timer task that, while RecordGameTime.running is set, logs, adds one to RecordGameTime.count and
 * stores the new count in preferences.
 */
package com.evvavio.sdk.utils.record;

import com.evvavio.sdk.YHLogger;

import java.util.TimerTask;

final class GameTimeTickTask extends TimerTask {
	@Override
	public final void run() {
		if (RecordGameTime.running) {
			YHLogger.getInstance().w("-----------start-------------"+RecordGameTime.period);
			int newCount = RecordGameTime.count + 1;
			RecordGameTime.count = newCount;
			RecordGameTime.applySaveTimeByCount(newCount);
		}
	}
}
