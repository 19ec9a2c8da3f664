// Stand-in for AndEngine's RatioResolutionPolicy: the largest size of its ratio that fits (letterboxed).
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
		mRatio = pWidthRatio / pHeightRatio;
	}

	public int[] measure(int pAvailableWidth, int pAvailableHeight) {
		if(pAvailableWidth < pAvailableHeight * mRatio) {
			return new int[] { pAvailableWidth, Math.round(pAvailableWidth / mRatio) };
		}
		return new int[] { Math.round(pAvailableHeight * mRatio), pAvailableHeight };
	}
}
