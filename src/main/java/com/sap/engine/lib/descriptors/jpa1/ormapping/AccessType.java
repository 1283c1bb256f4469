package com.sap.engine.lib.descriptors.jpa1.ormapping;

import javax.xml.bind.annotation.XmlEnum;

/**
 * Values of the schema's AccessType.
 */
@XmlEnum
public enum AccessType {
	PROPERTY, FIELD;
}
