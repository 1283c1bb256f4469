package com.sap.engine.interfaces.cross;

import java.io.Serializable;

/**
 * The identity of a redirectable remote object: the name of the object factory that finds the
 * object again and the object's id for it.
 *
 * @see RedirectableExt
 */
public interface ObjectIdentifier {

  public String _getFactoryName();

  public Serializable _getObjectId();

}
