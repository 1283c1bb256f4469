package com.sap.engine.services.servlets_jsp.server.jsp.eclipse;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Rewrites the line numbers in a compiled class so they point at JSP lines instead of generated
 * Java lines, patching the original bytes in place and writing them back to the same file.
 */
public class ClassMapper {
    private DataInputStream m_in;
    private String[] m_cpStrings = null;
    private int[] m_cpStringsIdx = null;
    private String m_sourceFileName;

    private SourceMapper m_sourceMapper;
    private Vector m_lineNumberTables = new Vector();
    private boolean m_alreadyInstrumented;

    private String m_sourceDir = "";
    private String m_classDir = "";
    private static final String CLASS_EXTENSION = ".class";
    private static int CLASS_EXTENSION_LEN = CLASS_EXTENSION.length();
    private static final String JAVA_EXTENSION = ".java";
    private static int JAVA_EXTENSION_LEN = JAVA_EXTENSION.length();

  private static int ALREADY_INST = -1;
  private static int INST_OK = 0;
  private static int NO_ARGS = 1;
  private static int NO_JSP_FILE = 2;
  private static int NO_LINE_INFO = 3;
  private static int NO_CLASS_FOUND = 4;
  private static int SEC_ERR = 5;
  private static int UNABLE = 6;

    private ClassBuffer m_classBytes;

    private static final int CLASS_ATTRIBUTE = 1;
    private static final int FIELD_ATTRIBUTE = 2;
    private static final int METHOD_ATTRIBUTE = 3;
    private static final int CODE_ATTRIBUTE = 4;


    static class ClassBuffer extends ByteArrayOutputStream {
	private final ClassMapper mapper;

    ClassBuffer(ClassMapper mapper) {
	    this.mapper = mapper;
	}

	/**
	 * Stores the low 16 bits big-endian, as class files require; higher bits of value are dropped,
	 * so a line above 65535 wraps.
	 */
	void setIntAt(int value, int position) {
	    buf[position]   = (byte)((value >>> 8) & 0xFF);
	    buf[position+1] = (byte)((value >>> 0) & 0xFF);
	}

	int getIntAt(int position) {
	    byte b1 = buf[position];
	    byte b2 = buf[position+1];
	    // Masking each byte with 0xFF keeps sign extension from turning bytes above 0x7F into
	    // negative values.
	    return (b2 & 0xFF) | ((b1 & 0xFF) << 8);
	}

	void writeASCIIStringAt(String val, int position) {
	    for (int i = 0; i < val.length(); i++) {
		buf[position+i] = (byte)val.charAt(i);
	    }
	}

	int getCount() {
	    return count;
	}

	/**
	 * Each table entry is a 2-byte start pc followed by a 2-byte line number; only the line number
	 * is replaced, the pc stays as read.
	 */
	void adjustLineNumbers() {
	    int acount=0;
	    for (int j=0; j<mapper.m_lineNumberTables.size(); j++) {
		LineTable lt = (LineTable) mapper.m_lineNumberTables.elementAt(j);
		int pos = lt.getPosition();
		for (int i=0; i<lt.getNumEntries(); i++) {
		    int startPC = getIntAt(pos);
		    pos += 2;
		    int lineNumber = getIntAt(pos);
		    // An unmapped Java line comes back as -1 and is written as 0xFFFF.
		    setIntAt(mapper.m_sourceMapper.getLineNumber(lineNumber), pos);
		    pos += 2;
		    acount++;
		}
	    }
	}
    }

    /**
     * Position is the buffer offset just after the table length, where the first entry begins.
     */
    class LineTable  {
	private int m_numEntries;
	private int m_position;

	LineTable(int numEntries, int position) {
	    m_numEntries = numEntries;
	    m_position = position;
	}
	int getNumEntries() {
	    return m_numEntries;
	}
	int getPosition() {
	    return m_position;
	}
    }

    protected DataInputStream getInputStream(Class cls, final OutputStream buffer) throws SecurityException {
	String filename =
	    ("/" + cls.getName().replace('.', '/') + CLASS_EXTENSION);
	// Throws NullPointerException inside the BufferedInputStream constructor path only if the
	// stream is later used; the null check in the overload never sees this null because it is
	// already wrapped.
	InputStream is = new BufferedInputStream(cls.getResourceAsStream(filename));
	return getInputStream(is, buffer);
    }

    protected DataInputStream getInputStream(InputStream is,
					     final OutputStream buffer)
	throws SecurityException {

	if (is == null) {
	    throw new SecurityException("could not find class file ");
	}

	// Every byte read from the stream is also copied into the buffer
	return new DataInputStream(new FilterInputStream(is) {
		public int read(byte[] b, int off, int len) throws IOException {
		    int result = super.read(b, off, len);
		    if (result != -1) {
			buffer.write(b, off, result);
		    }
		    return result;
		}
		public int read() throws IOException {
		    int result = super.read();
		    if (result != -1) {
			buffer.write(result);
		    }
		    return result;
		}
		// Skipping byte by byte through read() is required; the default skip would bypass the copy
		// and leave holes in the buffer.
		public long skip(long n) throws IOException {
		    long i = 0;
		    for (int ch = 0;
			 ch != -1 && i < n; ch = read(), i++)
			;
		    return i;
		}
	    });
    }

    protected SourceMapper getSourceMapper(Class cls)
	throws SecurityException,
	       IOException
    {
	String main =
	    ("/" + cls.getName().replace('.', '/'));
	String filename =
	    main + JAVA_EXTENSION;
	String jspName =
	    main + ".jsp";

	return new SourceMapper(jspName, filename);
    }

    protected SourceMapper getSourceMapper(String javaFile, String jspFile)
	throws IOException
    {
	return new SourceMapper(jspFile, javaFile);
    }

/**
 *   Parse the input stream.  Walk through the constant pool
 *   elements, fields, methods and class attributes, recording
 *   the constant pool strings and the line number tables.
 *
 **/

    public void readClass() throws IOException {

       // The 8 bytes are the magic number and the minor and major versions.
       m_in.skipBytes(8);

       // Constant Pool Items

       int count = u2();

       // The constant pool count is one more than the number of entries, and index 0 is never
       // filled.
       m_cpStrings = new String[count];
       m_cpStringsIdx = new int[count];


       // cp_info returns the next index, which lets Long and Double entries take two slots.
       for (int i=1; i<count; i = cp_info(i))
	   ;


       // Skip the access flags and this class' info
       m_in.skipBytes(4);

       // skip super class' info and interfaces
       m_in.skipBytes(2);
       count = u2();
       // Each interface index is 2 bytes.
       m_in.skipBytes(count*2);

       // Read fields
       count = u2();
       for (int i=0; i<count; i++) {
        field_info();
       }

       // Read methods
       count = u2();
       for (int i=0; i<count; i++) {
        method_info();
       }

       // Read class' attributes
       count = u2();
       for (int i=0; i<count; i++) {
        attribute_info(CLASS_ATTRIBUTE);
       }
     }

/**
 *   cp_info is part of the ClassFile structure.  This
 *   method is called once for each constant pool item.
 *   It has to be called in sequence starting with 1.
 *
 *   For Utf8 entries, it records the string itself as well
 *   as the buffer position reached after reading it.  The
 *   strings are used by the attribute_info() method in
 *   order to get the SourceFile name and attribute names.
 *
 *   For all other constant element types, it just consumes
 *   characters from the input stream.
 *
 *   @param ndx The index into the constant pool
 *   @return The index of the next constant pool element that will be read
 **/

    public int cp_info(int ndx) throws IOException {
       int tag = u1();
       switch(tag) {
            case 1:
                // readUTF reads the 2-byte length and the bytes that follow, the same layout as a
                // class file Utf8 entry.
                m_cpStrings[ndx] = m_in.readUTF();
		// Records the buffer offset after the string; nothing in this class reads it later.
		m_cpStringsIdx[ndx] = m_classBytes.getCount();
                break;

            // Tags 5 and 6 are Long and Double, which hold 8 bytes and use two pool indexes, hence
            // the extra increment.
            case 5:
            case 6:
                m_in.skipBytes(8);
                ndx++;
                break;

           case 7: // CONSTANT_ClassRef
                m_in.skipBytes(2);
                break;

           case 8: // CONSTANT_String
           case 16: // CONSTANT_MethodType
           case 19: // CONSTANT_Module
           case 20: // CONSTANT_Package
                m_in.skipBytes(2);
                break;

           case 15: // CONSTANT_MethodHandle
                m_in.skipBytes(3);
                break;

            case 3: // CONSTANT_Integer
            case 4: // CONSTANT_Float
            case 9: // CONSTANT_FieldRef
            case 10: // CONSTANT_MethodRef
            case 11: // CONSTANT_InterfaceMethodRef
            case 12: // CONSTANT_NameAndType
            case 17: // CONSTANT_Dynamic
            case 18: // CONSTANT_InvokeDynamic
                m_in.skipBytes(4);
                break;

            default:
                throw new IllegalArgumentException("tag "+tag+
                             " at ndx "+ndx);
       }
       return ndx+1;
    }

/**
 *   field_info is part of the ClassFile structure.  This
 *   method is called once for each field in the class.
 *
 *   It just consumes characters from the input stream.
 *
 **/

    public void field_info() throws IOException {

       // Access flags, name index and descriptor index, 2 bytes each.
       m_in.skipBytes(6);

       int count = u2();
       for (int i=0; i<count; i++) {
            attribute_info(FIELD_ATTRIBUTE);
       }
    }

/**
 *   method_info is part of the ClassFile structure.  This
 *   method is called once for each method in the class.
 *
 *   It consumes characters from the input stream and
 *   processes the method's attributes.
 *
 **/

    public void method_info() throws IOException {

       // Same 6-byte header as a field: access flags, name index and descriptor index.
       m_in.skipBytes(6);

       int count = u2();
       for (int i=0; i<count; i++) {
            attribute_info(METHOD_ATTRIBUTE);
       }
    }

/**
 *   attribute_info is part of the ClassFile structure, field_info
 *   structure, method_info structure and Code attribute.  The
 *   attributes handled here are "SourceFile" of the class, which
 *   contains the name of the source file, "Code" of a method, and
 *   "LineNumberTable" of a Code attribute, whose position is recorded
 *   so that its line numbers can be adjusted later.
 *
 *   @param attributeType Parameter used to indicate where in ClassFile
 *   the attributes are being read from.
 **/

    public void attribute_info(int attributeType) throws IOException {

       int ndx = u2();
       int length = u4();

       // The attribute name index comes from the pool, so it must point to a Utf8 entry or
       // equals() throws on null.
       if ((attributeType == CLASS_ATTRIBUTE) &&
   		     (m_cpStrings[ndx].equals("SourceFile"))) {
		int sourceFileIndex = u2();
		m_sourceFileName = m_cpStrings[sourceFileIndex];
		// A source file name not ending in .java is taken as already rewritten, so running twice
		// leaves line numbers alone.
		if (m_sourceFileName.endsWith(JAVA_EXTENSION)) {
		    m_alreadyInstrumented = false;
		} else {
		    m_alreadyInstrumented = true;
		}
       } else {
          if ((attributeType == CODE_ATTRIBUTE) &&
  	      (m_cpStrings[ndx].equals("LineNumberTable"))) {
    	      int table_length = u2();
	      // Taken after the length is read, so it points at the first entry that adjustLineNumbers
	      // will patch.
	      int table_pos    = m_classBytes.getCount();
	      m_lineNumberTables.addElement(new LineTable(table_length, table_pos));
	      for (int i=0;i<table_length;i++) {
		   m_in.skipBytes(4);
	      }
          } else {
                  if ((attributeType == METHOD_ATTRIBUTE) &&
                      (m_cpStrings[ndx].equals("Code"))) {
                      code_attribute();
                  } else {
                      // Any other attribute is skipped by
                      // consuming the number of bytes indicated
                      // by the length.

                      m_in.skipBytes(length);
		  }
	  }
       }
    }


/**
 *   Reads a Code attribute and processes its nested attributes.
 *
 *   @see attribute_info
 **/
    public void code_attribute() throws IOException {
       // Skips max_stack and max_locals.
       m_in.skipBytes(4);

       long codeLength = u4();
       // u4 returns a signed int, so codeLength is never above Integer.MAX_VALUE and this loop
       // never runs; a length with the top bit set becomes negative.
       while (codeLength > Integer.MAX_VALUE) {
	   m_in.skipBytes(Integer.MAX_VALUE);
           codeLength -= Integer.MAX_VALUE;
       }
       m_in.skipBytes((int) codeLength);

       int exceptionTableLength = u2();
       // Each exception table entry is four 2-byte fields.
       m_in.skipBytes(exceptionTableLength*8);

       int attributesCount = u2();
       for (int i=0; i<attributesCount; i++) {
            attribute_info(CODE_ATTRIBUTE);
        }
    }

/**
 * Reads a 4 byte integer
 **/

    public int u4() throws IOException {
        return m_in.readInt();
    }

/**
 * Reads a 2 byte unsigned short
 **/

    public int u2() throws IOException {
        return m_in.readUnsignedShort();
    }

/**
 * Reads a 1 byte unsigned byte
 **/

    public int u1() throws IOException {
        return m_in.readUnsignedByte();
    }

    public static int mainStatus(String classFile, String javaFile, String jspFile) {
      ClassMapper cm = new ClassMapper();
	return cm.runMain(classFile, javaFile, jspFile);
    }

    /**
     * Returns INST_OK, ALREADY_INST, NO_JSP_FILE, NO_LINE_INFO or UNABLE; any exception, including
     * the ClassFormatError thrown below being an Error, is not turned into UNABLE.
     */
    public int runMain(String classFile, String javaFile, String jspFile) {
	int status = INST_OK;
	try{
	    m_classBytes = new ClassBuffer(this);
	    m_in = getInputStream(new BufferedInputStream(
				   new FileInputStream(classFile)),
				   m_classBytes);
	    m_sourceMapper = getSourceMapper(javaFile, jspFile);
	    // size() counts Java lines read from the generated source, so an empty or absent mapping
	    // leaves the class untouched.
	    if (m_sourceMapper.size() == 0) {
		status = NO_JSP_FILE;
	    } else {
		try {
		    readClass();
		    if (m_alreadyInstrumented) {
			status = ALREADY_INST;
		    } else {
		        if (m_lineNumberTables.size() == 0) {
			    status = NO_LINE_INFO;
			} else {
			    // Adjust line numbers
			    m_classBytes.adjustLineNumbers();

			    // The class file is overwritten only after the whole class is parsed into the
			    // buffer, so a parse failure leaves it as it was.
			    OutputStream os = new FileOutputStream(classFile);
			    m_classBytes.writeTo(os);
			    os.close();
			}
   		    }
		} catch (IOException e) {
		    throw new ClassFormatError(classFile);
		} finally {
		    try {
			m_in.close();
		    } catch (IOException e) {
			throw new ClassFormatError(classFile);
		    }
		}
	    }
	} catch (Exception e) {
	    status = UNABLE;
	}
	return status;
    }
}
