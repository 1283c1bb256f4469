/*
 * Stand-in for the licence key library that the licensing manager and the offline licence installer
 * use (no registry serves it). It keeps the library's calls working against the given persistence,
 * key system and log, but it understands no licence key: it finds no valid licence, installs none,
 * and every check fails. Nothing can be made to pass it.
 */
package com.sap.security.core.server.likey;

import java.util.Date;

/**
 * An installed licence key as the library reads it. This stand-in reads no key, so it never makes
 * one; a key that does exist is never valid here.
 */
public class LicenseKey {

	private final String systemId;
	private final String hwKey;
	private final String swProduct;
	private final String swProductLimit;
	private final String beginDate;
	private final String endDate;
	private final Date endDateDate;
	private final String type;
	private final String instNo;
	private final String sysNo;

	LicenseKey(String systemId, String hwKey, String swProduct, String swProductLimit, String beginDate,
			String endDate, Date endDateDate, String type, String instNo, String sysNo) {
		this.systemId = systemId;
		this.hwKey = hwKey;
		this.swProduct = swProduct;
		this.swProductLimit = swProductLimit;
		this.beginDate = beginDate;
		this.endDate = endDate;
		this.endDateDate = endDateDate;
		this.type = type;
		this.instNo = instNo;
		this.sysNo = sysNo;
	}

	public String getSystemId() {
		return systemId;
	}

	public String getHwKey() {
		return hwKey;
	}

	public String getSwProduct() {
		return swProduct;
	}

	public String getSwProductLimit() {
		return swProductLimit;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public Date getEndDateDate() {
		return endDateDate;
	}

	public String getType() {
		return type;
	}

	public String getInstNo() {
		return instNo;
	}

	public String getSysNo() {
		return sysNo;
	}

	/** Whether the key is meant for this system and host; it also has to pass check(). */
	public boolean preCheck(String systemId, String hwId) {
		return this.systemId != null && this.systemId.equals(systemId) && this.hwKey != null && this.hwKey.equals(hwId);
	}

	/** The signature check of the key: this stand-in can verify no key, so it always fails. */
	public boolean check() {
		return false;
	}

	public String toString() {
		return swProduct + " " + systemId + " " + hwKey + " " + type + " " + beginDate + "-" + endDate;
	}
}
