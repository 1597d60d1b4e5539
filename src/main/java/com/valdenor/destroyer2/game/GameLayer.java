/*
 * Runs one level of a block-removal game. It builds a Box2D world with a ground edge, loads the
 * level's blocks through BlockManager and draws a heads-up display of level, score and remaining
 * blocks. Taps remove touched dynamic blocks for points, and the scheduled update counts the score
 * down, steps the physics and decides the outcome. gameState goes from idle to playing to
 * complete. Either player block touching the ground ends in game over, and no blocks remaining
 * with everything settled ends in well done. Result labels and buttons are created on first use,
 * hidden on restart and shown again afterwards.
 */
package com.valdenor.destroyer2.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;

import com.valdenor.destroyer2.MainMenu;
import com.valdenor.destroyer2.R;
import com.valdenor.destroyer2.audio.MusicPlayer;
import com.valdenor.destroyer2.audio.SoundEffects;
import com.valdenor.destroyer2.config.Common;
import com.valdenor.destroyer2.gamebox.HandlerHolder;
import com.valdenor.destroyer2.gamebox.ScoreDialogController;
import com.valdenor.destroyer2.physics.Block;
import com.valdenor.destroyer2.physics.BlockManager;
import com.valdenor.destroyer2.physics.DebrisParticle;
import com.valdenor.destroyer2.physics.model.PhysicsConstants;
import com.valdenor.destroyer2.data.local.ProgressStore;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.box2d.Box2D;
import com.wiyun.engine.box2d.Box2DRender;
import com.wiyun.engine.box2d.collision.EdgeShape;
import com.wiyun.engine.box2d.dynamics.Body;
import com.wiyun.engine.box2d.dynamics.BodyDef;
import com.wiyun.engine.box2d.dynamics.Fixture;
import com.wiyun.engine.box2d.dynamics.FixtureDef;
import com.wiyun.engine.box2d.dynamics.World;
import com.wiyun.engine.box2d.dynamics.World.IContactListener;
import com.wiyun.engine.box2d.dynamics.World.IQueryCallback;
import com.wiyun.engine.box2d.dynamics.contacts.Contact;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wwcd.log.LogSink;
import com.wwcd.log.Logger;
import com.wwcd.util.prefs.Preferences;

/**
 * Acts as its own Box2D contact listener, for ground hits, and as its own AABB query callback, for
 * picking the touched fixture.
 */
public class GameLayer extends Layer implements	HandlerHolder, IContactListener, IQueryCallback {
	private static final int STATE_IDLE = 0;
	static final int STATE_PLAYING = 1;
	private static final int STATE_COMPLETE = 2;
	protected Box2D physicsNode;
	protected World physicsWorld;
	protected Box2DRender box2DRender;
	/**
	 * Digit-only labels drawn from the level_number texture through createDigitMap, so their text
	 * must contain only the characters 0 to 9.
	 */
	AtlasLabel scoreLabel;
	AtlasLabel remainingLabel;
	AtlasLabel levelNumberLabel;
	/**
	 * Blocks still to clear; set from ProgressStore.levelRemaining and clamped at zero by
	 * decreaseRemaining.
	 */
	private int remainingCount = 0;
	int score = Common.startingScore;
	/**
	 * Wall-clock millis of the last one-point score decay; it starts at 0, so the first playing
	 * frame already loses a point.
	 */
	long lastTickTime = 0;
	/**
	 * Touch position in meters, written by wyTouchesBegan and read by reportFixture during the
	 * same queryAABB call.
	 */
	WYPoint touchPoint;
	/**
	 * Zero means no fixture was hit; reportFixture overwrites it when the query finds a dynamic
	 * fixture under touchPoint.
	 */
	int touchedFixtureId;
	/**
	 * Kept so postSolve can tell ground contacts from block-to-block contacts.
	 */
	Fixture groundFixture;
	/**
	 * While true, every touch is swallowed at the top of wyTouchesBegan, including taps on the
	 * bottom buttons.
	 */
	boolean inputLocked = false;
	int levelNumber;
	int gameState = STATE_IDLE;
	Sprite goSprite = null, gameOverSprite = null, wellDoneSprite = null;
	Button soundOnButton, soundOffButton;
	/**
	 * Counts update calls; restart zeroes it so the 50-call settled-block check starts over with
	 * each attempt.
	 */
	long frameCount = 0;
	private Label levelScoreLabel = null, highestScoreLabel = null, totalScoreLabel = null;
	Button submitButton = null, nextButton = null;
	private Handler handler = new SubmitResultHandler(this);
	Activity activity;

	public GameLayer(Scene parent, int level, Activity activity) {
		this.levelNumber = level;
		this.activity = activity;

		physicsNode = (Box2D) Box2D.make().autoRelease();
		physicsWorld = physicsNode.getWorld();
		addChild(physicsNode);

		physicsNode.setDebugDraw(false);
		box2DRender = Box2DRender.make();
		physicsNode.setBox2DRender(box2DRender);
		// Screen metrics go into Common before initScene, because initWorld, initButtons and
		// initHud all position things from them.
		Common.screenSize = Director.getInstance().getWindowSize();
		Common.screenWidthMeters = physicsNode.pixel2Meter(Common.screenSize.width);
		Common.screenHeightMeters = physicsNode.pixel2Meter(Common.screenSize.height);
		Common.setScreenSize((int) Common.screenSize.width, (int) Common.screenSize.height);
		setTouchEnabled(true);

		initScene();
		Logger.init(new LogSink());
		// update(float) runs only after initScene has created the labels that addScore and
		// decreaseRemaining write to.
		schedule(new TargetSelector(this, "update(float)", new Object[] { 0.0F }));
		parent.autoRelease(true);
	}

	/**
	 * The texture holds two w by h frames stacked vertically: the top one is normal and the one
	 * below is the pressed state. The button is anchored at its top centre, at height y.
	 */
	private Button makeButton(int texId, int w, int h, String callback, float y) {
		Texture2D tex = Texture2D.makePNG(texId);
		Sprite normal = (Sprite) Sprite.make(tex, WYRect.make(0, 0, w, h)).autoRelease();
		Sprite selected = (Sprite) Sprite.make(tex, WYRect.make(0, h, w, h)).autoRelease();
		Button ret = (Button) Button.make(normal, selected, selected, this, callback).autoRelease();
		ret.setAnchorPercent(0.5F, 1.0F);
		ret.setPosition(Common.screenSize.width / 2, y);
		addChild(ret);
		return ret;
	}

	/**
	 * Creates a red, 24-point label anchored at its top centre, at height y, and adds it to this
	 * layer.
	 */
	private Label makeLabel(String s, float y) {
		Label l = (Label) Label.make(s, 24, 0.0F, "font/aircut.ttf").autoRelease();
		l.setAnchorPercent(0.5F, 1.0F);
		l.setPosition(Common.screenSize.width / 2, y);
		l.setColor(WYColor3B.make(0xFF, 0, 0));
		addChild(l);
		return l;
	}

	/**
	 * Synchronized with addScore on this layer. Clamping at zero matters because update treats
	 * exactly zero as the well-done condition; for example, 1 remaining minus 2 gives 0, not -1.
	 */
	private synchronized void decreaseRemaining(int i) {
		remainingCount -= i;
		if (remainingCount < 0) {
			remainingCount = 0;
		}
		remainingLabel.setText(String.valueOf(remainingCount));
	}

	/**
	 * Null-safe because the result labels and buttons do not exist until showResultLabels first
	 * runs.
	 */
	private void hideNode(Node n) {
		if (n != null) {
			n.setVisible(false);
		}
	}

	/**
	 * Clears the board, then folds a new best into the stored total. For example, total 500, old
	 * best 80, new score 120 gives 500 - 80 + 120 = 540. Labels and buttons are created on first
	 * use and shown again afterwards, the labels with the new figures.
	 */
	void showResultLabels(boolean showNext) {
		BlockManager.clearAll(physicsWorld);
		int highest = ProgressStore.getBestScore(activity, levelNumber);
		int total = ProgressStore.getTotalScore(activity);
		if (score > highest) {
			ProgressStore.saveBestScore(activity, levelNumber, score);
			total -= highest; 
			highest = score;
			total += highest;
			ProgressStore.setTotalScore(activity, total);
		}
		// Compared below with the new total, so the submit button appears only when the total has
		// grown past what was already submitted.
		int totalSubmitted = ProgressStore.getSubmittedTotal(activity);
		
		String levelScoreText = activity.getString(R.string.level_score) + " " + score;
		if (levelScoreLabel == null) {
			levelScoreLabel = makeLabel(levelScoreText, Common.screenSize.height - 50);
		} else {
			levelScoreLabel.setText(levelScoreText);
			levelScoreLabel.setVisible(true);
		}

		String highestScoreText = activity.getString(R.string.level_highest_score) + " " + highest;
		if (highestScoreLabel == null) {
			highestScoreLabel = makeLabel(highestScoreText, Common.screenSize.height - 80);
		} else {
			highestScoreLabel.setText(highestScoreText);
			highestScoreLabel.setVisible(true);
		}

		// Unlike the two labels above, this text comes from a format string with total as its
		// argument, not from concatenation.
		String totalScoreText = activity.getString(R.string.total_score, total);
		if (totalScoreLabel == null) {
			totalScoreLabel = makeLabel(totalScoreText, Common.screenSize.height - 110);
		} else {
			totalScoreLabel.setText(totalScoreText);
			totalScoreLabel.setVisible(true);
		}

		if (total > totalSubmitted) {
			if (submitButton == null) {
				submitButton = makeButton(R.drawable.submit, 100, 40, "onSubmitClicked", Common.screenSize.height - 140);
			} else {
				submitButton.setVisible(true);
			}
		}

		if (showNext) {
			if (nextButton == null) {
				nextButton = makeButton(R.drawable.next_level, 100, 40, "onNextClicked", Common.screenSize.height - 190);
			} else {
				nextButton.setVisible(true);
			}
		}
	}

	/**
	 * The sprite is reused. Its scale goes back to 1 because the previous run ended fully shrunk.
	 * After a 1 s pause it shrinks to nothing over 0.5 s, and then PanelHideCallback runs.
	 */
	private void showWellDone() {
		if (wellDoneSprite == null) {
			wellDoneSprite = (Sprite) Sprite.make(R.drawable.well_done).autoRelease();
			wellDoneSprite.setPosition(Common.screenSize.width / 2, Common.screenSize.height / 2);
			addChild(wellDoneSprite);
		} else {
			wellDoneSprite.setVisible(true);
			wellDoneSprite.setScale(1.0F);
		}
		DelayTime d = (DelayTime) DelayTime.make(1.0F).autoRelease();
		ScaleTo z = (ScaleTo) ScaleTo.make(0.5F, 1.0F, 0).autoRelease();
		z.setCallback(new PanelHideCallback(this));
		IntervalAction a = (IntervalAction) Sequence.make(d, z).autoRelease();
		wellDoneSprite.runAction(a);
	}

	/**
	 * Synchronized with decreaseRemaining. The ticking decay in update stops at zero, and taps
	 * only add, so the digit label never needs a minus sign.
	 */
	private synchronized void addScore(int i) {
		score += i;
		scoreLabel.setText(String.valueOf(score));
	}

	/**
	 * Alpha goes back to 255 on reuse because the previous fade ended at 0. The sprite holds for
	 * 1.5 s and fades out over 0.5 s, and then ClearOnStopCallback runs.
	 */
	private void showGameOver() {
		if (gameOverSprite == null) {
			gameOverSprite = (Sprite) Sprite.make(R.drawable.game_over).autoRelease();
			gameOverSprite.setPosition(Common.screenSize.width / 2, Common.screenSize.height / 2);
			addChild(gameOverSprite);
		} else {
			gameOverSprite.setVisible(true);
			gameOverSprite.setAlpha(255);
		}
		DelayTime d = (DelayTime) DelayTime.make(1.5F).autoRelease();
		FadeTo f = (FadeTo) FadeTo.make(0.5F, 255, 0).autoRelease();
		f.setCallback(new ClearOnStopCallback(this));
		IntervalAction a = (IntervalAction) Sequence.make(d, f).autoRelease();
		gameOverSprite.runAction(a);
	}

	/**
	 * loadLevel must come before initHud, because remainingLabel is created from the
	 * remainingCount that loadLevel sets.
	 */
	private void initScene() {
		initWorld();
		initButtons();
		loadLevel();
		initHud();
	}

	private void initHud() {
		Label l = (Label) Label.make(activity.getString(R.string.level), 24, 0.0F, "font/aircut.ttf").autoRelease();
		l.setAnchorPercent(0.0F, 1.0F);
		l.setPosition(5, Common.screenSize.height - 44);
		l.setColor(WYColor3B.make(57, 20, 0));
		addChild(l);

		l = (Label) Label.make(activity.getString(R.string.score), 24, 0.0F, "font/aircut.ttf").autoRelease();
		l.setAnchorPercent(0.0F, 1.0F);
		l.setPosition(5, Common.screenSize.height - 70);
		l.setColor(WYColor3B.make(57, 20, 0));
		addChild(l);

		Sprite s = (Sprite) Sprite.make(R.drawable.bomb).autoRelease();
		s.setAnchorPercent(0.0F, 1.0F);
		s.setPosition(Common.screenSize.width - 100, Common.screenSize.height - 44);
		addChild(s);

		Texture2D tex = Texture2D.makePNG(R.drawable.level_number);
		CharMap cmap = createDigitMap();

		levelNumberLabel = (AtlasLabel) AtlasLabel.make(String.valueOf(levelNumber), tex, cmap).autoRelease();
		levelNumberLabel.setAnchorPercent(0.0F, 1.0F);
		levelNumberLabel.setScale(0.55F);
		levelNumberLabel.setPosition(55, Common.screenSize.height - 47);

		scoreLabel = (AtlasLabel) AtlasLabel.make(Common.startingScore + "", tex, cmap).autoRelease();
		scoreLabel.setAnchorPercent(0.0F, 1.0F);
		scoreLabel.setScale(0.55F);
		scoreLabel.setPosition(60, Common.screenSize.height - 73);

		remainingLabel = (AtlasLabel) AtlasLabel.make(String.valueOf(remainingCount), tex, cmap).autoRelease();
		remainingLabel.setAnchorPercent(0.0F, 1.0F);
		remainingLabel.setScale(0.55F);
		remainingLabel.setPosition(Common.screenSize.width - 55, Common.screenSize.height - 60);

		addChild(levelNumberLabel);
		addChild(scoreLabel);
		addChild(remainingLabel);
	}

	/**
	 * Each digit has its own rectangle in the same 28-pixel-high strip, because the glyph widths
	 * differ.
	 */
	private CharMap createDigitMap() {
		CharMap cmap = CharMap.make();
		cmap.autoRelease();
		cmap.mapChar(WYRect.make(0, 0, 22, 28), '0');
		cmap.mapChar(WYRect.make(23, 0, 11, 28), '1');
		cmap.mapChar(WYRect.make(35, 0, 22, 28), '2');
		cmap.mapChar(WYRect.make(58, 0, 21, 28), '3');
		cmap.mapChar(WYRect.make(80, 0, 22, 28), '4');
		cmap.mapChar(WYRect.make(103, 0, 22, 28), '5');
		cmap.mapChar(WYRect.make(126, 0, 21, 28), '6');
		cmap.mapChar(WYRect.make(148, 0, 23, 28), '7');
		cmap.mapChar(WYRect.make(172, 0, 22, 28), '8');
		cmap.mapChar(WYRect.make(195, 0, 22, 28), '9');
		return cmap;
	}

	/**
	 * resetLevel fills the static ProgressStore.levelRemaining and levelBlocks; restart reloads
	 * from those same fields without calling resetLevel again.
	 */
	private void loadLevel() {
		ProgressStore.resetLevel(activity, levelNumber);
		remainingCount = ProgressStore.levelRemaining;
		BlockManager.loadLevel(ProgressStore.levelBlocks, physicsWorld, box2DRender, physicsNode);
		gameState = STATE_IDLE;
	}

	/**
	 * Each run scales the go sprite from 0.2 to 1.1 over 0.6 s, so no reset is needed on reuse.
	 * ResetOnStopCallback runs when the scaling ends.
	 */
	private void showGoSprite() {
		if (goSprite == null) {
			goSprite = (Sprite) Sprite.make(R.drawable.go).autoRelease();
			goSprite.setPosition(Common.screenSize.width / 2, Common.screenSize.height / 2);
			addChild(goSprite);
		} else {
			goSprite.setVisible(true);
		}
		ScaleTo s1 = (ScaleTo) ScaleTo.make(0.6F, 0.2F, 1.1F).autoRelease();
		s1.setCallback(new ResetOnStopCallback(this));
		goSprite.runAction(s1);
	}

	private void initWorld() {
		physicsWorld.setGravity(0, PhysicsConstants.gravity);
		physicsWorld.setContactListener(this);
		// A default BodyDef gives a static body in Box2D. The def is only needed while the body is
		// being created, so it is destroyed right away.
		BodyDef d = BodyDef.make();
		Body groundBody = physicsWorld.createBody(d);
		d.destroy();

		EdgeShape e = EdgeShape.make();
		float y = physicsNode.pixel2Meter(Common.getBottomMargin());

		Logger.instance.log(getClass(), Common.screenSize.width, Common.screenSize.height, physicsNode.getMeterPixels());
		// The name aside, this is the full screen width in meters. The edge runs from minus one
		// width to two widths at the bottom-margin height, so it reaches one screen width past
		// each side. For example, 15 m gives an edge from -15 m to 30 m.
		float halfRight = physicsNode.pixel2Meter(Common.screenSize.width);
		e.setEndpoints(-halfRight, y, halfRight * 2, y);

		FixtureDef fd = FixtureDef.make();
		fd.setShape(e);
		fd.setDensity(PhysicsConstants.groundMaterial.density);
		fd.setRestitution(PhysicsConstants.groundMaterial.restitution);
		fd.setFriction(PhysicsConstants.groundMaterial.friction);
		groundFixture = groundBody.createFixture(fd);
		fd.destroy();
	}

	/**
	 * Menu and level buttons sit at the bottom left, and retry and sound sit at the bottom right,
	 * all in 65 by 28 frames. The two sound buttons share one spot, and only one is visible at a
	 * time.
	 */
	private void initButtons() {
		Texture2D tex = Texture2D.makePNG(R.drawable.menu);
		Sprite s1 = (Sprite) Sprite.make(tex, WYRect.make(0, 0, 65, 28)).autoRelease();
		Sprite s2 = (Sprite) Sprite.make(tex, WYRect.make(0, 28, 65, 28)).autoRelease();
		Button b = (Button) Button.make(s1, s2, s2, this, "onMenuClicked").autoRelease();
		b.setAnchorPercent(0.0F, 0.0F);
		b.setPosition(10, 0);
		addChild(b);

		tex = Texture2D.makePNG(R.drawable.menu_level);
		s1 = (Sprite) Sprite.make(tex, WYRect.make(0, 0, 65, 28)).autoRelease();
		s2 = (Sprite) Sprite.make(tex, WYRect.make(0, 28, 65, 28)).autoRelease();
		b = (Button) Button.make(s1, s2, s2, this, "onLevelClicked").autoRelease();
		b.setAnchorPercent(0.0F, 0.0F);
		b.setPosition(10 + 65 + 15, 0);
		addChild(b);

		tex = Texture2D.makePNG(R.drawable.retry);
		s1 = (Sprite) Sprite.make(tex, WYRect.make(0, 0, 65, 28)).autoRelease();
		s2 = (Sprite) Sprite.make(tex, WYRect.make(0, 28, 65, 28)).autoRelease();
		b = (Button) Button.make(s1, s2, s2, this, "onRetryClicked").autoRelease();
		b.setAnchorPercent(0.0F, 0.0F);
		b.setPosition(Common.screenSize.width - 25 - 65 * 2, 0);
		addChild(b);

		tex = Texture2D.makePNG(R.drawable.sound_on);
		s1 = (Sprite) Sprite.make(tex, WYRect.make(0, 0, 65, 28)).autoRelease();
		s2 = (Sprite) Sprite.make(tex, WYRect.make(0, 28, 65, 28)).autoRelease();
		// The visible sound-on icon is the one that turns sound off when tapped, and the sound-off
		// button below does the reverse.
		b = (Button) Button.make(s1, s2, s2, this, "onSoundOffClicked").autoRelease();
		soundOnButton = b;
		b.setAnchorPercent(0.0F, 0.0F);
		b.setPosition(Common.screenSize.width - 10 - 65, 0);
		addChild(b);

		tex = Texture2D.makePNG(R.drawable.sound_off);
		s1 = (Sprite) Sprite.make(tex, WYRect.make(0, 0, 65, 28)).autoRelease();
		s2 = (Sprite) Sprite.make(tex, WYRect.make(0, 28, 65, 28)).autoRelease();
		b = (Button) Button.make(s1, s2, s2, this, "onSoundOnClicked").autoRelease();
		soundOffButton = b;
		b.setAnchorPercent(0.0F, 0.0F);
		b.setPosition(Common.screenSize.width - 10 - 65, 0);
		b.setVisible(false);
		addChild(b);
	}

	private void submitScore() {
		// Posted to the Android UI thread, because the score dialog is driven from there and not
		// from the engine thread that calls onSubmitClicked.
		activity.runOnUiThread(new ScoreSubmitRunnable(this, new ScoreDialogController(this)));
	}

	/**
	 * Assumes showResultLabels has already created submitButton; before that the field is null.
	 */
	final void hideSubmitButton() {
		submitButton.setVisible(false);
	}

	/**
	 * inputLocked and idle state keep touches and physics off while the go sprite plays. Blocks
	 * are rebuilt from the stored level data, and the score and remaining counts return to their
	 * starting values.
	 */
	private void restart() {
		gameState = STATE_IDLE;
		inputLocked = true;
		frameCount = 0;
		BlockManager.clearAll(physicsWorld);
		BlockManager.loadLevel(ProgressStore.levelBlocks, physicsWorld, box2DRender, physicsNode);
		hideNode(levelScoreLabel);
		hideNode(highestScoreLabel);
		hideNode(totalScoreLabel);
		hideNode(submitButton);
		hideNode(nextButton);
		remainingCount = ProgressStore.levelRemaining;
		score = Common.startingScore;
		remainingLabel.setText(String.valueOf(remainingCount));
		scoreLabel.setText(String.valueOf(score));
		showGoSprite();
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void beginContact(int contact) {
	}
	
	@Override
	public void endContact(int contact) {
	}

	@Override
	protected boolean onBackButton() {
		return false;
	}

	public void onLevelClicked() {
		SoundEffects.play();
		activity.finish();
	}

	public void onMenuClicked() {
		SoundEffects.play();
		Intent intent = new Intent(activity, MainMenu.class);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * The stored current level moves on only when the current level is exactly the one before this
	 * level and is below 300. For example, with 4 stored and level 5 just finished, 5 is stored.
	 * Past Common.levelCount the level number wraps back to 1.
	 */
	public void onNextClicked() {
		int maxLevel = ProgressStore.getCurrentLevel(activity);
		Logger.instance.log(getClass(), "level", maxLevel, levelNumber);
		if (maxLevel == levelNumber - 1 && maxLevel < 300) {
			ProgressStore.setCurrentLevel(activity, levelNumber);
		}
		levelNumber++;
		if (levelNumber > Common.levelCount) {
			levelNumber = 1;
		}
		autoRelease(true);
		activity.runOnUiThread(new SceneFlipRunnable(this));
	}

	public void onRetryClicked() {
		SoundEffects.play();
		restart();
	}

	public void onSoundOffClicked() {
		soundOffButton.setVisible(true);
		soundOnButton.setVisible(false);
		// Both the sound and music flags are written, so this one button controls both effects and
		// music.
		Preferences.saveFlag(activity, Common.soundPrefFile, Common.soundPrefKey, false);
		Preferences.saveFlag(activity, Common.musicPrefFile, Common.musicPrefKey, false);
		SoundEffects.setEnabled(false);
		MusicPlayer.stop();
		MusicPlayer.setEnabled(false);
	}

	public void onSoundOnClicked() {
		soundOffButton.setVisible(false);
		soundOnButton.setVisible(true);
		Preferences.saveFlag(activity, Common.soundPrefFile, Common.soundPrefKey, true);
		Preferences.saveFlag(activity, Common.musicPrefFile, Common.musicPrefKey, true);
		SoundEffects.setEnabled(true);
		MusicPlayer.setEnabled(true);
		MusicPlayer.play();
	}

	public void onSubmitClicked() {
		SoundEffects.play();
		submitScore();
	}

	/**
	 * Once dirty is set, later contacts are ignored. Box2D does not fix which fixture of a contact
	 * is A and which is B, so both orders are tested against the ground and the two player block
	 * bodies.
	 */
	@Override
	public void postSolve(int contact, int impulse) {
		if (!BlockManager.dirty) {
			Contact c = Contact.from(contact);
			Fixture f1 = c.getFixtureA();
			Fixture f2 = c.getFixtureB();
			if(f1.equals(groundFixture)) {
				Body body = f2.getBody();
				if( (BlockManager.player1Block != null && body.equals(BlockManager.player1Block.body))  ||  
					(BlockManager.player2Block != null && body.equals(BlockManager.player2Block.body)) ){
					BlockManager.dirty = true;
					inputLocked = true;
				}
			} else if(f2.equals(groundFixture)) {
				Body body = f1.getBody();
				if( (BlockManager.player1Block != null && body.equals(BlockManager.player1Block.body))  ||  
					(BlockManager.player2Block != null && body.equals(BlockManager.player2Block.body)) ){
					BlockManager.dirty = true;
					inputLocked = true;
				}
			}
		}		
	}

	@Override
	public void preSolve(int contact, int oldManifold) {
	}

	/**
	 * Returning false stops the AABB query at the first dynamic fixture that really contains the
	 * point; returning true lets it go on to other candidates.
	 */
	@Override
	public boolean reportFixture(int fixtureId) {
		Fixture f = Fixture.from(fixtureId);
		// body type 2 is a dynamic body
		if (f.getBody().getType() == 2 && f.testPoint(touchPoint.x, touchPoint.y)) {
			touchedFixtureId = fixtureId;
			return false;
		}
		return true;
	}

	public void update(float dt) {
		long time = System.currentTimeMillis();
		// This costs one point per second of play, and the score > 0 test stops the decay at zero.
		if (time - lastTickTime > 1000 && score > 0 && gameState == STATE_PLAYING) {
			lastTickTime = time;
			addScore(-1);
		}
		if(gameState == STATE_PLAYING) {
			BlockManager.applyAntiGravity();
		}
		// This check runs before the well-done check and sets COMPLETE, so when both conditions
		// hold in the same frame, game over wins.
		if (BlockManager.dirty && gameState == STATE_PLAYING) {
			inputLocked = true;
			SoundEffects.playWin();
			gameState = STATE_COMPLETE;
			showGameOver();
		}
		if (remainingCount == 0 && BlockManager.isSettled() && gameState == STATE_PLAYING) {
			inputLocked = true;
			gameState = STATE_COMPLETE;
			SoundEffects.playWellDone();
			showWellDone();
		}
		frameCount++ ;
		// every 50 frames check for a block to remove
		if(frameCount % 50 == 0 && BlockManager.removeSettledBlock(physicsWorld)) {
			decreaseRemaining(1);
		}
		
		if (gameState != STATE_IDLE) {
			// The step is a fixed 1/60 s whatever dt is, with 10 velocity and 10 position
			// iterations, so simulation speed follows the frame rate. Nothing steps while idle,
			// which freezes the freshly loaded blocks.
			physicsWorld.step(1 / 60.0F, 10, 10);
			physicsWorld.clearForces();
		}

	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		if (inputLocked) {
			return true;
		}
		// After the level ends, and below the bottom margin, touches pass to the base layer so the
		// result and bottom buttons can still be pressed.
		if(gameState == STATE_COMPLETE) {
			return super.wyTouchesBegan(event);
		}
		WYPoint pt = Director.getInstance().convertToGL(event.getX(), event.getY());
		pt = physicsNode.convertToNodeSpace(pt.x, pt.y);		
		if(pt.y < Common.getBottomMargin()) {
			return super.wyTouchesBegan(event);
		}
		// inputLocked is already known to be false here, so this branch really tests for a
		// non-idle state. A tap while idle instead locks input and starts the go sprite.
		if (inputLocked || gameState != STATE_IDLE) {
			if (remainingCount <= 0) {
				return true;
			}
			touchPoint = WYPoint.make(physicsNode.pixel2Meter(pt.x), physicsNode.pixel2Meter(pt.y));
			touchedFixtureId = 0;
			
			// The query box is 0.002 m wide around the touch, so only fixtures whose bounds cover
			// the point are reported.
			physicsWorld.queryAABB(this, touchPoint.x - 0.001F, touchPoint.y - 0.001F, touchPoint.x + 0.001F, touchPoint.y + 0.001F);
			if (touchedFixtureId != 0) {
				Body b = Fixture.from(touchedFixtureId).getBody();
				Block block = BlockManager.blockOf(b);
				// block types 0 and 3 cannot be removed, type 4 explodes
				if (block != null && block.type != 3 && block.type != 0) {
					if(block.type == 4) {
						// The blast scales with the square root of the block's mass; for example,
						// mass 4 gives twice blastStrength. Mass is read and the blast applied
						// before destroyBody, since the body cannot be used once it is destroyed.
						BlockManager.applyBlast(physicsNode, pt, (float) (PhysicsConstants.blastStrength * Math.sqrt(b.getMass())));
					}					
					BlockManager.removeBlock(b);
					physicsWorld.destroyBody(b);
					DebrisParticle.spawnBurst(this, block.type, pt.x, pt.y, 5, 9);
					SoundEffects.playBreak();
					decreaseRemaining(1);
					addScore(10);
				}
			}
				
		} else {
			inputLocked = true;
			showGoSprite();
		}
		return true;
	}

}
