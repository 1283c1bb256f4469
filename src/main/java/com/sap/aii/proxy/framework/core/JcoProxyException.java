/*
 * Exception type for JCo proxy failures. Its constructors only forward a plain or BabelMessage
 * text, and an optional root cause, to SystemFaultException. Its static helpers build the fixed
 * message texts that JcoProxy passes to it.
 */
package com.sap.aii.proxy.framework.core;

import com.sap.aii.util.misc.api.BabelMessage;

class JcoProxyException extends SystemFaultException
{
    /** specifies the version id of this class for serialization purposes */
    private final static long serialVersionUID = 2009092002L;

    JcoProxyException ()
    {
    }//JcoProxyException

    JcoProxyException (Throwable rootCause)
    {
    super(rootCause);
    }//JcoProxyException

    JcoProxyException (String msg)
    {
      super(msg);
    }

    JcoProxyException (String msg, Throwable rootCause)
    {
      super(msg, rootCause);
    }

    JcoProxyException (BabelMessage babelMessage)
    {
       super(babelMessage);
    }

    JcoProxyException (BabelMessage babelMessage, Throwable rootCause)
    {
       super(babelMessage, rootCause);
    }



    /**
     * Used when the message specifier yields no JCo client; send and getCurrencyDecimals check
     * this before any remote call.
     */
    static String createMsg_NO_JCO_CLIENT()
    {
     return "JCoClient connection missing";
    }

    static String createMsg_JCO_CLIENT_NOT_ALIVE()
    {
        return "JCoClient connection not open";
    }

 static String createMsg_NO_CURRENCY_CODE()
    {
        return "No currency code given";
    }


    /**
     * Prefixes the failing factory step, e.g. "No SapData instance" becomes "Object factory error:
     * No SapData instance".
     */
    static String createMsg_OBJECT_FACTORY_ERROR(String msg)
    {
       return "Object factory error: " + msg;
    }

   static String createMsg_CURRENCY_ERROR(String currencyCode, String msg)
    {
       return "Cannot retrieve data for currency " + currencyCode + ": " + msg;
    }

}//end of  class
