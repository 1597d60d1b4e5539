package com.valdenor.destroyer2.gamebox;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one high-score row, kept in the row's tag by ScoreListAdapter. */
class ViewHolder {
	ImageView flagView;
	TextView nameView;
	TextView rankView;
	TextView scoreView;
	ImageView rankImageView;
}
