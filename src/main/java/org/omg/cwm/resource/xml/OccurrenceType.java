package org.omg.cwm.resource.xml;

import javax.jmi.reflect.RefEnum;

/**
 * Marker interface for enumeration type OccurrenceType.
 */
public interface OccurrenceType extends RefEnum {
}
;
