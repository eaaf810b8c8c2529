package cn.sharesdk.framework;

import android.util.Log;

/**
 * Stand-in for a ShareSDK platform (a share service, not rebuilt). share() logs what would be
 * shared and reports to the listener that nothing was shared.
 */
public class Platform {

	public static final int ACTION_SHARE = 1;

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		Log.d("ShareSDK", name + " would share: " + params);
		if (listener != null) {
			listener.onError(this, ACTION_SHARE, new UnsupportedOperationException("no share service in this build"));
		}
	}

	/** What one share carries. */
	public static class ShareParams {
		private String title;
		private String text;
		private String url;
		private String imageUrl;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		@Override
		public String toString() {
			return "title=" + title + ", text=" + text + ", url=" + url + ", image=" + imageUrl;
		}
	}
}
