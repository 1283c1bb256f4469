/*
 * Model is a MOFPackage subtype that declares no members of its own.
 */
package org.omg.cwm.objectmodel.core;

public interface Model
  extends org.omg.cwm.objectmodel.core.MOFPackage
{

}
