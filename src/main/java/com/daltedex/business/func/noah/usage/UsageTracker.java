/*
 * Analytics contract for the app: record overloads, flush, active-user reporting through
 * openActiveRecord and startSession, and recordNoFireBase for events that skip Firebase.
 * DefaultUsageTracker implements it.
 */
package com.daltedex.business.func.noah.usage;

import java.util.Map;

public interface UsageTracker {

	public void flush();

	public void record(String eventName, int value);

	public void record(String eventName, String value);

	public void record(String eventName, String value, Map<String, Object> map);

	public void record(String eventName, Map<String, Object> map);

	public void record(String eventName, boolean value);

	public void openActiveRecord();

	public void recordNoFireBase(String eventName, Map<String, Object> map);

	public void startSession();
}
