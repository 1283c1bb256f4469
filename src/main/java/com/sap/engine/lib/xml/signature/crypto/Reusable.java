package com.sap.engine.lib.xml.signature.crypto;

/**
 * A costly object (such as a JCA signature engine) kept in a pool: a subclass hands out an
 * instance with its static newInstance, taken from its pool where one is free, and the user
 * gives it back with release.
 */
public abstract class Reusable {

  /**
   * Gives this instance back to its pool.
   */
  public abstract void release();

  /**
   * The object this one wraps.
   */
  public abstract Object getInternal();

}
