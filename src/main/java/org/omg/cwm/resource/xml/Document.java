package org.omg.cwm.resource.xml;

import org.omg.cwm.objectmodel.instance.Extent;

// Marker interface

/** <!-- begin-model-doc -->
	<code>Document</code>&lt;/&gt;
<!-- end-model-doc -->
 */
public interface Document extends Extent {
}
