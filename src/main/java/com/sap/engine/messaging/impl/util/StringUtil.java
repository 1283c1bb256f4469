package com.sap.engine.messaging.impl.util;

import java.io.StringWriter;

/**
 * This class offers methods that are helpful when transforming byte arrays (such as keys)
 * into strings.<p>
 * Furthermore it works with string patterns.
 * 
 *
 */
public class StringUtil
{
  // hex digits indexed by nibble value
  private static char[] toHex = { 
    '0', '1', '2', '3', '4', '5', '6', '7',
    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

  private StringUtil() {}
  
  /**
   * Returns a hex representation of the provided byte array. The value
   * <code>null</code> is treated as special case and returns <code>null</code>.
   * 
   * @param data   byte array that should be written as string
   * @return  hex string. <code>null</code> if parameter is <code>null</code>
   */
  public static String getHex( final byte[] data ) {
    if( data == null ) {
      return null;
    }

    int pos = 0;
    // Two hex digits per byte, so 3 bytes give 6 chars; an empty array gives "".
    final char[] result = new char[ data.length * 2 ];

   for ( byte b : data ) {
      // The mask before the shift drops sign extension, so the byte -1 (0xff) gives "ff".
      result[ pos++ ] = toHex[ ( b & 0xf0 ) >> 4 ];
      result[ pos++ ] = toHex[ b & 0x0f ];
    }

   return new String( result );
  }
  
  
  /**
   * Determines if the source string matches the given pattern. The pattern
   * might contain a '*' (zero-or-more) and '?' (any char) wild cards.
   * Furthermore the escape character '#' is used to circumvent a wild card
   * function.
   * 
   * @param pSource   source string to match against
   * @param pPattern  pattern to be applied
   * 
   * @return [true] if the match is successful; [false] if not
   */
  public static boolean equalsPattern( String pSource, String pPattern ) {
    // a missing or empty pattern matches everything
    if( pPattern == null || pPattern.length() == 0 ) {
      return true;
    } else if( pSource == null ) {
      return false;
    }

    char zeroOrMore = '*',
         anyChar    = '?',
         escapeChar = '#',
         currPatChar;
    int  posS = 0,
         posP = 0,
         endP,
         indexStar,
         indexQM;

    while( posP < pPattern.length() ) {
      currPatChar = pPattern.charAt( posP );
      // A run of '*' and '?' after a star is skipped, so '?' there matches no character; a
      // trailing star matches the rest.
      if( currPatChar == zeroOrMore ) {
        //look for a char that is neither '*' nor '?'
        do {
          posP++;
          if( posP >= pPattern.length() ) {
            return true;
          }
          currPatChar = pPattern.charAt( posP );
        } while( currPatChar == zeroOrMore || currPatChar == anyChar );

        // An escaped wildcard is passed over for the next one of its kind.
        indexStar = pPattern.indexOf( (int)zeroOrMore, posP );
        while( indexStar > 0 && pPattern.charAt( indexStar-1 ) == escapeChar ) {
          indexStar = pPattern.indexOf( (int)zeroOrMore, indexStar + 1 );
        }
        indexQM = pPattern.indexOf( (int)anyChar, posP );
        while( indexQM > 0 && pPattern.charAt( indexQM-1 ) == escapeChar ) {
          indexQM = pPattern.indexOf( (int)anyChar, indexQM + 1 );
        }
        endP = pPattern.length();
        if( indexStar > 0 && indexQM > 0 ) {
          // The literal to search ends at the nearest unescaped wildcard, or at the pattern end.
          endP = indexStar > indexQM ? indexQM : indexStar;
        } else if ( indexStar > 0 ) {
          endP = indexStar;
        } else if ( indexQM > 0 ) {
          endP = indexQM;
        }

        String searchStr = pPattern.substring( posP, endP );
        StringBuffer buf = new StringBuffer( searchStr );
        // Removes escape chars; after a deletion the loop still advances, so of "##" only one '#'
        // is removed.
        for( int i = 0; i < buf.length(); i++ ) {
          if( buf.charAt( i ) == escapeChar ) {
            buf.deleteCharAt( i );    
          }  
        }
        String unescapedStr = buf.toString();
        // Takes the first occurrence, without backtracking; a literal that ends the pattern
        // takes the last occurrence instead, e.g. "*b" against "abab" finds the second "b".
        int nPos = endP >= pPattern.length()
            ? pSource.lastIndexOf( unescapedStr )
            : pSource.indexOf( unescapedStr, posS );
        if( nPos >= posS ) {
          posS = nPos + unescapedStr.length();
          posP = endP;
        } else {
          return false;
        }
        if( posP >= pPattern.length() ){
          // With no pattern left, the literal must have reached the source end.
          return posS >= pSource.length();
        }
        
      } else if( posS >= pSource.length() ) {
        return false;
      } else {
        // check if we have a escape token
        if( currPatChar == escapeChar ) {
          // A '#' at the pattern end is an incomplete escape and fails the match.
          posP++;
          if( posP >= pPattern.length() ) {
            return false;
          } 
          currPatChar = pPattern.charAt( posP );  
          if( currPatChar == pSource.charAt( posS ) ){
            posP++;
            posS++;
          } else {
            return false;
          }  
        } else {
          if( currPatChar == anyChar ) {
            posP++;
            posS++;
          } else if( ( currPatChar == pSource.charAt( posS ) ) ) {
            posP++;
            posS++;
          } else {
            return false; 
          }
        }
      }
    }
    // All of the source must be consumed; "ab" against "abc" is false.
    return posS >= pSource.length();
  } // equalsPattern(String, String)
  
  
  /**
   * Escapes line feed and carriage return in the <code>String</code> using a <code>\</code> as
   * escape character.
   * 
   * @param pString  the <code>String</code> to escape.
   * @return  the escaped <code>String</code>.
   */
  public static String escapeCRLF( String pString )
  {
    StringWriter result = new StringWriter();

    // Throws NullPointerException on null; the backslash itself is doubled so unescapeCRLF can
    // reverse this.
    for ( int ii = 0 ; ii < pString.length() ; ++ii )
    {
      char ch = pString.charAt( ii ) ;

      if ( ch == '\n' )
      {
        result.write( "\\n" );
      }
      else
      {
        if ( ch == '\r' )
        {
          result.write( "\\r" );
        }
        else
        {
          if ( ch == '\\' )
          {
            result.write( "\\\\" );
          }
          else
          {
            result.write( ch );
          }
        }
      }
    }

    return result.toString();
  }
  
  
  /**
   * For all the char sequences <code>\\n, \\r and \\\\</code>, this  method will transform
   * them back to their actual unescaped form.<br>
   * Handling of escaped sequences, that are unknown, depends on the actual character after
   * the escape character. That means, the escape character get printed along with what ever
   * the character after the escape character is.
   * @param pString the escaped string.
   * @return the raw(unescaped) form of the string.
   */
  public static String unescapeCRLF( String pString )
  {
    StringWriter result = new StringWriter() ;

    for ( int ii = 0 ; ii < pString.length() ; ++ii )
    {
      char ch = pString.charAt( ii );
      if ( ch == '\\' )
      {
        // A lone backslash at the end throws StringIndexOutOfBoundsException.
        char ch2 = pString.charAt( ++ii );

        if ( ch2 == 'n' )
        {
          result.write( '\n' );    
        }
        else if( ch2 == 'r' )
        {
          result.write( '\r' );        
        }
        else if( ch2 == '\\' )
        {
          result.write( '\\' );      
        }
        else 
        {
          // Unknown sequences keep both characters, e.g. "\t" stays backslash plus 't'.
          result.write( '\\' ); 
          result.write( ch2 );
        }
      }
      else
      {
        result.write( ch );
      }
    }
    return result.toString() ;
  } // unescapeCRLF(String)
  
} // StringUtil
