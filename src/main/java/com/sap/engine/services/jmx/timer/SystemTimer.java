/*
 * A plain subclass of the standard JMX timer MBean that adds no members.
 */
package com.sap.engine.services.jmx.timer;

import javax.management.timer.Timer;

public class SystemTimer extends Timer {
}
