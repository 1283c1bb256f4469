package com.sap.engine.services.keystore.impl.security;

import java.security.Permission;

/**
 * Implements permission for a keystore view, view actions, it, too,
 * must save the name of the view (in the name of its parent, the class
 * <code>Permission</code>), the action and the "instance" of the action.
 * 
 * This class encapsulate the data and provide additional useful methods.
 * The class checks whether a particular permission <code>permission</code>
 * implies another permission.
 * 
 */
public class KeystorePermission extends Permission {

	public static final String ACTION_ALL = "ALL";
	public static final String INSTANCE_ALL = "ALL";

	/**
	 * Separates action and instance inside the actions string, e.g. "READ_ENTRY:$:alias1".
	 */
	private static final String SEPARATOR = ":$:";
	protected String action;
	protected String instance;
	protected String actions;

	/**
	 * Stays -1 when only the name constructor is used.
	 */
	private int hashCode = -1;


	/**
	 * Creates a permission with the given name only.
	 * 
	 * @param name the name of the permission;
	 */
	public KeystorePermission(String name) {
		// Leaves action, instance and actions null, so implies and equals throw
		// NullPointerException for such an instance.
		super(name);
	}

	/**
	 * Creates the permission for the given view, action and instance. 
	 * 
	 * @param prefix prefix for the KEYSTORE_VIEW;
	 * @param keystore_view prefix+keystore_view = name of the permission 
	 * @param action type of action;
	 * @param instance the current instance of the action.
	 */
	public KeystorePermission(String prefix,
			String keystore_view, String action, String instance) {
		super(prefix + keystore_view);
		this.action = action;
		this.instance = instance;
		// actions is derived once; later changes to action or instance do not update it or the
		// hash code.
		actions = actionsToString(action, instance);
		// The hash code is cached, so it must be computed after action and instance are set.
		computeHashCode();
	}

	/**
	 * Creates the permission from its name and the String representation
	 * of action and instance.
	 * 
	 * @param name 
	 *            Name of the permission;
	 * @param actions 
	 *            String representation about type and "instance" of the
	 *            action. It can be build with the method
	 *            actionsToString(String action, String instance) or re
	 *            ceived directly as a parameter with a name "instance" of
	 *            the method getActions().
	 */
	public KeystorePermission(String name, String actions) {
		super(name);	
		this.actions = actions;
		// Sets action and instance from the string; e.g. "ALL:$:ALL" gives action "ALL" and
		// instance "ALL".
		parseActions(actions);
		computeHashCode();
	}

	/**
	 * The method checks whether one permission
	 * <code>permission</code> implies another
	 * <code>permission</code>. In this case permission1.implies(permission2)
	 * is valid when permission1.getName().equals(permission2.getName())and one
	 * of the cases ACTION_1 == "ALL" || ACTION_1.equals(ACTION_2)
	 * or INSTANCE_1 == "ALL" || INSTANCE_1.equals(INSTANCE_2) is valid.
	 * More information about implies() is given in its parents.
	 * 
	 * @param permission 
	 *            The permission to be checked for implication by the current
	 *            permission;
	 * @return <code>true</code> if the passed permission is equal to, or
	 * implied by this permission; <code>false</code> in any other case.
	 */
	public boolean implies(Permission permission) {
		boolean result = true;
		// Exact class match: a subclass permission never implies one of its parent class or of a
		// sibling class.
		if (isSameClass(permission) == false) {
			return false;
		}

		KeystorePermission perm = (KeystorePermission) permission;

		// Names must be equal; there is no wildcard on the view name.
		if (perm.getName().equals(this.getName()) == false) {
			return false;
		}
		// "ALL" on this side matches any action, but "ALL" on the other side does not match a
		// specific action here.
		if (action.equals(perm.getAction()) == false
				&& action.equals(KeystorePermission.ACTION_ALL) == false) {
			return false;
		}
		// Action and instance must both pass. For example, READ_ENTRY:$:ALL implies
		// READ_ENTRY:$:k1 but not WRITE_ENTRY:$:k1.
		if (instance.equals(perm.getInstance()) == false
				&& instance.equals(KeystorePermission.INSTANCE_ALL) == false) {
			return false;
		}

		return result;
	}

	/**
	 * Check whether the <code>parameter</code> is the same class as this object. 
	 *  
	 * @param parameter 
	 *            The object to be checked;
	 * @return <code>true</code> if the classes of the parameter and current
	 * object are compatible, or <code>false</code> in any other case.
	 */
	protected boolean isSameClass(Object parameter) {
		// getClass comparison, not instanceof, so the relation stays symmetric across subclasses.
		if (parameter != null && parameter.getClass().equals(this.getClass())) {
			return true;
		}
		return false;
	}

	/**
	 * To validate the equality of 2 objects. Valid if
	 * perm1.getName().equals(this.getName()) && ACTION_1.equals(ACTION_2) &&
	 * INSTANCE_1.equals(INSTANCE_2). The objects' classes must be the same.
	 *  
	 * @param permission 
	 *            The object to be checked
	 * @return <code>true</code> if the object
	 * is equal to this object, or <code>false</code> in any other case.
	 */
	public boolean equals(Object permission) {
		boolean result = false;
		if (isSameClass(permission) == false) {
			return false;
		}

		KeystorePermission perm = (KeystorePermission) permission;
		// Compares the same fields that computeHashCode uses, which keeps equals and hashCode
		// consistent.
		result = perm.getName().equals(this.getName())
				&& action.equals(perm.getAction())
				&& instance.equals(perm.getInstance());

		return result;
	}

	/**
	 * Returns the hash code of the permission.
	 * 
	 *  
	 * @return The hash code of the permission
	 */
	public int hashCode() {
		return hashCode;
	}

	/**
	 * Returns the String representation of the object type, received from
	 * ACTION and "instance" of the permission.
	 * 
	 *  
	 * @return The String representation of ACTION and INSTANCE of the
	 * object type
	 */
	public String getActions() {
		return actions;
	}

	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("name " + this.getName() + "\r\n");
		str.append("action " + action + "\r\n");
		str.append("instance " + instance);
		return str.toString();
	}

	/**
	 * Returns the type of the action which must be performed.
	 * 
	 *  
	 * @return The type of the action which must be performed
	 */
	public String getAction() {
		return this.action;
	}

	/**
	 * Returns the "instance" of the permission.
	 * 
	 *  
	 * @return The "instance" of the permission
	 */
	public String getInstance() {
		return instance;
	}

	/**
	 * Receive action and "instance" values from the String representation
	 * of the object type assigned to ACTION and "instance" of the permission.
	 * 
	 * @param actions 
	 *            The String representation of "ACTION" and "instance" values;
	 * @exception  IllegalArgumentException 
	 *                Inappropriate parameter format.
	 */
	protected void parseActions(String actions) {
		// Only the first separator splits the string; any later ":$:" stays inside the instance.
		int index = actions.indexOf(SEPARATOR);
		if (index == -1) {
			throw new IllegalArgumentException(
					actions
							+ " is not suitable value for parameter of the constructor");
		}
		// An empty action or instance is accepted, e.g. ":$:x" gives action "".
		action = actions.substring(0, index);
		instance = actions.substring(index + SEPARATOR.length(), actions
				.length());
	}

	/**
	 * Create a String representation of the object type assigned to "ACTION"
	 * and "instance" of the permission.
	 * 
	 * @param action 
	 *            The type of "ACTION";
	 * @param instance 
	 *            The name of "instance"
	 * @return The String representation of the object type assigned to the
	 * "ACTION" and
	 * "instance" of the permission;
	 */
	protected String actionsToString(String action, String instance) {
		return action + SEPARATOR + instance;
	}

	/**
	 * Calculate the hash code of the permission.
	 */
	protected void computeHashCode() {
		// The order is name, instance, action, unlike the action-then-instance order of the
		// actions string.
		hashCode = (super.getName() + SEPARATOR + instance + SEPARATOR + action)
				.hashCode();
	}
}
