package com.talnevio.ring.player.exception;

import java.io.Serializable;

public class AppException extends Exception implements  Serializable{


	public AppException(String detailMessage) {
		super(detailMessage);
	}

}
