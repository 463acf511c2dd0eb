/*
 * Runs the game's single Android activity, which hosts an AndEngine game and several ad SDKs
 * (AdMob, StartApp, Chartboost and the Prm/AdView SDK). onCreate measures the screen and, only
 * when a network is found, starts the Prm/AdView ads and Chartboost; it then always loads an AdMob
 * interstitial. The engine callbacks build a fixed-portrait camera, hand it to ResourceManager,
 * show the splash scene, and switch to the main menu two seconds later. Screen size and the
 * screen-to-camera ratios are kept in static fields so that other classes can scale sizes and
 * positions. Back presses go through an exit dialog before the process ends.
 */
package com.fenvifen;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chartboost.sdk.Chartboost;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.qfazekww.azqlzsfe175564.AdView;
import com.qfazekww.azqlzsfe175564.Prm;
import com.fenvifen.manager.ResourceManager;
import com.fenvifen.manager.SceneManager;
import com.startapp.android.publish.StartAppAd;

import java.io.IOException;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class GameActivity extends BaseGameActivity{
	
	/**
	 * Created in onCreateEngineOptions, then shared with the engine options and
	 * ResourceManager.prepareManager, so it must exist before onCreateResources runs.
	 */
	private BoundCamera camera;
	
	private InterstitialAd interstitial;
	StartAppAd mObjStartAppAd;
	Prm mObjAirPush;
	
	/**
	 * Set by displayConfigurations to half the spare width or height, that is, the size of one bar
	 * when the camera's aspect ratio is centred on the screen.
	 */
	private int mBannerPaddingLeft;
	private int mBannerPaddingTop;
	
	/**
	 * Static so other classes can read them; Utility.getScaledWidth and getScaledHeight divide by
	 * displayWidth and displayHeight, which stay 0 until displayConfigurations has run.
	 */
	public static float displayWidth ,displayHeight ,mWidthRatio ,mHeightRatio ;
	
	DisplayMetrics displayMetrics ;
	
	Chartboost mChartboost;
	/**
	 * Set once in onCreate, then used to decide whether ads and Chartboost start and whether
	 * Chartboost.onStop is called.
	 */
	public static boolean isNet = false;
	AdView mAirpushBanner;
	/**
	 * AdMob callbacks only log, except dismissal, which reloads the interstitial.
	 */
	AdListener adListener = new AdListener() {

		@Override
		public void onReceiveAd(Ad ad) {
			Log.d("tag", adListener + "OnReceived");
		}

		@Override
		public void onPresentScreen(Ad ad) {
			Log.d("tag", adListener + "OnParentScreen");
		}

		@Override
		public void onLeaveApplication(Ad ad) {
			Log.d("tag", adListener + "OnLeaveApplication");
		}

		@Override
		public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
			Log.d("tag", adListener + "OnFailedToReceive");
		}

		@Override
		public void onDismissScreen(Ad ad) {
			Log.d("tag", adListener + "OnDismissScreen");
			// An interstitial shows once: the next one is loaded for the next displayInterstitial.
			interstitial.loadAd(new AdRequest());
		}

		
		
	};
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// StartApp is initialised before the StartAppAd used by onPause, onBackPressed and
		// showStartAppInterstitial is built.
		StartAppAd.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID");
		 mObjStartAppAd = new StartAppAd(this);
		// The ratios have to be known before startAirPushAds sizes its banner from mWidthRatio and
		// mHeightRatio.
		displayConfigurations();
		isNet = isNetworkConnected();
		if(isNet)
		{
			startAirPushAds();
			configureChartBoost();
		}
		interstitial = new InterstitialAd(this, "YOUR_ADMOB_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest();
		// The listener is attached before the first loadAd so it also receives the first load's
		// callbacks; this load runs even when no network was found.
		interstitial.setAdListener(adListener);
		interstitial.loadAd(adRequest);
	}
	public void displayInterstitial()
	{
		interstitial.show();
		Log.d("tag", "AdMob");
	}
    @Override
    protected void onStart() {
        super.onStart();
        // mChartboost is only assigned when a network was found in onCreate, so every Chartboost
        // call is guarded.
        if(mChartboost != null){
        	 mChartboost.onStart(this);
            // Notify the beginning of a user session.
             mChartboost.startSession();
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
      //Notify the Chartboost SDK that the given activity has stopped.
        if (isNet && mChartboost != null) {
        	mChartboost.onStop(this);
        }
    }
    
    @Override
    protected void onPause() {
    	mObjStartAppAd.onPause();
        // A fresh StartApp ad is requested as the activity pauses, so one can be ready when
        // showStartAppInterstitial is next called.
        mObjStartAppAd.loadAd();
    	super.onPause();
    	
    	
    }
    public void showStartAppInterstitial()
    {
    	mObjStartAppAd.showAd();
    }
    public void startAirPushAds() {
		// The Prm instance is created only once, so a repeated call reuses it and the callback
		// listener.
		if (mObjAirPush == null) {
			mObjAirPush = new Prm(this, mAdCallbackListener, false);
		}

		if (mObjAirPush != null)
			mObjAirPush.runSmartWalllAd();

		// Game surface with the banner laid over its top centre
		FrameLayout mLayout = new FrameLayout(this);
		FrameLayout.LayoutParams mGameviewLayout = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		// The banner, built with fixed SDK arguments, is shown at once.
		mAirpushBanner = new AdView(this, "inappad", "interstitial", false,
								false, "fade");
		mAirpushBanner.refreshDrawableState();
		mAirpushBanner.setVisibility(View.VISIBLE);

		final FrameLayout.LayoutParams mAirpushBannerLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.CENTER);

		// The banner is 600 by 100 camera units scaled to pixels, e.g. on a 720-pixel-wide screen
		// with a 480-unit camera, mWidthRatio is 1.5 and the width is 900 pixels.
		mAirpushBannerLayoutParams.width = (int) (600 * mWidthRatio);
		mAirpushBannerLayoutParams.height = (int) (100 * mHeightRatio);
		mAirpushBannerLayoutParams.topMargin = 0;
        
		// A new render surface is tied to mEngine; it and the banner replace the activity's
		// content, and because the banner is added second it is drawn over the game.
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine, this);
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) BaseGameActivity.createSurfaceViewLayoutParams());

		mLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
		mLayout.addView(mAirpushBanner, mAirpushBannerLayoutParams);

		setContentView(mLayout, mGameviewLayout);
	}
    /**
	 * Callback function for airpush integration.
	 */
	com.qfazekww.azqlzsfe175564.AdListener mAdCallbackListener = new com.qfazekww.azqlzsfe175564.AdListener() {

		@Override
		public void onSmartWallAdShowing() {
		}

		@Override
		public void onSmartWallAdClosed() {
		}

		@Override
		public void onSDKIntegrationError(String errorMsg) {

		}

		@Override
		public void onAdError(String errorReason) {
		}

		@Override
		public void onAdCached(AdType _adType) {
		}

		@Override
		public void noAdAvailableListener() {

		}
	};
	/**
	 * Called only when a network is present; it sets mChartboost, which the lifecycle methods
	 * check before use.
	 */
	public void configureChartBoost() {
		mChartboost = Chartboost.sharedChartboost();
		String appId = "YOUR_CHARTBOOST_APP_ID";
		String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
		mChartboost.onCreate(this, appId, appSignature, null);
	}
	public void displayChartBoost() {
		if (mChartboost != null) {
			mChartboost.showInterstitial();
		}
	}
	/**
	 * Only checks whether an active network entry exists.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// test for connection
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null ) {
			return true;
		}
		return false;
	}
    public void displayConfigurations()
	{
		 displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		 displayWidth = displayMetrics.widthPixels ;
		 displayHeight = displayMetrics.heightPixels ;
		// Pixels per camera unit on each axis, e.g. 1280 pixels over an 800-unit camera height
		// gives 1.6.
		mWidthRatio = displayWidth / ResourceManager.getInstance().CAMERA_WIDTH;
		mHeightRatio = displayHeight / ResourceManager.getInstance().CAMERA_HEIGHT;
		float cameraRatio = ResourceManager.getInstance().CAMERA_WIDTH / ResourceManager.getInstance().CAMERA_HEIGHT;
		float deviceRatio = displayWidth / displayHeight;
		// With a camera ratio of 0.6 on a 720 by 1280 screen (device ratio 0.5625), the expected
		// height is 720 / 0.6 = 1200, so 80 pixels are spare and the top padding is 40.
		if (cameraRatio > deviceRatio) {
			float expectedDisplayHeight = displayWidth / cameraRatio;
			float heightDiff = displayHeight - expectedDisplayHeight;
			mBannerPaddingTop = (int) (heightDiff / 2f);
			mBannerPaddingLeft = 0;			
		} else if (cameraRatio < deviceRatio) {
			float expectedDisplayWidth = displayHeight * cameraRatio;
			float widthDiff = displayWidth - expectedDisplayWidth;
			mBannerPaddingTop = 0;
			mBannerPaddingLeft = (int) (widthDiff / 2f);
		} else if (cameraRatio == deviceRatio) {
			mBannerPaddingTop = 0;
			mBannerPaddingLeft = 0;
		}
	}
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		// The handler binds to the looper of the thread that calls this method and is stored for
		// later use by other classes.
		ResourceManager.getInstance().mObjHandler = new Handler();
		displayConfigurations();
		this.camera = new BoundCamera(0, 0, ResourceManager.getInstance().CAMERA_WIDTH, ResourceManager.getInstance().CAMERA_HEIGHT);
		// Fixed portrait; FillResolutionPolicy stretches the camera over the whole surface,
		// regardless of the ratios computed above.
		EngineOptions engineoptions=new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), this.camera);
		engineoptions.getAudioOptions().setNeedsSound(true);
		engineoptions.getAudioOptions().setNeedsMusic(true);
		engineoptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		return engineoptions;
	}
	/**
	 * StartApp is told of each back press, and then the exit dialog always opens instead of the
	 * default back action.
	 */
	public void onBackPressed()
	{
		
		mObjStartAppAd.onBackPressed();
		showExitDialog();
	}
	public void showExitDialog()
	{
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Tummy Doctor");
		alertDialogBuilder.setMessage("Are you sure you want to exit!").setCancelable(false);

		alertDialogBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {

					// If Chartboost reports it handled the back press, the dialog closes and the
					// app keeps running; otherwise the activity finishes and the process ends.
					if (mChartboost == null	|| !mChartboost.onBackPressed()) {
						mObjStartAppAd.onBackPressed();
						finish();
						System.exit(0);  
					}
			}
		});
		alertDialogBuilder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
		// The manager gets the engine, activity, camera and buffer manager before resources are
		// reported finished, so scene creation can use them.
		ResourceManager.prepareManager(mEngine, this, this.camera, getVertexBufferObjectManager());
		
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}
	
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException {
		// SceneManager builds the splash scene and uses this callback to report it to the engine.
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
		
	}
	
	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
		// The timer unregisters itself on its first tick, so the main menu is created exactly
		// once, about two seconds after populating.
		this.mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() 
		{       
			public void onTimePassed(final TimerHandler pTimerHandler) 
			{              
				mEngine.unregisterUpdateHandler(pTimerHandler);
				SceneManager.getInstance().createMainMenuScene(mEngine);
				}
				}));                
	
		// Population is reported finished at once, so the splash scene stays shown while the timer
		// runs.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	protected void onDestroy() {
        super.onDestroy();
       // Notify the Chartboost SDK that the given activity has been destroyed
        if(mChartboost != null){
        	  mChartboost.onDestroy(this);
        }
        // Chartboost is cleaned up first, because the process is ended right after.
        System.exit(0);
    }
}
