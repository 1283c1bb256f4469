/*
 * Source artifact for a binding on an incoming service endpoint, carrying the SDO binding
 * description, the interface metadata and a forward-binding flag. The binding is transient: it is
 * written as an XML string after the default fields and reloaded from that string on
 * deserialization.
 */
package com.sap.engine.services.sca.artifacts;

import com.sap.engine.interfaces.sca.assembly.IIncomingBinding;
import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;
import com.sap.engine.services.sca.assembly.SCAAssembly;

import commonj.sdo.DataObject;
import commonj.sdo.helper.XMLHelper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.osoa.sca.sdo.Binding;

public class IncomingBinding extends Source implements IIncomingBinding {

	private static final long serialVersionUID = 7308484113355613951L;
	private transient Binding _binding;
	private final InterfaceMetadata _imd;
	private boolean _forwardBinding = false;
	
	public IncomingBinding(String namespace, String serviceId, Binding b, InterfaceMetadata imd, SCAAssembly assembly) {
		super(namespace, serviceId ,  assembly );
		this._binding = b;
		this._imd = imd;
	}
	
	
	/**
	 * The XML string must follow the default fields because readObject reads it in exactly that
	 * position.
	 */
	private void writeObject(ObjectOutputStream s) throws IOException {
		s.defaultWriteObject();
		DataObject x =  (DataObject) _binding;
		s.writeObject( XMLHelper.INSTANCE.save(x, "x", "x"));
	}

	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
		s.defaultReadObject();
		String xml = (String) s.readObject();
		_binding = (Binding) XMLHelper.INSTANCE.load(xml).getRootObject();
	}
	
	public Binding getBindigDescription() {
		return _binding;
	}

	
	/**
	 * Only stores the flag. It is read back through getForwardBinding and is serialized with the
	 * object.
	 */
	public void setForwardBinding(boolean cbBinding) {
		this._forwardBinding = cbBinding;
	}
	
	public boolean getForwardBinding() {
		return this._forwardBinding;
	}
	
	public InterfaceMetadata getInterfaceMetadata(){
		return _imd;
	}

}
