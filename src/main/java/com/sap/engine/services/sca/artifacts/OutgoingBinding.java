/*
 * Target for a binding on an outgoing reference: it keeps the SDO binding, its assembly and the
 * address of the containing component. It creates SCA proxies through an implementation factory
 * that the registry's binding provider builds lazily on first use. All of its own fields are
 * transient and written by hand, so the factory is never serialized and is rebuilt after
 * deserialization when first needed.
 */
package com.sap.engine.services.sca.artifacts;

import com.sap.engine.interfaces.sca.SCAExtensionRegistry;
import com.sap.engine.interfaces.sca.assembly.IOutgoingBinding;
import com.sap.engine.interfaces.sca.assembly.ISCAAssembly;
import com.sap.engine.interfaces.sca.runtime.ImplementationInstance;
import com.sap.engine.interfaces.sca.spi.BindingProvider;
import com.sap.engine.interfaces.sca.spi.ImplementationFactory;
import com.sap.engine.interfaces.sca.spi.PluginException;
import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;
import com.sap.engine.services.sca.assembly.SCAAssembly;

import commonj.sdo.DataObject;
import commonj.sdo.helper.HelperContext;
import commonj.sdo.helper.XMLHelper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.xml.namespace.QName;

import org.osoa.sca.sdo.Binding;

public class OutgoingBinding extends Target implements IOutgoingBinding {

	private static final long serialVersionUID = 6003125232383397960L;
	private transient ImplementationFactory iImplementationFactory;
	private transient Binding iBinding;
	private transient SCAAssembly iAssembly;
	private transient QName iComponentContainerAddress;


	public OutgoingBinding(Binding aBinding, InterfaceMetadata aImd,
			SCAAssembly aAssembly, QName aAddress, QName aComponentContainerAddress) {
		super(aImd, aAddress);
		this.iBinding = aBinding;
		this.iAssembly = aAssembly;
		iComponentContainerAddress = aComponentContainerAddress;
		iImplementationFactory = null;
	}


	/**
	 * Writes the assembly, the container address, then the binding XML, without default fields.
	 * readObject depends on this exact order.
	 */
	private void writeObject(ObjectOutputStream aOutStream) throws IOException {
		aOutStream.writeObject(iAssembly);
		aOutStream.writeObject(iComponentContainerAddress);
		aOutStream.writeObject( XMLHelper.INSTANCE.save((DataObject)iBinding, "x", "x"));
	}

	private void readObject(ObjectInputStream aInStream) throws IOException, ClassNotFoundException {
		boolean nextRead = false;
		// The container address may be null; in that case the second object is null and the binding
		// XML follows it.
		iAssembly = (SCAAssembly) aInStream.readObject();
		// A null or QName second object means the binding XML is the third object. A String second
		// object is taken as the binding XML itself, from a stream that holds no container
		// address.
		Object obj = aInStream.readObject();
		if(obj == null || obj instanceof QName){
			iComponentContainerAddress = (QName) obj;
			nextRead = true;
		}else if(obj instanceof String){
			iBinding = (Binding) XMLHelper.INSTANCE.load((String)obj).getRootObject();
		}

		if(nextRead){
			String xml = (String) aInStream.readObject();
			iBinding = (Binding) XMLHelper.INSTANCE.load(xml).getRootObject();
		}
	}

	public Binding getBindigDescription() {
		return iBinding;
	}

	@Deprecated
	public Binding getDescription() {
		return iBinding;
	}

	@Override
	public ImplementationInstance constructSCAProxy() {
		// Passes null to newInstance and goes through getImplementationFactory, so the first proxy
		// triggers factory creation.
		return getImplementationFactory().newInstance(null);
	}

	private ImplementationFactory getImplementationFactory() {
		// The factory is created once and then reused. A PluginException from the provider becomes
		// a RuntimeException that keeps it as the cause.
		if(iImplementationFactory == null) {
			SCAExtensionRegistry registry = iAssembly.getEnvironment().getSCAExtensionRegistry();
			BindingProvider provider = registry.getBindingProvider(iBinding);
			try {
				iImplementationFactory = provider.provideImplementation(this, null);
			}catch (PluginException pe) {
				throw new RuntimeException("Could not provide implementation factory for outgoing binding.", pe);
			}
		}
		return iImplementationFactory;
	}


	@Override
	protected QName constructScopeKey() {
		return null;
	}


	@Override
	public ISCAAssembly getAssembly() {
		return iAssembly;
	}


	/**
	 * Calling this also forces factory creation if none exists yet.
	 */
	public HelperContext getHelperContext() {
		return getImplementationFactory().getHelperContext();
	}


	@Override
	public QName getAddress() {
		return super.getAddress();
	}


	public QName getComponentContainerAddress() {
		return iComponentContainerAddress;
	}

}
