/*
 * Groups handler chains under one optional Id and keeps them as an ordered list of
 * ServiceRef_handlerChainType entries. Chains go in and come out as arrays. equals compares the Id
 * and then the chains position by position, and hashCode sums the Id and chain hashes.
 */
package com.sap.engine.lib.descriptors5.webservices;

public class ServiceRef_handlerChainsType implements java.io.Serializable {
	
	public ServiceRef_handlerChainsType() { }


	// Attributes

	private java.lang.String _a_Id;

	public void setId(java.lang.String _Id) {
		_a_Id = _Id;
	}
	public java.lang.String getId() {
		return _a_Id;
	}


	// Fields


	private java.util.ArrayList _f_HandlerChain = new java.util.ArrayList();

	/**
	 * Clears the list before adding, so each call replaces the chains; null entries in the array
	 * are dropped, and a null array leaves no chains.
	 */
	public void setHandlerChain(ServiceRef_handlerChainType[] _HandlerChain) {
		_f_HandlerChain.clear();
		if(_HandlerChain != null) {
			for(int i = 0; i < _HandlerChain.length; i ++) {
				if(_HandlerChain[i] != null) { 
					_f_HandlerChain.add(_HandlerChain[i]);
				}
			}
		}
	}
	/**
	 * Returns a fresh array of the stored chains; an empty list yields a zero-length array rather
	 * than null.
	 */
	public ServiceRef_handlerChainType[] getHandlerChain() {
		ServiceRef_handlerChainType[] all_HandlerChain = new ServiceRef_handlerChainType[_f_HandlerChain.size()];
		_f_HandlerChain.toArray(all_HandlerChain);
		return all_HandlerChain;
	}

	
	public boolean equals(Object object) {
		if(object == null) return false;
		if(!(object instanceof ServiceRef_handlerChainsType)) return false;
		ServiceRef_handlerChainsType typed_object = (ServiceRef_handlerChainsType)object;

		if(_a_Id != null) {
			if(typed_object._a_Id == null) return false;
			else if(!_a_Id.equals(typed_object._a_Id)) return false;
		} else {
			if(typed_object._a_Id != null) return false;
		}
		
		// Each chain is compared with its own equals, which checks its Id, selector and handlers,
		// so equality runs down the whole tree.
		ServiceRef_handlerChainType[] all_HandlerChain_1 = getHandlerChain();
		ServiceRef_handlerChainType[] all_HandlerChain_2 = typed_object.getHandlerChain();
		if(all_HandlerChain_1 != null) {
			if(all_HandlerChain_2 == null) return false;
			else {
				if(all_HandlerChain_1.length != all_HandlerChain_2.length) return false;
				for(int i = 0; i < all_HandlerChain_1.length; i ++) {
					if(all_HandlerChain_1[i] != null) {
						if(all_HandlerChain_2[i] == null) return false;
						else if(!all_HandlerChain_1[i].equals(all_HandlerChain_2[i])) return false;
					} else {
						if(all_HandlerChain_2[i] != null) return false;
					}
				}
			}
		} else {
			if(all_HandlerChain_2 != null) return false;
		}
		return true;
	}

	/**
	 * An object with no Id and no chains hashes to 0.
	 */
	public int hashCode() {
		int result = 0;
		if(_a_Id != null) result += _a_Id.hashCode();


		ServiceRef_handlerChainType[] all_HandlerChain = getHandlerChain();
		if(all_HandlerChain != null) {
			for(int i = 0; i < all_HandlerChain.length; i ++) {
				if(all_HandlerChain[i] != null) result += all_HandlerChain[i].hashCode();
			}
		}
		return result;
	}

}
