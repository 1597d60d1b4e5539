/*
 * Hosts the game in a full-screen window that keeps the screen on. onCreate builds a scene with a
 * background and a GameLayer for the level taken from the intent, attaches the ad banner, and
 * hands the scene to the Director singleton. Pause and resume are forwarded to both the music
 * player and the Director, and onDestroy ends the Director. Once the rendering surface exists, a
 * non-empty start message is shown on the UI thread as a dialog that finishes the activity.
 */
package com.valdenor.destroyer2.game;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.valdenor.destroyer2.R;
import com.valdenor.destroyer2.ads.AdBanner;
import com.valdenor.destroyer2.config.Common;
import com.valdenor.destroyer2.scene.SceneBackground;
import com.valdenor.destroyer2.audio.MusicPlayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Director.IDirectorLifecycleListener;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scene;

/**
 * Sets up the basic game environment, including loading the game layer,
 * setting up the ad banner, setup the sound controls, pausing and unpausing
 * the game and cleaning up game environment. 
 * 
 */
public class GameActivity extends Activity implements IDirectorLifecycleListener {
	protected Scene scene;

	protected void initScene() {
		scene = Scene.make();
		SceneBackground.setBackground(scene, R.drawable.bg_shenye);
		Layer layer = createLayer();
		scene.addChild(layer);
	}

	protected Layer createLayer() {
		// The level defaults to 1 when the intent carries no level extra.
		int level = getIntent().getIntExtra(Common.EXTRA_LEVEL, 1);
		return new GameLayer(scene, level, this);
	}

	/**
	 * Returns null here, so no start dialog appears; an overriding subclass can return text to
	 * show one.
	 */
	protected String getStartMessage() {
		return null;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	setContentView(R.layout.game);
		
    	// The banner needs the content view already set, because it looks up the ad container
    	// inside it.
    	AdBanner.createBanner(this);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		initScene();
		
		// The listener is registered before the scene starts, so onSurfaceCreated can run the
		// start-message check.
		Director.getInstance().addLifecycleListener(this);
		Director.getInstance().runWithScene(scene);
    }

	@Override
	protected void onDestroy() {
		Director.getInstance().end();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MusicPlayer.pause();
		Director.getInstance().pause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MusicPlayer.resume();
		Director.getInstance().resume();
	}

	public void onDirectorPaused() {
	}
	
	public void onDirectorResumed() {
	}
	
	public void onDirectorEnded() {
	}
	
	public void onDirectorScreenCaptured(String filepath) {
	}

	public void onSurfaceChanged(int width, int height) {
	}

	public void onSurfaceCreated() {
		String message = getStartMessage();
		if (!TextUtils.isEmpty(message)) {
			Runnable task = new ErrorDialogRunnable(this, message);
			runOnUiThread(task);
		}
	}

	public void onSurfaceDestroyed() {
	}
}
