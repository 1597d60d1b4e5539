package com.wiyun.engine.opengl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.nodes.Director;

/**
 * Stand-in for WiEngine's GL surface view: a plain view that draws nothing, gives the Director
 * its context, reports the surface once it is in a window and passes touch-downs on.
 */
public class WYGLSurfaceView extends View {
	public WYGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Director.getInstance().setContext(context);
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Director.getInstance().surfaceCreated();
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Director.getInstance().touchesBegan(event);
		}
		return true;
	}
}
