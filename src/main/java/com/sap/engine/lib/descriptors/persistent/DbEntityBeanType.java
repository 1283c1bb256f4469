/*
 * Models an entity bean's persistence entry: an EJB name, a table name, an optional either-or
 * choice between ReadOnly and SelectForUpdate held in the nested Choice1, and ordered lists of
 * field maps and finder descriptors. The lists live in ArrayLists and are copied in and out as
 * arrays, with null entries dropped on the way in. Choice1 tracks the active branch in validField
 * and clears the other branch when switching. Equality compares every part, with lists compared
 * element by element in order. The hashes are sums of the parts' hashes, so they agree with
 * equals.
 */
package com.sap.engine.lib.descriptors.persistent;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class DbEntityBeanType implements Serializable, java.lang.Cloneable, IdenticObject {

	private String ejbName;
	private String tableName;
	private Choice1 choiceGroup1;
	private ArrayList fieldMap = new ArrayList();
	private ArrayList finderDescriptor = new ArrayList();


	public void setEjbName(String ejbName) {
		this.ejbName = ejbName;
	}
	

	public String getEjbName() {
		return ejbName;
	}
	

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	

	public String getTableName() {
		return tableName;
	}
	

	/**
	 * Keeps at most one of its two branches; validField says which one, and the getter of the
	 * branch not chosen returns null.
	 */
	public static class Choice1 implements Serializable, java.lang.Cloneable, IdenticObject {

	// 0 = no content, 1 = readOnly, 2 = selectForUpdate
	private int validField = 0;
	private ReadOnly readOnly;
	private SelectForUpdate selectForUpdate;


	public void setReadOnly(ReadOnly readOnly) {
		// Switching from the other branch clears it first. For example, with selectForUpdate set
		// (validField 2), setReadOnly(x) nulls selectForUpdate, then stores x and sets validField
		// to 1.
		if ((validField != 0) && (validField != 1)) {
			unsetContent();
		}
		this.readOnly = readOnly;
		// The branch counts as chosen even when the argument is null, so setReadOnly(null) makes
		// isSetReadOnly true while getContent returns null.
		validField = 1;
	}
	

	public ReadOnly getReadOnly() {
		if (validField != 1) {
			return null;
		}
		return readOnly;
	}
	

	public boolean isSetReadOnly() {
		return validField == 1;
	}
	

	public void setSelectForUpdate(SelectForUpdate selectForUpdate) {
		if ((validField != 0) && (validField != 2)) {
			unsetContent();
		}
		this.selectForUpdate = selectForUpdate;
		validField = 2;
	}
	

	public SelectForUpdate getSelectForUpdate() {
		if (validField != 2) {
			return null;
		}
		return selectForUpdate;
	}
	

	public boolean isSetSelectForUpdate() {
		return validField == 2;
	}
	

	public Object getContent() {
		switch (validField) {
			case 1:
			return readOnly;
			case 2:
			return selectForUpdate;
		}
		return null;
	}
	

	/**
	 * True only when a branch is chosen.
	 */
	public boolean isSetContent() {
		return validField != 0;
	}
	

	/**
	 * Only the active branch's field needs clearing: the other one is already null, because every
	 * switch between branches goes through here.
	 */
	public void unsetContent() {
		switch (validField) {
			case 1:
			readOnly = null;
			break;
			case 2:
			selectForUpdate = null;
			break;
		}
		validField = 0;
	}
	

	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof Choice1)) {
			return false;
		}
		Choice1 typed = (Choice1) object;
		// Different branches, or one side chosen and the other not, are unequal at once. When
		// neither side has a branch chosen, the switch is skipped and the two are equal.
		if (validField != typed.validField) {
			return false;
		}
		switch (validField) {
			case 1:
			if (readOnly != null) {
				if (typed.readOnly == null) {
					return false;
				}
				if (!readOnly.equals(typed.readOnly)) {
					return false;
				}
			} else {
				if (typed.readOnly != null) {
					return false;
				}
			}
			break;
			case 2:
			if (selectForUpdate != null) {
				if (typed.selectForUpdate == null) {
					return false;
				}
				if (!selectForUpdate.equals(typed.selectForUpdate)) {
					return false;
				}
			} else {
				if (typed.selectForUpdate != null) {
					return false;
				}
			}
			break;
		}
		return true;
	}
	

	public int hashCode() {
		int result = 0;

		switch (validField) {
			case 1:
			if (readOnly != null) {
				result = result + readOnly.hashCode();
			}
			// Scales the hash by the branch number: a content hash of 5 gives 5 for readOnly and
			// 10 for selectForUpdate, with int overflow wrapping around.
			result = result * validField;
			break;
			case 2:
			if (selectForUpdate != null) {
				result = result + selectForUpdate.hashCode();
			}
			result = result * validField;
			break;
		}
		return result;
	}

	public String get__ID() {
		return String.valueOf(super.hashCode());
  }


	}

	/**
	 * Stores the reference as given, so later changes to that Choice1 show through here.
	 */
	public void setChoiceGroup1(Choice1 choiceGroup1) {
		this.choiceGroup1 = choiceGroup1;
	}
	

	public Choice1 getChoiceGroup1() {
		return choiceGroup1;
	}
	

	public void setFieldMap(FieldMapType[] fieldMap) {
		// Clearing first makes this a full replacement: a null array leaves the list empty, and
		// {a, null, b} is stored as [a, b].
		this.fieldMap.clear();
		if (fieldMap != null) {
			for (int i = 0; i < fieldMap.length; i++) {
				if (fieldMap[i] != null) {
					this.fieldMap.add(fieldMap[i]);
				}
			}
		}
	}
	

	public FieldMapType[] getFieldMap() {
		// Returns a new array on each call, so writing into it leaves the stored list unchanged;
		// the entries are shared, not copied.
		FieldMapType[] result = new FieldMapType[fieldMap.size()];
		fieldMap.toArray(result);
		return result;
	}
	

	public void setFinderDescriptor(FinderDescriptorType[] finderDescriptor) {
		// Follows the same replacement rule as setFieldMap: clear the list, then add only the
		// non-null entries.
		this.finderDescriptor.clear();
		if (finderDescriptor != null) {
			for (int i = 0; i < finderDescriptor.length; i++) {
				if (finderDescriptor[i] != null) {
					this.finderDescriptor.add(finderDescriptor[i]);
				}
			}
		}
	}
	

	public FinderDescriptorType[] getFinderDescriptor() {
		FinderDescriptorType[] result = new FinderDescriptorType[finderDescriptor.size()];
		finderDescriptor.toArray(result);
		return result;
	}
	

	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof DbEntityBeanType)) {
			return false;
		}
		DbEntityBeanType typed = (DbEntityBeanType) object;
		if (ejbName != null) {
			if (typed.ejbName == null) {
				return false;
			}
			if (!ejbName.equals(typed.ejbName)) {
				return false;
			}
		} else {
			if (typed.ejbName != null) {
				return false;
			}
		}
		if (tableName != null) {
			if (typed.tableName == null) {
				return false;
			}
			if (!tableName.equals(typed.tableName)) {
				return false;
			}
		} else {
			if (typed.tableName != null) {
				return false;
			}
		}
		if (choiceGroup1 != null) {
			if (typed.choiceGroup1 == null) {
				return false;
			}
			if (!choiceGroup1.equals(typed.choiceGroup1)) {
				return false;
			}
		} else {
			if (typed.choiceGroup1 != null) {
				return false;
			}
		}
		// Order matters here: the same field maps in a different order make the beans unequal.
		FieldMapType[] thisFieldMap = getFieldMap();
		FieldMapType[] otherFieldMap = typed.getFieldMap();
		if (thisFieldMap != null) {
			if (otherFieldMap == null) {
				return false;
			}
			if (thisFieldMap.length != otherFieldMap.length) {
				return false;
			}
			for (int i = 0;i < thisFieldMap.length; i++) {
				if (thisFieldMap[i] != null) {
					if (otherFieldMap[i] == null) {
						return false;
					}
					if (!thisFieldMap[i].equals(otherFieldMap[i])) {
						return false;
					}
				} else {
					if (otherFieldMap[i] != null) {
						return false;
					}
				}
			}
		} else {
			if (otherFieldMap != null) {
				return false;
			}
		}
		FinderDescriptorType[] thisFinderDescriptor = getFinderDescriptor();
		FinderDescriptorType[] otherFinderDescriptor = typed.getFinderDescriptor();
		if (thisFinderDescriptor != null) {
			if (otherFinderDescriptor == null) {
				return false;
			}
			if (thisFinderDescriptor.length != otherFinderDescriptor.length) {
				return false;
			}
			for (int i = 0;i < thisFinderDescriptor.length; i++) {
				if (thisFinderDescriptor[i] != null) {
					if (otherFinderDescriptor[i] == null) {
						return false;
					}
					if (!thisFinderDescriptor[i].equals(otherFinderDescriptor[i])) {
						return false;
					}
				} else {
					if (otherFinderDescriptor[i] != null) {
						return false;
					}
				}
			}
		} else {
			if (otherFinderDescriptor != null) {
				return false;
			}
		}
		return true;
	}
	

	public int hashCode() {
		int result = 0;

		if (ejbName != null) {
			result = result + ejbName.hashCode();
		}
		if (tableName != null) {
			result = result + tableName.hashCode();
		}
		if (choiceGroup1 != null) {
			result = result + choiceGroup1.hashCode();
		}
		// Summing ignores order, which still agrees with equals, since equal beans have equal
		// lists.
		FieldMapType[] thisFieldMap = getFieldMap();
		if (thisFieldMap != null) {
			for (int i = 0; i < thisFieldMap.length; i++) {
				if (thisFieldMap[i] != null) {
					result = result + thisFieldMap[i].hashCode();
				}
			}
		}
		FinderDescriptorType[] thisFinderDescriptor = getFinderDescriptor();
		if (thisFinderDescriptor != null) {
			for (int i = 0; i < thisFinderDescriptor.length; i++) {
				if (thisFinderDescriptor[i] != null) {
					result = result + thisFinderDescriptor[i].hashCode();
				}
			}
		}
		return result;
	}

	/**
	 * Taken from Object's identity hash, so two equal beans usually report different IDs.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
  }

}
