/*
 * Callback reporting success or failure, each with or without a message string.
 */
package com.talnevio.ring.callback;

public interface ResultListener {

	void onSuccess();

	void onSuccessMessage(String result);

	void onFailure();

	void onFailureMessage(String errormsg);
}
