/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.sap.mw.jco;

class MiddlewareJRfc$1 {}
