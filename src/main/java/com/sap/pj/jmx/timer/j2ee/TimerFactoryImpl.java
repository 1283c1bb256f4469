// The JMX library's factory of the timer that schedules timer notifications (the
// system property com.sap.pj.jmx.TimerFactory names it): it keeps the
// timer the server hands it.
package com.sap.pj.jmx.timer.j2ee;

import com.sap.pj.jmx.timer.Timer;

public class TimerFactoryImpl {

	private static volatile Timer timer;

	public static void init(Timer t) {
		timer = t;
	}
}
