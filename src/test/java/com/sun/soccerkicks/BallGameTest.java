/*
 * Drives the game activity end to end under Robolectric. Each test gets a freshly launched
 * activity from PlayGame.launch and lets game time run by idling the main looper. Its touches are
 * given in scene coordinates and scaled to the render surface's pixels. Game state is read back
 * through PlayGame.field by private field name, so a field renamed in ballgame breaks these tests
 * when they run, not when they compile.
 */
package com.sun.soccerkicks;

import static com.sun.soccerkicks.PlayGame.play;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.google.ads.AdView;

import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The game's jobs, launched as Android's launcher does and played through the render surface. */
@RunWith(GameTestRunner.class)
public class BallGameTest {
	/**
	 * One frame of game time in seconds, the same 16 ms the engine waits between frames, so
	 * play(FRAME) runs about one frame.
	 */
	private static final double FRAME = 0.016;

	/**
	 * Kept so a test can take the activity through pause, stop and destroy.
	 */
	private ActivityController<ballgame> mController;
	private ballgame mGame;

	@Before
	public void launch() throws Exception {
		mController = PlayGame.launch();
		mGame = mController.get();
		// At least one engine update has run before any test reads game state.
		play(FRAME);
	}

	/**
	 * T is picked by the caller's variable type, so a wrong type fails with ClassCastException at
	 * the caller's assignment, not here.
	 */
	private <T> T get(String pField) throws Exception {
		return PlayGame.field(mGame, pField);
	}

	private Sprite ball() throws Exception {
		return get("mBall");
	}

	private Vector2 velocity() throws Exception {
		// The ball's Box2D body sits in the sprite's user data, and its velocity is in metres a
		// second, which is why the kick tests compare with small numbers such as -3 and 9.
		return ((Body) ball().getUserData()).getLinearVelocity();
	}

	private String score() throws Exception {
		return text("scoretext");
	}

	private String text(String pField) throws Exception {
		return ((ChangeableText) get(pField)).getText();
	}

	private boolean visible(String pField) throws Exception {
		return ((Entity) get(pField)).isVisible();
	}

	/**
	 * The content view's first child: the layout holding the render surface at index 0 and the ad
	 * at index 1.
	 */
	private ViewGroup layout() {
		return (ViewGroup) ((ViewGroup) mGame.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** A touch at a point of the scene, on the render surface, and the frame that handles it. */
	private void touch(int pAction, float pX, float pY) {
		View surface = layout().getChildAt(0);
		// The engine scales view pixels back by the camera size, so 480 and 720 must match the
		// game's camera or touches land elsewhere; on a 400-pixel-wide surface, scene x 240
		// becomes 200 px, and 200 * 480 / 400 gives 240 again.
		surface.dispatchTouchEvent(obtain(0, 0, pAction, pX * surface.getWidth() / 480f,
				pY * surface.getHeight() / 720f, 0));
		// One frame, so a touch the engine holds until its next frame has reached the scene before
		// the caller looks.
		play(FRAME);
	}

	/** A touch down on the ball (pBelow 0) or below it, this far left of its centre. */
	private void touchBall(float pLeft, float pBelow) throws Exception {
		// The sprite's position is its top-left corner, and +32 reaches the centre of the 64-pixel
		// ball these tests assume (see 480 - 64 below).
		touch(ACTION_DOWN, ball().getX() + 32 - pLeft, ball().getY() + 32 + pBelow);
	}

	private double secondsUntilNewBall(double pSeconds) throws Exception {
		// Compares by reference until mBall holds another sprite; the 20 s cap makes a game that
		// never restarts fail the caller's assertion instead of looping forever. From 9.9, a new
		// ball after 100 frames returns 9.9 + 1.6 = 11.5.
		for(Sprite ball = ball(); ball == ball() && pSeconds < 20; pSeconds += FRAME) play(FRAME);
		return pSeconds;
	}

	@Test
	public void startShowsTheGame() throws Exception {
		assertEquals("Touch the screen to Hit the ball.", ShadowToast.getTextOfLatestToast());
		assertTrue((mGame.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, mGame.getRequestedOrientation());
		View surface = layout().getChildAt(0);
		// 2 / 3 is 480 / 720: the surface keeps the scene's ratio, within 0.01 for pixel rounding.
		assertEquals(2 / 3f, surface.getWidth() / (float) surface.getHeight(), 0.01f);
		assertTrue(layout().getChildAt(1) instanceof AdView);
		// The ad's bottom meets the layout's bottom, so the banner sits at the foot of the screen.
		assertEquals(layout().getHeight(), layout().getChildAt(1).getBottom());
		assertEquals("Score: 0", score());
		assertEquals("HighScore: 0", text("topscoretext"));
		assertFalse(visible("ps"));
	}

	@Test
	public void ballFallsOntoPlatformThenGameRestarts() throws Exception {
		Sprite first = ball();
		float startY = first.getY();
		// From rest, 0.3 s gives 0.5 * 9.81 * 32 * 0.09, about 14.1 px; the 3 px tolerance covers
		// frame stepping.
		play(0.3);
		// Gravity 9.81 m/s^2 at 32 px a metre.
		assertEquals(0.5 * 9.81 * 32 * 0.3 * 0.3, first.getY() - startY, 3);
		// This kick sets the HighScore of 20 checked after the restart.
		touchBall(0, 0);
		float lowest = 0;
		for(double t = 0.35; t < 9.9; t += FRAME) {
			play(FRAME);
			// y grows downward, so the largest y is the lowest point reached.
			lowest = Math.max(lowest, first.getY());
		}
		// The ball's bottom stops on the platform's top, at 64 + 720 / 2 + 20.
		assertEquals(444 - 64, lowest, 2);
		// The platform goes at 10 s; the ball drops to the ground and the game restarts.
		assertEquals(11.5, secondsUntilNewBall(9.9), 1.5);
		assertEquals("Score: 0", score());
		assertEquals("HighScore: 20", text("topscoretext"));
		// 208 = (480 - 64) / 2: the new ball starts centred.
		assertEquals(208, ball().getX(), 0);
		// The new platform goes after 5 s.
		assertEquals(6.5, secondsUntilNewBall(0), 1.5);
	}

	@Test
	public void tapOnBallKicksItAndScores() throws Exception {
		touchBall(-27, 0);
		// A touch right of centre sends the ball left: 27 px gives x velocity -3, and a negative y
		// is upward.
		assertEquals(-3, velocity().x, 0.01);
		assertTrue(velocity().y < -7.5 && velocity().y > -19);
		assertEquals("Score: 20", score());
		// Moving and lifting over the ball must neither kick nor score again.
		touch(ACTION_MOVE, ball().getX() + 32, ball().getY() + 32);
		touch(ACTION_UP, ball().getX() + 32, ball().getY() + 32);
		assertEquals("Score: 20", score());
	}

	@Test
	public void touchNearBallKicksItWithoutPoints() throws Exception {
		// 43 px left of the centre is out of reach, and the move that follows kicks nothing.
		touch(ACTION_DOWN, ball().getX() - 11, ball().getY() + 32);
		touch(ACTION_MOVE, ball().getX() + 32, ball().getY() + 85);
		assertEquals(0, velocity().x, 0);
		// Below and left of the centre still kicks, rightward at 9 m/s, but scores nothing.
		touchBall(27, 42);
		assertEquals(9, velocity().x, 0.01);
		assertTrue(velocity().y < -7.5);
		assertEquals("Score: 0", score());
	}

	@Test
	public void quickKicksMakeCombos() throws Exception {
		touchBall(0, 0);
		touchBall(0, 0);
		// 20 for the first kick, then 20 plus a combo bonus of 5.
		assertEquals("Score: 45", score());
		assertTrue(visible("mCombo"));
		touchBall(0, 0);
		// 45 + 20 + 10: the bonus grows by 5 each combo.
		assertEquals("Score: 75", score());
		Thread.sleep(250);
		touchBall(0, 0);
		// 250 ms of wall time with no frames ends the combo, so this kick adds only 20: 75 + 20 =
		// 95.
		assertEquals("Score: 95", score());
		play(1.1);
		assertFalse(visible("mCombo"));
	}

	@Test
	public void tensDigitThreeGivesBonusAndFire() throws Exception {
		// 20, 40 + 5, 65 + 10, 95 + 15, then 130: +100, and the fourth combo's +20.
		for(int kick = 0; kick < 5; kick++) touchBall(0, 0);
		assertEquals("Score: 250", score());
		assertTrue(visible("mScore100"));
		assertTrue(visible("ps"));
		touchBall(0, 0);
		touchBall(0, 0);
		assertTrue(visible("ps"));
		touchBall(0, 0);
		assertFalse(visible("ps"));
		play(1.1);
		assertFalse(visible("mScore100"));
	}

	@Test
	public void ballSlidingAlongWallScores() throws Exception {
		// 41 px left of the centre kicks it right at 13 m/s; near the wall, 4 px slows it to 1 m/s, too
		// slow to bounce back. A kick high enough to reach the roof first may miss: then again.
		for(int attempt = 0; attempt < 5 && score().equals("Score: 0"); attempt++) {
			touchBall(41, 42);
			while(ball().getX() < 400) play(FRAME);
			touchBall(4, 42);
			// Up to 60 frames, about a second, for the slide to score.
			for(int frame = 0; frame < 60 && score().equals("Score: 0"); frame++) play(FRAME);
		}
		// The HUD shows the points of the frame before.
		assertEquals("Score: 10", score());
		// 416 = 480 - 64: the ball rests against the right wall.
		assertEquals(480 - 64, ball().getX(), 0.5);
	}

	@Test
	public void highScoreSurvivesANewStart() throws Exception {
		touchBall(0, 0);
		play(FRAME);
		// The high score must outlive a full pause, stop and destroy, while the score starts over
		// at 0.
		mController.pause().stop().destroy();
		// Only mGame is replaced; mController still holds the destroyed activity, and no later
		// step uses it.
		mGame = PlayGame.launch().get();
		play(FRAME);
		assertEquals("Score: 0", score());
		assertEquals("HighScore: 20", text("topscoretext"));
	}

	@Test
	public void tailShadowAndFireFollowTheBall() throws Exception {
		touchBall(-20, 0);
		// Ten frames after the kick the ball is still rising, which the tail check below needs.
		play(10 * FRAME);
		Sprite ball = ball();
		Sprite shadow = get("mShadow");
		assertEquals(ball.getX() + 12, shadow.getX(), 0.01);
		assertEquals(ball.getY() + 12, shadow.getY(), 0.01);
		assertEquals(ball.getRotation(), shadow.getRotation(), 0.01);
		List<Sprite> tail = get("TailObjects");
		// Index 15 of the 16 entries is the newest, at the ball's current position.
		assertEquals(ball.getX(), tail.get(15).getX(), 0.01);
		assertEquals(ball.getY(), tail.get(15).getY(), 0.01);
		// Older positions lie further back along the rising ball's path.
		for(int i = 1; i < 16; i++) {
			assertTrue(tail.get(i).getY() < tail.get(i - 1).getY());
		}
		BaseParticleEmitter emitter = (BaseParticleEmitter) ((ParticleSystem) get("ps")).getParticleEmitter();
		assertEquals(ball.getX(), emitter.getCenterX(), 0.01);
		assertEquals(ball.getY(), emitter.getCenterY(), 0.01);
	}

	@Test
	public void explosionFliesOutStopsAndLeaves() throws Exception {
		Scene scene = mGame.getEngine().getScene();
		// An explosion at the scene's centre, 240 and 360 of 480 by 720, expected as the scene's
		// last child.
		ballgame.addExplode(240, 360, get("mParticleTextureRegion"), scene);
		Entity explosion = scene.getLastChild();
		assertTrue(explosion instanceof ParticleSystem);
		play(0.5);
		assertTrue(explosion.getChildCount() > 0);
		for(int i = 0; i < explosion.getChildCount(); i++) {
			// The emitter's radius 0.5, plus at least one frame at about 32.5 px/s.
			assertTrue(Math.hypot(explosion.getChild(i).getX() - 240, explosion.getChild(i).getY() - 360) > 0.75);
		}
		play(0.6);
		int count = explosion.getChildCount();
		play(0.5);
		// By 1.1 s spawning has stopped: the count holds over the next 0.5 s.
		assertEquals(count, explosion.getChildCount());
		assertSame(explosion, scene.getLastChild());
		play(1);
		// Still attached at 1.6 s and gone by 2.6 s.
		assertNotSame(explosion, scene.getLastChild());
	}
}
