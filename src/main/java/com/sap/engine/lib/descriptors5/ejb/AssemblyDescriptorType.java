/*
 * Collects the assembly-level settings of an EJB descriptor: an id attribute, six lists (security
 * roles, method permissions, container transactions, interceptor bindings, message destinations,
 * application exceptions) and one optional exclude list. Each list lives in a private ArrayList
 * that its array setter replaces wholesale and its getter copies out into a fresh typed array.
 * equals and hashCode work on those getter copies, comparing lists element by element in order and
 * summing element hashes.
 */
package com.sap.engine.lib.descriptors5.ejb;

import com.sap.engine.lib.descriptors5.javaee.MessageDestinationType;
import com.sap.engine.lib.descriptors5.javaee.SecurityRoleType;

public class AssemblyDescriptorType implements java.io.Serializable {

	private String _a_Id;

	public void setId(String id) {
		this._a_Id = id;
	}

	public String getId() {
		return _a_Id;
	}

	/**
	 * Never null: it is created here and only cleared or appended to by setSecurityRole, so it
	 * holds only non-null SecurityRoleType entries in the order they were passed.
	 */
	private java.util.ArrayList _f_SecurityRole = new java.util.ArrayList();

	/**
	 * Replaces the whole list rather than appending; a null array leaves it empty and null slots
	 * are skipped, so passing [r1, null, r2] stores two roles and getSecurityRole then returns an
	 * array of length 2.
	 */
	public void setSecurityRole(SecurityRoleType[] securityRole) {
		_f_SecurityRole.clear();
		if (securityRole != null) {
			for (int i=0; i<securityRole.length; i++) {
				if (securityRole[i] != null) {
					_f_SecurityRole.add(securityRole[i]);
				}
			}
		}
	}

	/**
	 * Because the array is sized to the list, toArray fills it in place; the caller gets a new
	 * array on each call, so writing into it does not change this object's list, though the role
	 * objects themselves are shared.
	 */
	public SecurityRoleType[] getSecurityRole() {
		SecurityRoleType securityRole[] = new SecurityRoleType[_f_SecurityRole.size()];
		_f_SecurityRole.toArray(securityRole);
		return securityRole;
	}

	/**
	 * Same contract as the security-role list: replaced wholesale by setMethodPermission, with
	 * nulls dropped and order kept, and copied out by getMethodPermission.
	 */
	private java.util.ArrayList _f_MethodPermission = new java.util.ArrayList();

	public void setMethodPermission(MethodPermissionType[] methodPermission) {
		_f_MethodPermission.clear();
		if (methodPermission != null) {
			for (int i=0; i<methodPermission.length; i++) {
				if (methodPermission[i] != null) {
					_f_MethodPermission.add(methodPermission[i]);
				}
			}
		}
	}

	public MethodPermissionType[] getMethodPermission() {
		MethodPermissionType methodPermission[] = new MethodPermissionType[_f_MethodPermission.size()];
		_f_MethodPermission.toArray(methodPermission);
		return methodPermission;
	}

	/**
	 * Container transactions follow the same replace, skip-null and copy-out rules as the lists
	 * above.
	 */
	private java.util.ArrayList _f_ContainerTransaction = new java.util.ArrayList();

	public void setContainerTransaction(ContainerTransactionType[] containerTransaction) {
		_f_ContainerTransaction.clear();
		if (containerTransaction != null) {
			for (int i=0; i<containerTransaction.length; i++) {
				if (containerTransaction[i] != null) {
					_f_ContainerTransaction.add(containerTransaction[i]);
				}
			}
		}
	}

	public ContainerTransactionType[] getContainerTransaction() {
		ContainerTransactionType containerTransaction[] = new ContainerTransactionType[_f_ContainerTransaction.size()];
		_f_ContainerTransaction.toArray(containerTransaction);
		return containerTransaction;
	}

	/**
	 * Interceptor bindings follow the same replace, skip-null and copy-out rules; their order is
	 * kept, and equals depends on it.
	 */
	private java.util.ArrayList _f_InterceptorBinding = new java.util.ArrayList();

	public void setInterceptorBinding(InterceptorBindingType[] interceptorBinding) {
		_f_InterceptorBinding.clear();
		if (interceptorBinding != null) {
			for (int i=0; i<interceptorBinding.length; i++) {
				if (interceptorBinding[i] != null) {
					_f_InterceptorBinding.add(interceptorBinding[i]);
				}
			}
		}
	}

	public InterceptorBindingType[] getInterceptorBinding() {
		InterceptorBindingType interceptorBinding[] = new InterceptorBindingType[_f_InterceptorBinding.size()];
		_f_InterceptorBinding.toArray(interceptorBinding);
		return interceptorBinding;
	}

	/**
	 * Message destinations follow the same replace, skip-null and copy-out rules as the other
	 * lists.
	 */
	private java.util.ArrayList _f_MessageDestination = new java.util.ArrayList();

	public void setMessageDestination(MessageDestinationType[] messageDestination) {
		_f_MessageDestination.clear();
		if (messageDestination != null) {
			for (int i=0; i<messageDestination.length; i++) {
				if (messageDestination[i] != null) {
					_f_MessageDestination.add(messageDestination[i]);
				}
			}
		}
	}

	public MessageDestinationType[] getMessageDestination() {
		MessageDestinationType messageDestination[] = new MessageDestinationType[_f_MessageDestination.size()];
		_f_MessageDestination.toArray(messageDestination);
		return messageDestination;
	}

	/**
	 * Unlike the other members this is a single optional value; the setter stores the reference as
	 * given, including null.
	 */
	private ExcludeListType _f_ExcludeList;

	public void setExcludeList(ExcludeListType excludeList) {
		this._f_ExcludeList = excludeList;
	}

	public ExcludeListType getExcludeList() {
		return _f_ExcludeList;
	}

	/**
	 * Application exceptions follow the same replace, skip-null and copy-out rules as the other
	 * lists.
	 */
	private java.util.ArrayList _f_ApplicationException = new java.util.ArrayList();

	public void setApplicationException(ApplicationExceptionType[] applicationException) {
		_f_ApplicationException.clear();
		if (applicationException != null) {
			for (int i=0; i<applicationException.length; i++) {
				if (applicationException[i] != null) {
					_f_ApplicationException.add(applicationException[i]);
				}
			}
		}
	}

	public ApplicationExceptionType[] getApplicationException() {
		ApplicationExceptionType applicationException[] = new ApplicationExceptionType[_f_ApplicationException.size()];
		_f_ApplicationException.toArray(applicationException);
		return applicationException;
	}

	/**
	 * Compares the id, then each list in declaration order, with the exclude list checked between
	 * message destinations and application exceptions, returning false at the first difference.
	 * Lists must match in length and element by element at the same index, so the same roles in
	 * another order make two descriptors unequal.
	 */
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if ( !(object instanceof AssemblyDescriptorType) ) {
			return false;
		}
		AssemblyDescriptorType obj = (AssemblyDescriptorType) object;
		if (_a_Id != null) {
			if (obj._a_Id == null) return false;
			if ( !_a_Id.equals(obj._a_Id) ) {
				return false;
			}
		} else {
			if (obj._a_Id != null) return false;
		}
		// The getters build fresh arrays, so each comparison allocates copies of both lists before
		// the element checks.
		SecurityRoleType securityRole[] = getSecurityRole();
		SecurityRoleType objSecurityRole[] = obj.getSecurityRole();
		if (securityRole != null) {
			if (objSecurityRole == null) return false;
			// Length is checked first so the index loop below cannot run past the end of the other
			// array.
			if (securityRole.length != objSecurityRole.length) {
				return false;
			}
			for (int i=0; i<securityRole.length; i++) {
				if (securityRole[i] != null) {
					if (objSecurityRole[i] == null) return false;
					if ( !securityRole[i].equals(objSecurityRole[i]) ) {
						return false;
					}
				} else {
					if (objSecurityRole[i] != null) return false;
				}
			}
		} else {
			if (objSecurityRole != null) return false;
		}
		MethodPermissionType methodPermission[] = getMethodPermission();
		MethodPermissionType objMethodPermission[] = obj.getMethodPermission();
		if (methodPermission != null) {
			if (objMethodPermission == null) return false;
			if (methodPermission.length != objMethodPermission.length) {
				return false;
			}
			for (int i=0; i<methodPermission.length; i++) {
				if (methodPermission[i] != null) {
					if (objMethodPermission[i] == null) return false;
					if ( !methodPermission[i].equals(objMethodPermission[i]) ) {
						return false;
					}
				} else {
					if (objMethodPermission[i] != null) return false;
				}
			}
		} else {
			if (objMethodPermission != null) return false;
		}
		ContainerTransactionType containerTransaction[] = getContainerTransaction();
		ContainerTransactionType objContainerTransaction[] = obj.getContainerTransaction();
		if (containerTransaction != null) {
			if (objContainerTransaction == null) return false;
			if (containerTransaction.length != objContainerTransaction.length) {
				return false;
			}
			for (int i=0; i<containerTransaction.length; i++) {
				if (containerTransaction[i] != null) {
					if (objContainerTransaction[i] == null) return false;
					if ( !containerTransaction[i].equals(objContainerTransaction[i]) ) {
						return false;
					}
				} else {
					if (objContainerTransaction[i] != null) return false;
				}
			}
		} else {
			if (objContainerTransaction != null) return false;
		}
		InterceptorBindingType interceptorBinding[] = getInterceptorBinding();
		InterceptorBindingType objInterceptorBinding[] = obj.getInterceptorBinding();
		if (interceptorBinding != null) {
			if (objInterceptorBinding == null) return false;
			if (interceptorBinding.length != objInterceptorBinding.length) {
				return false;
			}
			for (int i=0; i<interceptorBinding.length; i++) {
				if (interceptorBinding[i] != null) {
					if (objInterceptorBinding[i] == null) return false;
					if ( !interceptorBinding[i].equals(objInterceptorBinding[i]) ) {
						return false;
					}
				} else {
					if (objInterceptorBinding[i] != null) return false;
				}
			}
		} else {
			if (objInterceptorBinding != null) return false;
		}
		MessageDestinationType messageDestination[] = getMessageDestination();
		MessageDestinationType objMessageDestination[] = obj.getMessageDestination();
		if (messageDestination != null) {
			if (objMessageDestination == null) return false;
			if (messageDestination.length != objMessageDestination.length) {
				return false;
			}
			for (int i=0; i<messageDestination.length; i++) {
				if (messageDestination[i] != null) {
					if (objMessageDestination[i] == null) return false;
					if ( !messageDestination[i].equals(objMessageDestination[i]) ) {
						return false;
					}
				} else {
					if (objMessageDestination[i] != null) return false;
				}
			}
		} else {
			if (objMessageDestination != null) return false;
		}
		if (_f_ExcludeList != null) {
			if (obj._f_ExcludeList == null) return false;
			if ( !_f_ExcludeList.equals(obj._f_ExcludeList) ) {
				return false;
			}
		} else {
			if (obj._f_ExcludeList != null) return false;
		}
		ApplicationExceptionType applicationException[] = getApplicationException();
		ApplicationExceptionType objApplicationException[] = obj.getApplicationException();
		if (applicationException != null) {
			if (objApplicationException == null) return false;
			if (applicationException.length != objApplicationException.length) {
				return false;
			}
			for (int i=0; i<applicationException.length; i++) {
				if (applicationException[i] != null) {
					if (objApplicationException[i] == null) return false;
					if ( !applicationException[i].equals(objApplicationException[i]) ) {
						return false;
					}
				} else {
					if (objApplicationException[i] != null) return false;
				}
			}
		} else {
			if (objApplicationException != null) return false;
		}
		return true;
	}

	/**
	 * Adds the id hash, every element hash of each list and the exclude-list hash, letting int
	 * addition wrap on overflow. Because a sum ignores order, lists [a, b] and [b, a] hash alike,
	 * which stays consistent with equals. Example: id null, one role hashing to 10, one permission
	 * hashing to -3 and everything else empty gives 7.
	 */
	public int hashCode() {
		int result = 0;
		if (_a_Id != null) {
			result += _a_Id.hashCode();
		}
		SecurityRoleType securityRole[] = getSecurityRole();
		if (securityRole != null) {
			for (int i=0; i<securityRole.length; i++) {
				if (securityRole[i] != null) {
					result += securityRole[i].hashCode();
				}
			}
		}
		MethodPermissionType methodPermission[] = getMethodPermission();
		if (methodPermission != null) {
			for (int i=0; i<methodPermission.length; i++) {
				if (methodPermission[i] != null) {
					result += methodPermission[i].hashCode();
				}
			}
		}
		ContainerTransactionType containerTransaction[] = getContainerTransaction();
		if (containerTransaction != null) {
			for (int i=0; i<containerTransaction.length; i++) {
				if (containerTransaction[i] != null) {
					result += containerTransaction[i].hashCode();
				}
			}
		}
		InterceptorBindingType interceptorBinding[] = getInterceptorBinding();
		if (interceptorBinding != null) {
			for (int i=0; i<interceptorBinding.length; i++) {
				if (interceptorBinding[i] != null) {
					result += interceptorBinding[i].hashCode();
				}
			}
		}
		MessageDestinationType messageDestination[] = getMessageDestination();
		if (messageDestination != null) {
			for (int i=0; i<messageDestination.length; i++) {
				if (messageDestination[i] != null) {
					result += messageDestination[i].hashCode();
				}
			}
		}
		if (_f_ExcludeList != null) {
			result += _f_ExcludeList.hashCode();
		}
		ApplicationExceptionType applicationException[] = getApplicationException();
		if (applicationException != null) {
			for (int i=0; i<applicationException.length; i++) {
				if (applicationException[i] != null) {
					result += applicationException[i].hashCode();
				}
			}
		}
		return result;
	}

	/**
	 * Fixed so that serialized descriptors stay readable after recompiling; changing it makes
	 * previously written instances fail to deserialize.
	 */
	private static final long serialVersionUID = -4010064856733085449L;
}
