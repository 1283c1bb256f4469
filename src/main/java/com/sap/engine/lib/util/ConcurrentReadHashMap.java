package com.sap.engine.lib.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A hash map that many threads read while others change it, without locking the readers.
 */
public class ConcurrentReadHashMap extends ConcurrentHashMap<Object, Object> {

	private static final long serialVersionUID = 1L;
}
