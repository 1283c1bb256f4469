package org.omg.cwm.analysis.olap;

/**
 * Links MemberSelection members to the MemberSelectionGroup that references them. The member is
 * always the first argument and the group the second.
 */
public interface MemberSelectionGroupReferencesMemberSelections extends javax.jmi.reflect.RefAssociation{

		/** Returns true if the link exists */
		public boolean exists(org.omg.cwm.analysis.olap.MemberSelection member, org.omg.cwm.analysis.olap.MemberSelectionGroup selectionSpec)  throws javax.jmi.reflect.JmiException;

		/*  Role method for getting the MemberSelection instances of this association.
		 *
		 * @param ref 
		 * The referenced MemberSelectionGroup instance
		 *
		 * @return The MemberSelection instances that are connected to the referenced MemberSelectionGroup instance. 
		 */
		public java.util.Collection getMemberSelection(org.omg.cwm.analysis.olap.MemberSelectionGroup ref) throws javax.jmi.reflect.JmiException; /*  Role method for getting the MemberSelectionGroup instances of this association.
		 *
		 * @param ref 
		 * The referenced MemberSelection instance
		 *
		 * @return The MemberSelectionGroup instances that are connected to the referenced MemberSelection instance. 
		 */
		public java.util.Collection getMemberSelectionGroup(org.omg.cwm.analysis.olap.MemberSelection ref) throws javax.jmi.reflect.JmiException;/** Adds a link. */
		/**
		 * The boolean result reports whether the link set changed, so adding a link that already
		 * exists or removing one that is absent may return false.
		 */
		public boolean add(org.omg.cwm.analysis.olap.MemberSelection member,org.omg.cwm.analysis.olap.MemberSelectionGroup selectionSpec) throws javax.jmi.reflect.JmiException; /** Removes a link */
		public boolean remove(org.omg.cwm.analysis.olap.MemberSelection member,org.omg.cwm.analysis.olap.MemberSelectionGroup selectionSpec) throws javax.jmi.reflect.JmiException;

}
