// Stand-in for AndEngine's RenderSurfaceView: a plain View (nothing is drawn) that keeps the camera's
// ratio in its parent and hands its touches to the engine.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(Context pContext) {
		super(pContext);
	}

	public void setRenderer(Engine pEngine) {
		mEngine = pEngine;
	}

	@Override
	protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
		int[] size = mEngine.getEngineOptions().getResolutionPolicy().measure(
				MeasureSpec.getSize(pWidthMeasureSpec), MeasureSpec.getSize(pHeightMeasureSpec));
		setMeasuredDimension(size[0], size[1]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent pMotionEvent) {
		return mEngine.onTouch(this, pMotionEvent);
	}
}
