/*
 * Singleton for game-service calls: achievements, scores, leaderboards, cloud saves and sign-in.
 * Each of these calls only shows a toast through CommonUtil that includes its argument, except
 * showAchievements, which does nothing. hasAuthorised always returns true. Call init with an
 * activity before any other method, because it sets the CommonUtil context that the toasts use.
 */
package com.valvolia.google;

import android.app.Activity;
import android.util.Log;

import com.valvolia.utils.CommonUtil;

public class HualeGooglePlay {
	// setup logging
	final static private String TAG = "HualeGooglePlay";

	// The type of client
	public final static int CLIENT_NONE = 0x00;
	/**
	 * Bit flags. CLIENT_ALL (0x07) combines GAMES, PLUS and APPSTATE, but not PLUSPROFILE (0x08).
	 */
	public final static int CLIENT_GAMES = 0x01;
	public final static int CLIENT_PLUS = 0x02;
	public final static int CLIENT_APPSTATE = 0x04;
	public final static int CLIENT_PLUSPROFILE = 0x08;
	public final static int CLIENT_ALL = 0x07;

	public static Activity mParentActivity = null;
	public static Activity mDummyActivity = null;

	// Request codes
	static final int RC_RESOLVE = 9001;
	static final int RC_UNUSED = 9002;

	String mInvitationId;

	public static HualeGooglePlay _instance = null;

	/**
	 * The instance is created on the first call. If construction throws, the error is logged and
	 * null is returned, and the next call tries again.
	 */
	public static HualeGooglePlay GetInstance() {
		if (_instance == null) {
			try {
				_instance = new HualeGooglePlay();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, e.getLocalizedMessage());
			}
		}
		return _instance;
	}

	private HualeGooglePlay() {

	}

	public void unlockAchievement(String achievementId) {
		CommonUtil.Toast("Unlock Google LeaderBoards : " + achievementId, true);

	}

	public void submitScore(String leaderBoardId, long val) {
		CommonUtil.Toast("Submit Google Score : " + val, true);

	}

	public void showLeaderBoards(String leaderBoardId) {
		CommonUtil.Toast("Show Google LeaderBoards : " + leaderBoardId, true);
	}

	public void showAllLeaderBoards() {
		CommonUtil.Toast("Show Google All LeaderBoards", true);
	}

	public void showAchievements() {

	}

	public void loadFromCloud(int saveId) {
		CommonUtil.Toast("Load from Google cloud : " + saveId, true);
	}

	public void saveToCloud(int mCurrentState, String save) {
		CommonUtil.Toast("Save to Google cloud : " + save, true);
	}

	public void signIn() {
		CommonUtil.Toast("SignIn Google account", true);

	}

	public void signOut() {
		CommonUtil.Toast("SignOut Google account", true);

	}

	public boolean hasAuthorised() {
		return true;
	}
	
	public boolean init(Activity parent){
		// CommonUtil.context is set first, so this toast and later ones use this activity.
		CommonUtil.context = parent;
		CommonUtil.Toast("Initialize Google Service", true);
		// Never true: a null parent has already thrown in the toast above.
		if (parent == null) { // required
			Log.d(TAG, "ParentActivity handle required");

		}

		// The field is static, so a later init replaces the parent activity for every user of this
		// class.
		mParentActivity = parent;
		
		return true;
	}
}
