/*
 * Runs a portrait ball-juggling game: the player taps a physics-driven ball to keep it in the air
 * and scores for each hit, for fast repeated hits, for bonus thresholds and for time spent against
 * a side wall. The engine calls onLoadEngine, onLoadResources and onLoadScene in turn, and the
 * last builds the walls, a temporary platform and the ball, then adds a per-frame handler that
 * checks for a drop. onAreaTouched and onSceneTouchEvent both set the ball's velocity through
 * jumpBall. The ball's own update handler moves the trail, shadow and fire emitter and adds wall
 * points, while restart clears these with removeBall and rebuilds them with addPlatform and
 * addBall. The best score is kept in topScore, saved to shared preferences on pause and read back
 * on resume.
 */
package com.sun.soccerkicks;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;

/**
 * Serves as both the game activity and the scene's touch listener, so every callback and update
 * handler below shares this one object's game state.
 */
public class ballgame extends BaseGameActivity
implements Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener{

	// ===========================================================
	// Constants
	// ===========================================================

	private static final String MYPREFS = "gametest";	

	/**
	 * Scene coordinates are pixels with y growing downward, and every wall, platform and spawn
	 * position below is derived from these two values.
	 */
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 720;
	/**
	 * Created and laid out in onSetContentView, under the render surface in the view tree.
	 */
	AdView adView;

	/**
	 * createFixtureDef takes density, elasticity and friction, so the ball has density 5,
	 * elasticity 0.9 and friction 0.5.
	 */
	private static final FixtureDef BALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(5, 0.9f, 0.5f);
	private static final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0.9f, 0.8f);
	private static final FixtureDef WALL2_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0.9f, 0.5f);
	/**
	 * Zero elasticity and friction 0.5; used for the floor and for every platform from
	 * addPlatform.
	 */
	private static final FixtureDef GROUND_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0.0f, 0.5f);
	// ===========================================================
	// Fields
	// ===========================================================
	private ParticleSystem ps = null;
	private Scene mScene;

	private Texture mBitmapTextureAtlas;

	/**
	 * Reset to zero by restart; raised by hits, bonuses, combos and wall contact.
	 */
	private int mScore = 0;
    /**
     * Best score, updated each frame from mScore and persisted under the key "score".
     */
    private int topScore = 0;
	/**
	 * Counts hits since the last bonus; a bonus sets it to -3, and the fire effect stays visible
	 * while it is negative.
	 */
	private int bHit = 0;
	/**
	 * Number of consecutive hits each landing within 200 ms of the previous one.
	 */
	private int combo = 0;
	/**
	 * Time of the current hit; compared with mLastHitTime to detect a combo.
	 */
	private long mHitTime = 0;
	private long mLastHitTime = 0;

	private TextureRegion mBackgroundTextureRegion;
	private TextureRegion mParticleTextureRegion;
	private TextureRegion mBallTextureRegion;
	private TextureRegion mComboTextureRegion;
	private TextureRegion mScore100TextureRegion;
	private TextureRegion mPlatformTextureRegion;
	private TextureRegion mShadowTextureRegion;
	private TextureRegion mTraceTextureRegion;

	private Sprite mBall;
	private Sprite mScore100;
	private Sprite mCombo;
	private Sprite mShadow;

	private Texture myFontTexture;
	private ChangeableText scoretext;
	private ChangeableText topscoretext;
	private Font myFont;
	private PhysicsWorld mPhysicsWorld;

	/**
	 * Holds the 16 trace sprites from addBall; the ball's update handler addresses them by index.
	 */
	private List<Sprite> TailObjects;
	private Texture mBackgroundTexture;

	/**
	 * Kept in step with mLastY: oldest position first, at most MAX_SIZE_BALL_HIST_STACK entries.
	 */
	private LinkedList<Float> mLastX;
	private LinkedList<Float> mLastY;

	/**
	 * Keep this and the 16 tail sprites created in addBall in step: six positions fill 1 + 5*3 =
	 * 16 sprites, and the last index used is 5*3 = 15, so a larger history needs more tail
	 * sprites.
	 */
	private static final int MAX_SIZE_BALL_HIST_STACK = 6;
	/**
	 * Static sounds set once by loadSounds; sDown plays on restart and sHit on every jumpBall.
	 */
	private static Sound sDown;
	private static Sound sHit;
	/**
	 * Last random value from 0 to 11, used for the upward speed of a hit.
	 */
	private int ran;

	@Override
	protected void onSetContentView(){
		// Replaces the default content view so the ad banner shares a layout with the game
		// surface.
		final RelativeLayout relativeLayout = new RelativeLayout(this);
		final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams( 
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT );

		// Create the sponsored ads
		adView = new AdView(this,AdSize.BANNER,"YOUR_AD_UNIT_ID");
		// The ad request is sent at once, before the surface is added to the layout.
		adView.loadAd(new AdRequest());

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// The surface draws whatever the engine renders, so it must get the engine before being
		// shown.
		this.mRenderSurfaceView.setRenderer(mEngine);

		final RelativeLayout.LayoutParams surfaceViewLayoutParams = 
			new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
		// The game surface is centered; the letterboxing from RatioResolutionPolicy leaves space
		// around it.
		surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		// Position the ad at the bottom of the screen.
		final RelativeLayout.LayoutParams adViewLayoutParams = 
			new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
		adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adViewLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT ;
		adViewLayoutParams.width = LinearLayout.LayoutParams.FILL_PARENT;

		// Views added later are drawn above earlier ones, so the banner appears over the surface.
		relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		relativeLayout.addView(adView, adViewLayoutParams);
		this.setContentView(relativeLayout, relativeLayoutLayoutParams);
	}


	@Override
	public Engine onLoadEngine() {
		// Runs on the UI thread before the engine exists, so the hint shows while resources load.
		Toast.makeText(this, "Touch the screen to Hit the ball.", Toast.LENGTH_LONG).show();
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// RatioResolutionPolicy keeps the 480:720 (2:3) aspect ratio on any screen, and
		// setNeedsSound is required before loadSounds can create sounds.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera).setNeedsSound(true);
		// Touch events are queued to the update thread, where the physics world also steps, so
		// touch handlers can change bodies between steps.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		// Every createFromAsset call below resolves its file name under this folder.
		TextureRegionFactory.setAssetBasePath("gfx/");

		// Each region is copied to a fixed pixel offset inside this 256x512 atlas, so images must
		// fit within it and must not overlap.
		this.mBitmapTextureAtlas = new Texture(256, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mParticleTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "particle.png", 150, 0);
		this.mBallTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "ball.png", 0, 0);
		this.mScore100TextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "score100.png", 0, 140);
		this.mComboTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "combo.png", 0, 270);
		this.mPlatformTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "platform.png", 0, 384);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

		// The field is reused for a second atlas; the first stays loaded because the texture
		// manager already holds it.
		this.mBitmapTextureAtlas = new Texture(256, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mShadowTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "shadow.png", 0, 0);
		this.mTraceTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "trace.png", 0, 256);	
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

		// The background is drawn at full screen size, so it gets its own 512x1024 texture with
		// nearest filtering.
		this.mBackgroundTexture = new Texture(512, 1024, TextureOptions.NEAREST);
		this.mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "bk.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);

		this.myFontTexture = new Texture(512, 512, TextureOptions.DEFAULT);
		// Renders white text at size 40 with antialiasing into a 512x512 glyph texture.
		this.myFont = FontFactory.createFromAsset(this.myFontTexture, this, "font/font.ttf", 40, true, Color.WHITE);
		this.mEngine.getTextureManager().loadTexture(this.myFontTexture);
		this.mEngine.getFontManager().loadFont(this.myFont);

		this.mEngine.getTextureManager().loadTexture(this.myFontTexture);
		this.mEngine.getFontManager().loadFont(this.myFont);
		loadSounds();
	}

	@Override
	public Scene onLoadScene() {
		// Created before addBall, which fills TailObjects and registers the handler that reads the
		// position lists.
		TailObjects = new ArrayList<Sprite>();
		mLastX = new LinkedList<Float>();
		mLastY = new LinkedList<Float>();

		// Three layers: the first holds the background, HUD, walls, trail, shadow and fire, and
		// the ball goes on the last so it is drawn above them.
		this.mScene = new Scene(3);
		this.mScene.getFirstChild().attachChild(new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.mBackgroundTextureRegion));

		this.mScore100 = new Sprite(345, 520, mScore100TextureRegion);
		this.mCombo = new Sprite(5, 520, mComboTextureRegion);
		this.mScene.getFirstChild().attachChild(mScore100);
		this.mScene.getFirstChild().attachChild(mCombo);
		// Both labels start hidden and are shown for one second by onAreaTouched.
		this.mScore100.setVisible(false);
		this.mCombo.setVisible(false);
		this.mScene.setOnSceneTouchListener(this);

		// Physic
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);

		// The roof sits 100 px above the screen top and the ground just below its bottom edge; the
		// side walls run from y = -200 to 720, so they also reach past the roof.
		final Shape roof = new Rectangle(0, -100, CAMERA_WIDTH, 2);
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(-2, -200, 2, CAMERA_HEIGHT + 200);
		final Shape right = new Rectangle(CAMERA_WIDTH, -200, 2, CAMERA_HEIGHT + 200);

		// Static bodies with zero density never move; the floor uses the ground fixture, the sides
		// and roof the wall fixture.
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, GROUND_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, WALL_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyType.StaticBody, WALL_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, WALL_FIXTURE_DEF);

		this.mScene.getFirstChild().attachChild(roof);
		this.mScene.getFirstChild().attachChild(ground);
		this.mScene.getFirstChild().attachChild(left);
		this.mScene.getFirstChild().attachChild(right);

		// The platform catches the newly spawned ball and is removed after 10 seconds; with a 64
		// px ball, the ball spans y 296 to 360 and the platform top is at 64 + 360 + 20 = 444.
		addPlatform(165, mBallTextureRegion.getHeight()+CAMERA_HEIGHT/2+20,10);
		addBall((CAMERA_WIDTH - this.mBallTextureRegion.getWidth()) / 2,
				CAMERA_HEIGHT/2 - this.mBallTextureRegion.getHeight());

		// Call back 
		this.mScene.registerUpdateHandler(this.mPhysicsWorld);
		// Touch
		this.mScene.setOnAreaTouchListener(this);

		// ChangeableText holds at most 20 characters; "HighScore: " takes 11, leaving room for 9
		// digits.
		this.scoretext = new ChangeableText(5, 5, this.myFont, "0", 20);
		this.mScene.getFirstChild().attachChild(this.scoretext);

		this.topscoretext = new ChangeableText(5, 40, this.myFont, "0", 20);
		this.mScene.getFirstChild().attachChild(this.topscoretext);
		this.mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() { }

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Ball dropped to the ground: start over
				if(mBall.getY()>CAMERA_HEIGHT-mBall.getHeight()-5)
				{
					restart();

				}
                // Checked before the text is drawn, so the high score shown never lags the current
                // score.
                if(mScore >topScore){
                    topScore = mScore;
                }
				ballgame.this.scoretext.setText("Score: " + String.valueOf(mScore));
                ballgame.this.topscoretext.setText("HighScore: " + String.valueOf(topScore));
			}
		});

		System.gc();

		return this.mScene;
	}

	@Override
	public void onLoadComplete() { }

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Only a press counts, so a finger held or dragged on the ball scores once per touch.
		if(pSceneTouchEvent.isActionDown()){
			if (pTouchArea.equals(mBall)){
				// Horizontal speed pushes away from the touch point: with the ball center at 240
				// and a touch at 267, forcex is -27/9 = -3, to the left.
				float centerx =this.mBall.getX() + this.mBall.getWidth() / 2.0f;
				float forcex = (centerx - pSceneTouchEvent.getX()) /9;
				Random random = new Random();
				// Vertical speed is -ran - 8, from -8 to -19, always upward because y grows
				// downward.
				ran = random.nextInt(12);
				this.jumpBall(this.mBall, (int) forcex, -ran -8);
				mScore += 20;
				bHit++;
				// The bonus triggers whenever the tens digit becomes 3: a score of 10 plus a hit
				// gives 30, which adds 100 for 130.
				if(mScore/10%10==3)
				{
					this.ps.setVisible(true);
					mScore += 100;
					// The fire stays visible until three more hits bring bHit from -3 back to 0.
					bHit = -3;
					this.mScore100.setVisible(true);
					// The one-second timer hides the label and unregisters itself, so it runs
					// once.
					this.getEngine().registerUpdateHandler(new TimerHandler(1, new ITimerCallback(){
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							ballgame.this.mScore100.setVisible(false);
							ballgame.this.getEngine().unregisterUpdateHandler(pTimerHandler);
						}
					}));
				}
				if(bHit >= 0)
				{
					this.ps.setVisible(false);
				}

				// The timestamps are milliseconds, and mLastHitTime keeps the previous hit's time for
				// the next comparison.
				mHitTime = System.currentTimeMillis();
				// Hits less than 200 ms apart build a combo: the first such hit adds 5 and the
				// next adds 10, and mLastHitTime starts at 0, so the first hit of a session never
				// counts.
				if(mHitTime-mLastHitTime < 200){
					combo++;
					mScore = mScore + combo*5;
					this.mCombo.setVisible(true);
					this.getEngine().registerUpdateHandler(new TimerHandler(1, new ITimerCallback(){
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							ballgame.this.mCombo.setVisible(false);
							ballgame.this.getEngine().unregisterUpdateHandler(pTimerHandler);
						}
					}));
				}else{
					combo = 0;
				}
				mLastHitTime=mHitTime;
			}
			// Any press is reported as handled, whether or not it landed on the ball.
			return true;
		}
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		if(this.mPhysicsWorld != null) {
			if(pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
				// The hit box is 10 px wider on each side than the ball and runs from its top to
				// 20 px below its bottom; with the ball at x 208 and 64 px wide, x must lie
				// between 198 and 282.
				if (pSceneTouchEvent.getX()> mBall.getX()-10 && pSceneTouchEvent.getX()<mBall.getX()+mBall.getWidth()+10
						&& pSceneTouchEvent.getY() > mBall.getY() && pSceneTouchEvent.getY() < mBall.getY() + mBall.getHeight()+20)
				{
					float centerx =this.mBall.getX() + this.mBall.getWidth() / 2.0f;
					// Dividing by 3 gives three times the sideways push of onAreaTouched, and
					// unlike that handler this one reacts to moves and adds no score.
					float forcex = (centerx - pSceneTouchEvent.getX()) /3;

					Random random = new Random();
					ran = random.nextInt(12);
					this.jumpBall(this.mBall, (int) forcex, -ran -8);
				}
				// Every press or move is reported as handled, even outside the hit box.
				return true;
			}
		}
		return false;
	}


	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	public void onResumeGame() {
		super.onResumeGame();
 		// Overwrites topScore with the stored value, or 0 on a first run.
 		loadPreferences();
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
        // Writes topScore each time the game pauses, so the best score survives the activity being
        // closed.
        savePreferences();
	}


	private void addBall(final float pX, final float pY) {
		this.mBall = new Sprite(pX, pY, this.mBallTextureRegion);
		// Dynamic circle body sized from the sprite; its fixture gives the ball's bounce and
		// friction.
		final Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.mBall, BodyType.DynamicBody, BALL_FIXTURE_DEF);

		// jumpBall reads the body back from the user data, so the two must stay paired.
		this.mBall.setUserData(body);
		// Registering the sprite as a touch area is what routes taps on it to onAreaTouched.
		this.mScene.registerTouchArea(this.mBall);
		this.mScene.getLastChild().attachChild(this.mBall);

		// The two true flags make the sprite copy both the body's position and its rotation on
		// each step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.mBall, body, true, true));

		this.mShadow = new Sprite(this.mBall.getX()+8, this.mBall.getY()-8, this.mShadowTextureRegion);
		this.mScene.getFirstChild().attachChild(mShadow);
		for(int i = 0; i < 16; i ++) {
			// All tail sprites start on the ball and spread out once the position history fills.
			Sprite tail = new Sprite(this.mBall.getX(), this.mBall.getY(), this.mTraceTextureRegion);
			TailObjects.add(tail);
			this.mScene.getFirstChild().attachChild(tail);
		}
		// The fire system is built hidden and only shown by a bonus in onAreaTouched.
		this.ps = addFire(mBall.getX(), mBall.getY(), mParticleTextureRegion, this.mScene);
		this.ps.setVisible(false);
		this.ps.setPosition(0, -100);
		this.mBall.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() { }

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// One position is appended per frame and the oldest dropped once more than six are
				// held.
				mLastX.add(mBall.getX());
				mLastY.add(mBall.getY());
				if(mLastX.size() > MAX_SIZE_BALL_HIST_STACK) {
					mLastX.poll();
					mLastY.poll();
				}
				final LinkedList<Float> listx = mLastX;
				final LinkedList<Float> listy = mLastY;
				final int size = listx.size();
				// Each recorded position places three tail sprites, interpolated from the previous one
				for(int i=0; i < size; i++) 
				{
					float xTemp = listx.get(i).floatValue();
					float yTemp = listy.get(i).floatValue();
					if(i == 0) 
					{
						TailObjects.get(i).setPosition(xTemp, yTemp);
					} 
					else 
					{
						float xTemp2 = listx.get(i-1).floatValue();
						float yTemp2 = listy.get(i-1).floatValue();
						// Sprites 3i-2, 3i-1 and 3i sit at one third, two thirds and all of the
						// way from position i-1 to i; x values 0 and 30 put them at 10, 20 and 30.
						TailObjects.get(i*3-2).setPosition(xTemp2+(xTemp-xTemp2)/3, yTemp2+(yTemp-yTemp2)/3);
						TailObjects.get(i*3-1).setPosition(xTemp2+(xTemp-xTemp2)*2/3, yTemp2+(yTemp-yTemp2)*2/3);
						TailObjects.get(i*3).setPosition(xTemp, yTemp);
					}
				}
				// The shadow is offset 12 px right and down and turns with the ball.
				mShadow.setPosition(mBall.getX()+12, mBall.getY()+12);
				mShadow.setRotation(mBall.getRotation());
				// While the ball touches either side wall, 10 points are added on every frame.
				if(mBall.getX()<0.2 || mBall.getX()>CAMERA_WIDTH-mBallTextureRegion.getWidth()-0.2)
				{
					// With a 64 px ball the right threshold is 480 - 64 - 0.2 = 415.8, so any x
					// above that or below 0.2 earns points.
					mScore = mScore +10;
				}

				if (ballgame.this.ps != null) {

					// addFire builds a CircleParticleEmitter, so the cast holds; moving its center
					// makes new particles spawn at the ball's top-left corner.
					BaseParticleEmitter baseEmitter = (BaseParticleEmitter) ballgame.this.ps.getParticleEmitter();
					baseEmitter.setCenter(mBall.getX(), mBall.getY());
				}
			}
		});
	}

	/**
	 * Adds a static platform that removes itself after pSeconds seconds.
	 */
	private void addPlatform(final float pX, final float pY, final float pSeconds){
		final Sprite platform = new Sprite(pX, pY, this.mPlatformTextureRegion);
		// The box body is sized from the sprite and uses the ground fixture.
		final Body body = PhysicsFactory.createBoxBody(mPhysicsWorld, platform, BodyType.StaticBody, GROUND_FIXTURE_DEF);
		this.mScene.getFirstChild().attachChild(platform);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(platform, body, true, true));

		this.getEngine().registerUpdateHandler(new TimerHandler(pSeconds, new ITimerCallback(){       
			@Override                                              
			public void onTimePassed(final TimerHandler pTimerHandler) {

				// The connector is looked up by its sprite and unregistered before the body is
				// destroyed.
				final PhysicsConnector platformPhysicsConnector = ballgame.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(platform);

				ballgame.this.mPhysicsWorld.unregisterPhysicsConnector(platformPhysicsConnector);
				ballgame.this.mPhysicsWorld.destroyBody(body);
				ballgame.this.mScene.getFirstChild().detachChild(platform);
				// The timer unregisters itself, so the platform is removed only once.
				ballgame.this.getEngine().unregisterUpdateHandler(pTimerHandler);
			}
		}));

	}

	/**
	 * Sets the ball's velocity outright instead of adding an impulse, so each hit discards the
	 * ball's previous motion.
	 */
	private void jumpBall(final Sprite ball, int forcex , int forcey) {
		final Body ballBody = (Body)ball.getUserData();
		final Vector2 velocity = Vector2Pool.obtain(forcex, forcey);
		ballBody.setLinearVelocity(velocity);
		// The pooled vector is returned right after use, since only its components are passed to
		// the body.
		Vector2Pool.recycle(velocity);
		ballgame.sHit.play();
	}

	private void loadSounds() {
		final SoundManager soundMgr = new SoundManager();
		try {
			// Sound file names below resolve under this asset folder.
			SoundFactory.setAssetBasePath("sfx/");
			ballgame.sDown = SoundFactory.createSoundFromAsset(soundMgr, this, "down.ogg");
			ballgame.sHit = SoundFactory.createSoundFromAsset(soundMgr, this, "hit.ogg");
		} catch (IOException e) {
			Debug.e(e.toString());
		}
	}

	/**
	 * Makes a one-shot burst at (pX, pY) that stops spawning after one second and is detached
	 * after two.
	 */
	public static void addExplode(final float pX, final float pY, final TextureRegion pTexture, final Scene pScene) {	
		final CircleOutlineParticleEmitter particleEmitter = new CircleOutlineParticleEmitter(pX, pY, 0.5f);
		// Emits 20 particles per second, with at most 20 alive.
		final ParticleSystem particleSystem = new ParticleSystem(particleEmitter, 20, 20, 20, pTexture);
		particleSystem.addParticleInitializer(new IParticleInitializer() {
			@Override
			public void onInitializeParticle(Particle pParticle) {
				// Particles fly outward in proportion to their offset from the center; at the
				// emitter's radius of 0.5 that gives a speed of 32.5.
				pParticle.getPhysicsHandler().setVelocityX((pParticle.getX() - particleEmitter.getCenterX()) * 65);
				pParticle.getPhysicsHandler().setVelocityY((pParticle.getY() - particleEmitter.getCenterY()) * 65);
			}
		});
		// Additive blending brightens the image wherever particles overlap.
		particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		particleSystem.addParticleInitializer(new RotationInitializer(0, 360));
		particleSystem.addParticleInitializer(new ColorInitializer(1, 0, 0));
		particleSystem.addParticleModifier(new ScaleModifier(0.5f, 3, 0, 1.5f));
		particleSystem.addParticleModifier(new AlphaModifier(1, 0, 0, 1.5f));
		// Over 1.5 seconds each particle shifts from red toward white while it grows from 0.5 to 3
		// and fades out.
		particleSystem.addParticleModifier(new ColorModifier(1, 1, 0, 1, 0, 1, 0, 1.5f));
		pScene.attachChild(particleSystem);
		pScene.registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback() { 
			@Override 
			public void onTimePassed(TimerHandler pTimerHandler) { 
				// Stopping the spawn lets the particles already alive finish before the system is
				// detached at two seconds.
				particleSystem.setParticlesSpawnEnabled(false);
				pScene.unregisterUpdateHandler(pTimerHandler);
			}
		}));
		pScene.registerUpdateHandler(new TimerHandler(2.0f, new ITimerCallback() { 
			@Override 
			public void onTimePassed(TimerHandler pTimerHandler) { 
				particleSystem.detachChildren();
				pScene.detachChild(particleSystem);
				pScene.unregisterUpdateHandler(pTimerHandler);
			}
		}));
	}

	/**
	 * The connector is unregistered before its body is destroyed so nothing reads a dead body. The
	 * loop assumes exactly the 16 tail sprites that addBall creates.
	 */
	private void removeBall(final Sprite ball) {
		// A null connector skips the body cleanup, but the trail and shadow are still removed.
		final PhysicsConnector ballPhysicsConnector = this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(ball);
		if(ballPhysicsConnector != null) 
		{
			this.mPhysicsWorld.unregisterPhysicsConnector(ballPhysicsConnector);
			this.mPhysicsWorld.destroyBody(ballPhysicsConnector.getBody());
			this.mScene.unregisterTouchArea(ball);
			// The ball sits on the last layer, where addBall attached it.
			this.mScene.getLastChild().detachChild(ball);
		}
		for(int i = 0; i < 16; i ++) 
		{
			this.mScene.getFirstChild().detachChild(TailObjects.get(i));
		}
		// Clearing the list lets the next addBall refill it from index 0.
		TailObjects.clear();
		this.mScene.getFirstChild().detachChild(this.mShadow);
	}

	/**
	 * Returns the straight-line distance; points (0,0) and (3,4) give 5.
	 */
	private float getDistance(final Vector2 src, final Vector2 des){
		return (float) Math.sqrt((des.x - src.x )*(des.x - src.x) + (des.y - src.y)*(des.y - src.y));
	}

	/**
	 * Gives every body in the world an impulse that scales with distance from (x, y), strongest at
	 * the point and dropping linearly toward maxDistance.
	 */
	@SuppressWarnings("unused")
	private void launchBomb(final float x, final float y, final int maxForce, final float maxDistance) {
		float distance, strength, angle, force = 0;
		final boolean suction = true;
		for (Body body : this.mPhysicsWorld.getBodies())
		{
			// Pixel coordinates are divided by 32 to match body positions, which are in meters at
			// the engine's default 32 pixels per meter.
			final Vector2 b2TouchPosition = new Vector2(x / 32f, y / 32f);
			final Vector2 b2BodyPosition = new Vector2(body.getPosition().x, body.getPosition().y);

			if (suction) 
			{ 
				distance = getDistance(b2BodyPosition,b2TouchPosition);
				if (distance > maxDistance) {
					// Bodies beyond range are clamped just inside it, so they still get a tiny
					// push: with maxDistance 10, strength becomes 0.01 / 10 = 0.001.
					distance = (float) (maxDistance-0.01);
				}

				// With maxDistance 10 and distance 4, strength is 0.6 and the force is 0.6 times
				// maxForce.
				strength = (maxDistance - distance) / maxDistance; 
				force = strength * maxForce;
				angle = (float) Math.atan2(b2TouchPosition.y - b2BodyPosition.y, b2TouchPosition.x - b2BodyPosition.x);
				// The angle points from the body toward (x, y), and dividing both parts by -1
				// turns the impulse away from that point.
				body.applyLinearImpulse(new Vector2((float) Math.cos(angle) * force/-1, (float) Math.sin(angle) * force/-1), body.getPosition(), true);
			} 
			else
			{
				distance = getDistance(b2BodyPosition,b2TouchPosition);
				if (distance > maxDistance) {
					distance = (float) (maxDistance-0.01);
				}

				strength = (maxDistance - distance) / maxDistance; 
				force = strength * maxForce;
				angle = (float) Math.atan2(b2BodyPosition.y - b2TouchPosition.y, b2BodyPosition.x - b2TouchPosition.x);
				body.applyLinearImpulse(new Vector2((float) Math.cos(angle) * force/-1, (float) Math.sin(angle) * force), body.getPosition(), true);
			}
		}
	}

	private void savePreferences(){
		SharedPreferences settings = getSharedPreferences(MYPREFS, MODE_WORLD_READABLE);
		SharedPreferences.Editor editor = settings.edit();
		// Only the best score is stored; the current score is not kept across pauses.
		editor.putInt("score", topScore);
		// commit writes synchronously, so the value is saved before the pause completes.
		editor.commit();
	}
	private void loadPreferences(){
		SharedPreferences settings = getSharedPreferences(MYPREFS, MODE_WORLD_READABLE);
		// A missing key yields 0, so a first run starts with no high score.
		topScore = settings.getInt("score", 0);
	}
	/**
	 * Builds a fire effect on the first layer and returns it, so the caller can move its emitter
	 * and toggle its visibility.
	 */
	public static ParticleSystem addFire(float pX, float pY, TextureRegion pTexture, Scene pScene) {
		final IParticleEmitter particleEmitter = new CircleParticleEmitter(pX, pY, 1);
		// Spawns 10 to 20 particles per second, with at most 100 alive.
		final ParticleSystem particleSystem = new ParticleSystem(particleEmitter, 10, 20, 100, pTexture);
		particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		// Horizontal speed from -75 to 75 with a vertical speed of -60 to -80 sends particles
		// upward in a spread.
		particleSystem.addParticleInitializer(new VelocityInitializer(-75, 75,-80, -60));
		particleSystem.addParticleInitializer(new ColorInitializer(1, 1, 0.8f));
		particleSystem.addParticleInitializer(new AlphaInitializer(0.7f));
		// Particles shrink from scale 2 to 1.7 over two seconds and fade from 0.7 to 0.2 between
		// seconds one and two.
		particleSystem.addParticleModifier(new ScaleModifier(2.0f, 1.7f, 0, 2));
		particleSystem.addParticleModifier(new AlphaModifier(0.7f, 0.2f, 1, 2));
		particleSystem.addParticleModifier(new ExpireModifier(2f));
		// Over the first half second the color moves from pale yellow toward orange.
		particleSystem.addParticleModifier(new ColorModifier(1.0f, 0.98f, 1.0f, 0.5f, 0.8f, 0.2f,  0, 0.5f));
		particleSystem.addParticleModifier(new ExpireModifier(0.3f));

		// Being on the first layer, the fire is drawn below the ball.
		pScene.getFirstChild().attachChild(particleSystem);
		return particleSystem;
	}

	private void restart()
	{
		// Old sprites and the fire system are removed before addBall creates new ones, because
		// mBall, mShadow, ps and TailObjects are then replaced.
		sDown.play();
		// Score, hit count and combo go back to zero, but topScore is kept, so the best score
		// survives a drop.
		mScore = 0;
		bHit = 0;
		combo = 0;
		removeBall(mBall);
		if(ps != null)
		{
			mScene.getFirstChild().detachChild(this.ps);
			ps = null;
		}
		// The replacement platform lasts 5 seconds, half as long as the first one.
		addPlatform(165, mBallTextureRegion.getHeight()+CAMERA_HEIGHT/2+20,5);
		addBall((CAMERA_WIDTH - this.mBallTextureRegion.getWidth()) / 2,
				CAMERA_HEIGHT/2 - this.mBallTextureRegion.getHeight());
	}
}
