package com.zalmefen.lib.schema;

import com.zalmefen.lib.schema.builtin.BuiltInManager;
import com.zalmefen.lib.schema.generator.ErrorHandler;
import com.zalmefen.lib.schema.generator.ErrorHandlerImpl0;
import com.zalmefen.lib.schema.generator.Generator;
import com.zalmefen.lib.schema.generator.SchemaCompiler;
import com.zalmefen.lib.schema.generator.SchemaDecompiler;
import com.zalmefen.lib.schema.generator.TreeWalker;
import com.zalmefen.lib.schema.util.Tools;
import com.zalmefen.lib.xml.names.XMLNameMapper;
import com.zalmefen.lib.xml.parser.ParserException;
import com.zalmefen.lib.xml.parser.XMLParser;
import com.zalmefen.lib.xml.parser.handlers.NormalizeDocHandler;
import com.zalmefen.lib.xml.parser.helpers.CharArray;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Hashtable;

/**
 * High-level interface with <tt>Schema</tt> parsing and generation of java beans.
 * Simple process workflow looks like this:
 * <ol>
 * <li>load one or more source schemes into the schema object;</li>
 * <li>call "generateAll" method.</li>
 * </ol>
 * Here:
 * <pre>code language="java"
 * // create schema object, parse schema
 * Schema schema = new Schema();
 * schema.loadRaw(new FileInputStream("schema.xsd"));
 * // generate java code using default settings
 * // prefix for java names is empty (just: Person, Student, etc.
 * schema.generateAll(new File("java"), "");
 * </pre>
 * </ol>
 * Optionally, you can compile raw schemes, save the compiled into the file and load it from the file
 * without parsing and compilation.
 */

public final class Schema {

  private char[]           code;
  private int              nCode;
  private int[]            strPtrs;
  private int              nStrPtrs;
  private XMLNameMapper    mapper = null;
  private XMLParser        parser = null;
  private BuiltInManager   manager = null;
  private SchemaCompiler   compiler = null;
  private SchemaDecompiler decompiler = null;
  private Generator        generator = null;
  private TreeWalker       walker = null;
  private ErrorHandler     errorHandler = null;
  private CharArray        charBuf;
  private String           schemaNamespaceUsed;

  public Hashtable map = new Hashtable();
  public String prefix = "";
  public HashSet unique = new HashSet();
  private char NONE = (char)-1;

  /**
   * Creates schema processor.
   */

  public Schema() {

    code = new char[1000];
    strPtrs = new int[300];
    errorHandler = new ErrorHandlerImpl0();
    charBuf = new CharArray();

    compiler = new SchemaCompiler(this);
    decompiler = new SchemaDecompiler();
    generator = new Generator(this);

    try {
      parser = new XMLParser();
      parser.setNamespaces(true);
      parser.setNamespacePrefixes(false);
    } catch (ParserException e) { }

    manager = new BuiltInManager();
    walker = new TreeWalker(this);
    mapper = new XMLNameMapper();

    clear();

  }

  /**
   * Clears schema.
   */

  public void clear() {
    nCode = 0;
    nStrPtrs = 0;
    schemaNamespaceUsed = null;
  }

  // internal access

  public SchemaCompiler getInputHandler() { return compiler; }

  // core api: all you need to load schema

  /**
   *
   * Loads compiled schema.
   * @param   in
   *            stream with compiled schema
   * @throws  SchemaException
   *
   */

  public void loadCompiled(InputStream in) throws SchemaException {
    try {
      nCode = 0;
      for(;;) {
        int x, y;
        if((x = in.read()) == -1) break;
        if((y = in.read()) == -1) throw new SchemaException("Illegal parity of loaded schema.");
        assertCodeLength(nCode + 1);
        // Two bytes make one char, high byte first, the same order saveCompiled writes. A stream
        // with an odd byte count is rejected because its last char would be incomplete.
        code[nCode] = (char)((short)x << 8 | y); nCode++;
      }
    } catch(SchemaException e) {
      throw e;
    } catch(Exception e) {
      throw new SchemaException(e);
    }
    // The first two chars must be the magic pair the compiled form starts with. A stream shorter
    // than two chars fails here too, since a fresh buffer holds zeros.
    if(code[0] != 0xf0b1 || code[1] != 0xa666) throw new SchemaException("Illegal magic number, probably this is not a compiled schema.");
  }

  /**
   * Loads raw schema[s]. 
   * @param   in
   *            stream with the schmea
   * @throws  SchemaException
   */

  public void loadRaw(InputStream in) throws SchemaException {
    try {
      NormalizeDocHandler ndh = new NormalizeDocHandler();
      ndh.setCompactHandler(compiler);
      compiler.startRoot();
      parser.parse(in, ndh);
      compiler.endRoot();
    } catch(Exception e) {
      throw new SchemaException(e);
    }
  }

  /**
   * Loads raw schema[s]. 
   * @param   in
   *            streams with the schmea[s]
   * @throws  SchemaException
   */

  public void loadRaw(InputStream[] in) throws SchemaException {
    try {
      NormalizeDocHandler ndh = new NormalizeDocHandler();
      ndh.setCompactHandler(compiler);
      compiler.startRoot();
      for(int i = 0; i < in.length; i++) parser.parse(in[i], ndh);
      compiler.endRoot();
    } catch(Exception e) {
      throw new SchemaException(e);
    }
  }

  public void saveCompiled(OutputStream out) throws SchemaException {
    try {
      for(int i = 0; i < nCode; i++) {
        // Each char is written as two bytes, high byte first, so loadCompiled rebuilds exactly the
        // same chars.
        byte x = (byte)(code[i] >> 8), y = (byte)(code[i]);
        out.write(x); out.write(y);
      }
      out.flush();
    } catch(Exception e) {
      throw new SchemaException(e);
    }
  }

  // schema creation api

  public void appendToCode(char[] src, int start, int end) throws SchemaException {
    // The extra slot beyond the copied range keeps at least one char free after the copy.
    assertCodeLength(nCode + end - start + 1);
    System.arraycopy(src, start, code, nCode, end - start);
    nCode += end - start;
  }

  public void appendToCode(char ch) throws SchemaException {
    assertCodeLength(nCode + 1);
    code[nCode] = ch; nCode++;
  }

  public int getCodeSize() throws SchemaException {
    return nCode;
  }

  public void clearCode() throws SchemaException {
    nCode = 0; nStrPtrs = 0;
  }

  public boolean findStringInCode(CharArray str) throws SchemaException {
    for(int i = 0; i < nStrPtrs; i++) if(str.equals(code, strPtrs[i] + 1)) return true;
    return false;
  }

  public int addStringToCode(CharArray str) throws SchemaException {
    // Strings are stored only once. If the string is already present, the position of its existing
    // entry is returned and the code is left unchanged.
    for(int i = 0; i < nStrPtrs; i++) if(str.equals(code, strPtrs[i] + 1)) return strPtrs[i];
    int aSize = str.getSize();
    assertCodeLength(nCode + aSize + 2);
    // A string entry has the layout 0x0002, the chars, 0x0000. Its size is therefore aSize + 2, so
    // for example "abc" takes five chars.
    code[nCode] = 0x0002; code[nCode + 1 + aSize] = 0x0000;
    str.getChars(code, nCode + 1);
    int pos = nCode;
    nCode += aSize + 2;
    // strPtrs doubles when it is full, so any number of strings can be recorded.
    if(nStrPtrs >= strPtrs.length) {
      int[] old = strPtrs;
      strPtrs = new int[old.length << 1];
      System.arraycopy(old, 0, strPtrs, 0, old.length);
    }
    strPtrs[nStrPtrs] = pos; nStrPtrs++;
    return pos;
  }

    public int addQName(CharArray uri, CharArray localName) throws SchemaException {
      int uriIndex   = this.addStringToCode(uri);
      int localIndex = this.addStringToCode(localName);
      assertCodeLength(nCode + 4);
      // A QName entry is four chars: tag 0x0003, the uri position, the local name position and the
      // terminator 0x0001. Positions are cast to char, so they must stay below 65536.
      code[nCode] = 0x0003; code[nCode + 1] = (char)uriIndex; code[nCode + 2] = (char)localIndex;
      code[nCode + 3] = 0x0001;
      nCode += 4;
      // This returns the start of the QName entry, not the end of the code.
      return nCode - 4;
    }

  private void assertCodeLength(int l) throws SchemaException {
    // The buffer doubles until it holds at least l chars. For example, a length of 1000 with l =
    // 2500 grows to 2000 and then 4000.
    while(code.length < l)  {
      char[] codeOld = code;
      code = new char[code.length << 1];
      System.arraycopy(codeOld, 0, code, 0, codeOld.length);
    }
  }

  public char[] getCode() throws SchemaException {
    // This returns the live buffer, which may be longer than getCodeSize(). Only the first
    // getCodeSize() chars are meaningful, and later appends may replace the array.
    return code;
  }

  // compilation process & decompilation

  /**
   *
   * Display highest-level structure of the schema.
   * @param out
   *          output stream to write to (out)
   * @throws SchemaException
   *
   */

  public void decompile(OutputStream out) throws SchemaException {
    updateAll();
    decompiler.decompile(this, out);
  }

  /**
   *
   * Display highest-level structure of the schema to System.out.
   * @throws SchemaException
   *
   */

  public void decompile() throws SchemaException {
    decompile(System.out);
  }

  // generation process

  public ErrorHandler getErrorHandler() throws SchemaException {
    return errorHandler;
  }

  // generates simple (0x000e) and complex (0x000f) types, descending into 0x00c8 children
  private void rec(File dir, int pos) throws SchemaException {
      switch(code[pos]) {
        default:
          break;
        case 0x000e:
          generator.generate(pos, dir);
          break;
        case 0x000f:
          generator.generate(pos, dir);
          break;
      }
      // Child slots start right after the node tag as pairs of kind and position, ending at
      // 0x0001. Only 0x00c8 pairs are followed, recursively.
      for(int x = pos + 1; code[x] != 0x0001; x += 2) {
        switch(code[x]) {
          case 0x00c8:
            rec(dir, code[x + 1]);
            break;
        }
      }
  }

  /**
   *
   * Generates all the code to the specified folder.
   * If you have, for example, an entry named "<tt>entry</tt>" in the namespace "<tt>http://namespace/</tt>",
   * then the class is generated into the file "<tt>dir/java-prefix.Entry.java</tt>".
   * @param dir    folder to write to
   * @throws SchemaException
   */

  public void generateAll(File dir, String packageName) throws SchemaException {
	// Package mapping: "*" holds the default package. SOAP encoding types go to "soapenc", placed
	// under the package when one is given.
	if(map == null){ map = new Hashtable(); }
    if(packageName == null) packageName = "";
	map.put("*", packageName);
	if(packageName.length() == 0) {
		map.put("http://schemas.xmlsoap.org/soap/encoding/", "soapenc");
	} else {
		map.put("http://schemas.xmlsoap.org/soap/encoding/", packageName + ".soapenc");
	}
	generateAll(dir);
  }

  /**
   * Generates all the code to the specified folder.
   */
  public void generateAll(File dir) throws SchemaException {
    dir.mkdirs();
    // The registry is emptied first, so each run registers only the types it generates.
    generator.clearTypeMappingRegistry();

    // code[2] holds the position of the root node. Its children are pairs that end at 0x0001, and
    // each pair's second char is a subtree to generate.
    for(int i = code[2] + 1; code[i] != 0x0001; i += 2) {
      rec(dir, code[i + 1]);
    }
  }

  public BuiltInManager getManager() {
    return manager;
  }

  // several tree walking functions
  public String getClassOfType(final int type) throws SchemaException {
    int t = type;
    // Built-in types are encoded as zero or negative values, and their negated value is the
    // built-in id.
    if(t <= 0)                                 return "com.zalmefen.lib.schema.builtin." + "XS_" + BuiltInManager.getName(-t);
    else if(code[t] == 0x000e || code[t] == 0x000f)  return walker.getNameOfType(t);
    throw new SchemaException("Neither built-in, nor SIMPLE_TYPE, nor COMPLEX_TYPE.");
  }

  public boolean isSimple(final int type) throws SchemaException {
    int t = type;
    if(t <= 0) return true;
    final char c = code[t];
    if(c == 0x000e) return true;
    if(c == 0x000f) return false;
    throw new SchemaException("Neither built-in, nor SIMPLE_TYPE, nor COMPLEX_TYPE.");
  }

  public String getJavaPrimitive(final int type) throws SchemaException {
    int t = type;
    if(t <= 0) return BuiltInManager.getJavaType(-t);
    if(code[t] == 0x000f) throw new SchemaException("Not a simple type.");
	return BuiltInManager.getJavaType(-(walker.getBIDOf(t)));
  }

  public int getType(String uri, String localName) throws SchemaException {
	int t = walker.findTopLevelType(uri, localName);
    // The walker reports a missing type as 1.
    if(t == 1) throw new SchemaException("Top level type " + Tools.formatQName(uri, localName) + " not found.");
    return t;
  }

  public int getElementType(String uri, String localName) throws SchemaException {
	int e = walker.findTopLevelElementOrAttribute(uri, localName);
    // A missing element or attribute is reported as -1, while a missing type is reported as 1.
    if(e == -1) throw new SchemaException("Top-level element " + Tools.formatQName(uri, localName) + " not found.");
    if(code[e] == 0x000c) throw new SchemaException("Not an element, but an attribute");
    int t = walker.getTypeOf(e);
    if(t == 1) throw new SchemaException("Type of element " + Tools.formatQName(uri, localName) + " not found.");
    return t;
  }
  
  public boolean isSoapArray(final int type) throws SchemaException {
	return walker.isSoapArray(type);
  }

  // utilities
  public void updateAll() throws SchemaException {
    compiler.update();
    generator.update();
    // Namespaces are set again here because other users of getParser() may have changed them.
    parser.setNamespaces(true); parser.setNamespacePrefixes(false);
    walker.update();
  }

  public XMLParser getParser() {
    return parser;
  }

  public TreeWalker getWalker() {
    return walker;
  }

  public XMLNameMapper getMapper() {
    return mapper;
  }

  public void setSchemaNamespaceUsed(String schemaNamespace) {
    this.schemaNamespaceUsed = schemaNamespace;
  }

  public String getSchemaNamespaceUsed() {
    return schemaNamespaceUsed;
  }

  public boolean setGeneratorOption(String name, boolean value) throws SchemaException {
    return generator.setOption(name, value);
  }

  public void generateTypeMappingRegistry(PrintStream out) throws SchemaException {
    generator.generateTypeMappingRegistry(out);
  }

  public void generateTypeMappingRegistry(PrintWriter out) throws SchemaException {
    generator.generateTypeMappingRegistry(out);
  }

  public Hashtable getComplexTypeInfo() {
    return generator.getComplexFieldInfo();
  }

}
