/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package com.sap.engine.core.cluster.impl6.ms;

class MSNotificationListenerPool$1 {



}
