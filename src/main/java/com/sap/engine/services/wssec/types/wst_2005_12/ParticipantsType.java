/*
 * Serializable holder for a primary participant, a list of further participants and a list of
 * extra DOM elements. The two array setters copy only the non-null entries into internal lists,
 * and the getters return new arrays, so callers never change the lists directly. equals and
 * hashCode read both lists through the getters. Participants are compared with
 * ParticipantType.equals and elements by their toString text, and the counts and order must match.
 */
package com.sap.engine.services.wssec.types.wst_2005_12;

import java.util.ArrayList;

public class ParticipantsType implements java.io.Serializable {
	private ParticipantType primary;
	public void setPrimary(ParticipantType v) {
		primary = v;
	}
	public ParticipantType getPrimary() {
		return primary;
	}

	/**
	 * Never null. setParticipant(null) empties it, so getParticipant then returns a zero-length
	 * array. For example, passing {a, null, b} stores two entries, a and b.
	 */
	private ArrayList participantList = new ArrayList();
	public void setParticipant(ParticipantType[] v) {
		participantList.clear();
		if (v != null) {
			for (int i=0; i<v.length; i++) {
				if (v[i] != null) {
					participantList.add(v[i]);
				}
			}
		}
	}
	public ParticipantType[] getParticipant() {
		ParticipantType[] result = new ParticipantType[participantList.size()];

		participantList.toArray(result);

		return result;
	}

	/**
	 * Follows the same copy rule as participantList: null entries are dropped, and a null array
	 * clears the list.
	 */
	private ArrayList any = new ArrayList();;
	public void set_any(org.w3c.dom.Element[] v) {
		any.clear();

		if (v != null) {
			for (int i=0; i<v.length; i++) {
				if (v[i] != null) {
					any.add(v[i]);
				}
			}
		}
	}

	public org.w3c.dom.Element[] get_any() {
		org.w3c.dom.Element[] result = new org.w3c.dom.Element[any.size()];

		any.toArray(result);

		return result;
	}

	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (!(obj instanceof ParticipantsType)) return false;

		ParticipantsType object = (ParticipantsType) obj;

		if (primary != null) {
	    		if (object.primary == null) return false;
			if (!primary.equals(object.primary)) return false;
		} else {
			if (object.primary != null) return false;
		}

		ParticipantType[] participants1 = getParticipant();
		ParticipantType[] participants2 = object.getParticipant();
		if (participants1 != null) {
	    		if (participants2 == null) return false;
			// Order matters here. Lists {a, b} and {b, a} are unequal, even though hashCode, being
			// a plain sum, gives both the same value.
			if (participants1.length != participants2.length) return false;
			for (int i=0; i<participants1.length; i++) {
				if (participants1[i] != null) {
					if (participants2[i] == null) return false;
					if (!participants1[i].equals(participants2[i])) return false;
				} else {
					if (participants2[i] != null) return false;
				}
			}
		} else {
			if (participants2 != null) return false;
		}

		org.w3c.dom.Element[] any1 = get_any();
		org.w3c.dom.Element[] any2 = object.get_any();
		if (any1 != null) {
	    		if (any2 == null) return false;
			if (any1.length != any2.length) return false;
			for (int i=0; i<any1.length; i++) {
				if (any1[i] != null) {
					if (any2[i] == null) return false;
					if (!any1[i].toString().equals(any2[i].toString())) return false;
				} else {
					if (any2[i] != null) return false;
				}
			}
		} else {
			if (any2 != null) return false;
		}

		return true;
	}

	public int hashCode() {
		int result = 0;

		// The primary, participant and element hashes are summed, covering exactly the parts that
		// equals compares.
		if (primary != null) {
			result += primary.hashCode();
		}
		ParticipantType[] participants1 = getParticipant();
		if (participants1 != null) {
			for (int i=0; i<participants1.length; i++) {
				if (participants1[i] != null) {
					result += participants1[i].hashCode();
				}
			}
		}
		org.w3c.dom.Element[] any1 = get_any();
		if (any1 != null) {
			for (int i=0; i<any1.length; i++) {
				if (any1[i] != null) {
					result += any1[i].toString().hashCode();
				}
			}
		}

		return result;
	}
}
