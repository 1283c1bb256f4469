/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sap.engine.lib.xml.dom;

class _BenchmarkResults {
}
