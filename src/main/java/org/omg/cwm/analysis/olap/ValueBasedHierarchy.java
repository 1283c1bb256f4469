package org.omg.cwm.analysis.olap;

import java.util.List;

import javax.jmi.reflect.JmiException;

/** Represents the value-based hierarchy of a dimension. */
public interface ValueBasedHierarchy extends Hierarchy {

/**
 * Returns the deployments linked to this hierarchy.
 */
public List getDimensionDeployment()
throws JmiException;

}
