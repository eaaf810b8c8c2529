package com.talnevio.ring.util.diy;

import android.app.Activity;
import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * Title and artist of an audio file from its tags; without a title tag the file name (less its
 * extension) is the title, and the artist stays empty.
 */
public class SongMetadataReader {

	public String mTitle = "";
	public String mArtist = "";

	public SongMetadataReader(Activity activity, String fileName) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(fileName);
			String title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
			String artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
			if (title != null && title.length() > 0) {
				mTitle = title;
			}
			if (artist != null) {
				mArtist = artist;
			}
		} catch (RuntimeException e) {
			// No readable tags: the file name stands in.
		} finally {
			try {
				retriever.release();
			} catch (Exception ignored) {
			}
		}
		if (mTitle.length() == 0) {
			String name = new File(fileName).getName();
			int dot = name.lastIndexOf('.');
			mTitle = dot > 0 ? name.substring(0, dot) : name;
		}
	}
}
