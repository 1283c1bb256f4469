/*
 * Target that points at a service of a component in another application of the domain, given as a
 * component name and an optional service name. The component is looked up in the domain registry
 * on each call and the service is chosen from it. Proxy creation, helper context and interface
 * metadata are then delegated to that service's indirect target. Failed lookups throw a
 * RuntimeException when the target is used, not at construction.
 */
package com.sap.engine.services.sca.artifacts;

import com.sap.engine.interfaces.sca.assembly.IComponentArtifact;
import com.sap.engine.interfaces.sca.assembly.ISCAAssembly;
import com.sap.engine.interfaces.sca.assembly.IServiceArtifact;
import com.sap.engine.interfaces.sca.assembly.ITarget;
import com.sap.engine.interfaces.sca.runtime.ImplementationInstance;
import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;
import com.sap.engine.services.sca.assembly.SCAAssembly;

import commonj.sdo.DataObject;
import commonj.sdo.helper.HelperContext;

import javax.xml.namespace.QName;

import org.osoa.sca.sdo.Implementation;
import org.osoa.sca.sdo.Service;

public class DomainLevelTarget extends Target implements IServiceArtifact {

	private final String _componentName;
	private final String _serviceName;
	private final SCAAssembly _assembly;

	private static final long serialVersionUID = 6003125232383397960L;

	public DomainLevelTarget(String[] targetEndpoint, SCAAssembly assembly) {
		// QName rejects a null local part, so a missing service name becomes an empty string. For
		// example, {"OrderComp", null} yields local part "" while _serviceName stays null.
		super(null,new QName(targetEndpoint[0],nonNull(targetEndpoint[1])));
		_componentName = targetEndpoint[0];
		_serviceName = targetEndpoint[1];
		_assembly = assembly;
	}
	
	private static String nonNull(String x){
		if (x==null) return "";
		return x;
	}

	@Override
	protected QName constructScopeKey() {
		return null;
	}

	private IServiceArtifact getServiceArtifact() {
		IComponentArtifact ca = getComponent();
		// With a service name, the named service must exist. Without one, the component must have
		// exactly one service; zero or several services end in the exception below.
		if (_serviceName != null) {
			// A named service that does not exist fails resolution below.
			IServiceArtifact sa = ca.getService( _serviceName);
			if (sa != null) {
				return sa;
			}
		} else if (ca.getServices().size() == 1) {
			return ca.getServices().iterator().next();
		}
		throw new RuntimeException("Cross application reference "+_componentName + '/' + _serviceName +" could not be resolved" );
	}

	@Override
	public ITarget getIndirectTarget() {
		return getServiceArtifact().getIndirectTarget();
	}

	public Implementation getDescription() {
		return getComponent().getComponentDescription().getImplementation();
	}

	@Override
	public ImplementationInstance constructSCAProxy() {
		return getIndirectTarget().constructSCAProxy();
	}

	public HelperContext getHelperContext() {
		return getIndirectTarget().getHelperContext();
	}

	@Override
	public InterfaceMetadata getInterfaceMetaData() {
		return getIndirectTarget().getInterfaceMetaData();
	}

	public IComponentArtifact getComponent() {
		// Not cached: each call queries the domain registry again.
		IComponentArtifact result = getAssembly().getEnvironment().getDomainRegistry().findDomainComponent( _componentName);
		if (result == null) {
			throw new RuntimeException("Cross application reference " + _componentName+ '/' + _serviceName +" could not be resolved" );
		}
		return result;
	}

	@Override
	public ISCAAssembly getAssembly() {
		return _assembly;
	}

	public Service getService() {
		return null;
	}


	public String getAttributeStringByName(String name) {
		throw new UnsupportedOperationException();
	}


	public DataObject getSubElementDataObjectByName(String name) {
		throw new UnsupportedOperationException();
	}

}
