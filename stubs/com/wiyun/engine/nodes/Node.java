package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Stand-in for WiEngine's scene-graph node. Nothing is drawn: a node keeps what it is given
 * (position, scale, alpha, visibility, children) and the Director's frame loop runs its
 * scheduled selectors and actions and moves it by its velocity.
 */
public class Node extends BaseWYObject {
	public interface IPositionListener {
		void onPositionChanged(int node);
	}

	private ArrayList children = new ArrayList();
	private ArrayList actions = new ArrayList();
	private ArrayList selectors = new ArrayList();
	private IPositionListener positionListener;
	private boolean visible = true;
	private int alpha = 255;
	private float x, y, anchorX = 0.5F, anchorY = 0.5F, scale = 1, rotation;
	private float velocityX, velocityY, accelerationY;
	protected float width, height;

	public void addChild(Node child) {
		children.add(child);
	}

	public void removeChild(Node child, boolean cleanup) {
		children.remove(child);
	}

	public ArrayList getChildren() {
		return children;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setAnchorPercent(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void scale(float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setVelocity(float x, float y) {
		velocityX = x;
		velocityY = y;
	}

	public void setAccelerationY(float a) {
		accelerationY = a;
	}

	public void setPositionListener(IPositionListener listener) {
		positionListener = listener;
	}

	public void runAction(Action action) {
		action.start(this);
		actions.add(action);
	}

	public void schedule(TargetSelector selector) {
		selectors.add(selector);
	}

	public WYPoint convertToNodeSpace(float x, float y) {
		return WYPoint.make(x - this.x, y - this.y);
	}

	/** True when the point, in the parent's space, lies inside this node's scaled box. */
	boolean hitTest(float px, float py) {
		float left = x - anchorX * width * scale, bottom = y - anchorY * height * scale;
		return px >= left && px < left + width * scale && py >= bottom && py < bottom + height * scale;
	}

	/** One frame of dt seconds for this node and its children. */
	void tick(float dt) {
		for (Iterator it = new ArrayList(selectors).iterator(); it.hasNext();) {
			((TargetSelector) it.next()).invoke(dt);
		}
		for (Iterator it = new ArrayList(actions).iterator(); it.hasNext();) {
			Action a = (Action) it.next();
			if (a.step(dt)) {
				actions.remove(a);
				a.stop();
			}
		}
		velocityY += accelerationY * dt;
		x += velocityX * dt;
		y += velocityY * dt;
		if (positionListener != null) {
			positionListener.onPositionChanged(0);
		}
		for (Iterator it = new ArrayList(children).iterator(); it.hasNext();) {
			((Node) it.next()).tick(dt);
		}
	}
}
