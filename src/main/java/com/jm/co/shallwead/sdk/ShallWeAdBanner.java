package com.jm.co.shallwead.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jm.co.shallwead.sdk.core.SdkCore;
import com.jm.co.shallwead.sdk.log.SdkLog;

import java.io.IOException;

/**
 * <p>
 * 샬위광고의 배너 광고를 표시하는 {@link View} 클래스입니다.
 * </p>
 * 
 * <p>
 * 실제 광고 배너의 표시를 게시하려면, layout 소스에서 관련 요소를 추가할 수 있습니다.
 * </p>
 * 
 * <blockquote><pre>
 * ...
 * 	&lt;com.jm.co.shallwead.sdk.ShallWeAdBanner android:id="@+id/shallwead_adView"
 * 		android:layout_width="320dp"
 * 		android:layout_height="50dp" /&gt;
 * ...
 * </pre></blockquote>
 * 
 * <p>
 * 배너 표시 결과는 {@link #setBannerListener} 로 지정한 ShallWeAdBannerListener로 전달됩니다.
 * </p>
 * 
 * @see ShallWeAd
 */
public class ShallWeAdBanner extends FrameLayout implements ShallWeAdBannerListener, Runnable {

	/* package */View adView = null;
	private Thread thread = null;
	private int runCount = 0;

	/* package */Bitmap buttonBitmap = null;
	/* package */Bitmap backgroundBitmap = null;
	
	private ShallWeAdBannerListener bannerListener = null;
	
	/**
	 * 버튼 이미지를 처음 요청될 때 assets에서 읽어옵니다.
	 */
	static Bitmap loadButtonBitmap(ShallWeAdBanner banner) throws IOException {
		// The decoded bitmap is cached per banner, so the asset is read only on the first request.
		if (banner.buttonBitmap == null) {
			banner.buttonBitmap = BitmapFactory.decodeStream(ShallWeAd.getAppContext().getAssets().open("shallwead/btn_banner_n.png"));
		}
		return banner.buttonBitmap;
	}
	
	/**
	 * 기본 배경 이미지를 처음 요청될 때 assets에서 읽어옵니다.
	 */
	static Bitmap loadBackgroundBitmap(ShallWeAdBanner banner) throws IOException {
		if (banner.backgroundBitmap == null) {
			banner.backgroundBitmap = BitmapFactory.decodeStream(ShallWeAd.getAppContext().getAssets().open("shallwead/bg_defaultad.png"));
		}
		return banner.backgroundBitmap;
	}
	
	/**
	 * Interrupting the sleeping thread makes run return on InterruptedException, which ends the
	 * retry chain.
	 */
	@Override protected void onDetachedFromWindow() {
		SdkCore.getHandler().removeCallbacks(this);
		if (buttonBitmap != null) buttonBitmap.recycle();
		if (backgroundBitmap != null) backgroundBitmap.recycle();
		buttonBitmap = backgroundBitmap = null;
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
		super.onDetachedFromWindow();
	}
	
	/**
	 * 샬위광고 배너 객체의 자원을 해제합니다.
	 */
	public void destroy() {
		try {
			SdkCore.getHandler().removeCallbacks(this);
			// Destroy is called by reflection only after the external SDK is initialized. Any
			// error is logged, not thrown.
			if (ExSdkBridge.isInitialized()) {
				ExSdkBridge.getClassLoader().loadClass("com.jnm.adlivo.androidsdk.AdLivoBanner").getMethod("destroy")
				.invoke(adView);
			}
		} catch (Throwable error) {
			SdkLog.error(error);
		}
	}
	
	/**
	 * 배너 표시 결과를 리스너로 전달합니다.
	 */
	@Override public void onShowBannerResult(boolean success) {
		if (bannerListener != null) bannerListener.onShowBannerResult(success);
	}
	
	/**
	 * The listener reaches the banner only once both exist. Both setBannerListener and banner
	 * creation call this, so either order of setup works.
	 */
	private void applyBannerListener() {
		if (adView != null && bannerListener != null) try {
			if (ExSdkBridge.isAvailable()) {
				ExSdkBridge.getClassLoader()
				.loadClass("com.jnm.adlivo.androidsdk.AdLivoBanner")
				.getMethod("setBannerListener", ShallWeAdBannerListener.class)
				.invoke(adView, bannerListener);
			}
		} catch (Throwable error) {
			SdkLog.error(error);
		}
	}
	
	/**
	 * Each attempt that gets no banner starts a new thread, which waits 3 seconds and tries again.
	 * Attempts go on until createBanner returns a view or the thread is interrupted. The first
	 * attempt, from the constructor, has no delay.
	 */
	@Override public void run() {
		try {
			if (runCount > 0) Thread.sleep(3000); // wait 3 seconds before every run after the first
			runCount++;
			ShallWeAd.ensureInstance(getContext());
			boolean ret = false;
				
			SdkLog.debug("tryDeployExSDKBanner Start");
			if (ExSdkBridge.isAvailable()) {
				try {
					adView = ExSdkBridge.createBanner(this);
					if (adView != null) {
						applyBannerListener();
						ret = true;
						
						// run executes off the UI thread, so the result is handed to the SDK
						// handler.
						SdkCore.getHandler().post(new BannerShownCallback(this));
					}
				} catch (Throwable t) {
					SdkLog.error(t);
				}
			}
			SdkLog.debug("tryDeployExSDKBanner End " + ret);
			if (ret) {
				this.thread = null;
			} else if (!Thread.currentThread().isInterrupted()) {
				thread = new Thread(this);
				thread.start();
				
				// This is posted on every failed attempt, not just the first.
				SdkCore.getHandler().post(new BannerFallbackCallback(this));
			}
		} catch (InterruptedException ie) {
			return;
		}
	}
	
	public ShallWeAdBanner(Context context) {
		this(context, null);
	}

	public ShallWeAdBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Loading starts at construction, before the view is attached to a window.
		thread = new Thread(this);
		thread.start();
	}

	/**
	 * 배너 표시 결과를 전달받을 리스너를 설정합니다.
	 */
	public void setBannerListener(ShallWeAdBannerListener listener) {
		try {
			bannerListener = listener;
			applyBannerListener();
		} catch (Throwable t) {
			SdkLog.error(t);
		}
	}
}
