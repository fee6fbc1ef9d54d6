/*
 * Tracks play time by keeping timestamps and a tick count as strings in the preferences behind
 * SpresInfoSupport, and reports them through ReQueenApi.timeInRequest. openByTime sets running,
 * restarts a GameTimeTickTask on the shared Timer and saves the entry time. Each tick then stores
 * a rising count, and goEnds saves the exit time and cancels the task. selectDataByLastEnd and
 * getDiffTimeForQJ compare these saved values, where the string "NULL" marks a key that was never
 * stored.
 */
package com.evvavio.sdk.utils.record;

import com.evvavio.sdk.YHLogger;
import com.evvavio.sdk.utils.TimeCalcUtils;
import com.evvavio.sdk.verify.ReQueenApi;

import java.util.Timer;
import java.util.TimerTask;

public class RecordGameTime {

	public static final int RECORD_STATE_ENTER = 1;
	public static final int RECORD_STATE_GAMEIN = 2;
	public static final int RECORD_STATE_EXIT = 3;
	/**
	 * Tick interval in milliseconds for scheduleAtFixedRate; it is also logged on each tick.
	 */
	static int period = 1000;
	/**
	 * Shared with GameTimeTickTask, which raises it by one per tick; nothing here resets it, so
	 * the first tick stores 2, the next 3.
	 */
	static int count = 1;

    private static Timer timer = new Timer();
    /**
     * Set by openByTime and cleared by goEnds; a tick that runs while it is false does nothing.
     */
    static boolean running = false;
    
	public RecordGameTime() {
		super();
		
	}
	
	public void open(){
	}
	
	public void end(){
	}


	/**
	 * 记录进入游戏的时间
	 * 
	 * @param state
	 */
	public static void selectRecord(int state) {
		switch (state) {
		case RecordGameTime.RECORD_STATE_ENTER:
			getSaveTimeByNow();
			break;
		case RecordGameTime.RECORD_STATE_GAMEIN:
			break;
		case RecordGameTime.RECORD_STATE_EXIT:
			break;
		default:
			break;
		}
	}

	/**
	 * 根据上次退出的记录上报游戏时间
	 */
	public static void selectDataByLastEnd(int state) {
		try {
			switch (state) {
			case RecordGameTime.RECORD_STATE_ENTER:
				// On entry, a stored count with no stored exit time is sent as the play time of
				// the earlier session; the count string is parsed, so a non-numeric value lands in
				// the catch below.
				if ("NULL".equals(getSaveTimeByEnd()) && !("NULL").equals(getSaveTimeByCount())) {
					ReQueenApi.timeInRequest(state,Integer.valueOf((String) RecordGameTime.getSaveTimeByCount()));
				}
				break;
			case RecordGameTime.RECORD_STATE_GAMEIN:
				getSaveTimeByEnd();
				break;
			case RecordGameTime.RECORD_STATE_EXIT:
					// getDiffTimeForEnd parses the difference with Integer.valueOf, so its
					// NumberFormatException is also caught here.
					ReQueenApi.timeInRequest(state,RecordGameTime.getDiffTimeForEnd());
				break;
			default:
				break;
			}
		} catch (NumberFormatException e) {
			YHLogger.getInstance().e("time is error:"+e.getMessage());
		}
	}

	/**
	 * 保存进入游戏的时间
	 * 
	 * @return
	 */
	public static boolean applySaveTimeByNow() {
		return SpresInfoSupport.getSingleton().saveI("ddb3723f07c24ecf", String.valueOf(TimeCalcUtils.getInstance().getNowTime()));
	}

	/**
	 * 获取保存的游戏进入的时间
	 * 
	 * @return
	 */
	public static Object getSaveTimeByNow() {
		return SpresInfoSupport.getSingleton().getI("ddb3723f07c24ecf", "NULL");
	}
	
	public static void removeSaveTimeByNow() {
		SpresInfoSupport.getSingleton().remove("ddb3723f07c24ecf");
	}

	/**
	 * 保存退出游戏的时间
	 */
	public static void applySaveTimeByEnd() {
		SpresInfoSupport.getSingleton().saveI("d0dc9cedfbee96f4", String.valueOf(TimeCalcUtils.getInstance().getNowTime()));
	}

	/**
	 * 获取退出游戏的时间
	 */
	public static Object getSaveTimeByEnd() {
		return SpresInfoSupport.getSingleton().getI("d0dc9cedfbee96f4", "NULL");
	}
	
	public static void removeSaveTimeByEnd() {
		SpresInfoSupport.getSingleton().remove("d0dc9cedfbee96f4");
	}

	/**
	 * 用户登入游戏时间差
	 * 
	 * @return
	 */
	public static int getDiffTimeForEnd() {

		YHLogger.getInstance().i( "A-->>>>"+RecordGameTime.getSaveTimeByNow(
				) + " " + getSaveTimeByEnd());
		// If either timestamp was never saved the result is 1, not a difference; if the
		// preferences never loaded, getI returns "" rather than "NULL", so this check does not
		// fire.
		if ("NULL".equals(String.valueOf(RecordGameTime.getSaveTimeByNow())) || "NULL".equals(String.valueOf(getSaveTimeByEnd())) ) {
			return 1;
		}
		return Integer.valueOf(TimeCalcUtils.getInstance().getTimeDifference(
				String.valueOf(RecordGameTime.getSaveTimeByNow()), String.valueOf(getSaveTimeByEnd())));
	}
	/**
	 * 传递时间进入方法
	 */
	public static String getDiffTimeForEnd(String starts, String ends) {
		return TimeCalcUtils.getInstance().getTimeDifference(starts, ends);
	}

	public static Object getSaveTimeByID() {
		return SpresInfoSupport.getSingleton().getI("nf348idnvi32f41e", "NULL");
	}
	
	public static void removeSaveTimeByID() {
		SpresInfoSupport.getSingleton().remove("nf348idnvi32f41e");
	}

	public static boolean applySaveTimeByUserID(String uid) {
		return SpresInfoSupport.getSingleton().saveI("nf348idnvi32f41e", String.valueOf(uid));
	}
	
	public static boolean applySaveTimeByCount(int tickCount) {
		return SpresInfoSupport.getSingleton().saveI("ff03n5nf2o4p2f23", String.valueOf(tickCount));
	}

	public static Object getSaveTimeByCount() {
		return SpresInfoSupport.getSingleton().getI("ff03n5nf2o4p2f23", "NULL");
	}
	
	public static boolean applySaveTimeByKeyValues(String key, String value) {
		return SpresInfoSupport.getSingleton().saveI(key, value);
	}
	
	public static void removeSaveTimeByCount() {
		SpresInfoSupport.getSingleton().remove("ff03n5nf2o4p2f23");
	}
	
	/**
	 * 用户登入游戏时间差
	 * 
	 * @return
	 */
	public static int getDiffTimeForQJ() {
		
		// Without a stored count ("NULL") the entry and exit times give the difference.
		if ("NULL".equals(getSaveTimeByCount())) {
			return getDiffTimeForEnd();
		}
		
		// A stored count gives 0 here.
		return 0;
	}
	
	private static TimerTask task = new GameTimeTickTask();
	
	public static void openByTime() {
		YHLogger.getInstance().d("----------openByTime---------");
		running = true;
		// A TimerTask can be scheduled only once, so each call stops the last task and schedules a
		// new one.
		task.cancel();
		task = new GameTimeTickTask();
		// First tick after 1000 ms, then every period ms, so once a second with period 1000.
		timer.scheduleAtFixedRate(task, 1000, period);
		applySaveTimeByNow();
	}
	
	public static void goEnds() {
		applySaveTimeByEnd();
		// Only the task is cancelled; the Timer thread stays alive so a later openByTime can
		// schedule on it.
		running = false;
		task.cancel();
	}

}
