package org.omg.cwm.analysis.transformation;

/**
 * Package proxy of the Transformation package of the analysis layer, as the warehouse operation
 * and warehouse process packages reach it; its members are reached through the RefPackage
 * reflection.
 */
public interface TransformationPackage
    extends javax.jmi.reflect.RefPackage
{
}
