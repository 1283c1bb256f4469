/*
 * Declares an empty package-private class that has no fields, constructors or methods.
 */
package com.sap.engine.services.dsr.trace;

class SATTriggerClosure {}
