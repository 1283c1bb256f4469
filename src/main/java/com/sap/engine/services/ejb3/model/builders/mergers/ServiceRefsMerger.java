/*
 * Merges web-service references from the deployment descriptor with those from annotations. It
 * extends BaseRefsMerger and overrides the hook that fills descriptor gaps with the annotation's
 * WSDL file and service interface.
 */
package com.sap.engine.services.ejb3.model.builders.mergers;

import com.sap.engine.services.ejb3.model.JNDIEnvRef;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.impl.JNDIEnvRefImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ServiceRefImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ServiceRefsMerger extends BaseRefsMerger {
	
	public ServiceRefsMerger(Map _xmlRefs, Collection<JNDIEnvRef> _annRefs) {
		super(_xmlRefs, _annRefs);
	}

	
	public List process() throws ModelException {
		List warnings = new ArrayList();
		warnings.addAll(super.process());
		return warnings;
	}
	
	
	/**
	 * Both refs are cast to ServiceRefImpl. The WSDL file is copied only when the descriptor lacks
	 * it and the annotation has it, and a getter failure leaves it unset.
	 */
	protected void copyMissingPropertesInXML(JNDIEnvRefImpl xmlRef, JNDIEnvRef annRef) {
		// set wsdl file
		if (!((ServiceRefImpl)xmlRef).hasWSDLFile() &&
			((ServiceRefImpl)annRef).hasWSDLFile()) {
			try {
				((ServiceRefImpl)xmlRef).setWSDLFile(((ServiceRefImpl)annRef).getWSDLFile());
			} catch (MissingOptionalDataException mde) {
				//do nothing
			}
		}
		// service interface
		// the difference here is that in xml service interface is mandatory to appear
		if (((ServiceRefImpl)xmlRef).getServiceInterface().equals("javax.xml.ws.Service") && 
				((ServiceRefImpl)annRef).getServiceInterface() != null) {
			// Only a descriptor ref naming the generic javax.xml.ws.Service gets the more specific
			// annotation interface as its ref type. The descriptor's service interface must be
			// non-null, since equals is called on it.
			xmlRef.setRefType(((ServiceRefImpl)annRef).getServiceInterface());
		}
	}


}
