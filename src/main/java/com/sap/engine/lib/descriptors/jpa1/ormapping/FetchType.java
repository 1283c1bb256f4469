package com.sap.engine.lib.descriptors.jpa1.ormapping;

import javax.xml.bind.annotation.XmlEnum;

/**
 * Values of the schema's FetchType.
 */
@XmlEnum
public enum FetchType {
	LAZY, EAGER;
}
