/*
 * Caches one implementation instance per target scope key for a request. getProxy builds an
 * instance through Target the first time a key is seen and returns the cached one afterwards;
 * release frees every cached instance.
 */
package com.sap.engine.services.sca.runtime.scope;

import com.sap.engine.interfaces.sca.assembly.ITarget;
import com.sap.engine.interfaces.sca.runtime.ImplementationInstance;
import com.sap.engine.services.sca.artifacts.Target;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

public class RequestScope {
	private static final long serialVersionUID = 2250884464515237134L;
	
	Map<QName, ImplementationInstance> requestCache = new HashMap<QName, ImplementationInstance>();

	public ImplementationInstance getProxy(ITarget target) {
		QName key = target.getScopeKey();
		ImplementationInstance result = null;
		if (requestCache.containsKey(key)) {
			result = requestCache.get(key);
		} else {
			// Because of this cast, every target passed in must be a Target; any other ITarget
			// implementation fails with ClassCastException.
			result = ((Target)target).constructSCAProxy();
			requestCache.put(key, result);
		}
		return result;
	}

	public void release() {
		// The map is not emptied here; entries stay after their instances are released.
		for (ImplementationInstance cachedProxy : requestCache.values()) {
			cachedProxy.release();
		}
	}
}
