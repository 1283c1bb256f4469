package com.sap.engine.messaging.impl.util;

/**
 * Get information about Primitive Types, such as if the Class concerns a primitive
 * or compare primitive types with their object types.
 *
 */
public class PrimitiveTypeLib 
{
  private final static String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/util/PrimitiveTypeLib.java#1 $";
  private final static Trace TRACE = new Trace( VERSION_ID );
  
  /**
   * Public and not final, so reassigning these changes the identity checks below.
   */
  public static Class booleanClass = Boolean.TYPE,
                      byteClass = Byte.TYPE,
                      charClass = Character.TYPE,
                      shortClass = Short.TYPE,
                      intClass = Integer.TYPE,
                      longClass = Long.TYPE,
                      floatClass = Float.TYPE,
                      doubleClass = Double.TYPE;
  
  private PrimitiveTypeLib() {}
  
  /**
   * Determine if a class is a primitive type.
   *  
   * @param pClazz class to to test primitiveness.
   * @return boolean indicating if this is a primitive type
   */
  public static boolean isPrimitiveType( Class pClazz )
  {
    final String SIGNATURE = "isPrimitiveType(Class)";
	
	TRACE.entering( SIGNATURE, pClazz );
	
	boolean isPrimitive = false;
    // Compares by identity against the primitive Class objects; void is not counted as primitive.
    if ( pClazz == booleanClass || 
         pClazz == byteClass ||
         pClazz == charClass ||
         pClazz == shortClass ||
         pClazz == intClass ||
         pClazz == longClass ||
         pClazz == floatClass ||
         pClazz == doubleClass ) 
	{
      isPrimitive = true;
    }
	
	TRACE.exiting( SIGNATURE, new Boolean( isPrimitive ) );
	
	return isPrimitive;
  }

  
  /**
   * Determines whether one class is the primitive type of the other's wrapper class.
   */
  public static boolean classTypeCheck( Class pSource, Class pDest )
  {
	final String SIGNATURE = "classTypeCheck(Class, Class)";
	
    TRACE.entering( SIGNATURE, pSource, pDest );  
	  
	boolean equals = false;
    
    // Symmetric: true only when one argument is a primitive and the other is its wrapper, e.g. int
    // and Integer; two equal classes give false.
    if (
         ( pDest == Boolean.class && pSource == booleanClass ) ||
         ( pSource == Boolean.class && pDest == booleanClass ) ||

         ( pDest == Byte.class && pSource == byteClass ) ||
         ( pSource == Byte.class && pDest == byteClass ) ||

         ( pDest == Character.class && pSource == charClass ) ||
         ( pSource == Character.class && pDest == charClass ) ||
         
         ( pDest == Short.class && pSource == shortClass ) ||
         ( pSource == Short.class && pDest == shortClass ) ||

         ( pDest == Integer.class && pSource == intClass ) ||
         ( pSource == Integer.class && pDest == intClass ) ||

         ( pDest == Long.class && pSource == longClass ) ||
         ( pSource == Long.class && pDest == longClass ) ||

         ( pDest == Float.class && pSource == floatClass ) ||
         ( pSource == Float.class && pDest == floatClass ) ||

         ( pDest == Double.class && pSource == doubleClass ) ||
         ( pSource == Double.class && pDest == doubleClass ) 
      ) 
	{
      equals = true;
    }
	
    TRACE.exiting( SIGNATURE, new Boolean( equals ) );
    
	return equals;      
  } 
}
