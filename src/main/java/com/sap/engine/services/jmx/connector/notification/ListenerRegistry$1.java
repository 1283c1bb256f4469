/*
 * Declares an empty package-private class that has no fields, constructors or methods.
 */
package com.sap.engine.services.jmx.connector.notification;

class ListenerRegistry$1 {}
