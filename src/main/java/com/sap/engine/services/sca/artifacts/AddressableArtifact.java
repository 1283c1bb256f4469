/*
 * Base for assembly artifacts that are identified by a qualified name and belong to an assembly.
 * Both values are fixed at construction and are serialized with the object.
 */
package com.sap.engine.services.sca.artifacts;

import com.sap.engine.interfaces.sca.assembly.IAddressableArtifact;
import com.sap.engine.interfaces.sca.assembly.ISCAAssembly;
import com.sap.engine.services.sca.assembly.SCAAssembly;

import java.io.Serializable;

import javax.xml.namespace.QName;

public class AddressableArtifact implements IAddressableArtifact, Serializable{
	private static final long serialVersionUID = -4496558069476477359L;
	private QName _address;
	private SCAAssembly _assembly;
	
	public QName getAddress() {
		return _address;
	}

	public ISCAAssembly getAssembly() {
		return _assembly;
	}
	
	/**
	 * The assembly is kept as the concrete SCAAssembly but is handed out only through the
	 * ISCAAssembly interface.
	 */
	public AddressableArtifact(String namespace, String name, SCAAssembly assembly) {
		_address = new QName( namespace, name);
		this._assembly = assembly;
	}

}
