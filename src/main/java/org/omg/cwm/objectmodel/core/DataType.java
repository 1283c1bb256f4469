/*
 * Declares the DataType element type; it only extends Classifier, adding no members.
 */
package org.omg.cwm.objectmodel.core;

public interface DataType extends org.omg.cwm.objectmodel.core.Classifier {
}
