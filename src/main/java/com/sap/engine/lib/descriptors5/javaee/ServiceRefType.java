/*
 * Holds one service reference entry as plain data: an id attribute, single-valued elements,
 * repeating elements kept in internal lists, and a nested choice that holds either a handler list
 * or a handler-chains object. Array setters empty the matching list and refill it from the
 * argument, skipping null entries. Array getters copy the current list into a fresh array on each
 * call. equals compares every field, walking the repeating elements position by position, and
 * hashCode adds up the field hashes. get__ID gives an identity-based string.
 */
package com.sap.engine.lib.descriptors5.javaee;

/**
 * The list fields start as empty lists and are only ever cleared, never replaced, so every array
 * getter returns a non-null array, possibly of length zero. The single-valued fields stay null
 * until set.
 */
public class ServiceRefType implements java.io.Serializable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject {

	// attribute id
	private java.lang.String _a_Id;


	// setter and getter for attribute id

	public void setId(java.lang.String _id) {
		// Any value, including null, is stored as is; equals treats a null id as equal only to
		// another null id.
		_a_Id = _id;
	}

	public java.lang.String getId() {
		return _a_Id;
	}



	// element description
	// cardinality of this element is 0..n
	private java.util.ArrayList _f_Description = new java.util.ArrayList();


	// setter and getters for element description
	public void setDescription(final com.sap.engine.lib.descriptors5.javaee.DescriptionType[] _description) {
		// remove old values
		_f_Description.clear();

		// A null argument leaves the list empty after the clear above, so setDescription(null)
		// removes all descriptions.
		if (_description != null) {
			// add new values
			for (int i = 0; i < _description.length; i++) {
				// Null entries are dropped rather than stored: setting {a, null, b} makes
				// getDescription return {a, b}, of length 2, so the equals loops never meet a null
				// entry from this class's own lists.
				if (_description[i] != null) {
					_f_Description.add(_description[i]);
				}
			}
		}
	}

	public com.sap.engine.lib.descriptors5.javaee.DescriptionType[] getDescription() {
		// The array is sized to the list, so toArray fills it exactly and returns it. Callers get
		// a new array each time, and changing that array leaves the list untouched, though the
		// elements themselves are shared.
		com.sap.engine.lib.descriptors5.javaee.DescriptionType[] _description = new com.sap.engine.lib.descriptors5.javaee.DescriptionType[_f_Description.size()];
		_f_Description.toArray(_description);
		return _description;
}


	// element display-name
	// cardinality of this element is 0..n
	private java.util.ArrayList _f_DisplayName = new java.util.ArrayList();


	// setter and getters for element display-name
	public void setDisplayName(final com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] _displayName) {
		// remove old values
		_f_DisplayName.clear();

		// As with descriptions, a null array clears all display names.
		if (_displayName != null) {
			// add new values
			for (int i = 0; i < _displayName.length; i++) {
				// Null entries are skipped, so the stored count can be smaller than the argument's
				// length.
				if (_displayName[i] != null) {
					_f_DisplayName.add(_displayName[i]);
				}
			}
		}
	}

	public com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] getDisplayName() {
		// A fresh array on every call; an empty list yields a zero-length array rather than null.
		com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] _displayName = new com.sap.engine.lib.descriptors5.javaee.DisplayNameType[_f_DisplayName.size()];
		_f_DisplayName.toArray(_displayName);
		return _displayName;
}


	// element icon
	// cardinality of this element is 0..n
	private java.util.ArrayList _f_Icon = new java.util.ArrayList();


	// setter and getters for element icon
	public void setIcon(final com.sap.engine.lib.descriptors5.javaee.IconType[] _icon) {
		// remove old values
		_f_Icon.clear();

		// A null array leaves no icons.
		if (_icon != null) {
			// add new values
			for (int i = 0; i < _icon.length; i++) {
				// Null icons are skipped, keeping the list free of nulls.
				if (_icon[i] != null) {
					_f_Icon.add(_icon[i]);
				}
			}
		}
	}

	public com.sap.engine.lib.descriptors5.javaee.IconType[] getIcon() {
		// The copy has the list's exact size and order, which equals depends on when it compares
		// positions.
		com.sap.engine.lib.descriptors5.javaee.IconType[] _icon = new com.sap.engine.lib.descriptors5.javaee.IconType[_f_Icon.size()];
		_f_Icon.toArray(_icon);
		return _icon;
}


	// element service-ref-name
	private JndiNameType _f_ServiceRefName;


	// setter and getter for element service-ref-name

	public void setServiceRefName(JndiNameType _serviceRefName) {
		// Stored by reference with no copy or check; null clears the element, and equals and
		// hashCode handle null here.
		_f_ServiceRefName = _serviceRefName;
	}

	public JndiNameType getServiceRefName() {
		return _f_ServiceRefName;
	}


	// element service-interface
	private FullyQualifiedClassType _f_ServiceInterface;


	// setter and getter for element service-interface

	public void setServiceInterface(FullyQualifiedClassType _serviceInterface) {
		_f_ServiceInterface = _serviceInterface;
	}

	public FullyQualifiedClassType getServiceInterface() {
		return _f_ServiceInterface;
	}


	// element service-ref-type
	private FullyQualifiedClassType _f_ServiceRefType;


	// setter and getter for element service-ref-type

	public void setServiceRefType(FullyQualifiedClassType _serviceRefType) {
		_f_ServiceRefType = _serviceRefType;
	}

	public FullyQualifiedClassType getServiceRefType() {
		return _f_ServiceRefType;
	}


	// element wsdl-file
	private XsdAnyURIType _f_WsdlFile;


	// setter and getter for element wsdl-file

	public void setWsdlFile(XsdAnyURIType _wsdlFile) {
		// Stored by reference; later changes to the passed object are visible through getWsdlFile.
		_f_WsdlFile = _wsdlFile;
	}

	public XsdAnyURIType getWsdlFile() {
		return _f_WsdlFile;
	}


	// element jaxrpc-mapping-file
	private PathType _f_JaxrpcMappingFile;


	// setter and getter for element jaxrpc-mapping-file

	public void setJaxrpcMappingFile(PathType _jaxrpcMappingFile) {
		_f_JaxrpcMappingFile = _jaxrpcMappingFile;
	}

	public PathType getJaxrpcMappingFile() {
		return _f_JaxrpcMappingFile;
	}


	// element service-qname
	private XsdQNameType _f_ServiceQname;


	// setter and getter for element service-qname

	public void setServiceQname(XsdQNameType _serviceQname) {
		_f_ServiceQname = _serviceQname;
	}

	public XsdQNameType getServiceQname() {
		return _f_ServiceQname;
	}


	// element port-component-ref
	// cardinality of this element is 0..n
	private java.util.ArrayList _f_PortComponentRef = new java.util.ArrayList();


	// setter and getters for element port-component-ref
	public void setPortComponentRef(final com.sap.engine.lib.descriptors5.javaee.PortComponentRefType[] _portComponentRef) {
		// remove old values
		_f_PortComponentRef.clear();

		// A null array clears all port component references.
		if (_portComponentRef != null) {
			// add new values
			for (int i = 0; i < _portComponentRef.length; i++) {
				// Null entries are skipped, so insertion order of the non-null ones is kept.
				if (_portComponentRef[i] != null) {
					_f_PortComponentRef.add(_portComponentRef[i]);
				}
			}
		}
	}

	public com.sap.engine.lib.descriptors5.javaee.PortComponentRefType[] getPortComponentRef() {
		// Returns a new array of the current references each call, never null.
		com.sap.engine.lib.descriptors5.javaee.PortComponentRefType[] _portComponentRef = new com.sap.engine.lib.descriptors5.javaee.PortComponentRefType[_f_PortComponentRef.size()];
		_f_PortComponentRef.toArray(_portComponentRef);
		return _portComponentRef;
}


	// -------------------------------------------------------------------------

	public static class Choice1 implements java.io.Serializable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject {


		// attribute which indicates which alternative is set
		private int _c_validField = 0; // 0 - unset, 1 - handler, 2 - handler-chains

		// element handler
		// cardinality of this element is 0..n
		private java.util.ArrayList _f_Handler = new java.util.ArrayList();


		// setter and getters for element handler
		public void setHandler(final com.sap.engine.lib.descriptors5.javaee.ServiceRef_handlerType[] _handler) {
			// if another alternative is set, unset it
			if (_c_validField != 0 && _c_validField != 1){ unsetContent(); }
			// the list is dropped when the alternative is unset
			if (_f_Handler == null) { _f_Handler = new java.util.ArrayList(); }
			// remove old values
			_f_Handler.clear();

			// A null or empty array still marks the handler alternative as chosen: after
			// setHandler(null), isSetHandler is true and getHandler returns a zero-length array.
			if (_handler != null) {
				// add new values
				for (int i = 0; i < _handler.length; i++) {
					// Null handlers are dropped, so the list holds only real entries.
					if (_handler[i] != null) {
						_f_Handler.add(_handler[i]);
					}
				}
			}

			// The marker is set last, after the list is filled, and records that the handler
			// alternative is now the active one.
			_c_validField = 1;
		}

		public com.sap.engine.lib.descriptors5.javaee.ServiceRef_handlerType[] getHandler() {
			// A null result means the handler alternative is not active, which is distinct from an
			// active but empty handler list (zero-length array). The check also avoids touching
			// _f_Handler after unsetContent has set it to null.
			if (_c_validField != 1) { return null; }
			com.sap.engine.lib.descriptors5.javaee.ServiceRef_handlerType[] _handler = new com.sap.engine.lib.descriptors5.javaee.ServiceRef_handlerType[_f_Handler.size()];
			_f_Handler.toArray(_handler);
			return _handler;
}

		/**
		 * True only while the handler alternative is the active one; it stays true even if the
		 * list is empty.
		 */
		public boolean isSetHandler() { return (_c_validField == 1); }


		// element handler-chains
		private ServiceRef_handlerChainsType _f_HandlerChains;


		// setter and getter for element handler-chains

		public void setHandlerChains(ServiceRef_handlerChainsType _handlerChains) {
			// if another alternative is set, unset it
			if (_c_validField != 0 && _c_validField != 2){ unsetContent(); }
			// Passing null still marks alternative 2 as set, so isSetHandlerChains can be true
			// while getHandlerChains returns null.
			_f_HandlerChains = _handlerChains;
			// Switching here from the handler alternative has already dropped the handler list
			// through unsetContent, so only one alternative holds data at a time.
			_c_validField = 2;
		}

		public ServiceRef_handlerChainsType getHandlerChains() {
			// Returns null whenever another alternative or none is active, even if an older value
			// was once stored.
			if (_c_validField != 2) { return null; }
			return _f_HandlerChains;
		}

		public boolean isSetHandlerChains() { return (_c_validField == 2); }

		/**
		 * Returns a handler array for marker 1, the handler-chains object for marker 2, and null
		 * when nothing is set; callers must check the type of the result.
		 */
		public java.lang.Object getContent() {
			switch(_c_validField) {
				case 1: return getHandler();
				case 2: return getHandlerChains();
			}
			return null;
		}

		public boolean isSetContent() {
			// True for either alternative, including an active one that holds no data.
			return (_c_validField != 0);
		}

		/**
		 * Only the storage of the active alternative is dropped; the handler list becomes null,
		 * which is why setHandler recreates it before use.
		 */
		public void unsetContent() {
			switch(_c_validField) {
				case 1: _f_Handler = null; break;
				case 2: _f_HandlerChains = null; break;
			}
			// Resetting the marker makes both getters return null and both isSet checks false.
			_c_validField = 0;
		}

		public boolean equals(java.lang.Object object) {
			if (object == null) { return false; }
			if (!(object instanceof Choice1)) { return false; }
			Choice1 _Choice1 = (Choice1) object;

			// Objects with different active alternatives are unequal even when both hold nothing,
			// for example an empty handler list against null handler chains.
			if (_c_validField != _Choice1._c_validField) { return false; }

			// When neither object has an alternative set, the default branch leaves them equal.
			switch (_c_validField) {
				case 1:
					{
						com.sap.engine.lib.descriptors5.javaee.ServiceRef_handlerType[] _handler_1 = this.getHandler();
						com.sap.engine.lib.descriptors5.javaee.ServiceRef_handlerType[] _handler_2 = _Choice1.getHandler();

						if (_handler_1 != null) {
							if (_handler_2 == null) { return false; }
							if (_handler_1.length != _handler_2.length) { return false; }
							// Handlers are compared in order, so the same handlers in a different
							// order make the objects unequal.
							for (int i = 0; i < _handler_1.length; i++) {
								if (_handler_1[i] != null) {
									if (_handler_2[i] == null) { return false; }
									if (!_handler_1[i].equals(_handler_2[i])) { return false; }
								}
								else if (_handler_2[i] != null) { return false; }
							}
						}
						else if (_handler_2 != null) { return false; }
					}
					break;
				case 2:
					{
						// The fields are compared directly rather than through the getter; the
						// getter would return the same value here because the marker was checked
						// to be 2.
						if (this._f_HandlerChains != null) {
							if (_Choice1._f_HandlerChains == null) { return false; }
							if (!this._f_HandlerChains.equals(_Choice1._f_HandlerChains)) { return false; }
						}
						else if (_Choice1._f_HandlerChains != null) { return false; }
					}
					break;
				default:
					break;
			}

			return true;
		}

		public int hashCode() {
			// Stays 0 when no alternative is set.
			int result = 0;

			switch (_c_validField) {
				case 1:
					{
						com.sap.engine.lib.descriptors5.javaee.ServiceRef_handlerType[] _handler_1 = this.getHandler();

						if (_handler_1 != null) {
							for (int i = 0; i < _handler_1.length; i ++) {
								if (_handler_1[i] != null) {
									// Summing makes the handler hash independent of order, which
									// is consistent with equals because equal lists produce equal
									// sums.
									result += _handler_1[i].hashCode();
								}
							}
						}

						// Multiplying by the marker leaves a handler sum unchanged (times 1).
						result *= _c_validField;
					}
					break;
				case 2:
					{
						if (this._f_HandlerChains != null) {
							result += this._f_HandlerChains.hashCode();
						}

						// For handler chains the hash is doubled, so a handler-chains hash of 7
						// gives 14; a null handler-chains object gives 0.
						result *= _c_validField;
					}
					break;
				default:
					break;
			}

			return result;
		}

		// returns a string identification of the object
		public java.lang.String get__ID() {
			// Uses Object.hashCode through super, an identity hash, rather than the content hash
			// above, so two equal choices can get different ids.
			return java.lang.String.valueOf(super.hashCode());
		}
}

	// element choice-group-1
	private Choice1 _f_ChoiceGroup1;


	// setter and getter for element choice-group-1

	public void setChoiceGroup1(Choice1 _choiceGroup1) {
		// Stored by reference, so changes made to the Choice1 object later are visible here and in
		// equals and hashCode.
		_f_ChoiceGroup1 = _choiceGroup1;
	}

	public Choice1 getChoiceGroup1() {
		return _f_ChoiceGroup1;
	}


	// element mapped-name
	private XsdStringType _f_MappedName;


	// setter and getter for element mapped-name

	public void setMappedName(XsdStringType _mappedName) {
		_f_MappedName = _mappedName;
	}

	public XsdStringType getMappedName() {
		return _f_MappedName;
	}


	// element injection-target
	// cardinality of this element is 0..n
	private java.util.ArrayList _f_InjectionTarget = new java.util.ArrayList();


	// setter and getters for element injection-target
	public void setInjectionTarget(final com.sap.engine.lib.descriptors5.javaee.InjectionTargetType[] _injectionTarget) {
		// remove old values
		_f_InjectionTarget.clear();

		if (_injectionTarget != null) {
			// add new values
			for (int i = 0; i < _injectionTarget.length; i++) {
				if (_injectionTarget[i] != null) {
					_f_InjectionTarget.add(_injectionTarget[i]);
				}
			}
		}
	}

	public com.sap.engine.lib.descriptors5.javaee.InjectionTargetType[] getInjectionTarget() {
		com.sap.engine.lib.descriptors5.javaee.InjectionTargetType[] _injectionTarget = new com.sap.engine.lib.descriptors5.javaee.InjectionTargetType[_f_InjectionTarget.size()];
		_f_InjectionTarget.toArray(_injectionTarget);
		return _injectionTarget;
}


	// -------------------------------------------------------------------------

	public boolean equals(java.lang.Object object) {
		// instanceof also accepts subclasses and rejects null, so the null check above only
		// returns early.
		if (object == null) { return false; }
		if (!(object instanceof ServiceRefType)) { return false; }
		ServiceRefType _ServiceRefType = (ServiceRefType) object;


		// Each single field follows the same null-safe rule: both null counts as equal, only one
		// null as unequal, and otherwise the field's own equals decides.
		if (this._a_Id != null) {
			if (_ServiceRefType._a_Id == null) { return false; }
			if (!this._a_Id.equals(_ServiceRefType._a_Id)) { return false; }
		}
		else if (_ServiceRefType._a_Id != null) { return false; }


		{
			com.sap.engine.lib.descriptors5.javaee.DescriptionType[] _description_1 = this.getDescription();
			com.sap.engine.lib.descriptors5.javaee.DescriptionType[] _description_2 = _ServiceRefType.getDescription();

			if (_description_1 != null) {
				if (_description_2 == null) { return false; }
				// Arrays of different lengths are unequal at once. Otherwise entries are compared
				// by position, so {a, b} and {b, a} differ.
				if (_description_1.length != _description_2.length) { return false; }
				for (int i = 0; i < _description_1.length; i++) {
					if (_description_1[i] != null) {
						if (_description_2[i] == null) { return false; }
						if (!_description_1[i].equals(_description_2[i])) { return false; }
					}
					else if (_description_2[i] != null) { return false; }
				}
			}
			else if (_description_2 != null) { return false; }


		}

		{
			com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] _displayName_1 = this.getDisplayName();
			com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] _displayName_2 = _ServiceRefType.getDisplayName();

			if (_displayName_1 != null) {
				if (_displayName_2 == null) { return false; }
				if (_displayName_1.length != _displayName_2.length) { return false; }
				for (int i = 0; i < _displayName_1.length; i++) {
					if (_displayName_1[i] != null) {
						if (_displayName_2[i] == null) { return false; }
						if (!_displayName_1[i].equals(_displayName_2[i])) { return false; }
					}
					else if (_displayName_2[i] != null) { return false; }
				}
			}
			else if (_displayName_2 != null) { return false; }


		}

		{
			com.sap.engine.lib.descriptors5.javaee.IconType[] _icon_1 = this.getIcon();
			com.sap.engine.lib.descriptors5.javaee.IconType[] _icon_2 = _ServiceRefType.getIcon();

			if (_icon_1 != null) {
				if (_icon_2 == null) { return false; }
				if (_icon_1.length != _icon_2.length) { return false; }
				for (int i = 0; i < _icon_1.length; i++) {
					if (_icon_1[i] != null) {
						if (_icon_2[i] == null) { return false; }
						if (!_icon_1[i].equals(_icon_2[i])) { return false; }
					}
					else if (_icon_2[i] != null) { return false; }
				}
			}
			else if (_icon_2 != null) { return false; }


		}

		if (this._f_ServiceRefName != null) {
			if (_ServiceRefType._f_ServiceRefName == null) { return false; }
			if (!this._f_ServiceRefName.equals(_ServiceRefType._f_ServiceRefName)) { return false; }
		}
		else if (_ServiceRefType._f_ServiceRefName != null) { return false; }


		if (this._f_ServiceInterface != null) {
			if (_ServiceRefType._f_ServiceInterface == null) { return false; }
			if (!this._f_ServiceInterface.equals(_ServiceRefType._f_ServiceInterface)) { return false; }
		}
		else if (_ServiceRefType._f_ServiceInterface != null) { return false; }


		if (this._f_ServiceRefType != null) {
			if (_ServiceRefType._f_ServiceRefType == null) { return false; }
			if (!this._f_ServiceRefType.equals(_ServiceRefType._f_ServiceRefType)) { return false; }
		}
		else if (_ServiceRefType._f_ServiceRefType != null) { return false; }


		if (this._f_WsdlFile != null) {
			if (_ServiceRefType._f_WsdlFile == null) { return false; }
			if (!this._f_WsdlFile.equals(_ServiceRefType._f_WsdlFile)) { return false; }
		}
		else if (_ServiceRefType._f_WsdlFile != null) { return false; }


		if (this._f_JaxrpcMappingFile != null) {
			if (_ServiceRefType._f_JaxrpcMappingFile == null) { return false; }
			if (!this._f_JaxrpcMappingFile.equals(_ServiceRefType._f_JaxrpcMappingFile)) { return false; }
		}
		else if (_ServiceRefType._f_JaxrpcMappingFile != null) { return false; }


		if (this._f_ServiceQname != null) {
			if (_ServiceRefType._f_ServiceQname == null) { return false; }
			if (!this._f_ServiceQname.equals(_ServiceRefType._f_ServiceQname)) { return false; }
		}
		else if (_ServiceRefType._f_ServiceQname != null) { return false; }


		{
			com.sap.engine.lib.descriptors5.javaee.PortComponentRefType[] _portComponentRef_1 = this.getPortComponentRef();
			com.sap.engine.lib.descriptors5.javaee.PortComponentRefType[] _portComponentRef_2 = _ServiceRefType.getPortComponentRef();

			if (_portComponentRef_1 != null) {
				if (_portComponentRef_2 == null) { return false; }
				if (_portComponentRef_1.length != _portComponentRef_2.length) { return false; }
				for (int i = 0; i < _portComponentRef_1.length; i++) {
					if (_portComponentRef_1[i] != null) {
						if (_portComponentRef_2[i] == null) { return false; }
						if (!_portComponentRef_1[i].equals(_portComponentRef_2[i])) { return false; }
					}
					else if (_portComponentRef_2[i] != null) { return false; }
				}
			}
			else if (_portComponentRef_2 != null) { return false; }


		}

		// Delegates to Choice1.equals, which compares the active alternative's marker and then its
		// contents.
		if (this._f_ChoiceGroup1 != null) {
			if (_ServiceRefType._f_ChoiceGroup1 == null) { return false; }
			if (!this._f_ChoiceGroup1.equals(_ServiceRefType._f_ChoiceGroup1)) { return false; }
		}
		else if (_ServiceRefType._f_ChoiceGroup1 != null) { return false; }


		if (this._f_MappedName != null) {
			if (_ServiceRefType._f_MappedName == null) { return false; }
			if (!this._f_MappedName.equals(_ServiceRefType._f_MappedName)) { return false; }
		}
		else if (_ServiceRefType._f_MappedName != null) { return false; }


		{
			// Injection targets are compared last, so a difference here is found only after every
			// earlier field has matched.
			com.sap.engine.lib.descriptors5.javaee.InjectionTargetType[] _injectionTarget_1 = this.getInjectionTarget();
			com.sap.engine.lib.descriptors5.javaee.InjectionTargetType[] _injectionTarget_2 = _ServiceRefType.getInjectionTarget();

			if (_injectionTarget_1 != null) {
				if (_injectionTarget_2 == null) { return false; }
				if (_injectionTarget_1.length != _injectionTarget_2.length) { return false; }
				for (int i = 0; i < _injectionTarget_1.length; i++) {
					if (_injectionTarget_1[i] != null) {
						if (_injectionTarget_2[i] == null) { return false; }
						if (!_injectionTarget_1[i].equals(_injectionTarget_2[i])) { return false; }
					}
					else if (_injectionTarget_2[i] != null) { return false; }
				}
			}
			else if (_injectionTarget_2 != null) { return false; }


		}


		return true;
	}

	public int hashCode() {
		// The hash is a plain sum of field hashes with int overflow wrapping around. It does not
		// depend on element order, so two lists that equals treats as different can still hash
		// alike, but equal objects always hash alike.
		int result = 0;

		if (this._a_Id != null) {
			// A null id contributes nothing. For example, an id hashing to 5 plus one description
			// hashing to 3 gives 8 before the other fields are added.
			result += this._a_Id.hashCode();
		}


		{
			com.sap.engine.lib.descriptors5.javaee.DescriptionType[] _description_1 = this.getDescription();

			if (_description_1 != null) {
				for (int i = 0; i < _description_1.length; i ++) {
					if (_description_1[i] != null) {
						// The getter never contains nulls from this class's setters, so each
						// description adds its hash.
						result += _description_1[i].hashCode();
					}
				}
			}


		}

		{
			com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] _displayName_1 = this.getDisplayName();

			if (_displayName_1 != null) {
				for (int i = 0; i < _displayName_1.length; i ++) {
					if (_displayName_1[i] != null) {
						result += _displayName_1[i].hashCode();
					}
				}
			}


		}

		{
			com.sap.engine.lib.descriptors5.javaee.IconType[] _icon_1 = this.getIcon();

			if (_icon_1 != null) {
				for (int i = 0; i < _icon_1.length; i ++) {
					if (_icon_1[i] != null) {
						result += _icon_1[i].hashCode();
					}
				}
			}


		}

		if (this._f_ServiceRefName != null) {
			result += this._f_ServiceRefName.hashCode();
		}


		if (this._f_ServiceInterface != null) {
			result += this._f_ServiceInterface.hashCode();
		}


		if (this._f_ServiceRefType != null) {
			result += this._f_ServiceRefType.hashCode();
		}


		if (this._f_WsdlFile != null) {
			result += this._f_WsdlFile.hashCode();
		}


		if (this._f_JaxrpcMappingFile != null) {
			result += this._f_JaxrpcMappingFile.hashCode();
		}


		if (this._f_ServiceQname != null) {
			result += this._f_ServiceQname.hashCode();
		}


		{
			com.sap.engine.lib.descriptors5.javaee.PortComponentRefType[] _portComponentRef_1 = this.getPortComponentRef();

			if (_portComponentRef_1 != null) {
				for (int i = 0; i < _portComponentRef_1.length; i ++) {
					if (_portComponentRef_1[i] != null) {
						result += _portComponentRef_1[i].hashCode();
					}
				}
			}


		}

		// The choice's hash is already scaled by its marker, so two choices that hold the same
		// inner hash under different alternatives add different amounts.
		if (this._f_ChoiceGroup1 != null) {
			result += this._f_ChoiceGroup1.hashCode();
		}


		if (this._f_MappedName != null) {
			result += this._f_MappedName.hashCode();
		}


		{
			com.sap.engine.lib.descriptors5.javaee.InjectionTargetType[] _injectionTarget_1 = this.getInjectionTarget();

			if (_injectionTarget_1 != null) {
				for (int i = 0; i < _injectionTarget_1.length; i ++) {
					if (_injectionTarget_1[i] != null) {
						// Injection targets are summed like the other repeating elements; an empty
						// list adds 0.
						result += _injectionTarget_1[i].hashCode();
					}
				}
			}


		}


		return result;
	}

	// returns a string identification of the object
	public java.lang.String get__ID() {
		// Like the nested choice, this returns an identity-based string, not derived from the
		// content compared by equals.
		return java.lang.String.valueOf(super.hashCode());
	}
}
