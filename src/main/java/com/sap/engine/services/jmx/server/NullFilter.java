/*
 * Filter that lets every notification through: isNotificationEnabled ignores its argument, even
 * null, and always returns true.
 */
package com.sap.engine.services.jmx.server;

import javax.management.Notification;
import javax.management.NotificationFilter;

final class NullFilter implements LocalMBeanServerNotificationFilter, NotificationFilter {

	static final long serialVersionUID = -2859507920170651576L;

	public boolean isNotificationEnabled(Notification notfication) {
		return true;
	}

}
