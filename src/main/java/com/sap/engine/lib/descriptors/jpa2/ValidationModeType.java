package com.sap.engine.lib.descriptors.jpa2;

import javax.xml.bind.annotation.XmlEnum;

/**
 * Values of the schema's validation-mode of a persistence unit.
 */
@XmlEnum
public enum ValidationModeType {
	AUTO, CALLBACK, NONE;
}
