package com.sap.ip.mmr.generate.javamodel;

public class JavaPackage extends JavaElement {
	/**
	 * Null marks a top-level package; getQualifiedName then returns only this name.
	 */
	private JavaPackage immediatePackage = null;
	
	
	public JavaPackage(JavaPackage immediatePackage, String name) {
		// Only the first character is lowered: "Model" becomes "model", but "MyModel" becomes
		// "myModel", not all lower case.
		super(correctName(name));
		this.immediatePackage = immediatePackage;
	}

	/**
	 * Java packages should be lower case.
	 * @param packageName name to be checked
	 * @return change first character to lower case,
	 * 			other characters unchanged
	 */
	public static String correctName(String packageName) {
		if (packageName == null ) return null;
		if (packageName.length() < 1) return "";
		String name = packageName.substring(0,1).toLowerCase();
		if (packageName.length() > 1) 
			name += packageName.substring(1);
		return name;
	}
	
	/**
	 * Built recursively from the outermost package, e.g. parent "com.sap" and name "model" give
	 * "com.sap.model"; a cyclic parent chain would recurse without end.
	 */
	public String getQualifiedName() {
		if (immediatePackage == null) return name;
		else return immediatePackage.getQualifiedName() + "." + name; 
	}
	public JavaPackage getImmediatePackage() {
		return immediatePackage;
	}
	/**
	 * Changing the parent changes the qualified name of this package and of every class or package
	 * below it.
	 */
	public void setImmediatePackage(JavaPackage immediatePackage) {
		this.immediatePackage = immediatePackage;
	}
}
