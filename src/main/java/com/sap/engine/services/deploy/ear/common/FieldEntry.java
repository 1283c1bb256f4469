package com.sap.engine.services.deploy.ear.common;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * This class configures a Java bean field for simplest possible injection.
 */


public class FieldEntry implements	Serializable {
  
  static final long serialVersionUID =	-3716932074422080394L;
	
	/**
	 * Not serialized; after deserialization getField returns null while the name survives.
	 */
	transient private Field theField;
	private String fieldName;
  private String description;
  
	public FieldEntry() {
	}
	
  /**
   * Constructs new FieldEntry using specified field to fill the name.
   * 
   * @param field the Field object to fill the field entry name with.
   */
  public FieldEntry(Field field) {
    theField = field;
    // With a null field the name stays null.
    if (theField != null) {
      fieldName = theField.getName();
    }
	}
  
  /**
   * Creates new FieldEntry with the provided field name and description.
   * 
   * @param name The name of the field.
   * @param descr The description of the target resource.
   */
  public FieldEntry(String name, String descr) {
    fieldName = name;
    description = descr;
  }
  
	public String getName() {
		return fieldName;
	}
	
	public void setName(String newName) {
    fieldName = newName;
	}
  
	public Field getField() {
    return theField;
	}
  
	public void setField(Field newField) {
    theField = newField;
    // A null field leaves the old name in place.
    if (theField != null) {
      fieldName = theField.getName();
    }
	}	
	
	public String getDescription()	{
		return description;
	}
	
	public void	setDescription(String descr) {
		description	= descr;
	}

	/**
	 * Only name and description are compared; the Field object plays no part, matching hashCode.
	 */
	public boolean  equals(Object obj) {
		if (obj != null && obj instanceof FieldEntry) {
			if (this.fieldName != null) {
				if (!(this.fieldName.equals(((FieldEntry)obj).getName()))) return false;
			} else {
				if (((FieldEntry)obj).getName() != null) return false;
			}

			if (this.description != null) {
				if (!(this.description.equals(((FieldEntry)obj).getDescription()))) return false;
			} else {
				if (((FieldEntry)obj).getDescription() != null) return false;
			}
		} else {
			return	false;
		}
		
		return true;
	}
	
	public int hashCode()	 {
		int result = 0;
		result = (fieldName != null?fieldName.hashCode():0);
		result = 29 * result + (description != null?description.hashCode():0);
		return result;
	}	
	
	public Object clone()	 {
    // Built from the Field; the name is copied too, so an entry with a null field keeps its name in the copy.
    FieldEntry entry = new FieldEntry(theField);
    entry.setName(fieldName);
		entry.setDescription(description);
		return entry;
	}
}
