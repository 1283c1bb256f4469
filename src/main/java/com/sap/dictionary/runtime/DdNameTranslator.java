package com.sap.dictionary.runtime;

import com.sap.dictionary.types.services.NamingService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

//==========================================================================
//  D D  N A M E  T R A N S L A T O R   C L A S S  -  J D I C T I O N A R Y
//==========================================================================
/**
 * <p>Objects of this class implement naming services; from the kernel
 * (ABAP-names) to the frontend (JAVA-names) and vice versa; on the basis of the naming rules
 * of the SAP dictionary.</p>
 *
 */

public class DdNameTranslator
{
    //=========================================
    // I N S T A N C E   D A T A   S E C T I O N
    //=========================================
    private HashMap typeNameToFrontend;
    private HashMap typeNameToBackendInternal;
    private HashMap fieldNameToFrontend;
    private HashMap fieldNameToBackendInternal;

    private String packagePrefix;
    
    //=========================================
    // C O N S T R U C T O R   SECTION
    //=========================================
    /**
     * Creates an instance for the frontend type with the specified name.
     * The lookup for the frontend type is delegated to the specified <code>fProvider</code>.
     *
     * @param qualName frontend type or structure name
     * @param locale current locale
     * @param fProvider frontend provider
     */
    public DdNameTranslator(String qualName, Locale locale, IDataProvider fProvider) throws DdException {
        this(qualName, null, locale, fProvider);
    }

    /**
     * Creates an instance that maps the specified frontend name to the specified backend name.
     *
     * @param qualName frontend type or structure name
     * @param backendName backend type or structure name
     */
    public DdNameTranslator(String qualName, String backendName) throws DdException {
        this(qualName, backendName, null, null);
    }
    /**
     * Creates an instance that translates the frontend name of a field and a type to backend types.
     * The lookup for a frontend type is delegated to the specified <code>fProvider</code>.
     * 
     * @param qualName frontend type or structure name
     * @param backendName backend type or structure name
     * @param locale current locale
     * @param fProvider frontend provider
     */
    public DdNameTranslator(String qualName, String backendName, Locale locale, IDataProvider fProvider) throws DdException {
        typeNameToFrontend = new HashMap();
        typeNameToBackendInternal = new HashMap();
        fieldNameToFrontend = new HashMap();
        fieldNameToBackendInternal = new HashMap();
        packagePrefix = "";
        DdDataType ddtype = null;
        String frontendName = null;
        String backendInternalName = null;
        if (fProvider != null) {
            try
              {
              ddtype =  (DdDataType)fProvider.getDataType(qualName, locale);
              }
            catch (DdException ex) // no frontend type
              {
              // Only a missing type is tolerated. Any other lookup failure aborts construction.
              if (ex.getExType() != ExType.TYPE_NOT_FOUND)
                {
                throw ex;
                }
              }
        }
        // If no frontend type can be found, the only mapping made is the explicit
        // qualName/backendName pair, when both are given.
        if (ddtype == null)
          {
          if (backendName != null && qualName != null)
            {
            frontendName = qualName;
            backendInternalName = NamingService.Structure.getABAPNameFromBackendName(backendName);
            typeNameToBackendInternal.put(frontendName, backendInternalName);
            typeNameToFrontend.put(backendInternalName, frontendName);
            }
          return;
          }
        // The backendName argument is discarded once a frontend type exists. Names come from the
        // type definition instead.
        backendName = null;
        // provide translation of type name and field name
        if (ddtype instanceof IStructure)
          {
          DdStructure struc = (DdStructure)ddtype;
          backendName = struc.getBackendName();
          frontendName = struc.getName();
          if (backendName != null)
            {
            backendInternalName = NamingService.Structure.getABAPNameFromBackendName(backendName);
            typeNameToBackendInternal.put(frontendName, backendInternalName);
            typeNameToFrontend.put(backendInternalName, frontendName);
            }
          DdField field = null;
          for (java.util.Iterator iter = struc.fieldIterator();iter.hasNext();)
            {
            field = (DdField)iter.next();
            backendName = field.getBackendName();
            frontendName = field.getName();
            if (backendName != null)
              {
              backendInternalName = NamingService.Field.getABAPNameFromBackendName(backendName);
              fieldNameToBackendInternal.put(frontendName, backendInternalName);
              fieldNameToFrontend.put(backendInternalName, frontendName);
              }
            try
              {
              // get the type of the field
              if (field.getNameOfType() == null)
                continue;
              ddtype =  (DdDataType)fProvider.getDataType(field.getNameOfType(), locale);
              }
            catch (DdException ex) // no frontend type
              {
              if (ex.getExType() == ExType.TYPE_NOT_FOUND)
                {
                continue;
                }
              throw ex;
              }
            backendName = ddtype.getBackendName();
            frontendName = ddtype.getName();
            if (backendName != null)
              {
              backendInternalName = NamingService.Type.getABAPNameFromBackendName(backendName);
              typeNameToBackendInternal.put(frontendName, backendInternalName);
              typeNameToFrontend.put(backendInternalName, frontendName);
              }
            }
          }
        else if (ddtype instanceof ISimpleType)
          {
          backendName = ddtype.getBackendName();
          frontendName = ddtype.getName();
          if (backendName != null)
            {
            // The Structure naming rule is applied to a simple type as well, not the Type rule
            // that is used for field types.
            backendInternalName = NamingService.Structure.getABAPNameFromBackendName(backendName);
            typeNameToBackendInternal.put(frontendName, backendInternalName);
            typeNameToFrontend.put(backendInternalName, frontendName);
            }
          }
    }

    /**
     *  Constructor. Note that an empty instance is created but with a package name.<br>
     *  This package name is added (as prefix) to any frontend name that is created.
     *  It is not added to the ABAP names that are created.
     */
    public DdNameTranslator(String packageName)
    {
        typeNameToFrontend = new HashMap();
        typeNameToBackendInternal = new HashMap();
        fieldNameToFrontend = new HashMap();
        fieldNameToBackendInternal = new HashMap();
        packagePrefix = "";
        // A blank or null package leaves the prefix empty. Otherwise a dot is appended, e.g. "a.b"
        // gives "a.b.".
        if (!StringUtil.isEmptyAfterTrim(packageName))
            packagePrefix = packageName + ".";
    }

    /**
     * Creates and returns a dummy DdNameTranslator instance. Access to DDIC is not possible here.
     * @return Translator, which does not know anything about the catalog
     */
    public static DdNameTranslator getDummyInstance() throws DdException
    {
        // This resolves to the four-argument constructor with all nulls, so no lookup happens and
        // the maps stay empty.
        return new DdNameTranslator(null, null, null);
    }

    //=========================================
    // M E T H O D    SECTION
    //=========================================
    /**
     * Returns the frontend name for the ABAP internal field name.<br>
     * Returned name is prepended by package name if required.
     * @param backendInternalName - the backend internal name of the field
     * @return the frontend name of the corresponding field
     */
    public String fieldNameToFrontend(String backendInternalName) {
        String newName = null;
        newName = (String)fieldNameToFrontend.get(backendInternalName);
        // Known mappings are returned as stored, without the package prefix. Only names derived
        // through NamingService get the prefix.
        if (newName != null)
           return newName;
        String backendName = NamingService.Field.getBackendNameFromABAPName(backendInternalName);
        return packagePrefix + NamingService.Field.getJavaNameFromBackendName(backendName);
    }

    /**
     * Returns the ABAP internal name for the frontend field name.
     * If no mapping is known, the frontend name is returned unchanged.
     * @param frontendName
     * @return backend internal name
     */
    public String fieldNameToBackendInternal(String frontendName) {
        String newName = null;
        newName = (String)fieldNameToBackendInternal.get(frontendName);
        // An unknown frontend name is passed through unchanged, not converted.
        if (newName == null)
           return frontendName;
        return newName;
    }

    /**
     * Returns the frontend name for the ABAP internal structure name.<br>
     * Returned name is prepended by package name if required.
     * @param backendInternalName - the ABAP internal name of the structure
     * @return the frontend name of the structure
     */
    public String typeNameToFrontend(String backendInternalName) {
        String newName = null;
        newName = (String)typeNameToFrontend.get(backendInternalName);
        if (newName != null)
           return newName;
        String backendName = NamingService.Type.getBackendNameFromABAPName(backendInternalName);
        return packagePrefix + NamingService.Type.getJavaNameFromBackendName(backendName);
    }

    /**
     * Returns the ABAP internal name for the frontend structure name.
     * If no mapping is known, the frontend name is returned unchanged.
     * @param frontendName
     * @return backend internal name
     */
    public String typeNameToBackendInternal(String frontendName) {
        String newName = null;
        newName = (String)typeNameToBackendInternal.get(frontendName);
        if (newName == null)
           return frontendName;
        return newName;
    }

    /**
     * Returns the backend name for the abap internal structure name.
     * @param backendInternalName - the abap name
     * @return the corresponding backend name
     */
    public String typeNameToBackend(String backendInternalName) {
        return NamingService.Type.getBackendNameFromABAPName(backendInternalName);
    }

    /**
     * Returns the backend dictionary name for the abap-internal field name.
     * @param backendInternalName - the ABAP-internal field name.
     * @return the corresponding backend name.
     */
    public String fieldNameToBackend(String backendInternalName) {
        return NamingService.Field.getBackendNameFromABAPName(backendInternalName);
    }
}
