/*
 * Horizontal placement of a cell's text within its column.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

public enum  Align {
     LEFT, CENTER, RIGHT;
}
