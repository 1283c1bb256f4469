/*
 * Holds one handler chain entry: an optional Id, one Choice1 selector that picks at most one of
 * service-name pattern, port-name pattern or protocol bindings, and an ordered list of
 * ServiceRef_handlerType handlers. Callers fill it through setters in any order, and nothing is
 * validated. equals checks the Id, then the selector, then the handlers position by position, and
 * hashCode sums the same parts.
 */
package com.sap.engine.lib.descriptors5.webservices;

public class ServiceRef_handlerChainType implements java.io.Serializable {
	
	public ServiceRef_handlerChainType() { }


	// Attributes

	private java.lang.String _a_Id;

	public void setId(java.lang.String _Id) {
		_a_Id = _Id;
	}
	public java.lang.String getId() {
		return _a_Id;
	}


	// Fields
	
	private Choice1 _f_ChoiceGroup1;
	/**
	 * Acts as a tagged union: _c_validField records which of the three string branches is active,
	 * and the getters, equals and hashCode read only that branch's field.
	 */
	public static class Choice1 implements java.io.Serializable {
		public Choice1() { }
		
		/**
		 * 0 means no branch is set; 1, 2 and 3 mean service-name pattern, port-name pattern and
		 * protocol bindings.
		 */
		private int _c_validField = 0;
	
		public void setServiceNamePattern(java.lang.String _ServiceNamePattern) {
			// Switching from another set branch clears that branch first, so at most one field
			// holds a value. Passing null still makes branch 1 active, so isSetServiceNamePattern
			// becomes true while the getter returns null.
			if (_c_validField != 0 && _c_validField != 1) {
				unsetContent();
			}
			_f_ServiceNamePattern = _ServiceNamePattern;
			_c_validField = 1;
		}
		public java.lang.String getServiceNamePattern() {
			if (_c_validField != 1) {
				return null;
			}
			return _f_ServiceNamePattern;
		}
		public boolean isSetServiceNamePattern() {
			return _c_validField == 1;
			
		}
		private java.lang.String _f_ServiceNamePattern;
	
		public void setPortNamePattern(java.lang.String _PortNamePattern) {
			if (_c_validField != 0 && _c_validField != 2) {
				unsetContent();
			}
			_f_PortNamePattern = _PortNamePattern;
			_c_validField = 2;
		}
		public java.lang.String getPortNamePattern() {
			if (_c_validField != 2) {
				return null;
			}
			return _f_PortNamePattern;
		}
		public boolean isSetPortNamePattern() {
			return _c_validField == 2;
			
		}
		private java.lang.String _f_PortNamePattern;
	
		public void setProtocolBindings(java.lang.String _ProtocolBindings) {
			if (_c_validField != 0 && _c_validField != 3) {
				unsetContent();
			}
			_f_ProtocolBindings = _ProtocolBindings;
			_c_validField = 3;
		}
		public java.lang.String getProtocolBindings() {
			if (_c_validField != 3) {
				return null;
			}
			return _f_ProtocolBindings;
		}
		public boolean isSetProtocolBindings() {
			return _c_validField == 3;
			
		}
		private java.lang.String _f_ProtocolBindings;
	
		
		/**
		 * Delegates to the active branch's getter, so a caller gets the value without knowing
		 * which branch holds it; it returns null both when nothing is set and when the set value
		 * is null.
		 */
		public java.lang.String getContent() {
			switch(_c_validField) {
				case 1: return getServiceNamePattern();
				case 2: return getPortNamePattern();
				case 3: return getProtocolBindings();
				default: return null;
			}
		}
		
		/**
		 * This is true when one of the three branches is set, and false when none is (state 0).
		 */
		public boolean isSetContent() { return _c_validField != 0; }
		
		
		/**
		 * Nulls only the active branch's field and then resets the state to 0; on an already empty
		 * choice it only resets the state.
		 */
		public void unsetContent() {
			switch(_c_validField) {
				case 1: _f_ServiceNamePattern = null; break;
				case 2: _f_PortNamePattern = null; break;
				case 3: _f_ProtocolBindings = null; break;
			}
			_c_validField = 0;
		}
		
		
		public boolean equals(Object object) {
			if(object == null) return false;
			if(!(object instanceof Choice1)) return false;
			Choice1 typed_object = (Choice1)object;
			// Choices with different active branches are unequal even when both values are null,
			// so a choice set to null differs from an empty one.
			if(_c_validField != typed_object._c_validField) return false;
			switch(_c_validField) {
			case 1:
				if(_f_ServiceNamePattern != null) {
					if(typed_object._f_ServiceNamePattern == null) return false;
					else if(!_f_ServiceNamePattern.equals(typed_object._f_ServiceNamePattern)) return false;
				}
				else {
					if(typed_object._f_ServiceNamePattern != null) return false;
				}
				break;
			case 2:
				if(_f_PortNamePattern != null) {
					if(typed_object._f_PortNamePattern == null) return false;
					else if(!_f_PortNamePattern.equals(typed_object._f_PortNamePattern)) return false;
				}
				else {
					if(typed_object._f_PortNamePattern != null) return false;
				}
				break;
			case 3:
				if(_f_ProtocolBindings != null) {
					if(typed_object._f_ProtocolBindings == null) return false;
					else if(!_f_ProtocolBindings.equals(typed_object._f_ProtocolBindings)) return false;
				}
				else {
					if(typed_object._f_ProtocolBindings != null) return false;
				}
				break;
			}
			return true;
		}
		
		
		
		/**
		 * Adds the active value's hash and multiplies by the branch number, so the same text
		 * hashes differently per branch. For example, port-name pattern "ab" gives 3105 times 2,
		 * which is 6210; an empty choice or a null value gives 0.
		 */
		public int hashCode() {  
			int result = 0;
			switch(_c_validField) {
			case 1:
				if(_f_ServiceNamePattern != null) result += _f_ServiceNamePattern.hashCode();
				result *= _c_validField;
				break;
			case 2:
				if(_f_PortNamePattern != null) result += _f_PortNamePattern.hashCode();
				result *= _c_validField;
				break;
			case 3:
				if(_f_ProtocolBindings != null) result += _f_ProtocolBindings.hashCode();
				result *= _c_validField;
				break;
			}
			return result;
		}
	
	}	
	
	public void setChoiceGroup1(Choice1 _ChoiceGroup1) {
		_f_ChoiceGroup1 = _ChoiceGroup1;
	}
	public Choice1 getChoiceGroup1() {
		return _f_ChoiceGroup1;
	}


	private java.util.ArrayList _f_Handler = new java.util.ArrayList();

	/**
	 * Replaces the whole list: existing handlers are removed first, null entries are skipped and
	 * the array order is kept. A null array leaves the list empty.
	 */
	public void setHandler(ServiceRef_handlerType[] _Handler) {
		_f_Handler.clear();
		if(_Handler != null) {
			for(int i = 0; i < _Handler.length; i ++) {
				if(_Handler[i] != null) { 
					_f_Handler.add(_Handler[i]);
				}
			}
		}
	}
	/**
	 * Builds a new array sized to the list on each call, so changing its slots does not touch the
	 * stored list; the handler objects themselves are shared.
	 */
	public ServiceRef_handlerType[] getHandler() {
		ServiceRef_handlerType[] all_Handler = new ServiceRef_handlerType[_f_Handler.size()];
		_f_Handler.toArray(all_Handler);
		return all_Handler;
	}

	
	public boolean equals(Object object) {
		if(object == null) return false;
		if(!(object instanceof ServiceRef_handlerChainType)) return false;
		ServiceRef_handlerChainType typed_object = (ServiceRef_handlerChainType)object;

		if(_a_Id != null) {
			if(typed_object._a_Id == null) return false;
			else if(!_a_Id.equals(typed_object._a_Id)) return false;
		} else {
			if(typed_object._a_Id != null) return false;
		}
		
		if(_f_ChoiceGroup1 != null) {
			if(typed_object._f_ChoiceGroup1 == null) return false;
				else if(!_f_ChoiceGroup1.equals(typed_object._f_ChoiceGroup1)) return false;
		}
		else {
			if(typed_object._f_ChoiceGroup1 != null) return false;
		}
		// Handlers must match in count and in order, so the same handlers in another order make
		// the objects unequal.
		ServiceRef_handlerType[] all_Handler_1 = getHandler();
		ServiceRef_handlerType[] all_Handler_2 = typed_object.getHandler();
		if(all_Handler_1 != null) {
			if(all_Handler_2 == null) return false;
			else {
				if(all_Handler_1.length != all_Handler_2.length) return false;
				for(int i = 0; i < all_Handler_1.length; i ++) {
					if(all_Handler_1[i] != null) {
						if(all_Handler_2[i] == null) return false;
						else if(!all_Handler_1[i].equals(all_Handler_2[i])) return false;
					} else {
						if(all_Handler_2[i] != null) return false;
					}
				}
			}
		} else {
			if(all_Handler_2 != null) return false;
		}
		return true;
	}

	/**
	 * Sums the parts' hashes, so handler order does not change the result even though equals
	 * depends on it.
	 */
	public int hashCode() {
		int result = 0;
		if(_a_Id != null) result += _a_Id.hashCode();


		if(_f_ChoiceGroup1 != null) result += _f_ChoiceGroup1.hashCode();
		ServiceRef_handlerType[] all_Handler = getHandler();
		if(all_Handler != null) {
			for(int i = 0; i < all_Handler.length; i ++) {
				if(all_Handler[i] != null) result += all_Handler[i].hashCode();
			}
		}
		return result;
	}

}
