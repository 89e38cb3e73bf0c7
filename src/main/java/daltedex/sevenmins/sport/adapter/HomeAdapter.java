/*
 * Backs the home screen's RecyclerView with one position space holding a header, achievement rows,
 * a single native-ad row, program cards and an optional footer. getItemViewType works out each
 * row's type from two stored flags, APP_DISPLAY_HEALTH and APP_OPEN_DIFF_ADVIEW. onBindViewHolder
 * recomputes the same offsets to map a position back into achievementNames or models, so the two
 * methods must change together. The ad row shares state across binds: the bound container is kept
 * in adView, and adLoading plus the cached nativeAds decide whether refreshAd requests a new ad or
 * reuses the current one. Program cards open ThirtyDaysActivity or WorkoutPreviewActivity, or
 * switch a tab on the hosting MainActivity.
 */
package daltedex.sevenmins.sport.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.business.bbase;
import com.daltedex.business.func.ads.BBaseAdView;
import com.daltedex.business.func.ads.AdController.AdStateListener;
import com.daltedex.business.func.ads.AdController.NativeListener;
import com.daltedex.business.func.noah.usage.NoahEvents;
import com.daltedex.business.utils.PreferenceHelper;
import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.ads.NativeAds;

import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.activity.MainActivity;
import daltedex.sevenmins.sport.activity.ThirtyDaysActivity;
import daltedex.sevenmins.sport.activity.WorkoutPreviewActivity;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.bbase.UsageCommon;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.AbstractModels;
import daltedex.sevenmins.sport.model.ProgrameModel;
import daltedex.sevenmins.sport.utils.RemoteSwitchManager;
import daltedex.sevenmins.sport.utils.SportUtils;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; they only
     * need to be distinct from each other.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_AD = 1;
    private static final int TYPE_PROGRAM = 2;
    private static final int TYPE_ACHIEVEMENT = 3;
    private static final int TYPE_FOOTER = 4;

    private Context context;
    private List<ProgrameModel> models;
    private List<String> achievementNames;
    private View headerView = null;
    private View footerView = null;
    /**
     * Ad container of the most recently bound ad row. The ad listeners below draw into whatever
     * view this holds when they fire, and it stays null until an ad row has been bound.
     */
    private BBaseAdView adView;
    /**
     * True while a native ad request is outstanding. refreshAd and the delayed click handler set
     * it, and every adStateListener callback clears it; while it is true, refreshAd issues no
     * second request.
     */
    private boolean adLoading = false;
    /**
     * Last native ad delivered through nativeAdListener; while it has not expired, refreshAd shows
     * it again instead of requesting another.
     */
    private NativeAds nativeAds;
    private String adSourceName;
    private AdStateListener adStateListener;
    private Ads.OnAdsClickListener adClickListener;
    private NativeListener nativeAdListener;

    public HomeAdapter(Context context, List<ProgrameModel> models, List<String> achievements) {
        this.context = context;
        this.models = models;
        this.achievementNames = achievements;
        // The ad source is the entry at index 1 of the account config's other-ads list, so that
        // list must hold at least two entries or construction throws.
        adSourceName = bbase.getAccountConfig().getAds().getOthers().get(1).getSourceName();

        // When the ad manager reports a load, the ad is rendered into adView with the large dialog
        // layout. Failure and close only clear adLoading, so the next ad-row bind may request
        // again.
        adStateListener = new AdStateListener() {
            @Override
            public void onLoaded() {
                try {
                    bbase.getAdManager().showNativeAd(adSourceName, adView, R.layout.ads_dialog_style_large_layout, adClickListener, nativeAdListener);
                    adLoading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {
                adLoading = false;
            }

            @Override
            public void onClosed() {
                adLoading = false;
            }
        };

        // On an ad click the click is recorded. One second later, on a Handler for the current
        // thread, the container is hidden and emptied and the same request sequence as refreshAd
        // is issued, so the clicked ad gets replaced.
        adClickListener = new Ads.OnAdsClickListener() {
            @Override
            public void onAdsClick() {
                try {
                    bbase.getUsageTracker().record(NoahEvents.click(adSourceName), AppInfo.getCurrentName());
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                adView.setVisibility(View.GONE);
                                if (adView != null) {
                                    adView.removeAllViews();
                                }
                                adLoading = true;
                                bbase.getAdManager().removeAd(adSourceName);
                                bbase.getAdManager().setListener(adStateListener);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // onNativeLoaded keeps the delivered ad for refreshAd to reuse and reveals the container;
        // any exception here is swallowed.
        nativeAdListener = new NativeListener() {
            @Override
            public void onNativeShown() {

            }

            @Override
            public void onNativeLoaded(NativeAds nativeAds) {
                try {
                    HomeAdapter.this.nativeAds = nativeAds;
                    adView.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
            }
        };
    }

    /**
     * Runs each time an ad row binds. The container starts hidden. If a request is pending or an
     * unexpired ad is cached, the container is shown only when an ad exists, and no request is
     * made. Otherwise the container is emptied, adLoading is set, the cached ad for the source is
     * removed and adStateListener is registered; its onLoaded then renders into adView.
     */
    private void refreshAd() {
        adView.setVisibility(View.GONE);
        if (adLoading || (nativeAds != null && !nativeAds.isExpired())) {
            if (nativeAds != null) {
                adView.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (adView != null) {
            adView.removeAllViews();
        }
        adLoading = true;
        bbase.getAdManager().removeAd(adSourceName);
        bbase.getAdManager().setListener(adStateListener);
    }

    /**
     * Sets the corner tag for three specific program ids only; for any other id the tag view keeps
     * whatever state the holder last had.
     */
    private void updateTag(AbstractModels model, ImageView tagView) {
        String tag = model.get_id();

        if (tag.equals("before_sleep_stretch")) {
            // the "new" tag is shown for seven days from the stored first time
            boolean firstUse = ((System.currentTimeMillis() - PreferenceHelper.getInstance().getLong("FIRST_TIME_121", 0L)) > 604800000L);
            // 604800000 ms is 7 × 24 × 3600 × 1000. firstUse is true once more than that has
            // passed since FIRST_TIME_121, which hides the tag. With no stored value the default 0
            // makes the difference the whole current time, so the tag stays hidden.
            if (firstUse) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setImageDrawable(context.getResources().getDrawable(R.drawable.new_tag));
                tagView.setVisibility(View.VISIBLE);
            }
        }

        // These two ids get the hot tag and show it, with no date check.
        if (tag.equals("classic_full_body") || tag.equals("morning_wake_up")) {
            tagView.setImageDrawable(context.getResources().getDrawable(R.drawable.hot_tag));
            tagView.setVisibility(View.VISIBLE);
        }
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    /**
     * Models plus achievements plus three fixed slots. The total does not depend on
     * APP_DISPLAY_HEALTH, APP_OPEN_DIFF_ADVIEW or whether a header or footer is set; with 3 models
     * and 2 achievements it returns 8.
     */
    @Override
    public int getItemCount() {
        return models.size() + achievementNames.size() + 3;
    }

    /**
     * Let h be 1 when APP_DISPLAY_HEALTH is set and 0 otherwise, and A the achievement count.
     * Position 0 is the header, and position 1 is a program card if h is 1. The next A positions
     * are achievements. The ad sits at 1 + A + h, or one position later when APP_OPEN_DIFF_ADVIEW
     * is set. The last position is the footer when one is set, and the rest are programs. Example
     * with A = 2, h = 0, ad flag off and 8 items: 0 header, 1–2 achievements, 3 ad, 4–7 programs.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        boolean displayHealth = PreferenceHelper.getInstance().getBoolean("APP_DISPLAY_HEALTH", false);
        if (position == 1 & displayHealth) {
            return TYPE_PROGRAM;
        }
        if (position < (1 + achievementNames.size() + (displayHealth ? 1 : 0))) {
            return TYPE_ACHIEVEMENT;
        }

        boolean displayAd = PreferenceHelper.getInstance().getBoolean("APP_OPEN_DIFF_ADVIEW", false);

        // With the ad flag on, position 1 + A + h matches neither ad test, so it becomes a program
        // card, and the ad moves down to 2 + A + h.
        if (displayAd && position == (2 + achievementNames.size() + (displayHealth ? 1 : 0))) {
            return TYPE_AD;
        }

        if (position == 1 + achievementNames.size() + (displayHealth ? 1 : 0) && !displayAd) {
            return TYPE_AD;
        }

        // The footer test comes after the ad tests, so if the ad position is also the last
        // position, the ad wins.
        if (position == getItemCount() - 1 && footerView != null) {
            return TYPE_FOOTER;
        }
        return TYPE_PROGRAM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows carry a caller-supplied view with nothing to bind.
        if (position == 0 && headerView != null) {
            return;
        }
        boolean displayHealth = PreferenceHelper.getInstance().getBoolean("APP_DISPLAY_HEALTH", false);
        // The footer is skipped the same way; every other row is bound according to its holder
        // type.
        if (position != getItemCount() - 1 || footerView == null) {
            if (holder instanceof AdViewHolder) {
                adView = ((AdViewHolder) holder).adContainer;
                // The ad is refreshed only when the remote switch sw36 is on; otherwise the
                // container keeps whatever it last showed.
                boolean showAd = RemoteSwitchManager.getInstance().isSwitchOn("sw36");
                if (showAd) {
                    refreshAd();
                }
            }

            if (holder instanceof AchievementViewHolder) {
                final AchievementViewHolder viewHolder = (AchievementViewHolder) holder;
                // Maps the position back into achievementNames by removing the health-card and
                // header offsets, then clamps the result into 0..A−1. Example: with a header set
                // and h = 0, position 2 gives index 1; with h = 1 the same position gives index 0.
                int tempPosition = position;
                if (displayHealth) {
                    tempPosition = tempPosition - 1;
                }
                if (headerView != null) {
                    tempPosition = tempPosition - 1;
                }
                if (tempPosition >= achievementNames.size()) {
                    tempPosition = achievementNames.size() - 1;
                }
                if (tempPosition < 0) {
                    tempPosition = 0;
                }
                String key = achievementNames.get(tempPosition);
                Drawable icon = SportUtils.getAchievementDrawable(true, key);
                String name = SportUtils.getAchievementName(key);
                viewHolder.icon.setImageDrawable(icon);
                viewHolder.title.setText(name);
                // Tapping an achievement switches the hosting MainActivity to tab 2, clears the
                // three new-achievement flags and hides this row's content. context must be a
                // MainActivity for the cast to succeed.
                viewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) context).selectTab(2);
                        PreferenceHelper.getInstance().putBoolean("NEW_ACHIEVEMENT_HASCOMBOS", false);
                        PreferenceHelper.getInstance().putBoolean("NEW_ACHIEVEMENT_HASDAYS", false);
                        PreferenceHelper.getInstance().putBoolean("NEW_ACHIEVEMENT_HASWORKOUTS", false);
                        viewHolder.container.setVisibility(View.GONE);
                    }
                });
            }

            if (holder instanceof HomeProgramViewHolder) {
                HomeProgramViewHolder viewHolder = (HomeProgramViewHolder) holder;
                AbstractModels model = null;
                // With the health card shown, position 1 is models[0]. Later cards subtract 3 + A
                // and add 1, so models[0] is used only by that first card. A negative result,
                // which is where the card displaced by the ad flag lands, is forced to 1. Results
                // past the end clamp to the last model.
                if (PreferenceHelper.getInstance().getBoolean("APP_DISPLAY_HEALTH", false)) {
                    if (position == 1) {
                        model = models.get(0);
                    } else {
                        int pos = position - 3 - achievementNames.size();
                        if (pos < 0) {
                            pos = 1;
                        } else {
                            pos = pos + 1;
                        }
                        if (pos >= models.size()) {
                            pos = models.size() - 1;
                        }
                        model = models.get(pos);
                    }
                } else {
                    // Without the health card, the first program after the ad maps to models[0].
                    // Example with A = 2, ad flag off and 3 models: position 4 gives 0, 5 gives 1,
                    // 6 gives 2, and 7 gives 3, which clamps to 2. With the ad flag on, the card
                    // at position 3 computes −1 and is forced to 0.
                    int pos = position - 2 - achievementNames.size();
                    if (pos < 0) {
                        pos = 0;
                    } else {
                        pos = position - 2 - achievementNames.size();
                    }
                    if (pos >= models.size()) {
                        pos = models.size() - 1;
                    }
                    model = models.get(pos);
                }

                if (model != null) {

                    // Card height is 0.373 of the screen width, so a 1080-pixel-wide display gives
                    // a 1080 × 402 frame. The label and button visibility are reset on every bind
                    // because holders are recycled and the health card changes both.
                    WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth();

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) (width * 0.373f));
                    viewHolder.displayFrame.setLayoutParams(params);
                    viewHolder.startLabel.setText(R.string.home_start);
                    viewHolder.startButton.setVisibility(View.VISIBLE);

                    // The health_report card only acts when APP_DISPLAY_HEALTH is set. Otherwise
                    // its button is hidden and the bind returns early, leaving name, kcal,
                    // description and picture unbound.
                    if (model.get_id().equals("health_report")) {
                        if (!displayHealth) {
                            viewHolder.startButton.setVisibility(View.GONE);
                            return;
                        }
                        // Pressing calculate clears APP_DISPLAY_HEALTH, so getItemViewType stops
                        // treating position 1 as this card. It then moves MainActivity to tab 1
                        // and sends an implicit broadcast with action REFRESH_FRAGMENT_BROADCAST.
                        viewHolder.startButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PreferenceHelper.getInstance().putBoolean("APP_DISPLAY_HEALTH", false);
                                ((MainActivity) context).selectTab(1);
                                Intent intent = new Intent();
                                intent.setAction("REFRESH_FRAGMENT_BROADCAST");
                                context.sendBroadcast(intent);
                            }
                        });
                        viewHolder.startLabel.setText(context.getResources().getString(R.string.calculate));
                        viewHolder.challengeIcon.setVisibility(View.INVISIBLE);
                        viewHolder.challengeContainer.setVisibility(View.INVISIBLE);
                    } else if (!model.isIsUnlock()) {
                        updateTag(model, viewHolder.tagView);
                        final AbstractModels selectedModel = model;
                        viewHolder.startButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, ThirtyDaysActivity.class);
                                bbase.getUsageTracker().record(UsageCommon.Program_Item_Click(selectedModel.get_id()), AppInfo.getCurrentName());
                                context.startActivity(intent);
                                ((MainActivity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
                            }
                        });
                        viewHolder.challengeIcon.setVisibility(View.VISIBLE);
                        viewHolder.challengeContainer.setVisibility(View.INVISIBLE);
                    } else {
                        updateTag(model, viewHolder.tagView);
                        final AbstractModels selectedModel = model;
                        viewHolder.startButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, WorkoutPreviewActivity.class);
                                // CLEAR_TOP with SINGLE_TOP reuses an existing
                                // WorkoutPreviewActivity on the back stack, clearing the
                                // activities above it, instead of stacking a new one.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("CURRENT_PROGRAM", selectedModel);
                                bbase.getUsageTracker().record(UsageCommon.Program_Item_Click(selectedModel.get_id()), AppInfo.getCurrentName());
                                context.startActivity(intent);
                                ((MainActivity) context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
                            }
                        });
                        viewHolder.challengeIcon.setVisibility(View.GONE);
                        viewHolder.challengeContainer.setVisibility(View.VISIBLE);
                    }

                    String id = model.get_id();
                    String name = "";
                    String desc = "";
                    Drawable picture = null;
                    String kcal = "";
                    String count = "";
                    // A lookup that throws leaves name and description empty and the picture null;
                    // with no picture, the frame keeps the background it already had.
                    try {
                        name = SMDataHelper.getSMName(id, SMDataHelper.SM_NAME_TYPE.PROGRAME_NAME);
                        desc = SMDataHelper.getSMName(id, SMDataHelper.SM_NAME_TYPE.PROGRAME_DESC);
                        picture = SMDataHelper.getSMDrawable(id, SMDataHelper.SM_NAME_TYPE.PROGRAME_DRAWABLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // kcal and the action count are shown as plain decimal strings.
                    kcal = model.getKcal() + "";

                    count = model.getAction().size() + "";

                    viewHolder.nameView.setText(name);
                    viewHolder.kcalView.setText(kcal);
                    viewHolder.descView.setText(desc);
                    if (picture != null) {
                        viewHolder.displayFrame.setBackgroundDrawable(picture);
                    }
                    viewHolder.countView.setText(count);
                }

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders are created only when the matching view was set; for those
        // types with no view, this returns null.
        if (viewType == TYPE_PROGRAM) {
            return new HomeProgramViewHolder(LayoutInflater.from(context).inflate(R.layout.program_item_view, parent, false));
        }

        if (viewType == TYPE_AD) {
            return new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_recycler_adcontainer, parent, false));
        }

        if (viewType == TYPE_ACHIEVEMENT) {
            return new AchievementViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_new_achievement, parent, false));
        }

        if (viewType == TYPE_HEADER && headerView != null) {
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        if (viewType == TYPE_FOOTER && footerView != null) {
            return new RecyclerView.ViewHolder(footerView) {
            };
        }

        return null;
    }

    /**
     * Holder for the ad row; its ad_container view becomes adView when bound.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {

        BBaseAdView adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            adContainer = (BBaseAdView) itemView.findViewById(R.id.ad_container);
        }
    }

    class AchievementViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;
        FrameLayout container;

        public AchievementViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.achievement_name);
            icon = (ImageView) itemView.findViewById(R.id.achievement_icon);
            container = (FrameLayout) itemView.findViewById(R.id.achievement_content);
        }
    }

    class HomeProgramViewHolder extends RecyclerView.ViewHolder {
        FrameLayout displayFrame;
        TextView nameView;
        TextView kcalView;
        TextView descView;
        ImageView tagView;
        TextView countView;
        TextView startLabel;
        LinearLayout startButton;
        LinearLayout challengeContainer;
        ImageView challengeIcon;

        public HomeProgramViewHolder(View itemView) {
            super(itemView);
            displayFrame = (FrameLayout) itemView.findViewById(R.id.program_display);
            nameView = (TextView) itemView.findViewById(R.id.program_name);
            kcalView = (TextView) itemView.findViewById(R.id.program_kcal);
            descView = (TextView) itemView.findViewById(R.id.program_desc);
            startLabel = (TextView) itemView.findViewById(R.id.tvStart);
            tagView = (ImageView) itemView.findViewById(R.id.program_tag);
            countView = (TextView) itemView.findViewById(R.id.exercise_count);
            startButton = (LinearLayout) itemView.findViewById(R.id.btn_start);
            challengeContainer = (LinearLayout) itemView.findViewById(R.id.challenge_content);
            challengeIcon = (ImageView) itemView.findViewById(R.id.challenge_icon);

        }
    }
}
