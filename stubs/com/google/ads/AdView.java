// Stand-in for the AdMob SDK's AdView (an ad service, not rebuilt here): a View of the banner's size
// that shows no ad and requests nothing; loadAd only keeps the request.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private final AdSize mAdSize;
	private AdRequest mAdRequest;

	public AdView(Activity pActivity, AdSize pAdSize, String pAdUnitId) {
		super(pActivity);
		mAdSize = pAdSize;
	}

	public void loadAd(AdRequest pAdRequest) {
		mAdRequest = pAdRequest;
	}

	@Override
	protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize(Math.round(mAdSize.mWidth * density), pWidthMeasureSpec),
				resolveSize(Math.round(mAdSize.mHeight * density), pHeightMeasureSpec));
	}
}
