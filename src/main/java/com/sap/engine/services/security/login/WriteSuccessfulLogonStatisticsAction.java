/*
 * Increments the successful-logon count in a user's UserInfo and sets the last successful logon
 * time to now. Run as a PrivilegedAction, it reads user properties 5 and 6 and writes both back in
 * one map under the same keys.
 */
package com.sap.engine.services.security.login;

import com.sap.engine.interfaces.security.userstore.context.UserInfo;

import java.security.PrivilegedAction;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WriteSuccessfulLogonStatisticsAction implements PrivilegedAction<Object> {
	private UserInfo userInfo;

	public WriteSuccessfulLogonStatisticsAction(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * Writes the successful logon count and last successful logon time in the user's UserInfo storage
	 */
	@Override
	public Object run() {
		Integer successfulLogonCount = (Integer) userInfo.readUserProperty(5);
		Date lastSuccessfulLogonDate = (Date) userInfo.readUserProperty(6);
		Map properties = new HashMap();

		// A stored count of 4 is written back as 5.
		successfulLogonCount = new Integer(successfulLogonCount.intValue() + 1);
		lastSuccessfulLogonDate = new Date();

		properties.put(new Integer(5), successfulLogonCount);
		properties.put(new Integer(6), lastSuccessfulLogonDate);
		userInfo.writeUserProperty(properties);

		return null;
	}
}
