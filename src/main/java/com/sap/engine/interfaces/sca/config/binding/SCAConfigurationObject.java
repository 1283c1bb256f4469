/*
 * Configuration object for an SCA binding that adds a target service name to the inherited ESB
 * configuration fields. cloneObject builds a fresh instance, runs the inherited copy step on it
 * and then copies the target service. check requires the target service before deferring to the
 * inherited check, and toString wraps the inherited text.
 */
package com.sap.engine.interfaces.sca.config.binding;

import com.sap.engine.interfaces.sca.config.ESBConfigurationObject;
import com.sap.engine.interfaces.sca.config.exception.ESBConfigurationException;

public class SCAConfigurationObject extends ESBConfigurationObject {

	private String targetService;

	public String getTargetService() {
		return targetService;
	}

	public void setTargetService(String targetService) {
		this.targetService = targetService;
	}

    public ESBConfigurationObject cloneObject() {
        SCAConfigurationObject result = new SCAConfigurationObject();
        cloneObject(result);

        result.targetService = this.targetService;
        return result;
    }

	public void check() throws ESBConfigurationException {
		// A null target service fails here, before any inherited checks run, while an empty string
		// passes this test.
		if(this.targetService == null) {
			final String errorMessage = "target service name is mandatory : " + targetService;
			throw new ESBConfigurationException(errorMessage);
		}
		
		super.check();
	}	
    
    public String toString() {
        StringBuilder sb = new StringBuilder("SCAConfigurationObject{");
        sb.append(super.toString());
        sb.append("targetService='").append(targetService).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
