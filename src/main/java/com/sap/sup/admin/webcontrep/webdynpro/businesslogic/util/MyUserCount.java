package com.sap.sup.admin.webcontrep.webdynpro.businesslogic.util;

import com.sap.tc.logging.Location;

import java.util.List;

/**
 * <p>
 * Anonymous and named user lists for comparisons in WCR. A simple class with a
 * timestamp representing the whole hour.
 * </p>
 */
public class MyUserCount implements Comparable {

	private static final Location LOCATION = Location.getLocation(MyUserCount.class);

	private final long _timestamp;

	private final List _named;

	private final List _namedId;

	private final List _anonymous;

	private final List _anonymousId;

	/**
	 * Constructor.
	 * 
	 * @param timestamp
	 * @param named
	 * @param namedId
	 * @param anonymous
	 * @param anonymousId
	 */
	public MyUserCount(long timestamp, List named, List namedId, List anonymous, List anonymousId) {
		_timestamp = timestamp;
		_named = named;
		_namedId = namedId;
		_anonymous = anonymous;
		_anonymousId = anonymousId;
	}

	/**
	 * Getter.
	 * 
	 * @return timestamp
	 */
	public long getTimestamp() {
		return _timestamp;
	}

	/**
	 * Getter.
	 * 
	 * @return named users
	 */
	public List getNamed() {
		return _named;
	}

	/**
	 * Getter.
	 * 
	 * @return anonymous users
	 */
	public List getAnonymous() {
		return _anonymous;
	}
	
	/**
	 * Getter.
	 * 
	 * @return named user ids
	 */
	public List getNamedId() {
		return _namedId;
	}

	/**
	 * Getter.
	 * 
	 * @return anonymous user ids
	 */
	public List getAnonymousId() {
		return _anonymousId;
	}

	@Override
	public int compareTo(Object anotherObj) {
		MyUserCount o = (MyUserCount) anotherObj;
		if (this._timestamp < o._timestamp) {
			return -1;
		} else if (this._timestamp > o._timestamp){
			return 1;
		} else {
			// darf eigentlich nie vorkommen!!!
			LOCATION.warningT("compareTo(...)", "There are two UserCount objects that have the same timestamp!");
			// Returning 0 makes sorted sets keep just the first of two equal-timestamp entries.
			return 0;
		}
	}
}
