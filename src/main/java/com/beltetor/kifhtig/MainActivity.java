/*
 * Game activity built on HelloCpp that creates its ad helpers in onCreate, forwards lifecycle
 * callbacks to them, and answers game events from AbsSDK by showing ads or a rate prompt. The
 * helper fields start null and are set only inside one try block, so any helper created after a
 * failing step stays null; that is why every callback checks for null. The anonymous AbsGameSDKADV
 * supplies fixed configuration values to GameSDKADV. Game pause, show-more and show-ad all route
 * through onShowInteristitial.
 */
package com.beltetor.kifhtig;

import android.os.Bundle;
import android.view.Gravity;

import com.ad.libad.AbsGameSDKADV;
import com.ad.libad.AdColonyNetWork;
import com.ad.libad.AdUnityAdNetWork;
import com.ad.libad.AdvInteristitialType;
import com.ad.libad.GameSDKADV;
import com.ad.libad.TypeAttachBanner;
import com.gamemenu.engine.AbsSDK;
import com.gamemenu.engine.SDK;
import com.google.android.gms.ads.AdSize;
import com.ironsource.mobilcore.MobileCore;
import com.talralin.KOF.HelloCpp;
import com.valvolia.utils.PluginUtils;

public class MainActivity extends HelloCpp implements AbsSDK {

    /**
     * Receives its configuration from absGameSDKADV and handles the banner, the interstitials and
     * show-more.
     */
    private GameSDKADV gameSDKADV;
    private AdColonyNetWork adColonyNetWork;
    private AdUnityAdNetWork adUnityAdNetWork;
    @Override
    public void onStart() {
        super.onStart();
        if (gameSDKADV != null) {
            gameSDKADV.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if( gameSDKADV != null){
            gameSDKADV.onStop();
        }
    }

    /**
     * Forwards to gameSDKADV and AdColony only, while onResume also reaches Unity Ads.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (gameSDKADV != null) {
            gameSDKADV.onPause();
        }
        if(adColonyNetWork != null){
            adColonyNetWork.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (gameSDKADV != null){
            gameSDKADV.onResume();
        }
        if (adColonyNetWork != null){
            adColonyNetWork.onResume();
        }

        if(adUnityAdNetWork != null){
            adUnityAdNetWork.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if( gameSDKADV != null){
            gameSDKADV.onDestroy();
        }
        if(adColonyNetWork != null){
            adColonyNetWork.onDestroy();
        }
        if(adUnityAdNetWork != null){
            adUnityAdNetWork.onDestroy();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);

        // A single try covers all setup, so an exception stops every later step and only prints
        // the trace.
        try {
            SDK.init(this);
            gameSDKADV = new GameSDKADV(this, absGameSDKADV);
            // The numbers are delays in milliseconds, staggering startup from 3000 up to 15000.
            gameSDKADV.startEngineSDK(5000);
            gameSDKADV.initMobileCoreAndStartApp(3000);

            adColonyNetWork = new AdColonyNetWork(this,"YOUR_ADCOLONY_APP_ID","YOUR_ADCOLONY_ZONE_ID");
            adColonyNetWork.init(10000);
            adUnityAdNetWork = new AdUnityAdNetWork(this,"YOUR_UNITY_ADS_GAME_ID");
            adUnityAdNetWork.init(15000);
            gameSDKADV.showBanner(4000);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Field initializers run when the activity is constructed, before onCreate, so this is already
     * non-null when it is passed to GameSDKADV.
     */
    private AbsGameSDKADV absGameSDKADV = new AbsGameSDKADV() {
        @Override
        public String getidDeviceTest() {
            return "YOUR_TEST_DEVICE_ID";
        }

        @Override
        public String getidAdmob() {
            return "YOUR_ADMOB_BANNER_UNIT_ID";
        }

        @Override
        public MobileCore.LOG_TYPE getLogTypeMobileCore() {
            return MobileCore.LOG_TYPE.PRODUCTION;
        }

        @Override
        public String getIdPopupAdomb() {
            return "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
        }

        @Override
        public String getIdDevStartapp() {
            return null;
        }

        @Override
        public String getIdAppStartapp() {
            return null;
        }

        @Override
        public String getDevHashMobileCore() {
            return "YOUR_MOBILECORE_DEV_HASH";
        }

        @Override
        public MobileCore.AD_UNITS getAdUnitsMobileCore() {
            return MobileCore.AD_UNITS.INTERSTITIAL;
        }

        @Override
        public AdSize getAdSizeAdmob() {
            return AdSize.BANNER;
        }

        @Override
        public TypeAttachBanner getTypeAttachBanner() {
            return TypeAttachBanner.TYPE_CONTENT_VIEW;
        }

        @Override
        public int getGravity() {
            // Bitwise OR merges the two gravity flags, giving a banner that is centred
            // horizontally and pinned to the top.
            return Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        }

        @Override
        public String getChartBoostAppId() {
            return "";
        }

        @Override
        public String getChartBoostAppSignature() {
            return "";
        }

        @Override
        public String getCategory() {
            return null;
        }
    };

    /**
     * Runs the helper's back handling first, then requests an interstitial of the MobileCore type.
     */
    @Override
    public void onExit() {
        if (gameSDKADV != null) {
            gameSDKADV.onBackPress();
        }
        if (gameSDKADV != null){
            gameSDKADV.showInteristitial(0,AdvInteristitialType.TYPE_MOBILDECORE);
        }
    }

    @Override
    public void onRate() {
        PluginUtils.rate(this);
    }

    @Override
    public void onShare() {

    }

    @Override
    public void onGameOver() {

    }

    /**
     * Every game pause triggers the full interstitial chain.
     */
    @Override
    public void onGamePause() {
        onShowInteristitial();
    }
    @Override
    public void onGameResume() {

    }

    @Override
    public void onGameNextLevel() {

    }

    /**
     * Always asks gameSDKADV for an interstitial, then shows at most one video. AdColony is used
     * when it is not already showing and reports ready; otherwise Unity Ads is used if it is not
     * showing. For example, if AdColony is idle but not ready, control falls through to Unity.
     */
    @Override
    public void onShowInteristitial() {
        if( gameSDKADV != null){
            gameSDKADV.showInteristitial(0);
        }
        if(adColonyNetWork != null && adColonyNetWork.isShow == false && adColonyNetWork.isReady()){
            adColonyNetWork.show();
        } else if(adUnityAdNetWork != null && adUnityAdNetWork.isShow == false){
            adUnityAdNetWork.ShowVideoUnityAd();
        }
    }

    @Override
    public void onShowBanner(int position) {

    }

    @Override
    public void onShowBanner() {

    }

    @Override
    public void onHideBanner() {

    }

    /**
     * Shows the more-apps screen and then also runs the interstitial chain.
     */
    @Override
    public void onShowMore() {
        if (gameSDKADV != null){
            gameSDKADV.showMore();
        }
        onShowInteristitial();
    }

    /**
     * The type argument is ignored, so every request takes the same path.
     */
    @Override
    public void onShowAd(String type) {
        onShowInteristitial();
    }


}
