/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.sap.engine.services.connector.jca15.work;

class TaskImplClosure {}
