// Stand-in for AndEngine's Engine (nothing is drawn): a frame loop on the main Looper,
// about 60 a second. A frame handles the touches that wait for it, then the engine's update handlers,
// then the scene's.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private static final long FRAME_MILLISECONDS = 16;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final List<TouchEvent> mPendingTouchEvents = new ArrayList<TouchEvent>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private long mLastTick;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			onUpdate((now - mLastTick) / 1000f);
			mLastTick = now;
			mHandler.postDelayed(this, FRAME_MILLISECONDS);
		}
	};

	public Engine(EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public void start() {
		stop();
		mLastTick = SystemClock.uptimeMillis();
		mHandler.postDelayed(mFrame, FRAME_MILLISECONDS);
	}

	public void stop() {
		mHandler.removeCallbacks(mFrame);
	}

	public EngineOptions getEngineOptions() {
		return mEngineOptions;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.remove(pUpdateHandler);
	}

	/** From the render surface, in view coordinates. */
	public boolean onTouch(View pView, MotionEvent pMotionEvent) {
		// Touches are taken even while the engine is stopped: queued ones reach the scene on the
		// first frame after start, and the others reach it at once. AndEngine's engine returns
		// false and drops touches while it is not running.
		Camera camera = mEngineOptions.getCamera();
		TouchEvent touchEvent = new TouchEvent(pMotionEvent.getActionMasked(),
				pMotionEvent.getX() * camera.getWidth() / pView.getWidth(),
				pMotionEvent.getY() * camera.getHeight() / pView.getHeight());
		if(mEngineOptions.getTouchOptions().isRunOnUpdateThread()) {
			mPendingTouchEvents.add(touchEvent);
		} else {
			onTouchEvent(touchEvent);
		}
		return true;
	}

	private void onTouchEvent(TouchEvent pTouchEvent) {
		if(mScene != null) {
			mScene.onSceneTouchEvent(pTouchEvent);
		}
	}

	private void onUpdate(float pSecondsElapsed) {
		while(!mPendingTouchEvents.isEmpty()) {
			onTouchEvent(mPendingTouchEvents.remove(0));
		}
		for(IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if(mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
	}
}
