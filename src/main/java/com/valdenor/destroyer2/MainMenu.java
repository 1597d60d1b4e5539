package com.valdenor.destroyer2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valdenor.destroyer2.audio.MusicPlayer;
import com.valdenor.destroyer2.audio.SoundEffects;
import com.valdenor.destroyer2.config.Common;
import com.valdenor.destroyer2.data.local.ProgressStore;
import com.valdenor.destroyer2.game.GameActivity;
import com.valdenor.destroyer2.gamebox.HighScore;
import com.wwcd.util.prefs.Preferences;

/**
 * The start: applies the saved sound and music flags, then Play opens the level after the stored
 * progress and High scores opens the list.
 */
public class MainMenu extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);
		MusicPlayer.init(this);
		SoundEffects.setEnabled(Preferences.getFlag(this, Common.soundPrefFile, Common.soundPrefKey, true));
		boolean music = Preferences.getFlag(this, Common.musicPrefFile, Common.musicPrefKey, true);
		MusicPlayer.setEnabled(music);
		if (music) {
			MusicPlayer.play();
		}
	}

	public void onPlayClicked(View v) {
		int level = ProgressStore.getCurrentLevel(this) + 1;
		// Past the last level, play starts over at level 1.
		if (level > Common.levelCount) {
			level = 1;
		}
		Intent intent = new Intent(this, GameActivity.class);
		intent.putExtra(Common.EXTRA_LEVEL, level);
		startActivity(intent);
	}

	public void onHighScoresClicked(View v) {
		startActivity(new Intent(this, HighScore.class));
	}
}
