package com.wwcd.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the wwcd utility library's progress dialog: runs the task off the UI thread,
 * closes when it ends, and cancels the task from its cancel button.
 */
public class ProgressTaskDialog {
	private ProgressDialog dialog;
	private CancellableTask task;

	public ProgressTaskDialog(Context context, final CancellableTask task, int title, int message, int cancel) {
		this.task = task;
		dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(context.getString(message));
		dialog.setCancelable(false);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				task.onCancel();
			}
		});
	}

	public void show() {
		dialog.show();
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				task.run();
				handler.post(new Runnable() {
					public void run() {
						dialog.dismiss();
					}
				});
			}
		}).start();
	}
}
