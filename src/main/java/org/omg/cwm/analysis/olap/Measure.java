/*
 * Marks a measure as an attribute that adds no members of its own.
 */
package org.omg.cwm.analysis.olap;

public interface Measure extends org.omg.cwm.objectmodel.core.Attribute {
}
