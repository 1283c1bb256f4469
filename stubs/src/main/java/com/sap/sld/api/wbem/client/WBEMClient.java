/*
 * Stand-in for the landscape directory (SLD/CIM) client library, not in the tree: a WBEM client. This
 * replacement does not connect to a remote directory server: every client works on a model kept
 * in this virtual machine (instances with their properties, and associations between them). Clients
 * made on the same Repository see the same model.
 */
package com.sap.sld.api.wbem.client;

import com.sap.cim.api.security.CIMUser;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WBEMClient {

	/** The in-memory model: instances and associations. */
	public static final class Repository {
		private final Map<CIMReference, Map<String, Object>> instances = new LinkedHashMap<CIMReference, Map<String, Object>>();
		private final List<Association> associations = new ArrayList<Association>();
	}

	private static final class Association {
		final ElementName associationClass;
		final ElementName role1;
		final CIMReference ref1;
		final ElementName role2;
		final CIMReference ref2;

		Association(ElementName associationClass, ElementName role1, CIMReference ref1, ElementName role2, CIMReference ref2) {
			this.associationClass = associationClass;
			this.role1 = role1;
			this.ref1 = ref1;
			this.role2 = role2;
			this.ref2 = ref2;
		}
	}

	private static final Repository LOCAL = new Repository();

	private final Repository repository;
	private final CIMUser user;

	/** A client on this virtual machine's shared model. */
	public WBEMClient() {
		this(LOCAL, null);
	}

	public WBEMClient(Repository repository, CIMUser user) {
		this.repository = repository;
		this.user = user;
	}

	public CIMUser getUser() {
		return user;
	}

	public void createInstance(CIMReference ref, Map<String, ?> properties) throws CIMException {
		synchronized (repository) {
			if (repository.instances.containsKey(ref))
				throw new CIMException("instance already exists: " + ref);
			Map<String, Object> props = new HashMap<String, Object>();
			props.putAll(ref.getKeys());
			if (properties != null)
				props.putAll(properties);
			repository.instances.put(ref, props);
		}
	}

	public void deleteInstance(CIMReference ref) throws CIMException {
		synchronized (repository) {
			if (repository.instances.remove(ref) == null)
				throw new CIMException("no such instance: " + ref);
			Iterator<Association> iter = repository.associations.iterator();
			while (iter.hasNext()) {
				Association a = iter.next();
				if (a.ref1.equals(ref) || a.ref2.equals(ref))
					iter.remove();
			}
		}
	}

	public boolean exists(CIMReference ref) {
		synchronized (repository) {
			return repository.instances.containsKey(ref);
		}
	}

	public Object getProperty(CIMReference ref, String name) throws CIMException {
		synchronized (repository) {
			return props(ref).get(name);
		}
	}

	public void setProperty(CIMReference ref, String name, Object value) throws CIMException {
		synchronized (repository) {
			props(ref).put(name, value);
		}
	}

	private Map<String, Object> props(CIMReference ref) throws CIMException {
		Map<String, Object> props = repository.instances.get(ref);
		if (props == null)
			throw new CIMException("no such instance: " + ref);
		return props;
	}

	/** The instances of the class and of the classes derived from it. */
	public List<CIMReference> enumerateInstanceNames(ElementName className) {
		List<CIMReference> result = new ArrayList<CIMReference>();
		synchronized (repository) {
			for (CIMReference ref : repository.instances.keySet()) {
				if (SLDElementNames.isA(ref.getClassName(), className))
					result.add(ref);
			}
		}
		return result;
	}

	public void createAssociation(ElementName associationClass, ElementName role1, CIMReference ref1, ElementName role2,
			CIMReference ref2) throws CIMException {
		synchronized (repository) {
			props(ref1);
			props(ref2);
			repository.associations.add(new Association(associationClass, role1, ref1, role2, ref2));
		}
	}

	/**
	 * The instances associated with ref through associations of the given class, where ref plays
	 * role and the other end plays resultRole and is of resultClass. A null filter matches anything.
	 */
	public List<CIMReference> associatorNames(CIMReference ref, ElementName associationClass, ElementName resultClass,
			ElementName role, ElementName resultRole) throws CIMException {
		List<CIMReference> result = new ArrayList<CIMReference>();
		synchronized (repository) {
			props(ref);
			for (Association a : repository.associations) {
				if (associationClass != null && !a.associationClass.equals(associationClass))
					continue;
				addOther(result, ref, a.role1, a.ref1, a.role2, a.ref2, resultClass, role, resultRole);
				addOther(result, ref, a.role2, a.ref2, a.role1, a.ref1, resultClass, role, resultRole);
			}
		}
		return result;
	}

	private static void addOther(List<CIMReference> result, CIMReference ref, ElementName thisRole, CIMReference thisRef,
			ElementName otherRole, CIMReference otherRef, ElementName resultClass, ElementName role, ElementName resultRole) {
		if (!thisRef.equals(ref) || (role != null && !role.equals(thisRole)))
			return;
		if (resultRole != null && !resultRole.equals(otherRole))
			return;
		if (resultClass != null && !SLDElementNames.isA(otherRef.getClassName(), resultClass))
			return;
		if (!result.contains(otherRef))
			result.add(otherRef);
	}
}
