package com.sap.engine.messaging.impl.util;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;

/**
 * This class is for JSPs to cover some special requirements.
 *
 */
public final class JSPHelper
{
  private final static String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/util/JSPHelper.java#1 $";
  private final static Trace TRACE = new Trace( VERSION_ID );

  
  private JSPHelper() {}


  /**
   * HTML encodes the party information in the specified <code>Party</code>.
   * @param pParty  the party to encode.
   * @return  the HTML encoded party information.
   */
  public static String HTMLEncodeParty( Party pParty )
  {
	final String SIGNATURE = "HTMLEncodeParty( Party )";
	
	TRACE.entering( SIGNATURE, pParty );
	
	// Throws NullPointerException if pParty is null; name is passed on as it is, even if null.
	String name = pParty.getName(), 
		   type = pParty.getType(),
		   result;
	
	// A null, empty or "*" type is left out, so only the name is shown; otherwise type and name go
	// on two lines separated by an HTML line break.
	if ( type != null  &&  type.length() > 0  &&  !type.equals( "*" ) )
	{
	  // Both parts are encoded separately so that only the inserted line break stays raw markup.
	  result = StringEncoder.HTMLEncode( type ) + "<BR>" + StringEncoder.HTMLEncode( name );
	}
	else
	{
	  result = StringEncoder.HTMLEncode( name );
	}

	TRACE.exiting( SIGNATURE, result );
	return result;
  } // HTMLEncodeParty( Party )
  
  
  /**
   * HTML encodes the service information in the specified <code>Service</code>.
   * @param pService  the service to encode.
   * @return  the HTML encoded service information.
   */
  public static String HTMLEncodeService( Service pService )
  {
	final String SIGNATURE = "HTMLEncodeService( Service )";
	
	TRACE.entering( SIGNATURE, pService );
	
	String name = pService.getName(), 
		   type = pService.getType(),
		   result;
	
	// Same rule as for parties: a null, empty or "*" type shows only the encoded name.
	if ( type != null  &&  type.length() > 0  &&  !type.equals( "*" ) )
	{
	  result = StringEncoder.HTMLEncode( type ) + "<BR>" + StringEncoder.HTMLEncode( name );
	}
	else
	{
	  result = StringEncoder.HTMLEncode( name );
	}

	TRACE.exiting( SIGNATURE, result );
	return result;
  } // HTMLEncodeService( Service )
  
  
  /**
   * HTML encodes the action information in the specified <code>Action</code>.
   * @param pAction  the action to encode.
   * @return  the HTML encoded action information.
   */
  public static String HTMLEncodeAction( Action pAction )
  {
	final String SIGNATURE = "HTMLEncodeAction( Action )";
	
	TRACE.entering( SIGNATURE, pAction );
	
	String name = pAction.getName(), 
		   type = pAction.getType(),
		   result;
	
	// Same rule as for parties: a null, empty or "*" type shows only the encoded name.
	if ( type != null  &&  type.length() > 0  &&  !type.equals( "*" ) )
	{
	  result = StringEncoder.HTMLEncode( type ) + "<BR>" + StringEncoder.HTMLEncode( name );
	}
	else
	{
	  result = StringEncoder.HTMLEncode( name );
	}

	TRACE.exiting( SIGNATURE, result );
	return result;
  } // HTMLEncodeAction( Action )
}
