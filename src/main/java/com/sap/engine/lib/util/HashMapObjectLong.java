package com.sap.engine.lib.util;

/**
 * Hash map from object keys to <code>long</code> values, read as in the positive map: a missing
 * key reads as -1.
 */
public class HashMapObjectLong extends HashMapObjectLongPositive {
}
