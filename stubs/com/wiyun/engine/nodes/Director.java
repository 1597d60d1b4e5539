package com.wiyun.engine.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.wiyun.engine.transitions.FlipXTransition;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Stand-in for WiEngine's Director. It runs the running scene's frame loop on the main thread,
 * one frame about every 1/60 s, and hands touches from the engine's surface view to the scene's
 * touch-enabled layers. Nothing is drawn.
 */
public class Director {
	public interface IDirectorLifecycleListener {
		void onDirectorPaused();

		void onDirectorResumed();

		void onDirectorEnded();

		void onDirectorScreenCaptured(String filepath);

		void onSurfaceChanged(int width, int height);

		void onSurfaceCreated();

		void onSurfaceDestroyed();
	}

	private static final long FRAME_MILLIS = 16;
	private static Director instance = new Director();
	private ArrayList listeners = new ArrayList();
	private Context context;
	private Scene running;
	private Handler handler;
	private long lastFrame;

	private Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastFrame) / 1000.0F;
			lastFrame = now;
			handler.postDelayed(this, FRAME_MILLIS);
			running.tick(dt);
		}
	};

	public static Director getInstance() {
		return instance;
	}

	/** Called by the engine's surface view with its context. */
	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void addLifecycleListener(IDirectorLifecycleListener listener) {
		listeners.add(listener);
	}

	public void runWithScene(Scene scene) {
		running = scene;
		handler = new Handler(Looper.getMainLooper());
		startLoop();
	}

	public void replaceScene(Scene scene) {
		running = scene instanceof FlipXTransition ? ((FlipXTransition) scene).getNextScene() : scene;
	}

	public Scene getRunningScene() {
		return running;
	}

	private void startLoop() {
		handler.removeCallbacks(frame);
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MILLIS);
	}

	public void pause() {
		if (handler != null) {
			handler.removeCallbacks(frame);
		}
		for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
			((IDirectorLifecycleListener) it.next()).onDirectorPaused();
		}
	}

	public void resume() {
		if (running != null) {
			startLoop();
		}
		for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
			((IDirectorLifecycleListener) it.next()).onDirectorResumed();
		}
	}

	/** Stops the loop and drops the scene; the listeners hear it, then are forgotten. */
	public void end() {
		if (handler != null) {
			handler.removeCallbacks(frame);
		}
		running = null;
		for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
			((IDirectorLifecycleListener) it.next()).onDirectorEnded();
		}
		listeners.clear();
	}

	/** Called by the engine's surface view once it is in a window. */
	public void surfaceCreated() {
		for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
			((IDirectorLifecycleListener) it.next()).onSurfaceCreated();
		}
	}

	/** A touch-down goes to the running scene's touch-enabled layers until one takes it. */
	public void touchesBegan(MotionEvent event) {
		if (running == null) {
			return;
		}
		for (Iterator it = new ArrayList(running.getChildren()).iterator(); it.hasNext();) {
			Object child = it.next();
			if (child instanceof Layer && ((Layer) child).isTouchEnabled() && ((Layer) child).wyTouchesBegan(event)) {
				return;
			}
		}
	}

	public WYSize getWindowSize() {
		DisplayMetrics m = context.getResources().getDisplayMetrics();
		WYSize s = new WYSize();
		s.width = m.widthPixels;
		s.height = m.heightPixels;
		return s;
	}

	public WYPoint convertToGL(float x, float y) {
		return WYPoint.make(x, getWindowSize().height - y);
	}
}
