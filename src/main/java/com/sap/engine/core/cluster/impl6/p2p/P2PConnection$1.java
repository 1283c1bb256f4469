/*
 * Empty package-private class with no fields or methods.
 */
package com.sap.engine.core.cluster.impl6.p2p;

class P2PConnection$1 {
}
