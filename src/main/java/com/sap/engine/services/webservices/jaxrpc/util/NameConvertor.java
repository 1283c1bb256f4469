/*
 * Converts XML and URI names into Java names and maps Java types to JAX-RPC holder, wrapper and
 * MIME classes. Namespace URIs become package names through generatePkgName or uriToPackage.
 * Packages become URIs or file paths. XML names become class or method identifiers through one of
 * two mappers, chosen by underscoreSeparator, and method-style names that clash with reserved
 * words get a Temp suffix. Reserved words and the primitive-to-wrapper and primitive-to-Class
 * tables are static and built once, while the constructors fill the holder, unwrap and MIME tables
 * for each instance. A per-package registry of upper-cased simple class names supports
 * case-insensitive clash checks until clear() empties it.
 */
package com.sap.engine.services.webservices.jaxrpc.util;

import com.sap.engine.lib.xml.names.XMLNameMapper;
import com.sap.engine.lib.xml.parser.URLLoader;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

public class NameConvertor {
  //  	-----------------------------------------------------------------------------------------
  //  	Holder interfaces package
  //  	-----------------------------------------------------------------------------------------
  private String holderPack = "javax.xml.rpc.holders";

  /**
   * packageToPath puts this platform file separator before every package segment and once more at
   * the end.
   */
  private char separator = File.separatorChar;
  /**
   * The segment delimiter that packageToPath scans for in package names.
   */
  private char point = '.';

  /**
   * Scratch buffer shared by packageToUri and packageToPath; each call resets its length to zero
   * before building, so output from one call never carries into the next.
   */
  private StringBuffer result = null;

  /**
   * The attributeTo* methods use this mapper when underscoreSeparator is false and newmapper when
   * it is true.
   */
  private XMLNameMapper mapper = null;
  private JAXRPCNameMapper newmapper = null;

  // holder classes map
  private Hashtable holderMapping = null;

  // reserved words of java language
  public static HashSet reservedWords = null;

  // primitive to wrapper mapping
  private static Hashtable wrapperMapping = null;

  //  wrapper to primitive mapping
  private Hashtable unwrapperMapping = null;

  /**
   * Maps a MIME type string to a Java class name for findMimeType; keys are compared as exact
   * strings.
   */
  private Hashtable mimeTypes = null;

  // additional reserved words
  private HashSet customReserved = null;

  //  if set to true, the generator will check to see is always the identifies
  //  matches also the custom reserved words
  private boolean useCustomReserved = false;

  // used to keep qualified names for classes/interfaces
  private Hashtable names = new Hashtable();
  /**
   * Filled only by mapObjectToName with caller-supplied object keys, which Hashtable matches by
   * equals and hashCode; clear() empties it.
   */
  private Hashtable objectToNames = new Hashtable();

  // used to keep all built-in holders
  private HashSet holderHash = new HashSet();

  // used to get values of holders for primitive types
  private Hashtable primitiveGet = new Hashtable();
  /**
   * Selects JAXRPCNameMapper over XMLNameMapper in attributeToClassName, attributeToMethodName and
   * attributeToIdentifier; it is read on each call, so changing it affects only later conversions.
   */
  private boolean underscoreSeparator = false;
  
  public void setUnderscoreSeparator(boolean value) {
    this.underscoreSeparator = value;
  }

  static {
    // Besides the Java keywords and the literals true, false and null, the set holds length and
    // threadsafe, so identifiers equal to those are escaped too; lookups are case-sensitive.
    reservedWords = new HashSet(51);
    reservedWords.add("abstract");
    reservedWords.add("assert");
    reservedWords.add("break");
    reservedWords.add("byte");
    reservedWords.add("boolean");
    reservedWords.add("catch");
    reservedWords.add("case");
    reservedWords.add("class");
    reservedWords.add("char");
    reservedWords.add("continue");
    reservedWords.add("const");
    reservedWords.add("default");
    reservedWords.add("double");
    reservedWords.add("do");
    reservedWords.add("else");
    reservedWords.add("enum");
    reservedWords.add("extends");
    reservedWords.add("false");
    reservedWords.add("final");
    reservedWords.add("float");
    reservedWords.add("for");
    reservedWords.add("finally");
    reservedWords.add("goto");
    reservedWords.add("if");
    reservedWords.add("import");
    reservedWords.add("implements");
    reservedWords.add("int");    
    reservedWords.add("interface");
    reservedWords.add("instanceof");
    reservedWords.add("long");
    reservedWords.add("length");
    reservedWords.add("native");
    reservedWords.add("new");
    reservedWords.add("null");
    reservedWords.add("package");
    reservedWords.add("private");
    reservedWords.add("protected");
    reservedWords.add("public");
    reservedWords.add("final");
    reservedWords.add("return");
    reservedWords.add("switch");
    reservedWords.add("synchronized");
    reservedWords.add("short");
    reservedWords.add("static");
    reservedWords.add("strictfp");
    reservedWords.add("super");
    reservedWords.add("try");
    reservedWords.add("true");
    reservedWords.add("this");
    reservedWords.add("throw");
    reservedWords.add("throws");
    reservedWords.add("threadsafe");
    reservedWords.add("transient");
    reservedWords.add("void"); // no type
    reservedWords.add("volatile");
    reservedWords.add("while");

    // initialize primitive mapping
    primitiveToClass = new Hashtable();
    // primitiveToClass is declared further down without an initializer, so the assignment in this
    // static block is not undone when that declaration is reached; the map must exist before
    // primitiveMappingInit fills it.
    primitiveMappingInit();

    // wrapperMapping backs the static isPrimitive and wrap, so it is filled here and not per
    // instance.
    wrapperMapping = new Hashtable();
    wrapperMappingInit();
  }

  /**
   * Fills the holder, unwrap and MIME tables for this instance and leaves XMLNameMapper selected;
   * the class initializer has already built the static tables, and the primitive init call here
   * only re-puts the same entries.
   */
  public NameConvertor() {
    customReserved = new HashSet();
    result = new StringBuffer();

    mapper = new XMLNameMapper();
    newmapper = new JAXRPCNameMapper();
    unwrapperMapping = new Hashtable();
    holderMapping = new Hashtable();
    mimeTypes = new Hashtable();

    // initialize holder mapping
    holderMappingInit();

    // initialize primitive mapping
    primitiveMappingInit();

    // initialize wrapper to primitive mapping
    unwrapperMappingInit();

    // mime types mapping
    mimeTypesInit();
    underscoreSeparator = false;
  }
  
  /**
   * Same setup as the no-argument constructor, except that the mapper choice comes from the
   * argument.
   */
  public NameConvertor(boolean underscoreSeparator) {
    customReserved = new HashSet();
    result = new StringBuffer();

    mapper = new XMLNameMapper();
    newmapper = new JAXRPCNameMapper();
    unwrapperMapping = new Hashtable();
    holderMapping = new Hashtable();
    mimeTypes = new Hashtable();

    // initialize holder mapping
    holderMappingInit();

    // initialize wrapper to primitive mapping
    unwrapperMappingInit();

    // mime types mapping
    mimeTypesInit();
    this.underscoreSeparator = underscoreSeparator;
  }
  
  /**
   * Names added here take effect in attributeToMethodName and attributeToIdentifier only after
   * enableCustomReserved; clear() leaves this set as it is.
   */
  public void addCustomReserved( String reserved ) {
    customReserved.add( reserved );
  }

  public void clearCustomReserved() {
    customReserved.clear();
  }

  public void enableCustomReserved() {
    this.useCustomReserved = true;
  }

  public void disableCustomReserved() {
    this.useCustomReserved = false;
  }

  private void mimeTypesInit() {
    mimeTypes.put( "image/gif", "java.awt.Image" );
    mimeTypes.put( "image/jpeg", "java.awt.Image" );
    mimeTypes.put( "text/plain", "java.lang.String" );
    mimeTypes.put( "multipart/*", "javax.mail.internet.MimeMultipart" );
    mimeTypes.put( "text/xml", "javax.xml.transform.Source" );
    mimeTypes.put( "application/xml", "javax.xml.transform.Source" );
  }

  /**
   * Reverse of wrapperMapping for the seven boxed types; unwrap reads it.
   */
  private void unwrapperMappingInit() {
    unwrapperMapping.put( "java.lang.Boolean", "boolean" );
    unwrapperMapping.put( "java.lang.Byte", "byte" );
    unwrapperMapping.put( "java.lang.Double", "double" );
    unwrapperMapping.put( "java.lang.Float", "float" );
    unwrapperMapping.put( "java.lang.Integer", "int" );
    unwrapperMapping.put( "java.lang.Long", "long" );
    unwrapperMapping.put( "java.lang.Short", "short" );
  }

  /**
   * Maps a type name to the accessor-call text that getPrimitiveValue returns.
   */
  private void primitiveGetInit() {
    primitiveGet.put( "boolean", "booleanValue()" );
    primitiveGet.put( "byte", "byteValue()" );
    primitiveGet.put( "double", "doubleValue()" );
    primitiveGet.put( "float", "floatValue()" );
    primitiveGet.put( "integer", "intValue()" );
    primitiveGet.put( "long", "longValue()" );
    primitiveGet.put( "short", "shortValue()" );
  }

  private static void wrapperMappingInit() {
    wrapperMapping.put( "boolean", "java.lang.Boolean" );
    wrapperMapping.put( "byte", "java.lang.Byte" );
    wrapperMapping.put( "double", "java.lang.Double" );
    wrapperMapping.put( "float", "java.lang.Float" );
    wrapperMapping.put( "int", "java.lang.Integer" );
    wrapperMapping.put( "long", "java.lang.Long" );
    wrapperMapping.put( "short", "java.lang.Short" );
  }

  // holds primitive types to class map
  private static Hashtable primitiveToClass;

  /**
   * Maps each primitive name to the Class of that primitive type, e.g. int to Integer.TYPE, for
   * primitiveToClass.
   */
  private static void primitiveMappingInit() {
    primitiveToClass.put( "boolean", Boolean.TYPE );
    primitiveToClass.put( "byte", Byte.TYPE );
    primitiveToClass.put( "double", Double.TYPE );
    primitiveToClass.put( "float", Float.TYPE );
    primitiveToClass.put( "int", Integer.TYPE );
    primitiveToClass.put( "long", Long.TYPE );
    primitiveToClass.put( "short", Short.TYPE );
  }

  /**
   * Returns the stored accessor text, or an empty string when primitive is not a key of
   * primitiveGet.
   */
  public String getPrimitiveValue( String primitive ) {
    if ( primitiveGet.containsKey( primitive ) ) {
      return (String)primitiveGet.get( primitive );
    }

    return "";
  }

  /**
   * True only for the seven keys of wrapperMapping (boolean, byte, double, float, int, long,
   * short); char, void and wrapper class names give false.
   */
  public static boolean isPrimitive( String javaPrimitive ) {
    if ( wrapperMapping.get(javaPrimitive) != null ) return true;

    return false;
  }

  /**
   * Boxes a primitive name to its wrapper class name, e.g. int to java.lang.Integer; any other
   * string is returned unchanged.
   */
  public static String wrap( String primitive ) {
    if ( wrapperMapping.get( primitive ) != null ) {
      return (String)wrapperMapping.get( primitive );
    }
    else {
      return primitive;
    }
  }

  /**
   * Inverse of wrap: java.lang.Integer gives int, while names not in unwrapperMapping, such as
   * java.lang.String, come back unchanged.
   */
  public String unwrap( String wrap ) {
    if ( unwrapperMapping.get( wrap ) != null ) {      
      return (String)unwrapperMapping.get( wrap );
    }
    else {
      return wrap;
    }
  }

  /**
   * holderMapping keys are Java type names and its values are simple holder names; holderHash
   * keeps the same holders fully qualified so that isBuildInHolder can test qualified type names.
   */
  private void holderMappingInit() {
    holderMapping.put( "java.lang.String", "StringHolder" );
    holderMapping.put( "int", "IntHolder" );
    holderMapping.put( "long", "LongHolder" );
    holderMapping.put( "byte", "ByteHolder" );
    holderMapping.put( "boolean", "BooleanHolder" );
    holderMapping.put( "byte[]", "ByteArrayHolder" );
    holderMapping.put( "double", "DoubleHolder" );
    holderMapping.put( "float", "FloatHolder" );
    holderMapping.put( "short", "ShortHolder" );
    holderMapping.put( "java.util.Calendar", "CalendarHolder" );
    holderMapping.put( "java.math.BigInteger", "BigIntegerHolder" );
    holderMapping.put( "java.math.BigDecimal", "BigDecimalHolder" );
    holderMapping.put( "java.lang.Boolean", "BooleanWrapperHolder" );
    holderMapping.put( "java.lang.Byte", "ByteWrapperHolder" );
    holderMapping.put( "java.lang.Double", "DoubleWrapperHolder" );
    holderMapping.put( "java.lang.Float", "FloatWrapperHolder" );
    holderMapping.put( "java.lang.Integer", "IntegerWrapperHolder" );
    holderMapping.put( "java.lang.Long", "LongWrapperHolder" );
    holderMapping.put( "java.lang.Object", "ObjectHolder" );
    holderMapping.put( "java.lang.Short", "ShortWrapperHolder" );
    holderMapping.put( "javax.xml.namespace.QName", "QNameHolder" );
    
    holderHash.add( holderPack + "." + "StringHolder" );
    holderHash.add( holderPack + "." + "IntHolder" );
    holderHash.add( holderPack + "." + "LongHolder" );
    holderHash.add( holderPack + "." + "ByteHolder" );
    holderHash.add( holderPack + "." + "BooleanHolder" );
    holderHash.add( holderPack + "." + "ByteArrayHolder" );
    holderHash.add( holderPack + "." + "DoubleHolder" );
    holderHash.add( holderPack + "." + "FloatHolder" );
    holderHash.add( holderPack + "." + "ShortHolder" );
    holderHash.add( holderPack + "." + "CalendarHolder" );
    holderHash.add( holderPack + "." + "BigIntegerHolder" );
    holderHash.add( holderPack + "." + "BigDecimalHolder" );
    holderHash.add( holderPack + "." + "BooleanWrapperHolder" );
    holderHash.add( holderPack + "." + "ByteWrapperHolder" );
    holderHash.add( holderPack + "." + "DoubleWrapperHolder" );
    holderHash.add( holderPack + "." + "FloatWrapperHolder" );
    holderHash.add( holderPack + "." + "IntegerWrapperHolder" );
    holderHash.add( holderPack + "." + "LongWrapperHolder" );
    holderHash.add( holderPack + "." + "ObjectHolder" );
    holderHash.add( holderPack + "." + "ShortWrapperHolder" );
    holderHash.add( holderPack + "." + "QNameHolder" );
  }

  /**
   * Builds source text that yields var as an Object: holder arguments read their value field and
   * primitives are boxed, e.g. var p, isHolder true and type int give new
   * java.lang.Integer(p.value).
   */
  public String getValueAsObject( String var, boolean isHolder, String type ) {
    if ( isHolder ) {
      var = var + ".value";
    }

    if ( isPrimitive( type ) ) {
      return "new " + wrap( type ) + "(" + var + ")";
    }
    else {
      return var;
    }
  }

  /**
   * Reverses the package segments into a host name, so package a.b.c gives the scheme prefix, then
   * c.b.a, then a slash; a null or unnamed package gives an empty string.
   */
  public String packageToUri( Package p ) {
    if ( (p != null) && (p.getName().length() != 0) ) {
      result.setLength( 0 );
      result.append( "http://" );

      String[] packageParts = p.getName().split( "\\." );                                                                                             

      for ( int i = packageParts.length - 1; i > -1; i-- ) {
        result.append( packageParts[i] + "." );
      }

      // Drops the dot that follows the last appended segment before the closing slash is added.
      result.deleteCharAt( result.length() - 1 );
      result.append( "/" );

      return result.toString();
    }
    else {
      return "";
    }
  }

  /**
   * Writes a separator before each dot-separated segment and one at the end, e.g. a.b.c gives
   * /a/b/c/ where the separator is a slash; null or empty input gives an empty string.
   */
  public String packageToPath( String pName ) {
    if ( (pName != null) && (pName.length() != 0) ) {
      result.setLength( 0 );

      int found = -1;
      int beg = 0;

      while ( (found = pName.indexOf( point, beg )) != -1 ) {
        result.append( separator );
        result.append( pName.substring( beg, found ) );
        beg = found + 1;
      }

      // Appends the segment after the last dot; this is skipped when the name ends with a dot, so
      // a. gives /a/.
      if ( beg < pName.length() ) {
        result.append( separator );
        result.append( pName.substring( beg ) );
      }

      result.append( separator );

      return result.toString();
    }
    else {
      return "";
    }
  }

  /**
   * Derives a package name from a target namespace: the scheme text and leading slashes are
   * dropped, a trailing file extension is cut, a leading www is removed, host labels are reversed,
   * and path segments follow in order. For host a.b.c and path /d/e.xsd the result is c.b.a.d.e;
   * for urn:my-app:orders the dashes become dots and the result is app.my.orders.
   */
  public String generatePkgName( String tNs ) {
    // Path, authority and scheme are parsed once from the unedited string, so the checks below see
    // the original parts; URI.create throws IllegalArgumentException on malformed input.
    URI tNsURI = URI.create( tNs );
    String path = tNsURI.getPath();
    String authority = tNsURI.getAuthority();
    String scheme = tNsURI.getScheme();

    // Removes everything up to and including the first colon, which drops the scheme name.
    if ( tNs.indexOf(':') != -1 ) {
      tNs = tNs.substring( tNs.indexOf(':')+1 );
    }

    // to remove ending .xsd
    if ( (path != null) && (path.lastIndexOf('.') > path.lastIndexOf('/')) ) {
      // Cuts from the last dot in tNs when the last path segment contains a dot, e.g. "/a/schema.xsd"
      // loses ".xsd".
      tNs = tNs.substring( 0, tNs.lastIndexOf('.') );
    }

    // Strips the slashes left over from the authority prefix, so //a.b.c/d becomes a.b.c/d.
    while ( tNs.charAt(0) == '/' ) {
      tNs = tNs.substring( 1 );
    }

    // Compares the first three characters of the authority without regard to case; the substring
    // then skips four characters, the www and its dot.
    if ( (authority != null) && (authority.regionMatches(true, 0, "www", 0, 3)) ) {
      tNs = tNs.substring( 4 );
    }

    // Dashes become dots only in urn namespaces, so they split into separate package segments
    // there; elsewhere the steps below turn dashes into underscores.
    if ( (scheme != null) && (scheme.equals("urn")) ) {
      tNs = tNs.replaceAll( "-", "." );
    }

    // Splits on one or two slashes or on a colon, so host and path segments become separate
    // entries.
    String[] splitArray = tNs.split( "/{1,2}|:" );

    StringBuffer str = new StringBuffer();
    String str2 = null;
    for ( int i = 0; i < splitArray.length; i++ ) {
      str2 = splitArray[i];

      if ( str2.indexOf('.') != -1 ) {
        String[] ss2 = str2.split( "\\." );

        // Dotted segments are walked from last to first, so host labels come out reversed, e.g.
        // a.b.c yields c, b, a.
        for ( int jj = ss2.length; jj > 0; jj-- ) {
          ss2[jj - 1] = ss2[jj - 1].replaceAll( "-", "_" );

          // A segment that can't start a Java identifier, such as one starting with a digit, or
          // that equals a reserved word gets a leading underscore, e.g. 2005 becomes _2005.
          if ( !Character.isJavaIdentifierStart( ss2[jj - 1].charAt( 0 ) ) ||
               reservedWords.contains( ss2[jj - 1] ) ) {
            ss2[jj - 1] = "_" + ss2[jj - 1];
          }

          str.append( "." + ss2[jj - 1].toLowerCase(Locale.ENGLISH) );
        }
      }
      else {
        str2 = str2.replaceAll( "-", "_" );

        if ( !Character.isJavaIdentifierStart( str2.charAt( 0 ) ) ||
             reservedWords.contains( str2 ) ) {
          str2 = "_" + str2;
        }

        str.append( "." + str2.toLowerCase(Locale.ENGLISH) );
      }
    }

    // Every segment was appended with a leading dot, so the first character is removed.
    return str.toString().substring( 1 );
  }

  /**
   * The result comes straight from the selected mapper; unlike the method-name conversions, no
   * reserved-word suffix is added.
   */
  public String attributeToClassName( String in ) {
    return (underscoreSeparator) ? newmapper.toClassIdentifier(in) : mapper.toClassIdentifier( in );
  }

  /**
   * Escapes a clash by appending Temp, e.g. class becomes classTemp; custom reserved names are
   * checked only while enabled.
   */
  public String attributeToMethodName( String in ) {
    String result = (underscoreSeparator) ? newmapper.toMethodIdentifier(in) : mapper.toMethodIdentifier( in );

    if ( this.useCustomReserved && customReserved.contains( result ) ) {
      result = result + "Temp";
    }

    if ( reservedWords.contains( result ) ) {
      result = result + "Temp";
    }

    return result;
  }

  /**
   * Returns the primitive type's Class, e.g. Integer.TYPE for int, or null for any name not among
   * the seven keys of primitiveToClass.
   */
  public static Class primitiveToClass( String primitive ) {
    return (Class)primitiveToClass.get( primitive );
  }

  /**
   * Prefixes the mapped simple holder name with holderPack, so int gives
   * javax.xml.rpc.holders.IntHolder; hasBuiltInHolder tells whether a type has an entry.
   */
  public String primitiveToHolder( String primitive ) {
    String result = (String)holderMapping.get( primitive );
    result = holderPack + "." + result;

    return result;
  }

  /**
   * Takes a Java type name in the form used for holderMapping keys, such as int or
   * java.lang.String.
   */
  public boolean hasBuiltInHolder( String primitive ) {
    return holderMapping.containsKey( primitive );
  }

  /**
   * Takes a fully qualified holder class name: IntHolder alone gives false, while
   * javax.xml.rpc.holders.IntHolder gives true.
   */
  public boolean isBuildInHolder( String complex ) {
    return holderHash.contains( complex );
  }

  /**
   * Names a holder from the simple type name: com.x.Foo gives FooHolder, and an array type such as
   * com.x.foo[] loses its brackets and gets a capital first letter, giving FooArrayHolder.
   */
  public String complexToHolder( String complex ) {
    String result = getLocalClass( complex );
    int pos = result.indexOf( '[' );

    if ( pos != -1 ) {
      result = result.substring( 0, pos );
      result = Character.toUpperCase( result.charAt( 0 ) ) + result.substring( 1 );
      result = result + "Array";
    }

    return result + "Holder";
  }

  /**
   * Same conversion and Temp escaping as attributeToMethodName.
   */
  public String attributeToIdentifier( String in ) {
    String result = (underscoreSeparator) ? newmapper.toMethodIdentifier(in) : mapper.toMethodIdentifier( in );

    if ( useCustomReserved && customReserved.contains( result ) ) {
      result = result + "Temp";
    }

    if ( reservedWords.contains( result ) ) {
      result = result + "Temp";
    }

    return result;
  }

  public boolean isReserverWord( String in ) {
    return reservedWords.contains( in );
  }

  /**
   * Returns the text after the last dot, or the whole string when it has no dot.
   */
  public String getLocalClass( String in ) {
    int pos = in.lastIndexOf( '.' );

    if ( pos == -1 ) {
      return in;
    }
    else {
      return in.substring( pos + 1 );
    }
  }

  /**
   * Returns the text before the last dot; a name without a dot gives null here, where getPackage
   * gives an empty string.
   */
  public String getPackageClass( String in ) {
    int pos = in.lastIndexOf( '.' );

    if ( pos == -1 ) {
      return null;
    }
    else {
      return in.substring( 0, pos );
    }
  }

  /**
   * Builds a package name from a URL's host, or from its file part minus the last extension when
   * there is no host, by reversing the dot-separated labels and lower-casing them, e.g. host A.b.c
   * gives c.b.a. An IOException from URL resolution is rethrown as a plain Exception with the
   * cause attached.
   */
  public String uriToPackage( String in ) throws Exception {
    URL url = null;
    String uri = null;
    
    try {
      url = URLLoader.fileOrURLToURL( null, in );
      uri = url.getHost();
      
      if ( (uri == null) || (uri.length() == 0) ) {
        uri = url.getFile();
        
        if ( uri.lastIndexOf(".") != -1 ) {
          uri = uri.substring( 0, uri.lastIndexOf(".") );
        }
      }
    }
    catch ( IOException e ) {
      throw new Exception( "Unable to create package name from uri {" + in +
                           "} ! Please select some package name !", e );
    }

    StringTokenizer tokenizer = new StringTokenizer( uri, "." );
    String result = null;

    // A single label is returned lower-cased and not reordered.
    if ( tokenizer.countTokens() == 1 ) {
      return tokenizer.nextToken().toLowerCase(Locale.ENGLISH);
    }
    else {
      result = tokenizer.nextToken().toLowerCase(Locale.ENGLISH);

      while ( tokenizer.hasMoreTokens() ) {
        // Each later label is put in front of the others, which reverses their order.
        result = tokenizer.nextToken().toLowerCase(Locale.ENGLISH) + '.' + result;
      }
    }
    return result;
  }

  /**
   * Any string that is not an exact key of mimeTypes falls back to javax.activation.DataHandler.
   */
  public String findMimeType( String in ) {
    String result = (String)mimeTypes.get( in );

    if ( (result == null) ) {
      return "javax.activation.DataHandler";
    }
    else {
      return result;
    }
  }

  /**
   * Registers a class in names under its package, storing the simple name upper-cased so that
   * contains treats Foo and FOO in the same package as one; a name without a dot goes under the
   * empty package, and duplicates collapse in the set.
   */
  public void addClassName( String fullName ) {
    String pckg = getPackage( fullName );
    fullName = getClassName( fullName );

    HashSet container = (HashSet)names.get( pckg );

    if ( container == null ) {
      container = new HashSet();
      names.put( pckg, container );
    }

    container.add( fullName.toUpperCase(Locale.ENGLISH) );
  }

  /**
   * Same as the one-argument form, with package and simple name given separately; a null package
   * is stored as the empty string.
   */
  public void addClassName( String pck, String fullName ) {
    if (pck == null) {
      pck = "";
    }

    HashSet container = (HashSet)names.get( pck );

    if ( container == null ) {
      container = new HashSet();
      names.put( pck, container );
    }

    container.add( fullName.toUpperCase(Locale.ENGLISH) );
  }

  /**
   * Returns an empty string when fullName has no dot, which is the key addClassName uses for the
   * default package.
   */
  public String getPackage( String fullName ) {
    String pckg = "";

    if ( fullName.lastIndexOf( "." ) != -1 ) {
      pckg = fullName.substring( 0, fullName.lastIndexOf( "." ) );
    }

    return pckg;
  }

  public static String getClassName( String fullName ) {
    if ( fullName.lastIndexOf( "." ) != -1 ) {
      fullName = fullName.substring( fullName.lastIndexOf( "." ) + 1 );
    }

    return fullName;
  }

  /**
   * Case-insensitive check against names registered by addClassName: after registering a.b.Foo,
   * both a.b.Foo and a.b.FOO give true, while b.Foo gives false.
   */
  public boolean contains( String fullName ) {
    String pckg = getPackage( fullName );
    fullName = getClassName( fullName );

    if ( names.containsKey( pckg ) ) {
      HashSet container = (HashSet)names.get( pckg );

      if ( container.contains( fullName.toUpperCase(Locale.ENGLISH) ) ) {
        return true;
      }
      else {
        return false;
      }
    }
    else {
      return false;
    }
  }

  /**
   * Two-argument counterpart of contains that pairs with addClassName(String, String); a null
   * package means the empty one.
   */
  public boolean conains(String pck, String fullName) {
    if ( pck == null) {
      pck = "";
    }

    if ( names.containsKey( pck ) ) {
      HashSet container = (HashSet)names.get( pck );

      if ( container.contains( fullName.toUpperCase(Locale.ENGLISH) ) ) {
        return true;
      }
      else {
        return false;
      }
    }
    else {
      return false;
    }
  }

  /**
   * Resets only the class-name registry and the object map; reserved words, custom reserved names
   * and the type tables are kept.
   */
  public void clear() {
    names.clear();
    objectToNames.clear();
  }

  public void mapObjectToName( Object parameters, String entryPoint ) {
    objectToNames.put( parameters, entryPoint );
  }
}
