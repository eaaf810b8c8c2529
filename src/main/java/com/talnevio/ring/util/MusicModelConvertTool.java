package com.talnevio.ring.util;

import com.talnevio.ring.model.DownloadRingModelParent;
import com.talnevio.ring.model.DownloadRingtone;
import com.talnevio.ring.model.Menu;
import com.talnevio.ring.model.MenuDetail;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.ShareModel;
import com.talnevio.ring.model.enumModel.ShareTypeEnum;

/**
 * model之间的转换
 */
public class MusicModelConvertTool {

	/** 歌单的分享内容 */
	public static ShareModel getShareModel(Menu menu) {
		ShareModel model = new ShareModel();
		model.setContent(menu.getContent());
		model.setUrl("http://iface.music-share.example/service/share/collections/info/" + menu.getUuid());
		model.setTitle(menu.getTitle());
		model.setTypeEnum(ShareTypeEnum.COLLECTIONS);
		model.setUuid(menu.getUuid());
		model.setImage(menu.getTitleImg());
		return model;
	}

	/** musicUrl fills both shortURL and url, and the play time is stored as a string. */
	public static MusicInfo getMusicInfo(MenuDetail detail) {
		MusicInfo m = new MusicInfo();
		m.setAuthor(detail.getAuthor());
		m.setChinaMobile(detail.getChinaMobile());
		m.setChinaMobilePayType(detail.getChinaMobilePayType());
		m.setChinaTelecom(detail.getChinaTelecom());
		m.setChinaTelecomPayType(detail.getChinaTelecomPayType());
		m.setContent(detail.getContent());
		m.setMusicName(detail.getMusicName());
		m.setMusicPlayTime(String.valueOf(detail.getMusicPlayTime()));
		m.setPlayCount(detail.getPlayCount());
		m.setShortURL(detail.getMusicUrl());
		m.setSize(detail.getSize());
		m.setUnicom(detail.getUnicom());
		m.setUploadTime(detail.getUploadTime());
		m.setUrl(detail.getMusicUrl());
		m.setUuid(detail.getMusicUUID());
		return m;
	}

	/** The http field is always null, so it never comes back from storage. */
	public static DownloadRingtone getDownloadRingModel(DownloadRingModelParent parent) {
		DownloadRingtone ringtone = new DownloadRingtone();
		ringtone.setAuthor(parent.getAuthor());
		ringtone.setChinaMobile(parent.getChinaMobile());
		ringtone.setChinaMobilePayType(parent.getChinaMobilePayType());
		ringtone.setChinaTelecom(parent.getChinaTelecom());
		ringtone.setChinaTelecomPayType(parent.getChinaTelecomPayType());
		ringtone.setCompleteSize(parent.getCompleteSize());
		ringtone.setFinalHttp(null);
		ringtone.setId(parent.getId());
		ringtone.setMusicId(parent.getMusicId());
		ringtone.setMusicName(parent.getMusicName());
		ringtone.setMusicPlayTime(String.valueOf(parent.getMusicPlayTime()));
		ringtone.setPath(parent.getPath());
		ringtone.setPercent(parent.getPercent());
		ringtone.setState(parent.getState());
		ringtone.setTypes(parent.getTypes());
		ringtone.setUnicom(parent.getUnicom());
		ringtone.setUrl(parent.getUrl());
		return ringtone;
	}

	public static DownloadRingModelParent getDownloadRingModelParent(DownloadRingtone ringtone) {
		DownloadRingModelParent parent = new DownloadRingModelParent();
		parent.setAuthor(ringtone.getAuthor());
		parent.setChinaMobile(ringtone.getChinaMobile());
		parent.setChinaMobilePayType(ringtone.getChinaMobilePayType());
		parent.setChinaTelecom(ringtone.getChinaTelecom());
		parent.setChinaTelecomPayType(ringtone.getChinaTelecomPayType());
		parent.setCompleteSize(ringtone.getCompleteSize());
		parent.setId(ringtone.getId());
		parent.setMusicId(ringtone.getMusicId());
		parent.setMusicName(ringtone.getMusicName());
		parent.setMusicPlayTime(String.valueOf(ringtone.getMusicPlayTime()));
		parent.setPath(ringtone.getPath());
		parent.setPercent(ringtone.getPercent());
		parent.setState(ringtone.getState());
		parent.setTypes(ringtone.getTypes());
		parent.setUnicom(ringtone.getUnicom());
		parent.setUrl(ringtone.getUrl());
		return parent;
	}
}
