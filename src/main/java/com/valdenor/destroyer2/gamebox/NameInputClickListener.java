/*
 * Handles OK on the score dialog: trims the typed name, rejects it if empty or containing a colon
 * or semicolon, and otherwise submits the score.
 */
package com.valdenor.destroyer2.gamebox;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.valdenor.destroyer2.R;
import com.wwcd.util.MessageUtils;
import com.wwcd.util.StringUtils;

class NameInputClickListener implements DialogInterface.OnClickListener {
	final ScoreDialogController controller;
	private final EditText input;
	private final Context context;
	private final int score;
	private final String oldName;

	NameInputClickListener(ScoreDialogController controller, EditText input,
			Context context, int score, String oldName) {
		this.controller = controller;
		this.input = input;
		this.context = context;
		this.score = score;
		this.oldName = oldName;
	}

	public void onClick(DialogInterface dialog, int which) {
		String name = input.getText().toString().trim();
		if (StringUtils.isNotEmpty(name)) {
			if (name.contains(":") || name.contains(";")) {
				MessageUtils.showMessage(context, R.string.gamebox_invalid_string);
				return;
            }
			// The name is saved again only when it differs from the stored one; e.g. stored "Ann"
			// and typed "Ann " trims to "Ann", so updated is false.
			boolean updated = !oldName.equals(name);
	    	controller.submitScore(context, name, score, updated);
		} else {
			MessageUtils.showWarning(context, R.string.gamebox_name_empty);
		}
	}
}
