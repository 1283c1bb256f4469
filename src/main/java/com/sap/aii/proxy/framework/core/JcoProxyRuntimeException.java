/*
 * Runtime exception for the JCo proxy layer whose constructors only forward a plain or
 * BabelMessage text and an optional root cause to BaseRuntimeException.
 */
package com.sap.aii.proxy.framework.core;

import com.sap.aii.util.misc.api.BabelMessage;
import com.sap.aii.util.misc.api.BaseRuntimeException;

class JcoProxyRuntimeException extends BaseRuntimeException
{
   /** specifies the version id of this class for serialization purposes */
   private final static long serialVersionUID = 2009092002L;
   
   public JcoProxyRuntimeException() {
       super();
   }

   public JcoProxyRuntimeException(Throwable rootCause)
   {
      super(rootCause);
   }

   public JcoProxyRuntimeException(String str)
   {
      super(str);        
   }

   public JcoProxyRuntimeException(String str, Throwable rootCause)
   {
      super(str, rootCause);
   }

   /**
    * The BabelMessage forms carry a message object instead of a fixed string.
    */
   public JcoProxyRuntimeException(BabelMessage babelMessage)
   {
      super(babelMessage); 
   }

   public JcoProxyRuntimeException(BabelMessage babelMessage, Throwable rootCause)
   {
      super(babelMessage, rootCause);        
   }

}//end of class
