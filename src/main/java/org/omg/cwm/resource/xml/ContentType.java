package org.omg.cwm.resource.xml;

import javax.jmi.reflect.RefEnum;

/** <!-- begin-model-doc -->
	The type of an instance. Default: any type of content. xml_any=default.
<!-- end-model-doc -->
 */
public interface ContentType extends RefEnum {
}
