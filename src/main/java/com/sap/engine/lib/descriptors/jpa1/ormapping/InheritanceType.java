package com.sap.engine.lib.descriptors.jpa1.ormapping;

import javax.xml.bind.annotation.XmlEnum;

/**
 * Values of the schema's InheritanceType.
 */
@XmlEnum
public enum InheritanceType {
	SINGLE_TABLE, JOINED, TABLE_PER_CLASS;
}
