// Stand-in for AdMob's AdRequest and its ErrorCode.
package com.google.ads;

public class AdRequest {
	/**
	 * Only NO_FILL here; the SDK's enum has more codes.
	 */
	public enum ErrorCode { NO_FILL }
}
