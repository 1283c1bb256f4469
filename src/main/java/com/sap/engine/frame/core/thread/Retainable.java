/*
 * Empty marker interface; implementing it only tags a type.
 */
package com.sap.engine.frame.core.thread;

public interface Retainable {

}
