/*
 * Declares CategoryHierarchy as a MOFClass subtype without adding any members.
 */
package org.omg.cwm.analysis.datamining;

import org.omg.cwm.objectmodel.core.MOFClass;

public interface CategoryHierarchy extends MOFClass {
}
