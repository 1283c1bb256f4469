/*
 * SDO type for an SCA web service binding that adds a port string to Binding; it is sequenced and
 * open, and allows many binding.ws elements.
 */
package com.sap.engine.services.sca.plugins.ws.sdo;

import com.sap.sdo.api.OpenContentProperty;
import com.sap.sdo.api.SchemaInfo;
import com.sap.sdo.api.SdoPropertyMetaData;
import com.sap.sdo.api.SdoTypeMetaData;

import org.osoa.sca.sdo.Binding;

@SdoTypeMetaData(uri="http://www.osoa.org/xmlns/sca/1.0", sequenced = true, open = true, 
		openContentProperties={@OpenContentProperty(name="binding.ws", many=true)})
@SchemaInfo(schemaLocation="sca-binding-webservice.xsd")
public interface WebServiceBinding extends Binding {

	// Index 5 fixes where port sits in the type's property order.
	@SdoPropertyMetaData(propertyIndex = 5)
	public String getPort();

	public void setPort(String aPort);

}
