/*
 * Hosts the libGDX game view with an anchored banner below it, and connects the game, through
 * MainScreen and AndroidPlatformBridge, to ads, consent, billing, Play Games leaderboards,
 * Firebase analytics and notifications. onCreate builds the layout and then runs initializeAds,
 * which requests consent info. The consent callbacks either mark ads removed or call
 * MobileAds.initialize, whose callback preloads the rewarded, banner and two interstitial ads.
 * Volatile flags (adsRemoved, bannerLoaded, bannerEnabled, signedIn) and the nullable ad slots
 * decide which loads and shows go ahead, and many public entry points post their work with
 * runOnUiThread. The ads-removal purchase runs through launchPurchaseFlow, onPurchasesUpdated and
 * handlePurchases, which verifies and acknowledges the purchase and then recreates the activity.
 */
package dual.player.multiplayer.online.game.box;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.util2.DebugFlags;

import app.main.MainScreen;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import platform.android.AndroidPlatformBridge;
import platform.android.NotificationHelper;
import platform.android.SignatureVerifier;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;

import com.badlogic.gdx.Gdx;

/**
 * Each billing client built here registers this activity as its listener, so results of every
 * launched billing flow arrive in onPurchasesUpdated.
 */
public class AndroidLauncher2 extends AndroidApplication implements PurchasesUpdatedListener {

	/**
	 * Built in onCreate without startConnection. The connect methods replace it whenever it is
	 * null or not ready, and then start the connection on the new client.
	 */
	private BillingClient billingClient;

	/**
	 * Set true only by the banner listener's onAdLoaded and reset by its failure callback; while
	 * true, loadBannerAd returns early.
	 */
	private volatile boolean bannerLoaded;

	/**
	 * Null means the slot is empty. The loader skips while it is non-null, and the callback
	 * classes clear it after the ad is dismissed or fails to show. It is package-private so those
	 * classes can write it.
	 */
	volatile InterstitialAd onlineInterstitialAd;

	volatile InterstitialAd offlineInterstitialAd;

	volatile RewardedAd rewardedAd;

	private ConsentInformation consentInformation;

	private ConsentForm consentForm;

	/**
	 * Written by onSignInChecked at startup and by signInThenSubmitScore; publishScore and
	 * submitScoreIfSignedIn branch on it.
	 */
	private volatile boolean signedIn;

	/**
	 * Set by an applied purchase, by consent failures and by a non-OBTAINED status after the form,
	 * and overwritten either way by configureAds. While true, banner and interstitial loads and
	 * shows return early.
	 */
	private volatile boolean adsRemoved;

	/**
	 * Set by setBannerVisible; showBannerIfReady shows the banner only while this is true and ads
	 * are not removed.
	 */
	private volatile boolean bannerEnabled;

	private AdView bannerView;

	private FirebaseAnalytics analytics;

	/**
	 * Created in addGameView; purchase, leaderboard and reward outcomes are reported to the game
	 * through it.
	 */
	private MainScreen gameBridge;

	/**
	 * When true, each ad loader adds an npa=1 extras bundle for the AdMob adapter. It is computed
	 * only in onConsentStatusUpdated, so requests built before that use false.
	 */
	private boolean nonPersonalizedAds;

	private boolean adsConsent;

	private boolean extendedConsent;

	/**
	 * The default shared-preferences file name, set in onCreate before any consent check reads the
	 * IABTCF keys from it.
	 */
	private String prefsName;

	private void createBillingClient() {
		billingClient = BillingClient.newBuilder(this)
				.enablePendingPurchases(
						PendingPurchasesParams.newBuilder()
								.enableOneTimeProducts()
								.build())
				.setListener(this)
				.build();
	}

	private void addGameView(RelativeLayout rootLayout) {
		// Immersive mode hides the system bars, and an 8-bit stencil buffer is requested for the
		// game surface.
		AndroidApplicationConfiguration viewConfig = new AndroidApplicationConfiguration();
		viewConfig.useImmersiveMode = true;
		viewConfig.stencil = 8;

		gameBridge = new MainScreen(new AndroidPlatformBridge(this));
		// initializeForView returns the libGDX surface instead of making it the content view, so
		// the surface can share the RelativeLayout with the banner.
		View gameView = initializeForView(gameBridge, viewConfig);

		RelativeLayout.LayoutParams gameParams =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

		gameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		gameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		gameView.setLayoutParams(gameParams);
		rootLayout.addView(gameView);
	}

	@SuppressLint("ResourceType")
	private void addBannerAd(RelativeLayout rootLayout) {

		// The banner is only created here. It loads after consent leads to MobileAds
		// initialization, and its size is derived from the current screen width.
		bannerView = new AdView(this);
		bannerView.setAdSize(createBannerAdSize());
		bannerView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

		RelativeLayout.LayoutParams adParams =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		bannerView.setLayoutParams(adParams);
		rootLayout.addView(bannerView);
	}

	// True when the app is in the foreground or the keyguard is up
	@SuppressLint("ObsoleteSdkInt")
	private boolean isInForegroundOrLocked(Context context) {
		// getMyMemoryState fills in the importance of this process without a service lookup.
		ActivityManager.RunningAppProcessInfo appProcessInfo =
				new ActivityManager.RunningAppProcessInfo();

		ActivityManager.getMyMemoryState(appProcessInfo);

		int importance = appProcessInfo.importance;

		// The keyguard is checked only when the process is neither foreground nor visible. A
		// backgrounded app on a locked screen therefore still returns true, and notifyIfBackground
		// then posts nothing.
		if (importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
				&& importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {

			KeyguardManager keyguardManager =
					(KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

			return keyguardManager.inKeyguardRestrictedInputMode();
		}

		return true;
	}

	private void showNotification(String title, String message) {
		NotificationHelper.showNotification(this, title, message);
	}

	private void showConsentFormIfAvailable() {
		// consentInformation is null after onDestroy, so a late callback does nothing here.
		if (consentInformation != null) {
			int status = consentInformation.getConsentStatus();
			// Saved consent is evaluated through onConsentStatusUpdated with no error, without
			// showing a form first.
			if (status == ConsentInformation.ConsentStatus.OBTAINED) {
				onConsentStatusUpdated(null);
			} else if (status == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
				initializeMobileAds();
			} else if (consentInformation.isConsentFormAvailable()) {
				loadConsentForm();
			}
		}
	}

	private void showBannerAd() {
		// Touches the view, so callers reach it through runOnUiThread.
		bannerView.setVisibility(View.VISIBLE);

		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("BANNER", "Show Banner Ads");
		}
	}

	private void hideBannerView() {
		bannerView.setVisibility(View.GONE);

		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("BANNER", "Hide Banner Ads");
		}
	}

	private void configureAdsAndConsent() {

		// Every later ad request is tagged child-directed and capped at G rating; this is set
		// before consent info is requested and before MobileAds.initialize.
		RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE).setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G).build();
		MobileAds.setRequestConfiguration(requestConfiguration);

		ConsentRequestParameters consentRequestParameters = new ConsentRequestParameters.Builder()
				.build();

		consentInformation = UserMessagingPlatform.getConsentInformation(this);

		// On success OBTAINED is applied at once, NOT_REQUIRED starts the ads, and any other status
		// loads the form when one is available. On failure adsRemoved is set, which blocks banner
		// and interstitial loads.
		consentInformation.requestConsentInfoUpdate(
				this,
				consentRequestParameters,
				this::showConsentFormIfAvailable,
				this::onConsentInfoUpdateFailed
		);
	}

	private void signInThenSubmitScore(String leaderboardId, int score) {

		PlayGames.getGamesSignInClient(this).signIn().addOnCompleteListener(
				task -> {

					// signedIn needs both a successful task and an authenticated result. A
					// completed but unauthenticated sign-in reports UNAUTHENTICATED; a failed task
					// reports its exception message, or UNKNOWN when there is none.
					signedIn =
							task.isSuccessful()
									&& task.getResult().isAuthenticated();

					if (signedIn) {

						// submitScoreIfSignedIn sees signedIn, now true, and posts the submit. The
						// leaderboard opens right after, without waiting for the submit.
						submitScoreIfSignedIn(
								leaderboardId,
								score);

						openLeaderboard(
								leaderboardId);
					} else {

						String message;

						if (task.isSuccessful()
								&& !task.getResult()
								.isAuthenticated()) {

							message = "UNAUTHENTICATED";
						} else {

							message =
									task.getException()
											!= null
											? task.getException()
											.getMessage()
											: "UNKNOWN";
						}

						gameBridge.showLeaderboardError(
								message);
					}
				}
		);
	}

	private void openLeaderboard(String leaderboardId) {

		runOnUiThread(
				() -> launchLeaderboard(leaderboardId));
	}

	private void launchLeaderboard(String leaderboardId) {

		// Only success is handled: if the intent cannot be obtained, no leaderboard opens and the
		// game is not told.
		PlayGames.getLeaderboardsClient(this).getLeaderboardIntent(leaderboardId).addOnSuccessListener(

				leaderboardIntent ->

						startLeaderboardActivity(
								leaderboardIntent
						)
		);
	}

	private void startLeaderboardActivity(Intent intent) {

		startActivityForResult(intent, 9004);
	}

	private void checkSignIn() {

		PlayGames.getGamesSignInClient(this).isAuthenticated().addOnCompleteListener(
				this::onSignInChecked
		);
	}

	/**
	 * A form that fails to load marks ads removed, which stops later banner and interstitial
	 * loads; the rewarded path does not read this flag.
	 */
	private void onConsentFormFailed(FormError error) {
		adsRemoved = true;
	}

	/**
	 * Verifies the purchase JSON against its signature with the embedded key. An IOException
	 * counts as invalid, so handlePurchases shows the purchase error.
	 */
	private boolean verifyPurchaseSignature(String data, String signature) {
		try {
			String base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";
			return SignatureVerifier.verifyPurchase(base64PublicKey, data, signature);
		} catch (IOException e) {
			if (DebugFlags.isEnabled()) {
				Gdx.app.error("BILLING", "Secure Error " + e.getMessage());
			}
			return false;
		}
	}

	private void onRestoredPurchasesQueried(BillingResult billingResult, List<Purchase> purchases) {
		handlePurchases(purchases);
	}

	private void onInAppPurchasesQueried(BillingResult billingResult, List<Purchase> purchases) {
		handlePurchases(purchases);
	}

	/**
	 * Restores in two steps: the purchase history is checked first, and current purchases are
	 * queried and passed to handlePurchases only after that check passes.
	 */
	private void queryInAppPurchases() {
		QueryPurchaseHistoryParams inAppQueryParams = QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
		billingClient.queryPurchaseHistoryAsync(inAppQueryParams, this::onInAppStatusChecked);
	}

	private void onInAppStatusChecked(BillingResult result, List purchases) {
		// An empty or null history, or any response code other than OK or ITEM_ALREADY_OWNED, ends
		// the restore with no message.
		if (purchases == null || purchases.isEmpty() || (result.getResponseCode() != BillingClient.BillingResponseCode.OK && result.getResponseCode() != BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)) {
			return;
		}
		QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
				.setProductType(BillingClient.ProductType.INAPP).build();
		billingClient.queryPurchasesAsync(params, this::onInAppPurchasesQueried);
	}

	/**
	 * Needs a ready client. It queries details for the single product ads_removed_new, and on
	 * success launchBillingFlow opens the purchase UI, whose result arrives in onPurchasesUpdated.
	 */
	private void launchPurchaseFlow() {
		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("BILLING", "Purchase Ready");
		}
		List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
		productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId("ads_removed_new").setProductType(BillingClient.ProductType.INAPP).build());
		QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
		billingClient.queryProductDetailsAsync(params, this::onProductDetailsLoaded);
	}

	private void onProductDetailsLoaded(BillingResult billingResult, List<ProductDetails> productDetailsList) {
		if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
			if (DebugFlags.isEnabled()) {
				Gdx.app.error("BILLING", "Error " + billingResult.getDebugMessage());
			}
			return;
		}
		// An OK result with no details means the requested id was not returned; only the debug log
		// reports it.
		if (productDetailsList.isEmpty()) {
			if (DebugFlags.isEnabled()) {
				Gdx.app.error("BILLING", "Purchase Item not found");
			}
			return;
		}
		List<BillingFlowParams.ProductDetailsParams> deets = new ArrayList<>();
		// Only the first entry is used, matching the single product requested.
		deets.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetailsList.get(0)).build());
		BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(deets).build();
		billingClient.launchBillingFlow(this, params);
	}

	/**
	 * Both calls start asynchronous requests, and neither waits for the other.
	 */
	private void initializeAds() {
		configureAdsAndConsent();
		checkSignIn();
	}

	private void onSignInChecked(Task<AuthenticationResult> task) {
		signedIn = task.isSuccessful() && task.getResult().isAuthenticated();
	}

	private AdSize createBannerAdSize() {

		Display display =
				getWindowManager().getDefaultDisplay();

		DisplayMetrics outMetrics =
				new DisplayMetrics();

		display.getMetrics(outMetrics);

		float widthPixels =
				outMetrics.widthPixels;

		float density =
				outMetrics.density;

		// Anchored adaptive banners take a width in dp, computed as pixel width divided by density
		// and truncated. For example, 1080 px at density 2.75 gives 392.7, so 392.
		int adWidth =
				(int) (widthPixels / density);

		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
				this,
				adWidth
		);
	}

	private void onConsentInfoUpdateFailed(FormError error) {
		adsRemoved = true;
	}

	/**
	 * Runs after the consent form closes, or at once when consent is already OBTAINED. With
	 * OBTAINED, both consent levels are read from the TCF strings. Any ad consent starts MobileAds.
	 * No consent resets consent information and disables ads in the game, unless ads are already
	 * removed. Any other status sets adsRemoved. The form is then reloaded either way, but
	 * onConsentFormLoaded shows it only while the status is REQUIRED.
	 */
	private void onConsentStatusUpdated(FormError error) {

		int status = consentInformation.getConsentStatus();

		if (status == ConsentInformation.ConsentStatus.OBTAINED) {

			adsConsent = hasStandardConsent();
			extendedConsent = hasExtendedConsent();
			// Only the standard purposes were granted: request non-personalized ads
			nonPersonalizedAds = adsConsent && !extendedConsent;

			// Extended consent implies standard consent: its purpose list contains the standard
			// one, and the second check is identical. This condition therefore equals adsConsent.
			if (adsConsent || extendedConsent) {

				if (DebugFlags.isEnabled()) {
					Gdx.app.debug("CONSENT", "User consents to view ads");
				}

				if (DebugFlags.isEnabled()) {
					Gdx.app.debug("CONSENT", "Starts loading ads 2");
				}
				initializeMobileAds();


			} else {

				if (DebugFlags.isEnabled()) {
					Gdx.app.debug("CONSENT", "User does not consent to view ads");
				}

				if (!adsRemoved) {
					// reset clears the stored consent state, so the status no longer reads
					// OBTAINED.
					consentInformation.reset();
					gameBridge.disableAds();
				}
			}

		} else {

			adsRemoved = true;
		}

		loadConsentForm();
	}

	private void onConsentFormLoaded(ConsentForm consentForm) {

		// The latest loaded form is kept even when it is not shown; onDestroy clears it.
		this.consentForm = consentForm;

		// onConsentStatusUpdated reloads the form after every dismissal, so this check ends the
		// show-dismiss-reload cycle once the status leaves REQUIRED.
		if (consentInformation.getConsentStatus()
				== ConsentInformation.ConsentStatus.REQUIRED) {

			this.consentForm.show(
					this,
					this::onConsentStatusUpdated
			);
		}
	}

	/**
	 * Reads the TCF strings that the consent SDK stores in the default preferences. Purpose 1
	 * needs consent plus the vendor 755 consent bit. Purposes 2, 7, 9 and 10 each need consent or
	 * legitimate interest, each paired with the matching vendor bit. Example: PurposeConsents
	 * "1000000000", PurposeLegitimateInterests "0100001011", and both vendor bits set. Purpose 1
	 * passes by consent, and 2, 7, 9 and 10 pass by legitimate interest, so the method returns
	 * true.
	 */
	private boolean hasStandardConsent() {

		SharedPreferences sharedPreferences =
				getSharedPreferences(prefsName,
						MODE_PRIVATE);

		String purposeConsentValue =
				sharedPreferences.getString(
						"IABTCF_PurposeConsents", "");

		String vendorConsentValue =
				sharedPreferences.getString(
						"IABTCF_VendorConsents", "");

		String vendorLegitInterestValue =
				sharedPreferences.getString(
						"IABTCF_VendorLegitimateInterests", "");

		String purposeLegitInterestValue =
				sharedPreferences.getString(
						"IABTCF_PurposeLegitimateInterests", "");

		final int googleId = 755;

		boolean hasGoogleVendorConsent =
				hasConsentBit(
						vendorConsentValue, googleId);

		boolean hasGoogleVendorLegitInterest =
				hasConsentBit(
						vendorLegitInterestValue, googleId);

		List<Integer> purposeConsent =
				new ArrayList<>();

		purposeConsent.add(1);

		List<Integer> purposeOneTreatment =
				new ArrayList<>();

		purposeOneTreatment.add(2);
		purposeOneTreatment.add(7);
		purposeOneTreatment.add(9);
		purposeOneTreatment.add(10);

		boolean standardAccess =
				hasConsentForPurposes(
						purposeConsent,
						purposeConsentValue,
						hasGoogleVendorConsent
				)
						&& hasConsentOrInterestForPurposes(
						purposeOneTreatment,
						purposeConsentValue,
						purposeLegitInterestValue,
						hasGoogleVendorConsent,
						hasGoogleVendorLegitInterest
				);

		return standardAccess;
	}

	/**
	 * Same as hasStandardConsent, except purposes 3 and 4 also need explicit consent, and
	 * legitimate interest never satisfies 1, 3 or 4. With the example strings given there, purpose
	 * 3 reads '0', so this returns false and nonPersonalizedAds becomes true.
	 */
	private boolean hasExtendedConsent() {

		SharedPreferences sharedPreferences =
				getSharedPreferences(prefsName,
						MODE_PRIVATE);

		String purposeConsentValue =
				sharedPreferences.getString(
						"IABTCF_PurposeConsents", "");

		String vendorConsentValue =
				sharedPreferences.getString(
						"IABTCF_VendorConsents", "");

		String vendorLegitInterestValue =
				sharedPreferences.getString(
						"IABTCF_VendorLegitimateInterests", "");

		String purposeLegitInterestValue =
				sharedPreferences.getString(
						"IABTCF_PurposeLegitimateInterests", "");

		final int googleId = 755;

		boolean hasGoogleVendorConsent =
				hasConsentBit(
						vendorConsentValue, googleId);

		boolean hasGoogleVendorLegitInterest =
				hasConsentBit(
						vendorLegitInterestValue, googleId);

		List<Integer> purposeConsent =
				new ArrayList<>();

		purposeConsent.add(1);
		purposeConsent.add(3);
		purposeConsent.add(4);

		List<Integer> purposeOneTreatment =
				new ArrayList<>();

		purposeOneTreatment.add(2);
		purposeOneTreatment.add(7);
		purposeOneTreatment.add(9);
		purposeOneTreatment.add(10);

		boolean extendedAccess =
				hasConsentForPurposes(
						purposeConsent,
						purposeConsentValue,
						hasGoogleVendorConsent
				)
						&& hasConsentOrInterestForPurposes(
						purposeOneTreatment,
						purposeConsentValue,
						purposeLegitInterestValue,
						hasGoogleVendorConsent,
						hasGoogleVendorLegitInterest
				);

		return extendedAccess;
	}

	// Reads the 1-based position of a TCF bit string
	private boolean hasConsentBit(
			String bitString,
			int bitIndex) {

		if (bitString == null) {
			return false;
		}

		// Example: "1011" with index 3 reads charAt(2) = '1', so true. Index 5 is beyond length 4,
		// so false. A short or absent string therefore denies. Callers pass only purpose numbers
		// and 755, all at least 1.
		return bitString.length() >= bitIndex
				&& bitString.charAt(bitIndex - 1)
				== '1';
	}

	private boolean hasConsentForPurposes(
			List<Integer> purposes,
			String purposeConsentValue,
			boolean hasGoogleVendorConsent) {

		// The first purpose without its consent bit ends the check with false. The vendor consent
		// flag is returned only after every listed purpose passes.
		for (int purpose : purposes) {

			if (!hasConsentBit(
					purposeConsentValue, purpose)) {

				if (DebugFlags.isEnabled()) {
					Gdx.app.debug("CONSENT", "hasConsentFor: denied for purpose #" + purpose);
				}

				return false;
			}
		}

		return hasGoogleVendorConsent;
	}

	private boolean hasConsentOrInterestForPurposes(
			List<Integer> purposes,
			String purposeConsentValue,
			String purposeLegitInterestValue,
			boolean hasGoogleVendorConsent,
			boolean hasGoogleVendorLegitInterest) {

		for (int purpose : purposes) {

			// A purpose passes by legitimate interest only when both the purpose and vendor
			// legitimate-interest bits are set, or by consent only when both consent bits are set.
			// Purpose legitimate interest combined with vendor consent alone does not count.
			boolean hasPurposeLegitInterest =
					hasConsentBit(
							purposeLegitInterestValue,
							purpose)
							&& hasGoogleVendorLegitInterest;

			boolean hasPurposeConsent =
					hasConsentBit(
							purposeConsentValue,
							purpose)
							&& hasGoogleVendorConsent;

			if (!(hasPurposeLegitInterest
					|| hasPurposeConsent)) {

				if (DebugFlags.isEnabled()) {
					Gdx.app.debug("CONSENT", "hasConsentOrLegitimateInterestFor: denied for #" + purpose);
				}

				return false;
			}
		}

		return true;
	}

	private void initializeMobileAds() {

		MobileAds.initialize(
				this,
				this::onAdsInitialized
		);
	}

	private void onAdsInitialized(InitializationStatus initializationStatus) {
		// Each interstitial and banner loader skips when its slot is full or ads are removed; the
		// rewarded loader skips only on a full slot.
		loadRewardedAd();
		loadBannerAd();
		loadOfflineInterstitial();
		loadOnlineInterstitial();
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		// OK with purchases goes straight to handlePurchases. ITEM_ALREADY_OWNED re-queries the
		// owned in-app purchases so they are handled the same way. Cancel and other codes only
		// log.
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
			handlePurchases(purchases);
		} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
			QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
			billingClient.queryPurchasesAsync(queryPurchasesParams, this::onRestoredPurchasesQueried);
		} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
			if (DebugFlags.isEnabled()) {
				Gdx.app.debug("BILLING", "Purchase Canceled");
			}
		} else {
			if (DebugFlags.isEnabled()) {
				Gdx.app.debug("BILLING", "Error " + billingResult.getDebugMessage());
			}
		}
	}

	/**
	 * Only the first purchase in the list is examined. A PURCHASED ads_removed_new purchase must
	 * pass signature verification. An unacknowledged one is acknowledged first and the removal is
	 * applied in onPurchaseAcknowledged; an acknowledged one applies the removal at once.
	 */
	private void handlePurchases(List<Purchase> purchases) {
		if (purchases == null || purchases.isEmpty()) {
			return;
		}
		Purchase purchase = purchases.get(0);
		// The product id is lowercased for this PURCHASED check only; the PENDING and error
		// branches compare it unchanged.
		if ("ads_removed_new".equals(purchase.getProducts().get(0).toLowerCase(Locale.ROOT)) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
			if (!verifyPurchaseSignature(purchase.getOriginalJson(), purchase.getSignature())) {
				gameBridge.showAdsPurchaseError();
				return;
			}
			if (!purchase.isAcknowledged()) {
				AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams
						.newBuilder()
						.setPurchaseToken(purchase.getPurchaseToken())
						.build();

				billingClient.acknowledgePurchase(acknowledgePurchaseParams,
						this::onPurchaseAcknowledged);
			} else {
				adsRemoved = true;
				gameBridge.enableGameplay();
				// recreate restarts the activity. The new instance's fields start fresh, so
				// adsRemoved set here does not carry over.
				recreate();
			}
		} else if ("ads_removed_new".equals(purchase.getProducts().get(0))
				&& purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
			gameBridge.showAdsPendingNotice();
		} else {
			if ("ads_removed_new".equals(purchase.getProducts().get(0))) {
				purchase.getPurchaseState();
			}
			gameBridge.showAdsRemoveError();
		}
	}

	private void onPurchaseAcknowledged(BillingResult billingResult) {
		// The removal is applied only when acknowledgement returns OK; any other code leaves ads
		// active and sends nothing to the game.
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
			adsRemoved = true;
			gameBridge.enableGameplay();
			recreate();
		}
	}

	private void submitScore2(String leaderboardId, int score) {
		PlayGames.getLeaderboardsClient(this).submitScore(leaderboardId, score);
	}

	private void logAdsRemovalView() {
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "ADS_REMOVAL_REQUEST");
		params.putString(FirebaseAnalytics.Param.ITEM_NAME, "1");
		analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
	}

	private void logRewardRequestView(String screenName) {
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "ADS_REWARD_REQUEST");
		// For example, screenName "SHOP" logs the item name ADS_REWARD_REQUEST_SHOP in category
		// ADS_REWARD_REQUEST.
		params.putString(FirebaseAnalytics.Param.ITEM_NAME, "ADS_REWARD_REQUEST_" + screenName);
		analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
	}

	private void logItemView(String category, String itemName) {
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
		// The item name joins category and item, so SKIN and RED give SKIN_RED; logViewItem builds
		// the same event.
		params.putString(FirebaseAnalytics.Param.ITEM_NAME, category + "_" + itemName);
		analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
	}

	private void logGameView(String screenName) {
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "GAME_VIEW");
		params.putString(FirebaseAnalytics.Param.ITEM_NAME, "GAME_VIEW_" + screenName);
		analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
	}

	private void logViewItem(String category, String itemName) {
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
		params.putString(FirebaseAnalytics.Param.ITEM_NAME, category + "_" + itemName);
		analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
	}

	/**
	 * Empty override, so the system back action does not finish the activity.
	 */
	@Override
	public void onBackPressed() {
	}

	private void loadConsentForm() {
		UserMessagingPlatform.loadConsentForm(
				this,
				this::onConsentFormLoaded,
				this::onConsentFormFailed
		);
	}


	/**
	 * Skips when ads are removed or a banner has already loaded. The listener is attached right
	 * after loadAd, and the banner is then hidden; it becomes visible only through
	 * showBannerIfReady.
	 */
	private void loadBannerAd() {
		if (adsRemoved || bannerLoaded) {
			return;
		}

		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("BANNER", "Banner Ad starts loading");
		}

		AdRequest.Builder builder =
				new AdRequest.Builder();

		// npa=1 in the AdMob adapter extras requests non-personalized ads; every loader repeats
		// this block.
		if (nonPersonalizedAds) {

			Bundle extras =
					new Bundle();

			extras.putString(
					"npa",
					"1"
			);

			builder.addNetworkExtrasBundle(
					AdMobAdapter.class,
					extras
			);
		}

		AdRequest adRequest =
				builder.build();

		bannerView.loadAd(adRequest);
		bannerView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {

				bannerLoaded = true;
			}

			@Override
			public void onAdFailedToLoad(
					LoadAdError error) {

				bannerLoaded = false;

				if (DebugFlags.isEnabled()) {
					Gdx.app.debug("BANNER",
							"Banner Ad failed to load: "
									+ error.getMessage());
				}
			}
		});

		hideBanner();
	}

	public void onSoundSettingChanged(boolean soundEnabled) {
	}

	/**
	 * Package-private so OfflineInterstitialCallback can reload after display.
	 */
	void loadOfflineInterstitial() {
		if (adsRemoved) return;
		if (offlineInterstitialAd != null) {
			return;
		}
		AdRequest.Builder builder =
				new AdRequest.Builder();

		if (nonPersonalizedAds) {

			Bundle extras =
					new Bundle();

			extras.putString(
					"npa",
					"1"
			);

			builder.addNetworkExtrasBundle(
					AdMobAdapter.class,
					extras
			);
		}

		AdRequest adRequest = builder.build();

		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("OFFLINE INTERSTITIAL", "Offline Interstitial Ad starts loading");
		}

		InterstitialAd.load(
				this,
				"YOUR_OFFLINE_INTERSTITIAL_AD_UNIT_ID",
				adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						// Filled here; cleared by the failure callback below or by the callback
						// class after display or a failed display.
						offlineInterstitialAd = interstitialAd;
						if (DebugFlags.isEnabled()) {
							Gdx.app.debug("OFFLINE INTERSTITIAL", "Offline Interstitial Ad is loaded");
						}
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						offlineInterstitialAd = null;
						if (DebugFlags.isEnabled()) {
							Gdx.app.debug("OFFLINE INTERSTITIAL", "Offline Interstitial Ad failed to load: " + loadAdError.getMessage());
						}
					}
				}
		);
	}

	void loadOnlineInterstitial() {
		if (adsRemoved) return;
		if (onlineInterstitialAd != null) {
			return;
		}
		AdRequest.Builder builder =
				new AdRequest.Builder();

		if (nonPersonalizedAds) {

			Bundle extras =
					new Bundle();

			extras.putString(
					"npa",
					"1"
			);

			builder.addNetworkExtrasBundle(
					AdMobAdapter.class,
					extras
			);
		}

		AdRequest adRequest = builder.build();

		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("ONLINE INTERSTITIAL", "Online Interstitial Ad starts loading");
		}

		InterstitialAd.load(
				this,
				"YOUR_ONLINE_INTERSTITIAL_AD_UNIT_ID",
				adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						onlineInterstitialAd = interstitialAd;
						if (DebugFlags.isEnabled()) {
							Gdx.app.debug("ONLINE INTERSTITIAL", "Online Interstitial Ad is loaded");
						}
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						onlineInterstitialAd = null;
						if (DebugFlags.isEnabled()) {
							Gdx.app.debug("ONLINE INTERSTITIAL", "Online Interstitial Ad failed to load: " + loadAdError.getMessage());
						}
					}
				});
	}

	/**
	 * Unlike the interstitial loaders, this does not read adsRemoved, so rewarded ads keep loading
	 * after removal.
	 */
	public void loadRewardedAd() {
		if (rewardedAd != null) return;

		AdRequest.Builder builder =
				new AdRequest.Builder();

		if (nonPersonalizedAds) {

			Bundle extras =
					new Bundle();

			extras.putString(
					"npa",
					"1"
			);

			builder.addNetworkExtrasBundle(
					AdMobAdapter.class,
					extras
			);
		}

		AdRequest adRequest = builder.build();
		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("REWARD AD", "Reward Ad starts loading");
		}

		RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID",
				adRequest, new RewardedAdLoadCallback() {
					@Override
					public void onAdLoaded(RewardedAd ad) {
						rewardedAd = ad;
						if (DebugFlags.isEnabled()) {
							Gdx.app.debug("REWARD AD", "Reward Ad is loaded");
						}
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						rewardedAd = null;
						if (DebugFlags.isEnabled()) {
							Gdx.app.debug("REWARD AD", "Reward Ad failed to load: " + loadAdError.getMessage());
						}
					}
				});
	}

	public void requestOfflineInterstitial() {

		runOnUiThread(
				this::loadOfflineInterstitial
		);
	}

	/**
	 * A ready client queries at once. Otherwise a new client replaces the field, and the restore
	 * starts when setup returns OK; other setup codes and disconnects do nothing.
	 */
	public void connectBillingAndQueryPurchases() {

		if (billingClient != null
				&& billingClient.isReady()) {

			queryInAppPurchases();
		} else {

			billingClient =
					BillingClient.newBuilder(this)
							.enablePendingPurchases(
									PendingPurchasesParams
											.newBuilder()
											.enableOneTimeProducts()
											.build()
							)
							.setListener(this)
							.build();

			billingClient.startConnection(
					new BillingClientStateListener() {

						@Override
						public void onBillingSetupFinished(
								BillingResult billingResult) {

							int responseCode =
									billingResult
											.getResponseCode();

							if (responseCode ==
									BillingClient.BillingResponseCode.OK) {

								queryInAppPurchases();
							}
						}

						@Override
						public void onBillingServiceDisconnected() {
						}
					});
		}
	}

	public void requestOnlineInterstitial() {

		runOnUiThread(
				this::loadOnlineInterstitial
		);
	}

	public void requestRewardedAd() {

		runOnUiThread(
				this::loadRewardedAd
		);
	}

	/**
	 * Turning the banner off hides it at once. Turning it on only records the setting, and the
	 * banner appears on the next showBannerIfReady.
	 */
	public void setBannerVisible(boolean visible) {

		bannerEnabled =
				visible;

		if (DebugFlags.isEnabled()) {
			Gdx.app.debug(
					"BANNER",
					"Configure Showing Banner Ads: "
							+ visible
			);
		}

		if (!visible) {
			hideBanner();
		}
	}

	/**
	 * Same connect-or-reuse pattern as connectBillingAndQueryPurchases, but it launches the
	 * purchase flow and logs setup errors and disconnects.
	 */
	public void connectBillingAndPurchase() {

		if (billingClient != null
				&& billingClient.isReady()) {

			launchPurchaseFlow();
		} else {

			billingClient =
					BillingClient.newBuilder(this)
							.enablePendingPurchases(
									PendingPurchasesParams
											.newBuilder()
											.enableOneTimeProducts()
											.build()
							)
							.setListener(this)
							.build();

			billingClient.startConnection(
					new BillingClientStateListener() {

						@Override
						public void onBillingSetupFinished(
								BillingResult billingResult) {

							int responseCode =
									billingResult
											.getResponseCode();

							if (responseCode ==
									BillingClient.BillingResponseCode.OK) {

								launchPurchaseFlow();
							} else {

								if (DebugFlags.isEnabled()) {
									Gdx.app.error(
											"BILLING",
											"Error "
													+ billingResult
													.getDebugMessage()
									);
								}
							}
						}

						@Override
						public void onBillingServiceDisconnected() {

							if (DebugFlags.isEnabled()) {
								Gdx.app.error(
										"BILLING",
										"Error Billing Service Disconnected"
								);
							}
						}
					});
		}
	}

	/**
	 * Posts a system notification only when the app is neither foreground, visible nor behind the
	 * keyguard.
	 */
	public void notifyIfBackground(String title, String message) {

		if (isInForegroundOrLocked(this)) {
			return;
		}

		runOnUiThread(
				() -> showNotification(
						title,
						message
				)
		);
	}

	/**
	 * bannerLoaded is not checked, so the view becomes visible even before an ad has loaded.
	 */
	public void showBannerIfReady() {

		if (!bannerEnabled || adsRemoved) {
			return;
		}

		runOnUiThread(this::showBannerAd);
	}

	/**
	 * When signed out, sign-in is attempted on the UI thread. On success it submits and opens the
	 * leaderboard; on failure it reports the error to the game. When signed in, it submits and
	 * opens the leaderboard directly.
	 */
	public void publishScore(String leaderboardId, int score) {

		if (!signedIn) {

			runOnUiThread(
					() -> signInThenSubmitScore(
							leaderboardId,
							score
					)
			);

		} else {

			submitScoreIfSignedIn(
					leaderboardId,
					score
			);

			openLeaderboard(
					leaderboardId
			);
		}
	}

	public void hideBanner() {

		runOnUiThread(this::hideBannerView);
	}

	public void showOfflineInterstitialIfReady() {

		if (adsRemoved) return;
		Runnable action;

		if (offlineInterstitialAd != null) {
			action = this::showOfflineInterstitial;
		} else {
			// With no ad ready and debug flags off, the method returns without starting a reload;
			// the reload is posted only when debug is enabled.
			if (!DebugFlags.isEnabled()) {
				return;
			}
			Gdx.app.debug("OFFLINE INTERSTITIAL", "The Offline Interstitial Ad is not ready");

			action = this::loadOfflineInterstitial;
		}

		runOnUiThread(action);
	}

	public void showOnlineInterstitialIfReady() {

		if (adsRemoved) {
			return;
		}

		Runnable action;
		if (onlineInterstitialAd != null) {
			action = this::showOnlineInterstitial;
		} else {

			// Same as the offline case: the reload runs only with debug flags on.
			if (!DebugFlags.isEnabled()) {
				return;
			}
			Gdx.app.debug(
					"ONLINE INTERSTITIAL",
					"The Online Interstitial Ad is not ready"
			);

			action = this::loadOnlineInterstitial;
		}

		runOnUiThread(action);
	}

	/**
	 * Attaches a callback that empties the slot and reloads once the ad closes or fails to show;
	 * until then the slot still holds the shown ad.
	 */
	private void showOfflineInterstitial() {

		OfflineInterstitialCallback fullScreenContentCallback =
				new OfflineInterstitialCallback(this);

		offlineInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
		offlineInterstitialAd.show(this);

		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("OFFLINE INTERSTITIAL", "The Offline Interstitial Ad is displayed");
		}
	}

	private void showOnlineInterstitial() {

		OnlineInterstitialCallback fullScreenContentCallback =
				new OnlineInterstitialCallback(this);

		onlineInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
		onlineInterstitialAd.show(this);

		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("ONLINE INTERSTITIAL", "The Online Interstitial Ad is displayed");
		}
	}

	/**
	 * Overwrites adsRemoved with the game's value, which can also set it back to false.
	 * muteAdsSound appears only in the debug log, negated.
	 */
	public void configureAds(boolean disableAds, boolean muteAdsSound) {
		adsRemoved = disableAds;
		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("ADS", "Initialize Ads -> Ads Removed: " + disableAds + ", Ads Sound Mute: " + !muteAdsSound);
		}
		hideBanner();
	}

	/**
	 * Not gated by adsRemoved. When no ad is ready, a load is queued instead, so a later call can
	 * show it.
	 */
	public void showRewardedAdIfReady() {

		Runnable action;
		if (rewardedAd != null) {
			action = this::showRewardedAd;
		} else {
			if (DebugFlags.isEnabled()) {
				Gdx.app.debug("REWARD AD", "The Reward Ad is not ready");
			}
			action = this::loadRewardedAd;
		}

		runOnUiThread(action);
	}

	private void showRewardedAd() {

		RewardedAdCallback fullScreenContentCallback =
				new RewardedAdCallback(this);

		rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
		rewardedAd.show(this, this::onRewardEarned);
	}

	/**
	 * Forwards the SDK's reward type and amount to the game; gameBridge is null only before
	 * addGameView runs.
	 */
	private void onRewardEarned(RewardItem rewardItem) {
		int rewardAmount = rewardItem.getAmount();
		String rewardType = rewardItem.getType();
		if (gameBridge != null) {
			gameBridge.onRewardEarned(rewardType, rewardAmount);
		}
		if (DebugFlags.isEnabled()) {
			Gdx.app.debug("REWARD AD", "The Reward Ad is displayed");
		}
	}

	/**
	 * Drops the score without notice when not signed in.
	 */
	public void submitScoreIfSignedIn(String leaderboardId, int score) {
		if (!signedIn) {
			return;
		}
		runOnUiThread(
				() -> submitScore2(
						leaderboardId,
						score
				)
		);
	}

	/**
	 * Analytics events are posted to the UI thread, like the ad calls.
	 */
	public void logAdsRemovalViewRequest() {

		runOnUiThread(
				this::logAdsRemovalView
		);
	}

	public void logRewardRequest(String rewardedAdId) {

		runOnUiThread(
				() -> logRewardRequestView(
						rewardedAdId
				)
		);
	}

	/**
	 * True from onAdLoaded until a callback clears the slot.
	 */
	public boolean isRewardedAdReady() {

		return rewardedAd != null;
	}

	public void logItemViewRequest(String category, String itemName) {

		runOnUiThread(
				() -> logItemView(
						category,
						itemName
				)
		);
	}

	public void logGameViewRequest(String screenName) {

		runOnUiThread(
				() -> logGameView(
						screenName
				)
		);
	}

	public void logViewItemRequest(String category, String item) {

		runOnUiThread(
				() -> logViewItem(
						category,
						item
				)
		);
	}

	/**
	 * Order matters here. prefsName, the billing client and analytics are set, and the game and
	 * banner views are built, before initializeAds runs. The consent path reads preferences, and
	 * the ad loaders use bannerView and gameBridge.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		prefsName =
				getPackageName()
						+ "_preferences";

		createBillingClient();

		PlayGamesSdk.initialize(this);

		analytics =
				FirebaseAnalytics.getInstance(
						this
				);

		RelativeLayout rootLayout =
				new RelativeLayout(this);

		RelativeLayout.LayoutParams rootParams =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT
				);

		rootLayout.setLayoutParams(rootParams);

		addGameView(rootLayout);

		addBannerAd(rootLayout);

		setContentView(rootLayout);

		// runOnUiThread called from the UI thread runs the action at once, so consent and sign-in
		// checks start inside onCreate.
		runOnUiThread(
				this::initializeAds
		);
	}

	@Override
	public void onDestroy() {

		// Destroys the banner, ends the billing connection and drops the consent references before
		// the framework teardown.
		if (bannerView != null) {

			bannerView.destroy();
		}

		if (billingClient != null) {

			billingClient.endConnection();
		}

		consentInformation = null;

		consentForm = null;

		super.onDestroy();
	}

	@Override
	public void onPause() {

		// The banner pauses before the superclass and resumes after it, so it follows the activity
		// lifecycle.
		if (bannerView != null) {

			bannerView.pause();
		}

		super.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();

		if (bannerView != null) {

			bannerView.resume();
		}
	}
}
