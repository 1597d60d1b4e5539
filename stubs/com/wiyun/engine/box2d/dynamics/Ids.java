package com.wiyun.engine.box2d.dynamics;

import java.util.HashMap;

/** The int handles that WiEngine's Box2D callbacks pass, each naming one live object. */
public class Ids {
	private static HashMap objects = new HashMap();
	private static int next = 1;

	public static synchronized int put(Object o) {
		objects.put(next, o);
		return next++;
	}

	public static synchronized Object get(int id) {
		return objects.get(id);
	}

	public static synchronized void remove(int id) {
		objects.remove(id);
	}
}
