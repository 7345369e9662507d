/*
 * Android launcher activity whose behaviour comes entirely from SplashActivity.
 */
package com.beltetor.kifhtig;

import com.ad.splash.SplashActivity;

public class HomeLauncherActivity extends SplashActivity {

}
