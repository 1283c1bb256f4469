// The JMX library's generator of the sequence numbers of timer notifications; timers hand it on to the notification infos they create.
package com.sap.pj.jmx.timer;

public class NumberGenerator {
}
