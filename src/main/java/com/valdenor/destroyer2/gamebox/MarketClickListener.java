/*
 * Opens a market search for the publisher's games through an ACTION_VIEW intent when the
 * more-games button is pressed.
 */
package com.valdenor.destroyer2.gamebox;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MarketClickListener implements View.OnClickListener {
	final HighScore activity;

	MarketClickListener(HighScore activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Uri uri = Uri.parse("market://search?q=pub:ExampleStudio");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}
}
