/*
 * Declares a JMI class proxy with no operations beyond RefClass.
 */
package org.omg.cwm.objectmodel.core;

public interface ClassifierClass
    extends
        javax.jmi.reflect.RefClass
{
}
