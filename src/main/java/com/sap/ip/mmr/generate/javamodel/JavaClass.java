package com.sap.ip.mmr.generate.javamodel;

import com.sap.ip.mmr.generate.jmi.Generator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *
 * JavaClass is contained in Java compilation unit.
 * JavaClass is able to contain imports, constants, attributes, methods.
 */
public class JavaClass extends JavaElement {
	/**
	 * May be null; getQualifiedName handles that, and getCode then omits the package line.
	 */
	JavaPackage immediatePackage = null;
	
	/**
	 * Lists are untyped and rendered in insertion order; getters return the live lists, so callers
	 * can change the generated output.
	 */
	List imports = new ArrayList();
	List constants = new ArrayList();
	List attributes = new ArrayList();
	List methods = new ArrayList();
	
	public JavaClass(JavaPackage immediatePackage, String name) {
		super(name);
		this.immediatePackage = immediatePackage;
	}

	/**
	 * Not applied by the constructor; callers must correct class names themselves.
	 */
	public static String correctName(String className) {
		return Generator.correctQualifiedName(className);
	}
	
	public String getQualifiedName() {
		if (immediatePackage == null) return name;
		else return immediatePackage.getQualifiedName() + "." + name; 
	}
	
	/**
	 * Order of sections is fixed: package, imports, constants, attributes, methods, then the
	 * nested key class before the closing brace.
	 */
	protected List getCode() {
		List code = new ArrayList();
		if (immediatePackage != null) code.add("package "+immediatePackage.getQualifiedName()+";");
		code.add("");
		
		Iterator iter = imports.iterator();
		while (iter.hasNext()) {
			JavaImport javaImport = (JavaImport)iter.next();
			addToCode(code, javaImport.getCode(),3);
		}
		code.add("");
		code.add ("public class " + name + " {");
		code.add("");
		code.add ("   // constants");
		iter = constants.iterator();
		while (iter.hasNext()) {
			JavaConstant javaConstant = (JavaConstant)iter.next();
			addToCode(code, javaConstant.getCode(),3);
		}
		code.add("");
		code.add ("   // attributes");
		iter = attributes.iterator();
		while (iter.hasNext()) {
			JavaAttribute javaAttribute = (JavaAttribute)iter.next();
			addToCode(code, javaAttribute.getCode(),3);
		}
		code.add("");
		code.add ("   // methods");
		iter = methods.iterator();
		while (iter.hasNext()) {
			JavaMethod javaMethod = (JavaMethod)iter.next();
			addToCode(code, javaMethod.getCode(),3);
		}
		code.add("");
		// additionaly the key class must be generated
		generateKeyClass(code);
		
		code.add("}");
		return code;
	}
	
	/**
	 * Add key class to generated class.
	 * This key class contains all information
	 * which attributes describe the key of the generated class
	 * and provides also a simple constructor with corresponding list of input parameters.
	 * 
	 * @param code
	 *            Code lines the key class is appended to.
	 */
	protected void generateKeyClass(List code) {

		// For a class "Order" the nested key class is "OrderID".
		String className =	getName() + 
							"ID";
		code.add ("  // JOD key class");
		code.add ("  static public class "+className+" {");
		ArrayList keys = new ArrayList();
	    
	    // collect all key attributes 
	    // in ascending sequence of generation
		Iterator iter = attributes.iterator();
		// Key order follows attribute insertion order, which fixes the parameter order of the long
		// constructor.
		while (iter.hasNext()) {	
			JavaAttribute ja = (JavaAttribute)iter.next();
			if (ja.isKey()) {
				keys.add(ja);
			}
		}
		
		// create attributes for key class
		iter = keys.iterator();
		// Every entry in keys already passed isKey(), so this check and the later ones always
		// hold.
		while (iter.hasNext()) {	
			JavaAttribute ja = (JavaAttribute)iter.next();
			if (ja.isKey()) {
				code.add ("    public "+ja.getType()+" "+ja.getName()+";");
			}
		}
		// create default constructor
		code.add ("    public "+className+"() { }");
		if (keys.isEmpty()) { code.add ("  }"); return; }
		
		// create long constructor with collected key attributes
	    String s = "    public "+className+"(";
	    iter = keys.iterator();
	    while (iter.hasNext()) {	
	    	JavaAttribute ja = (JavaAttribute)iter.next();
	    	if (ja.isKey()) {
	    		s = s + ja.getType()+" "+ja.getName();
	    		if (iter.hasNext()) {
	    			s = s + ", ";
	    		}
	    	}
	    }
	    s = s + ") {";
	    code.add(s);
	    
	    // add method impl. body 
		iter = keys.iterator();
		while (iter.hasNext()) {	
	    	JavaAttribute ja = (JavaAttribute)iter.next();
	    	if (ja.isKey()) {
	    		code.add("      this."+ja.getName()+" = "+ja.getName()+";");
	    	}
	    }
	    // close constructor
		code.add ("    }");
	    //close key class
		code.add ("  }");
	}	

	
	
	public void addImport(JavaImport javaImport) {
		imports.add(javaImport);
	}
	public void addConstant(JavaConstant javaConstant) {
		constants.add(javaConstant);
	}
	/**
	 * Adding an attribute also adds its getter, and a setter only for multiplicity 1; adding the
	 * same attribute twice duplicates both.
	 */
	public void addAttribute(JavaAttribute javaAttribute) {
		attributes.add(javaAttribute);
		addMethod(new JavaMethodGet(javaAttribute));
		if (javaAttribute.getMultiplicity() == 1) {
			addMethod(new JavaMethodSet(javaAttribute));
		}
	}
	public void addMethod(JavaMethod javaMethod) {
		methods.add(javaMethod);
	}
	
	public List getAttributes() {
		return attributes;
	}
	public List getImports() {
		return imports;
	}
	public List getMethods() {
		return methods;
	}
	public List getConstants() {
		return constants;
	}
}
