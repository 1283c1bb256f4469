/*
 * Declares the factory for Index objects, created either blank or from a name, a visibility and
 * the partitioning, sorted and unique flags.
 */
package org.omg.cwm.foundation.keysindexes;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface IndexClass extends RefClass{

    public Index createIndex();

    public Index createIndex(String new_name, VisibilityKind new_visibility, boolean new_isPartitioning, boolean new_isSorted, boolean new_isUnique) throws JmiException;
}
