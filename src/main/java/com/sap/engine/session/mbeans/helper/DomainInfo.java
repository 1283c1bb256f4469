/*
 * Pairs a domain path with a comparable value so a priority queue can order domains by that value.
 * The text form is the path, a newline, then the extra string if one is set, else the value.
 */
package com.sap.engine.session.mbeans.helper;

/** 
 * Holds domain info. Useful for sorting domains according to sent info.
 * 	 							*/
class DomainInfo<E extends Comparable<E>> implements Comparable<DomainInfo<E>> {
	private String domainPath;
	private E info;
	private String extraInfo;

	public DomainInfo(String path, E info, String extraString) {
		this.domainPath = path;
		this.info = info;
		this.extraInfo = extraString;
	}

	public DomainInfo(String path, E info) {
		this.domainPath = path;
		this.info = info;
	}

	@Override
	public String toString() {
		if (this.extraInfo != null) {
			return this.domainPath + "\n" + this.extraInfo;
		}
		return this.domainPath + "\n" + this.info;
	}

	@Override
	public int compareTo(DomainInfo<E> o) {
		// Ordering uses only info; the path and extra text play no part.
		return this.info.compareTo(o.info);
	}

	

}
