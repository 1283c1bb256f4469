/*
 * Converts names and type strings for generated Java code: XML names become identifiers through
 * XMLNameMapper, types map to wrapper, primitive or holder class names, package names become
 * directory paths, URIs become package names and MIME content types become Java type names. The
 * lookup tables are instance fields filled once by the constructor, while the Java reserved-word
 * set is static and shared by every instance. A separate registry records class names grouped by
 * package; names must be registered with addClassName before contains or conains can report them,
 * and clear empties it. Instances carry mutable state (a reused buffer, the custom reserved set
 * and its switch).
 */
package com.sap.engine.services.webservices.jaxrpc.util;

import com.sap.engine.lib.xml.names.XMLNameMapper;
import com.sap.engine.lib.xml.parser.URLLoaderBase;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class NameConvertor {

	/**
	 * Package prefix prepended to the simple holder names from holderMapping, e.g. "IntHolder"
	 * becomes "javax.xml.rpc.holders.IntHolder".
	 */
	private String holderPack = "javax.xml.rpc.holders";
	/**
	 * Platform directory separator used by packageToPath, so its output differs between systems.
	 */
	private char separator = File.separatorChar;
	private char point = '.';
	/**
	 * Buffer reused by every packageToPath call; it is reset at the start of each call and the
	 * returned String is a separate copy.
	 */
	private StringBuffer result = null;
	private XMLNameMapper mapper = null;
	private Hashtable holderMapping = null;
	/**
	 * Static set shared by all instances; besides Java keywords it also holds "length",
	 * "threadsafe", "null", "true" and "false", so those names get a "Temp" suffix too.
	 */
	public static HashSet reservedWords = null;
	private Hashtable wrapperMapping = null;
	private Hashtable unwrapperMapping = null;
	private Hashtable mimeTypes = null;

	
	/**
	 * Extra names that get the "Temp" suffix, consulted only while useCustomReserved is true;
	 * clear() does not empty it.
	 */
	private HashSet customReserved = null;
	private boolean useCustomReserved = false;
	
	/**
	 * Maps a package name ("" for none) to a HashSet of simple class names registered in it.
	 */
	private Hashtable names = new Hashtable();
	
	//May be used to store details about a specific object -- it's name
	private Hashtable objectToNames = new Hashtable();
	
	public void addCustomReserved(String name){
		customReserved.add(name);
	}
	
	public void clearCustomReserved(){
		customReserved.clear();
	}

	public void enableCustomReserved(){
		useCustomReserved = true;
	}
	
	public void disableCustomReserved(){
		useCustomReserved = false;
	}
	
	
	static {
		reservedWords = new HashSet(51);
		reservedWords.add("abstract");
		reservedWords.add("break");
		reservedWords.add("byte");
		reservedWords.add("boolean");
		reservedWords.add("catch");
		reservedWords.add("case");
		reservedWords.add("class");
		reservedWords.add("char");
		reservedWords.add("continue");
		reservedWords.add("default");
		reservedWords.add("double");
		reservedWords.add("do");
		reservedWords.add("else");
		reservedWords.add("extends");
		reservedWords.add("false");
		reservedWords.add("final");
		reservedWords.add("float");
		reservedWords.add("for");
		reservedWords.add("finally");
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
		reservedWords.add("super");
		reservedWords.add("try");
		reservedWords.add("true");
		reservedWords.add("this");
		reservedWords.add("throw");
		reservedWords.add("throws");
		reservedWords.add("threadsafe");
		reservedWords.add("transient");
		reservedWords.add("void");
		reservedWords.add("volatile");
		reservedWords.add("assert");
		reservedWords.add("enum");
		reservedWords.add("strictfp");
		reservedWords.add("goto");
		reservedWords.add("const");
		reservedWords.add("while");		
	}

	public NameConvertor() {
		customReserved = new HashSet();
		result = new StringBuffer();
		mapper = new XMLNameMapper();
		wrapperMapping = new Hashtable();
		unwrapperMapping = new Hashtable();
		holderMapping = new Hashtable();
		mimeTypes = new Hashtable();
		// The four tables are independent, so the order of these init calls does not matter.
		holderMappingInit();
		wrapperMappingInit();
		unwrapperMappingInit();
		mimeTypesInit();
	}
	
	private void mimeTypesInit() {
		mimeTypes.put("image/gif", "java.awt.Image");
		mimeTypes.put("image/jpeg", "java.awt.Image");
		mimeTypes.put("text/plain", "java.lang.String");
		mimeTypes.put("multipart/*", "javax.mail.internet.MimeMultipart");
		mimeTypes.put("text/xml", "javax.xml.transform.Source");
		mimeTypes.put("application/xml", "javax.xml.transform.Source");
	}

	private void unwrapperMappingInit() {
		unwrapperMapping.put("java.lang.Boolean", "boolean");
		unwrapperMapping.put("java.lang.Byte", "byte");
		unwrapperMapping.put("java.lang.Double", "double");
		unwrapperMapping.put("java.lang.Float", "float");
		unwrapperMapping.put("java.lang.Integer", "int");
		unwrapperMapping.put("java.lang.Long", "long");
		unwrapperMapping.put("java.lang.Short", "short");
		
	}

	private void wrapperMappingInit() {
		//does not contain String and BigInteger, BigDecimal, Calendar-- are not primitives
		wrapperMapping.put("boolean", "java.lang.Boolean");
		wrapperMapping.put("byte", "java.lang.Byte");
		wrapperMapping.put("double", "java.lang.Double");
		wrapperMapping.put("float", "java.lang.Float");
		wrapperMapping.put("int", "java.lang.Integer");
		wrapperMapping.put("long", "java.lang.Long");
		wrapperMapping.put("short", "java.lang.Short");
		
	}
	
	/**
	 * True only for the seven names in wrapperMapping; "char" and wrapper class names return
	 * false.
	 */
	public boolean isPrimitive(String javaType){
		if (wrapperMapping.get(javaType)!= null) {
			return true;
		}
		return false;
	}

	/**
	 * Unknown names come back unchanged, e.g. "java.lang.String" stays as is.
	 */
	public String wrap(String javaPrimitive) {
		if (wrapperMapping.get(javaPrimitive)!= null) {
			return (String)wrapperMapping.get(javaPrimitive);
		}
		return javaPrimitive;
	}
	
	/**
	 * Inverse of wrap: the seven wrapper class names map to primitives and anything else is
	 * returned untouched.
	 */
	public String unwrap(String javaWrapper) {
		if (unwrapperMapping.get(javaWrapper)!=null) {
			return (String)unwrapperMapping.get(javaWrapper);
		}
		return javaWrapper;
	}

	/**
	 * Keys cover primitives, their wrappers, String, byte[], Calendar, BigInteger, BigDecimal and
	 * Object; primitiveToHolder throws for any other key.
	 */
	private void holderMappingInit() {
		holderMapping.put("java.lang.String", "StringHolder");
		holderMapping.put("int", "IntHolder");
		holderMapping.put("long", "LongHolder");
		holderMapping.put("byte", "ByteHolder");
		holderMapping.put("boolean", "BooleanHolder");
		holderMapping.put("byte[]", "ByteArrayHolder");
		holderMapping.put("double", "DoubleHolder");
		holderMapping.put("float", "FloatHolder");
		holderMapping.put("short", "ShortHolder");
		holderMapping.put("java.util.Calendar", "CalendarHolder");
		holderMapping.put("java.math.BigInteger", "BigIntegerHolder");
		holderMapping.put("java.math.BigDecimal", "BigDecimalHolder");
		holderMapping.put("java.lang.Boolean", "BooleanWrapperHolder");
		holderMapping.put("java.lang.Byte", "ByteWrapperHolder");
		holderMapping.put("java.lang.Double", "DoubleWrapperHolder");
		holderMapping.put("java.lang.Float", "FloatWrapperHolder");
		holderMapping.put("java.lang.Integer", "IntegerWrapperHolder");
		holderMapping.put("java.lang.Long", "LongWrapperHolder");
		holderMapping.put("java.lang.Object", "ObjectHolder");
		holderMapping.put("java.lang.Short", "ShortWrapperHolder");
	}
	
	/**
	 * @param expression -- may be variable, method call, etc.
	 * @param hasHolder -- indicates if it has holder 
	 * @param javaType -- java type as defined in the java-wsdl mapping 
	 * @return object form of the value or the starting expression if there is no transformation
	 */
	public String getValueAsObject(String expression, boolean hasHolder, String javaType){
		// Holders keep the real value in their "value" field, so the expression is dereferenced
		// before boxing. Example: ("x", true, "int") gives "new java.lang.Integer(x.value)", while
		// ("s", false, "java.lang.String") gives "s".
		if (hasHolder) {
			expression = expression+".value";
		}
		
		if (isPrimitive(javaType)) {
			return "new "+wrap(javaType)+"("+expression+")";
		} else {
			return expression;
		}
	}

	/**
	 * Builds a path with a leading and trailing separator. Example with '/': "a.b" finds the dot
	 * at 1, appends "/a", sets beg to 2, then appends "/b" and a final "/", giving "/a/b/".
	 */
	public String packageToPath(String packageName) {
		if (((packageName == null) || (packageName.length() == 0))) {
			return "";
		}
		
		result.setLength(0);
		int found = -1;
		int beg = 0;
			
		while ((found = packageName.indexOf(point, beg))!= -1) {
			result.append(separator);
			result.append(packageName.substring(beg, found));
			beg = found + 1;
		}
		
		// Skipped when the name ends in a dot, so "a." yields "/a/" rather than an empty last
		// segment.
		if (beg < packageName.length()) { 
			result.append(separator);
			result.append(packageName.substring(beg));
		}
		result.append(separator);
		


		return result.toString();
	}

	
	public String attributeToClassName(String attributeName) {
		return mapper.toClassIdentifier(attributeName);
	}
	
	public String attributeToMethodName(String attributeName) {
		String result = mapper.toMethodIdentifier(attributeName);
		// The custom set is checked first, and the result is then checked against the static
		// keyword set. No keyword in that set ends in "Temp", so at most one suffix comes from
		// that second check.
		if (useCustomReserved && customReserved.contains(result)) {
			result = result+"Temp";
		}
		if (reservedWords.contains(result)) {
			result = result +"Temp";
		}
		return result;
	}

	/**
	 * Example: "int" gives "javax.xml.rpc.holders.IntHolder"; a type missing from holderMapping
	 * throws instead of returning null.
	 */
	public String primitiveToHolder(String javaPrimitive)
			throws Exception {
		String result = (String) holderMapping.get(javaPrimitive);
		if (result == null) {
			throw new Exception(" Java primitive type "+javaPrimitive+" could not be recognized !");
		}
		result = holderPack+"."+result;
		return result;
	}

	/**
	 * Only the text up to the first '[' is kept, so every array depth maps to the same holder.
	 * Example: "com.x.Foo[][]" becomes "Foo", then "FooArray", then "FooArrayHolder". Only array
	 * names get an upper-cased first letter: "int[]" gives "IntArrayHolder", but "com.x.bar" gives
	 * "barHolder".
	 */
	public String complexToHolder(String javaComplex) {
		String result = getLocalClass(javaComplex);
		int pos1 = result.indexOf('[');
		if (pos1 != -1) {
			result = result.substring(0, pos1);
			result = Character.toUpperCase(result.charAt(0)) + result.substring(1);
			result = result + "Array";
		}
		return result+"Holder";
	}
	
	
	/**
	 * Uses the same procedure as attributeToMethodName, so both always return the same string for
	 * the same input and settings.
	 */
	public String attributeToIdentifier(String attributeName) {
		String result = mapper.toMethodIdentifier(attributeName);
		if (useCustomReserved && customReserved.contains(result)) {
			result = result+"Temp";
		}
		if (reservedWords.contains(result)) {
		    result = result +"Temp";
		}
	    return result;
	}

	public String getLocalClass(String qJavaName) {
		int pos = qJavaName.lastIndexOf('.');
		
		//there is no package
		if (pos == -1) {
			return qJavaName;
		}
		return qJavaName.substring(pos+1);
	}
	
	/**
	 * Returns null when there is no dot, whereas getPackage returns "" in that case.
	 */
	public String getPackageClass(String qJavaName) {
		int pos = qJavaName.lastIndexOf('.');
		
		//there is no package
		if (pos == -1) {
			return null;
		}
		return qJavaName.substring(0, pos);
	}
	
	/**
	 * Reverses the dot-separated host, lower-cased, into a package name: host "A.b.c" gives
	 * "c.b.a". With no host, the file part minus its last extension is used, so its slashes are
	 * kept in the result.
	 */
	public String uriToPackage(String uri) throws Exception {
		URL url = null;
		String packageName = null;
		try {
			url = URLLoaderBase.fileOrURLToURL(null, uri);
			packageName = url.getHost();
			if ((packageName == null) ||  (packageName.length() == 0)) {
				packageName = url.getFile();
				if (packageName.lastIndexOf(".") != -1) {
					packageName = packageName.substring(0, packageName.lastIndexOf("."));
				}				
			}
		} catch (IOException e) {
			throw new Exception("Unable to create package name from uri {"+uri+"} ! "+
					"Please select some package name !");
		} 

		StringTokenizer tokenizer = new StringTokenizer(packageName, ".");
		String result = null;
		//there are no inner packages
		if (tokenizer.countTokens() == 1) {
			return tokenizer.nextToken().toLowerCase();
		}
		result = tokenizer.nextToken().toLowerCase();
		while (tokenizer.hasMoreTokens()) {
			// Each later token is put in front, which reverses the order.
			result = tokenizer.nextToken().toLowerCase()+'.'+result;
		}
		
		return result;
	}
	

	/**
	 * Unlisted or null content types fall back to the javax.activation.DataHandler class name.
	 */
	public String findMimeType(String contentType) {
		String replacement = (String)mimeTypes.get(contentType);
		if (replacement == null) {
			return "javax.activation.DataHandler";
		}
		return replacement;
	}
	
	
	
	/**
	 * 
	 * should be called before contains(String className)
	 * 
	 * @param className --- !! the fully qualified name of the class
	 */
	public void addClassName(String className){		
		// The name is split at its last dot, so "a.b.C" is stored as "C" under "a.b", and "C" is
		// stored under "".
		String packageName = getPackage(className);
		className = getClassName(className);
		
		HashSet container = (HashSet)names.get(packageName);
		if (container == null) {
			container = new HashSet();
			names.put(packageName, container);
		}
		container.add(className);
	}

	/**
	 * 
	 * should be called before contains(String packageName, String className) methods
	 * 
	 * @param packageName -- the package of the class, null for no package
	 * @param className -- the name of the class (without the package name)
	 */
	public void addClassName(String packageName, String className){
		// Null is turned into "" so that it shares the key used by the one-argument forms for
		// names without a package.
		if (packageName == null) {
			packageName = "";
		}
		HashSet container = (HashSet)names.get(packageName);
		if (container == null) {
			container = new HashSet();
			names.put(packageName, container);
		}
		container.add(className);
	}
	
	public String getPackage(String className){
		String packageName = "";
		if (className.lastIndexOf(".") != -1) {
			packageName = className.substring(0, className.lastIndexOf("."));
		}

		return packageName;
	}

	public String getClassName(String className){
		if (className.lastIndexOf(".") != -1) {
			className = className.substring(className.lastIndexOf(".")+1);
		}
		return className;
		
	}

	
	/**
	 * @param className -- the fully qualified name of the className
	 * @return true, if such a class has already been added
	 * 
	 */
	public boolean contains(String className){
		// The name is split exactly as in addClassName, so a lookup finds only names registered in
		// the same package.
		String packageName = getPackage(className);
		className = getClassName(className);

		if (names.containsKey(packageName)) {
			HashSet container = (HashSet)names.get(packageName);
			if (container.contains(className)) {
				return true;
			} 
				return false;
		}
		return false;
	}
	
	
	/**
	 * @param packageName -- the package of the classname
	 * @param className -- the name of the class (without the package name)
	 * @return true if there such package and class in the NameConvertor 
	 * 
	 */
	public boolean conains(String packageName, String className){
		// Same lookup as contains(String), but with the package and simple name given separately.
		if (packageName == null) {
			packageName = "";
		}
		if (names.containsKey(packageName)) {
			HashSet container = (HashSet)names.get(packageName);
			if (container.contains(className)) {
				return true;
			}
			return false;
		}
		return false;
		
	}
	
	
	
	/**
	 * Resets only the class-name registry and the object-to-name map; the mapping tables and
	 * custom reserved words stay.
	 */
	public void clear() {
		names.clear();
		objectToNames.clear();
	}

	/**
	 * 
	 * @param obj -- any object
	 * @param className -- the name of the object
	 */
	public void mapObjectToName(Object obj, String className){
		objectToNames.put(obj, className);
	}
	
	
	/**
	 * Prints the package name derived from a sample URI.
	 */
	public static void main(String args[]) throws Exception {
		String uri = "http://schemas.xmlsoap.org/wsdl/";
		NameConvertor convertor = new NameConvertor();
		String packageName = convertor.uriToPackage(uri);
		System.out.println(packageName);
		
	}

}
