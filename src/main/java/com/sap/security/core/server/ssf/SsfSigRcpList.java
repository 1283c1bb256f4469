package com.sap.security.core.server.ssf;

import com.sap.security.api.ssf.ISsfPab;

import java.util.ArrayList;
import java.util.List;

/**
 * The signers of verified data, or the recipients of data to encrypt.
 */
public class SsfSigRcpList {

	private final List<SsfSigRcpInfo> entries = new ArrayList<SsfSigRcpInfo>();

	public void add(SsfSigRcpInfo info) {
		entries.add(info);
	}

	public SsfSigRcpInfo get(int index) {
		return entries.get(index);
	}

	public int size() {
		return entries.size();
	}

	public void clear() {
		entries.clear();
	}

	/** Resets the result code of every entry before an operation. */
	public void setInitial() {
		for (SsfSigRcpInfo info : entries) {
			info.rc = 0;
		}
	}

	/**
	 * Whether the entries hold certificates without an error code: all of them (and at least one)
	 * when every entry is required, else at least one.
	 */
	public boolean checkInitialCerts(ISsfPab pab, boolean all) {
		int ok = 0;
		for (SsfSigRcpInfo info : entries) {
			if (info.rc == 0 && info.cert != null) {
				ok++;
			}
		}
		return all ? ok > 0 && ok == entries.size() : ok > 0;
	}
}
