package com.sap.aii.proxy.framework.core;

import com.sap.mdi.Currencies;
import com.sap.mdi.Currency;
import com.sap.mdi.ObjectFactory;
import com.sap.mdi.ObjectFactoryException;
import com.sap.mw.jco.JCO;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Hashtable;

/**
 * This class includes static methods for use by generated JCo proxies.
 */
abstract class JcoProxy implements Serializable
{
    /** specifies the version id of this class for serialization purposes */
    private final static long serialVersionUID = 2009092002L;
    /**
     * This static field is shadowed by the local variable in getCurrencyDecimals.
     */
    private static ObjectFactory of = null;
    // need a map of objectfactories, because we might have different clients with different connections
    // to SAP systems (in different languages) in a server environment (servlet container)
    private static Hashtable ofs = new Hashtable();

    /**
     * @param proxy           my proxy
     * @param requestType     input data
     * @param namespace       namespace
     * @param interfaceName   proxy interface name
     * @param methodName      method interface name
     * @param responseType    output data
     * @return output data
     * @throws ApplicationFaultException
     * @throws JcoProxyException
     */
    static final BaseType send(AbstractProxy proxy, BaseType requestType, String namespace, String interfaceName,
                               String methodName, BaseType responseType) throws JcoProxyException,
                                                                        ApplicationFaultException
    {
        // Encoding 1 is the default; a Unicode partner switches it to 2, and the same value is
        // used for metadata on both the request and the response.
        int encoding = 1;
        JCO.Client jcoClient = null;
        BaseTypeDescriptor faultMessageDesc = null;

        jcoClient = proxy.messageSpecifier.getJcoClient();

        if (jcoClient == null)
        {
            throw new JcoProxyException(JcoProxyException.createMsg_NO_JCO_CLIENT());
        }

        // verify client handle
        if (!jcoClient.isAlive())
            throw new JcoProxyException(JcoProxyException.createMsg_JCO_CLIENT_NOT_ALIVE());

        // partner code pages starting with "41" are unicode code pages
        if (jcoClient.getAttributes().getPartnerCodepage().indexOf("41") == 0)
            encoding = 2;

        faultMessageDesc = ((JcoBaseProxyDescriptor)(proxy).baseProxyDescriptor)
                            .getFaultMessageDescriptor(methodName);

        try
        {
            // Marshal the request: Generate the JCO.Request instance.
            String abapFunctionName = ((JcoBaseProxyDescriptor)
                                   proxy.baseProxyDescriptor).getAbapFunctionName(methodName);
            // Only the fault descriptor of this method is used to declare the ABAP exceptions for
            // the call.
            JCO.Request jcoRequest = JcoMarshaler.marshalRequest(abapFunctionName, requestType,
                                                                 responseType, faultMessageDesc, encoding);
            // Execute the R/3 function.
            JCO.Response jcoResponse = jcoClient.execute(jcoRequest);

            // Unmarshal the response
            responseType = JcoMarshaler.unmarshalRecord(responseType, jcoResponse);
        }
        catch (JCO.Exception jcoEx)
        {
            // Raises ApplicationFaultException or JcoProxyException.
            JcoMarshaler.unmarshalException(jcoEx, proxy.baseProxyDescriptor,
                                            faultMessageDesc);
        }

        return responseType;
    }




    /**
     * This method retrieves the Decimals value based on the currency.
     * The Object factory is stored by client connection.
     *
     * @param      proxy         my proxy
     * @param      currencyCode  the currency code
     * @return     the number of decimals for that currency
     * @throws     JcoProxyException if no currency exists or currency code is bad or not supported
     */
    static final BigInteger getCurrencyDecimals(AbstractProxy proxy, String currencyCode) throws JcoProxyException
    {
        if (proxy == null)
        {
            throw new IllegalArgumentException("No proxy");
        }

        if (currencyCode == null)
        {
           throw new JcoProxyException(JcoProxyException.createMsg_NO_CURRENCY_CODE());
        }

        Currency currency = null;
        ObjectFactory.SapData sapData = null;
        Currencies currencies = null;
        int cdecs = 0;

        // verify client handle
        JCO.Client jcoClient = null;

        if (proxy.messageSpecifier == null)
        {
            throw new IllegalArgumentException("No proxy.messageSpecifier");
        }

        jcoClient = proxy.messageSpecifier.getJcoClient();

        if (jcoClient == null)
        {
           throw new JcoProxyException(JcoProxyException.createMsg_NO_JCO_CLIENT());
        }

        if (!jcoClient.isAlive())
        {
           throw new JcoProxyException(JcoProxyException.createMsg_JCO_CLIENT_NOT_ALIVE());
        }

        try
        {
            // factory of the current client; kept local so that concurrent calls do not mix clients
            ObjectFactory of = null;

            // get the ObjectFactory from this Session
            boolean isNew = false;
            // Lookup and insert happen under one lock, so each client gets only one factory at a
            // time.
            synchronized( ofs )
            {
                of = (ObjectFactory)ofs.get( jcoClient );
                if( of == null )
                {
                    try
                    {
                        of = new ObjectFactory(jcoClient);
                    }
                    catch (RuntimeException e)
                    {
                         e.printStackTrace();
                         throw new JcoProxyException(
                           JcoProxyException.createMsg_OBJECT_FACTORY_ERROR("new ObjectFactory(jcoClient) failed: " +  e.getMessage()));
                    }

                    // Once 1000 entries are reached the whole cache is cleared before the new
                    // factory is added, which bounds memory use at the cost of rebuilding
                    // factories.
                    if( ofs.size() >=1000 )
                    {
                        ofs.clear();
                    }
                    if( of == null )
                    {
                          throw new JcoProxyException(
                            JcoProxyException.createMsg_OBJECT_FACTORY_ERROR("No new ObjectFactory"));
                    }

                    ofs.put( jcoClient, of );
                    isNew = true;
                }
            }


            if (of == null)
            {
                  throw new JcoProxyException(
                       JcoProxyException.createMsg_OBJECT_FACTORY_ERROR("No ObjectFactory instance"));
            }

            // Calls are serialized per factory, since it is shared by every thread that uses the
            // same client.
            synchronized (of)
            {
                // get the data provider
                // ** First try using a call to read the data directly
                boolean isSupported = false;
                try
                {
                  // call the isSupported() function
                  isSupported = of.isSupported("CURRENCY_DIRECT");
                }
                catch (RuntimeException e)
                {
                     e.printStackTrace();
                     throw new JcoProxyException(JcoProxyException.createMsg_OBJECT_FACTORY_ERROR("isSupported(CURRENCY_DIRECT) failed: " +  e.getMessage()));
                }

                if (isSupported)
                {
                   try
                    {
                         // get the currency object
                         currency = of.getCurrency(currencyCode);
                    }
                    catch (RuntimeException e)
                    {
                         e.printStackTrace();
                         throw new JcoProxyException(JcoProxyException.createMsg_OBJECT_FACTORY_ERROR("of.getCurrency(" + currencyCode +  ") failed: " +  e.getMessage()));
                    }
                }

                // ** If the call wasn't supported
                if (currency == null)
                {
                     try
                     {
                         // get the SapData object
                         sapData = of.getSapData();
                    }
                    catch (RuntimeException e)
                    {
                         e.printStackTrace();
                         throw new JcoProxyException(
                           JcoProxyException.createMsg_OBJECT_FACTORY_ERROR("of.getSapData() failed: " +  e.getMessage()));
                    }

                    if (sapData == null)
                    {
                           throw new JcoProxyException(
                           JcoProxyException.createMsg_OBJECT_FACTORY_ERROR("No SapData instance"));
                    }

                    try
                    {
                         // get the currencies
                         currencies = sapData.getCurrencies();
                    }
                    catch (RuntimeException e)
                    {
                         e.printStackTrace();
                         throw new JcoProxyException(
                           JcoProxyException.createMsg_OBJECT_FACTORY_ERROR("sapData.getCurrencies() failed: " +  e.getMessage()));
                    }


                    if (currencies == null)
                    {
                        throw new JcoProxyException(
                          JcoProxyException.createMsg_OBJECT_FACTORY_ERROR("No Currencies instance"));
                    }

                    try
                    {
                         // get the currency
                         currency = currencies.getCurrency(currencyCode);
                    }
                    catch (RuntimeException e)
                    {
                         e.printStackTrace();
                         throw new JcoProxyException(
                           JcoProxyException.createMsg_OBJECT_FACTORY_ERROR("currencies.getCurrency(" + currencyCode +  ") failed: " +  e.getMessage()));
                    }
                 }
            }

            if (currency == null)
            {
                // An unknown currency gives null, not an exception.
                return null;
            }

            try
            {
               // get the number of decimals for the currency
               cdecs = currency.getDecimals();
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
                  throw new JcoProxyException(
                    JcoProxyException.createMsg_OBJECT_FACTORY_ERROR("currency.getDecimals() failed: " +  e.getMessage()));
            }
        }
        catch (ObjectFactoryException e)
        {
            throw new JcoProxyException(
            JcoProxyException.createMsg_CURRENCY_ERROR(currencyCode, e.getMessage()));
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
            throw new JcoProxyException(
              JcoProxyException.createMsg_CURRENCY_ERROR(currencyCode, "Unexpected runtime exception: " + e1.getMessage()));
        }
        // For example, 2 decimals gives BigInteger 2.
        return new BigInteger(String.valueOf(cdecs));
    }


}//end of class
