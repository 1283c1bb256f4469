/*
 * Source artifact for a component reference: it holds the SDO reference description and the
 * reference's interface metadata. It accepts only targets with compatible interfaces and answers
 * multiplicity questions from the reference's multiplicity string.
 */
package com.sap.engine.services.sca.artifacts;

import com.sap.engine.interfaces.sca.assembly.AssemblyException;
import com.sap.engine.interfaces.sca.assembly.IReferenceArtifact;
import com.sap.engine.interfaces.sca.assembly.ITarget;
import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;
import com.sap.engine.services.sca.assembly.SCAAssembly;
import com.sap.engine.services.sca.runtime.CompatibilityChecker;

import commonj.sdo.DataObject;
import commonj.sdo.helper.XMLHelper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.osoa.sca.sdo.Reference;

public class ReferenceArtifact extends Source implements IReferenceArtifact {

	private static final long serialVersionUID = -4950241873822101523L;
	private transient Reference iReference;
	private final InterfaceMetadata iImd;

	public ReferenceArtifact(ComponentArtifact aCompArtifact,
			Reference aReference, SCAAssembly aAssembly, InterfaceMetadata aImd) {
		// The address uses the component's namespace and the reference name. The constructor also
		// registers this artifact in the component's reference map, so creating it has that side
		// effect.
		super (aCompArtifact.getAddress().getNamespaceURI(), aReference.getName(), aAssembly);
		aCompArtifact.putReference(aReference.getName(), this);
		this.iReference = aReference;
		this.iImd = aImd;
	}

	private void writeObject(ObjectOutputStream aStream) throws IOException {
		aStream.defaultWriteObject();
		DataObject x =  (DataObject) iReference;
		aStream.writeObject( XMLHelper.INSTANCE.save(x, "x", "x"));
	}

	private void readObject(ObjectInputStream aStream) throws IOException, ClassNotFoundException {
		aStream.defaultReadObject();
		String xml = (String) aStream.readObject();
		iReference = (Reference) XMLHelper.INSTANCE.load(xml).getRootObject();
	}

	@Override
	public void addTarget (ITarget aTarget) throws AssemblyException{
		// An incompatible target is rejected with an AssemblyException before Source.addTarget is
		// reached.
		if (!CompatibilityChecker.compatible( iImd, aTarget.getInterfaceMetaData())) {
			throw new AssemblyException("Reference " + getAddress() + " not compatible with target " + ((Target)aTarget).getAddress());
		}
		super.addTarget(aTarget);
	}

	public InterfaceMetadata getInterface() {
		return iImd;
	}

	public Reference getReference() {
		return iReference;
	}

	public boolean isMultiple() {
		// A missing multiplicity means single. Otherwise anything ending in 1 is single, so "0..1"
		// and "1..1" give false while "0..n" or "1..n" give true.
		if(iReference.getMultiplicity() == null) {
			return false;
		}
		if(iReference.getMultiplicity().endsWith("1")) {
			return false;
		}
		return true;
	}

	public boolean isRequired() {
		// A missing multiplicity means required. Only a lower bound of 0, such as "0..1" or
		// "0..n", makes the reference optional.
		if(iReference.getMultiplicity() == null) {
			return true;
		}
		if(iReference.getMultiplicity().startsWith("0")) {
			return false;
		}
		return true;
	}
}
