package com.sap.engine.lib.descriptors.jpa2;

import javax.xml.bind.annotation.XmlEnum;

/**
 * Values of the schema's shared-cache-mode of a persistence unit.
 */
@XmlEnum
public enum SharedCacheModeType {
	ALL, NONE, ENABLE_SELECTIVE, DISABLE_SELECTIVE, UNSPECIFIED;
}
