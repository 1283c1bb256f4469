/*
 * Holds one parsed rule as three packed longs, with the port in bits 32-47 and the IP octets in
 * bits 0-31, and tests a packed request against them.
 */
package com.sap.engine.core.ipverification.impl0;

final class IpItem {

	private long minValue;
	private long maxValue;
	private long mask;

	IpItem(long minValue, long maxValue, long mask) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.mask = mask;
		
	}
	
	/**
	 * Checks whether the given value (port and masked IP) lies within
	 * the range of this IpItem and returns "true" if so
	 */
	
	final boolean check(long value) {		
		long tmp = value & mask;
		long tmp2 = value & 0x0000FFFF00000000L;
		return ((minValue & 0x00000000FF000000L) <= (tmp & 0x00000000FF000000L) && (tmp & 0x00000000FF000000L) <= (maxValue & 0x00000000FF000000L) &&
				(minValue & 0x0000000000FF0000L) <= (tmp & 0x0000000000FF0000L) && (tmp & 0x0000000000FF0000L) <= (maxValue & 0x0000000000FF0000L) &&
				(minValue & 0x000000000000FF00L) <= (tmp & 0x000000000000FF00L) && (tmp & 0x000000000000FF00L) <= (maxValue & 0x000000000000FF00L) && 
				(minValue & 0x00000000000000FFL) <= (tmp & 0x00000000000000FFL) && (tmp & 0x00000000000000FFL) <= (maxValue & 0x00000000000000FFL)) &&
				(minValue & 0x0000FFFF00000000L) <= tmp2 && tmp2 <= (maxValue & 0x0000FFFF00000000L);	
	}
}
