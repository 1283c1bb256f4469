package com.zalmefen.lib.schema.generator;

import com.zalmefen.lib.schema.SchemaException;
import com.zalmefen.lib.schema.builtin.BuiltInManager;
import com.zalmefen.lib.xml.names.XMLNameMapper;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Hashtable;

public final class GeneratorComplexType {

	// configuration:
	// - - - - - - - -

	private static final boolean OPTION_SET_INSTEAD_OF_ADD_FOR_MULTIPLE_FIELD = false;

	private static final int INITIAL_ARRAY_SIZE = 16;

	private static final int PADDING = 30;
	private static String PADDER;

	// basic:
	// - - -

	private Generator owner;
	private char[] code;

	// resources:
	// - - - - - -

	protected TreeWalker walker;
	protected BuiltInManager manager;
	protected XMLNameMapper mapper;

	// tmp:
	// - -

	// max field
	private static final int MAX_FIELDS = 1000;
	private int nFields;
	private int[] fieldPointers = new int[MAX_FIELDS];
	private int[] fieldNamePointers = new int[MAX_FIELDS];
	private String[] fieldNamesOriginal = new String[MAX_FIELDS];
	private String[] fieldNamesMethodStyle = new String[MAX_FIELDS];
	private String[] fieldNamesClassStyle = new String[MAX_FIELDS];
	private String[] fieldTypesAsStrings = new String[MAX_FIELDS];
	private String[] fieldTypeNames = new String[MAX_FIELDS];
	private int[] fieldTypePointers = new int[MAX_FIELDS];
	private int[] fieldBID = new int[MAX_FIELDS];
	private boolean[] fieldNillable = new boolean[MAX_FIELDS];
	private boolean[] fieldAttr = new boolean[MAX_FIELDS];
	private boolean[] fieldMultiple = new boolean[MAX_FIELDS];
	private int[] fieldMinOccurs = new int[MAX_FIELDS];

	private PrintStream out;

	private String packageName;
	private boolean hasPackage;

	/** Name and type data of one generated field. */
	public static class TypeFields {
		public String fieldNameClassStyle;
		public String fieldNameMethodStyle;
		public String fieldJavaType;
		public int fieldTypePtr;

		public TypeFields(String fieldNameClassStyle, String fieldNameMethodStyle, int fieldTypePtr, String fieldJavaType) {
			this.fieldNameClassStyle = fieldNameClassStyle;
			this.fieldNameMethodStyle = fieldNameMethodStyle;
			this.fieldTypePtr = fieldTypePtr;
			this.fieldJavaType = fieldJavaType;
		}
	}

	/**
	 * Contains information about all fields from any complex type which has been generated. One can iterate over each
	 * field of each declared complex type. No entry is made if the type is a soap array.
	 * <p>
	 * Indexed by the pointer for the type.
	 * <p>
	 * Value is an array list of type fields.
	 */
	public Hashtable fieldInfo = new Hashtable();

	// constructor:
	// - - - - - - -

	static {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < PADDING; i++)
			b.append(' ');
		PADDER = b.toString();
	}

	/** Standard constructor. Note that most of the precomputation is lazily performed during the generation.
	 * 
	 * @param owner
	 *            the owner generator. Used to access resources and to open files. */
	protected GeneratorComplexType(Generator owner) {
		this.owner = owner;
		this.code = owner.code;
	}

	/** Refreshes the code and the name mapper from the owner. */

	protected void update() {
		this.code = owner.code;
		this.mapper = owner.owner.getMapper();
		this.mapper = owner.owner.getMapper();
	}

	// protected:
	// - - - - - -

	/** Generates the Java source of a complex type into the given directory. */

	protected void generate(int t, File dir) {
		this.code = owner.code;
		this.walker = owner.owner.getWalker();
		this.manager = owner.manager;

		if (walker.isSoapArray(t))
			return;

		out = owner.openPrintStreamForType(t, dir);

		String typePackageName = walker.getPackageOf(t);
		String className = walker.getNameOfType(t);

		// use short name only
		int i = className.lastIndexOf('.');
		if (i != -1)
			className = className.substring(i + 1);

		hasPackage = typePackageName != null && !typePackageName.equals("");
		typePackageName = typePackageName == null ? "" : typePackageName;
		packageName = hasPackage ? typePackageName + "." : "";

		// step 0) the pointers. We store the position of the fields
		// (not the type!) by recursing through the type
		nFields = 0;
		try {
			rec(t, false);
		} catch (Exception exc) {
			out.close();
			throw new SchemaException(exc);
		}

		ArrayList fields = new ArrayList();

		for (i = 0; i < nFields; i += 1) {
			int fp = fieldPointers[i];
			boolean fm = fieldMultiple[i];

			int fnp = walker.getProperty(fp, '\u00cb');
			if (fnp == -1) {
				out.close();
				throw new SchemaException("Field with no name, @" + fp);
			}

			String fno = walker.getString(fnp);
			String fnms = mapper.toMethodIdentifier(fno);
			String fncs = mapper.toClassIdentifier(fno);

			int ftp = walker.getTypeOf(fp);

			int fbid = walker.getBIDOf(ftp);
			String ftas = fbid != 1 ? BuiltInManager.getJavaType(-fbid) : (ftp == -1) ? "java.lang.Object/*Unknown*/" :
					walker.getNameOfType(ftp);
			if (walker.isSoapArray(ftp))
				ftas = walker.soapArrayDeclarationToJava(ftp);

			String ftn = (ftp == -1)
					? "java.lang.Object/*Unknown*/"
					: (ftp <= 0) // built in
							? "com.zalmefen.lib.schema.builtin.XS_" + BuiltInManager.getName(-ftp)
							: walker.getNameOfType(ftp);

			boolean fnil = walker.getProperty(fp, '\u00e0') == 1 ? true : false;

			boolean fa = (code[fp] == '\f');

			fieldNamePointers[i] = fnp;
			fieldNamesOriginal[i] = fno;
			fieldNamesMethodStyle[i] = fnms;
			fieldNamesClassStyle[i] = fncs;
			fieldTypesAsStrings[i] = ftas;
			fieldTypeNames[i] = ftn;
			fieldTypePointers[i] = ftp;
			fieldBID[i] = fbid;
			fieldNillable[i] = fnil;
			fieldAttr[i] = fa;

			// Add Field into array
			TypeFields typeField = new TypeFields(fncs, fnms, ftp, ftas);
			fields.add(typeField);
		}

		Integer tid = new Integer(t);
		fieldInfo.put(tid, fields);

		boolean isAbstract = walker.getProperty(t, '\u00e2') == 1;
		boolean isFinal = walker.isFinal(t);
		boolean isExtension = false;
		boolean isRestriction = false;
		String baseClassName = null;
		int bt = walker.getBaseOf(t);
		out.println("// the base is @" + bt);
		if (bt > 1) {
			baseClassName = walker.getNameOfType(bt);
		}

		// header:
		// - - -

		out.println(Generator.HEADER);
		out.println("// Location in compiled schema: @" + t);
		if (hasPackage)
			out.println("package " + typePackageName + ";");
		out.println();

		// class
		owner.generateDoc(t, out);
		out.print("public ");
		if (isAbstract)
			out.print("abstract ");
		if (isFinal)
			out.print("final ");
		out.print("class ");
		out.print(className);
		if (baseClassName != null) {
			out.println(" extends " + baseClassName + " {");
			isExtension = true;
		} else {
			out.println(" extends " + "com.zalmefen.lib.schema.generator.ComplexType {");
		}
		out.println();

		// fields:
		// - - - -

		out.println("  // Fields ");

		for (i = 0; i < nFields; i += 1) {
			String fncs = fieldNamesClassStyle[i];
			String fnms = fieldNamesMethodStyle[i];
			String ftas = fieldTypesAsStrings[i];
			int fbid = fieldBID[i];
			int ftp = fieldTypePointers[i];
			boolean fIsComplex = ftp > 1 && code[ftp] == '\u000f';

			if (fieldMultiple[i]) {
				// some types are in the form: <classname>[]<multi-dim>
				out.print(pad("  private " + ftas + "[]"));

				String ftasBrakets = "";
				int ftasFirstBraket = ftas.indexOf("[");
				if (ftasFirstBraket != -1) {
					ftasBrakets = ftas.substring(ftasFirstBraket, ftas.length());
					ftas = ftas.substring(0, ftasFirstBraket);
				}

				out.print(pad(" _f_" + fnms + " = new " + ftas + "[" + INITIAL_ARRAY_SIZE + "]" + ftasBrakets + ";"));
				if (!fIsComplex)
					out.print(" // xs:" + BuiltInManager.getName(fbid));
				out.println();
				out.print(pad("  private int _n_" + fnms));
				out.println(" = 0;");
			} else {
				out.print(pad("  private " + ftas));
				out.print(pad(" _f_" + fnms + ";"));
				if (!fIsComplex)
					out.print(" // xs:" + BuiltInManager.getName(fbid));
				out.println();
				out.print(pad("  private boolean _has_" + fnms));
				out.println(" = false;");
			}
		}
		out.println();

		// Generate originals
		owner.generateOriginals(out, t, className);

		// getters & setters:
		// - - - - - - - - - -

		out.println("  // Getters & setters ");

		for (i = 0; i < nFields; i += 1) {
			String fncs = fieldNamesClassStyle[i];
			String fnms = fieldNamesMethodStyle[i];
			String ftas = fieldTypesAsStrings[i];
			int fbid = fieldBID[i];
			int ftp = fieldTypePointers[i];
			boolean fIsComplex = ftp > 1 && code[ftp] == '\u000f';

			if (fieldMultiple[i]) {
				// if multiple:
				// - getXxx(index)
				// - addXxx(item)
				// - countXxx()

				// get

				out.println();
				out.println("  public " + fieldTypesAsStrings[i] + " get" + fncs + "(int _index) {");
				out.println("    if ((_index < 0) || (_index >= _n_" + fieldNamesMethodStyle[i] + ")) {");
				out.println(
						"      throw new com.zalmefen.lib.schema.SchemaException(\"Illegal Argument, the index should be between 0 and n-1, where n is the number of items set to '" + fnms + "'.\");");
				out.println("    }");
				out.println("    return _f_" + fnms + "[_index];");
				out.println("  }");

				// add
				out.println();
				out.println("  public void add" + fncs + "(" + ftas + " _x) {");
				out.println("    _f_" + fnms + " = " + (fIsComplex ? "(" + ftas + "[]) " : "")
						+ "_ensureLength(_f_" + fnms + ", _n_" + fnms + " + 1);");
				out.println("    _f_" + fnms + "[_n_" + fnms + "++] = _x;");
				out.println("  }");

				out.println();
				out.println("  public int count" + fncs + "() {");
				out.println("    return _n_" + fnms + ";");
				out.println("  }");
			} else {
				// standard

				// get

				out.println();
				out.println("  public " + ftas + " get" + (fncs.equals("Class") ? "_class" : fncs) + "() {");
				out.println("    return _f_" + fnms + ";");
				out.println("  }");

				if (fieldMinOccurs[i] == 0 || fieldAttr[i]) {
					// Generate has<Field> for optional fields or attributes
					out.println();
					out.println("  public boolean has" + fncs + "() {");
					out.println("    return _has_" + fnms + ";");
					out.println("  }");
				}

				// set
				out.println();
				out.println("  public void set" + fncs + "(" + ftas + " _x) {");
				out.println("    _has_" + fnms + " = true;");
				out.println("    _f_" + fnms + " = _x;");
				if (!fIsComplex) {
					// Update the SimpleType generator with the possible new
					// data
					owner.gst.update();
					if (Generator.OPTION_INLINE) {
						owner.gst.generateCheckingCodeForSimpleType(ftp, fbid, out, "_x", "    ");
					} else if (fieldTypePointers[i] == -1 && Generator.OPTION_INLINE_BUILT_IN) {
						owner.gst.generateCheckingCodeForSimpleType(ftp, fbid, out, "_x", "    ");
					} else {
						out.println("    (new " + fieldTypeNames[i] + "()).check(_x);");
					}
				}
				out.println("  }");
			}
		}

		// clear:
		// - - -

		out.println();
		out.print("  // Clear method");
		out.println();
		out.println();
		out.print("  public void clear() {");
		out.println();

		// For content extension, call superclass's clear() method
		if (isExtension) {
			out.println("    super.clear();");
		}

		for (i = 0; i < nFields; i += 1) {
			if (fieldMultiple[i]) {
				out.println("    _n_" + fieldNamesMethodStyle[i] + " = 0;");
			} else {
				out.println("    _has_" + fieldNamesMethodStyle[i] + " = false;");
				out.print("    _f_" + fieldNamesMethodStyle[i] + " = ");
				if (fieldBID[i] != 1) {
					out.print(BuiltInManager.getZero(fieldBID[i]));
				} else {
					out.print("null");
				}
				out.println(";");
			}
		}
		out.println("  }");

		// Descriptor
		out.println();
		out.print("  // Descriptors");
		out.println();
		out.println();
		out.println("  private static final int _Cd_count = " + nFields + ";");

		out.println();
		out.println("  private static final java.lang.String[] _Cd_name = {");
		for (i = 0; i < nFields; i++) {
			out.println("    /* " + i + " */ " + "\"" + fieldNamesOriginal[i] + "\",");
		}
		out.println("  };");

		out.println();
		out.println("  private static final java.lang.String[] _Cd_class = {");
		for (i = 0; i < nFields; i++) {
			out.print(pad("    /* " + fieldNamesOriginal[i] + " */"));
			out.println("\"" + fieldTypesAsStrings[i] + "\",");
		}
		out.println("  };");

		out.println();
		out.println("  private static final boolean[] _Cd_nillable = {");
		for (i = 0; i < nFields; i++) {
			out.print(pad("    /* " + fieldNamesOriginal[i] + " */"));
			out.println(fieldNillable[i] + ",");
		}
		out.println("  };");

		out.println();
		out.println("  private static final boolean[] _Cd_attribute = {");
		for (i = 0; i < nFields; i++) {
			out.print(pad("    /* " + fieldNamesOriginal[i] + " */ "));
			out.println(fieldAttr[i] + ",");
		}
		out.println("  };");

		out.println();
		out.println("  private static final boolean[] _Cd_multiple = {");
		for (i = 0; i < nFields; i++) {
			out.print(pad("    /* " + fieldNamesOriginal[i] + " */ "));
			out.println(fieldMultiple[i] + ",");
		}
		out.println("  };");

		out.println();
		out.println("  private static final int[] _Cd_id = {");
		for (i = 0; i < nFields; i++) {
			out.print(pad("    /* " + fieldNamesOriginal[i] + " */ "));
			out.println(fieldBID[i] + ",");
		}
		out.println("  };");

		out.println();
		out.println("  private static final boolean[] _Cd_isSoapArray = {");
		for (i = 0; i < nFields; i++) {
			out.print(pad("    /* " + fieldNamesOriginal[i] + " */ "));
			out.println(walker.isSoapArray(fieldTypePointers[i]) + ",");
		}
		out.println("  };");

		out.println();

		if (isExtension) {
			generateDescriptorMethodsExtension();
		} else {
			generateDescriptorMethods();
		}

		out.println();
		out.println("  public boolean isDerivedByExtension() {");
		out.println("    return " + isExtension + ";");
		out.println("  }");
		out.println();
		out.println("  public boolean isDerivedByRestriction() {");
		out.println("    return " + isRestriction + ";");
		out.println("  }");
		out.println("}");
		out.close();
	}

	// private:
	// - - - -

	/** Warning: The pointers are stored in 'fieldPointers'. */

	protected void rec(int x, boolean isMultiple) {
		char kind = code[x];
		int maxOccurs = walker.getProperty(x, '\u00ce');
		int minOccurs = walker.getProperty(x, '\u00cd');
		minOccurs = minOccurs == -1 ? 1 : minOccurs;

		if (maxOccurs != -1 && (maxOccurs == 32767 || maxOccurs > 1)) {
			isMultiple = true;
		}

		if (kind == '\u000b' || kind == '\f') {
			int ref = walker.getProperty(x, '\u00d5');
			int element = x;

			if (ref != -1) {
				element = walker.findTopLevelElementOrAttribute(ref);
				if (element == -1)
					throw new SchemaException("Top-level element or attribute " + walker.getQName(ref) + " not found");
			}

			fieldPointers[nFields] = element;
			fieldMultiple[nFields] = isMultiple;
			fieldMinOccurs[nFields] = minOccurs;
			nFields += 1;
		} else if (kind == '#') {
			// nodes of this kind contribute no fields
		} else {
			// recurse into the child nodes, skipping nested type definitions
			for (int y = x + 1; code[y] != '\u0001'; y += 2) {
				if (code[y] == '\u00c8') {
					char kind1 = code[code[y + 1]];
					if (kind1 == '\u000f' || kind1 == '\u000e') {
						continue;
					}
					rec(code[y + 1], isMultiple);
				}
			}
		}
	}

	private void spc(int n) {
		for (int i = 0; i < n; i += 1)
			out.print(' ');
	}

	private String pad(String s) {
		int length = s.length();
		return length < PADDING ? s + PADDER.substring(length) : s + ' ';
	}

	private void generateDescriptorMethods() {
		out.println("  protected int _d_count() {");
		out.println("    return " + nFields + ";");
		out.println("  }");

		out.println();
		out.println("  protected java.lang.String _d_name(int _i) {");
		out.println("    return _Cd_name[_i];");
		out.println("  }");

		out.println();
		out.println("  protected java.lang.String _d_class(int _i) {");
		out.println("    return _Cd_class[_i];");
		out.println("  }");

		out.println();
		out.println("  protected boolean _d_nillable(int _i) {");
		out.println("    return _Cd_nillable[_i];");
		out.println("  }");

		out.println();
		out.println("  protected boolean _d_attribute(int _i) {");
		out.println("    return _Cd_attribute[_i];");
		out.println("  }");

		out.println();
		out.println("  protected boolean _d_multiple(int _i) {");
		out.println("    return _Cd_multiple[_i];");
		out.println("  }");

		out.println();
		out.println("  protected int _d_id(int _i) {");
		out.println("    return _Cd_id[_i];");
		out.println("  }");

		out.println();
		out.println("  protected boolean _d_isSoapArray(int _i) {");
		out.println("    return _Cd_isSoapArray[_i];");
		out.println("  }");

		out.println();
		out.println("  protected java.lang.Object _d_get(int _i) {");
		generateGetterSwitchStatementForNonMultiples();
		out.println("  }");

		out.println();
		out.println("  protected java.lang.Object _d_get(int _i, int _j) {");
		generateGetterSwitchStatementForMultiples();
		out.println("  }");

		out.println();
		out.println("  protected void _d_set(int _i, java.lang.Object _value) {");
		generateSetterSwitchStatementForNonMultiples();
		out.println("  }");

		out.println();
		out.println("  protected void _d_add(int _i, java.lang.Object _value) {");
		generateSetterSwitchStatementForMultiples();
		out.println("  }");

		out.println();
		out.println("  protected int _d_count(int _i) {");
		generateCounterSwitchStatement();
		out.println("  }");

		out.println();
		out.println();

		out.println("  protected int _d_index(java.lang.String _name) {");
		generateFindFieldIfStatements();
		out.println("    throw new com.zalmefen.lib.schema.SchemaException(\"Field \\\"\" + _name + \"\\\" not found.\");");
		out.println("  }");
	}

	// In extensions, all get/set/get/count methods are split into two. One for
	// the base class fields, one for
	// this class fields.
	private void generateDescriptorMethodsExtension() {
		String ifStatement = "    if (_i < " + nFields + ") {";

		out.println("  protected int _d_count() {");
		out.println("    return " + nFields + " + super._d_count();");
		out.println("  }");

		out.println();
		out.println("  protected java.lang.String _d_name(int _i) {");
		out.println(ifStatement);
		out.println("      return _Cd_name[_i];");
		out.println("    } else {");
		out.println("      return super._d_name(_i - " + nFields + ");");
		out.println("    }");
		out.println("  }");

		out.println();
		out.println("  protected java.lang.String _d_class(int _i) {");
		out.println(ifStatement);
		out.println("      return _Cd_class[_i];");
		out.println("    } else {");
		out.println("      return super._d_class(_i - " + nFields + ");");
		out.println("    }");
		out.println("  }");

		out.println();
		out.println("  protected boolean _d_nillable(int _i) {");
		out.println(ifStatement);
		out.println("      return _Cd_nillable[_i];");
		out.println("    } else {");
		out.println("      return super._d_nillable(_i - " + nFields + ");");
		out.println("    }");
		out.println("  }");

		out.println();
		out.println("  protected boolean _d_attribute(int _i) {");
		out.println(ifStatement);
		out.println("      return _Cd_attribute[_i];");
		out.println("    } else {");
		out.println("      return super._d_attribute(_i - " + nFields + ");");
		out.println("    }");
		out.println("  }");

		out.println();
		out.println("  protected boolean _d_multiple(int _i) {");
		out.println(ifStatement);
		out.println("      return _Cd_multiple[_i];");
		out.println("    } else {");
		out.println("      return super._d_multiple(_i - " + nFields + ");");
		out.println("    }");
		out.println("  }");

		out.println();
		out.println("  protected int _d_id(int _i) {");
		out.println(ifStatement);
		out.println("      return _Cd_id[_i];");
		out.println("    } else {");
		out.println("      return super._d_id(_i - " + nFields + ");");
		out.println("    }");
		out.println("  }");

		out.println();
		out.println("  protected boolean _d_isSoapArray(int _i) {");
		out.println(ifStatement);
		out.println("      return _Cd_isSoapArray[_i];");
		out.println("    } else {");
		out.println("      return super._d_isSoapArray(_i - " + nFields + ");");
		out.println("    }");
		out.println("  }");

		out.println();
		out.println("  protected Object _d_get(int _i) {");
		out.println(ifStatement);
		generateGetterSwitchStatementForNonMultiples();
		out.println("    } else {");
		out.println("      return super._d_get(_i - " + nFields + ");");
		out.println("    }");
		out.println("  }");

		out.println();
		out.println("  protected Object _d_get(int _i, int _j) {");
		out.println(ifStatement);
		generateGetterSwitchStatementForMultiples();
		out.println("    } else {");
		out.println("      return super._d_get(_i - " + nFields + ", _j);");
		out.println("    }");
		out.println("  }");

		out.println();
		out.println("  protected void _d_set(int _i, java.lang.Object _value) {");
		out.println(ifStatement);
		generateSetterSwitchStatementForNonMultiples();
		out.println("    } else {");
		out.println("      super._d_set(_i - " + nFields + ", _value);");
		out.println("    }");
		out.println("  }");

		out.println();
		out.println("  protected void _d_add(int _i, java.lang.Object _value) {");
		out.println(ifStatement);
		generateSetterSwitchStatementForMultiples();
		out.println("    } else {");
		out.println("      super._d_add(_i - " + nFields + ", _value);");
		out.println("    }");
		out.println("  }");

		out.println();
		out.println("  protected int _d_count(int _i) {");
		out.println(ifStatement);
		generateCounterSwitchStatement();
		out.println("    } else {");
		out.println("      return super._d_count(_i - " + nFields + ");");
		out.println("    }");
		out.println("  }");

		out.println();
		out.println();

		out.println("  protected int _d_index(java.lang.String _name) {");
		generateFindFieldIfStatements();
		out.println("    return " + nFields + " + super._d_index(_name);");
		out.println("  }");
	}

	private void generateSetterSwitchStatementForMultiples() {
		out.println("      switch (_i) {");
		for (int i = 0; i < nFields; i++) {
			if (fieldMultiple[i]) {
				String ca0 = fieldNamesClassStyle[i];
				out.print("        case " + i + ": " + "add" + ca0 + "(");

				int bid = fieldBID[i];
				if (bid != 1) {
					out.print("_parse_" + BuiltInManager.getJavaType1(bid) + "((java.lang.String) " + "_value));");
				} else {
					out.print("(" + fieldTypesAsStrings[i] + ") " + "_value);");
				}
				out.println(" break;");
			} else {
				out.println("        case " + i + ": throw " + "new com.zalmefen.lib.schema." + "SchemaException(\"Field #"
						+ i + " is not a multiple field.\");");
			}
		}
		out.println(
				"        default: throw new com.zalmefen.lib.schema.SchemaException(\"No field with such index, \" + _i);");
		out.println("      }");
	}

	private void generateSetterSwitchStatementForNonMultiples() {
		out.println("      switch (_i) {");
		for (int i = 0; i < nFields; i++) {
			String ca0 = fieldNamesClassStyle[i];
			if (fieldMultiple[i]) {
				out.println("        case " + i + ": throw " + "new com.zalmefen.lib.schema." + "SchemaException(\"Field #"
						+ i + " is a multiple field.\");");
			} else {
				out.print("        case " + i + ": set" + ca0 + "(");
				int bid = fieldBID[i];
				if (bid != 1) {
					out.print("_parse_" + BuiltInManager.getJavaType1(bid) + "((java.lang.String) " + "_value));");
				} else {
					out.print("(" + fieldTypesAsStrings[i] + ") " + "_value);");
				}
				out.println(" break;");
			}
		}
		out.println(
				"        default: throw new com.zalmefen.lib.schema.SchemaException(\"No field with such index, \" + _i);");
		out.println("      }");
	}

	private void generateGetterSwitchStatementForMultiples() {
		out.println("      switch (_i) {");
		for (int i = 0; i < nFields; i++) {
			if (fieldMultiple[i]) {
				String ca0 = fieldNamesClassStyle[i];
				int bid = fieldBID[i];
				if (bid == 1) {
					out.println("        case " + i + ": return get" + ca0 + "(_j);");
				} else {
					out.println("        case " + i + ": return _toString_" + BuiltInManager.getJavaType1(bid) + "(get"
							+ ca0 + "(_j), " + bid + ");");
				}
			} else {
				out.println("        case " + i + ": throw " + "new com.zalmefen.lib.schema." + "SchemaException(\"Field #"
						+ i + " is not a multiple field.\");");
			}
		}
		out.println(
				"        default: throw new com.zalmefen.lib.schema.SchemaException(\"No field with such index, \" + _i);");
		out.println("      }");
	}

	private void generateGetterSwitchStatementForNonMultiples() {
		out.println("      switch (_i) {");
		for (int i = 0; i < nFields; i++) {
			if (fieldMultiple[i]) {
				out.println("        case " + i + ": throw " + "new com.zalmefen.lib.schema." + "SchemaException(\"Field #"
						+ i + " is a multiple field.\");");
			} else {
				String ca0 = fieldNamesClassStyle[i];
				int bid = fieldBID[i];
				if (bid == 1) {
					out.println(
							"        case " + i + ": return get" + (ca0.equals("Class") ? "_class" : ca0) + "();");
				} else {
					out.println("        case " + i + ": return _toString_" + BuiltInManager.getJavaType1(bid) + "(get"
							+ (ca0.equals("Class") ? "_class" : ca0) + "(), " + bid + ");");
				}
			}
		}
		out.println(
				"        default: throw new com.zalmefen.lib.schema.SchemaException(\"No field with such index, \" + _i);");
		out.println("      }");
	}

	private void generateCounterSwitchStatement() {
		out.println("      switch (_i) {");
		for (int i = 0; i < nFields; i++) {
			if (fieldMultiple[i]) {
				String ca0 = fieldNamesClassStyle[i];
				out.println("        case " + i + ": return count" + ca0 + "();");
			} else {
				out.println("        case " + i + ": throw " + "new com.zalmefen.lib.schema." + "SchemaException(\"Field #"
						+ i + " is not a multiple field.\");");
			}
		}
		out.println(
				"        default: throw new com.zalmefen.lib.schema.SchemaException(\"No field with such index, \" + _i);");
		out.println("      }");
	}

	private void generateFindFieldIfStatements() {
		for (int i = 0; i < nFields; i++) {
			String ca0 = fieldNamesClassStyle[i];
			out.println("    if (_name.equals(\"" + fieldNamesOriginal[i] + "\")) {");
			out.println("      return " + i + ";");
			out.println("    }");
		}
	}
}
