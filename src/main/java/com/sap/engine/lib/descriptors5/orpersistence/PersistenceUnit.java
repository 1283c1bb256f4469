/*
 * Holds one persistence unit: its name and transaction type, four optional strings for
 * description, provider and the two data sources, three ordered lists of mapping file, jar file
 * and class names, an exclude-unlisted-classes flag and a Properties object. The list setters
 * replace the whole list and drop null entries, and the list getters hand out fresh arrays. equals
 * compares every field null-safely and stops at the first difference. hashCode sums the same
 * fields' hashes, so units that are equal always hash alike.
 */
package com.sap.engine.lib.descriptors5.orpersistence;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class PersistenceUnit implements Serializable, Cloneable, IdenticObject {
	private String _a_Name;
	public void setName(String _Name) {
		_a_Name = _Name;
	}
	public String getName() {
		return _a_Name;
	}
	private String _a_TransactionType;
	public void setTransactionType(String _TransactionType) {
		_a_TransactionType = _TransactionType;
	}
	public String getTransactionType() {
		return _a_TransactionType;
	}
	private String _f_Description;
	public void setDescription(String _Description) {
		_f_Description = _Description;
	}
	public String getDescription() {
		return _f_Description;
	}
	private String _f_Provider;
	public void setProvider(String _Provider) {
		_f_Provider = _Provider;
	}
	public String getProvider() {
		return _f_Provider;
	}
	private String _f_JtaDataSource;
	public void setJtaDataSource(String _JtaDataSource) {
		_f_JtaDataSource = _JtaDataSource;
	}
	public String getJtaDataSource() {
		return _f_JtaDataSource;
	}
	private String _f_NonJtaDataSource;
	public void setNonJtaDataSource(String _NonJtaDataSource) {
		_f_NonJtaDataSource = _NonJtaDataSource;
	}
	public String getNonJtaDataSource() {
		return _f_NonJtaDataSource;
	}
	/**
	 * Never null and never holds null, because setMappingFile is its only writer and it filters
	 * out nulls.
	 */
	private ArrayList _f_MappingFile = new ArrayList();
	/**
	 * Clears first, so each call replaces the list rather than appending to it; passing null or an
	 * empty array leaves no mapping files.
	 */
	public void setMappingFile(String[] _MappingFile) {
		_f_MappingFile.clear();
		if(_MappingFile != null) {
			for(int i=0; i<_MappingFile.length; i++) {
				if(_MappingFile[i] != null) {
					_f_MappingFile.add(_MappingFile[i]);
				}
			}
		}
	}
	/**
	 * Sizes the array to the current list, so an empty list gives a zero-length array, never null.
	 */
	public String[] getMappingFile() {
		String[] result = new String[_f_MappingFile.size()];
		_f_MappingFile.toArray(result);
		return result;
	}
	private ArrayList _f_JarFile = new ArrayList();
	/**
	 * Follows the same replace-and-drop-nulls rule as setMappingFile: ["x.jar", null] stores one
	 * entry.
	 */
	public void setJarFile(String[] _JarFile) {
		_f_JarFile.clear();
		if(_JarFile != null) {
			for(int i=0; i<_JarFile.length; i++) {
				if(_JarFile[i] != null) {
					_f_JarFile.add(_JarFile[i]);
				}
			}
		}
	}
	public String[] getJarFile() {
		String[] result = new String[_f_JarFile.size()];
		_f_JarFile.toArray(result);
		return result;
	}
	private ArrayList _f_ClassElement = new ArrayList();
	/**
	 * Follows the same replace-and-drop-nulls rule; the entry order is kept, and equals depends on
	 * it.
	 */
	public void setClassElement(String[] _ClassElement) {
		_f_ClassElement.clear();
		if(_ClassElement != null) {
			for(int i=0; i<_ClassElement.length; i++) {
				if(_ClassElement[i] != null) {
					_f_ClassElement.add(_ClassElement[i]);
				}
			}
		}
	}
	public String[] getClassElement() {
		String[] result = new String[_f_ClassElement.size()];
		_f_ClassElement.toArray(result);
		return result;
	}
	/**
	 * Starts as false, but the setter accepts null. equals and hashCode then treat null as a
	 * separate value, distinct from false.
	 */
	private Boolean _f_ExcludeUnlistedClasses = new Boolean(false);
	public void setExcludeUnlistedClasses(Boolean _ExcludeUnlistedClasses) {
		_f_ExcludeUnlistedClasses = _ExcludeUnlistedClasses;
	}
	public Boolean getExcludeUnlistedClasses() {
		return _f_ExcludeUnlistedClasses;
	}
	/**
	 * Starts null; it is compared and hashed through the Properties type's own equals and
	 * hashCode.
	 */
	private Properties _f_Properties;
	public void setProperties(Properties _Properties) {
		_f_Properties = _Properties;
	}
	public Properties getProperties() {
		return _f_Properties;
	}
	
	
	/**
	 * Compares the scalar strings first, then the three lists position by position through their
	 * getters, then the flag and the properties; any mismatch returns false at once.
	 */
	public boolean equals(Object object) {
		if(object == null ) {
			return false;
		}
		if(!(object instanceof PersistenceUnit)) {
			return false;
		}
		PersistenceUnit typed = (PersistenceUnit)object;
		if(this._a_Name != null) {
			if(typed._a_Name == null) {
				return false;
			}
			if(!this._a_Name.equals(typed._a_Name)) {
				return false;
			}
		}else {
			if(typed._a_Name != null) {
				return false;
			}
		}
		if(this._a_TransactionType != null) {
			if(typed._a_TransactionType == null) {
				return false;
			}
			if(!this._a_TransactionType.equals(typed._a_TransactionType)) {
				return false;
			}
		}else {
			if(typed._a_TransactionType != null) {
				return false;
			}
		}
		if(this._f_Description != null) {
			if(typed._f_Description == null) {
				return false;
			}
			if(!this._f_Description.equals(typed._f_Description)) {
				return false;
			}
		}else {
			if(typed._f_Description != null) {
				return false;
			}
		}
		if(this._f_Provider != null) {
			if(typed._f_Provider == null) {
				return false;
			}
			if(!this._f_Provider.equals(typed._f_Provider)) {
				return false;
			}
		}else {
			if(typed._f_Provider != null) {
				return false;
			}
		}
		if(this._f_JtaDataSource != null) {
			if(typed._f_JtaDataSource == null) {
				return false;
			}
			if(!this._f_JtaDataSource.equals(typed._f_JtaDataSource)) {
				return false;
			}
		}else {
			if(typed._f_JtaDataSource != null) {
				return false;
			}
		}
		if(this._f_NonJtaDataSource != null) {
			if(typed._f_NonJtaDataSource == null) {
				return false;
			}
			if(!this._f_NonJtaDataSource.equals(typed._f_NonJtaDataSource)) {
				return false;
			}
		}else {
			if(typed._f_NonJtaDataSource != null) {
				return false;
			}
		}
		// Both arrays come from the getters, so each is a fresh copy sized to its list; lengths
		// are checked before entries.
		String[] _f_MappingFile1 = this.getMappingFile();
		String[] _f_MappingFile2 = typed.getMappingFile();
		if(_f_MappingFile1 != null) {
			if(_f_MappingFile2 == null) {
				return false;
			}
			if(_f_MappingFile1.length != _f_MappingFile2.length) {
				return false;
			}
			for(int j=0; j<_f_MappingFile1.length; j++) {
				if(_f_MappingFile1[j] != null) {
					if(_f_MappingFile2[j] == null) {
						return false;
					}
					if(!_f_MappingFile1[j].equals(_f_MappingFile2[j])) {
						return false;
					}
				}else {
					if(_f_MappingFile2[j] != null) {
						return false;
					}
				}
			}
		}else {
			if(_f_MappingFile2 != null) {
				return false;
			}
		}
		String[] _f_JarFile1 = this.getJarFile();
		String[] _f_JarFile2 = typed.getJarFile();
		if(_f_JarFile1 != null) {
			if(_f_JarFile2 == null) {
				return false;
			}
			if(_f_JarFile1.length != _f_JarFile2.length) {
				return false;
			}
			for(int j=0; j<_f_JarFile1.length; j++) {
				if(_f_JarFile1[j] != null) {
					if(_f_JarFile2[j] == null) {
						return false;
					}
					if(!_f_JarFile1[j].equals(_f_JarFile2[j])) {
						return false;
					}
				}else {
					if(_f_JarFile2[j] != null) {
						return false;
					}
				}
			}
		}else {
			if(_f_JarFile2 != null) {
				return false;
			}
		}
		String[] _f_ClassElement1 = this.getClassElement();
		String[] _f_ClassElement2 = typed.getClassElement();
		if(_f_ClassElement1 != null) {
			if(_f_ClassElement2 == null) {
				return false;
			}
			if(_f_ClassElement1.length != _f_ClassElement2.length) {
				return false;
			}
			for(int j=0; j<_f_ClassElement1.length; j++) {
				if(_f_ClassElement1[j] != null) {
					if(_f_ClassElement2[j] == null) {
						return false;
					}
					if(!_f_ClassElement1[j].equals(_f_ClassElement2[j])) {
						return false;
					}
				}else {
					if(_f_ClassElement2[j] != null) {
						return false;
					}
				}
			}
		}else {
			if(_f_ClassElement2 != null) {
				return false;
			}
		}
		// Boolean.equals compares the wrapped values, so two separate Boolean objects that both
		// hold false still match.
		if(this._f_ExcludeUnlistedClasses != null) {
			if(typed._f_ExcludeUnlistedClasses == null) {
				return false;
			}
			if(!this._f_ExcludeUnlistedClasses.equals(typed._f_ExcludeUnlistedClasses)) {
				return false;
			}
		}else {
			if(typed._f_ExcludeUnlistedClasses != null) {
				return false;
			}
		}
		if(this._f_Properties != null) {
			if(typed._f_Properties == null) {
				return false;
			}
			if(!this._f_Properties.equals(typed._f_Properties)) {
				return false;
			}
		}else {
			if(typed._f_Properties != null) {
				return false;
			}
		}
		
		
		return true;
	}
	/**
	 * Adds the hash of each non-null field and of each list entry, with overflow wrapping
	 * silently. For a unit with only the name "a" and the default flag, the result is 97 + 1237 =
	 * 1334, since Boolean false hashes to 1237.
	 */
	public int hashCode() {
		int result = 0;
		if(this._a_Name != null) {
			result = result + _a_Name.hashCode();
		}
		if(this._a_TransactionType != null) {
			result = result + _a_TransactionType.hashCode();
		}
		if(this._f_Description != null) {
			result = result + _f_Description.hashCode();
		}
		if(this._f_Provider != null) {
			result = result + _f_Provider.hashCode();
		}
		if(this._f_JtaDataSource != null) {
			result = result + _f_JtaDataSource.hashCode();
		}
		if(this._f_NonJtaDataSource != null) {
			result = result + _f_NonJtaDataSource.hashCode();
		}
		String[] _f_MappingFile1 = this.getMappingFile();
		if(_f_MappingFile1 != null) {
			for(int j=0; j<_f_MappingFile1.length; j++) {
				if(_f_MappingFile1[j] != null) {
					result = result + _f_MappingFile1[j].hashCode();
				}
			}
		}
		String[] _f_JarFile1 = this.getJarFile();
		if(_f_JarFile1 != null) {
			for(int j=0; j<_f_JarFile1.length; j++) {
				if(_f_JarFile1[j] != null) {
					result = result + _f_JarFile1[j].hashCode();
				}
			}
		}
		String[] _f_ClassElement1 = this.getClassElement();
		if(_f_ClassElement1 != null) {
			for(int j=0; j<_f_ClassElement1.length; j++) {
				if(_f_ClassElement1[j] != null) {
					result = result + _f_ClassElement1[j].hashCode();
				}
			}
		}
		if(this._f_ExcludeUnlistedClasses != null) {
			result = result + _f_ExcludeUnlistedClasses.hashCode();
		}
		if(this._f_Properties != null) {
			result = result + _f_Properties.hashCode();
		}
		
		
		return result;
	}
	
	
	/**
	 * Built from Object's identity hash, not from the content-based hashCode above, so it tells
	 * instances apart even when equals holds.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}

	

}
