package com.sap.aii.proxy.framework.core;

import com.sap.aii.util.misc.api.BaseException;
import com.sap.mw.jco.JCO;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Time;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

/**
 * The service consumer framework provides data conversion
 * between Java and R/3 data types for outbound calls and
 * the reverse mapping for return values of method calls.
 *
 * This depends on the alternative base class used:
 *
 * <UL>
 *   <LI>service consumer framework with Java data structures
 *   <LI>service consumer framework with a R/3 data structures as base classes
 * </UL>
 *
 * This class provides R/3 data conversion for the second alternative.
 *
 */
final class JcoMarshaler
{
    /**
     * Mask for <TT>ElementMetaData.getFlags(int)</TT> which specifies
     * that the parameter is hidden.
     */
    static final int HIDDEN_PARAMETER = 0x00000040;


   /**
    * Serve as utility class.
    */
   private JcoMarshaler()
   {
   }


   /**
    * Get the value of the requested element in the JCo record.
    * This method has an argument of type <TT>int</TT> instead of an
    * argument of type <TT>String</TT> as <TT>JCO.Record.getValue(String)</TT>.
    *
    * @param	rec		The data object.
    * @param 	index	The index of the element.
    * @return	Value of the element.
    */
   static Object getElementValueFromJco(JCO.Record rec, int index)
   {
      // Dates come back as java.sql.Date and times as java.sql.Time, so callers get the SQL value
      // types rather than a plain java.util.Date.
      if (((JCO.MetaData) rec).getType(index) == JCO.TYPE_DATE)
      {
	 // A null date is passed on as null rather than wrapped, so an unset field stays unset.
	 java.util.Date date = rec.getDate(index);
	 if (date == null)
	 {
	    return null;
	 }
	 else
	 {
	    return new java.sql.Date(date.getTime());
	 }
      }
      else if (((JCO.MetaData) rec).getType(index) == JCO.TYPE_TIME)
      {
         // Times are rebuilt from the field's string form, so that string has to match the
         // hh:mm:ss layout that Time.valueOf accepts, or an IllegalArgumentException is thrown.
         return java.sql.Time.valueOf(rec.getString(index));
      }
      else if (((JCO.MetaData) rec).getType(index) == JCO.TYPE_NUM)
      {
	 // NUM fields are returned as JCo supplies them and are not turned into numbers, so leading
	 // zeros are kept.
	 return rec.getValue(index);
      }
      else if (((JCO.MetaData) rec).getType(index) == JCO.TYPE_INT1 ||
               ((JCO.MetaData) rec).getType(index) == JCO.TYPE_INT2)
      {
	 // One- and two-byte integers are narrowed to Short; a value outside the short range would
	 // wrap around.
	 return new Short((short) rec.getInt(index));
      }

      return rec.getValue(index);
   }


   /**
    * Create a new JCo data container for a given type descriptor and an encoding.
    * The data container can be used as
    * <UL>
    *   <LI>data container for input or output parameters
    *   <LI>element of a JCo table
    * </UL>
    *
    * @param 	typeDescr	The type descriptor.
    * @param	encoding	The JCo encoding.
    * @return	The new JCo data container
    */
   static JCO.Record newRecord(JcoBaseTypeDescriptor typeDescr, int encoding)
   {
      JCO.Record  rec = null;
      Object      obj;

      try
      {
         // XSDL type 5 describes a method parameter list
         if (typeDescr.getXsdlType() == 5)
         {
            obj = new JCO.ParameterList(typeDescr.getJcoMetaData(encoding));
         }
         else
         {
            obj = new JCO.Structure(typeDescr.getJcoMetaData(encoding));
         }
         rec = (JCO.Record) obj;
      }
      catch (JCO.Exception e)
      {
         // JCo failures are wrapped so that callers only ever see DataAccessException, with the
         // proxy class named in the message.
         throw new DataAccessException("Failed to create JCo data container for " + typeDescr.getJavaClass().toString(), e);
      }

      return rec;
   }


   /**
    * Create a new JCo data container for a given type descriptor
    * and with the default encoding.
    * The data container can be used as
    * <UL>
    *   <LI>data container for input or output parameters
    *   <LI>element of a JCo table
    * </UL>
    *
    * @param 	typeDescr	The type descriptor.
    * @return	The new JCo data container
    */
   static JCO.Record newRecord(JcoBaseTypeDescriptor typeDescr)
   {
      // Encoding 1 is the default here; JcoProxy.send also starts from 1 and switches to 2 only
      // for partner code pages that begin with "41".
      return newRecord(typeDescr, 1);
   }


   /**
    * Convert a list instance or a complex attribute instance into a JCo table.
    *
    * @param listProps    The list properties.
    * @param list         The list instance.
    * @param encoding     The JCo encoding.
    * @return             The JCo table.
    */
   static JCO.Table marshalList(XsdlElementProperties listProps, AbstractList list, int encoding)
   {
      // Returns null for a null list, so the caller leaves the table field unset instead of
      // sending an empty table.
      JCO.Table tbl = null;

      if (list != null)
      {
         // Get the modified base list of the proxy instance.
         BaseList baseList = list.baseList();

         // check if we already have a JcoBaseList object stored
         // as the BaseList (list could be created by setValue(...))
         if (baseList instanceof JcoBaseList)
            {
                // A list that already wraps a JCo table marshals itself, so the data is not copied
                // row by row again.
                tbl = ((JcoBaseList)baseList).marshal(encoding);
            }
         else
         {
                JcoBaseTypeDescriptor jcoBaseTypeDesc = (JcoBaseTypeDescriptor)listProps.getDescriptor();
             JcoTable              jcoTbl = null;

             // Complex type: table of structures
             if (jcoBaseTypeDesc != null)
             {
                 JCO.Structure jcoStruct;

                         jcoTbl = new JcoTable(jcoBaseTypeDesc.getJcoMetaData(encoding));
                // All rows are appended up front; each copyRawData or setRow below then fills the
                // row the table cursor is on.
                jcoTbl.appendRows(list.size());

                 // Copy the entry data into the newly created table
                 for (int i = 0; i < list.size(); i++)
                 {
                    // Null list entries give a null record from marshalRecord.
                    jcoStruct = (JCO.Structure)marshalRecord(jcoBaseTypeDesc, (BaseType)list.get(i), encoding);
                    jcoTbl.setRow(i);
                    jcoTbl.copyRawData(jcoStruct);
                 }
             }
                 // Primitive type: table of straight values
                 else
                 {
                         // Without an item descriptor the list's own simple element properties
                         // give the layout of the single value column.
                         jcoTbl = new JcoTable(((JcoSimpleListElementProperties)list.properties).getJcoMetaData(encoding));
                jcoTbl.appendRows(list.size());

                 // Copy the entry data into the newly created table
                    for (int i = 0; i < list.size(); i++)
                 {
                    Object elval = list.get(i);
                        // Each primitive value goes into column 0 of row i; a null entry leaves
                        // that row at its initial value.
                        jcoTbl.setRow(i);
                        if (elval != null)
                        {
                            ((JCO.Record)jcoTbl).setValue(elval, 0);
                        }
                    }
                 }

                 tbl = jcoTbl;
         }
      }

      return tbl;
   }

    /**
     * Map the proxy instance (input and output) to the given JCO.Record instance.
     *
     * @param jcoRecord    the JCO.Record
     * @param type         the Proxy instance.
     * @param encoding     The JCo encoding.
     */
    static void marshalRecord(JCO.Record jcoRecord, BaseType type, int encoding)
    {
        // The loop index i is used both as the JCo field index and as the proxy element index, so
        // both must list their fields in the same order.
        BaseTypeData  baseTypeData = ((AbstractType)type).baseTypeData();
        boolean       isRequest = jcoRecord instanceof JCO.Request;

        // Loop over the record meta data.
        for (int i = 0; i < ((JCO.MetaData) jcoRecord).getFieldCount(); i++)
        {
            boolean isSet = baseTypeData.hasElementValue(i);

            // Check the optionality of the method parameter (flag 4 marks optional parameters).
            if (isRequest && (((JCO.MetaData) jcoRecord).getFlags(i) & 4) == 0
                && !isSet)
            {
                throw new DataAccessException(
                    "Mandatory parameter " + ((JCO.MetaData) jcoRecord).getName(i) + " of method " + ((JCO.MetaData) jcoRecord).getName() + " missing");
            }

            int type2set = ((JCO.MetaData)jcoRecord).getType(i);

            if ((type2set == JCO.TYPE_DATE) ||
                (type2set == JCO.TYPE_TIME))
            {
                String value = baseTypeData.getElementValueAsString(i);
                if (value != null)
                {
                    // Dates and times are passed as strings and JCo does the parsing, so the
                    // string form has to be one that JCo accepts.
                    jcoRecord.setValue(value, i);
                }
            }
            else if (type2set == JCO.TYPE_BCD)
            {
                BigDecimal jcoBCD = baseTypeData.getElementValueAsBigDecimal(i);
                if (jcoBCD != null)
                {
                    jcoRecord.setValue(jcoBCD, i);
                }
            }
            else if (type2set == JCO.TYPE_FLOAT)
            {
                double value = baseTypeData.getElementValueAsDouble(i);
                // A primitive getter cannot tell "unset" from 0, so isSet decides; an unset field
                // that reads 0 is skipped and keeps the JCo default.
                if ((value != 0) || isSet)
                {
                    jcoRecord.setValue(value, i);
                }
            }
            else if ((type2set == JCO.TYPE_INT) ||
                 (type2set == JCO.TYPE_INT1) ||
                 (type2set == JCO.TYPE_INT2))
            {
                int value = baseTypeData.getElementValueAsInt(i);
                if ((value != 0) || isSet)
                {
                    jcoRecord.setValue(value, i);
                }
            }
            else if ((type2set == JCO.TYPE_BYTE) ||
                     (type2set == JCO.TYPE_XSTRING))
            {
                byte[] value = baseTypeData.getElementValueAsByteArray(i);
                if (value != null)
                {
                    jcoRecord.setValue(value, i);
                }
            }
            else if (type2set == JCO.TYPE_TABLE)
            {
                Object tblObj = baseTypeData.getElementValue(i);

                if (tblObj != null)
                {
                    // Table and structure fields need the element descriptor at the same index to
                    // build their nested JCo metadata.
                    XsdlElementProperties listProps = ((AbstractType)type).baseTypeDescriptor.getElementProperties(i);
                    JCO.Table             jcoTbl = null;
                    if (tblObj instanceof AbstractList)
                    {
                        jcoTbl = marshalList(listProps, (AbstractList)tblObj, encoding);
                    }
                    else
                    {
                        // Anything other than an AbstractList in a table field is a type mismatch
                        // and stops marshalling.
                        throw new DataAccessException("Data conversion error, field " + ((JCO.MetaData) jcoRecord).getName(i) +
                                                      ", complex type " + listProps.getJavaClass().toString() +
                                                      ", expected list type");
                    }

                    jcoRecord.setValue(jcoTbl, i);
                }
            }
            else if (type2set == JCO.TYPE_STRUCTURE)
            {
                Object structObj = baseTypeData.getElementValue(i);

                if (structObj != null)
                {
                    BaseTypeDescriptor  baseTypeDesc = ((AbstractType)type).baseTypeDescriptor.getElementProperties(i).getDescriptor();
                    JCO.Structure       jcoRecord2set;

                    if (structObj instanceof BaseType)
                   {
                       jcoRecord2set = (JCO.Structure)marshalRecord(baseTypeDesc, (BaseType)structObj, encoding);
                    }
                    else
                    {
                        throw new DataAccessException("Data conversion error, field " + ((JCO.MetaData) jcoRecord).getName(i) +
                                                      ", complex type " + baseTypeDesc.getJavaClass().toString() +
                                                      ", expected structure type");
                    }

                    jcoRecord.setValue(jcoRecord2set, i);
                }
            }
            else
            {
                Object value = baseTypeData.getElementValue(i);
                if (value != null)
                {
                    // Other types are handed to JCo as they are, and JCo does the conversion for
                    // the field type.
                    jcoRecord.setValue(value, i);
                }
            }
        }
    }

   /**
    * Map the proxy instance (input and output) to a JCO.Record instance.
    *
    * @param typeDescr   Type descriptor of the record or null.
    * @param type        The proxy instance.
    * @param encoding    The JCo encoding.
    * @return            The JCO.Record instance.
    */
   static JCO.Record marshalRecord(BaseTypeDescriptor typeDescr, BaseType type, int encoding)
   {
      JCO.Record jcoRecord = null;

      if (type != null)
      {
         // Check for internally stored JCO.Record instance.
         BaseTypeData baseTypeData = ((AbstractType)type).baseTypeData();
         if (baseTypeData instanceof JcoBaseTypeData)
         {
            // Data that came from JCo marshals itself, which reuses the stored record; typeDescr
            // is not used in that case.
            jcoRecord = ((JcoBaseTypeData)baseTypeData).marshal(encoding);
         }
         else
         {
            // typeDescr must be a JcoBaseTypeDescriptor here, otherwise a ClassCastException is
            // thrown.
            jcoRecord = newRecord((JcoBaseTypeDescriptor)typeDescr, encoding);
            marshalRecord(jcoRecord, type, encoding);
         }
      }

      return jcoRecord;
   }


   /**
    * Create a new complex attribute instance.
    *
    * @param listProps   List properties.
    * @param tbl         The JCo table.
    * @return            The list instance.
    */
   static AbstractList unmarshalList(XsdlElementProperties listProps, JCO.Table tbl)
   {
      if (tbl != null)
      {
         try
         {
            // The list class needs a public no-argument constructor. Any failure, including a cast
            // failure, is reported as DataAccessException.
            AbstractList listInst = (AbstractList)listProps.getJavaClass().newInstance();
            // The list is backed by the JCo table, so its rows are read from the table instead of
            // being copied out.
            listInst.baseList(new JcoBaseList(listInst.properties, tbl));
            return listInst;
         }
         catch (Exception e)
         {
            throw new DataAccessException("Failed to instantiate proxy instance " + listProps.getJavaClass().toString(), e);
         }
      }
      else
      {
         return null;
      }
   }


   /**
    * Map a JCO.Record instance to the return type instance.
    *
    * @param typeDescr   The return type descriptor.
    * @param rec         The JCO.Record instance.
    * @return            The return type instance.
    */
   static AbstractType unmarshalRecord(BaseTypeDescriptor typeDescr, JCO.Record rec)
   {
      AbstractType type;

      if (rec != null)
      {
         try
         {
            // The record is wrapped, not copied; the new proxy reads its values from rec.
            JcoBaseTypeData baseTypeData = new JcoBaseTypeData(typeDescr, rec);

            type = (AbstractType)typeDescr.getJavaClass().newInstance();
            type.baseTypeData(baseTypeData);
         }
         catch (IllegalAccessException e)
         {
            throw new DataAccessException("Failed to instantiate proxy instance " + typeDescr.getJavaClass().toString(), e);
         }
         catch (InstantiationException e)
         {
            throw new DataAccessException("Failed to instantiate proxy instance " + typeDescr.getJavaClass().toString(), e);
         }
      }
      else
      {
         type = null;
      }

      return type;
   }


   /**
    * Map a JCO.Record instance to the return type instance.
    * This version reuses the given instance of the return type instead of
    * creating a new one.
    *
    * @param responseType  the response type instance.
    * @param rec           the JCO.Record instance of the R/3 system.
    * @return              the response type instance.
    *
    */
    static AbstractType unmarshalRecord(BaseType responseType, JCO.Record rec)
    {
        AbstractType retVal = null;

        if (rec != null)
        {
            // The responseType (i.e. the return type) has already a BaseTypeDescriptor instance
            // created by the generator.
            BaseTypeDescriptor baseTypeDesc = ((AbstractType) responseType).baseTypeDescriptor;
            // The response instance is reused and its previous data is replaced by a view on the
            // returned record.
            JcoBaseTypeData baseTypeData = new JcoBaseTypeData(baseTypeDesc, rec);

            // Instead of creating a new BaseType instance, stores the BaseTypeData instance
            // into the existing responseType instance.
            ((AbstractType) responseType).baseTypeData(baseTypeData);
            retVal = (AbstractType) responseType;
        }

        // A null record gives null and leaves responseType unchanged.
        return retVal;
    }


   /**
    * Marshal request for the JCO.Client.
    *
    * @param functionName      ABAP function name
    * @param request           Input parameters.
    * @param response          Output parameters.
    * @param faultMessageDesc  Type descriptor of the fault message or null.
    * @param encoding          The JCo encoding.
    * @return                  Request instance for the JCO.Client
    */
   static JCO.Request marshalRequest(String functionName, BaseType request, BaseType response,
                                     BaseTypeDescriptor faultMessageDesc, int encoding)
                                        throws JcoProxyException
   {
        JcoRequest jcoReq = null;

        // Verify the BaseTypeDescriptor instances of input and output data.
        if (!(((AbstractType)request).baseTypeDescriptor instanceof JcoBaseTypeDescriptor) ||
            !(((AbstractType)response).baseTypeDescriptor instanceof JcoBaseTypeDescriptor))
        {
            // Both messages must carry JCo descriptors, since their JCo metadata is what builds
            // the request.
            throw new JcoProxyException("Marshal exception: Invalid metadata for request or response message: " + functionName);
        }

        JCO.AbapException[] abapEx = null; 

        if (faultMessageDesc != null)
        {
            try
            {
                // ABAP exceptions are declared only from the enumeration on the fault's "Name"
                // element; with no such element or no restrictions, none are declared.
                int nameIdx = faultMessageDesc.getElementIndex("Name"); 
                // fallback process to extract information on abap exceptions
                // currently only enumeration in 'Name' field is supported 
            
                if (nameIdx > -1)
                {
                    XsdlTypeRestrictions restr = faultMessageDesc.getElementProperties(nameIdx).getRestrictions(); 
                    if (restr != null)
                    {
                        Set ex = restr.getEnumeration(); 
                        abapEx = new JCO.AbapException[ex.size()];
                            
                        Iterator iter = ex.iterator(); 
                        int i = 0;
                        // The array is sized from the enumeration before the loop, so each value
                        // takes exactly one slot.
                        while (iter.hasNext()) 
                        {
                            abapEx[i++] = new JCO.AbapException((String)iter.next()); 
                        }
                    }
                } 
            }
            catch (Throwable exp) 
            {}
        }             

        // Create the JCO.Request instance with
        // - ABAP function name
        // - provider definition of the function parameter: DynamicMetaData instance of the Type descriptor
        // - the ABAP exceptions
        jcoReq = new JcoRequest(functionName,
                          ((JcoBaseTypeDescriptor)((AbstractType)request).baseTypeDescriptor).getJcoMetaData(encoding),
                          ((JcoBaseTypeDescriptor)((AbstractType)response).baseTypeDescriptor).getJcoMetaData(encoding),
                          abapEx);

        // Put the user data into the JCO.Request instance.
        marshalRecord(jcoReq, request, encoding);

        // Because marshalRecord is given a request, a mandatory input that is missing fails here,
        // before any remote call.
        return jcoReq;
   }


    /**
     * Unmarshal/handle JCO exceptions: Depending on the type either
     * <UL>
     *   <LI>Set the fault message in the application fault exception.
     *   <LI>Set the raised exception in the technical fault exception.
     *</UL>
     *
     * @param jcoEx           The JCO exception.
     * @param proxyDesc       The BaseProxyDescriptor.
     * @param faultMessageDesc   The BaseTypeDescriptor of the fault message type.
     * @return                never returns normally; the resulting exception is always thrown
     * @throws JcoProxyException
     * @throws ApplicationFaultException
     */
    static ApplicationFaultException unmarshalException(JCO.Exception jcoEx, BaseProxyDescriptor proxyDesc,
                                                        BaseTypeDescriptor faultMessageDesc)
                                                           throws ApplicationFaultException, JcoProxyException
    {
        ApplicationFaultException appException = null;

        // Group 102 is always turned into a technical fault, before the application fault check
        // below.
        switch(jcoEx.getGroup())
        {
            case 102:
                throw new JcoProxyException(jcoEx.getMessage() + ", error key: "
                                            + jcoEx.getKey(), jcoEx);

            default:
                 // do nothing
                 break;

        }

        // Raises JcoProxyException or create ApplicationFaultException.
        if (jcoEx.getGroup() != 105 &&
            jcoEx.getGroup() != 126 &&
            !(jcoEx instanceof JCO.AbapException))
        {
            throw new JcoProxyException(jcoEx.getMessage() + ", error key: "
                                        + jcoEx.getKey(), jcoEx);
        }
        else
        {
           if (faultMessageDesc != null)
           {
                try
                {
                    AbstractType ex = (AbstractType)faultMessageDesc.getJavaClass().newInstance();
                    // The fault type must have a "Message" element whose class can be
                    // instantiated; otherwise the catch below reports a technical fault.
                    AbstractType exContent = (AbstractType)faultMessageDesc.getElementProperties(faultMessageDesc.getElementIndex("Message")).getDescriptor().getJavaClass().newInstance();

                    // 1. Set the name of the exception in the element 'Name' of the BapiError instance.
                    if (ex.generationInfo.getVersion().equals("1.0"))
                    ex.baseTypeData().setElementValue(faultMessageDesc.getElementIndex("Name"), jcoEx.getKey());
                    else
                    {
                        XsdlElementProperties elProps = faultMessageDesc.getElementProperties(faultMessageDesc.getElementIndex("Name")); 
                        Class                 elClass        = elProps.getJavaClass();
                        // The String class is looked up once and cached in stringClass; concurrent
                        // first calls may each set it, which is harmless.
                        Method                fromStringM    = elClass.getMethod("fromString", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
                        Object                enumValue      =  fromStringM.invoke(elClass, new String[] {jcoEx.getKey()});
                        ex.baseTypeData().setElementValue(faultMessageDesc.getElementIndex("Name"), enumValue);
                    }
                    // 2. Set the text of the exception in the element 'Text' of the BapiError instance.
                    ex.baseTypeData().setElementValue(faultMessageDesc.getElementIndex("Text"), jcoEx.getLocalizedMessage());
                    // 3. Set the exception instance in the element 'Message' of the BapiError instance
                    ex.baseTypeData().setElementValue(faultMessageDesc.getElementIndex("Message"), exContent);

                    // 4. Put the error message into the application exception object.
                    String appExceptionClassName = ((JcoBaseProxyDescriptor)proxyDesc).getResultTypeAsString(faultMessageDesc.getWsdlName().getResolvedName());
                    // The proxy's class loader is used when it has one, so that application
                    // exception classes outside this loader can be found.
                    ClassLoader cl = ((JcoBaseProxyDescriptor) proxyDesc).getClassLoader();
                    Class appExceptionClass = null;
                    if (cl == null)
                    {
                        appExceptionClass = Class.forName(appExceptionClassName);
                    } else
                    {
                        appExceptionClass = Class.forName(appExceptionClassName, true, cl);
                    }
                    appException = (ApplicationFaultException)appExceptionClass.newInstance();
                    ((FaultException)appException).fault = ex;

                    // Set the root cause in order to maintain stack trace.
                    appException.setRootCause(jcoEx);
                }
                catch (Exception e)
                {
                    // If the fault message cannot be built, the failure is reported as technical,
                    // with the original JCo exception as the root cause.
                    throw new JcoProxyException(
                       "Application exception raised in the R/3 system: " + jcoEx.getMessage() +
                       " . Could not create application fault message: "
                               + e.getMessage(), jcoEx);
                }
            }
            else
            {
                throw new JcoProxyException("Unknown application exception raised in the R/3 system: " +
                                            jcoEx.getMessage(), jcoEx);
            }
        }

        // This point is reached only after appException has been built, so the method always ends
        // by throwing.
        throw appException;
    }

    static private Class stringClass = null;

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // A failed class lookup is turned into an Error, so callers need no checked handling.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
