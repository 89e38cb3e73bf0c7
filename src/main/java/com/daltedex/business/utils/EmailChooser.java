/*
 * Lets the user send feedback by email. It finds the apps that handle mailto links and opens the
 * chosen one with a prefilled message listing device details. The view inflates its own layout and
 * puts itself into a BottomSheetDialog. There a four-column grid, filled by AppAdapter, offers the
 * email apps. sendFeedback picks the path by app count, and a tap in the grid calls sendEmail with
 * the text saved by sendFeedback.
 */
package com.daltedex.business.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltedex.business.BusinessResources;
import com.daltedex.business.bbase;

import java.util.ArrayList;
import java.util.List;

public class EmailChooser extends LinearLayout {

    private RecyclerView recyclerView;
    private BottomSheetDialog dialog;
    /**
     * Filled once in the constructor, so email apps installed later are not offered by this
     * instance.
     */
    private List<ApplicationInfo> apps;
    /**
     * Saved by sendFeedback so that a later tap in the sheet can reuse the same text.
     */
    private String feedbackText;
    private String versionName;

    public EmailChooser(Context context) {
        this(context, null);
    }

    public EmailChooser(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmailChooser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view itself, so initView's findViewById calls resolve
        // inside it.
        LayoutInflater.from(context).inflate(BusinessResources.DialogLayoutIds.email_chooser_layout, this);
        initView();
    }

    private void initView() {
        // A SENDTO intent with an empty mailto URI matches only apps that handle email, not every
        // app that can share text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        List<ResolveInfo> resolveInfoList = getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        apps = new ArrayList<>();
        for (ResolveInfo resolveInfo : resolveInfoList) {
            apps.add(resolveInfo.activityInfo.applicationInfo);
        }
        dialog = new BottomSheetDialog(getContext());
        // The dialog hosts this view, so each EmailChooser owns exactly one sheet.
        dialog.setContentView(this);
        recyclerView = (RecyclerView) findViewById(BusinessResources.Ids.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(new AppAdapter(getContext(), apps));
    }

    public void sendEmail(Context context, String packageName, String text) {
        // The version is looked up once and cached; setVersionName can preset it and skip the
        // lookup.
        if (TextUtils.isEmpty(versionName)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // An empty versionName from the package is ignored, so Version may stay null in
                // the message.
                if (!TextUtils.isEmpty(packageInfo.versionName))
                    versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        String Manufacturer = Build.MANUFACTURER;
        String Model = Build.MODEL;
        String Release = Build.VERSION.RELEASE;
        String CPU_ABI = Build.CPU_ABI;
        String Channel = bbase.getAppInfo().getChannel();
        String Version = versionName;
        String BuildTime = bbase.buildConfig().targetAppBuildTime();

        // The text argument is the recipient address, used both in the URI and in EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:" + text));
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{text}); // 接收人
        intent.putExtra(Intent.EXTRA_SUBJECT, " Feedback");
        // One "Label: value" line per field. The last line joins the version and build time with a
        // dot, e.g. version "1.2" gives "Version: 1.2.<build time>".
        intent.putExtra(Intent.EXTRA_TEXT, "Manufacturer: " + Manufacturer + "\n" +
                "Model: " + Model + "\n" +
                "Release: " + Release + "\n" +
                "CPU_ABI: " + CPU_ABI + "\n" +
                "Channel: " + Channel + "\n" +
                "Version: " + Version + "." + BuildTime + "\n");
        // Needed because context may not be an Activity, and starting an activity from another
        // kind of context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Restricts the intent to the chosen app, so no system chooser appears.
        intent.setPackage(packageName);
        try {
            // Failures such as the app being uninstalled since the query are printed and dropped.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendFeedback(String text) {
        feedbackText = text;
        // With no email app, a toast joins the two error strings. With exactly one, the mail is
        // sent at once. With two or more, the grid sheet lets the user choose.
        if (apps.size() == 0) {
            Toast.makeText(getContext(), getContext().getString(BusinessResources.Strings.feedback_error) + getContext().getString(BusinessResources.Strings.feedback_email), Toast.LENGTH_LONG).show();
        } else if (apps.size() == 1) {
            sendEmail(getContext(), apps.get(0).packageName, text);
        } else {
            dialog.show();
        }
    }

    private class AppAdapter extends RecyclerView.Adapter {

        private PackageManager packageManager;
        private List<ApplicationInfo> apps;
        private Context context;

        AppAdapter(Context context, List<ApplicationInfo> apps) {
            this.context = context;
            this.apps = apps;
            packageManager = context.getPackageManager();
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AppViewHolder viewHolder = (AppViewHolder) holder;
            viewHolder.icon.setImageDrawable(apps.get(position).loadIcon(packageManager));
            viewHolder.name.setText(apps.get(position).loadLabel(packageManager));
            viewHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, so the tap maps to the app currently shown
                    // in that cell.
                    String packageName = apps.get(holder.getAdapterPosition()).packageName;
                    sendEmail(context, packageName, feedbackText);
                    // The sheet closes after each send attempt, whether or not the app started.
                    dialog.dismiss();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(BusinessResources.DialogLayoutIds.item_email_layout, parent, false);
            return new AppViewHolder(view);
        }
    }

    private static class AppViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView icon;
        TextView name;

        AppViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = (ImageView) itemView.findViewById(BusinessResources.Ids.icon);
            name = (TextView) itemView.findViewById(BusinessResources.Ids.appName);
        }
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
