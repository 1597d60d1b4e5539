package com.valdenor.destroyer2.gamebox;

import android.os.Handler;

/** Owner of the handler that a score submission reports its result to. */
public interface HandlerHolder {
	Handler getHandler();
}
