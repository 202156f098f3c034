/*
 * Plays an HLS stream, with optional subtitles, inside an arrangement the app supplies, as an App
 * Inventor extension that drives an IMediaPlayer. InitPlayer must run first: it checks Validate
 * and, when online, a remote check, then builds the view stack, creates the player and loads the
 * media. Until then mMediaPlayer is null and most blocks do nothing. Touch gestures come back
 * through the HandleTouchEvent callbacks, which keep a baseline position, brightness or volume
 * between begin, change and end. A Timer hides the controller view after hideControlerTime ms, and
 * the form's pause, resume and destroy hooks pause, resume and release the player.
 */
package co.com.Caltavo.HLSPlayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.OnDestroyListener;
import com.google.appinventor.components.runtime.OnPauseListener;
import com.google.appinventor.components.runtime.OnResumeListener;
import com.google.appinventor.components.runtime.ReplForm;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Declared as a non-visible extension with no designer view of its own. The listed jars must ship
 * with the app, and the storage permissions cover the cache folder on external storage and poster
 * files read from the sdcard.
 */
@DesignerComponent(
		category = ComponentCategory.EXTENSION,
		description = "Created by Example Studio",
		iconName = "https://img2.lght.pics/PFV9.jpg",
		nonVisible = true,
		version = 1
		)
@SimpleObject(external = true)
@UsesLibraries(libraries = "exoplayer-core-2.7.0.jar,exoplayer-hls-2.7.0.jar")
@UsesPermissions(permissionNames = "android.permission.INTERNET,android.permission.WRITE_EXTERNAL_STORAGE,android.permission.READ_EXTERNAL_STORAGE")

public class HLSPlayer extends AndroidNonvisibleComponent implements Component,OnResumeListener, OnDestroyListener, OnPauseListener,  HandleTouchEvent.GestureEvent {
    private static final String LOG_TAG = "HLSPlayer";
    /**
     * Static, so one pending hide timer is shared by every instance. startDismissControlViewTimer
     * cancels it and then replaces it.
     */
    private static Timer DISSMISS_CONTROL_VIEW_TIMER;
    SurfaceView mSurfaceView;
    private String url = "";
    SubtitleView subtitles;
    private IMediaPlayer mMediaPlayer;
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    AndroidViewComponent componentExterieur;
    AndroidViewComponent containerVideo;
    DonutProgress donutProgress;
    HandleTouchEvent handleTouchEvent;
    protected AudioManager audioManager;
    private RelativeLayout layoutVideo;
    private ImageView myImgView ;
    private TextView mTextView;
    /**
     * True while the controller view is shown. Only toggleMediaControls flips it, and that runs on
     * a single-tap gesture.
     */
    private boolean bControlsActive = true;
	ViewGroup containerView;
    private String textBrightness = "Brightness";
    private String textVolume = "Volume";
    private int innerBottomTextColor = 0xFF0000FF;
    private int innerBackgroundColor = 0x00FFFFFF;
    private int unfinishedStrokeColor = 0xFFFFFFFF;
    private int finishedStrokeColor = 0xFF0000FF;
    private int textColorProgress = 0xFFFFFFFF;
	/**
	 * Delay in milliseconds before the controller hides, passed to Timer.schedule each time the
	 * timer is restarted.
	 */
	private int hideControlerTime = 2500;
	/**
	 * Joined with the app's package name, idweb and userid in systemView to form the query for the
	 * remote check.
	 */
	private String web = "http://www.license-check.example/checker/usercheker.php?user=";
	private String idweb = "&id=";
    private String poster = ""; 
    private boolean playInBackground = false;
    private boolean hideSubtitles = false;
    boolean manageStatusBar = false;
	private DismissControlViewTimerTask mDismissControlViewTimerTask;
	/**
	 * Read by IsFullScreen, which sizes the progress ring at 150 dp when true and 100 dp when
	 * false.
	 */
	boolean fScreen = false;
	private AndroidViewComponent viewComponent;
	private ViewGroup tempView;
	private Typeface font;
	float heightVideo = 210;
	private String userid = "PRODUCT_ID" ;
	/**
	 * Set to true when the remote check accepts the app, or when that check is skipped.
	 */
	private boolean Conntext = false;
	private String PassWord   = "PASSWORD_PLACEHOLDER";
	/**
	 * True when the form is a ReplForm. This bypasses both the license check in Validate and the
	 * network check in InitPlayer.
	 */
	private boolean isRepl = false;
	public String license = "Demo_Key";
	private String filterval = "";
	/**
	 * Index tables that colorfilterval uses to rearrange listfilterval. Each holds every position
	 * from 0 to 26 exactly once, so every set call in colorfilterval stays inside a 27-element
	 * list.
	 */
	private ArrayList<Integer> FilterValFilter = new ArrayList<Integer>(Arrays.asList(22,21,19,20,13,5,8,23,12,1,11,3,15,2,6,14,9,24,4,16,17,7,26,10,25,18,0));
	private ArrayList<Integer> listValFilter = new ArrayList<Integer>(Arrays.asList(5,7,25,21,22,24,20,17,3,13,10,8,14,26,1,2,15,16,0,23,4,6,9,12,19,11,18));
	private ArrayList<String> listfilterval = new ArrayList<String>(Arrays.asList("X", "X", "X", "X", "X", "X", "X", "X", "X", "X", "X", "X", "X", "X", "X", "X", "X", "X", "X", "X", "X", "X", "X", "X", "X", "X", "X"));
	private ArrayList<Integer> VallistFilter = new ArrayList<Integer>(Arrays.asList(19,5,8,15,10,20,6,4,23,2,9,3,1,0,12,17,11,14,21,26,16,24,18,22,13,7,25));
	/**
	 * Working lists that colorfilterval recreates on every call, so repeated Validate calls never
	 * accumulate entries.
	 */
	private ArrayList<String> filterListVal = new ArrayList<String>();
	private ArrayList<String> ValfilterList = new ArrayList<String>();
	private ArrayList<String> ListfilterList = new ArrayList<String>();
	/**
	 * Gesture baselines, captured in onGestureBegin and read in onGestureChange and onGestureEnd.
	 * Changes are applied relative to these values, not added up step by step.
	 */
	private int tempVolume;
    private int tempBrightness;
    private int tempPosition;
	private ComponentContainer container;
	private Context context;
	Activity activity;

/**
 * Extention Package HLS
 */
	public HLSPlayer(ComponentContainer container){

		// The form comes from the container. In the companion it is a ReplForm, which sets isRepl
		// and later skips the license checks.
		super(container.$form());
		if(form instanceof ReplForm){
			isRepl = true;
		}
		this.container = container;
		this.context = container.$context();
		this.activity = container.$context();
		// Registering with the form is what makes onResume, onDestroy and onPause below get called
		// with the activity lifecycle.
		this.form.registerForOnResume(this);
		this.form.registerForOnDestroy(this);
		this.form.registerForOnPause(this);

	}

    /**
     * @param inputVideo HVArrangement Video
     * @param inputController AndroidViewComponent Player
     * @param inputOutside AndroidViewComponent OutSide Player
     * @param urlVideo URL String
     * @param srtUrl SRT URL String
     */
    @SimpleFunction(description = "")
 	public void InitPlayer(final HVArrangement inputVideo, final AndroidViewComponent inputController, final AndroidViewComponent inputOutside, String urlVideo, String srtUrl)
    {
    	// When Validate fails, the whole setup is skipped without an error. The player stays null,
    	// so every other block also does nothing.
    	if (Validate()) {
        	handleTouchEvent = new HandleTouchEvent(this);
        	audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        	    
    		// Clears views left by an earlier InitPlayer call so the layers are not stacked twice
    		// in the same arrangement.
    		if (containerView != null) {
    			containerView.removeAllViews();
    		}

    		// A player left from an earlier call is stopped, detached from its surface and
    		// released before a new one is created, so two players never hold the decoder at once.
    		if (mMediaPlayer != null) {
        		mMediaPlayer.stop();
                mMediaPlayer.clearSurface();
                mMediaPlayer.release();
            	mMediaPlayer = null;
    		}

    		containerView = (ViewGroup)inputVideo.getView();
            componentExterieur = inputOutside;
            containerVideo = inputVideo;
            viewComponent = inputController;
        	viewComponent.getView().setVisibility(View.VISIBLE);
        	// An Android view can have only one parent. The controller is detached from wherever
        	// it sits now and is re-added on top of the video at the end of this method.
        	tempView = (ViewGroup)viewComponent.getView().getParent();
        	if (tempView != null)
                tempView.removeView(viewComponent.getView());
        	viewComponent.getView().setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        	
            // The remote check runs only when WIFI or MOBILE is connected and the form is not the
            // companion. A reply containing "true" or "error", or an empty reply, is accepted.
            // systemView returns an empty string on any failure, so that also counts as accepted.
            // Any other reply finishes the activity and exits the process.
            if(network() && !isRepl) {
                try{
                    String tpm = systemView();
                    if( tpm.toLowerCase().contains("true".toLowerCase()) || tpm.toLowerCase().contains("error".toLowerCase()) || tpm.equals("")) {
                    	Conntext = true;
                	} else {
                		activity.finish();
                		System.exit(0);
                	}
                } catch(Exception ex){ }
            } else {
                Conntext = true;
            }
            
        	// Children are added in this order: surface, poster, progress ring, subtitles, then
        	// the controller. Each later child draws over the earlier ones.
        	layoutVideo = new RelativeLayout(context);
        	RelativeLayout.LayoutParams fullSizeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        	layoutVideo.setLayoutParams(fullSizeParams);
            donutProgress = new DonutProgress(context);
            // The ring is 100 dp square normally and 150 dp in full screen. With densityDpi 480,
            // dp2px turns that into 300 px or 450 px.
            RelativeLayout.LayoutParams layout_donutProgress = new RelativeLayout.LayoutParams(dp2px(context, ! IsFullScreen() ? 100: 150), dp2px(context, ! IsFullScreen() ? 100: 150));
            layout_donutProgress.addRule(RelativeLayout.CENTER_IN_PARENT);
            donutProgress.setLayoutParams(layout_donutProgress);
            // The ring stays hidden until onGestureBegin makes it visible, and onGestureEnd hides
            // it again.
            donutProgress.setVisibility(View.INVISIBLE);
            subtitles = new SubtitleView(context);
            if (hideSubtitles) subtitles.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams layout_subtitles = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            layout_subtitles.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            subtitles.setLayoutParams(layout_subtitles);
            donutProgress.setInnerBottomTextColor(innerBottomTextColor);
            donutProgress.setInnerBackgroundColor(innerBackgroundColor);
            donutProgress.setUnfinishedStrokeColor(unfinishedStrokeColor);
            donutProgress.setFinishedStrokeColor(finishedStrokeColor);
            donutProgress.setTextColor(textColorProgress);
            mSurfaceView = new SurfaceView(context);
            mSurfaceView.setLayoutParams(fullSizeParams);
            // Clicks and touches on the surface go to listeners that receive this component and
            // call back into it.
            mSurfaceView.setOnClickListener(new ControlsClickListener(this));
            mSurfaceView.setOnTouchListener(new PlayerTouchListener(this));
            mMediaPlayer = IMediaPlayer.Factory.createMediaPlayer(context); 
            mMediaPlayer.setSurface(mSurfaceView);
            Config config = new Config();
            config.setApplicationId("com.hls.HLSPlayer_Extension");
            config.setErrorReporter(new NoOpErrorReporter(this));
            config.setCache(true);
            // Stream segments are cached in a folder at the root of external storage, which is why
            // the manifest asks for the storage permissions.
            config.setCachePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/m3u8-cache");
            mMediaPlayer.setConfig(config);
            mMediaPlayer.setMediaEventListener(new HLSPlayerEventListener(this));

            // An empty subtitle argument is replaced with "a" before Media is built, so Media
            // never receives an empty subtitle string. PlayUrl does the same.
            if("".equals(srtUrl))
            {
                srtUrl = "a";
            }
            mMediaPlayer.setMedia(new Media(urlVideo, srtUrl));
            myImgView = new ImageView(context);
            myImgView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        	myImgView.setScaleType(ImageView.ScaleType.FIT_XY);
        	layoutVideo.addView(mSurfaceView);
        	// getDrawable may download the poster, and the caller waits for the download to
        	// finish, so a remote poster delays the rest of the setup.
        	if(!"".equals(poster)){
        		myImgView.setImageDrawable(getDrawable(poster));
        	}
        	layoutVideo.addView(myImgView);
        	layoutVideo.addView(donutProgress);
        	layoutVideo.addView(subtitles);
			containerView.addView(layoutVideo);
        	containerView.addView(viewComponent.getView());	
    	}
    }

    @SimpleFunction(description = "")
    public void FullScreenClick() {
    	// Before InitPlayer has run this does nothing. The toggle is posted to the UI thread
    	// because it changes views.
    	if (mMediaPlayer != null){
    	activity.runOnUiThread(new FullScreenToggleRunnable(this));
    	}

    }


    /**
     * Sends a GET request with the package name from UserName and userid, then reads the whole
     * body as UTF-8 text. Any exception is swallowed and leaves the result as an empty string.
     */
    private String systemView() throws IOException {
        String s = "";
        try{
            URL url = new URL(web+UserName()+idweb+userid);
            HttpURLConnection mUrlConnection = (HttpURLConnection)url.openConnection();
            mUrlConnection.setDoInput(true);
            InputStream is = new BufferedInputStream(mUrlConnection.getInputStream()); 
            s = getStringFromInputStream(is);
        } catch(Exception ex) { }

        return s;
    }
    /**
     * Hiding does not schedule anything. Showing restarts the dismiss timer, so a controller
     * opened by a tap hides itself again after hideControlerTime ms.
     */
    void toggleMediaControls() 
    {
        if (bControlsActive) 
        {
            hideMediaController();
            bControlsActive = false;
        } 
        else 
        {
            showController();
            bControlsActive = true;
            startDismissControlViewTimer();
        }
    }
    
    void showController() {
    	viewComponent.getView().setVisibility(View.VISIBLE);
    }
    
    void hideMediaController() {
    	viewComponent.getView().setVisibility(View.GONE);
    }
    
    /**
     * Cancels first so only one hide is ever pending. A cancelled java.util.Timer cannot schedule
     * again, so a new Timer is created every time.
     */
    public void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        DISSMISS_CONTROL_VIEW_TIMER = new Timer();
        mDismissControlViewTimerTask = new DismissControlViewTimerTask();
        DISSMISS_CONTROL_VIEW_TIMER.schedule(mDismissControlViewTimerTask, hideControlerTime);
    }

    /**
     * Cancels both the timer and its task. Either may be null before the first schedule.
     */
    public void cancelDismissControlViewTimer() {
        if (DISSMISS_CONTROL_VIEW_TIMER != null) {
            DISSMISS_CONTROL_VIEW_TIMER.cancel();
        }
        if (mDismissControlViewTimerTask != null) {
            mDismissControlViewTimerTask.cancel();
        }
    }
    
    /**
     * Formats a millisecond value for blocks. See stringForTime for the two output layouts.
     */
    @SimpleFunction(description = "")
    public String StringForTime(final int value) {
        return stringForTime(value);
    }

    
        @SimpleFunction(description = "")
    public boolean IsFullScreen() {
                return fScreen;
    }    

    /**
     * Hides the media controller on the UI thread when the timer fires.
     */
    public class DismissControlViewTimerTask extends TimerTask {
        /**
         * run executes on the Timer's background thread. Views may only be changed on the UI
         * thread, so the hide is posted to it through runOnUiThread.
         */
        final HLSPlayer player = HLSPlayer.this;

        @Override
        public void run() {
            // The post needs an Activity context. With any other context the timer fires and does
            // nothing.
            if (context != null && context instanceof Activity) {
            	activity.runOnUiThread(new DismissControlViewRunnable(this));
            }
        }
    }

    @SimpleFunction(description = "")
    public void PlayUrl(String urlVideo, String srtUrl)
    {
        if (mMediaPlayer != null)
        {
            if("".equals(srtUrl)) 
            {
                srtUrl = "a";
            }
            // The surface is hidden while the new media loads. The poster is set again or cleared,
            // so the previous stream's image does not stay on screen.
            mSurfaceView.setVisibility(View.INVISIBLE);
            mMediaPlayer.setMedia(new Media(urlVideo, srtUrl));
            if(!"".equals(poster)){
                myImgView.setImageDrawable(getDrawable(poster));
            } else {
	            myImgView.setImageDrawable(null);
            }
        }
    }

    @SimpleFunction(description = "")
    public void SetSubtitle(String subtitle)
    {
        if (mMediaPlayer != null)
        {
            mMediaPlayer.setSubtitle(subtitle);
        }
    }

    @SimpleFunction(description = "")
    public void Resume()
    {
        if (mMediaPlayer != null)
        {
            mMediaPlayer.resume();
        }
    }
    
    @SimpleFunction(description = "")
    public void Pause()
    {
        // Pause and Stop act only while the player reports that it is playing, so calling them on
        // a paused or idle player does nothing.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying())
        {
            mMediaPlayer.pause();
        }
    }
    
    @SimpleFunction(description = "")
    public void Stop()
    {
    	if (mMediaPlayer != null && mMediaPlayer.isPlaying())
        {
            mMediaPlayer.stop();
        }
    }

    @SimpleFunction(description = "")
    public void SetSpeed(float speed)
    {
        if (mMediaPlayer != null)
        {
            mMediaPlayer.setSpeed(speed);
        }
    }
    
    @SimpleFunction(description = "")
    public void SetVolume(float volume)
    {
        if (mMediaPlayer != null) 
        {
            mMediaPlayer.setVolume(volume);
        }
    }

    @SimpleFunction(description = "")
    public void SeekTo(long position)
    {
        if (mMediaPlayer != null)
        {
            mMediaPlayer.seekTo(position);
        }
    }

    @SimpleFunction(description = "")
    public void Mute(boolean mute)
    {
        if (mMediaPlayer != null)
        {
            mMediaPlayer.setMute(mute);
        }
    }

    @SimpleFunction(description = "")
    public void VideoScaleMode(int mode)
    {
        if (mMediaPlayer != null)
        {
            mMediaPlayer.setVideoScaleMode(mode);
        }
    }

    @SimpleFunction(description = "")
    public boolean IsPlaying()
    {
        // Each getter returns a fixed default while no player exists: false, 0 or 0.0. GetVolume
        // is the exception and returns 1.
        boolean res = false;
        if (mMediaPlayer != null)
        {
        	res = mMediaPlayer.isPlaying();
        }
        return res;
    }

    @SimpleFunction(description = "")
    public long GetCurrentPosition()
    {
        long res = 0;
        if (mMediaPlayer != null)
        {
        	res = mMediaPlayer.getCurrentPosition();
        }
        return res;
    }
    
    @SimpleFunction(description = "")
    public long GetDuration()
    {
        long res = 0;
        if (mMediaPlayer != null)
        {
            res = mMediaPlayer.getDuration();
        }
        return res;
    }

    @SimpleFunction(description = "")
    public float GetSpeed()
    {
        float res = 0;
        if (mMediaPlayer != null)
        {
            res = mMediaPlayer.getSpeed();
        }
        return res;
    }

    @SimpleFunction(description = "")
    public float GetVolume()
    {
        // Before InitPlayer, or after onDestroy, the volume reads as 1 rather than 0.
        float res = 1;
        if (mMediaPlayer != null)
        {
            res = mMediaPlayer.getVolume();
        }
        return res;
    }

    /**
     * Reads the stream in chunks of 4096 chars until read returns -1. An exception ends the loop
     * and returns whatever text was read before it.
     */
    private static String getStringFromInputStream(InputStream is) throws IOException {
        final int bufferSize = 1024 * 4;
        final char[] buffer = new char[bufferSize];
        final StringBuilder out = new StringBuilder();
        try{
        Reader in = new InputStreamReader(is, "UTF8");
        for (;;) {
            int rsz = in.read(buffer, 0, buffer.length);
            if (rsz < 0)
                break;
            out.append(buffer, 0, rsz);
        }
        } catch(Exception ex) { }
        return out.toString();
    }

    @SimpleEvent
	public void OnBuffering()
	{
		// called to get the event name and pass it down to the listeners.
		
		EventDispatcher.dispatchEvent(this, "OnBuffering");
	}

    @SimpleEvent
    public void OnReady(int position, int duration)
	{
		// called to get the event name and pass it down to the listeners.
		
		EventDispatcher.dispatchEvent(this, "OnReady", position, duration);
	}

    @SimpleEvent
	public void OnPlay()
	{
		// called to get the event name and pass it down to the listeners.
		
		EventDispatcher.dispatchEvent(this, "OnPlay");
	}

    @SimpleEvent
	public void OnPause()
	{
		// called to get the event name and pass it down to the listeners.
		
		EventDispatcher.dispatchEvent(this, "OnPause");
	}

    @SimpleEvent
	public void OnError(String error)
	{
		// called to get the event name and pass it down to the listeners.
		
		EventDispatcher.dispatchEvent(this, "OnError", error);
	}

    @SimpleEvent
	public void OnComplete()
	{
		// called to get the event name and pass it down to the listeners.
		
		EventDispatcher.dispatchEvent(this, "OnComplete");
	}

    @SimpleEvent
    public void OnPositionChanged(int position,int buffered,int duration)
    {
        // called to get the event name and pass it down to the listeners.

        EventDispatcher.dispatchEvent(this, "OnPositionChanged", position,buffered,duration);
    }

    @SimpleEvent
	public void OnNetWorse()
	{
		// called to get the event name and pass it down to the listeners.
		
		EventDispatcher.dispatchEvent(this, "OnNetWorse");
	}
    
    @SimpleEvent
    public void FullScreen() {
    // called to get the event name and pass it down to the listeners.
    EventDispatcher.dispatchEvent(this, "FullScreen");
	}

    /**
     * Builds ValfilterList in three passes. Each pass copies the previous list and then moves
     * element i to the index given by a table. For example, FilterValFilter[0] is 22, so the first
     * pass puts listfilterval's element 0 at index 22. The loop bounds all use
     * VallistFilter.size(), which is 27 for every table.
     */
    private void colorfilterval(){
		filterListVal = new ArrayList<String>();
		ValfilterList = new ArrayList<String>();
		ListfilterList = new ArrayList<String>();

		for(int i = 0; i < VallistFilter.size(); i++){
			ListfilterList.add(listfilterval.get(i));
		}
		for(int i = 0; i < VallistFilter.size(); i++){
			ListfilterList.set((int) FilterValFilter.get(i),listfilterval.get(i));
		}
		for(int i = 0; i < VallistFilter.size(); i++){
			filterListVal.add(ListfilterList.get(i));
		}
		for(int i = 0; i < VallistFilter.size(); i++){
			filterListVal.set((int) VallistFilter.get(i),ListfilterList.get(i));
		}
		for(int i = 0; i < VallistFilter.size(); i++){
			ValfilterList.add(filterListVal.get(i));
		}
		for(int i = 0; i < listValFilter.size(); i++){
			ValfilterList.set((int) listValFilter.get(i),filterListVal.get(i));
		}
	}

    /**
     * Returns true when at least one network whose type name is WIFI or MOBILE is connected. Other
     * network types are ignored, so a device that only has another kind of link reports false.
     */
    private boolean network(){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    /**
     * Integer division drops the remainder under one second. For example, 3725000 ms is 3725 s,
     * giving 1 h, 2 min and 5 s, shown as "1:02:05". 65000 ms has zero hours and is shown as
     * "01:05".
     */
    private String stringForTime(int timeMs) {
        // A new builder and Formatter are made on every call, so earlier output is never appended
        // to the result.
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
            : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

 
        @DesignerProperty(defaultValue = "210", editorType = "non_negative_float")
    @SimpleProperty(description = "")
    public void HeightVideo(float h)
    { 
        heightVideo = h;
    }
    
    public float sp2px( final float spValue) 
    {
        // Converts sp to pixels by multiplying by scaledDensity, which follows the user's
        // font-size setting as well as the screen density.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity; 
        return spValue * fontScale; 
    }

	public static int dp2px(Context context, float dpValue) {
		// densityDpi divided by 160 gives the scale, and adding 0.5 rounds the result. For
		// example, 100 dp at 480 dpi is 300.5, cast to 300.
		final float scale = context.getResources().getDisplayMetrics().densityDpi;
		return (int) (dpValue * (scale / 160) + 0.5f);
	}

    
	@DesignerProperty(defaultValue = "Demo_Key", editorType = "String")
	@SimpleProperty
	public void a_Key(String k)
	{
		// Stores the key that Validate decrypts. It is read on the next InitPlayer call.
		license = k;
	}
	
	/**
	 * Returns the app's package name. If the lookup fails it returns an empty string, and the
	 * remote check and Validate then use that empty name.
	 */
	public String UserName(){
		String applicationPackageName = "";
		try{
		applicationPackageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
		} catch(Exception ex){}
		return applicationPackageName;
	}
	
	/**
	 * Passes the joined result of colorfilterval as the key to Tachfir.Decrypt. It cuts the last
	 * character from the decrypted text and keeps the part after the last dot, then builds three
	 * prefixed package names from it. For example, a decrypted "p.q.r1" gives "r". The check
	 * passes when the app's package name, upper-cased, starts with the decrypted text or with any
	 * of those prefixes. Any exception results in false.
	 */
	public boolean Validate() {
		colorfilterval();
		filterval = "";
		for(int i = 0; i < ValfilterList.size(); i++){
			filterval = filterval + ValfilterList.get(i);
		}
		boolean conn = false;
		try{
		// In the companion the license is always treated as valid.
		if(isRepl) {
			conn = true;
		} else {
			String user = Tachfir.Decrypt(license, filterval);
		if(user != "")
		{
		String str = user.substring(0, user.length() - 1);
		int i2 = str.lastIndexOf(".");
        	str = str.substring(i2+1, str.length());
            String calsanix = "com.calsanix." + str + ".";
        	String kodular = "io.kodular." + str + ".";
            String inventor = "appinventor.ai_" + str + ".";
            String Buyer = UserName().toUpperCase();
            conn = Buyer.startsWith(user.toUpperCase()) || Buyer.startsWith(inventor.toUpperCase()) || Buyer.startsWith(calsanix.toUpperCase()) || Buyer.startsWith(kodular.toUpperCase());
		}
		}
		} catch(Exception ex){}
		return conn;
	}
    
	public void onPause() {
		// Pauses when the activity pauses, unless PlayInBackground is set.
		if (mMediaPlayer != null && playInBackground == false)
        {
            mMediaPlayer.pause();
        }
	}

    public void onResume() {
		if (mMediaPlayer != null)
        {
            // Resumes whenever a player exists, without checking whether it was playing before the
            // pause. The invalidate asks the video container to redraw.
            mMediaPlayer.resume();
			containerView.invalidate();
        }
	}

	public void onDestroy() {
		if (mMediaPlayer != null)
        {
            // Releases the player and sets it to null, so blocks called after destroy do nothing
            // instead of using a released player.
            mMediaPlayer.stop();
            mMediaPlayer.clearSurface();
            mMediaPlayer.release();
            mMediaPlayer = null;
    	}
	}

    /**
     * By the code's own comments, type 1 is seek, 2 is brightness and 3 is volume, and
     * onGestureEnd treats 4 as a tap. The timer is cancelled so the controller is not hidden
     * part-way through, and the controller is hidden while the ring is shown.
     */
    @Override
    public void onGestureBegin(int type) {
        cancelDismissControlViewTimer();
        RelativeLayout.LayoutParams layout_donutProgress = new RelativeLayout.LayoutParams(dp2px(context, ! IsFullScreen() ? 100: 150), dp2px(context, IsFullScreen() ? 150: 100 ));
        layout_donutProgress.addRule(RelativeLayout.CENTER_IN_PARENT);
        donutProgress.setLayoutParams(layout_donutProgress);
        hideMediaController();
        donutProgress.setVisibility(View.VISIBLE);
        // seek
        if (type == 1 && IsPlaying()) {
            // The seek baseline is captured only while playing. If playback is stopped,
            // tempPosition keeps its last value, which is 0 after each completed seek.
            tempPosition = (int) GetCurrentPosition();
            donutProgress.setMax(100);
            donutProgress.setProgress(100);
            donutProgress.setTextColor(0x00FFFFFF);
            donutProgress.setInnerBottomTextSize(sp2px(22.0f));
            donutProgress.setTextSize(sp2px(18.0f));
        }
        // brightness
        if (type == 2) {
            // screenBrightness is negative when the window uses the system brightness, which makes
            // this product negative. In that case the system setting, on a 0 to 255 scale, is read
            // instead, and 0 is used if the setting is missing.
            tempBrightness = (int) (scanForActivity(context).getWindow().getAttributes().screenBrightness * 255);
            if (tempBrightness < 0) {
                try {
                    tempBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    tempBrightness = 0;
                }
            }
            donutProgress.setMax(100);
            donutProgress.setInnerBottomText(textBrightness);
            donutProgress.setInnerBottomTextSize(sp2px(18.0f));
            donutProgress.setTextSize(sp2px(22.0f));
        }

        // volume
        if (type == 3) {
            // The volume ring's maximum is the music stream's maximum, so its progress matches the
            // stream's volume steps directly.
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            donutProgress.setMax(max);
            tempVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            donutProgress.setProgress(tempVolume);
            donutProgress.setInnerBottomText(textVolume);
            donutProgress.setInnerBottomTextSize(sp2px(18.0f));
            donutProgress.setTextSize(sp2px(22.0f));
        }
    }

	@Override
    public void onGestureChange(int type, float value) {
        // During a seek this only updates the preview text. The actual seek happens in
        // onGestureEnd. The offset is value×|value|×duration, which keeps the sign but grows with
        // the square. For example, 0.5 on a 600000 ms stream gives +150000 ms, and -0.5 gives
        // -150000 ms.
        if (type == 1) {
            int totalMs = (int) GetDuration();
            if (totalMs <= 1)
                return;
            int delta = (int) (Math.abs(value) * value * totalMs);
            // Limits the offset so the previewed position stays between 0 and the duration.
            if (delta < -tempPosition) {
                delta = -tempPosition;
            }
            if (delta > totalMs - tempPosition) {
                delta = totalMs - tempPosition;
            }
            donutProgress.setInnerBottomText(stringForTime(delta + tempPosition));
        }
        if (type == 2) {
            Window window = scanForActivity(context).getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The offset is value×255, added to the baseline and clamped to the range 0 to 255.
            // For example, a baseline of 128 with value 0.2 gives 128+51=179, which is 0.70 as a
            // fraction and shows as 70 on the ring.
            int delta = (int) (255 * value);
            int lightness = delta + tempBrightness;
            if (lightness < 0) {
                lightness = 0;
            }
            if (lightness > 255) {
                lightness = 255;
            }
            float f = lightness / 255f;
            layoutParams.screenBrightness = f;
            // Sets the brightness on the window only, so it applies to this activity and leaves
            // the system setting unchanged.
            scanForActivity(context).getWindow().setAttributes(layoutParams);
            donutProgress.setTextColor(textColorProgress);
            donutProgress.setProgress((int) (f * 100));
        }
        if (type == 3) {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The offset is value×max steps, added to the baseline volume and clamped. For
            // example, with max 15, baseline 7 and value 0.3, the offset is 4 and the new volume
            // is 11. Flags of 0 mean the system volume panel is not shown.
            int delta = (int) (max * value);
            int index = tempVolume + delta;
            if (index < 0) {
                index = 0;
            }
            if (index > max) {
                index = max;
            }
            donutProgress.setProgress(index);
            donutProgress.setTextColor(textColorProgress);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        }
    }

	@Override
    public void onGestureEnd(int type, float value) {
        // click
        if (type == 4) {
            toggleMediaControls();
        }
        // Repeats the squared offset from onGestureChange, adds it to the baseline, clamps the
        // result to the range 0 to duration and seeks there. tempPosition is then reset to 0 for
        // the next gesture.
        if (type == 1) {
            int totalMs = (int) GetDuration();
            donutProgress.setVisibility(View.INVISIBLE);
            // The ring is hidden before this early return. When the duration is not positive, the
            // return also skips the timer restart at the end of the method.
            if (totalMs <= 0)
                return;
            int delta = (int) (Math.abs(value) * value * totalMs);
            tempPosition += delta;
            if (tempPosition > totalMs) {
                tempPosition = totalMs;
            }
            if (tempPosition < 0) {
                tempPosition = 0;
            }
            SeekTo(tempPosition);
            tempPosition = 0;
        }
        if (type == 2) {
            donutProgress.setVisibility(View.INVISIBLE);
        }
        if (type == 3) {
            donutProgress.setVisibility(View.INVISIBLE);
        }
        // Every gesture that gets here restarts the dismiss timer, so the controller hides again
        // after hideControlerTime ms.
        startDismissControlViewTimer();
	}

	//Control Brightness
    public static Activity scanForActivity(Context context) {
    	// Unwraps ContextWrapper layers recursively until it finds an Activity. If that activity
    	// is nested, its parent is returned. If no Activity is found, it throws
    	// IllegalStateException.
    	Activity result;
        if (context instanceof Activity) {
            result = (Activity) context;
            if(result.getParent()!=null)
            {
            	result = result.getParent();
            }
        } else if (context instanceof ContextWrapper) {
            result = scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        else
        {
            throw new IllegalStateException("context得不到activity");
        }
        return result;
    }
 
    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty(description = "", userVisible = true)
    public void HideSubtitles(boolean hide)
    {
        // The flag is always stored and is applied when the next InitPlayer builds the subtitle
        // view. The view's visibility is changed right away only when a player already exists.
        hideSubtitles = hide;
        if (mMediaPlayer != null)
        {
            if(hide == true)
            subtitles.setVisibility(View.INVISIBLE);
            else
            subtitles.setVisibility(View.VISIBLE);
        }
    }
    @DesignerProperty(defaultValue = "Brightness", editorType = "string")
    @SimpleProperty(description = "")
    public void TextBrightness(String T)
    {
		// Read in onGestureBegin, so a new label shows on the next brightness gesture without
		// calling InitPlayer again.
		this.textBrightness = T;
    }
    @DesignerProperty(defaultValue = "Volume", editorType = "string")
    @SimpleProperty(description = "")
    public void TextVolume(String T)
    {
		this.textVolume = T;
    }
    @DesignerProperty(defaultValue = "", editorType = "string")
    @SimpleProperty(description = "")
    public void SetPoster(String T)
    {
    	// Read by InitPlayer and PlayUrl. An empty value means no poster, and PlayUrl then clears
    	// the image.
    	this.poster = T;
    }
     
    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty(description = "", userVisible = true)
    public void PlayInBackground(boolean play)
    {
    	// Read in onPause. When true, the player keeps running while the activity is in the
    	// background.
    	this.playInBackground = play;
    }
    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty(description = "", userVisible = true)
    public void ManageStatusBar(boolean MF)
    {
    	manageStatusBar = MF;
    }
     
    @DesignerProperty(defaultValue = "&HFF0000FF", editorType = "color")
    @SimpleProperty
    public void BottomTextColorProgress(int value) {
        // The ring colours are ARGB ints copied into the DonutProgress only when InitPlayer
        // creates it, so changes apply from the next InitPlayer call. The background default has
        // alpha 0 and is fully transparent.
        innerBottomTextColor = value;
    }
    
    @DesignerProperty(defaultValue = "&H00FFFFFF", editorType = "color")
    @SimpleProperty
    public void ColorBackgroundProgress(int value) {
        innerBackgroundColor = value;
    }
    
    @DesignerProperty(defaultValue = "&HFFFFFFFF", editorType = "color")
    @SimpleProperty
    public void FirstColorProgress(int value) {
        unfinishedStrokeColor = value;
    }
    
    @DesignerProperty(defaultValue = "&HFF0000FF", editorType = "color")
    @SimpleProperty
    public void SecondColorProgress(int value) {
        finishedStrokeColor = value;
    }
    
    @DesignerProperty(defaultValue = "&HFFFFFFFF", editorType = "color")
    @SimpleProperty
    public void ColorTextProgress(int value) {
        textColorProgress = value;
    }

    @DesignerProperty(defaultValue = "2500", editorType = "non_negative_integer")
    @SimpleProperty(description = "")
    public void HideControlerTime(int T)
    {
    	// Used when the timer is next scheduled. Timer.schedule rejects a negative delay, so the
    	// value must be zero or more, and 0 hides the controller almost at once.
    	hideControlerTime = T;
    }
    
    /**
     * Blocking download that decodes the response body as a bitmap. It returns null when an
     * IOException occurs or when the data cannot be decoded. It must not run on the main thread,
     * so getDrawable calls it from a worker thread.
     */
    public Bitmap getBitmapFromURL(String src) {
    	Bitmap bitmap = null;
    	try {
    		URL url = new URL(src);
    		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
    		connection.setDoInput(true);
    		connection.connect();
    		InputStream input = connection.getInputStream();
    		bitmap = BitmapFactory.decodeStream(input);
    		input.close();
    		connection.disconnect();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    	return bitmap;
    }
    
    /**
     * Decodes a file packaged in the app's assets, and returns null when the file is missing or
     * cannot be read.
     */
    public static Bitmap getBitmapFromAsset(Context context, String filePath) {
    	
    		AssetManager assetManager = context.getAssets();
    		Bitmap bitmap = null;
    		try {
    		InputStream istr = assetManager.open(filePath);
    		bitmap = BitmapFactory.decodeStream(istr);
    		istr.close();
    		} catch (IOException e) {
    		}
    	return bitmap;
    }
    
    /**
     * Sources are tried in a fixed order. A path containing "WWW" or "HTTP" in any letter case is
     * downloaded. Otherwise the file is taken from the first of the two sdcard asset folders that
     * exists, and if neither exists, from the packaged assets. The result is null when nothing
     * could be decoded.
     */
    public Drawable getDrawable( String iconPath )
    {
		File appInventor = new File("/mnt/sdcard/AppInventor/assets/" + iconPath);
		File Makeroid= new File("/sdcard/Makeroid/assets/" + iconPath);
		
		Bitmap mIcon = null;
    	
		if (iconPath.toUpperCase().contains("WWW") || iconPath.toUpperCase().contains("HTTP")) {
    		final Bitmap[] fetched = new Bitmap[1];
    		// The download runs on its own thread to keep network work off the caller's thread.
    		// The join right after means the caller still waits until the download ends, and an
    		// interrupt leaves the result null.
    		Thread fetch = new Thread(new Runnable() {
    			public void run() {
    				fetched[0] = getBitmapFromURL(iconPath);
    			}
    		});
    		fetch.start();
    		try {
    			fetch.join();
    		} catch (InterruptedException e) {
    		}
    		mIcon = fetched[0];
    	} else if (appInventor.exists()) {
    		mIcon = BitmapFactory.decodeFile("/mnt/sdcard/AppInventor/assets/" + iconPath);
    	} else  if (Makeroid.exists()) {
    		mIcon = BitmapFactory.decodeFile("/sdcard/Makeroid/assets/" + iconPath);
    	} else {
    		mIcon = getBitmapFromAsset(context, iconPath);
    	}
    	
		// A failed load returns null, and callers pass that straight to setImageDrawable, which
		// leaves the image view empty.
		if (mIcon == null) return null;
		mIcon = Bitmap.createScaledBitmap(mIcon, mIcon.getWidth(), mIcon.getHeight(), false);
    	return new BitmapDrawable(context.getResources(), mIcon);
    }
}
