/*
 * Declares an empty package-private class with no members.
 */
package com.sap.engine.services.dsr;

class DSRHandlerClosure {
}
