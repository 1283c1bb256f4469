package com.sap.aii.proxy.framework.core;

/**
 * Meta data to describe a collection of elements of a R/3
 * dynamic data container (structure, table or method argument). The
 * dynamic types used at R/3-level are different from Java types
 * and can be different from the XSDL types used by WSDL.
 */
public interface JcoMetaData extends ElementMetaData
{
   /**
    * Get the R/3 name of the current element.
    *
    * @return The name of the element.
    */
   String getAbapName();


   /**
    * Get the R/3 type of the current element,
    * according to {@link com.sap.mw.jco.JCO.MetaData constants}.
    *
    * @return The type according to the {@link com.sap.mw.jco.JCO.MetaData constants}
    *         for the element
    */
   int getAbapType();


   /**
    * Get the R/3 type of the current element as string.
    *
    * @return String The type of the element as string
    */
   String getAbapTypeAsString();


   /**
    * Get the name of the structure of the current element.
    *
    * @return The structure name of the element.
    */
   public String getAbapTableName();

   /**
    * Get whether the element is a structure.
    *
    * @return <TT>true</TT> if the element is a structure, <TT>false</TT> otherwise.
    */
   public boolean isAbapStructure();

    /**
     * Get the field ABAP name. The <TT>getAbapTableName</TT> method returns
     * the table structure name. The <TT>getAbapName</TT> method returns
     * the table name.<BR>
     * The method returns whatever assigned by the creator of the Dynamic Meta Data
     * object. If no assignment exists the method returns whatever returned by
     * the <TT>getName</TT> method.
     *
     * @param fieldIndex Index of the field.
     * @return Field ABAP name.
     */
   public String getFieldAbapName(int fieldIndex);

    /**
     * Get the field ABAP type.
     *
     * @param fieldIndex Index of the field.
     * @return Field ABAP type.
     */
    public int getFieldAbapType(int fieldIndex);

    /**
     * Get the field ABAP type as string.
     *
     * @param fieldIndex Index of the field.
     * @return Field ABAP type as string.
     */
   public String getFieldAbapTypeAsString(int fieldIndex);
}
