package com.sap.mdi;

import com.sap.mdi.ddtypes.DDFactory;
import com.sap.mdi.ddtypes.DDField;
import com.sap.mdi.ddtypes.DDObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

// **************************************************************************
//
//   Class:          RfmParameter
//
//   Description:    public interface for the RFM Parameter objects
//                   of RFM function
//
//   Parameter:      -
//
//   Returncode:     --
//
//   Remarks:        --
//
// **************************************************************************
public final class RfmParameter {

  // BASIC ATTRIBUTES OF AN RFM PARAMETER ——————————————————————————————————————————————————————————

  String name;             // name of this RfmParameter
  String description;      // description of this RfmParameter
  boolean isOptional;      // true iff SAP-type is OPTIONAL
  boolean isStructure;     // true iff SAP-type is '1'
  boolean isImport;        // true iff SAP-type is '0', 'C'
  boolean isExport;        // true iff SAP-type is '2', 'C'
  boolean isChanging;      // true iff SAP-type is 'C'
  boolean isTable;         // true iff SAP-type is '5'
  boolean isTabletype;     // true iff SAP-Real-Type is 'h'
  boolean isDataelement;   // true iff SAP-RealType is 'E'
  String tableName;        // name of Table (if this RfmParameter is based on field of DD)
                           // OR data-type of this RfmParameter (if not based on field of DD)
  String ddFieldName;      //if defined ddFieldName overwrites definition of 'fieldName'.
  boolean referencesDD;    // indicates if this RfmParameter references a Domino Subtree
                           // if referencesDD==false then 'fieldName', 'abapDataType' and
                           // 'defaultDefinition' are not valid.
  String fieldName;        // name of the field if this RfmParameter is based on a DD field
                           // OR null if only a tableName (data-type) is defined
  String abapDataType;     // datatype of this parameter in the SAP system type
  int internalLength;      // internal length of this RfmParameter
  int decimals;            // number of decimals if RfmParameter is a scalar Field based on DD
  String defaultDefinition;// definition field holded in Domino field 'Default'

  // the parent RfmParameters object which holds
  // all RfmParameter objects of an RFM function in
  // a SmartCollection
  RfmParameters parent;

  // Constructor for Class RfmParameter
  RfmParameter (String parm_name,
                String parm_descrip,
                String tableName,
                int    internalLength,
                boolean isOptional) {
    // supported TABLE OUTPUT PARAMETER
    this.name            = parm_name;
    this.description     = parm_descrip;
    this.tableName       = tableName;
    this.isOptional      = isOptional;
    // Table parameters are flagged both import and export and always reference the dictionary;
    // decimals of -1 marks them as non-scalar.
    this.isTable         = true;
    this.isStructure     = false;
    this.isImport        = true;
    this.isExport        = true;
    this.referencesDD    = true;
    this.fieldName       = null;
    this.abapDataType    = null;
    this.internalLength  = internalLength;
    this.decimals        = -1;
    this.defaultDefinition = null;
  }

  // Constructor for Class RfmParameter
  RfmParameter (String parm_name,
                String parm_descrip,
                boolean isImport,
                String tableName,
                int    internalLength,
                boolean isOptional) {
    // supported EXPORT/IMPORT STRUCTURE PARMETER
    this.name            = parm_name;
    this.description     = parm_descrip;
    this.tableName       = tableName;
    // Only import structures keep the caller's optional flag; export structures are always
    // optional.
    if (isImport)
      this.isOptional    = isOptional;
    else
      this.isOptional    = true; // EXPORT parameters are always optional
    this.isImport        = isImport;
    this.isExport        = ! isImport;
    this.isTable         = false;
    this.isStructure     = true;
    this.referencesDD    = true;
    this.fieldName       = null;
    this.abapDataType    = null;
    this.internalLength  = internalLength;
    this.decimals        = -1;
    this.defaultDefinition = null;
  }

  // Constructor for Class RfmParameter
  RfmParameter (String  parm_name,
                String  parm_descrip,
                boolean isImport,
                boolean referencesDD,
                String  tableName,
                String  fieldName,
                boolean isOptional,
                String  abapDataType,
                int     internalLength,
                int decimals,
                String defaultDefinition) {
    // supported EXPORT/IMPORT SCALAR PARMETER
    this.name = parm_name;
    this.description = parm_descrip;
    this.referencesDD = referencesDD;
    this.isImport = isImport;
    this.isExport  = ! isImport;
    this.tableName = tableName;
    // An empty field name is stored as null so later code can treat "only a data type given"
    // uniformly; a null fieldName argument throws here.
    if (fieldName.equals("")) {
    	this.fieldName = null;
    } else {
    	this.fieldName = fieldName;
    }
    if (isImport) {
      this.isOptional = isOptional;
    } else {
      this.isOptional = true;  // EXPORT parameters are always optional
    }
    this.abapDataType = abapDataType;
    this.internalLength = internalLength;
    this.decimals = decimals;
    this.defaultDefinition = defaultDefinition;
    this.isStructure = false;
    this.isTable = false;
  }


  // public methods of this interface ///////////////////////////////////////////////////////////

	// Pre/postcondition:  see design
	// Note:               --
	public String getDescription () {
		return description;
	}

	// Pre/postcondition:  see design
	// Note:               --
	public int getInternalLength () {
		return internalLength;
	}

	// Pre/postcondition:  see design
	// Note:               --
	public int getInternalLengthUc (int uclen) {
		int    intUcLen;
		int    sysUcLen;
		if (abapDataType == null) {
			return 0;
		} else {
			// "CDNT".indexOf also matches multi-character substrings such as "CD", and an empty
			// type matches at position 0, so those count as character-like.
			if ("CDNT".indexOf(abapDataType) == -1) { 
				// parameter is not of a character-like type, so the
				// internal length does not depend on the UC length
				return internalLength;
			}
		}
		// calculate the internal length of the SAP parameter
		// for other systems with UC length uclen 
		intUcLen = internalLength;
		// A result of -1 from the dictionary factory means the connected system's UC length is
		// unknown and is passed straight through.
		sysUcLen = parent.parent.parent.bof.getDDFactory().getUcLengthOfConnectedSystem();
		if ( sysUcLen == -1){
			return -1;
		}
		// requested UC length equals the one of the connected system
		if ( sysUcLen == uclen ) {
			return internalLength;
		}
		// calculated internal length for given SAP System (UCLengthSys)
		if ( sysUcLen != 1 ) {
			// Example: internalLength 20 on a system with UC length 2 gives 10 characters, so for
			// uclen 4 the result is 40; a system length of 1 takes internalLength as the character
			// count.
			intUcLen = internalLength/sysUcLen;
		}
		return intUcLen * uclen;
	}
			   	

	// Pre/postcondition:     see design
	// Note:				  --
	public String getName() {
		return name;
	}

	// Pre/postcondition:	see design
	// Note:				--
	String getScalarCheckTable() throws MetaDataAccessException {

		if (!isScalar()) {
			throw new MetaDataAccessNotScalarException();
		}
        if (!isBasedOnDictionaryReference()){
            throw new MetaDataAccessNotBasedOnDictionaryException();
        }
		return parent.parent.parent.bof.getStructure(tableName).getField(fieldName).getCheckTable();
	}

	// Pre/postcondition:	see design
	// Note:				--
	String getScalarConversionExit() throws MetaDataAccessException {

		if (!isScalar()) {
			throw new MetaDataAccessNotScalarException();
		}
        if (!isBasedOnDictionaryReference()){
            throw new MetaDataAccessNotBasedOnDictionaryException();
        }
		return parent.parent.parent.bof.getStructure(tableName).getField(fieldName).getConversionExit();
	}

	// Pre/postcondition:	see design
	// Note:				data type of SAP system
	public String getScalarDataTypeABAP() throws MetaDataAccessNotScalarException{

		if (!isScalar()) {
			throw new MetaDataAccessNotScalarException();
		}

		return abapDataType;
	}

	// Pre/postcondition:	see design
	// Note:				the dictionary data-type of this parameter
	String getScalarDataTypeDD() throws MetaDataAccessException {

		if (!isScalar()) {
			throw new MetaDataAccessNotScalarException();
		}
        // Without a dictionary reference tableName holds the data type itself, so it is returned
        // directly.
        if (!isBasedOnDictionaryReference()){
            return tableName;
        }

		return parent.parent.parent.bof.getStructure(tableName).getField(fieldName).getDataTypeDD();
	}

	// Pre/postcondition:	see design
	// Note:				--
	int getScalarDecimals() throws MetaDataAccessNotScalarException {
		if (!isScalar()) {
			throw new MetaDataAccessNotScalarException();
		}

		return decimals;
	}

	// Pre/postcondition:	see design
	// Note:				--
	public String getScalarDefaultDefinition() throws MetaDataAccessException {

		if (!isScalar()) {
			throw new MetaDataAccessNotScalarException();
		}

		if (!isImport()) {
			throw new MetaDataAccessNotImportException();
		}

		return defaultDefinition;
	}

	// Pre/postcondition:	see design
	// Note:				--
	public String getScalarDefaultValue() throws MetaDataAccessException {

		if (!isScalar()) {
			throw new MetaDataAccessNotScalarException();
		}

		if (!isImport()) {
			throw new MetaDataAccessNotImportException();
		}
		
		String sDefault = defaultDefinition;
		
		// If empty, result is a null reference
		if (sDefault.equals("")) {
		   return null;
		}

		// If SPACE is specified, reset to initial value
		if (sDefault.equals("SPACE") ||
		    sDefault.equals("''") ) {
		   return "";
		}

		// if some variable component is specified, we try to translate it.
		if (sDefault.equals("SY-LANGU")) {
		   return parent.parent.parent.bof.getUserLogonLanguage();
		}

		if (sDefault.equals("SY-UNAME")) {
		   return parent.parent.parent.bof.getUserName();
		}

		// SY-DATUM and SY-DATLO both use the local JVM date in yyyyMMdd form, e.g. 20240131.
		if (sDefault.equals("SY-DATUM")) {
		   Date date = new Date();
		   SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		   return formatter.format(date);
		}

		if (sDefault.equals("SY-DATLO")) {
		   Date date = new Date();

		   SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		   return formatter.format(date);
		}

		// Explicit defaults are returned without quotes
		if (sDefault.startsWith("'") && sDefault.endsWith("'")) {
		   return sDefault.substring(1, sDefault.length()-1);
		}

		// Returned defaults are returned as they are defined
		return sDefault;
	}

//	 Pre/postcondition:	see design
	// Note:				--
	void setDataelementDefaultValue(String strDDElementDefault) {
		defaultDefinition = strDDElementDefault;
	}

	/**
	 * return the default value of the data element.
	 */
	public String getDataelementDefaultValue() {
		 return defaultDefinition;
	}

//	 Pre/postcondition:	see design
//	 Note:				--
	Field getScalarField() throws MetaDataAccessException {
		if (!isScalar()) {
			throw new MetaDataAccessNotScalarException();
		}

        if (!isBasedOnDictionaryReference()){
            throw new MetaDataAccessNotBasedOnDictionaryException();
        }
        return parent.parent.parent.bof.getStructure(tableName).getField(fieldName);
	}

	// Pre/postcondition:	see design
	// Note:				--
	public String getScalarFieldName() {
        return fieldName;
	}

	// Pre/postcondition:	see design
	// Note:				--
	int getScalarLength() throws MetaDataAccessException {
		if (!isScalar()) {
			throw new MetaDataAccessNotScalarException();
		}

        if (!isBasedOnDictionaryReference()){
            throw new MetaDataAccessNotBasedOnDictionaryException();
        }
		return parent.parent.parent.bof.getStructure(tableName).getField(fieldName).getLength();
	}

	// Pre/postcondition:	see design
	// Note:				--
	int getScalarOutputLength() throws MetaDataAccessException {
		if (!isScalar()) {
			throw new MetaDataAccessNotScalarException();
		}
        if (!isBasedOnDictionaryReference()){
            throw new MetaDataAccessNotBasedOnDictionaryException();
        }

		return parent.parent.parent.bof.getStructure(tableName).getField(fieldName).getOutputLength();
	}

	// Pre/postcondition:	see design
	// Note:				--
	Structure getStructure() throws MetaDataAccessException {
        if (!isBasedOnDictionaryReference()){
            throw new MetaDataAccessNotBasedOnDictionaryException();
        }

		return parent.parent.parent.bof.getStructure(tableName);
	}

	// Pre/postcondition:	see design
	// Note:				--
	public String getStructureName() {
		String strStructName = null;
		
		if (isBasedOnDictionaryReference()) {
			strStructName = tableName;
		}
		return strStructName;
	}
	
	/**
	 * a method to determine if an RfmParameter is based on a dictionary Reference 
	 */
	public boolean isBasedOnDictionaryReference() {
		return referencesDD;
	}

	/**
	 * Method to test RFM validity.
	 */
	boolean isConsistent() {
		try {
			if (isScalar()) {
				if (isBasedOnDictionaryReference()) {
					Field f = getScalarField();
					if (f == null){
						return false;
					}
				} else {
					// For a scalar without dictionary reference the data type must be non-empty; a
					// null type throws and is reported as inconsistent by the catch.
					if(getScalarDataTypeDD().equals("")){
						return false;
					}
				}
			} else if (isStructure()) {
				Structure s = getStructure();
				if (s == null){
					return false;
				}
			} else if (isTable()) {
				Structure s = getStructure();
				if (s == null){
					return false;
				}
			} else {
				// A parameter that is neither scalar, structure nor table (a table type or data
				// element) is always reported as inconsistent.
				return false;
			}
			return true;
		} catch (Exception ex){
			return false;
		}
	}

	// Pre/postcondition:  see design
	// Note:               --
	public boolean isExport () {
		return isExport;
	}

	// Pre/postcondition:  see design
	// Note:               --
	public boolean isImport () {
		return isImport;
	}

	// Pre/postcondition:  see design
	// Note:               --
	public boolean isChanging () {
		return isChanging;
	}

	// Pre/postcondition:  see design
	// Note:               --
	public void setIsChanging(String paramType) {
		// Only "C" changes anything: a changing parameter is both import and export; other values
		// leave the flags as set by the constructor.
		if (paramType.equals("C")) {
			this.isImport=true;
			this.isExport=true;
			this.isChanging=true;
		}
	}

	// Pre/postcondition:  see design
	// Note:			   --
	public void setRealType(String typekind) {
		if (typekind.equalsIgnoreCase("h")) {
			this.isTabletype = true;
		}
		else if (typekind.equalsIgnoreCase("E")) {
			this.isDataelement = true;
		}
		// isStructure is cleared for every type kind, even ones other than "h" and "E".
		this.isStructure=false;
	}

	// Pre/postcondition:  see design
	// Note:			   --
	public boolean isTabletype () {
		return this.isTabletype;
	}

	// Pre/postcondition:  see design
	// Note:			   --
	public boolean isDataelement () {
		return this.isDataelement;
	}

	// Pre/postcondition:  see design
	// Note:               --
	public boolean isMandatory () {
		return ! isOptional();
	}

	// Pre/postcondition:  see design
	// Note:               --
	public boolean isOptional () {
		return isOptional;
	}

	// Pre/postcondition:  see design
	// Note:               --
	public boolean isScalar () {
		// Table types and data elements are excluded, so setRealType can turn a scalar into a
		// non-scalar.
		return  !(isStructure() || isTable() || isTabletype() || isDataelement());
	}

	// Pre/postcondition:  see design
	// Note:			   --
	boolean isScalarFixedValuesListDefined() throws MetaDataAccessException {
		if (!isScalar()) {
			throw new MetaDataAccessNotScalarException();
		}

		if (!isBasedOnDictionaryReference()){
			throw new MetaDataAccessNotBasedOnDictionaryException();
		}

		return parent.parent.parent.bof.getStructure(tableName).getField(fieldName).isFixedValuesListDefined();
	}

	// Pre/postcondition:  see design
	// Note:			   --
	boolean isScalarHelpvaluesSupported() throws MetaDataAccessException {
		if (!isScalar()) {
			throw new MetaDataAccessNotScalarException();
		}

		if (!isBasedOnDictionaryReference()){
			throw new MetaDataAccessNotBasedOnDictionaryException();
		}

		return parent.parent.parent.bof.getStructure(tableName).getField(fieldName).isHelpvaluesSupported();
	}

	// Pre/postcondition:  see design
	// Note:			   --
	boolean isScalarMixedCaseSupported() throws MetaDataAccessException {
		if (!isScalar()) {
			throw new MetaDataAccessNotScalarException();
		}

		if (!isBasedOnDictionaryReference()){
			throw new MetaDataAccessNotBasedOnDictionaryException();
		}

		return parent.parent.parent.bof.getStructure(tableName).getField(fieldName).isMixedCaseSupported();
	}

	// Pre/postcondition:  see design
	// Note:               --
	public boolean isStructure () {
		return isStructure;
	}

	// Pre/postcondition:  see design
	// Note:               --
	public boolean isTable () {
		return isTable;
	}

    /**
	 * Method to determine the DDobject for a RfmParameter. 
	 * If the field name is a path separated by '-', the path
	 * is followed through the nested dictionary objects.
	 * @return DDObject instance
	 */
	public DDObject getDDObject() {
		// ddFieldName, when set, takes precedence over fieldName.
		String fname = ddFieldName == null ? fieldName : ddFieldName;
	    String currF = "", currT = tableName;
	    DDObject ddField = null;
	
		DDFactory  df = parent.parent.parent.bof.getDDFactory();
		if (fname == null || ((fname.trim()).equalsIgnoreCase(""))) {
			return df.getDDObjectWithSubtree(tableName);
		} else {
			// A path such as "A-B" looks up A in tableName, then B in the type of A's child; a
			// null child on a non-final step throws.
			StringTokenizer sToken = new StringTokenizer(fname,"-");
			while (sToken.hasMoreTokens()) {
				currF = sToken.nextToken();
		    	ddField = df.getDDObjectWithSubtree(currT,currF);
		    	if (sToken.hasMoreTokens()) {
			    	currT = ddField.getChild().getName();
		    	}
			}
		}
		// Returns the object for the last path segment only.
		return ddField;
    }

	/**
	 * Method to determine the DDField for a RfmParameter. 
	 * @return DDField instance or null, if not available
	 */
	private DDField getDDField() {
		DDObject ddField = getDDObject();
		// Returns null when the resolved object is not a field, for example a structure.
		if (ddField instanceof DDField) {
			return ((DDField) ddField);
		} else {
			return null;
		}
    }

	protected void setDdFieldName(String ddFieldName) {
		this.ddFieldName = ddFieldName;
	}
}
