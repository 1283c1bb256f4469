/*
 * Models a timestamp record of an id, optional created and expires values and an ordered list of
 * Choice1 entries that each wrap at most one DOM Element. Setters keep references as given, while
 * setChoiceGroup1 copies the non-null entries into an internal list that getChoiceGroup1 turns
 * back into a fresh array. Equality and hashing go through the nested types' own equals and
 * hashCode and compare wrapped elements by their toString text.
 */
package com.sap.engine.services.wssec.types.wsu;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.Element;

public class TimestampType implements Serializable{

	private String id;

	public void setId(String _id) {
		id = _id;
	}

	public String getId() {
		return id;
	}

	private CreatedType created;

	public void setCreated(CreatedType _created) {
		created = _created;
	}

	public CreatedType getCreated() {
		return created;
	}

	private ExpiresType expires;

	public void setExpires(ExpiresType _expires) {
		expires = _expires;
	}

	public ExpiresType getExpires() {
		return expires;
	}

	/**
	 * Single-member choice: validField becomes 1 when set_any is called and 0 after unsetContent,
	 * and the getters return null whenever it is 0.
	 */
	public static class Choice1 implements Serializable{

		// index of the choice member currently set, 0 when none
		private int validField = 0;

		private Element any;

		/**
		 * Calling set_any with null still marks the choice as set, so isSet_any returns true while
		 * get_any returns null.
		 */
		public void set_any(Element _any) {
			if ( validField != 0 && validField != 1 ) {
				unsetContent();
			}
			any = _any;
			validField = 1;
		}

		public Element get_any() {
			if ( validField == 1 ) {
				return any;
			} else {
				return null;
			}
		}

		public boolean isSet_any() {
			return validField == 1;
		}

		public Element getContent() {
			switch ( validField ) {
				case 1:
					return get_any();
				default:
					return null;
			}
		}


		public boolean isSetContent() {
			return validField != 0;
		}

		public void unsetContent() {
			switch ( validField ) {
				case 1:
					any = null;
					break;
			}
			validField = 0;
		}

		/**
		 * Instances match only with the same validField; a set choice then needs the same toString
		 * text, so two distinct Element objects with equal text count as equal.
		 */
		public boolean equals ( Object object ) {
			if ( object == null ) {
				return false;
			}
			if ( !(object instanceof Choice1) ) {
				return false;
			}
			Choice1 typed = ( Choice1 ) object;
			if ( this.validField != typed.validField ) {
				return false;
			}
			switch ( validField ) {
				case 1:
					if ( any != null ) {
						if ( typed.any == null ) {
							return false;
						}
						if ( !any.toString().equals( typed.any.toString() ) ) {
							return false;
						}
					} else if ( typed.any != null ) {
						return false;
					}
					break;
			}
			return true;
		}

		/**
		 * Unset content hashes to 0; a set choice's element toString hash is multiplied by the
		 * index, which is 1 here, so it is unchanged.
		 */
		public int hashCode() {
	    	int result = 0;
			switch ( validField ) {
				case 1:
					if ( any != null ) {
						result += any.toString().hashCode();
					}
					result *= validField;
					break;
			}
			return result;
		}

	}

	/**
	 * Holds no null entries, because setChoiceGroup1 skips them.
	 */
	private ArrayList choiceGroup1 = new ArrayList();

	/**
	 * Replaces the whole list: old entries are cleared first, null or an empty array leaves it
	 * empty, and {a, null, b} is stored as [a, b].
	 */
	public void setChoiceGroup1( Choice1 choiceGroup1s[] ) {
		this.choiceGroup1.clear();
		if ( choiceGroup1s != null ) {
			for ( int i = 0; i < choiceGroup1s.length; i++ ) {
				if ( choiceGroup1s[i] != null ) {
					this.choiceGroup1.add( choiceGroup1s[i] );
				}
			}
		}
	}

	/**
	 * Returns a new array on each call, so changing that array leaves the list alone, though the
	 * Choice1 objects inside are shared.
	 */
	public Choice1[] getChoiceGroup1() {
		Choice1 result[] = new Choice1[ choiceGroup1.size() ];
		choiceGroup1.toArray(result);
		return result;
	}

	public boolean equals ( Object object ) {
		if ( object == null ) {
			return false;
		}
		if ( !(object instanceof TimestampType) ) {
			return false;
		}
		TimestampType typed = ( TimestampType ) object;
		if ( id != null ) {
			if ( typed.id == null ) {
				return false;
			}
			if ( !id.equals( typed.id ) ) {
				return false;
			}
		} else if ( typed.id != null ) {
			return false;
		}

		if ( created != null ) {
			if ( typed.created == null ) {
				return false;
			}
			if ( !created.equals( typed.created ) ) {
				return false;
			}
		} else if ( typed.created != null ) {
			return false;
		}

		if ( expires != null ) {
			if ( typed.expires == null ) {
				return false;
			}
			if ( !expires.equals( typed.expires ) ) {
				return false;
			}
		} else if ( typed.expires != null ) {
			return false;
		}

		// Entries are compared position by position, so the same entries in another order are not
		// equal.
		Choice1 choiceGroup11[] = getChoiceGroup1();
		Choice1 choiceGroup12[] = typed.getChoiceGroup1();
		if ( choiceGroup11 != null ) {
			if ( choiceGroup12 == null ) {
				return false;
			}
			if ( choiceGroup11.length != choiceGroup12.length ) {
				return false;
			}
			for ( int i = 0; i < choiceGroup11.length; i++ ) {
				if ( choiceGroup11[i] != null ) {
					if ( choiceGroup12[i] == null ) {
						return false;
					}
					if ( !choiceGroup11[i].equals( choiceGroup12[i] ) ) {
							return false;
					}
				} else if ( choiceGroup12[i] != null ) {
					return false;
				}
			}
		} else if ( choiceGroup12 != null ) {
			return false;
		}
		return true;
	}

	public int hashCode() {
    	int result = 0;
		if ( id != null ) {
			result += id.hashCode();
		}
		if ( created != null ) {
			result += created.hashCode();
		}
		if ( expires != null ) {
			result += expires.hashCode();
		}
		// Entry hashes are summed, so the result does not depend on entry order.
		Choice1 choiceGroup11[] = getChoiceGroup1();
		if ( choiceGroup11 != null ) {
			for ( int i = 0; i < choiceGroup11.length; i++ ) {
				if ( choiceGroup11[i] != null ) {
					result += choiceGroup11[i].hashCode();
				}
			}
		}
		return result;
	}

}
