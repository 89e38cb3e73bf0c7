/*
 * Drives the ongoing playback notification for a running program. It draws a custom RemoteViews
 * layout showing the current and next action with a pause/resume button, and reacts to that
 * button's broadcasts by redrawing itself and pausing or resuming the owning ProgramPlayActivity.
 * Each press carries the play status and position, so onReceive keeps currentPosition and
 * playStatus in step with what is shown. Every update uses notification id 3721, so each one
 * replaces the last. The constructor's context must be the ProgramPlayActivity, because the pause
 * and resume paths cast it.
 */
package daltedex.sevenmins.sport.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.daltedex.business.bbase;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.activity.ProgramPlayActivity;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.AbstractModels;
import daltedex.sevenmins.sport.notification.NotificationHelper;
import daltedex.sevenmins.sport.notification.NotificationReceiver;

public class NotificationHelperReceiver extends BroadcastReceiver {
    private Context context;
    private AbstractModels program;
    NotificationCompat.Builder builder;
    private int currentPosition = 0;
    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews remoteViews;
    /**
     * True while the notification shows the Resume button; buildRemoteViews reads it to pick the
     * broadcast action the button sends.
     */
    private boolean showResume = true;
    /**
     * Status as read by the text helpers: 0 is rest, 1 is done, and 2 is an action with another
     * one after it. Any non-zero status shows the current action's name.
     */
    private int playStatus = 0;

    public NotificationHelperReceiver(Context context, AbstractModels program) {
        this.context = context;
        this.program = program;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Text for the current step: the rest label when the status is 0, otherwise the prefixed name
     * of the action at currPos. A position past the last action gives an empty string.
     */
    private String getActionText(int status, int currPos) {
        String actionText = "";
        if (status == 0) {
            actionText = context.getResources().getString(R.string.play_noti_take_rest);
        } else {
            try {
                String actionId = program.getAction().get(currPos).get_id();
                actionText = SMDataHelper.getSMName(actionId, SMDataHelper.SM_NAME_TYPE.ACTION_NAME);
                actionText = context.getResources().getString(R.string.play_noti_action) + actionText;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return actionText;
    }

    /**
     * The context parameter is body text and shadows the field, which is why resources are reached
     * through this.context. showResume is stored before buildRemoteViews because that method reads
     * the field to choose the button's action.
     */
    private void updateNotification(boolean showResume, String title, String context) {
        if (notification == null)
            createBuilder();
        this.showResume = showResume;
        buildRemoteViews();
        if (showResume) {
            remoteViews.setInt(R.id.btn_status, "setBackgroundResource", R.color.weekly_tv);
            remoteViews.setTextViewText(R.id.tv_status, this.context.getResources().getString(R.string.play_noti_resume));
            remoteViews.setTextViewText(R.id.notification_seven_title, title);
            remoteViews.setTextViewText(R.id.notification_seven_context, context);
            remoteViews.setImageViewResource(R.id.img_status, R.drawable.noti_resume);
        } else {
            remoteViews.setInt(R.id.btn_status, "setBackgroundResource", R.color.grey_c_tv);
            remoteViews.setTextViewText(R.id.tv_status, this.context.getResources().getString(R.string.play_noti_pause));
            remoteViews.setTextViewText(R.id.notification_seven_title, title);
            remoteViews.setTextViewText(R.id.notification_seven_context, context);
            remoteViews.setImageViewResource(R.id.img_status, R.drawable.noti_pause);
        }
        notification = builder.build();
        // bigContentView exists only from API 16, so older releases get the custom layout only as
        // the collapsed view.
        if (Build.VERSION.SDK_INT >= 16) {
            notification = builder.build();
            notification.bigContentView = remoteViews;
        }
        notification.contentView = remoteViews;
        notificationManager.notify(3721, notification);
    }

    /**
     * Text for what follows: after a rest (status 0) the action at currPos comes next, during
     * status 2 the one at currPos + 1 comes next, and status 1 shows the done label. A lookup past
     * the last action gives an empty string.
     */
    private String getNextActionText(int status, int currPos) {
        String actionText = "";
        if (status == 0) {
            try {
                String actionId = program.getAction().get(currPos).get_id();
                actionText = SMDataHelper.getSMName(actionId, SMDataHelper.SM_NAME_TYPE.ACTION_NAME);
                actionText = context.getResources().getString(R.string.play_noti_next_action) + actionText;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (status == 2) {
            try {
                String actionId = program.getAction().get(currPos + 1).get_id();
                actionText = SMDataHelper.getSMName(actionId, SMDataHelper.SM_NAME_TYPE.ACTION_NAME);
                actionText = context.getResources().getString(R.string.play_noti_next_action) + actionText;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (status == 1) {// done
            actionText = context.getResources().getString(R.string.play_noti_done);
        }
        return actionText;
    }

    private void createBuilder() {
        // Built once and reused by every update; the ongoing flag keeps the user from swiping the
        // notification away during play.
        if (builder == null) {
            builder = new NotificationCompat.Builder(context);
            builder.setOngoing(true).setPriority(NotificationCompat.PRIORITY_MAX).setAutoCancel(true).setSmallIcon(R.mipmap.small_icon);
        }
    }

    private void buildRemoteViews() {
        // A fresh RemoteViews is built for every update, so no earlier button state or click
        // target carries over.
        remoteViews = new RemoteViews(bbase.getApplication().getPackageName(), R.layout.notification_play_status);
        remoteViews.setTextViewText(R.id.time, NotificationHelper.getCurrentTime());
        Intent buttonIntent = new Intent();
        // These extras carry the status and position back to onReceive, which redraws with the
        // opposite button.
        buttonIntent.putExtra("Play_Status", playStatus);
        buttonIntent.putExtra("Play_Cur_Pos", currentPosition);
        // When the Resume button is showing, a click must resume, so the resume action is
        // attached, and the pause action otherwise.
        if (showResume) {
            buttonIntent.putExtra("NOTIFICATION_TYPE", "resume");
            buttonIntent.setAction("action_button_resume_notification");
        } else {
            buttonIntent.putExtra("NOTIFICATION_TYPE", "pause");
            buttonIntent.setAction("action_button_pause_notification");
        }

        // Only a resumed workout closes the pause screen; the pause update it triggers itself must not.
        if (!showResume) {
            Intent closeIntent = new Intent();
            closeIntent.setAction("CLOSE_BROADCAST");
            context.sendBroadcast(closeIntent);
        }

        //创建 Button 对应的 Pending Intent
        PendingIntent intent_buttonResume = PendingIntent.getBroadcast(context, 0, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //RemoteViews 绑定 Pending Intent , 全部设置
        remoteViews.setOnClickPendingIntent(R.id.btnStatus, intent_buttonResume);
        // Request code 0 here and 1 for the open intent keep the two PendingIntents distinct, and
        // FLAG_UPDATE_CURRENT refreshes the status and position extras on each redraw; btnStatus
        // and btn_status share the same click target.
        remoteViews.setOnClickPendingIntent(R.id.btn_status, intent_buttonResume);

        // Tapping the notification body sends the open action, which onReceive turns into a launch
        // of the play screen.
        Intent openIntent = new Intent();
        openIntent.setAction("action_button_open_play_notification");
        PendingIntent openButton = PendingIntent.getBroadcast(context, 1, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.support_content, openButton);
    }

    private void cancelNotification() {
        notificationManager.cancel(3721);
    }

    /**
     * Null until the first updateNotification call.
     */
    public Notification getNotification() {
        return notification;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "action_button_resume_notification":
                // Missing extras fall back to the stored values, so a broadcast without them
                // redraws the last known step.
                currentPosition = intent.getIntExtra("Play_Cur_Pos", currentPosition);
                playStatus = intent.getIntExtra("Play_Status", playStatus);
                // After a resume, the notification offers Pause.
                updateNotification(false, getActionText(playStatus, currentPosition),// resume,false pause,true
                    getNextActionText(playStatus, currentPosition));
                // Only broadcasts carrying NOTIFICATION_TYPE, which buildRemoteViews always adds,
                // are recorded and forwarded to the activity; any others only redraw the
                // notification.
                if (intent.getStringExtra("NOTIFICATION_TYPE") != null) {
                    bbase.getUsageTracker().record("Noti_Play_Resume_Click", AppInfo.getCurrentName());
                    ((ProgramPlayActivity) this.context).setDialogPaused(false);
                }
                break;
            case "action_button_pause_notification":
                currentPosition = intent.getIntExtra("Play_Cur_Pos", currentPosition);
                playStatus = intent.getIntExtra("Play_Status", playStatus);
                updateNotification(true, getActionText(playStatus, currentPosition), getNextActionText(playStatus, currentPosition));
                if (intent.getStringExtra("NOTIFICATION_TYPE") != null) {
                    bbase.getUsageTracker().record("Noti_Play_Pause_Click", AppInfo.getCurrentName());
                    ((ProgramPlayActivity) this.context).setDialogPaused(true);
                }
                break;
            case "action_button_close_notification":
                // Removes notification id 3721.
                cancelNotification();
                break;
            case "action_button_open_play_notification":
                // Collapses the notification shade before launching, so the play screen is
                // visible.
                NotificationReceiver.collapseStatusBar(context);
                Intent openPlayIntent = new Intent(context, ProgramPlayActivity.class);
                // CLEAR_TOP closes whatever sits above an existing ProgramPlayActivity in its
                // task. The program and position extras let the activity continue at the same
                // step.
                openPlayIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                openPlayIntent.putExtra("CURRENT_PROGRAM", program);
                openPlayIntent.putExtra("Play_Cur_Pos", currentPosition);
                PendingIntent openPlayPendingIntent = PendingIntent.getActivity(context, 0, openPlayIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    // The PendingIntent is sent at once rather than attached to a view, and a
                    // cancelled one is only logged.
                    openPlayPendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
