package com.ad.libad;

/**
 * Where the banner is attached.
 */
public enum TypeAttachBanner {
	TYPE_CONTENT_VIEW
}
