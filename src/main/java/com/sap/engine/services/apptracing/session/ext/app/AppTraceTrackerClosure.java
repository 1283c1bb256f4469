/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.sap.engine.services.apptracing.session.ext.app;

class AppTraceTrackerClosure { }
