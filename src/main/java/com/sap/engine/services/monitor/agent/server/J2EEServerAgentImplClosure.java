/*
 * Declares an empty package-private class with no fields or methods, usable only within this
 * package.
 */
package com.sap.engine.services.monitor.agent.server;

class J2EEServerAgentImplClosure {
}
