/*
 * Wraps one security descriptor (a method entry, run-as identity, access control, role, role
 * reference, user id or plain string) in a Swing tree node and derives a display name from it.
 * Each constructor stores its source object and sets a SecurityUserObject as the node's user
 * object; that object pairs the name with an icon type code. getName reads the name back from that
 * user object, while toString returns the name field, and setName keeps the two equal. Method
 * names are built as readable signatures by methodToString, which calls getNames on the parameter
 * descriptors. Callers set the excluded, isolation-level and bean-kind flags, and
 * SecurityTreeRenderer reads the excluded flag and the access controls to tint method nodes.
 */
package com.sap.engine.services.deploy.gui.common.additional;

import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.deploy.ear.common.RunAsIdentity;
import com.sap.engine.services.deploy.ear.common.SecurityRoleReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.ejb.deploy.descriptors.AccessControls;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class SecurityTreeNode extends DefaultMutableTreeNode {
	
	/**
	 * Text returned by toString; each constructor assigns it together with the user object's name,
	 * and setName updates both.
	 */
	private String name = null;  
	private MethodEntry method = null;
	private SecurityRoles role = null;
	private SecurityRoleReference refSecRole = null;
	private AccessControls access = null;
	private RunAsIdentity runAs = null;
	/**
	 * When set, SecurityTreeRenderer draws method nodes in light gray, and this takes precedence
	 * over the unchecked tint.
	 */
	private boolean excludedNode = false;
	private boolean hasBeanIsoLevel = false;
	/**
	 * The three constants are the only values the setters write to ejbType, so at most one of
	 * isCmpBean, isSessBean and isMDBean is true, and the last setter called wins.
	 */
	private static final int CMP_ENTITY_EJB = 1;
	private static final int SESSION_EJB = 2;
	private static final int MESSAGE_DRIVEN_EJB = 3;
	/**
	 * Stays -1 until a setter runs, so all three is-checks return false for a new node.
	 */
	private int ejbType = -1;

	/**
	 * Written only by the int constructor and setIdentity; other nodes keep the default 0.
	 */
	private int userSID;

	/**
	 * The name is chosen in this order: the full signature if the entry has a specified method,
	 * then the bare method name, then "Root" (also used for a null entry).
	 */
	public SecurityTreeNode(MethodEntry theEntry, int methodType) {
		super();
		method = theEntry;		
		if (theEntry != null) {
			if (theEntry.isMethodSpecified()) {				
				name = methodToString(theEntry);
			} else
				if (theEntry.getMethodName() != null){
				name = theEntry.getMethodName();
			} else {
				name = "Root";
			}
		} else {
			name = "Root";
		}
		setUserObject(new SecurityUserObject(name, methodType));
		role = null;
	}
	
	/**
	 * The user object is set only for a non-null identity, so a null identity leaves both the name
	 * and the user object null.
	 */
	public SecurityTreeNode(RunAsIdentity identity, int type) {
		super();
		runAs = identity;
		if (runAs != null) {
			name = identity.getComponentName();			
			setUserObject(new SecurityUserObject(name, type));			
		}		
	}
	
	/**
	 * Unlike the MethodEntry constructor, this one never falls back to the bare method name: an
	 * access control whose method is missing or not specified is labelled "Root".
	 */
	public SecurityTreeNode(AccessControls theControl, int type) {
		super();
		access = theControl;
		if (theControl != null) {
			method = theControl.getMethod();
			if (method != null) {
				if (theControl.getMethod().isMethodSpecified()) {
					name = methodToString(method);
				} else {
					name = "Root";
				}
			} else {
				name = "Root";
			}
		} else {
			name = "Root";
		}		
		setUserObject(new SecurityUserObject(name, type));
		role = null;
	}
	
	/**
	 * Falls back to the label "Security Role" when either the role or its role name is null.
	 */
	public SecurityTreeNode(SecurityRoles theRole, int type) {
		super();
		role = theRole;
		if((theRole != null)&&(theRole.getRoleName() != null))
			name = theRole.getRoleName();	
		else 
			name = "Security Role";
		setUserObject(new SecurityUserObject(name, type));		
		method = null;
	}

	public SecurityTreeNode(SecurityRoleReference theReference, int type) {
		super();
		refSecRole = theReference;
		if((theReference != null)&&(theReference.getRoleName() != null))
			name = theReference.getRoleName();	
		else 
			name = "Security Role Reference";
		setUserObject(new SecurityUserObject(name, type));		
		method = null;
	}

	/**
	 * A null name becomes "Unknown User", so the label is never null.
	 */
	public SecurityTreeNode(int SID, String name, int type) {
		super();
		userSID = SID;	
		this.name = name;
		if (name == null)
			this.name = "Unknown User";
		setUserObject(new SecurityUserObject(this.name, type));		
		method = null;
		role = null;
		access = null;
	}
	
	public SecurityTreeNode(String theRole, int type) {
		super();
		name = theRole;	
		setUserObject(new SecurityUserObject(name, type));		
		method = null;
		role = null;
	}

	/**
	 * Reads from the user object rather than the name field; the renderers also take their text
	 * from the user object.
	 */
	public String getName() {
		return ((SecurityUserObject) getUserObject()).getName();
	}
	/**
	 * Both copies are updated so that toString and the rendered text stay the same after a rename.
	 */
	public void setName(String newName) { 
		name = newName;
		((SecurityUserObject)getUserObject()).setName(newName);
	}
	public MethodEntry getMethodEntry() {
		return method;
	}
	public SecurityRoles getSecurityRole() {
		return role;
	}
	
	public SecurityRoleReference getSecurityRoleReference() {
		return refSecRole;
	}
	
	/**
	 * The node is renamed only for a non-null role; passing null clears the role but keeps the
	 * current label.
	 */
	public void setSecurityRole(SecurityRoles newRole) {
		role = newRole;
		if (role != null) {
			this.setName(role.getRoleName());
		}
	}
	
	/**
	 * Unlike setSecurityRole, this does not rename the node.
	 */
	public void setSecurityRoleReference(SecurityRoleReference newRef) {
		refSecRole = newRef;
	}
		
	public void setAccessControls(AccessControls theControl) {
		access = theControl;
	}
	
	public AccessControls getAccessControls() {
		return access;
	}

	public void setIdentity(int userSID) {
		this.userSID = userSID;
	}
	
	public int getIdentity() {
		return userSID;
	}
	// Turns type descriptors such as "[Ljava.lang.String;" into readable names like "java.lang.String[]".
	public Vector getNames(String[] names) {
		Vector res = new Vector();
		int depth = 0;
		String temp = "";
		for(int i = 0; i < names.length; i++) {
			temp = names[i];
			// Each leading '[' adds one array dimension; for "[[I" the depth becomes 2 and temp
			// becomes "I".
			while(temp.startsWith("[")) {
				temp = temp.substring(1);
				depth++;
			}
			// Strips the leading 'L' and the final character, so "Ljava.lang.String;" becomes
			// "java.lang.String".
			if (temp.startsWith("L")) {
				temp = temp.substring(1, temp.length() - 1);
			} else if (depth > 0 && temp.length() == 1) {
				// Single-letter primitive codes are translated only inside arrays; the letter's
				// position in "ZBCSIJFD" selects the same position in prim, so "[[I" ends as "int"
				// and then "int[][]".
				int k = "ZBCSIJFD".indexOf(temp);
				if (k >= 0) {
					String[] prim = {"boolean", "byte", "char", "short", "int", "long", "float", "double"};
					temp = prim[k];
				}
			}
			if (depth > 0) {
				for(int j = 0; j < depth; j++) {
					temp = temp + "[]";
				}
			}
			// Empty results are dropped, so the returned vector can be shorter than the input
			// array.
			if (temp != null && !(temp.equals(""))) {
				res.addElement(temp);
			}
			// Resets the per-element state so that one element's depth does not carry over into
			// the next.
			temp = "";
			depth = 0;
		}
		return res;
	}
	/**
	 * Joins the readable parameter names with ", ". For example, method "find" with parameters
	 * {"java.lang.String", "[I"} gives "find(java.lang.String, int[])", and no parameters gives
	 * "find()".
	 */
	public String methodToString(MethodEntry method) {
		Vector arguments = getNames(method.getParameters());
		String args = "";
		for(int i = 0; i < arguments.size(); i++) {
			if (i < arguments.size() - 1) {
				args = args + arguments.elementAt(i) + ", ";
			} else {
				args = args + arguments.elementAt(i);
			}
		}
		return method.getMethodName() + "(" + args + ")";
	}
		
	public String toString() {
		return name;
	}
	
	public boolean isExcludedNode() {
		return excludedNode;
	}
	public void setExcludedNode(boolean isExcluded) {
		excludedNode = isExcluded;
	}
	public boolean hasBeanIsoLevel() {
		return hasBeanIsoLevel;
	}
	public void setBeanIsoLevel(boolean hasBeanIsoLevel) {
		this.hasBeanIsoLevel = hasBeanIsoLevel;
	}
	
	/**
	 * True only after setCmpBean and before any later call to setSessBean or setMDBean.
	 */
	public boolean isCmpBean() {
		if(ejbType == CMP_ENTITY_EJB) {
			return true;
		}
		return false;
	}

	public void setCmpBean(){
		ejbType = CMP_ENTITY_EJB;
	}

	public boolean isMDBean() {
		if(ejbType == MESSAGE_DRIVEN_EJB) {
			return true;
		}
		return false;
	}

	public void setMDBean(){
		ejbType = MESSAGE_DRIVEN_EJB;
	}

	public boolean isSessBean() {
		if(ejbType == SESSION_EJB) {
			return true;
		}
		return false;
	}
	
	public void setSessBean(){
		ejbType = SESSION_EJB;
	}

	public RunAsIdentity getRunAs() {
		return runAs;
	}
}
