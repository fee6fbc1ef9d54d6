package com.evvavio.sdk.utils.record;

import com.evvavio.sdk.YHLogger;

import java.util.TimerTask;

final class GameTimeTickTask extends TimerTask {
	@Override
	public final void run() {
		// Runs on the Timer thread. After goEnds clears running, ticks persist nothing.
		if (RecordGameTime.running) {
			int period = RecordGameTime.period;
			YHLogger.getInstance().w("-----------start-------------"+period);
			int integer = RecordGameTime.count + 1;
			RecordGameTime.count = integer;
			// Each second persists the running count, so an abrupt exit leaves the last count
			// stored.
			RecordGameTime.applySaveTimeByCount(integer);
		}
	}
}
