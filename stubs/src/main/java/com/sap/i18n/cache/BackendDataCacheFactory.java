// Stand-in for the i18n library's cache of back-end data (in no part): the languages allowed in
// the back-end (ABAP) system the server is connected to, read from that system's customizing. No
// back-end system is connected here, so its language cache knows no allowed language and callers
// use their own mapping of locales and language codes.
package com.sap.i18n.cache;

public final class BackendDataCacheFactory {

	private static final CacheLanguage LANGUAGE = new CacheLanguage();

	private BackendDataCacheFactory() {
	}

	/**
	 * @return the cache of the allowed languages of the back-end system
	 */
	public static CacheLanguage getCacheLanguage() {
		return LANGUAGE;
	}
}
