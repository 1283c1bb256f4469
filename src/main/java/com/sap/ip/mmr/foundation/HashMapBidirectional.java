package com.sap.ip.mmr.foundation;

import java.util.HashMap;
import java.util.Map;

public class HashMapBidirectional {

	private Map mF = new HashMap();
	private Map mB = new HashMap();

	// Constructor

	public HashMapBidirectional() {
	}

	/**
	 * Returns the previous forward value only. An old reverse entry for that previous value is
	 * removed when it still points back to the same key.
	 */
	public Object put(Object k1, Object k2) {
		Object found = mF.put(k1, k2);
		if (found != null) {
			Object back = mB.get(found);
			if (back == k1 || (back != null && back.equals(k1))) {
				mB.remove(found);
			}
		}
		mB.put(k2, k1);
		return found;
	}

	public Object getForward(Object k1) {
		return mF.get(k1);
	}

	public Object getBackward(Object k2) {
		return mB.get(k2);
	}

	/**
	 * Both keys are passed separately; a mismatched pair leaves the maps out of step.
	 */
	public void remove(Object k1, Object k2) {
		mF.remove(k1);
		mB.remove(k2);
	}

	public void clear() {
		mF.clear();
		mB.clear();
	}
	
}
