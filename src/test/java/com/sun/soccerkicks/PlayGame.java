/*
 * Shared helpers for the tests, plus a run that only prints. launch resolves the launcher activity
 * from the package's launch intent and takes it through setup. play advances the paused main
 * looper's clock, and that is what runs the engine's posted frames. field reads private game state
 * by reflection.
 */
package com.sun.soccerkicks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.android.controller.ActivityController;

/**
 * The start: starts the MAIN/LAUNCHER activity as the launcher does, lets game time run for -Dseconds
 * (default 17) and prints each game second what the screen shows. Surefire's default run leaves it out.
 */
@RunWith(GameTestRunner.class)
public class PlayGame {
	@SuppressWarnings("unchecked")
	static ActivityController<ballgame> launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// Null when the manifest has no MAIN/LAUNCHER activity, and then the next line throws
		// NullPointerException.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// The cast is unchecked, so a launcher activity of another class fails only where get() is
		// assigned to ballgame.
		return (ActivityController<ballgame>) Robolectric.buildActivity(activity, intent).setup();
	}

	/** Lets game time run: the engine's frames come from the main looper. */
	static void play(double pSeconds) {
		// idleFor runs every task due in the window, including frames the engine reposts
		// meanwhile, so 1 s runs about 1000 / 16 = 62 frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(pSeconds * 1000)));
	}

	/** Reads one of the game's fields, as the screen would show it. */
	@SuppressWarnings("unchecked")
	static <T> T field(ballgame pGame, String pName) throws ReflectiveOperationException {
		// Only fields declared in ballgame itself are found; an inherited one throws
		// NoSuchFieldException.
		Field field = ballgame.class.getDeclaredField(pName);
		field.setAccessible(true);
		return (T) field.get(pGame);
	}

	@Test
	public void play() throws Exception {
		ballgame game = launch().get();
		// Reads the system property seconds, so -Dseconds=30 runs 30 game seconds; it asserts
		// nothing.
		for(int second = 1; second <= Integer.getInteger("seconds", 17); second++) {
			play(1);
			Sprite ball = field(game, "mBall");
			ChangeableText score = field(game, "scoretext");
			ChangeableText topScore = field(game, "topscoretext");
			System.out.printf("%3d s  %-12s %-16s ball at (%.0f, %.0f)%n", second, score.getText(),
					topScore.getText(), ball.getX(), ball.getY());
		}
	}
}
