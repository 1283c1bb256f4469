/*
 * Holds one public byte array field that JAXB maps through HexBinaryAdapter, that is, as
 * hexadecimal text.
 */
package com.sap.engine.services.webservices.jaxws.j2w;

import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The special class containing annotation info 
 */
public class HexBinaryAnnotationClass {
	@XmlJavaTypeAdapter(HexBinaryAdapter.class)
	public byte[] value;
}
