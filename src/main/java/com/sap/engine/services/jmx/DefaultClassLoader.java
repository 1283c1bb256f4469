package com.sap.engine.services.jmx;

import java.util.Hashtable;

/**
 * This class provides the default class loader and a corresponding stream
 * class loader.
 * These will be used, if the user does not provide his own class loaders.
 */
public final class DefaultClassLoader {

  /**
   * This is the default class loader which will be used if the user
   * does not provide his own class loader.
   */
  public static final ClassLoader DEFAULT_CLASS_LOADER
    = Message.class.getClassLoader();

  /**
   * This <code>Hashtable</code> has to be used if setting
   * <code>StreamClassLoader</code> to the default value <code>DEFAULT_CLASS_LOADER</code>.
   */
  public static final Hashtable DEFAULT_STREAM_PARAMS;
  static {
    // The map holds only the "StreamClassLoader" key; it is shared and public, so changing it
    // affects every caller that uses the defaults.
    DEFAULT_STREAM_PARAMS = new Hashtable(2);
    DEFAULT_STREAM_PARAMS.put("StreamClassLoader", DEFAULT_CLASS_LOADER);
  }//static

}//DefaultClassLoader
