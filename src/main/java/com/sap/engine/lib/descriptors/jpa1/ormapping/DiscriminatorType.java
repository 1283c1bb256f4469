package com.sap.engine.lib.descriptors.jpa1.ormapping;

import javax.xml.bind.annotation.XmlEnum;

/**
 * Values of the schema's DiscriminatorType.
 */
@XmlEnum
public enum DiscriminatorType {
	STRING, CHAR, INTEGER;
}
