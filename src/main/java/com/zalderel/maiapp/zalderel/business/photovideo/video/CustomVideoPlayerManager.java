/*
 * Singleton holding the one registered CustomVideoPlayer, which stops the previous player whenever
 * a different one is set.
 */
package com.zalderel.maiapp.zalderel.business.photovideo.video;

public class CustomVideoPlayerManager {

	private CustomVideoPlayer mVideoPlayer;
	private static CustomVideoPlayerManager sInstance;

	private CustomVideoPlayerManager() {
	}

	/**
	 * Created lazily and synchronized, so concurrent first calls share one instance.
	 */
	public synchronized static CustomVideoPlayerManager instance() {
		if (sInstance == null) {
			sInstance = new CustomVideoPlayerManager();
		}
		return sInstance;
	}

	public CustomVideoPlayer getCurrentNiceVideoPlayer() {
		return mVideoPlayer;
	}

	/**
	 * Setting the same player again does nothing. Setting null stops and forgets the current
	 * player.
	 */
	public void setCurrentNiceVideoPlayer(CustomVideoPlayer videoPlayer) {
		if (mVideoPlayer != videoPlayer) {
			releaseCustomVideoPlayer();
			mVideoPlayer = videoPlayer;
		}
	}


	/**
	 * Always returns false.
	 */
	public boolean onBackPressd() {

		return false;
	}

	public void releaseCustomVideoPlayer() {
		if (mVideoPlayer != null) {
			mVideoPlayer.stopVideo();
			mVideoPlayer = null;
		}
	}
}
