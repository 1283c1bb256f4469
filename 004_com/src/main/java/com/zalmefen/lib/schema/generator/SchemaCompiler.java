/*
 * Compiles an XML Schema document, delivered as parser callbacks, into the flat char code array
 * held by the owning Schema. Each element's header code, its tag/value pairs and a closing triple
 * are built on a local stack above a marked slot. When the element ends, its record is appended to
 * the owner's code and replaced on the stack by a two-slot (tag, offset) pair, so each parent
 * record ends up pointing at its children. Include and import locations are queued and parsed by
 * this same handler once the outermost schema element ends, and endRoot may add a preloaded SOAP
 * array schema. Calls run startRoot, then the element callbacks, then endRoot, which closes the
 * root record, stores its offset at code index 2 and fills in each record's parent offset.
 */
package com.zalmefen.lib.schema.generator;

import com.zalmefen.lib.schema.Schema;
import com.zalmefen.lib.schema.SchemaException;
import com.zalmefen.lib.schema.util.ListTokenizer;
import com.zalmefen.lib.schema.util.NumberParser;
import com.zalmefen.lib.schema.util.Tools;
import com.zalmefen.lib.xml.parser.XMLParser;
import com.zalmefen.lib.xml.parser.handlers.CompactHandler;
import com.zalmefen.lib.xml.parser.handlers.NormalizeDocHandler;
import com.zalmefen.lib.xml.parser.handlers.SimpleAttr;
import com.zalmefen.lib.xml.parser.helpers.CharArray;

import java.io.InputStream;

final public class SchemaCompiler extends CompactHandler {

  private static final char[] INITIAL = {};

  /**
   * Searched for in the owner's code at endRoot; if it is found and no schema with this target
   * namespace has started, the preloaded soaparray.xsd is parsed.
   */
  private static final CharArray CA_SOAPARRAY = new CharArray(
    "http://schemas.xmlsoap.org/soap/encoding/"
  );

  private Schema owner = null;
  
  //====  PARSER CONFIGURATION  ====================================================================

  protected static boolean usePreloadedSchemas = true;
  /**
   * When true, endRoot may parse the preloaded SOAP array schema; bSoapArrayWasImported is set by
   * startSchema so that schema is not added a second time.
   */
  protected static boolean useAutomaticSoapArrayImport = true;
  private boolean bSoapArrayWasImported;

  /**
   * Parallel arrays: stack holds the chars of every open record, and mark is true only at the
   * slots pushMark placed in front of a record; push grows both together.
   */
  private char[] stack = new char[1000];
  private boolean[] mark = new boolean[1000];

  private int nStack;

  private int root;

  /**
   * Target namespace of the schema being compiled; transferSchema stores it with the schema
   * record, and include locations queued from this schema carry it.
   */
  private String currentNS;
  private ListTokenizer tokenizer = new ListTokenizer();
  /**
   * Scratch buffers shared by processAttributes, processName and transferSchema; each use
   * overwrites what the previous one left.
   */
  private CharArray nameBuffer = new CharArray();
  private CharArray valueBuffer = new CharArray();
  private NumberParser numberParser = new NumberParser();
  /**
   * True from an element with header 70 until an element named annotation ends; only while it
   * holds is character data kept and are non-schema elements skipped without an error.
   */
  private boolean isInAnnotation;

  private TreeWalker walker;

  /**
   * Pending schema locations with their namespaces and parent indexes; endElement pops and parses
   * them after the outermost schema element ends.
   */
  private URLQueue queue = new URLQueue();
  private XMLParser parser;
  /**
   * True while queued documents are parsed, so schema elements ending inside them neither queue a
   * "." entry nor start a second drain loop.
   */
  private boolean isInExternalSubset;
  private NormalizeDocHandler normalizer = new NormalizeDocHandler();

  /**
   * String index from the most recent name attribute, or -1; cleared for headers 11 and 12 and
   * copied into records with headers 14 and 15.
   */
  private int outerName = -1;
  /**
   * Header code of the element being started; processAttributes reads it.
   */
  private int header;

  private boolean firstQualifiedElementReached = false;
  /**
   * Set by startRoot and cleared by endRoot; isClosed reports its inverse.
   */
  private boolean startRootCalled = false;
  
  
  public SchemaCompiler( Schema _owner ) {
    owner = _owner;
  }


  /**
   * Refreshes walker and parser from the owner; endRoot parses the preloaded schema with this
   * parser field.
   */
  public void update() {
    walker = owner.getWalker();
    parser = owner.getParser();
  }


  /**
   * Resets per-document state and opens the root record: a marked slot followed by header 4, which
   * endRoot later terminates and transfers.
   */
  public void startRoot() {
    bSoapArrayWasImported = false;
    nStack = 0;
    pushMark();
    // root marker
    push( ( char ) 4 );
    owner.clearCode( );
    owner.appendToCode( INITIAL, 0, INITIAL.length );
    isInAnnotation = false;
    
    currentNS = "";
    queue.clear( );
    isInExternalSubset = false;
    startRootCalled = true;
  }

  public boolean isClosed() {
    return !startRootCalled;
  }

  public void startDocument() {
  }


  public void endDocument() {
  }


  public void startPrefixMapping( String prefix, String uri ) {
  }


  public void endPrefixMapping( String prefix ) {

  }


  /**
   * Opens a record: a marked slot, the header code matched from the local name, any
   * header-specific pairs, then the attribute pairs from processAttributes; endElement closes it.
   */
  public void startElement ( CharArray namespace, CharArray localName, SimpleAttr[] attrs, int attrCount ) {

    // A null namespace is treated as the empty one.
    if ( namespace == null ) namespace = CharArray.EMPTY;
    String uri = namespace.toString( );

    // Only the first element outside the schema namespace has its URI passed to
    // setSchemaNamespaceUsed; inside an annotation such elements push nothing, and endElement
    // returns early in the same case, so marks stay balanced.
    if ( !TreeWalker.isSchemaQualified( uri ) ) {
      if ( !firstQualifiedElementReached ) {
        firstQualifiedElementReached = true;
        owner.setSchemaNamespaceUsed( uri );
      }

      if ( isInAnnotation == true ) return;

      owner.getErrorHandler( ).error( -1, "Element "+Tools.formatQName( uri, localName )+" has a non-schema namespace." );
    }

    pushMark();
    header = -1;
    // Linear search of the parallel E_NAMES and E_CODES tables; the first matching name wins.
    for( int i = 0; i < Constants.E_CODES.length; ++i  ) {
      if ( localName.equals( Constants.E_NAMES[i] ) ) {
        header = Constants.E_CODES[i];
        break;
      }
    }
    if ( header == -1 ) {
      owner.getErrorHandler().error ( -1, "Schema element not recognized, " + Tools.formatQName( uri, localName ) + ".");
      return;
    }
    push ( ( char ) header );

    // Attributes are processed only after this point, so outerName still holds the name index of
    // an earlier element; the 0xFB pair links this record to that name.
    if ( header == 15 || header == 14 ) {
      // record the name of the enclosing declaration for an anonymous type
      if ( outerName != -1 ) {
        push( ( char ) 0xFB );
        push( ( char ) outerName );
      }
    }
    else if ( header == 10 ) {
      // Falls back to the namespace queued with the document being parsed, and then to the empty
      // string.
      currentNS = findValueOf( "targetNamespace", attrs, attrCount );
	    if ( currentNS == null ) {
        if ( queue.peekNS() != null ) {
          currentNS = queue.peekNS();
        }
        else currentNS = "";
      }
      // Only the main document queues the "." entry, with parent index -1; the drain loop in
      // endElement pops it first.
      if ( !isInExternalSubset ) queue.push( ".", currentNS, -1 );
      startSchema();
    }
    else if ( header == 130 ) {
      String location = findValueOf( "schemaLocation", attrs, attrCount );
      if ( location != null ) {
        // Queued with the current target namespace and the index of the entry being parsed.
        queue.push( location, currentNS, queue.peekIndex() );
      }
      else {
        owner.getErrorHandler().warning( -1, "'xs:include' without a 'schemaLocation'" );
      }
    }
    else if ( header == 131 ) {
      String location = findValueOf( "schemaLocation", attrs, attrCount );
	    // Here the namespace comes from the element's own targetNamespace attribute and is null if
	    // it is absent.
	    String target = findValueOf( "targetNamespace", attrs, attrCount );
      if ( location != null ) {
        queue.push( location, target, queue.peekIndex() );
      }
      else {
        owner.getErrorHandler().warning( -1, "'xs:include' without a 'schemaLocation'" );
      }
    }

    if ( header == 70 ) isInAnnotation = true;

    processAttributes( attrs, attrCount );
  }

  /**
   * Closes the record with a 0x104 pair, whose value fixParents later overwrites with the parent's
   * offset, and a terminating 1, then moves the record into the code.
   */
  public void endElement( CharArray namespace, CharArray localName ) {

    String uri = namespace.toString( );

    if ( !TreeWalker.isSchemaQualified( uri ) ) {
      if ( isInAnnotation == true ) return;
      owner.getErrorHandler().error( -1, "Element "+Tools.formatQName( uri, localName )+" has a non-schema namespace." );
    }

    // Every push after a header comes in pairs, so the 1 lands on a tag slot, where the pairwise
    // scans in fixParents stop.
    push( ( char ) 0x104 );
    push( ( char ) 1 );
    push( ( char ) 1 );

    if ( localName.equals( "schema" ) ) {
      // A schema record is referenced from the root by its namespace string index in place of the
      // 0xC8 tag.
      transferSchema();

      // Only the outermost schema end drains the queue; schema elements in queued documents end
      // while isInExternalSubset is true, so the includes they queue are taken up by this same
      // loop.
      if ( !isInExternalSubset ) {
        isInExternalSubset = true;
        parser = owner.getParser();

        // parse the included and redefined schemas queued so far
        for(;;) {
          // The first pop discards the entry of the document just finished; each later pop
          // discards the one parsed in the previous pass.
          queue.pop();

          if ( queue.isEmpty() ) break;

          // Entries that peekIsDuplicate reports are skipped without being parsed.
          if ( queue.peekIsDuplicate() ) continue;

          normalizer.setCompactHandler( this );
          try {
            // The normalizer feeds the queued document back into this handler, so its schema
            // record joins the same open root record.
            parser.parse( queue.peekInputStream(), normalizer );
          }
          catch( SchemaException se ) {
            // A SchemaException is rethrown as it is; any other failure is wrapped in one.
            throw se;
          }
          catch( Exception e ) {
            throw new SchemaException( e );
          }
        }
        isInExternalSubset = false;
      }
    }
    else {
      transfer();
      if ( localName.equals( "annotation" ) ) isInAnnotation = false;
    }
  }

  public void charData( CharArray data ) {
    // Whitespace-only text is dropped in every context.
    if ( data.isWhitespace() ) return;

    if ( isInAnnotation ) {
      push( ( char ) 0xFA );
      // Stored as a 0xFA pair whose value is the string index from addStringToCode.
      push( ( char ) owner.addStringToCode( data ) );
    }
    else {
      String sa = data.getString().trim();
      // The error quotes at most the first 20 characters of the trimmed text.
      if ( sa.length( ) > 20 ) sa = sa.substring( 0, 20 );
      owner.getErrorHandler().error( -1,
        "Non-whitespace characters are only allowed in xs:annotations and their descendants.  '" +
        sa + "'"
      );
    }
  }

  /**
   * Adds the preloaded SOAP array schema if needed, then closes and transfers the root record and
   * resolves parent links across the finished code.
   */
  public void endRoot() {
    if ( useAutomaticSoapArrayImport && !bSoapArrayWasImported && owner.findStringInCode( CA_SOAPARRAY ) ) {
      // Loaded through the system class loader; a missing resource throws.
      InputStream preloaded = ClassLoader.getSystemResourceAsStream( "com/zalmefen/lib/schema/generator/preloaded/soaparray.xsd" );
      if ( preloaded == null ) throw new SchemaException( "Preloaded soaparray.xsd not found!" );
      // The preloaded schema passes through startElement and endElement like any other and adds
      // its schema record to the root record, which is still open.
      NormalizeDocHandler normalizer = new NormalizeDocHandler();
      normalizer.setCompactHandler( this );
      try {
        parser.parse( preloaded, normalizer );
      }
      catch( Exception e ) {
        throw new SchemaException( e );
      }
    }

    // Terminates the root's list of (namespace, offset) pairs for fixParents.
    push( ( char ) 1 );
    transfer();
    // After transfer the top stack slot holds the root record's code offset; index 2 is where
    // fixParents reads it.
    owner.getCode()[ 2 ] = (char) stack[nStack - 1];
    owner.updateAll();
    fixParents();
    startRootCalled = false;
  }


  private void startSchema() {
    if ( currentNS != null && currentNS.equals( "http://schemas.xmlsoap.org/soap/encoding/" ) ) {
      bSoapArrayWasImported = true;
    }
  }

  private void endSchema() {
  }

  /**
   * Grows by doubling, e.g. from 1000 to 2000 slots on the 1001st push; every pushed slot starts
   * unmarked.
   */
  protected void push( char c ) {
    if ( nStack >= stack.length ) {
      char[] stackOld = stack;
      boolean[] markOld = mark;

      stack = new char[ stack.length * 2 ];
      mark = new boolean[ mark.length * 2 ];

      System.arraycopy( stackOld, 0, stack, 0, stackOld.length );
      System.arraycopy( markOld, 0, mark, 0, markOld.length );
    }

    stack[ nStack ] = c;
    mark[ nStack ] = false;
    nStack++;
  }


  /**
   * The pushed 0 is a placeholder that transfer or transferSchema later overwrites with the pair
   * tag.
   */
  protected void pushMark( ) {
    push ( ( char ) 0 );
    mark[ nStack - 1 ] = true;
  }


  /**
   * Copies the chars above the nearest mark to the end of the code and leaves a 0xC8 pair holding
   * the copy's offset. For example, with nStack 10, the mark at 6 and code size 40, slots 7 to 9
   * are appended at offset 40, then stack[6] becomes 0xC8, stack[7] becomes 40 and nStack becomes
   * 8.
   */
  protected void transfer( ) {

    int p;
    for( p = nStack - 1; mark[ p ] != true; p-- );
    char size = ( char ) owner.getCodeSize();
    owner.appendToCode( stack, p + 1, nStack );
    stack[ p ] = ( char ) 0xC8;
    stack[ p + 1 ] = size;
    mark[ p+1 ] = false;
    nStack = p + 2;
    mark[ p ] = false;
  }


  /**
   * Works like transfer, but the pair's tag is the string index of currentNS instead of 0xC8.
   */
  protected void transferSchema( ) {
    int ns = owner.addStringToCode( nameBuffer.set( currentNS ) );
    int p;
    for( p = nStack - 1; mark[ p ] != true; p-- );
    char size = ( char ) owner.getCodeSize();
    owner.appendToCode( stack, p + 1, nStack );
    stack[ p ] = ( char ) ns;
    stack[ p + 1 ] = size;
    mark[ p + 1 ] = false;
    nStack = p + 2;
    mark[ p ] = false;
  }


  /**
   * Splits a prefixed name into prefix and local part, then replaces the prefix in uriBuffer with
   * its bound URI via the inherited getPrefixURI; a failed lookup becomes a SchemaException.
   */
  private void processName( CharArray name, CharArray uriBuffer, CharArray localBuffer ) {
    name.parseNS( uriBuffer, localBuffer );
    try {
      uriBuffer.set( getPrefixURI( uriBuffer ) );
    }
    catch( Exception e ) {
      throw new SchemaException( e );
    }
  }

  /**
   * Pushes a tag/value pair for each recognised attribute; form, use, block and final instead
   * collect flags into bits, which is pushed as a 0xC9 pair.
   */
  private void processAttributes( final SimpleAttr[] attrs, final int n ) {

    char bits = 0;
    boolean bitsModified = false;
    
    // Clears outerName so that records with headers 14 and 15 after this element are not linked to
    // a name from before it.
    if ( header == 11 || header == 12 ) {
      outerName = -1;
    }

    for( int i = 0; i < n; i++ ) {

      CharArray name = nameBuffer;
      CharArray value = valueBuffer;
      name.set( attrs[i].localName );
      value.set( attrs[i].value );
      if ( "".equals( attrs[i].uri ) ) {
        // Parses an unprefixed arrayType value of the form type followed by bracketed dimensions.
        if ( name.equals( "arrayType" ) ) {
          String v = attrs[i].value;
          int pBracket = v.indexOf( '[' );
          if ( pBracket == -1 ) {
            throw new SchemaException( "Incorrect format of wsdl:arrayType; '[' must be present." );
          }
          // For "tns:Item[,][]", q is "tns:Item" and d is "[,][]".
          String q = v.substring( 0, pBracket );
          String d = v.substring( pBracket );
          int dimensions = 0;
          int ld = d.length( );
          int bracket_level = 0;

          // Each '[' and each ',' inside brackets counts one dimension, and spaces are skipped;
          // "[,][]" gives 3, while "[[", "]", a ',' outside brackets or any other character
          // throws.
          for( int j = 0; j < ld; j++ ) {
            char ch = d.charAt( j );
            if ( ch == ' ' ) continue;
            else if ( ch == '[' ) {
              if ( bracket_level == 1 ) {
                throw new SchemaException( "Incorrect format of wsdl:arrayType; nested square brackets are not allowed." );
              }
              dimensions++;
              bracket_level = 1;
            }
            else if ( ch == ']' ) {
              if ( bracket_level == 0 ) {
                throw new SchemaException( "Incorrect format of wsdl:arrayType; ']' without a '['." );
              }
              bracket_level = 0;
            }
            else if ( ch == ',' ) {
              if ( bracket_level == 0 ) {
                throw new SchemaException( "Incorrect format of wsdl:arrayType; ',' is allowed only within '[' and ']'." );
              }
              dimensions++;
            }
            else {
              throw new SchemaException( "Incorrect format of wsdl:arrayType; Illegal character in wsdl:arrayType dimensions descriptor, '" + ch + "'." );
            }
          }

          if ( bracket_level == 1 ) {
            throw new SchemaException( "Incorrect format of wsdl:arrayType; '[' not closed." );
          }

          // The type name is resolved to URI and local part, then stored as a 0xFE pair with its
          // QName index and a 0xFF pair with the dimension count.
          processName( valueBuffer.set( q ), nameBuffer, valueBuffer );
          int indexOfQ = owner.addQName( nameBuffer, valueBuffer );
          push( ( char ) 0xFE );
          push( ( char ) indexOfQ );
          push( ( char ) 0xFF );
          push( ( char ) dimensions );

        }
      }
      else if ( "http://schemas.xmlsoap.org/soap/encoding/".equals( attrs[i].uri ) ) {

        // Attributes in the SOAP encoding namespace: itemType and arrayType become a 0xFE pair,
        // and arraySize becomes a 0xFF pair with its dimension count.
        if ( name.equals( "itemType" ) || name.equals( "arrayType" ) )
        {
          String v = attrs[i].value;
          processName( valueBuffer.set( v ), nameBuffer, valueBuffer );
          int indexOfQ = owner.addQName( nameBuffer, valueBuffer );
          push( ( char ) 0xFE );
          push( ( char ) indexOfQ );
        }
        else if ( name.equals( "arraySize" ) ) {
          String v = attrs[i].value;
          int lv = v.length( );
          int dimensions = 0;
          // Each run of digits or a '*' counts one dimension, and spaces separate them; "* 3 4"
          // gives 3, while '*' after any dimension, or any other character, throws.
          for( int j = 0; j < lv; ) {
            char ch = v.charAt( j );
            if ( ch == ' ' ) {
              j++;
              continue;
            }
            else {
              if ( ch >= '0' && ch <= '9' ) { 
                // leaves j on the first character after the digits
                while( ch >= '0' && ch <= '9' && ++j<lv ) ch = v.charAt( j );
                dimensions++;
              }
              else if ( ch == '*' ) {
                if ( dimensions > 0 ) {
                  throw new SchemaException( "Illegal format of soapenc:arraySize; '*' is allowed only as first dimension." );
                }
                dimensions++;
                j++;
                continue;
              }
              else {
                throw new SchemaException( "Illegal format of soapenc:arraySize; character not allowed, '" + ch + "'."  );
              }
            }
          }

          // An empty or all-space value has no dimensions and throws.
          if ( dimensions == 0 ) {
            throw new SchemaException( "Illegal format of soapenc:arraySize; there must be at least one dimension." );
          }

          push( ( char ) 0xFF );
          push( ( char ) dimensions );
          
        }
      }
    
      // the schema's own attributes have no namespace, an empty URI
      if ( attrs[i].uri == null || "".equals( attrs[i].uri ) ) {
        
        if ( name.equals( "abstract" ) ) {
          push( ( char ) 0xE2 );
          // If the value is not a boolean, the error is reported but the parsed value is still
          // pushed.
          boolean v = numberParser.parseBoolean( value );
          push( v ? (char) 1 : (char) 0 );
          if ( !numberParser.ok() ) owner.getErrorHandler().error( -1, "Attribute 'abstract' should be a boolean." );
        }
        else if ( name.equals( "mixed" ) ) {
          push( ( char ) 0xE1 );
          boolean v = numberParser.parseBoolean( value );
          push( v ? (char) 1 : (char) 0 );
          if ( !numberParser.ok() ) owner.getErrorHandler().error( -1, "Attribute 'mixed' should be a boolean." );
        }
        else if ( name.equals( "nillable" ) || name.equals( "nullable" ) ) {
          boolean v = numberParser.parseBoolean( value );
          push( ( char ) 0xE0 );
          push( v ? (char) 1 : (char) 0 );
          if ( !numberParser.ok() ) owner.getErrorHandler().error( -1, "Attribute 'nillable' should be a boolean." );
        }
        else {

          if ( name.equals( "form" ) ) {
            bitsModified = true;
            // form sets or clears only bit 0x2, so its last occurrence decides that bit.
            if ( value.equals( "qualified" ) ) bits |= 2;
            else if ( value.equals( "unqualified" ) ) bits &= 0xFFFD;
            else owner.getErrorHandler().error( -1, "Attribute 'form' must be either 'qualified' or 'unqualified'." );
          }
          else if ( name.equals( "use" ) ) {
            bitsModified = true;
            // optional leaves bits unchanged; prohibited adds 0x4000 and required adds 0x2000.
            if ( !value.equals ( "optional" ) ) {
              if ( value.equals ( "prohibited" ) ) bits += 16384;
              else if ( value.equals ( "required" ) ) bits += 8192;
              else owner.getErrorHandler().error( -1, "Attribute 'use' must be either 'optional' or 'prohibited' or 'required'." );
            }
          }
          else if ( name.equals( "block" ) ) {
            bitsModified = true;
            if ( !value.equals ( "#all" ) ) {
              // Each listed token sets its own flag; an unknown token is reported and the loop
              // goes on.
              tokenizer.init( value, nameBuffer );
              while( tokenizer.hasMore() ) {
                if ( nameBuffer.equals( "extension" ) )
                  bits |= 0x800;
                else if ( nameBuffer.equals( "restriction" ) )
                  bits |= 0x400;
                else if ( nameBuffer.equals( "substitution" ) )
                  bits |= 0x1000;
                else owner.getErrorHandler().error( -1, "Attribute 'block' must be either '#all' or a list of 'extension', 'restriction', and 'substitution'." );
                tokenizer.next();
              }
            }
            else {
              bits |= 0x800;
              bits |= 0x400;
              bits |= 0x1000;
            }
          }
          else if ( name.equals( "final" ) ) {
            bitsModified = true;
            // Unlike block, an unknown token throws; each recognised token also pushes a 0xFC
            // pair.
            if ( !value.equals ( "#all" ) ) {
              tokenizer.init( value, nameBuffer );
              while( tokenizer.hasMore() ) {
                if ( nameBuffer.equals( "extension" ) ) {
                  bits |= 0x80;
                  push( ( char ) 0xFC );
                  push( ( char ) 1 );
                }
                else if ( nameBuffer.equals( "restriction" ) ) {
                  bits |= 0x40;
                  push( ( char ) 0xFC );
                  push( ( char ) 1 );
                }
                else if ( nameBuffer.equals( "list" ) ) {
                  bits |= 0x100;
                  push( ( char ) 0xFC );
                  push( ( char ) 1 );
                }
                else if ( nameBuffer.equals( "union" ) ) {
                  bits |= 0x200;
                  push( ( char ) 0xFC );
                  push( ( char ) 1 );
                }
                else {
                  throw new SchemaException( "Attribute 'final' must be either '#all' or a list of 'extension', 'restriction', 'list', and 'union'." );
                }
                tokenizer.next();
              }
            }
            else {
              // #all sets all four final flags and pushes a single 0xFC pair.
              bits |= 0x80;
              bits |= 0x40;
              bits |= 0x100;
              bits |= 0x200;
              push( ( char ) 0xFC );
              push( ( char ) 1 );
            }
          }
          else if ( name.equals( "name" ) ) {
            push( ( char ) 0xCB );
            // The name's string index is also kept in outerName for the records with headers 14
            // and 15 that follow.
            outerName = owner.addStringToCode( value );
            push( ( char ) outerName );
          }
          else if ( name.equals( "" ) ) {
            push( ( char ) 0xCA );
            push( ( char )  owner.addStringToCode( value ) );
          }
          else if ( name.equals( "value" ) ) {
            push( ( char ) 0xD3 );
            push( ( char ) owner.addStringToCode( value ) );
          }
          else if ( name.equals( "processContents" ) ) {
            push( ( char ) 0xD8 );
            push( ( char ) owner.addStringToCode( value ) );
          }
          else if ( name.equals( "memberTypes" ) ) {
            push( ( char ) 0xD7 );
            push( ( char ) owner.addStringToCode( value ) );
          }
          else if ( name.equals( "namespace" ) ) {
            push( ( char ) 0xDA );
            push( ( char ) owner.addStringToCode( value ) );
          }
          else if ( name.equals( "version" ) ) {
            push( ( char ) 0xD6 );
            push( ( char ) owner.addStringToCode( value ) );
          }
          else if ( name.equals( "public" ) ) {
            push( ( char ) 0xDC );
            push( ( char ) owner.addStringToCode( value ) );
          }
          else if ( name.equals( "system" ) ) {
            push( ( char ) 0xDD );
            push( ( char ) owner.addStringToCode( value ) );
          }
          else if ( name.equals( "elementFormDefault" ) ) {
            push( ( char ) 0xDE );
            push( ( char ) owner.addStringToCode( value ) );
          }

          else if ( name.equals( "attributeFormDefault" ) ) {
            push( ( char ) 0xE4 );
            push( ( char ) owner.addStringToCode( value ) );
          }

          else if ( name.equals( "blockDefault" ) ) {
            push( ( char ) 0xDF );
            push( ( char ) owner.addStringToCode( value ) );
          }

          else if ( name.equals( "default" ) ) {
            push( ( char ) 0xD0 );
            push( ( char ) owner.addStringToCode( value ) );
          }
          else if ( name.equals( "xpath" ) ) {
            push( ( char ) 0xD2 );
            push( ( char ) owner.addStringToCode( value ) );
          }

          else if ( name.equals( "targetNamespace" ) ) {
            push( ( char ) 0xD4 );
            push( ( char ) owner.addStringToCode( value ) );
          }
          else if ( name.equals( "source" ) ) {
            push( ( char ) 0xDB );
            push( ( char ) owner.addStringToCode( value ) );
          }
          else if ( name.equals( "fixed" ) ) {
            push( ( char ) 0xD1 );
            push( ( char ) owner.addStringToCode( value ) );
          }

          else if ( name.equals( "ref" ) ) {
            push( ( char ) 0xD5 );
            // QName-valued attributes are resolved to URI and local part and stored by their QName
            // index from addQName.
            processName( value, nameBuffer, valueBuffer );
            push( ( char ) owner.addQName( nameBuffer, valueBuffer ) );
          }
          else if ( name.equals( "base" ) ) {
            push( ( char ) 0xCF );
            processName( value, nameBuffer, valueBuffer );
            push( ( char ) owner.addQName( nameBuffer, valueBuffer ) );
          }
          else if ( name.equals( "itemType" ) ) {
            push( ( char ) 0xD9 );
            processName( value, nameBuffer, valueBuffer );
            push( ( char ) owner.addQName( nameBuffer, valueBuffer ) );
          }
          else if ( name.equals( "type" ) ) {
            push( ( char ) 0xCC );
            processName( value, nameBuffer, valueBuffer );
            push( ( char ) owner.addQName( nameBuffer, valueBuffer ) );
          }

          else if ( name.equals( "minOccurs" ) ) {
            push( ( char ) 0xCD );
            // The cast to char keeps only the low 16 bits, so 70000 would be stored as 4464; on a
            // parse error the value is still pushed.
            char v = ( char ) ( int ) numberParser.parseInteger( value );
            if ( !numberParser.ok() ) owner.getErrorHandler().error( -1, "Attribute 'minoccurs' must be an int." );
            push( v );
          }
          else if ( name.equals( "maxOccurs" ) ) {
            push( ( char ) 0xCE );
            char v;
            // unbounded is stored as 0x7FFF, that is 32767.
            if ( value.equals( "unbounded" ) ) v = ( char ) 0x7FFF;
            else {
              v = ( char ) ( int ) numberParser.parseInteger( value );
              if ( !numberParser.ok() ) owner.getErrorHandler().error( -1, "Attribute 'maxoccurs' must either be an int or 'unbounded'." );
            }
            push( v );
          }
          else if ( name.equals( "schemaLocation" ) ) {
            // handled in startElement
          }
          else {
            // Any other unprefixed attribute is only warned about and pushes nothing.
            owner.getErrorHandler().warning( -1, "Non-schema attributes are ignored, '" + name + "'" );
          }
        }

        if ( bitsModified ) {
          push ( ( char ) 0xC9 );
          push( bits );
        }
      }
    }
  }

  /**
   * Returns the value of the first attribute whose local name matches, whatever its namespace, or
   * null.
   */
  private String findValueOf( String attrName, SimpleAttr[] attrs, int nAttrs ) {
    for( int i = 0; i < nAttrs; i++ )
      if ( attrs[i].localName.equals( attrName ) )
        return attrs[i].value;
    return null;
  }

  /**
   * Starts at the root record and treats each (namespace, offset) pair in it as a schema record
   * whose parent offset is 0.
   */
  private void fixParents( ) {
    char[] code = owner.getCode();
    int indexOfRoot = code[ 2 ];

    // Steps over pairs from the slot after the root header until the terminating 1.
    for(    int y = indexOfRoot + 1; code[ y ] != ( char ) 1; y += 2 ) {
      fixParents( code[ y + 1], 0, code );
    }
  }

  // writes the index of the parent element into the end marker of each nested element
  private void fixParents( int p, int pp, char[] code ) {
    
    // Scans a record's pairs after its header: a 0xC8 pair leads into the child at that offset
    // with p as the parent, and the 0x104 pair's value is replaced by pp, the parent's offset.
    for( int y = p + 1; code[y] != ( char ) 1; y += 2 ) {
      if ( code[y] == ( char ) 0xC8 ) fixParents( code[ y+1 ], p, code );
      else if ( code[y] == ( char ) 0x104 ) {
        code[ y+1 ] = ( char )pp;
      }
    }
  }
}
