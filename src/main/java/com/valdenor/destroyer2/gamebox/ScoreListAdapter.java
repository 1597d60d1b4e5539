/*
 * Binds a fixed ScoreEntry array to leaderboard rows showing flag, name, rank, score and a medal
 * for the top three. Row views are recycled through a ViewHolder stored in each view's tag, so the
 * child lookups run only when a row is first inflated. HighScore builds a new adapter whenever its
 * page changes rather than updating this one.
 */
package com.valdenor.destroyer2.gamebox;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdenor.destroyer2.R;
import com.wwcd.leaderboard.ScoreEntry;

public class ScoreListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * getCount and getView index this array directly.
	 */
	private ScoreEntry[] scores;

	private Activity activity;

	public ScoreListAdapter(Context context, ScoreEntry[] scores) {
		this.activity = (Activity) context;
		this.inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.scores = scores;
	}

	public int getCount() {
		return scores.length;
	}

	public Object getItem(int position) {
		return scores[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View v;
		// convertView is null only when the list has no row to reuse; otherwise its tag already
		// holds the ViewHolder set below.
		if (convertView == null) {
			v = inflater.inflate(
					R.layout.gamebox_highscore_list_row, null);
			viewHolder = new ViewHolder();
			viewHolder.flagView = (ImageView) v.findViewById(R.id.flag);
			viewHolder.nameView = (TextView) v.findViewById(R.id.name);
			viewHolder.rankView = (TextView) v.findViewById(R.id.rank);
			viewHolder.scoreView = (TextView) v.findViewById(R.id.score);
			viewHolder.rankImageView = (ImageView) v.findViewById(R.id.rank_img);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			v = convertView;
		}
		
		ScoreEntry entry = scores[position];
		viewHolder.flagView.setImageResource(CountryFlags.getFlagResource(entry.country));
		viewHolder.nameView.setText(entry.name);
		viewHolder.rankView.setText("" + entry.rank);
		viewHolder.scoreView.setText(activity
						.getString(R.string.gamebox_score) + " " + entry.score);
		// the first three ranks get a medal
		if (entry.rank > 0 && entry.rank < 4) {
			viewHolder.rankImageView.setVisibility(View.VISIBLE);
			// Each rank picks its own image; e.g. rank 2 skips the gold branch and shows the
			// silver medal.
			if (entry.rank == 1) {
				viewHolder.rankImageView.setImageResource(R.drawable.gold_medal);
			}
			if (entry.rank == 2) {
				viewHolder.rankImageView.setImageResource(R.drawable.silver_medal);
			}
			if (entry.rank == 3) {
				viewHolder.rankImageView.setImageResource(R.drawable.bronze_medal);
			}
		} else {
			// Hidden explicitly because a recycled row may still show a medal from a top-three
			// entry.
			viewHolder.rankImageView.setVisibility(View.GONE);
		}
		return v;
	}
}
