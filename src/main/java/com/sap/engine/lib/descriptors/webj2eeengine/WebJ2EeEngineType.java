/*
 * Holds one web engine deployment configuration as a mutable, serializable value object, with each
 * property kept in a plain field behind a setter and getter pair. Repeating properties live in raw
 * ArrayLists. Each of their setters rebuilds the list from an array and skips null elements, and
 * each getter copies the list back into a new typed array. equals and hashCode read those lists
 * only through the getters and take in every property, so two instances with the same content in
 * the same order are equal and hash alike. get__ID reports an identity-based value instead, which
 * differs between equal instances.
 */
package com.sap.engine.lib.descriptors.webj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Suppresses the warnings from the raw ArrayList fields and their untyped add and toArray calls.
 * The element types are kept only because each setter accepts a typed array.
 */
@SuppressWarnings({"unchecked","unused"})
public class WebJ2EeEngineType
 implements Serializable, Cloneable, IdenticObject {

	// Fixes the serialization stream identity. Changing it makes instances serialized earlier fail
	// to deserialize with an InvalidClassException.
	private static final long serialVersionUID = -7365114774854964642L;

	// Leaves every single-valued property null except UrlSessionTracking (false) and MaxSessions
	// (-1), and leaves every list empty. Callers can fill the object through the setters in any
	// order, since no setter reads or changes another property.
	public WebJ2EeEngineType() {
	}

	// Stored and returned as the same reference, with no copy and no null check. The last value
	// set wins, and null is a value that equals matches only against another null.
	private SpecVersionType _f_SpecVersion;
	public void setSpecVersion(SpecVersionType _SpecVersion) {
		_f_SpecVersion = _SpecVersion;
	}
	public SpecVersionType getSpecVersion() {
		return _f_SpecVersion;
	}

	// Each list field like this one is created at construction and never reassigned, so it is
	// never null. Its contents change only through the matching setter.
	private java.util.ArrayList _f_ResourceRef = new java.util.ArrayList();
	// Replaces rather than appends: the list is cleared first, so passing null or an empty array
	// leaves no entries. Null elements are dropped. For example, setResourceRef(new
	// ResourceRefType[]{a, null, b}) keeps two entries, and getResourceRef then returns an array
	// of length 2 holding a and b in that order.
	public void setResourceRef(ResourceRefType[] _ResourceRef) {
		_f_ResourceRef.clear();
		if (_ResourceRef != null) {
			for (int i = 0; i < _ResourceRef.length; i++) {
				if (_ResourceRef[i] != null) {
					_f_ResourceRef.add(_ResourceRef[i]);
				}
			}
		}
	}
	// Sizes the array to the list so that toArray fills it in place instead of allocating another.
	// The caller gets a fresh array on every call, so writing into it leaves the stored list
	// unchanged, but the element objects are shared.
	public ResourceRefType[] getResourceRef() {
		ResourceRefType[] result = new ResourceRefType[_f_ResourceRef.size()];
		_f_ResourceRef.toArray(result);
		return result;
	}

	private java.util.ArrayList _f_ResourceEnvRef = new java.util.ArrayList();
	// Follows the same replace-and-filter rule as the other list setters: the array's order is
	// kept, nulls are skipped, and a null argument just clears the list.
	public void setResourceEnvRef(ResourceEnvRefType[] _ResourceEnvRef) {
		_f_ResourceEnvRef.clear();
		if (_ResourceEnvRef != null) {
			for (int i = 0; i < _ResourceEnvRef.length; i++) {
				if (_ResourceEnvRef[i] != null) {
					_f_ResourceEnvRef.add(_ResourceEnvRef[i]);
				}
			}
		}
	}
	public ResourceEnvRefType[] getResourceEnvRef() {
		ResourceEnvRefType[] result = new ResourceEnvRefType[_f_ResourceEnvRef.size()];
		_f_ResourceEnvRef.toArray(result);
		return result;
	}

	private java.util.ArrayList _f_EjbRef = new java.util.ArrayList();
	// The order given here is the order equals later compares in. The same references set in a
	// different order make two objects unequal, while their hashCode values still match.
	public void setEjbRef(EjbRefType[] _EjbRef) {
		_f_EjbRef.clear();
		if (_EjbRef != null) {
			for (int i = 0; i < _EjbRef.length; i++) {
				if (_EjbRef[i] != null) {
					_f_EjbRef.add(_EjbRef[i]);
				}
			}
		}
	}
	public EjbRefType[] getEjbRef() {
		EjbRefType[] result = new EjbRefType[_f_EjbRef.size()];
		_f_EjbRef.toArray(result);
		return result;
	}

	private java.util.ArrayList _f_EjbLocalRef = new java.util.ArrayList();
	// A null argument is not an error here. It empties the list just as an empty array would, and
	// getEjbLocalRef then returns a zero-length array rather than null.
	public void setEjbLocalRef(EjbLocalRefType[] _EjbLocalRef) {
		_f_EjbLocalRef.clear();
		if (_EjbLocalRef != null) {
			for (int i = 0; i < _EjbLocalRef.length; i++) {
				if (_EjbLocalRef[i] != null) {
					_f_EjbLocalRef.add(_EjbLocalRef[i]);
				}
			}
		}
	}
	public EjbLocalRefType[] getEjbLocalRef() {
		EjbLocalRefType[] result = new EjbLocalRefType[_f_EjbLocalRef.size()];
		_f_EjbLocalRef.toArray(result);
		return result;
	}

	private java.util.ArrayList _f_ServerComponentRef = new java.util.ArrayList();
	// The list holds the caller's element objects themselves. Changing one of them after this call
	// changes what this object reports, how it compares and how it hashes.
	public void setServerComponentRef(ServerComponentRefType[] _ServerComponentRef) {
		_f_ServerComponentRef.clear();
		if (_ServerComponentRef != null) {
			for (int i = 0; i < _ServerComponentRef.length; i++) {
				if (_ServerComponentRef[i] != null) {
					_f_ServerComponentRef.add(_ServerComponentRef[i]);
				}
			}
		}
	}
	public ServerComponentRefType[] getServerComponentRef() {
		ServerComponentRefType[] result = new ServerComponentRefType[_f_ServerComponentRef.size()];
		_f_ServerComponentRef.toArray(result);
		return result;
	}

	private java.util.ArrayList _f_MessageDestination = new java.util.ArrayList();
	public void setMessageDestination(MessageDestinationType[] _MessageDestination) {
		_f_MessageDestination.clear();
		if (_MessageDestination != null) {
			for (int i = 0; i < _MessageDestination.length; i++) {
				if (_MessageDestination[i] != null) {
					_f_MessageDestination.add(_MessageDestination[i]);
				}
			}
		}
	}
	public MessageDestinationType[] getMessageDestination() {
		MessageDestinationType[] result = new MessageDestinationType[_f_MessageDestination.size()];
		_f_MessageDestination.toArray(result);
		return result;
	}

	private java.util.ArrayList _f_MessageDestinationRef = new java.util.ArrayList();
	public void setMessageDestinationRef(MessageDestinationRefType[] _MessageDestinationRef) {
		_f_MessageDestinationRef.clear();
		if (_MessageDestinationRef != null) {
			for (int i = 0; i < _MessageDestinationRef.length; i++) {
				if (_MessageDestinationRef[i] != null) {
					_f_MessageDestinationRef.add(_MessageDestinationRef[i]);
				}
			}
		}
	}
	public MessageDestinationRefType[] getMessageDestinationRef() {
		MessageDestinationRefType[] result = new MessageDestinationRefType[_f_MessageDestinationRef.size()];
		_f_MessageDestinationRef.toArray(result);
		return result;
	}

	private java.util.ArrayList _f_SecurityRoleMap = new java.util.ArrayList();
	// Duplicates are kept: passing the same element twice stores it twice. That doubles its share
	// of hashCode, and the other object must hold it twice at the same positions to be equal.
	public void setSecurityRoleMap(SecurityRoleMapType[] _SecurityRoleMap) {
		_f_SecurityRoleMap.clear();
		if (_SecurityRoleMap != null) {
			for (int i = 0; i < _SecurityRoleMap.length; i++) {
				if (_SecurityRoleMap[i] != null) {
					_f_SecurityRoleMap.add(_SecurityRoleMap[i]);
				}
			}
		}
	}
	public SecurityRoleMapType[] getSecurityRoleMap() {
		SecurityRoleMapType[] result = new SecurityRoleMapType[_f_SecurityRoleMap.size()];
		_f_SecurityRoleMap.toArray(result);
		return result;
	}

	// Single-valued like SpecVersion, so the reference is stored as given with no copy.
	private ProgrammaticSecurityAgainstType _f_ProgrammaticSecurityAgainst;
	public void setProgrammaticSecurityAgainst(ProgrammaticSecurityAgainstType _ProgrammaticSecurityAgainst) {
		_f_ProgrammaticSecurityAgainst = _ProgrammaticSecurityAgainst;
	}
	public ProgrammaticSecurityAgainstType getProgrammaticSecurityAgainst() {
		return _f_ProgrammaticSecurityAgainst;
	}

	private java.util.ArrayList _f_ResponseStatus = new java.util.ArrayList();
	// Also list-valued, even though it sits between single-valued properties. The same
	// clear-then-copy rule applies, so setting it never touches FailOverAlert or the other single
	// fields.
	public void setResponseStatus(ResponseStatusType[] _ResponseStatus) {
		_f_ResponseStatus.clear();
		if (_ResponseStatus != null) {
			for (int i = 0; i < _ResponseStatus.length; i++) {
				if (_ResponseStatus[i] != null) {
					_f_ResponseStatus.add(_ResponseStatus[i]);
				}
			}
		}
	}
	public ResponseStatusType[] getResponseStatus() {
		ResponseStatusType[] result = new ResponseStatusType[_f_ResponseStatus.size()];
		_f_ResponseStatus.toArray(result);
		return result;
	}

	private FailOverAlertType _f_FailOverAlert;
	public void setFailOverAlert(FailOverAlertType _FailOverAlert) {
		_f_FailOverAlert = _FailOverAlert;
	}
	public FailOverAlertType getFailOverAlert() {
		return _f_FailOverAlert;
	}

	// The property name and its LoginConfigType field type differ, but only the type matters to
	// the code. The value is stored, compared and hashed like any other single field.
	private LoginConfigType _f_LoginModuleConfiguration;
	public void setLoginModuleConfiguration(LoginConfigType _LoginModuleConfiguration) {
		_f_LoginModuleConfiguration = _LoginModuleConfiguration;
	}
	public LoginConfigType getLoginModuleConfiguration() {
		return _f_LoginModuleConfiguration;
	}

	// Defaults to false rather than null, so a freshly built object is unequal to one whose setter
	// was given null. The setter accepts null, and equals then requires the other side to be null
	// too.
	private Boolean _f_UrlSessionTracking = new Boolean(false);
	public void setUrlSessionTracking(Boolean _UrlSessionTracking) {
		_f_UrlSessionTracking = _UrlSessionTracking;
	}
	public Boolean getUrlSessionTracking() {
		return _f_UrlSessionTracking;
	}

	// Defaults to -1 rather than null. The setter stores whatever Integer it receives, including
	// null, without any range check.
	private Integer _f_MaxSessions = new Integer(-1);
	public void setMaxSessions(Integer _MaxSessions) {
		_f_MaxSessions = _MaxSessions;
	}
	public Integer getMaxSessions() {
		return _f_MaxSessions;
	}

	private CookieConfigType _f_CookieConfig;
	public void setCookieConfig(CookieConfigType _CookieConfig) {
		_f_CookieConfig = _CookieConfig;
	}
	public CookieConfigType getCookieConfig() {
		return _f_CookieConfig;
	}

	private GetRequestUrlModeType _f_GetRequestUrlMode;
	public void setGetRequestUrlMode(GetRequestUrlModeType _GetRequestUrlMode) {
		_f_GetRequestUrlMode = _GetRequestUrlMode;
	}
	public GetRequestUrlModeType getGetRequestUrlMode() {
		return _f_GetRequestUrlMode;
	}

	// This object reads nothing from the value. It is only stored, compared with its own equals
	// and hashed, so being null or non-null is the difference this class itself can see.
	private EmptyType _f_SearchTldsInReferredLibs;
	public void setSearchTldsInReferredLibs(EmptyType _SearchTldsInReferredLibs) {
		_f_SearchTldsInReferredLibs = _SearchTldsInReferredLibs;
	}
	public EmptyType getSearchTldsInReferredLibs() {
		return _f_SearchTldsInReferredLibs;
	}

	private EmptyType _f_stopOnServletsInitFailure;
	public void setStopOnServletsInitFailure(EmptyType _stopOnServletsInitFailure) {
		_f_stopOnServletsInitFailure = _stopOnServletsInitFailure;
	}
	public EmptyType getStopOnServletsInitFailure() {
		return _f_stopOnServletsInitFailure;
	}

	// Compares every property in declaration order and returns false at the first difference
	// found. An instance of a subclass also passes the instanceof test. Single fields are compared
	// directly, with two nulls counting as equal, while list fields are compared through fresh
	// arrays from both objects' getters.
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof WebJ2EeEngineType)) {
			return false;
		}
		WebJ2EeEngineType typed = (WebJ2EeEngineType) object;
		// This null-safe pattern repeats for each single field: null matches only null, and
		// otherwise the field's own equals decides.
		if (_f_SpecVersion != null) {
			if (typed._f_SpecVersion == null) {
				return false;
			}
			if(!_f_SpecVersion.equals(typed._f_SpecVersion)) {
				return false;
			}
		} else if (typed._f_SpecVersion != null) {
			return false;
		}
		// Both arrays are snapshot copies from the getters. They must match in length and then
		// element by element at the same index. For example, [a, b] against [b, a] fails at index
		// 0 unless a equals b.
		ResourceRefType[] _f_ResourceRef1 = getResourceRef();
		ResourceRefType[] _f_ResourceRef2 = typed.getResourceRef();
		if (_f_ResourceRef1 != null) {
			if (_f_ResourceRef2 == null) {
				return false;
			}
			// Checking the length first keeps the index loop below from reading past the end of
			// the shorter array.
			if (_f_ResourceRef1.length != _f_ResourceRef2.length) {
				return false;
			}
			for (int i1 = 0; i1 < _f_ResourceRef1.length; i1++) {
				if (_f_ResourceRef1[i1] != null) {
					if (_f_ResourceRef2[i1] == null) {
						return false;
					}
					if(!_f_ResourceRef1[i1].equals(_f_ResourceRef2[i1])) {
						return false;
					}
				} else if (_f_ResourceRef2[i1] != null) {
					return false;
				}
			}
		} else if (_f_ResourceRef2 != null) {
			return false;
		}
		ResourceEnvRefType[] _f_ResourceEnvRef1 = getResourceEnvRef();
		ResourceEnvRefType[] _f_ResourceEnvRef2 = typed.getResourceEnvRef();
		if (_f_ResourceEnvRef1 != null) {
			if (_f_ResourceEnvRef2 == null) {
				return false;
			}
			if (_f_ResourceEnvRef1.length != _f_ResourceEnvRef2.length) {
				return false;
			}
			for (int i1 = 0; i1 < _f_ResourceEnvRef1.length; i1++) {
				if (_f_ResourceEnvRef1[i1] != null) {
					if (_f_ResourceEnvRef2[i1] == null) {
						return false;
					}
					if(!_f_ResourceEnvRef1[i1].equals(_f_ResourceEnvRef2[i1])) {
						return false;
					}
				} else if (_f_ResourceEnvRef2[i1] != null) {
					return false;
				}
			}
		} else if (_f_ResourceEnvRef2 != null) {
			return false;
		}
		EjbRefType[] _f_EjbRef1 = getEjbRef();
		EjbRefType[] _f_EjbRef2 = typed.getEjbRef();
		if (_f_EjbRef1 != null) {
			if (_f_EjbRef2 == null) {
				return false;
			}
			if (_f_EjbRef1.length != _f_EjbRef2.length) {
				return false;
			}
			for (int i1 = 0; i1 < _f_EjbRef1.length; i1++) {
				if (_f_EjbRef1[i1] != null) {
					if (_f_EjbRef2[i1] == null) {
						return false;
					}
					if(!_f_EjbRef1[i1].equals(_f_EjbRef2[i1])) {
						return false;
					}
				} else if (_f_EjbRef2[i1] != null) {
					return false;
				}
			}
		} else if (_f_EjbRef2 != null) {
			return false;
		}
		EjbLocalRefType[] _f_EjbLocalRef1 = getEjbLocalRef();
		EjbLocalRefType[] _f_EjbLocalRef2 = typed.getEjbLocalRef();
		if (_f_EjbLocalRef1 != null) {
			if (_f_EjbLocalRef2 == null) {
				return false;
			}
			if (_f_EjbLocalRef1.length != _f_EjbLocalRef2.length) {
				return false;
			}
			for (int i1 = 0; i1 < _f_EjbLocalRef1.length; i1++) {
				if (_f_EjbLocalRef1[i1] != null) {
					if (_f_EjbLocalRef2[i1] == null) {
						return false;
					}
					if(!_f_EjbLocalRef1[i1].equals(_f_EjbLocalRef2[i1])) {
						return false;
					}
				} else if (_f_EjbLocalRef2[i1] != null) {
					return false;
				}
			}
		} else if (_f_EjbLocalRef2 != null) {
			return false;
		}
		ServerComponentRefType[] _f_ServerComponentRef1 = getServerComponentRef();
		ServerComponentRefType[] _f_ServerComponentRef2 = typed.getServerComponentRef();
		if (_f_ServerComponentRef1 != null) {
			if (_f_ServerComponentRef2 == null) {
				return false;
			}
			if (_f_ServerComponentRef1.length != _f_ServerComponentRef2.length) {
				return false;
			}
			for (int i1 = 0; i1 < _f_ServerComponentRef1.length; i1++) {
				if (_f_ServerComponentRef1[i1] != null) {
					if (_f_ServerComponentRef2[i1] == null) {
						return false;
					}
					if(!_f_ServerComponentRef1[i1].equals(_f_ServerComponentRef2[i1])) {
						return false;
					}
				} else if (_f_ServerComponentRef2[i1] != null) {
					return false;
				}
			}
		} else if (_f_ServerComponentRef2 != null) {
			return false;
		}
		MessageDestinationType[] _f_MessageDestination1 = getMessageDestination();
		MessageDestinationType[] _f_MessageDestination2 = typed.getMessageDestination();
		if (_f_MessageDestination1 != null) {
			if (_f_MessageDestination2 == null) {
				return false;
			}
			if (_f_MessageDestination1.length != _f_MessageDestination2.length) {
				return false;
			}
			for (int i1 = 0; i1 < _f_MessageDestination1.length; i1++) {
				if (_f_MessageDestination1[i1] != null) {
					if (_f_MessageDestination2[i1] == null) {
						return false;
					}
					if(!_f_MessageDestination1[i1].equals(_f_MessageDestination2[i1])) {
						return false;
					}
				} else if (_f_MessageDestination2[i1] != null) {
					return false;
				}
			}
		} else if (_f_MessageDestination2 != null) {
			return false;
		}
		MessageDestinationRefType[] _f_MessageDestinationRef1 = getMessageDestinationRef();
		MessageDestinationRefType[] _f_MessageDestinationRef2 = typed.getMessageDestinationRef();
		if (_f_MessageDestinationRef1 != null) {
			if (_f_MessageDestinationRef2 == null) {
				return false;
			}
			if (_f_MessageDestinationRef1.length != _f_MessageDestinationRef2.length) {
				return false;
			}
			for (int i1 = 0; i1 < _f_MessageDestinationRef1.length; i1++) {
				if (_f_MessageDestinationRef1[i1] != null) {
					if (_f_MessageDestinationRef2[i1] == null) {
						return false;
					}
					if(!_f_MessageDestinationRef1[i1].equals(_f_MessageDestinationRef2[i1])) {
						return false;
					}
				} else if (_f_MessageDestinationRef2[i1] != null) {
					return false;
				}
			}
		} else if (_f_MessageDestinationRef2 != null) {
			return false;
		}
		SecurityRoleMapType[] _f_SecurityRoleMap1 = getSecurityRoleMap();
		SecurityRoleMapType[] _f_SecurityRoleMap2 = typed.getSecurityRoleMap();
		if (_f_SecurityRoleMap1 != null) {
			if (_f_SecurityRoleMap2 == null) {
				return false;
			}
			if (_f_SecurityRoleMap1.length != _f_SecurityRoleMap2.length) {
				return false;
			}
			for (int i1 = 0; i1 < _f_SecurityRoleMap1.length; i1++) {
				if (_f_SecurityRoleMap1[i1] != null) {
					if (_f_SecurityRoleMap2[i1] == null) {
						return false;
					}
					if(!_f_SecurityRoleMap1[i1].equals(_f_SecurityRoleMap2[i1])) {
						return false;
					}
				} else if (_f_SecurityRoleMap2[i1] != null) {
					return false;
				}
			}
		} else if (_f_SecurityRoleMap2 != null) {
			return false;
		}
		if (_f_ProgrammaticSecurityAgainst != null) {
			if (typed._f_ProgrammaticSecurityAgainst == null) {
				return false;
			}
			if(!_f_ProgrammaticSecurityAgainst.equals(typed._f_ProgrammaticSecurityAgainst)) {
				return false;
			}
		} else if (typed._f_ProgrammaticSecurityAgainst != null) {
			return false;
		}
		ResponseStatusType[] _f_ResponseStatus1 = getResponseStatus();
		ResponseStatusType[] _f_ResponseStatus2 = typed.getResponseStatus();
		if (_f_ResponseStatus1 != null) {
			if (_f_ResponseStatus2 == null) {
				return false;
			}
			if (_f_ResponseStatus1.length != _f_ResponseStatus2.length) {
				return false;
			}
			for (int i1 = 0; i1 < _f_ResponseStatus1.length; i1++) {
				if (_f_ResponseStatus1[i1] != null) {
					if (_f_ResponseStatus2[i1] == null) {
						return false;
					}
					if(!_f_ResponseStatus1[i1].equals(_f_ResponseStatus2[i1])) {
						return false;
					}
				} else if (_f_ResponseStatus2[i1] != null) {
					return false;
				}
			}
		} else if (_f_ResponseStatus2 != null) {
			return false;
		}
		if (_f_FailOverAlert != null) {
			if (typed._f_FailOverAlert == null) {
				return false;
			}
			if(!_f_FailOverAlert.equals(typed._f_FailOverAlert)) {
				return false;
			}
		} else if (typed._f_FailOverAlert != null) {
			return false;
		}
		if (_f_LoginModuleConfiguration != null) {
			if (typed._f_LoginModuleConfiguration == null) {
				return false;
			}
			if(!_f_LoginModuleConfiguration.equals(typed._f_LoginModuleConfiguration)) {
				return false;
			}
		} else if (typed._f_LoginModuleConfiguration != null) {
			return false;
		}
		// Boolean and Integer are compared by value through equals. Two separately created Boolean
		// objects that both hold false still match.
		if (_f_UrlSessionTracking != null) {
			if (typed._f_UrlSessionTracking == null) {
				return false;
			}
			if(!_f_UrlSessionTracking.equals(typed._f_UrlSessionTracking)) {
				return false;
			}
		} else if (typed._f_UrlSessionTracking != null) {
			return false;
		}
		if (_f_MaxSessions != null) {
			if (typed._f_MaxSessions == null) {
				return false;
			}
			if(!_f_MaxSessions.equals(typed._f_MaxSessions)) {
				return false;
			}
		} else if (typed._f_MaxSessions != null) {
			return false;
		}
		if (_f_CookieConfig != null) {
			if (typed._f_CookieConfig == null) {
				return false;
			}
			if(!_f_CookieConfig.equals(typed._f_CookieConfig)) {
				return false;
			}
		} else if (typed._f_CookieConfig != null) {
			return false;
		}
		if (_f_GetRequestUrlMode != null) {
			if (typed._f_GetRequestUrlMode == null) {
				return false;
			}
			if(!_f_GetRequestUrlMode.equals(typed._f_GetRequestUrlMode)) {
				return false;
			}
		} else if (typed._f_GetRequestUrlMode != null) {
			return false;
		}
		if (_f_SearchTldsInReferredLibs != null) {
			if (typed._f_SearchTldsInReferredLibs == null) {
				return false;
			}
			if(!_f_SearchTldsInReferredLibs.equals(typed._f_SearchTldsInReferredLibs)) {
				return false;
			}
		} else if (typed._f_SearchTldsInReferredLibs != null) {
			return false;
		}
		if (_f_stopOnServletsInitFailure != null) {
			if (typed._f_stopOnServletsInitFailure == null) {
				return false;
			}
			if(!_f_stopOnServletsInitFailure.equals(typed._f_stopOnServletsInitFailure)) {
				return false;
			}
		} else if (typed._f_stopOnServletsInitFailure != null) {
			return false;
		}
		// Reached only when every property matched.
		return true;
	}

	// Adds up the hash of every non-null single field and every list element, so equal objects
	// always give equal sums, as the equals contract requires. Addition ignores order, so lists
	// [a, b] and [b, a] hash alike even though they are unequal, and int overflow simply wraps
	// around. A freshly constructed object hashes to 1237 + (-1) = 1236, from Boolean false and
	// Integer -1, because every other field is null and every list is empty.
	public int hashCode() {
		int result = 0;
		if (_f_SpecVersion != null) {
			result += _f_SpecVersion.hashCode();
		}
		// Each element adds its own hash separately, so a list holding the same element twice
		// contributes twice that element's hash code.
		ResourceRefType[] _f_ResourceRef1 = getResourceRef();
		if (_f_ResourceRef1 != null) {
			for (int i1 = 0; i1 < _f_ResourceRef1.length; i1++) {
				if (_f_ResourceRef1[i1] != null) {
					result += _f_ResourceRef1[i1].hashCode();
				}
			}
		}
		ResourceEnvRefType[] _f_ResourceEnvRef1 = getResourceEnvRef();
		if (_f_ResourceEnvRef1 != null) {
			for (int i1 = 0; i1 < _f_ResourceEnvRef1.length; i1++) {
				if (_f_ResourceEnvRef1[i1] != null) {
					result += _f_ResourceEnvRef1[i1].hashCode();
				}
			}
		}
		EjbRefType[] _f_EjbRef1 = getEjbRef();
		if (_f_EjbRef1 != null) {
			for (int i1 = 0; i1 < _f_EjbRef1.length; i1++) {
				if (_f_EjbRef1[i1] != null) {
					result += _f_EjbRef1[i1].hashCode();
				}
			}
		}
		EjbLocalRefType[] _f_EjbLocalRef1 = getEjbLocalRef();
		if (_f_EjbLocalRef1 != null) {
			for (int i1 = 0; i1 < _f_EjbLocalRef1.length; i1++) {
				if (_f_EjbLocalRef1[i1] != null) {
					result += _f_EjbLocalRef1[i1].hashCode();
				}
			}
		}
		ServerComponentRefType[] _f_ServerComponentRef1 = getServerComponentRef();
		if (_f_ServerComponentRef1 != null) {
			for (int i1 = 0; i1 < _f_ServerComponentRef1.length; i1++) {
				if (_f_ServerComponentRef1[i1] != null) {
					result += _f_ServerComponentRef1[i1].hashCode();
				}
			}
		}
		MessageDestinationType[] _f_MessageDestination1 = getMessageDestination();
		if (_f_MessageDestination1 != null) {
			for (int i1 = 0; i1 < _f_MessageDestination1.length; i1++) {
				if (_f_MessageDestination1[i1] != null) {
					result += _f_MessageDestination1[i1].hashCode();
				}
			}
		}
		MessageDestinationRefType[] _f_MessageDestinationRef1 = getMessageDestinationRef();
		if (_f_MessageDestinationRef1 != null) {
			for (int i1 = 0; i1 < _f_MessageDestinationRef1.length; i1++) {
				if (_f_MessageDestinationRef1[i1] != null) {
					result += _f_MessageDestinationRef1[i1].hashCode();
				}
			}
		}
		SecurityRoleMapType[] _f_SecurityRoleMap1 = getSecurityRoleMap();
		if (_f_SecurityRoleMap1 != null) {
			for (int i1 = 0; i1 < _f_SecurityRoleMap1.length; i1++) {
				if (_f_SecurityRoleMap1[i1] != null) {
					result += _f_SecurityRoleMap1[i1].hashCode();
				}
			}
		}
		// Single fields are added only when non-null, so a null field and an empty list both add
		// nothing.
		if (_f_ProgrammaticSecurityAgainst != null) {
			result += _f_ProgrammaticSecurityAgainst.hashCode();
		}
		ResponseStatusType[] _f_ResponseStatus1 = getResponseStatus();
		if (_f_ResponseStatus1 != null) {
			for (int i1 = 0; i1 < _f_ResponseStatus1.length; i1++) {
				if (_f_ResponseStatus1[i1] != null) {
					result += _f_ResponseStatus1[i1].hashCode();
				}
			}
		}
		if (_f_FailOverAlert != null) {
			result += _f_FailOverAlert.hashCode();
		}
		if (_f_LoginModuleConfiguration != null) {
			result += _f_LoginModuleConfiguration.hashCode();
		}
		if (_f_UrlSessionTracking != null) {
			result += _f_UrlSessionTracking.hashCode();
		}
		if (_f_MaxSessions != null) {
			result += _f_MaxSessions.hashCode();
		}
		if (_f_CookieConfig != null) {
			result += _f_CookieConfig.hashCode();
		}
		if (_f_GetRequestUrlMode != null) {
			result += _f_GetRequestUrlMode.hashCode();
		}
		if (_f_SearchTldsInReferredLibs != null) {
			result += _f_SearchTldsInReferredLibs.hashCode();
		}
		if (_f_stopOnServletsInitFailure != null) {
			result += _f_stopOnServletsInitFailure.hashCode();
		}
		return result;
	}

	// Calls Object.hashCode through super, which bypasses the content-based override above, so the
	// result is the identity hash written as decimal text. Two equal instances normally give
	// different strings. One instance keeps the same string for its whole life, even as its fields
	// change.
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}

}
