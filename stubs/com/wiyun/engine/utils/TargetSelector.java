package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for WiEngine's selector: calls the named public method of the target, such as
 * "update(float)" with the frame's delta or "onMenuClicked" with no argument.
 */
public class TargetSelector {
	private Object target;
	private Object[] args;
	private Method method;

	public TargetSelector(Object target, String selector, Object[] args) {
		this.target = target;
		this.args = args == null ? new Object[0] : args;
		int p = selector.indexOf('(');
		String name = p < 0 ? selector : selector.substring(0, p);
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(name) && m.getParameterTypes().length == this.args.length) {
				method = m;
			}
		}
	}

	public void invoke(float delta) {
		if (args.length > 0) {
			args[0] = delta;
		}
		try {
			method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
