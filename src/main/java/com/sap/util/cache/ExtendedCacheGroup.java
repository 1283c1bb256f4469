package com.sap.util.cache;

/**
 * A cache group whose elements may have keys of any type; the base of ExtendedCacheFacade.
 */
public interface ExtendedCacheGroup {
}
