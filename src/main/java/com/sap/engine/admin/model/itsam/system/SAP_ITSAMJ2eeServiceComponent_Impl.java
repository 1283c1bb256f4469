/*
 * Implements the service development component model on top of GenericComponent_Impl, which is
 * built from a deployed archive descriptor and a provider connection. The relation getters compute
 * ObjectName arrays on each call through that connection, its provider's model helper, or the
 * functional-unit helper. Some of them return null when nothing is found or a lookup fails.
 */
package com.sap.engine.admin.model.itsam.system;

import com.sap.engine.admin.model.itsam.fe.util.BasicadminFUNHelper;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.services.basicadmin.model.itsam.system.provider.SAP_ITSAMSystemProviderConnection;
import com.sap.engine.services.dc.api.model.Sda;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.Collection;

import javax.management.JMException;
import javax.management.ObjectName;

public class SAP_ITSAMJ2eeServiceComponent_Impl extends GenericComponent_Impl implements SAP_ITSAMJ2eeServiceComponent{

	/**
	 * {@link com.sap.tc.logging.Location} for logging & tracing
	 */
	private static final Location LOCATION			= Location.getLocation(SAP_ITSAMJ2eeServiceComponent_Impl.class);

	/**
	 * Both arguments go to the superclass. The inherited connection field and getSda() used by the
	 * getters come from there.
	 */
	public SAP_ITSAMJ2eeServiceComponent_Impl(Sda sda, SAP_ITSAMSystemProviderConnection connection) {
		super(sda, connection);
	}
	
	
	/**
	 * Returns array of object names of the development components
	 * that depend on this service component.
	 *
	 * @return Object name array.
	 */
	public ObjectName[] getSAP_ITSAMJ2eeDCDependencyAntecedent() {
		return connection.getJ2eeDCDependingFrom(getSda());
	}

	public ObjectName[] getSAP_ITSAMJ2eeDCDependencyDependent() {
		return connection.getJ2eeDCDependencies(getSda());
	}



	/**
	 * A JMException is logged at ERROR and turned into a null return, so JMX clients reading this
	 * attribute see null rather than an exception.
	 */
	public ObjectName[] getSAP_ITSAMJ2eeServiceComponentRuntimeAntecedent() {
		try {
			return connection.generateAllJ2eeServiceON(this.getSda());
		} catch (JMException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "getSAP_ITSAMJ2eeServiceComponentRuntimeAntecedent(): Error creating SAP_ITSAMJ2eeService ObjectName", e);
			return null;
		}
	}

	/**
	 * Returns 'null' as there is no reference in Runtime MBeans to the Development Component
	 */
	public ObjectName[] getSAP_ITSAMJ2eeServiceComponentRuntimeDependent() {
		return null; //there is no connection from Runtime MBeans to the Development Component
	}

	/**
	 * Delegates to the dependent getter, so both directions of the configuration relation return
	 * the same array.
	 */
	public ObjectName[] getSAP_ITSAMJ2eeServiceComponentCfgAntecedent(){
		return this.getSAP_ITSAMJ2eeServiceComponentCfgDependent();
	}

	public ObjectName[] getSAP_ITSAMJ2eeServiceComponentCfgDependent() {
		//resolve the runtime service name to look up its configuration
		ServiceMonitor serviceMonitor = this.connection.getProvider().getITSAMModelHelper().getJ2eeServiceMonitor(getSda());
		// A component with no runtime service monitor is logged only at debug level and yields
		// null.
		if(serviceMonitor == null){
			LOCATION.debugT("getSAP_ITSAMJ2eeServiceComponentCfgDependent(...) Service DC " + this.getVendor() + '/' + this.getName() + " can not be found into the runtime!");
			return null;
		}
		String runtimeServiceName = serviceMonitor.getComponentName();		
		return this.connection.getProvider().getITSAMModelHelper().getSAP_ITSAMJ2eeServiceConfiguration(runtimeServiceName);		
	}

	public ObjectName[] getSAP_ITSAMJ2eeClusterDevelopmentComponentGroupComponent(){
		return connection.getJ2eeClusterONAsArray();
	}

	/**
	 * Always null: this side of the cluster relation is not computed.
	 */
	public ObjectName[] getSAP_ITSAMJ2eeClusterDevelopmentComponentPartComponent() {
		return null;
	}

	/**
     * returns only dependent FUN
     */
    public ObjectName[] getSAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent() {
    	BasicadminFUNHelper h = BasicadminFUNHelper.getInstance();
		// A null collection gives null, while an empty collection gives a zero-length array.
		Collection<ObjectName> list = h.getFUNListByDC( this.getName(), this.getVendor() );
		if ( list != null )
			return list.toArray( new ObjectName[list.size()] );
		return null;
	}
    
	public ObjectName[] getSAP_ITSAMJ2eeSoftwareComponentDCAntecedent() {
		return connection.getJ2eeDevelopmentComponentSCName(this.getSda());
	}

}
