package org.omg.cwm.objectmodel.core;

/**
 * Inheriting from: Classifier *
 */
public interface MOFClass extends Classifier {
}
