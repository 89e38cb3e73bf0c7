package com.daltedex.tark.yw.gg.gd;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.daltedex.tark.yw.guide.dialog.ui.GDGGActivity;
import com.daltedex.tark.yw.util.StatsReporter;

import java.util.Stack;

public class GDCallStateTracker {
    private static GDCallStateTracker instance = new GDCallStateTracker();

    public static GDCallStateTracker getInstance() {
        return instance;
    }

    private GDCallStateTracker() {
    }

    private void handleCallState(Context context, int state) {
        // Do not mark time if state is ACTION_NONE
        if(state != ACTION_NONE){
            markTime();
        }
        String SourceFrom;
        switch (state) {
            case ACTION_HANG_BA:
                SourceFrom = GDGGActivity.sourceTagB;
                sendGdBroadcast(context, SourceFrom);
                break;
            case ACTION_HANG_C:
                SourceFrom = GDGGActivity.sourceTagC;
                sendGdBroadcast(context, SourceFrom);
                break;
            case ACTION_HANG_B:
                SourceFrom = GDGGActivity.sourceTagA;
                sendGdBroadcast(context, SourceFrom);
                break;
        }
    }

    private long currentTime, previousTime;

    private void sendGdBroadcast(Context context, String SourceFrom) {
        Intent gdIntent = new Intent("com.daltedex.tark.yw.gg.gd.ACTION_ON_GD");
        gdIntent.putExtra("gd", true);
        gdIntent.putExtra("guide_notification", true);
        gdIntent.putExtra("EXTRA_SOURCE_FROM", SourceFrom);
        gdIntent.putExtra("EXTRA_DURATION_TIME", currentTime - previousTime);
        try {
            gdIntent.setPackage(context.getPackageName());
            context.sendBroadcast(gdIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StatsReporter.recordEvent(StatsReporter.liteEventKey , SourceFrom, "/UI/");
    }


    private static final int ACTION_NONE = -1;
    private static final int ACTION_HANG_BA = 2;
    private static final int ACTION_HANG_B = 3;
    private static final int ACTION_HANG_C = 4;
    private static final int ACTION_SUSPEND = 5;

    private Stack<Integer> stateHistory = new Stack<>();

    private String formatHistory() {
        Integer[] historyArray = stateHistory.toArray(new Integer[stateHistory.size()]);
        StringBuilder historyStr = new StringBuilder();
        if (historyArray != null) {
            for (Integer s : historyArray) {
                historyStr.append(s + "-");
            }
        }
        return historyStr.toString();
    }

    // Any result other than ACTION_NONE marks the time of the state change
    protected int recordState(int currentState) {
        if (stateHistory.isEmpty()) {
            if (currentState == TelephonyManager.CALL_STATE_IDLE) return ACTION_NONE;
            stateHistory.push(currentState);
            if (TelephonyManager.CALL_STATE_OFFHOOK == currentState) {
                return 1;
            }
            if (TelephonyManager.CALL_STATE_RINGING == currentState) {
                return 0;
            }
        } else {
            int lastState = stateHistory.peek();
            if (currentState == TelephonyManager.CALL_STATE_IDLE) {
                stateHistory.push(currentState);

                String history = formatHistory();
                stateHistory.clear();

                if (history.contains("1-0-")) {
                    return ACTION_HANG_BA;
                }
                if (history.contains("1-2-0-")) {
                    return ACTION_HANG_B;
                }
                if (history.contains("2-0-")) {
                    return ACTION_HANG_C;
                }

            } else if (lastState != currentState) {
                stateHistory.push(currentState);
                String history = formatHistory();

                if (history.endsWith("1-2-")) {
                    return ACTION_SUSPEND;
                }
            }
        }

        return ACTION_NONE;
    }

    public void markTime() {
        previousTime = currentTime;
        currentTime = System.currentTimeMillis();
    }

    private Stack<Integer> recentStates = new Stack<>();

    public synchronized void onCallStateChanged(Context context, int state, String phoneNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                StatsReporter.recordEvent(StatsReporter.callStateEventKey, "CALL_STATE_IDLE", "/UI/");
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                StatsReporter.recordEvent(StatsReporter.callStateEventKey, "CALL_STATE_OFFHOOK", "/UI/");
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                StatsReporter.recordEvent(StatsReporter.callStateEventKey, "CALL_STATE_RINGING", "/UI/");
                break;
        }

        if (recentStates.size() >= 15) {
            StatsReporter.recordEvent(StatsReporter.callStateHistoryEventKey, recentStates.toString(), "/UI/");
            recentStates.clear();
        } else {
            recentStates.push(state);
        }

        state = recordState(state);

        handleCallState(context, state);
    }
}
