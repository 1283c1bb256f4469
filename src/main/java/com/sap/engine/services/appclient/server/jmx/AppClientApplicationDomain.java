/*
 * Declares an empty public class with no fields or methods.
 */
package com.sap.engine.services.appclient.server.jmx;

public class AppClientApplicationDomain {
}
