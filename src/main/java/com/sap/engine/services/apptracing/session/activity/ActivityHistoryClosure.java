/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sap.engine.services.apptracing.session.activity;

class ActivityHistoryClosure {
}
