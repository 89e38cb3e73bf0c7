/*
 * Shows the achievement badge screen. Each time the fragment becomes visible it binds its views,
 * reads every SMAchievement row, sets each badge's image and new tag, fills the per-category
 * completion counts, and refreshes the banner ad when none is held or the held one has expired.
 * Completed badges not yet animated are queued and played one at a time through the shared
 * Handler, then marked animated and saved. bindViews must run before the other loaders because
 * they use the fields it sets.
 */
package daltedex.sevenmins.sport.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daltedex.business.bbase;
import com.daltedex.business.func.ads.AdController;
import com.daltedex.business.func.noah.usage.NoahEvents;
import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.ads.BannerAds;

import daltedex.sevenmins.sport.CApplication;
import daltedex.sevenmins.sport.R;
import daltedex.sevenmins.sport.activity.ShareAchievementActivity;
import daltedex.sevenmins.sport.bbase.UsageCommon;
import daltedex.sevenmins.sport.bbase.AppInfo;
import daltedex.sevenmins.sport.engine.SMDataHelper;
import daltedex.sevenmins.sport.model.SMAchievement;
import daltedex.sevenmins.sport.ui.shine.ShineButton;
import daltedex.sevenmins.sport.utils.IDHelper;
import daltedex.sevenmins.sport.utils.RecordStats;
import daltedex.sevenmins.sport.utils.RemoteSwitchManager;
import daltedex.sevenmins.sport.utils.SportUtils;

import java.util.ArrayList;

public class AchievementFragment extends BaseFragment {
    private View rootView;
    private TextView comboTextView;
    private TextView daysTextView;
    private TextView workoutsTextView;

    private ArrayList<SMAchievement> achievements;
    /**
     * Queue of completed achievements whose isAnim flag is false, in query order; playAnimations
     * always works on index 0 and removes it after saving that badge.
     */
    private ArrayList<SMAchievement> pendingAnimations;
    private LinearLayout comboLayout;

    private BannerAds bannerAds;
    private FrameLayout adContainer;
    private ScrollView scrollView;
    /**
     * Built once and reused by later loadBanner calls, so the same callback is registered with the
     * ad manager each time; onDestroy drops it.
     */
    private AdController.AdStateListener adListener;

    private boolean loaded = false;

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the fragment; every delayed step below runs there and touches views.
     */
    Handler handler = new Handler();



    /**
     * Finds each badge's ShineButton and tag layout by ids resolved from the achievement's p_id,
     * so the layout must hold a view for every database row. Only complete badges get a click
     * listener, while any achievement's tag shows when its new-tag flag is set.
     */
    private void loadAchievements(){
        achievements = SMDataHelper.getInstance().getDb().query(SMAchievement.class);
        pendingAnimations = new ArrayList<>();

        if(achievements!=null&&achievements.size()>0) {
            for (Integer i = 0; i < achievements.size(); i++) {
                final SMAchievement achievement = achievements.get(i);

                final ShineButton shineButton = (ShineButton) rootView.findViewById(IDHelper.getViewID(getActivity(), achievement.getP_id()));
                Drawable drawable = SportUtils.getAchievementDrawable(achievement.isComplete, achievement.p_id);

                // The tag view name is the lower-cased p_id plus "_tag", so a p_id of "ABC"
                // resolves the view named "abc_tag".
                String tagViewStr = achievement.getP_id().toLowerCase()+"_tag";
                final LinearLayout tagLayout  = (LinearLayout)rootView.findViewById(IDHelper.getViewID(getActivity(),tagViewStr));

                shineButton.setImageDrawable(drawable);
                if(achievement.isComplete){
                    // Badges whose isAnim flag is already saved as true are skipped, so each
                    // completed badge shines at most once across visits.
                    if(!achievement.isAnim())
                        pendingAnimations.add(achievement);

                    shineButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The first click on a new badge clears the flag, persists it and
                            // hides the tag before sharing, so the tag stays hidden on later
                            // loads.
                            if(achievement.isNewTag()){
                                achievement.setNewTag(false);
                                SMDataHelper.getInstance().getDb().update(achievement);
                                tagLayout.setVisibility(View.GONE);
                            }

                            bbase.getUsageTracker().record(UsageCommon.Achi_Badge_Click(achievement.p_id), AppInfo.getCurrentName());
                            shareAchievement(achievement);
                        }
                    });

                }

                if(achievement.isNewTag()){
                    tagLayout.setVisibility(View.VISIBLE);
                }else{
                    tagLayout.setVisibility(View.GONE);
                }

            }
        }

        try{
            playAnimations();
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The achievement travels as the CURRENT_ACHIEVEMENT extra, so SMAchievement must be storable
     * in an Intent extra.
     */
    private void shareAchievement(SMAchievement achievement) {
        Intent share = new Intent(getActivity(), ShareAchievementActivity.class);
        share.putExtra("CURRENT_ACHIEVEMENT",achievement);
        startActivity(share);
    }

    /**
     * Plays the head of the queue in three delayed steps: after 300 ms it scrolls to the badge's
     * section, after another 300 ms it runs the shine, and after 500 ms more it dequeues, marks
     * and saves the badge, then recurses if any remain, about 1.1 s per badge. An empty queue does
     * nothing.
     */
    private void playAnimations(){
        if(pendingAnimations.size()==0)
            return;

        final SMAchievement firstAchievement = pendingAnimations.get(0);
        String type = firstAchievement.getType();
        final int scrollType;

        bbase.log("aaaacc type->"+type);
        // TYPE_COMBOS maps to 0, TYPE_DAYS to 1 and any other type to 2, used below as the section
        // index.
        if(type.equals("TYPE_COMBOS")){
            scrollType = 0;
        }else if(type.equals("TYPE_DAYS")){
            scrollType = 1;
        }else{
            scrollType = 2;
        }


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    // Each section step is the combo layout height plus 30 dp: with a 600 px combo
                    // layout at density 2 the step is 660 px, so type 1 scrolls to 660 and type 2
                    // to 1320, while type 0 does not scroll.
                    if (scrollType == 1) {
                        scrollView.smoothScrollTo(0, comboLayout.getHeight()+dpToPx(30));
                    }

                    if (scrollType == 2) {
                        scrollView.smoothScrollTo(0, (comboLayout.getHeight()+dpToPx(30))*scrollType);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try{
                            final ShineButton shineButton = (ShineButton)rootView.findViewById(IDHelper.getViewID(getActivity(), firstAchievement.getP_id()));
                            shineButton.playShineAnimation();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                try{

                                    // Saving isAnim as true keeps this badge out of the queue on
                                    // later loads; the recursive call starts the next badge's 300
                                    // ms delay.
                                    pendingAnimations.remove(0);
                                    firstAchievement.setAnim(true);
                                    SMDataHelper.getInstance().getDb().save(firstAchievement);
                                    if(pendingAnimations.size()>0){
                                        playAnimations();
                                        bbase.log("aaaacc processAnim->");
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                        },500);
                    }
                }, 300);

            }
        }, 300);


    }



    /**
     * Caches the view references the other methods use; it reads from rootView, so onCreateView
     * must have run first.
     */
    private void bindViews(){
        comboTextView = (TextView) rootView.findViewById(R.id.combo_tv);
        daysTextView = (TextView) rootView.findViewById(R.id.days_tv);
        workoutsTextView = (TextView) rootView.findViewById(R.id.workouts_tv);
        adContainer = (FrameLayout)rootView.findViewById(R.id.ad_container);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        comboLayout = (LinearLayout)rootView.findViewById(R.id.layout_ll_combo);
    }

    /**
     * Records page views, then formats badge_finished with each category's completed count over a
     * fixed 9, so four completed combo badges give the argument "4/9".
     */
    private void updateStatTexts(){

        bbase.getUsageTracker().record("Achi_Badge_PV", AppInfo.getCurrentName());
        UsageCommon.cRecordByDay("Achi_Badge_UV");

        String baseStr = getActivity().getResources().getString(R.string.badge_finished);

        int comboCount = RecordStats.countCompletedAchievements("TYPE_COMBOS");
        int daysCount = RecordStats.countCompletedAchievements("TYPE_DAYS");
        int workoutsCount = RecordStats.countCompletedAchievements("TYPE_WORKOUTS");
        String comboStr = String.format(baseStr, comboCount+"/9");
        String daysStr = String.format(baseStr, daysCount+"/9");
        String workoutsStr = String.format(baseStr, workoutsCount+"/9");

        comboTextView.setText(comboStr);
        daysTextView.setText(daysStr);
        workoutsTextView.setText(workoutsStr);
    }



    /**
     * Clears the container and any cached ad for the banner source, then registers the listener;
     * the banner request itself is sent only from the listener's onLoaded. The source is the
     * fourth entry of the configured "others" list, so fewer entries throw
     * IndexOutOfBoundsException.
     */
    private void loadBanner(){
        if(adContainer!=null)
            adContainer.removeAllViews();

        final String sourceName = bbase.getAccountConfig().getAds().getOthers().get(3).getSourceName();

        bbase.getAdManager().removeAd( sourceName );

        if (adListener==null) {
            adListener = new AdController.AdStateListener() {

                @Override
                public void onLoaded() {
                    try{

                        bbase.getAdManager().loadBannerAd(sourceName, new AdController.BannerListener() {
                            @Override
                            public void onBannerShown() {
                                bbase.log("banner->onFailed");
                            }

                            @Override
                            public void onBannerLoaded(BannerAds bannerAds) {
                                // Keeping the banner in bannerAds lets setUserVisibleHint skip
                                // reloading until it expires; a click records the event and
                                // requests a fresh banner.
                                try{
                                    bbase.log("banner->onSuccess");
                                    AchievementFragment.this.bannerAds = bannerAds;
                                    AchievementFragment.this.bannerAds.setOnAdsClickListener(new Ads.OnAdsClickListener() {
                                        @Override
                                        public void onAdsClick() {
                                            bbase.getUsageTracker().record(NoahEvents.click(sourceName), AppInfo.getCurrentName());
                                            loadBannerIfEnabled();
                                        }
                                    });
                                    AchievementFragment.this.bannerAds.addBanner(adContainer);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }, 60 );

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed() {

                }

                @Override
                public void onClosed() {

                }
            };
        }

        bbase.getAdManager().setListener(adListener);

    }

    /**
     * When the remote switch "sw40" is off, no banner is requested.
     */
    private void loadBannerIfEnabled(){
        if(RemoteSwitchManager.getInstance().isSwitchOn("sw40")){
            loadBanner();
        }
    }


    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 30 dp at density 2.75 gives 82.5 +
     * 0.5 = 83 px.
     */
    public int dpToPx(float dp) {
        return (int) (dp * bbase.getApplication().getResources()
                .getDisplayMetrics().density + 0.5f);
    }


    /**
     * Inflates only once and reuses the view; it is detached from any earlier parent because
     * adding a View that still has a parent throws IllegalStateException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(rootView==null) {
            rootView = inflater.inflate(R.layout.fragment_achievement_layout, container, false);
        }
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if(parent!=null)
            parent.removeView(rootView);

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        adListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }



    /**
     * Runs 300 ms after the fragment becomes visible. Achievements and counts reload on every
     * visit, while the banner reloads only when none is held or it has expired. Any failure in the
     * chain only prints a stack trace.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        bindViews();
                        loadAchievements();
                        updateStatTexts();
                        if(bannerAds==null || bannerAds.isExpired()) {
                            if (adContainer != null)
                                adContainer.removeAllViews();
                            try {
                                loadBannerIfEnabled();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // An interstitial is requested only when CApplication.adLoading is
                            // false and bannerAds is non-null.
                            if(!CApplication.adLoading && bannerAds!=null)
                                CApplication.loadInterstitialAds();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            },300);
        }
    }

}
