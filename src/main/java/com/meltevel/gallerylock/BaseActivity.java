/*
 * Serves as the shared base for the app's screens: it sets up settings, the static handler,
 * colours and screen metrics in onCreate, and wires toolbar buttons, the event icon and the music
 * bar receiver in onPostCreate. Banner ads follow one path: loadAd stores a type code in adType
 * and posts a setup runnable to the UI thread. Each network's success callback shows
 * adview_layout, and its failure callback calls loadAd again with another code read from appPrefs,
 * so failures walk a fallback chain. showInterstitial counts runs per screen and shows an
 * interstitial only when the count reaches that screen's period. onStop pauses banners and tears
 * down interstitials, and onDestroy destroys banners and unregisters the music receiver registered
 * in onPostCreate.
 */
package com.meltevel.gallerylock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvizo.android.RenviZoAdView;
import com.renvizo.android.adlistener.RenviZoAdListener;
import com.adsdk.sdk.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;
import com.fsn.cauly.CaulyInterstitialAd;
import com.fsn.cauly.CaulyInterstitialAdListener;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.RequestListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.meltevel.gallerylock.service.MusicService;
import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.SettingsStore;
import com.meltevel.gallerylock.util.DialogFactory;
import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.MarketConfig;
import com.meltevel.gallerylock.util.ScreenSizeUtils;
import com.skplanet.tad.AdInterstitial;
import com.skplanet.tad.AdInterstitialListener;
import com.skplanet.tad.AdRequest;
import com.skplanet.tad.AdView;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.BannerView;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.ReceivedBannerInterface;

import java.util.ArrayList;
import java.util.Map;

import jp.zalteren.android.AdRequestListener;
import jp.zalteren.android.ZalterenView;

public class BaseActivity extends Activity implements RenviZoAdListener,
		AdListener, CaulyAdViewListener, IMBannerListener, RequestListener, MoPubView.BannerAdListener, com.skplanet.tad.AdListener, AdListenerInterface {

	CaulyAdView caulyAdView;

	IMBanner inMobiBanner;

	IMInterstitial inMobiInterstitial;

	CaulyInterstitialAd caulyInterstitial;

	ZalterenView zalterenView;

	com.adsdk.sdk.banner.AdView adSdkView;

	RenviZoAdView renviZoView;

	AdView skPlanetAdView;

	AdInterstitial skPlanetInterstitial;

	BannerView smaatoBanner;

	com.google.android.gms.ads.AdView googleAdView;

	MoPubView moPubView;

	MoPubInterstitial moPubInterstitial;

	MMAdView mmAdView;

	com.facebook.ads.AdView facebookAdView;

	InterstitialAd facebookInterstitial;

	/**
	 * Set to true by prepareInterstitial and back to false by resetAdPending; nothing else in this
	 * class reads it.
	 */
	protected boolean adPending = false;

	/**
	 * Filled once in onCreate from ScreenSizeUtils.getScreenSizeName.
	 */
	public String screenSizeName = "";

	/**
	 * Copied in onCreate from the launching intent's "action" extra, so it becomes null when that
	 * extra is absent, not the empty string it starts as.
	 */
	public String action = "";

	/**
	 * Static and shared by every screen in the process: onPostCreate adds each instance at most
	 * once, and onDestroy removes it unless the FolderActivity branch finishes everything instead.
	 */
	public static ArrayList activeActivities = new ArrayList();

	protected boolean adActive = false;

	private MusicStateReceiver musicReceiver;

	/**
	 * Created in onCreate, so any method here that reads settings must not run before onCreate.
	 */
	public SettingsStore appPrefs;

	/**
	 * Static and replaced by every onCreate, so it always belongs to the most recently created
	 * screen; until the first onCreate it is null, and hideProgressBar then fails inside its
	 * catch.
	 */
	public static Handler handler;

	Vibrator vibrator;

	public Animation shakeAnimation;

	/**
	 * Replaced with a new popup on each showVolumePopup call.
	 */
	PopupWindow volumePopup;

	public static View sharedView;

	public static ArrayList pendingActivities = new ArrayList();

	// account names that verifyAccountsAllowed refuses
	public static ArrayList<String> accountBlacklist = new ArrayList<String>();

	int adCounter = 0;

	/**
	 * Read by showVolumePopup for the popup's x position; it stays 0 unless something assigns it.
	 */
	int screenWidth = 0;

	/**
	 * Read by showVolumePopup as the top edge the popup is placed below; it stays 0 unless
	 * something assigns it.
	 */
	int anchorY = 0;

	private static AttributeSet attributeSet = null;

	/**
	 * The network code last chosen by loadAd or showInterstitial; both write it, so an
	 * interstitial request overwrites the banner code.
	 */
	public String adType = "";

	public static Dialog sharedDialog;

	/**
	 * Static and reloaded from resources on every onCreate, together with blackColor.
	 */
	protected static int holoColor = 0;

	protected static int blackColor = 0;

	protected LinearLayout musicBar;

	protected ImageButton musicButton, playButton, playBwdButton, playFwdButton;

	// kept current by the music bar broadcast
	protected boolean musicPlaying = false;

	// volume to restore when unmuting
	int savedVolume = 0;

	/**
	 * Posts the work to the UI thread so callers on any thread may use it; any exception, such as
	 * a null activity, is only printed.
	 */
	public static void showProgressBar(Activity activity) {
		try {
			activity.runOnUiThread(new ProgressBarShowRunnable(activity));
			return;
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
	}

	public static void showProgressDialog(Activity activity, boolean indefinite) {
		try {
			activity.runOnUiThread(new ProgressDialogRunnable(activity, indefinite));
			return;
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
	}

	/**
	 * Unlike the show methods it posts through the static handler with a 100 ms delay, so a show
	 * runnable already queued on the same looper runs first.
	 */
	public static void hideProgressBar(Activity activity) {
		try {
			handler.postDelayed(new ProgressBarHideRunnable(activity), 100);
			return;
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
	}

	public static void showWaitDialog(Activity activity) {
		try {
			activity.runOnUiThread(new WaitDialogRunnable(activity));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Exceptions are swallowed without logging.
	 */
	public static void hideProgress(Activity activity) {
		try {
			activity.runOnUiThread(new HideProgressRunnable());
		} catch (Exception ex) {
		}
	}

	// Closes the loading dialog and tells the user the server could not be reached.
	public static void showNetworkError(Activity activity) {
		hideProgress(activity);
		GalleryLockUtils.showToastResourceOnUi(activity, R.string.msg_err_network);
	}

	/**
	 * Appends " - Pro" when Constants.dialEnabled is false, which onCreate forces in debug mode
	 * and when the device matches.
	 */
	protected void updateTitle() {
		if (!Constants.dialEnabled) {
			((TextView) findViewById(R.id.title)).setText(getTitle()
					+ " - Pro");
		} else {
			((TextView) findViewById(R.id.title)).setText(getTitle());
		}
	}

	public final void setTitleText(String title) {
		((TextView) findViewById(R.id.title)).setText(title);
	}

	// Sets the typed password; only PasswordActivity has the field.
	public final void setInputText(String text) {
		if (this instanceof PasswordActivity) {
			((android.widget.EditText) findViewById(R.id.password)).setText(text);
		}
	}

	// screens that set their own title override this
	protected void setTitleText() {
	}

	/**
	 * The order matters: appPrefs and handler must exist before the root paths, layout sizes and
	 * device check below use them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() != null)
			action = getIntent().getStringExtra("action");
		// The debug flag rewrites process-wide statics, so it affects every screen created
		// afterwards, not only this one.
		if (Constants.debugMode) {
			Constants.dialEnabled = false;
			Constants.commandUrl = "http://gallery-service.example/service/command/gallerylock/gl_cmdTest.jsp";
		}
		appPrefs = new SettingsStore(this);
		handler = new Handler();
		screenSizeName = ScreenSizeUtils.getScreenSizeName(this);

		vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		shakeAnimation = AnimationUtils.loadAnimation(this,
				R.anim.shake);
		holoColor = getResources().getColor(R.color.holo);
		blackColor = getResources().getColor(R.color.black);
		// A stored value of 0 means no time has been recorded yet, so the time is written only on
		// the first run.
		if (appPrefs.getTmpDeleteFiveTime() == 0l) {
			appPrefs.recordTmpDeleteFiveTime();
		}

		GalleryLockUtils.initRootPaths(appPrefs);

		// configure screen density settings
		GalleryLockUtils.initLayoutSizes(this);

		// A matching device changes the static dialEnabled and marketName for the whole process,
		// which turns off the event icon, interstitials and random banners elsewhere in this
		// class.
		if (appPrefs.isDeviceMatch(this)) {
			Constants.dialEnabled = false;
			MarketConfig.marketName = "EVENT";
		}

		// Created for every screen but registered only in onPostCreate, and only for
		// FolderActivity, GalleryActivity and SlideShowActivity.
		musicReceiver = new MusicStateReceiver(this);

		if ((this instanceof FolderActivity)
				|| (this instanceof GalleryActivity)
				|| (this instanceof HideByShareActivity)) {
			if (GalleryLockUtils.checkStorageAvailable(this)) {

			}
		}
	}

	/**
	 * A 20 ms pulse, used as a short tap feedback.
	 */
	public void vibrate() {
		this.vibrator.vibrate(20);
	}

	/**
	 * Each listener below is built when the instance is constructed and keeps a reference to this
	 * screen.
	 */
	CaulyInterstitialAdListener caulyListener = new CaulyInterstitialListener(
			this);

	AdInterstitialListener skPlanetListener = new SkPlanetInterstitialListener(
			this);

	IMInterstitialListener inMobiListener = new InmobiInterstitialListener(this);

	com.facebook.ads.AdListener facebookBannerListener = new FacebookBannerListener(
			this);

	InterstitialAdListener facebookInterstitialListener = new FacebookInterstitialListener(
			this);

	MoPubInterstitial.InterstitialAdListener moPubInterstitialListener = new MoPubInterstitialListener(
			this);

	AdRequestListener zalterenRequestListener = new BaseAdListener(this);

	/**
	 * Meant to follow a startActivity call; it only replaces the transition of the activity change
	 * that is pending.
	 */
	protected void slideInFromRight() {
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);

	}

	static long stampS = 0l;

	static long stampT = 0l;

	/**
	 * Calls finish first so that the reversed slide animation applies to this closing transition.
	 */
	protected void finishWithAnimation() {
		finish();
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);

	}

	// whether the screen is at least the given number of dp wide
	static boolean isScreenWidthAtLeast(BaseActivity activity, int widthDp) {
		int minWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, widthDp, activity.getResources()
						.getDisplayMetrics());
		return activity.getResources().getDisplayMetrics().widthPixels >= minWidth;
	}

	/**
	 * Used both for ad type "5" in loadAd and as the fallback when the smaatoBanner request fails.
	 */
	private void createAdView() {
		try {
			runOnUiThread(new AdViewCreator(this));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Called when another network's banner loads, so the Cauly view does not stay behind the new
	 * one; the field is nulled so later calls do nothing.
	 */
	void destroyCaulyAd() {
		if (caulyAdView != null) {
			caulyAdView.destroy();
			caulyAdView = null;
		}
	}

	/**
	 * Does nothing unless smaatoBanner is set. After a removal the index is stepped back so the
	 * child that shifts into that slot is checked too; with children [A, B1, B2], B1 is removed at
	 * i=1 and B2 is then found at i=1. The child at index 0 is always kept.
	 */
	void removeSmaatoViews() {
		try {

			if (smaatoBanner != null) {
				LinearLayout ll = (LinearLayout) findViewById(R.id.adview_layout);
				// keep the first child
				for (int i = 0; i < ll.getChildCount(); i++) {
					View view1 = ll.getChildAt(i);
					if (i != 0 && view1 instanceof BannerView) {
						ll.removeViewAt(i);
						i--;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void showAdLayout() {
		try {
			LinearLayout ll1 = (LinearLayout) findViewById(R.id.adview_layout);
			// The slideshow layout sits in a RelativeLayout, so its existing parameters are
			// changed in place to keep the rules set by loadAd, such as ALIGN_PARENT_BOTTOM.
			if (this instanceof SlideShowActivity) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll1
						.getLayoutParams();
				lp.width = LayoutParams.MATCH_PARENT;
				lp.height = LayoutParams.WRAP_CONTENT;
				ll1.setLayoutParams(lp);
			} else {
				// Other screens get fresh LinearLayout parameters; a parent of another type
				// throws, and the exception is only printed.
				ll1.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
			}

			ll1.setVisibility(View.VISIBLE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	// volume popup shown below the music button
	static void showVolumePopup(BaseActivity activity) {
		// The seek bar covers the music stream's range from 0 to its maximum and starts at the
		// current volume; a volume of 0 shows the mute icon from the start.
		AudioManager audioManager = (AudioManager) activity
				.getSystemService(Context.AUDIO_SERVICE);
		int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		int maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		View popupView = activity.getLayoutInflater().inflate(
				R.layout.dialog_volume_control, null);
		SeekBar seekBar = (SeekBar) popupView
				.findViewById(R.id.volumn_seek_bar);
		// The popup is 300 by 50 dp and focusable. It is touchable outside and given a background
		// drawable, which PopupWindow needs before an outside touch will dismiss it.
		activity.volumePopup = new PopupWindow(popupView,
				GalleryLockUtils.dpToPx(activity, 300),
				GalleryLockUtils.dpToPx(activity, 50), true);
		activity.volumePopup.setTouchable(true);
		activity.volumePopup.setFocusable(true);
		activity.volumePopup.setOutsideTouchable(true);
		activity.volumePopup.setBackgroundDrawable(new BitmapDrawable());
		ImageView volumeIcon = (ImageView) popupView
				.findViewById(R.id.ic_volume);
		if (volume == 0) {
			volumeIcon.setImageResource(R.drawable.ic_volume_mute);
		}
		volumeIcon.setOnClickListener(new VolumeMuteClickListener(activity,
				audioManager, volumeIcon, seekBar));
		((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		// The popup sits 220 dp left of the right edge and just below the music button; for
		// example, with screenWidth 1080 at density 3.0, 220 dp is 660 px, so x is 420.
		int x = activity.screenWidth - GalleryLockUtils.dpToPx(activity, 220);
		int y = activity.anchorY
				+ ((ImageButton) activity.findViewById(R.id.btn_music))
						.getHeight();
		activity.volumePopup.showAtLocation(
				(View) activity.findViewById(R.id.btn_music), Gravity.TOP
						| Gravity.LEFT, x, y);
		seekBar.setMax(maxVolume);
		seekBar.setProgress(volume);
		seekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(
				activity, volumeIcon, audioManager));
	}

	@Override
	public void onReceiveAd(AdDownloaderInterface downloader, ReceivedBannerInterface receivedBanner) {
		if(receivedBanner.getErrorCode() != ErrorCode.NO_ERROR) {
			// show nothing in case that a banner could not be loaded
			((LinearLayout) findViewById(R.id.adview_layout)).setVisibility(View.GONE);

			try {
				createAdView();

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			removeSmaatoViews();
			showAdLayout();
		}
	}

	@Override
	public void MMAdOverlayClosed(MMAd ad) {

	}

	@Override
	public void MMAdOverlayLaunched(MMAd ad) {

	}

	@Override
	public void MMAdRequestIsCaching(MMAd ad) {

	}

	/**
	 * The banner request callbacks below may arrive off the UI thread, so their view work is
	 * posted with runOnUiThread.
	 */
	@Override
	public void requestCompleted(MMAd ad) {
		runOnUiThread(new BaseActivityRefreshTask(this));


	}

	@Override
	public void requestFailed(MMAd ad, MMException exception) {
		runOnUiThread(new BaseActivityReloadTask(this));

	}

	@Override
	public void onShowLandingScreen(CaulyAdView adView) {

	}

	@Override
	public void onSingleTap(MMAd ad) {

	}

	/**
	 * Posted to the UI thread so the toast helpers can be called from background threads.
	 */
	public final void showShortToast(final int msgId) {
		runOnUiThread(new ShortToastRunnable(this, msgId));
	}

	public final void showLongToast(final int msgId) {
		runOnUiThread(new LongToastRunnable(this, msgId));
	}

	@Override
	public void onDismissBannerScreen(IMBanner banner) {

	}

	@Override
	public void onShowBannerScreen(IMBanner banner) {

	}

	@Override
	public void onLeaveApplication(IMBanner banner) {

	}

	@Override
	public void onBannerInteraction(IMBanner banner, Map<String, String> params) {

	}

	@Override
	public void onBannerRequestSucceeded(IMBanner banner) {
		runOnUiThread(new BaseActivityLoadTask(this));

	}

	/**
	 * Destroys the adSdkView and moPubView banners, then picks the next code by carrier. The first
	 * matching check wins: isKoreanCarrier gives value 15, isJapaneseCarrier value 28, isUsCarrier
	 * value 30, and any other carrier value 7.
	 */
	@Override
	public void onBannerRequestFailed(IMBanner banner, IMErrorCode errorCode) {
		try {
			destroyAdsdkView();
			destroyMoPubView();

			if (GalleryLockUtils.isKoreanCarrier(this)) {
				loadAd(appPrefs.getConfigStringValue15());
			} else if (GalleryLockUtils.isJapaneseCarrier(this)) {
				loadAd(appPrefs.getConfigStringValue28());
			} else if (GalleryLockUtils.isUsCarrier(this)) {
				loadAd(appPrefs.getConfigStringValue30());
			} else {
				loadAd(appPrefs.getConfigStringValue7());
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void adClicked() {

	}

	@Override
	public void adClosed(com.adsdk.sdk.Ad ad, boolean completed) {

	}

	@Override
	public void adLoaded() {

	}

	/**
	 * Removes the Cauly banner before showing the area, so the two banners do not stack.
	 */
	@Override
	public void adLoadSucceeded(com.adsdk.sdk.Ad ad) {
		destroyCaulyAd();
		showAdLayout();
	}

	@Override
	public void adShown(com.adsdk.sdk.Ad ad, boolean succeeded) {

	}

	protected void onResume() {
		super.onResume();




	}

	public final void resetAdPending() {
		adPending = false;
	}

	// an interstitial is about to be shown
	static void prepareInterstitial(BaseActivity activity) {
		activity.adPending = true;
	}

	/**
	 * Each view is paused in its own try, so a failure in one still lets the other pause; the
	 * views are kept so they can resume.
	 */
	public final void pauseAds() {
		try {
			if (renviZoView != null) {
				renviZoView.onStop();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (adSdkView != null) {
				adSdkView.pause();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onBannerClicked(MoPubView banner) {

	}

	@Override
	public void onBannerCollapsed(MoPubView banner) {

	}

	@Override
	public void onBannerExpanded(MoPubView banner) {

	}

	/**
	 * The fallback depends on the carrier: isKoreanCarrier gives value 41, isUsCarrier value 40,
	 * and any other value 39.
	 */
	@Override
	public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
		try {
			destroyMoPubView();
			if (GalleryLockUtils.isKoreanCarrier(this)) {
				loadAd(appPrefs.getConfigStringValue41());
			} else if (GalleryLockUtils.isUsCarrier(this)) {
				loadAd(appPrefs.getConfigStringValue40());
			} else {
				loadAd(appPrefs.getConfigStringValue39());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onBannerLoaded(MoPubView banner) {

		showAdLayout();
	}

	public final void showInterstitial(String type) {
		// Nothing happens without dialEnabled, a network connection, and a run that is not the
		// first start.
		if (Constants.dialEnabled
				&& GalleryLockUtils.isNetworkAvailable(this)) {
			if (!appPrefs.isFirstStart()) {

				// An empty type falls back to code "7"; adType is written even when the counter
				// below decides not to show anything.
				if ("".equals(type)) {
					adType = "7";
				} else {
					adType = type;
				}

				boolean runTime = false;

				int counter = 0;
				String id = null;

				// Each screen has its own counter id and period. Because
				// ChooseAlbumGalleryActivity is tested before GalleryActivity, an instance that
				// matches both uses id "2". Any other screen keeps counter 0 and never shows an
				// interstitial.
				if (this instanceof WatchDogActivity) {
					id = "1";
					counter = appPrefs.getWatchDogInterstitialPeriod();
				} else if (this instanceof ChooseAlbumGalleryActivity) {
					id = "2";
					counter = appPrefs.getChooseAlbumInterstitialPeriod();
				} else if (this instanceof GalleryActivity) {
					id = "3";
					counter = appPrefs.getGalleryInterstitialPeriod();
				}

				// The stored count rises on every call and is reset once it reaches the period;
				// with a period of 3, the first two calls reach 1 and 2 and show nothing, and the
				// third reaches 3, resets and shows. A period of 0 turns interstitials off.
				if (counter != 0) {
					appPrefs.increaseInterstitialRunCount(id);
					
					Log.e("medialock","=====>getInterstitialRunCount():" + appPrefs.getInterstitialRunCount(id));
					if (counter <= appPrefs.getInterstitialRunCount(id)) {
						appPrefs.resetInterstitialRunCount(id);
						Log.e("medialock","=====>getInterstitialRunCount():true:");

						runTime = true;
					} else {
						Log.e("medialock","=====>getInterstitialRunCount():false");
					}
				}
				if (runTime) {

					// Codes "7", "23", "24", "2" and "3" each post their own setup runnable; any
					// other code shows nothing.
					if (adType.equals("7")) {
						try {
							runOnUiThread(new AdInitRunnable(this));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else if (adType.equals("23")) {
						runOnUiThread(new MoPubInterstitialSetup(this));
					} else if (adType.equals("24")) {
						runOnUiThread(new FacebookInterstitialSetup(this));
					} else if (adType.equals("2")) {
						try {
							runOnUiThread(new CaulyInterstitialSetup(this));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else if (adType.equals("3")) {
						runOnUiThread(new SkPlanetInterstitialSetup(this));
					}
				}
			}
		}
	}

	/**
	 * Each interstitial is torn down in its own try, so one failure does not skip the rest. Only
	 * facebookInterstitial is set to null; the other fields keep their objects.
	 */
	public final void destroyInterstitials() {
		try {
			if (inMobiInterstitial != null) {
				inMobiInterstitial.stopLoading();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (facebookInterstitial != null) {
				facebookInterstitial.destroy();
				facebookInterstitial = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (moPubInterstitial != null) {
				moPubInterstitial.destroy();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (caulyInterstitial != null) {
				caulyInterstitial.cancel();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (skPlanetInterstitial != null) {
				skPlanetInterstitial.destroyAd();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Each banner is torn down in its own try. Most fields are nulled, but caulyAdView is only
	 * cleared and hidden, and destroyCaulyAd is what nulls it. The adview_layout container is
	 * emptied last.
	 */
	public final void destroyAds() {
		try {
			if (renviZoView != null) {
				renviZoView.destroy();
				renviZoView.destroyDrawingCache();
				renviZoView.invalidate();
				renviZoView.setVisibility(View.GONE);
				renviZoView = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (caulyAdView != null) {

				caulyAdView.destroyDrawingCache();
				caulyAdView.invalidate();
				caulyAdView.setVisibility(View.GONE);
				caulyAdView.removeAllViews();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (skPlanetAdView != null) {

				skPlanetAdView.destroyAd();
				skPlanetAdView.destroyDrawingCache();
				skPlanetAdView.setVisibility(View.GONE);
				skPlanetAdView.removeAllViews();

				skPlanetAdView = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (inMobiBanner != null) {

				inMobiBanner.destroyDrawingCache();
				inMobiBanner.invalidate();
				inMobiBanner.setVisibility(View.GONE);
				inMobiBanner.removeAllViews();

				inMobiBanner = null;

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (zalterenView != null) {
				zalterenView.destroyDrawingCache();
				zalterenView.setVisibility(View.GONE);
				zalterenView.removeAllViews();

				zalterenView.removeRequestListener(zalterenRequestListener);
				zalterenView = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (adSdkView != null) {
				adSdkView.destroyDrawingCache();
				adSdkView.invalidate();
				adSdkView.setVisibility(View.GONE);
				adSdkView.pause();
				adSdkView = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		destroyMoPubView();
		try {
			LinearLayout ll = (LinearLayout) findViewById(R.id.adview_layout);
			if (ll != null) {
				ll.removeAllViews();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Unlike destroyAds, this also detaches the view from adview_layout, because the container
	 * itself is not emptied here.
	 */
	public final void destroyAdsdkView() {
		try {
			if (adSdkView != null) {
				adSdkView.destroyDrawingCache();
				adSdkView.invalidate();
				adSdkView.setVisibility(View.GONE);
				adSdkView.pause();
				LinearLayout ll = (LinearLayout) findViewById(R.id.adview_layout);
				if (ll != null) {
					ll.removeView(adSdkView);
				}
				adSdkView = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void destroyMoPubView() {
		try {
			if (moPubView != null) {
				moPubView.destroy();
				LinearLayout ll = (LinearLayout) findViewById(R.id.adview_layout);
				if (ll != null) {
					ll.removeView(moPubView);
				}
				moPubView = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Nothing happens while ads are disabled in settings. An empty code means a random type chosen
	 * by appPrefs, but only with dialEnabled and a network connection. An explicit code, such as
	 * one from a failure fallback, is used as given with no network check.
	 */
	public final void loadAd(final String adType) {
		if (appPrefs.isAdEnabled()) {
			if ("".equals(adType)) {
				if (Constants.dialEnabled && GalleryLockUtils.isNetworkAvailable(this)) {
					this.adType = appPrefs.getRandomAdType(this);
				} else {
					return;
				}

			} else {
				this.adType = adType;
			}

			try {
				// On the slideshow screen the ad area is pinned to the bottom of its
				// RelativeLayout before any network fills it.
				if (this instanceof SlideShowActivity) {
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					((LinearLayout) findViewById(R.id.adview_layout))
							.setLayoutParams(lp);
				}

				// Codes "1", "18", "4" and "6" match branches that do nothing, and unknown codes
				// fall through, so in both cases no banner is requested.
				if (this.adType.equals("2")) {
					try {
						runOnUiThread(new CaulyBannerSetup(this));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else if (this.adType.equals("1")) {

				} else if (this.adType.equals("3")) {
					runOnUiThread(new SkPlanetBannerSetup(this));
				} else if (this.adType.equals("18")) {
				} else if (this.adType.equals("4")) {
				} else if (this.adType.equals("5")) {
					createAdView();
				} else if (this.adType.equals("6")) {
				} else if (this.adType.equals("7")) {
					try {

						runOnUiThread(new BannerAdLoader(this));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else if (this.adType.equals("9")) {

					try {

						runOnUiThread(new AdViewSetupRunnable(this));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else if (this.adType.equals("19")) {

					try {
						runOnUiThread(new AdViewSetupRunnable2(this));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else if (this.adType.equals("21")) {
					runOnUiThread(new AdViewInitRunnable(this));
				} else if (this.adType.equals("15")) {

					try {

						runOnUiThread(new BannerAdRunnable(this));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else if (this.adType.equals("22")) {
					runOnUiThread(new AdBannerSetupRunnable(this));

				} else if (this.adType.equals("23")) {
					runOnUiThread(new MoPubBannerSetup(this));

				} else if (this.adType.equals("24")) {
					runOnUiThread(new FacebookBannerSetup(this));
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Pauses and destroys every banner before requesting the next one: isKoreanCarrier gives value
	 * 26, and any other carrier value 25.
	 */
	@Override
	public void noAdFound() {
		try {
			if (adSdkView != null) {
				adSdkView.pause();
			}
			destroyAds();

			if (GalleryLockUtils.isKoreanCarrier(this)) {
				loadAd(appPrefs.getConfigStringValue26());
			} else {
				loadAd(appPrefs.getConfigStringValue25());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Needs a content view that contains all four buttons; onPostCreate calls it only for
	 * FolderActivity, GalleryActivity and SlideShowActivity.
	 */
	protected final void initMusicBar() {
		musicBar = (LinearLayout) findViewById(R.id.music_bar);
		musicButton = (ImageButton) findViewById(R.id.btn_music);
		playBwdButton = (ImageButton) findViewById(R.id.btn_play_bwd);
		playButton = (ImageButton) findViewById(R.id.btn_play);
		playFwdButton = (ImageButton) findViewById(R.id.btn_play_fwd);

		musicButton.setOnClickListener(new ActionClickListener(this));
		musicButton.setOnTouchListener(new TouchPositionListener(this));
		playButton.setOnClickListener(new MusicPlayPauseClickListener(this));
		playBwdButton.setOnClickListener(new MusicNextClickListener(this));
		playFwdButton.setOnClickListener(new MusicPrevClickListener(this));

	}

	/**
	 * Every stop schedules the ad-type check and config update and starts the promotion thread. It
	 * then pauses banners but destroys interstitials outright.
	 */
	@Override
	protected void onStop() {
		super.onStop();

		GalleryLockUtils.exitToHome(this);

		GalleryLockUtils.scheduleAdTypeCheck(this);
		GalleryLockUtils.scheduleConfigUpdate(this);

		GalleryLockUtils.startPromoThread(this);

		pauseAds();
		destroyInterstitials();

	}

	final protected void applyBackground() {
		Drawable background = null;

		// Wallpaper choices 1 and 2 load bitmap variant 2 in landscape and variant 1 in portrait,
		// with alpha taken from settings. If loading throws, background stays null, and setting
		// null removes any background.
		if (appPrefs.getChosenWallpaper() == 1 || appPrefs.getChosenWallpaper() == 2) {
			try {



				if (GalleryLockUtils.isLandscape(this)) {

					background = new BitmapDrawable(GalleryLockUtils
							.loadWallpaperBitmap(this, 2));
					background
							.setAlpha(appPrefs.getWallpaperAlpha());
				} else {
					background = new BitmapDrawable(GalleryLockUtils
							.loadWallpaperBitmap(this, 1));
					background
							.setAlpha(appPrefs.getWallpaperAlpha());
				}

			} catch (Exception ex) {

			}
		}

		LinearLayout layoutToAlter = null;

		// PasswordActivity and PatternPasswordActivity are the only screens with a target layout
		// chosen here.
		if (this instanceof PasswordActivity) {
			layoutToAlter = (LinearLayout) findViewById(R.id.password_layout);

		} else if (this instanceof PatternPasswordActivity) {
			layoutToAlter = (LinearLayout) findViewById(R.id.topLayout);

		}

		layoutToAlter.setBackgroundDrawable(background);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 starts the sync thread and sends the lock service action with false.
		if (requestCode == 1) {
			GalleryLockUtils.startSyncThread(this);
			GalleryLockUtils.sendLockServiceAction(this, false);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if ((this instanceof FolderActivity)
				|| (this instanceof GalleryActivity)) {
			// The event icon appears only on folder and gallery screens, with dialEnabled, config
			// flag 2 and at least one recorded run, and never on a matching device.
			if (Constants.dialEnabled && appPrefs.getConfigBooleanValue2()
					&& appPrefs.getRun() > 0) {
				if (!appPrefs.isDeviceMatch(this)) {
					this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
					final ImageButton button = (ImageButton) findViewById(R.id.icon_event);

					button.setVisibility(View.VISIBLE);
					button.setOnClickListener(new NetworkCheckClickListener(this));
					final Animation animationS = AnimationUtils
							.loadAnimation(this, R.anim.shake);
					// The shake starts 700 ms later and only until the user has clicked the event
					// icon once.
					if (!appPrefs.isEventIconClicked()) {
						handler.postDelayed(new ButtonAnimationRunnable(this, button, animationS), 700);
					}

				}
			}
		}
		// Show promotion view if necessary
		if ((this instanceof FolderActivity) && Constants.dialEnabled
				&& GalleryLockUtils.isNetworkAvailable(this)) {
			if (!appPrefs.isEventNeverShown() && appPrefs.getConfigBooleanValue2()
					&& appPrefs.getRun() > 0) {
				if (appPrefs.getConfigPromotion() != null
						&& !appPrefs.isDeviceMatch(this)) {
					// The promotion check runs on a new background thread; ConditionalUiRunnable
					// is responsible for any UI work.
					new Thread(new ConditionalUiRunnable(this)).start();
				}
			}
		}
		// The back and cloud buttons are optional in a layout, so each is wired only when it
		// exists.
		View view = findViewById(R.id.icon_back);
		if (view != null) {
			view.setOnClickListener(new ToolbarClickListener(this));
		}
		ImageButton cloudButton = (ImageButton) findViewById(R.id.cloud_icon);
		if (cloudButton != null) {
			cloudButton.setOnClickListener(new CloudButtonClickListener(this));
		}
		if (!activeActivities.contains(this)) {
			activeActivities.add(this);
		}
		// This registration is paired with unregisterReceiver in onDestroy for the same three
		// screen types.
		if (this instanceof FolderActivity
				|| this instanceof GalleryActivity
				|| this instanceof SlideShowActivity) {
			initMusicBar();
			IntentFilter intentFilter = new IntentFilter(
					"com.meltevel.applock.musicbar");
			registerReceiver(musicReceiver, intentFilter);
		}

	}

	public final void showBuyPrompt() {

		DialogFactory
				.showBuyAppDialog(
						this,
						R.string.dialog_buy_app_msg6,
						new ActivityUpdateCallback(this));

	}

	public final void showDriveFeature() {
		// Shown only after more than one run and until the user picks never show again.
		if (appPrefs.getRun() > 1 && !appPrefs.isNewFeatureDriveNeverShown())
			DialogFactory.createDriveFeatureDialog(this).show();
	}

	/**
	 * The lock layout is hidden so that only the dialog is visible.
	 */
	public final void showFakeDialog() {
		if (this instanceof PasswordActivity) {
			findViewById(R.id.password_layout).setVisibility(View.GONE);
		} else if (this instanceof PatternPasswordActivity) {
			findViewById(R.id.topLayout).setVisibility(View.GONE);
		}
		Bundle extras = getIntent().getExtras();
		String packageName = "";
		if (extras != null) {
			// Without extras, "#1" is replaced by the empty string.
			packageName = extras.getString("package_name");
		}
		String msgOne = getResources().getString(R.string.dialog_fake_message)
				.replaceAll("#1", packageName);
		String msgTwo = "";
		// The hint is added on the first three displays: counts 0, 1 and 2 add it and increment
		// the count, and from 3 on "#2" is simply removed.
		if (appPrefs.getFakePopupCnt() < 3) {
			msgTwo = msgOne.replaceAll("#2", "\n\n"
					+ getResources().getString(R.string.msg_fake_popup_hint));
			appPrefs.increaseFakePopupCnt();
		} else {
			msgTwo = msgOne.replaceAll("#2", "");
		}

		AlertDialog dialog = new AlertDialog.Builder(this).setIcon(
				android.R.drawable.ic_dialog_alert).setTitle(
				getResources().getString(R.string.dialog_fake_title)
						.toString()).setMessage(msgTwo).setOnCancelListener(
				new ExitCancelListener(this)).setNegativeButton(
				R.string.btn_force_close, new ExitConfirmClickListener(this))
				.create();
		// getButton returns null until the dialog has been shown, so the long-press listener can
		// only be attached after show.
		dialog.show();
		// long press on the force close button
		dialog.getButton(Dialog.BUTTON_NEGATIVE).setOnLongClickListener(
				new PasswordLongClickListener(this, dialog));
	}

	protected void onStart() {
		super.onStart();
		// Folder and slideshow screens show the music bar according to settings. GalleryActivity
		// always hides it below, because it is not covered by this first check.
		if (this instanceof FolderActivity
				|| this instanceof SlideShowActivity) {
			if (!appPrefs.isMp3ShowBarEnabled()) {
				((LinearLayout) findViewById(R.id.music_bar))
						.setVisibility(View.GONE);
			} else {
				((LinearLayout) findViewById(R.id.music_bar))
						.setVisibility(View.VISIBLE);
			}
		}
		if (this instanceof FolderActivity
				|| this instanceof GalleryActivity
				|| this instanceof SlideShowActivity) {
			// start service
			Intent musicService = new Intent(this, MusicService.class);
			// Action 5 is sent to MusicService on every start of the three music-enabled screen
			// types.
			musicService.putExtra("action", 5);
			startService(musicService);
		}
		if (this instanceof GalleryActivity) {
			((LinearLayout) findViewById(R.id.music_bar))
					.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Destroying FolderActivity while active is false closes every tracked activity. Any
			// other destroy only removes itself from the list. active is cleared after every
			// destroy.
			if ((this instanceof FolderActivity)
					&& !FolderActivity.active) {

				// The catch around this block also keeps an unregister failure from crashing the
				// destroy.
				GalleryLockUtils.finishAllActivities(this);
			} else {
				activeActivities.remove(this);
			}
			FolderActivity.active = false;
			destroyAds();
			if ((this instanceof FolderActivity)
					|| (this instanceof GalleryActivity)
					|| (this instanceof SlideShowActivity)) {
				unregisterReceiver(musicReceiver);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Asks the runtime for a garbage collection after each screen is destroyed.
		Runtime.getRuntime().gc();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Whenever this window loses focus, it broadcasts ACTION_CLOSE_SYSTEM_DIALOGS, which
		// closes system dialogs such as the notification shade.
		if (!hasFocus) {
			Intent closeDialog = new Intent(
					Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			sendBroadcast(closeDialog);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs finishWithAnimation; false is returned for every key, and the base onKeyDown
		// is not called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithAnimation();
		}
		return false;
	}

	protected void onUserLeaveHint() {

		super.onUserLeaveHint();
	}

	@Override
	public void onAdClick(RenviZoAdView adView) {

	}

	@Override
	public void onCloseLandingScreen(CaulyAdView adView) {

	}

	@Override
	public void onFailedToReceiveAd(CaulyAdView adView, int errorCode,
			String errorMsg) {
		// The Cauly view is destroyed but the field is not nulled, so a later destroyCaulyAd calls
		// destroy again. The fallback uses config value 9.
		try {
			if (caulyAdView != null) {
				caulyAdView.destroy();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		loadAd(appPrefs.getConfigStringValue9());
	}

	@Override
	public void onReceiveAd(CaulyAdView adView, boolean isBannerAd) {
		// A non-banner response is handled like a failure and falls back to config value 9.
		if (!isBannerAd) {
			try {
				loadAd(appPrefs.getConfigStringValue9());

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			showAdLayout();
		}
	}

	@Override
	public void onAdClicked() {


	}

	@Override
	public void onAdFailed(AdRequest.ErrorCode errorCode) {

		// The skPlanet view is hidden and destroyed but the field is kept; the fallback uses
		// config value 10.
		try {
			if (skPlanetAdView != null) {
				skPlanetAdView.setVisibility(View.GONE);
				skPlanetAdView.invalidate();
				skPlanetAdView.destroyAd();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		loadAd(appPrefs.getConfigStringValue10());
	}

	@Override
	public void onAdPresentScreen() {

	}

	@Override
	public void onAdDismissScreen() {

	}

	@Override
	public void onAdLeaveApplication() {

	}

	@Override
	public void onAdLoaded() {
		destroyCaulyAd();

		try {
			LinearLayout ll1 = (LinearLayout) findViewById(R.id.adview_layout);
			// Works like showAdLayout, except that on the slideshow screen the height is fixed at
			// 60 dp, for example 120 px at density 2.0.
			if (this instanceof SlideShowActivity) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll1
						.getLayoutParams();
				lp.width = LayoutParams.MATCH_PARENT;
				lp.height = GalleryLockUtils.dpToPx(this, 60);
				ll1.setLayoutParams(lp);
			} else {
				ll1.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
			}
			ll1.setVisibility(View.VISIBLE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onAdExpandClosed() {

	}

	@Override
	public void onAdExpanded() {

	}

	@Override
	public void onAdResizeClosed() {

	}

	@Override
	public void onAdResized() {

	}

	@Override
	public void onAdWillLoad() {

	}

	@Override
	public void adRequestCompleted(RenviZoAdView adView) {
		try {

			runOnUiThread(new AdRefreshRunnable(this));

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void adRequestFailed(RenviZoAdView adView) {
		// A failed request and a request with no ad both fall back to config value 6.
		try {

			loadAd(appPrefs.getConfigStringValue6());

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void adRequestCompletedNoAd(RenviZoAdView adView) {
		try {

			loadAd(appPrefs.getConfigStringValue6());

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


}
