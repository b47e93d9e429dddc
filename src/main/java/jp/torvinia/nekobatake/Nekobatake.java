/*
 * Hosts the Cocos2d-x game activity and exposes static helpers that game code calls to show
 * loading overlays, toggle the GL view, post dialogs, share text, schedule local notifications,
 * show ads and register for GCM push. onCreate sets up the interstitial and movie reward ads, the
 * hidden loading layout and any push notice id, then stores the activity in the static fields my
 * and sActivity; tweet, facebook and the notification helpers rely on those fields, so they must
 * not run before onCreate. Helpers that touch views post their work with runOnUiThread, because
 * callers may be off the main thread, as isCurrent checks. Push notice ids and callback URLs are
 * written to the Cocos2dxPrefsFile preferences. onDestroy releases the ads, the GCM receiver and
 * the billing helper, and then kills the process.
 */
package jp.torvinia.nekobatake;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.geishatokyo.purchase.GoogleBilling;
import com.google.android.gcm.GCMRegistrar;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

import jp.torvinia.support.LocalNotificationReceiver;
import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;
import jp.tjkapp.adfurikunsdk.movieReward.AdfurikunMovieReward;
import jp.tjkapp.adfurikunsdk.movieReward.MovieRewardData;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * The static fields below are shared by every static helper and point at the most recently created
 * activity and view. They are set in onCreate and onCreateView, and glSurfaceView is cleared again
 * in onDestroy.
 */
public class Nekobatake extends Cocos2dxActivity {
	private static final String TAG = "Nekobatake";
	/**
	 * Native hooks into the game code: showMovieReward calls feaver() right before playing the
	 * movie ad, and MovieRewardActionListener calls feavercancel() when playback fails.
	 */
	private static native void feaver();
	static native void feavercancel();
	/**
	 * Set at the end of onCreate and used by the local notification helpers for the alarm service
	 * and as the PendingIntent context.
	 */
	private static Activity sActivity;
	static Cocos2dxActivity my;
	static Cocos2dxGLSurfaceView glSurfaceView;
	/**
	 * Set by miniProgressShow and cleared by progressFinish; isProgressShow treats any non-null
	 * value as a dialog on screen.
	 */
	static ProgressDialog sProgressDialog;
	static AnimationDrawable sAnimation;
	/**
	 * Full-screen loading overlay inflated in onCreate. Its visibility is the only record of
	 * whether progressShow's animation is shown.
	 */
	static RelativeLayout sAnimationLayout;
	/**
	 * Loading view type recorded by progressShow; when it is 0, the runnable replaces it with a
	 * random value from 2 to 5.
	 */
	private static int VIEW_TYPE =1;
	private static final String LOG_TITLE = "[TAG]" + TAG + ": "; 
	
	// インタースティシャルID
	public static final String ADFURIKUN_I_APPID = "YOUR_ADFURIKUN_INTERS_APPID";
	// 動画リワードID
	private static final String ADFURIKUN_M_APPID = "YOUR_ADFURIKUN_MOVIE_APPID";
	public static final int INTERSAD_DEFAULT = 0;					// インタースティシャルデフォルトの種類
	public static final int INTERSAD_DEFAULT_MAX = 0;				// インタースティシャル最大表示数
	public static final int INTERSAD_DEFAULT_FREQUENCY = 6;			// 表示間隔のデフォルト
	public static final String INTERSAD_TITLEBAR_TEXT = "おススメ";	// インタースティシャルタイトルテキスト
	/**
	 * GCM関連
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;
	
	/**
	 * 動画リワード広告関連
	 */
    static AdfurikunMovieReward mReward;	// リワード広告

    /**
     * Saved as pushActiveType: NEW comes from the launch intent in onCreate, and ACTIVE from
     * onNewIntent when an intent reaches the already running activity.
     */
    private static final String PUSH_ACTIVE_TYPE_NEW = "1";			// アプリ新規起動時の有効化
    private static final String PUSH_ACTIVE_TYPE_ACTIVE = "2";		// アプリ起動時の有効化
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
        // 画面サスペンドをOFF状態にする
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        /* アドフリ発のインタースティシャル設定。default_frequency は、表示間隔。*/
		int default_frequency = Cocos2dxHelper.getIntegerForKey("defaultFrequency", 10); 
		AdfurikunIntersAd.addIntersAdSetting(this, ADFURIKUN_I_APPID, INTERSAD_TITLEBAR_TEXT, default_frequency, INTERSAD_DEFAULT_MAX, "", "");
        // リワード広告の準備
        mReward = new AdfurikunMovieReward( ADFURIKUN_M_APPID , this );
        // The listener only logs preload results. Readiness is not tracked here; isPrepared asks
        // mReward directly.
        mReward.setStateListener( new AdfurikunMovieReward.Inf_StateListener() {
			@Override public void onStartPreload(MovieRewardData data) {}

			@Override
			public void onPrepareSuccess(MovieRewardData data) {
				Log.d(TAG, "動画の準備が完了しました。" + data.adnetworkKey + ":" + data.adnetworkName);
			}
			@Override
			public void onFailurePreload(MovieRewardData data) {
				Log.d(TAG, "動画の事前読み込みが失敗しました。" + data.adnetworkKey + ":" + data.adnetworkName );
			}
        });
		
		// プログレスダイアログレイアウト準備
		sAnimationLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.loading, null);
		// The overlay starts GONE because progressShow reads GONE as "not shown". Adding it over
		// the content view is what lets progressShow bring it in front of the GL view.
		sAnimationLayout.setVisibility(View.GONE);
        addContentView(sAnimationLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
 		
        // プッシュ通知（新規起動）
        savePushNoticeId(getIntent(), PUSH_ACTIVE_TYPE_NEW);
        
		// The static activity references are assigned last. A static helper reached before this
		// point would still see the previous value, or null.
		my = this;
        // Activityのセット
        sActivity = this;
	}
	
    @Override
    protected void onNewIntent(Intent newIntent)
    {
    	Log.d(TAG, LOG_TITLE + "onNewIntent()");
    	
        // プッシュ通知（オンメモリ状態からの復帰）
        savePushNoticeId(newIntent, PUSH_ACTIVE_TYPE_ACTIVE);
    	
        // Only URIs whose text starts with the prefix below are stored. The latest one overwrites
        // CALLBACK_URL, and a failed write is silently ignored.
        Uri uri = newIntent.getData();
        if ( uri != null ) { Log.d(TAG, "onNewIntent()" + uri.toString() ); }
        if ( uri != null && uri.toString().startsWith( "birudora://" ) )
   	    {
	    	Log.d(TAG, "onNewIntent()" + uri.toString() );
	        try
	        {
	        	Log.d(TAG, "CALLBACK_URL:" + uri.toString() );
				
				SharedPreferences settings = getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("CALLBACK_URL", uri.toString() );
				editor.commit();
	        } catch(Exception e)
	        { 
	        }
	    }
    }
	
	@Override
	public void onConfigurationChanged(Configuration configuration)
	{
	    Log.d(TAG, LOG_TITLE + "onConfigurationChanged:" + configuration.toString());
	    super.onConfigurationChanged(configuration);
	}
	
   @Override
   public Cocos2dxGLSurfaceView onCreateView() {
		glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// (R,G,B,A, Depth,Stencil)
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
	   // Hands this activity and view to the billing helper. onActivityResult and onDestroy later
	   // reach that helper through GoogleBilling.mHelper.
	   GoogleBilling.setup(this,glSurfaceView);
		return glSurfaceView;
	}
	
	public static Cocos2dxGLSurfaceView getGlSurfaceView(){
		return glSurfaceView;
	}
	
	/**
	 * Returns true if the animated overlay is visible or the mini dialog exists. It reads view
	 * state directly, so a progressShow still queued on the UI thread does not count yet.
	 */
	public static boolean isProgressShow(){
		Log.d(TAG,LOG_TITLE + "isProgressShow()");
		if((sAnimationLayout!= null && sAnimationLayout.getVisibility() == View.VISIBLE)||sProgressDialog != null){
			return true;
		}else{
			return false;
		}
	}
	
	public static void progressShow(int viewType){
		Log.d(TAG,"[r]" + LOG_TITLE + "progressShow()");
		// A new animation starts only while the overlay is GONE; a second call while it is shown
		// just logs.
		if (sAnimationLayout.getVisibility() == View.GONE) {
			Log.d(TAG,"[r]" + LOG_TITLE + "progressShow() make animationLayout");
			VIEW_TYPE = viewType;
			// This runnable touches views, so it must run on the UI thread. It runs inline when
			// the caller is already there and is posted otherwise (see isCurrent below).
			Runnable r = new Runnable() {
				public void run() {
					Log.d(TAG, "progressShow() run()");
					ImageView imageAnimation = (ImageView) sAnimationLayout.findViewById(R.id.loadingImageView);
					if ( imageAnimation == null ) {
						return;
					}
					// Stops and drops any earlier animation before a new background is set.
					if (imageAnimation.getBackground() != null) {
						AnimationDrawable ad = (AnimationDrawable) imageAnimation.getBackground();
						ad.stop();
						imageAnimation.setBackgroundDrawable(null);
					}
					// With viewType 0, nextInt(4) yields 0 to 3, so VIEW_TYPE ends up between 2
					// and 5; for example, a draw of 1 gives 3.
					if ( VIEW_TYPE == 0 ) {
						Random rnd = new Random();
						int ran = rnd.nextInt(4);	// 4catsを選択
						VIEW_TYPE = ran + 2;
					}
					int resId = R.layout.animation_loading;
					imageAnimation.setBackgroundResource(resId);
					// OpenGLの最前面へ！
					sAnimationLayout.bringToFront();
					sAnimationLayout.setVisibility(View.VISIBLE);
					// Looks the view up again and starts the AnimationDrawable built from the
					// animation_loading background just set.
					imageAnimation = (ImageView) sAnimationLayout.findViewById(R.id.loadingImageView);
					AnimationDrawable ad = (AnimationDrawable) imageAnimation.getBackground();
					ad.start();
				}
			};
			// On the main thread the overlay is already visible when progressShow returns. From
			// any other thread it becomes visible only after the posted runnable runs.
			if(isCurrent()){
				Log.d(TAG, "progressShow() run() current");
				r.run();
			}else{
				Activity activity = (Activity) getContext();
				activity.runOnUiThread(r); 
			}
		}else{
			Log.d(TAG,"[r]" + LOG_TITLE + "progressShow() already show");
		}
		Log.d(TAG,"[r]" + LOG_TITLE + "progressShow() [OK]");
	}
	
    public static void miniProgressShow() {
    	// Only one dialog is kept, so repeated calls while it exists do nothing. Unlike
    	// progressShow, this method touches views directly and therefore has to be called on the
    	// UI thread.
    	if (sProgressDialog == null) {
           	Activity activity = (Activity) getContext();
    		sProgressDialog = new ProgressDialog(activity);
    		sProgressDialog.setIndeterminate(true);
    		sProgressDialog.show();
		    glSurfaceView.setZOrderOnTop(false);	// ProgressDialogがCocos2Dxの前面に出る
     	}
    }
	
   /**
    * All cleanup is posted to the UI thread, so this returns before anything is hidden. When
    * nothing is shown it only logs, because each step checks state first.
    */
   public static void progressFinish() {
		Log.d(TAG,"[r]" + LOG_TITLE + "progressFinish()");
    	Activity activity = (Activity) getContext();
    	activity.runOnUiThread(new Runnable() {
            public void run() {
       			Log.d(TAG,"[r]" + LOG_TITLE + "progressFinish() UiThread");
		    	if (sProgressDialog != null) {
		    		Log.d(TAG,"[r]" + LOG_TITLE + "progressFinish() dismiss()");
		    		sProgressDialog.dismiss();
		    		sProgressDialog = null;
		    	}
				// The animation is stopped and its background removed before the layout is hidden,
				// which undoes what progressShow started.
				ImageView imageAnimation = (ImageView) sAnimationLayout.findViewById(R.id.loadingImageView);
				if (imageAnimation.getBackground() != null) {
		       		Log.d(TAG,"[r]" + LOG_TITLE + "progressFinish() stop()");
					AnimationDrawable ad = (AnimationDrawable) imageAnimation.getBackground();
					ad.stop();
					imageAnimation.setBackgroundDrawable(null);
				}
		    	if (sAnimationLayout != null && sAnimationLayout.getVisibility() == View.VISIBLE) {
		    		Log.d(TAG,"[r]" + LOG_TITLE + "progressFinish() sAnimationLayout invisible");
		    		if (sAnimationLayout != null) {sAnimationLayout.setVisibility(View.GONE); }
		    	}
	       		Log.d(TAG,"[r]" + LOG_TITLE + "progressFinish() UiThread [OK]");
            }
    	});
		Log.d(TAG,"[r]" + LOG_TITLE + "progressFinish() [OK]");
    }
    
    /**
     * Makes the GL surface view VISIBLE on the UI thread, the same work that glSurfaceViewVisible
     * does.
     */
    public static void edittextVisible() {
		Log.d(TAG,LOG_TITLE + "edittextVisible()");
    	Activity activity = (Activity) getContext();
    	activity.runOnUiThread(new Runnable() {
            public void run() {
            	    	glSurfaceView.setVisibility(View.VISIBLE);
            }
    	});
    }
    
    public static void edittextInvisible() {
		Log.d(TAG,LOG_TITLE + "edittextInvisible()");
    	Activity activity = (Activity) getContext();
    	activity.runOnUiThread(new Runnable() {
            public void run() {
            }
    	});
    }

    public static void glSurfaceViewVisible() {
		Log.d(TAG,LOG_TITLE + "glSurfaceViewVisible()");
    	Activity activity = (Activity) getContext();
    	activity.runOnUiThread(new Runnable() {
            public void run() {
            	glSurfaceView.setVisibility(View.VISIBLE);
            }
    	});
    }
    
    /**
     * Uses GONE rather than INVISIBLE, so the view also gives up its layout space.
     */
    public static void glSurfaceViewInvisible() {
		Log.d(TAG,LOG_TITLE + "glSurfaceViewInvisible()");
    	Activity activity = (Activity) getContext();
    	activity.runOnUiThread(new Runnable() {
            public void run() {
	    		glSurfaceView.setVisibility(View.GONE);
            }
    	});
    }
    
	/**
	 * Overrides the engine's dialog hook. A title of "destroy" acts as a command: it shows a fixed
	 * exit confirmation instead, and answering yes calls onDestroy, which ends the process.
	 */
	@Override
	public void showDialog(final String pTitle, final String pMessage) {
		Log.d(TAG,LOG_TITLE + "showDialog(" + pTitle + ", " + pMessage + ")");
		Activity activity = (Activity) getContext();
	       activity.runOnUiThread(new Runnable() {
	            public void run() {
	        		// pTitle must not be null here, or equals throws on the UI thread.
	        		if( pTitle.equals( "destroy" ) ) {
	        			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
	        			//ダイアログの設定
	        			alertDialogBuilder.setTitle("終了確認");
	        			alertDialogBuilder.setMessage("ねこばたけを終了します。\nよろしいですか？");
	        			alertDialogBuilder.setPositiveButton("はい",new  DialogInterface.OnClickListener(){
	        				@Override
	        				public void onClick(DialogInterface dialog, int which) {
	        					onDestroy();
	        				}
	        			});
	        			alertDialogBuilder.setNegativeButton("いいえ",new  DialogInterface.OnClickListener(){
	        				@Override
	        				public void onClick(DialogInterface dialog, int which) {
	        				}
	        			});
	        			alertDialogBuilder.setCancelable(true);
	        			AlertDialog alertDialog = alertDialogBuilder.create();
	        			alertDialog.show();
	        		} else {
	        			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
	        			//ダイアログの設定
	        			alertDialogBuilder.setTitle( pTitle );
	        			alertDialogBuilder.setMessage( pMessage );
	        			alertDialogBuilder.setPositiveButton("OK",new  DialogInterface.OnClickListener(){
	        				@Override
	        				public void onClick(DialogInterface dialog, int which) {
	        				}
	        			});
	        			alertDialogBuilder.setCancelable(true);
	        			AlertDialog alertDialog = alertDialogBuilder.create();
	        			alertDialog.show();
	        		}
	            }
	        });
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG,"onKeyDown:" + keyCode);
	    //BACKキーが押されたのかを判定します。
	    if( keyCode == KeyEvent.KEYCODE_BACK ) {
	    	return false;
	    } else {
		    return super.onKeyDown(keyCode, event);
	    }
	}
	
	@Override
	public void onPause() {
        // The ad is paused before the activity pauses and resumed after it resumes, the reverse
        // order of the two lifecycle steps.
        if( mReward != null ) { mReward.onPause(); }
        super.onPause();
	}
	
	@Override
	public void onResume() {
	    super.onResume();
        if( mReward != null ) { mReward.onResume(); }
	}

	/**
	 * Registered in gcmRegister and unregistered in onDestroy; it only logs the action of each
	 * broadcast.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			
			Log.d(TAG, "BroadcastReceiver onReceive() : " + action);
		}
	};

	@Override
	protected void onDestroy()
	{
		// Cleanup runs in order: ads, the static view reference, then GCM and billing. The GCM and
		// billing steps are each wrapped in a catch that ignores failures, because
		// unregisterReceiver throws IllegalArgumentException when gcmRegister never registered the
		// receiver.
		Log.d(TAG,LOG_TITLE + "onDestroy() ChangingConfigurations:" + getChangingConfigurations());
        AdfurikunIntersAd.adfurikunIntersAdFinalizeAll();
        if( mReward != null ) { mReward.onDestroy(); }
        glSurfaceView = null;
        super.onDestroy();
        try {
        	if (mHandleMessageReceiver != null) {
        		unregisterReceiver(mHandleMessageReceiver);
        	}
            GCMRegistrar.onDestroy(getApplicationContext());
        } catch (Exception e) {
        }
        try {
        	if (GoogleBilling.mHelper != null) {
        		GoogleBilling.mHelper.dispose();
        	}
    		GoogleBilling.mHelper = null;
        } catch (Exception e) {
        }
        // Ends the whole process after cleanup, so no static field survives into the next launch.
        android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Billing results go to GoogleBilling.mHelper first. The superclass receives the result
		// when there is no helper, when the helper does not handle it, or when the helper throws.
		Log.d(TAG,LOG_TITLE + "onActivityResult("+ requestCode + "," + resultCode + "," + intent);
		try {
			if (GoogleBilling.mHelper == null) {
				super.onActivityResult(requestCode, resultCode, intent);
			} else {
				// Pass on the activity result to the IABUtil.
				if (!GoogleBilling.mHelper.handleActivityResult(requestCode, resultCode, intent)) {
					super.onActivityResult(requestCode, resultCode, intent);
				} else {
					System.out.println("onActivityResult handled by IABUtil.");
				}
			}
		} catch (Exception e) {
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	public void abort(){
		// 配列の範囲外まで読み、意図的に例外を発生させる
		int[] values = {1,2,3,4,5};
		for(int i = 0;i < values.length+1;++i){
			Log.i("AcraDemoActivity","value:"+values[i]);
		}
		 
	}
	
	// Wrapper
	public static void sGcmRegister(){
		((Nekobatake) getContext()).gcmRegister();
	}
	
	/**
	 * Checks the device and manifest and registers the broadcast receiver. It then either requests
	 * a new registration id when none is stored, or sends the stored id to the server in an
	 * AsyncTask. Any exception, including one from the checks, is only logged.
	 */
	public void gcmRegister(){
		try {
			Log.d(TAG,"gcmRegister()");
			// 端末がレジストレーション可能かを調べる。指定しなくてもよいがあったほうが良い
			GCMRegistrar.checkDevice(this);
			// Manifestへの設定確認
			GCMRegistrar.checkManifest(this);

			registerReceiver(mHandleMessageReceiver, new IntentFilter("com.google.android.gcm.demo.app.DISPLAY_MESSAGE"));

			// デバイスのレジストレーションIDの取得
			final String regId = GCMRegistrar.getRegistrationId(this);
			// An empty id means no registration yet. register() returns nothing, so the new id is
			// not available within this call.
			if (regId.equals("")) {
				Log.d(TAG,"register()");
				// レジストレーションID未発行ならレジストレーションID発行
				GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			} else {
				// すでにレジストレーションIDが発行されている時
				
				// サーバー側にこのデバイスが登録されているかの確認
				GCMRegistrar.isRegisteredOnServer(this);
				// Off the main thread, a looper is prepared for the calling thread first.
				// Looper.prepare throws if that thread already has one, and the catch below only
				// logs it.
				if (!Thread.currentThread().equals(getMainLooper().getThread()))
				{
					Looper.prepare();
				}
				// サーバーへ登録・オンラインデバイスIDリスト更新をするAsyncTask呼び出し
				mRegisterTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						Log.d(TAG,"ServerUtilities.register(" + regId + ")");
						Context ctx = getContext();
						// サーバーへのIDの新規登録とオンラインデバイスのIDリスト更新
						boolean registered = ServerUtilities.register(ctx, regId);

						// When the server does not accept the id, the device registration with GCM
						// is undone as well.
						if (!registered) {
							// 登録失敗したときはregistrationのunregisterを行う
							Log.d(TAG,"GCMRegistrar.unregister()");
							GCMRegistrar.unregister(ctx);
						}

						return null;
					}

					// 裏で処理を動かし終わったときにする処理
					@Override
					protected void onPostExecute(Void result) {
						Log.d(TAG,"onPostExecute()");
						// Cleared on completion, so mRegisterTask is non-null only while a server
						// registration runs.
						mRegisterTask = null;
					}
				};
				mRegisterTask.execute(null, null, null);
			}

		} catch (Exception e) {
			Log.d(TAG,"Nekobatake: <!>Exception:"+e.toString());
		}	
	}
	
    /**
     * プッシュ通知noticeId保存
     */
    protected void savePushNoticeId(Intent intent, String _active_type) {
    	// Only a non-empty notice_id extra is saved. Intents without one leave the last saved id
    	// and type unchanged, and write failures are ignored.
    	String _notice_id = intent.getStringExtra("notice_id");
    	if (_notice_id != null && _notice_id.length() > 0) {
            try {
        		SharedPreferences settings = getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    			SharedPreferences.Editor editor = settings.edit();
    			editor.putString("pushNoticeId", _notice_id );
    			editor.putString("pushActiveType", _active_type);
    			editor.commit();
            } catch(Exception e)
            {
            }
    	}
    }
    
	/**
	 * True on the main (UI) thread, where views may be touched directly.
	 */
	public static boolean isCurrent(){
		return Thread.currentThread().equals(getContext().getMainLooper().getThread());
	}
	/**
	 * ツイートボタン実装メソッド
	 * @param msg
	 */
	public static void tweet(String msg){
		// Sends plain text to whichever app the system resolves for ACTION_SEND. It depends on my
		// from onCreate, and startActivity throws ActivityNotFoundException if no app accepts the
		// intent.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, msg);
		my.startActivity(intent);
	}
	/**
	 * フェイスブックボタン実装メソッド
	 * @param msg
	 */
	public static void facebook(String msg){
	    // Searches the apps that accept a plain-text send for the package named here and targets
	    // its first matching activity. If that package is absent nothing is sent, and the names of
	    // the other apps are only logged.
	    String packageName = "com.facebook.katana";
	    String activityName = null;
	    PackageManager pm = Nekobatake.getContext().getPackageManager();
	    Intent intent = new Intent(Intent.ACTION_SEND);
	    intent.setType("text/plain");
		List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo info : list) {
	        ActivityInfo activityInfo = info.activityInfo;
	        if (activityInfo.packageName.equals(packageName)) {
	            activityName = activityInfo.name;
	            break;
	        } else {
				Log.d("package name", activityInfo.packageName);
				Log.d("activity name", activityInfo.name);
	        }
		}
		if (activityName != null) {
			ComponentName name = new ComponentName(packageName, activityName);
			intent.setComponent(name).putExtra(Intent.EXTRA_TEXT, msg); 
			my.startActivity(intent);
		}
	}
	
	public static void showLocalNotification(String message , int interval , int tag) {
		Log.v(TAG, "[showLocalNotification]");
		// Schedules a one-shot RTC_WAKEUP alarm interval seconds from now; for example, 60 fires
		// about a minute later. Scheduling the same tag again replaces the earlier alarm, because
		// the PendingIntent is equal to the earlier one.
		PendingIntent sender = getPendingIntent( message , tag );
		Log.v(TAG, "[showLocalNotification] Calendar");
		Calendar calendar = Calendar.getInstance();
		Log.v(TAG, "[showLocalNotification] setTimeInMillis");
		calendar.setTimeInMillis(System.currentTimeMillis());
		Log.v(TAG, "[showLocalNotification] SECOND");
		calendar.add(Calendar.SECOND, interval); // intervalに見せたい秒数をセット
		Log.v(TAG, "[showLocalNotification] AlarmManager");
		AlarmManager am = (AlarmManager) sActivity.getSystemService(Activity.ALARM_SERVICE);
		Log.v(TAG, "[showLocalNotification] set");
		am.set( AlarmManager.RTC_WAKEUP , calendar.getTimeInMillis(), sender);
	}
	
	public static void cancelLocalNotification(int tag) {
		Log.v(TAG, "cancelLocalNotification");
		// Uses the same tag as the request code, so the PendingIntent matches the one that
		// showLocalNotification scheduled (extras are not compared) and cancels that alarm.
		PendingIntent sender = getPendingIntent( null , tag );
		
		AlarmManager am = (AlarmManager) sActivity.getSystemService(Activity.ALARM_SERVICE);
		am.cancel(sender);
	}
	
	/**
	 * The id serves as both the extra and the request code, which keeps different tags as separate
	 * alarms. FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the newest
	 * ones.
	 */
	private static PendingIntent getPendingIntent( String message,int id ) {
		Log.v(TAG, "[showLocalNotification] getPendingIntent");
		Intent i = new Intent(sActivity.getApplicationContext(), LocalNotificationReceiver.class);
		
		Log.v(TAG, "[showLocalNotification] putExtra");
		i.putExtra("notification_id", id);
		Log.v(TAG, "[showLocalNotification] putExtra");
		i.putExtra("message", message );
		Log.v(TAG, "[showLocalNotification] getBroadcast");
		PendingIntent sender = PendingIntent.getBroadcast( sActivity ,   id , i ,  PendingIntent.FLAG_UPDATE_CURRENT  );
		Log.v(TAG, "[showLocalNotification] return");
		return sender;
	}
	
	
	/**
	 * インタースティシャル
	 */
	public static void showIntersAdView(){
		// Shows the interstitial of kind INTERSAD_DEFAULT on the UI thread, using the setting
		// registered in onCreate.
		final Activity activity = (Activity) getContext();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AdfurikunIntersAd.showIntersAd(activity, INTERSAD_DEFAULT);
			}
		});
	}

	
	/**
	 * 動画インセンティブ広告
	 */
	public static void showMovieReward() {
		// Each call installs a new action listener in place of the previous one. feaver() reaches
		// native code before play(), and a playback failure later reaches feavercancel() through
		// that listener.
		Activity activity = (Activity) getContext();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				mReward.setActionListener(new MovieRewardActionListener());
				feaver();
				mReward.play();
			}
		});
	}
	public static boolean isPrepared() {
		// Asks the ad object directly, so mReward must already have been created by onCreate.
		boolean ret = false;
		Log.v(TAG, "[isPrepared]");
		if( mReward.isPrepared() ) {
			Log.v(TAG, "動画広告の準備が完了しました。");
			ret = true;
		}
		return ret;
	}
}
