package com.sap.engine.library.bytecode.modifier;

import com.sap.engine.library.bytecode.cf.CFException;
import com.sap.engine.library.bytecode.cf.CFFactory;
import com.sap.engine.library.bytecode.cf.CFParser;
import com.sap.engine.library.bytecode.cf.CFSerializer;
import com.sap.engine.library.bytecode.cf.CPInfo;
import com.sap.engine.library.bytecode.cf.ClassFile;
import com.sap.engine.library.bytecode.cf.CodeAttribute;
import com.sap.engine.library.bytecode.cf.FieldInfo;
import com.sap.engine.library.bytecode.cf.Instruction;
import com.sap.engine.library.bytecode.cf.LocalVariable;
import com.sap.engine.library.bytecode.cf.MethodInfo;
import com.sap.engine.library.bytecode.cf.SAPModifiedAttribute;
import com.sap.engine.library.bytecode.misc.PackageSystemPropertiesTree;
import com.sap.engine.library.bytecode.misc.ResourceManager;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * A utility class used to modify all classes in a jar or a directory so that
 * they report method start and method end to the tracer.
 * <br><p><b>Note:</b>
 * The tool can be called multiple times for the same folder with different
 * properties. Classes already modified are not modified again.
 * <p>The class is not thread-safe. Do not call simultaneously the
 * modify(...) method in multiple threads.
 */
public final class CFModifier {

	/** The name of the property which tracks the number of modified classes. */
	public static final String NUMBER_OF_MODIFIED_CLASSES_PROPERTY = "nModifiedClasses";
	/** The name of the property which tracks the number of modified methods. */
	public static final String NUMBER_OF_MODIFIED_METHODS_PROPERTY = "nModifiedMethods";
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	private static final String PREFIX = "t$";
	protected static final String S_CLASS_ID = PREFIX + "classId";
	protected static final String S_TRACER = "com/sap/engine/library/bytecode/tracing/Tracer";
	private static final String S_SERIAL_VERSION_UID = "serialVersionUID";
	private final CFParser parser;
	private final CFSerializer serializer;
	private final ClassModificationReusableData reusableData = new ClassModificationReusableData();
	private final MethodModifier methodModifier = new MethodModifierImpl4();
	
	private final byte[] buffer = new byte[2048];
	private boolean failOnError = true;
	private boolean check = true;
	private boolean shouldCancel = false;
	
	private static final int MIN_VERBOSITY = 0;
	private static final int MAX_VERBOSITY = 2;
	private int verbosity = MAX_VERBOSITY;


	/**
	 * Initializes a new instance of CFModifier. The default values of the properties are: <code>
	 * <br>check=true
	 * <br>failOnError=true
	 * <br>verbosity=2</code>
	 *
	 */
	public CFModifier() {
		reusableData.factory = CFFactory.getThreadLocalInstance();

		// initialize parser and serializer
		parser = reusableData.factory.createCFParser();
		serializer = reusableData.factory.createCFSerializer();

		// initialize local variables
		reusableData.lv = new LocalVariable[5];
		for (int i = 0; i < reusableData.lv.length; i++) {
			reusableData.lv[i] = reusableData.factory.createLocalVariable(i);
		}

		// Sized to 65536 because a method's code array is limited to 65535 bytes, so it can never
		// hold more instructions than that; every modifyClass call overwrites it from index 0.
		reusableData.x = new Instruction[65536];	// reused instruction buffer
	}


	/**
	 * Sets the verbosity level of this instance. Legal values are 0 to 2:
	 * <ul><li>0 - only show certainly needed information</li>
	 *   <li>2 - show all information possible</li></ul>
	 * @param verbosity the verbosity level
	 */
	public void setVerbosity(int verbosity) {
		if (verbosity < MIN_VERBOSITY) {
			throw new IllegalArgumentException();
		}
		if (verbosity > MAX_VERBOSITY) {
			throw new IllegalArgumentException();
		}
		this.verbosity = verbosity;
	}


	/**
	 * Specifies whether the modifier will quit or continue on errors.
	 * By default it is set to true -- quit on error.
	 * @param failOnError whether this modifier fails on errors
	 */
	public void setFailOnError(boolean failOnError) {
		this.failOnError = failOnError;
	}


	/**
	 * Specifies whether the modifier will perform check of the
	 * classpath before starting the modification of the classes.
	 * @param check perform check, true or false
	 */
	public void setCheck(boolean check) {
		this.check = check;
	}


	/**
	 * Modifies the byte array of the class.
	 * @param bytecode the byte array of the class
	 * @return the bytecode of the modified class
	 * @throws IOException exception while parsing the class
	 */
	public byte[] modify(byte[] bytecode) throws IOException {
		ClassFile cf = parser.parse(bytecode, null);
		modifyClass(cf, null, null, null, null);
		return serializer.serializeToByteArray(cf, null);
	}


	/**
	 * Instruments one parsed class in place. A null options value means CFModifierOptions.DEFAULT.
	 * A null methodNamesAndDescriptors array means every method with code is modified. Otherwise
	 * only methods whose name followed by descriptor equals an entry are modified, and
	 * methodOptions must then have the same length.
	 */
	public void modifyClass(
			ClassFile cf,
			CFModifierOptions options,
			String[] methodNamesAndDescriptors,
			CFModifierOptions[] methodOptions,
			ModificationResult result) {
				
		// The cancel flag is read and cleared here, so a single cancel() call aborts exactly one
		// later modifyClass call with CFException 50.
		if (shouldCancel) {
			shouldCancel = false;
			throw new CFException(50);
		}
		
		// check the method arguments
		if (cf == null) {
			throw new CFException(69, "cf");
		}
		if (methodNamesAndDescriptors != null) {
			for (int i = 0; i < methodNamesAndDescriptors.length; i++) {
				if (methodNamesAndDescriptors[i] == null) {
					throw new CFException(55, 
						new Object[] {"methodNamesAndDescriptors", new Integer(i)} 
					);
				}
			}
		}
		if (methodOptions != null) {
			if (methodNamesAndDescriptors == null) {
				throw new CFException(54, 
					new Object[] {"methodOptions", "methodNamesAndDescriptors"} 
				);
			}
			if (methodNamesAndDescriptors.length != methodOptions.length) {
				throw new CFException(53, 
					new Object[] {	"methodOptions", new Integer(methodOptions.length), 
									"methodNamesAndDescriptors", new Integer(methodNamesAndDescriptors.length)} 
				);
			}
		}

		// Default options
		options = options == null ? CFModifierOptions.DEFAULT : options;

		// don't even try to modify an interface
		if (cf.isInterface()) {
			return;
		}

		// the class is a valid candidate for modification
		if (result != null) {
			// Interfaces have already returned, so classes marked in advance are still counted
			// here. That makes nModifiedClasses include nModifiedInAdvanceClasses.
			result.nModifiedClasses++;
			propertyChangeSupport.firePropertyChange(NUMBER_OF_MODIFIED_CLASSES_PROPERTY, result.nModifiedClasses-1, result.nModifiedClasses);
		}
		// perhaps it has been modified before
		if (cf.getAttribute("COM.SAP.Modified") != null) { 
			if (result != null) {
				result.nModifiedInAdvanceClasses++;
			}
			return;
		}

		// set serialVersionUID
		if (options.fixSerialVersionUID
		  && cf.getField(S_SERIAL_VERSION_UID) == null
		  && cf.getMethod("<clinit>", "()V") == null
		  ) {
			long suid = cf.computeSerialVersionUID();
			FieldInfo fSUID = cf.createField(S_SERIAL_VERSION_UID, "J");
			fSUID.setPrivate(true);
			fSUID.setStatic(true);
			fSUID.setFinal(true);
			fSUID.setConstantValue(cf.createCPInfoLong(suid));
		}
				
		// mark the class as modified
		cf.addAttribute(new SAPModifiedAttribute(1));

		// the methods present before any method is added to the class
		MethodInfo[] methods = cf.getMethodsArray();

		// add private static transient int t$classId;
		FieldInfo fClassId = cf.createField(S_CLASS_ID, "I");
		fClassId.setPrivate(true);
		fClassId.setTransient(true);
		fClassId.setStatic(true);
		fClassId.createSyntheticAttribute();
		reusableData.cpfClassId = fClassId.toCPInfo(cf);

		// create necessary CP-entries (10 - method reference, 9 - field reference)
		CPInfo cpcTracer = cf.createCPInfoClass(S_TRACER);
		reusableData.cpmMethodStart = cf.createCPInfoMemberRef(10, cpcTracer,
				"register",
				"(Ljava/lang/Class;Ljava/lang/String;[Ljava/lang/String;[Ljava/lang/String;)V");
		// This assignment replaces the register reference created just above, so cpmMethodStart
		// ends up pointing at methodStart and cpmRegister is never set here; the <clinit> code
		// calls register through its own createInvokeStatic with an int return.
		reusableData.cpmMethodStart = cf.createCPInfoMemberRef(10, cpcTracer,
				"methodStart", "(IILjava/lang/Object;[Ljava/lang/Object;)V");
		reusableData.cpmMethodEnd = cf.createCPInfoMemberRef(10, cpcTracer,
				"methodEnd", "(IILjava/lang/Object;Ljava/lang/Throwable;)V");
		reusableData.cpmWrapI = cf.createCPInfoMemberRef(10, cpcTracer,
				"wrap", "(I)Ljava/lang/Object;");
		reusableData.cpmWrapJ = cf.createCPInfoMemberRef(10, cpcTracer,
				"wrap", "(J)Ljava/lang/Object;");
		reusableData.cpmWrapF = cf.createCPInfoMemberRef(10, cpcTracer,
				"wrap", "(F)Ljava/lang/Object;");
		reusableData.cpmWrapD = cf.createCPInfoMemberRef(10, cpcTracer,
				"wrap", "(D)Ljava/lang/Object;");
		reusableData.cpcObject = cf.createCPInfoClass("java/lang/Object");
		reusableData.cpmClassForName = cf.createCPInfoMemberRef(10,
			"java/lang/Class", "forName", "(Ljava/lang/String;)Ljava/lang/Class;");
		reusableData.cpfObjectArray0 = cf.createCPInfoMemberRef(9,
			cpcTracer, "OBJECT_ARRAY_0", "[Ljava/lang/Object;");
		// The constant pool entry at index 0 is kept in reusableData for the method modifier's
		// use.
		reusableData.cp0 = cf.getCPInfo(0);

		// modify all methods, count those that have been modified
		int nMethods = methods.length;
		// Method indexes passed to modifyMethod equal the positions in this array. Those same
		// positions become the indexes of the name and descriptor arrays handed to
		// Tracer.register, so the two must stay in step.
		MethodInfo[] modifiedMethods = new MethodInfo[methods.length];
		int nModifiedMethods = 0;
		for (int i = 0; i < nMethods; i++) {
			
			MethodInfo m = methods[i];
			CodeAttribute ca = m.getCodeAttribute();
			boolean mustModify;
			int matched = -1;
			if (ca == null) {
				mustModify = false;
			} else if (methodNamesAndDescriptors != null) {
				// check is this method in the allowed list?
				mustModify = false;
				for (int j = 0; j < methodNamesAndDescriptors.length; j++) {
					if ((m.getName() + m.getDescriptor()).equals(methodNamesAndDescriptors[j])) {
						mustModify = true;
						matched = j;
						break;
					}
				}
			} else {	// if the array is not supplied, assume all methods should be modified
				mustModify = true;
			}
			if (mustModify) {
				boolean b = methodModifier.modifyMethod(cf, m, nModifiedMethods, reusableData,
					(methodOptions != null && methodOptions[matched] != null) ? methodOptions[matched] : options);
				if (b) {
					if (result != null) {
						result.nModifiedMethods++;
						propertyChangeSupport.firePropertyChange(NUMBER_OF_MODIFIED_METHODS_PROPERTY, result.nModifiedMethods-1, result.nModifiedMethods);
					}
					modifiedMethods[nModifiedMethods] = methods[i];
					nModifiedMethods++;
				}
			}
		}

		// the <clinit> method
		MethodInfo mClInit = cf.getMethod("<clinit>", "()V");
		
		CodeAttribute ca;
		Instruction[] instructions = reusableData.x;

		// check if <clinit>() already exists
		if (mClInit == null) {
			// create method <clinit>() and add return operation
			mClInit = cf.createMethod("<clinit>", "()V");
			mClInit.setPublic(true);
			mClInit.setStatic(true);
			ca = mClInit.createCodeAttribute();
			instructions[0] = ca.createRETURN();
			// The new initializer starts out as a single RETURN. The registration code below is
			// inserted in front of it.
			ca.insert(instructions, 0, 1, 0);
		} else {
			ca = mClInit.getCodeAttribute();
		}
		
		// the name of the class in dot form
		String className = cf.getName().replace('/', '.');
		int nx = 0;

		// t$classId = Tracer.register(Class.forName(<className>), <className>, <methodNames>, <methodDescriptors>);
		instructions[nx++] = ca.createLDC(className);
		instructions[nx++] = ca.createInvokeStatic(reusableData.cpmClassForName).addLabel(
			"cfn"
			);
		instructions[nx++] = ca.createLDC(className);
		instructions[nx++] = ca.createLDC(nModifiedMethods);
		instructions[nx++] = ca.createANEWARRAY("java/lang/String");
		for (int i = 0; i < nModifiedMethods; i++) {
			instructions[nx++] = ca.createDUP();
			instructions[nx++] = ca.createLDC(i);
			instructions[nx++] = ca.createLDC(modifiedMethods[i].getName());
			instructions[nx++] = ca.createAASTORE();
		}
		instructions[nx++] = ca.createLDC(nModifiedMethods);
		instructions[nx++] = ca.createANEWARRAY("java/lang/String");
		for (int i = 0; i < nModifiedMethods; i++) {
			instructions[nx++] = ca.createDUP();
			instructions[nx++] = ca.createLDC(i);
			instructions[nx++] = ca.createLDC(modifiedMethods[i].getDescriptor());
			instructions[nx++] = ca.createAASTORE();
		}
		instructions[nx++] = ca.createInvokeStatic(S_TRACER, "register",
				"(Ljava/lang/Class;Ljava/lang/String;[Ljava/lang/String;[Ljava/lang/String;)I");
		instructions[nx++] = ca.createPutStatic(reusableData.cpfClassId);
		// Inserted at offset 0 of <clinit>, so t$classId is assigned before any existing static
		// initializer code runs and before the methods being traced can be called from it.
		ca.insert(instructions, 0, nx, 0);
	}


	/**
	 * Modifies a directory or a jar.
	 * @param inputDirOrJar the input directory or the input jar file
	 * @param outputDirOrJar the output directory or the output jar file
	 * @param properties modification properties
	 * @return the result from the operation
	 */
	public ModificationResult modify(File inputDirOrJar, File outputDirOrJar, Properties properties)
	  throws IOException {
		// check for null arguments
		if (inputDirOrJar == null) {
			throw new CFException(69, "inputDirOrJar");
		}
		if (!inputDirOrJar.exists()) {
			throw new CFException(47, inputDirOrJar);
		}
		if (outputDirOrJar == null) {
			throw new CFException(69, "outputDirOrJar");
		}
		if (properties == null) {
			throw new CFException(69, "p");
		}
		
		// print verbose information
		if (verbosity > 0) {
			if (inputDirOrJar.equals(outputDirOrJar)) {
				System.out.println(ResourceManager.get(48) + " " + inputDirOrJar);
			} else {
				System.out.println(ResourceManager.get(46) + " " + inputDirOrJar);
				System.out.println(ResourceManager.get(52) + " " + outputDirOrJar);
			}
		}

		// check input format
		boolean inputIsDir = inputDirOrJar.isDirectory();
		// An output path that does not exist yet counts as both a directory and a jar. Which case
		// applies is then decided by the input's type.
		boolean outputIsDir = (!outputDirOrJar.exists()) || outputDirOrJar.isDirectory();
		boolean inputIsJar = inputIsDir ? false : (inputDirOrJar.getName().endsWith(".jar"));
		// A non-directory input counts as a jar only if its name ends in ".jar". Any other file
		// leads to CFException 45.
		boolean outputIsJar =
			(!outputDirOrJar.exists()) || (!outputIsDir && outputDirOrJar.getName().endsWith(".jar"));

		// create the properties tree
		PackageSystemPropertiesTree tree = new PackageSystemPropertiesTree(properties);
		if (check) {
			// check the tree aginst the jar-file or the directory
			if (verbosity > 0) {
				System.out.print(ResourceManager.get(43));
			}
			try {
				// jar: URLs need the "!/" suffix to address the archive root.
				tree.checkAllPackageSystemIdentifiersExist(inputIsDir
					? inputDirOrJar.toURL()
					: new URL("jar:" + inputDirOrJar.toURL() + "!/"));
			} catch (IOException e) {
				if (failOnError) {
					throw e;
				} else {
					if (verbosity > 0) {
						e.printStackTrace(System.out);
					} else {
						System.out.println(e);
					}
				}
			} catch (RuntimeException e) {
				if (failOnError) {
					throw e;
				} else {
					if (verbosity > 0) {
						e.printStackTrace(System.out);
					} else {
						System.out.println(e);
					}
				}
			}
			if (verbosity > 0) {
				System.out.println(ResourceManager.get(44));
			}
		}

		ModificationResult result = new ModificationResult();

		// if argument combination is dir-to-dir
		if (inputIsDir && outputIsDir) {
			modifyDir(inputDirOrJar, outputDirOrJar, tree, result);
		} else if (inputIsJar && outputIsJar) { // if argument combination is jar-to-jar
			modifyJar(inputDirOrJar, outputDirOrJar, tree, result);
		} else {
			// if argument combination is not dir-to-dir and not jar-to-jar
			throw new CFException(45);
		}
		return result;
	}


	private void modifyJar(
			File inputJar, File outputJar, PackageSystemPropertiesTree tree, ModificationResult result) throws IOException {
		// temporary file
		File tempFile = File.createTempFile("bytecode-modifier", "jar");
		try {

		// open the input jar-file and the output jar-file
		ZipInputStream in = new ZipInputStream(new FileInputStream(inputJar));
		try {
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tempFile));
		try {

		// enumerate entries in the input jar-file
		while (true) {
			
			// get the next entry and stop when it is null
			ZipEntry entry = in.getNextEntry();
			if (entry == null) {
				break;
			}

			// create a corresponding output entry
			ZipEntry outEntry = new ZipEntry(entry.getName());
			// Every entry is written out again, including directories and non-class files. Entry
			// metadata is not carried over, only the name.
			out.putNextEntry(outEntry);

			String entryName = entry.getName();
			boolean shouldCopy = true;
			
			// check if it is a class file
			if (entryName.endsWith(".class")) {
				String packageSystemIdentifier = entryName.substring(0, entryName.length() - ".class".length());

				// check if the class should be modified
				String sModify = (String) tree.get(packageSystemIdentifier, "modify");
				boolean bModify = (sModify != null) && sModify.equals("1");
				if (bModify || tree.hasDescendants(packageSystemIdentifier)) {

					// parse the class file
					if (verbosity > 1) {
						System.out.println("  " + ResourceManager.get(51) + " " + entryName);
					}
					// Parses straight from the zip stream at the current entry. The stream must
					// not be consumed before this call, or the copy below would get no bytes.
					ClassFile cf = parser.parse(in, null);

					// modify and serialize class
					modifyClass(cf, packageSystemIdentifier, tree, result);
					serializer.serialize(out, cf, null);
					shouldCopy = false;
				}
			}

			// if the entry is not to be modified, or it is not a class-file,
			// just copy from the input stream to the output
			if (shouldCopy) {
				copy(in, out);
			}
		} // while (true) - end

		} finally {
		// close the input and the output zip files
		out.close();
		}
		} finally {
		in.close();
		}

		// copy the contents of the temp file to the output jar file
		FileInputStream in1 = new FileInputStream(tempFile);
		try {
		FileOutputStream out1 = new FileOutputStream(outputJar);
		try {
		copy(in1, out1);
		} finally {
		out1.close();
		}
		} finally {
		in1.close();
		}

		} finally {
		// delete the temporary file
		tempFile.delete();
		}
	}


	private void modifyDir(
			File inputDir, File outputDir, PackageSystemPropertiesTree tree, ModificationResult result) throws IOException {
		modifyDir0(inputDir, outputDir, "", tree, result);
	}


	private void modifyDir0(
			File inputDir, File outputDir, String path, PackageSystemPropertiesTree tree, ModificationResult result) throws IOException {

		String[] children = new File(inputDir, path).list();
		if (children == null || children.length == 0) {
			return;
		}

		// find my package system identifier
		String packageSystemIdentifier = (path.length() == 0) ? "**" : (path + "/**");

		// check if the class should be processed
		Object sModify = tree.get(packageSystemIdentifier, "modify");
		boolean bModify = (sModify != null) && sModify.equals("1");
		if (tree.hasDescendants(packageSystemIdentifier) || bModify) {

			// process all entries in the directory
			for (int i = 0; i < children.length; i++) {
				
				// the entry name is relative to inputDir not to path
				if (path.length() != 0) {
					children[i] = path + '/' + children[i];
				}

				// check if it is a class file
				if (children[i].endsWith(".class")) {

					// parse the class file
					ClassFile cf = parser.parse(new File(inputDir, children[i]), null);

					// check if the class should be modified
					String classPackageSystemIdentifier =
						children[i].substring(0, children[i].length() - ".class".length());
						
					Object sModifyClass = tree.get(classPackageSystemIdentifier, "modify");
					boolean bModifyClass = (sModifyClass != null) && sModifyClass.equals("1");
					if (bModifyClass || tree.hasDescendants(classPackageSystemIdentifier)) {

						// modify the class
						if (verbosity > 1) {
							System.out.println("  " + ResourceManager.get(51) + " " + children[i]);
						}
						modifyClass(cf, classPackageSystemIdentifier, tree, result);

						// write the class file
						File file = new File(outputDir, children[i]);
						file.getParentFile().mkdirs();
						serializer.serialize(file, cf, null);
					}
				} else if (!new File(children[i]).getName().startsWith(".")) {
					// if it is not a class file, process it as a directory
					// but only if its name does not start with a dot
					modifyDir0(inputDir, outputDir, children[i], tree, result);
				}
			}
		}
	}


	private void modifyClass(
		ClassFile cf,
		String classPackageSystemIdentifier,
		PackageSystemPropertiesTree tree,
		ModificationResult result) {

		String[] methodNamesAndDescriptors = null;
		CFModifierOptions[] methodOptions = null;

		// check methods
		if (tree.hasDescendants(classPackageSystemIdentifier)) {

			// collect all methods together with their options
			MethodInfo[] methods = cf.getMethodsArray();
			methodNamesAndDescriptors = new String[methods.length];
			methodOptions = new CFModifierOptions[methods.length];
			for (int i = 0; i < methods.length; i++) {
				methodNamesAndDescriptors[i] = (methods[i].getName() + methods[i].getDescriptor());
				String methodPackageSystemIdentifier =
					classPackageSystemIdentifier + '.' + methodNamesAndDescriptors[i];
				methodOptions[i] = parseOptions(methodPackageSystemIdentifier, tree);

				// check if this method will be modified
				if (methodOptions[i].modify) {
					if (verbosity > 0) {
						System.out.println("    " + ResourceManager.get(49) + " " + methodNamesAndDescriptors[i]);
					}
				}
			}
		}

		// modify class
		CFModifierOptions classOptions = parseOptions(classPackageSystemIdentifier, tree);
		modifyClass(cf, classOptions, methodNamesAndDescriptors, methodOptions, result);
	}


	/**
	 * A missing "modify" value reads as false. A missing "args" or "fix-suid" value keeps the
	 * default true. Only the exact string "1" counts as true.
	 */
	private static CFModifierOptions parseOptions(String packageSystemIdentifier, PackageSystemPropertiesTree tree) {
		CFModifierOptions options = new CFModifierOptions();
		
		// modify
		String sModify = (String) tree.get(packageSystemIdentifier, "modify");
		boolean bModify = (sModify != null) && sModify.equals("1");
		options.modify = bModify;
		
		// args
		String sArgs = (String) tree.get(packageSystemIdentifier, "args");
		if (sArgs != null) {
			boolean bArgs = (sArgs != null) && sArgs.equals("1");
			options.args = bArgs;
		}

		// fix-suid
		String sFixSUID = (String) tree.get(packageSystemIdentifier, "fix-suid");
		if (sFixSUID != null) {
			boolean bFixSUID = (sFixSUID != null) && sFixSUID.equals("1");
			options.fixSerialVersionUID = bFixSUID;
		}
		
		return options;
	}


	/**
	 * Copies to end of stream. On a ZipInputStream that is the end of the current entry. Both
	 * streams stay open.
	 */
	private void copy(InputStream in, OutputStream out) throws IOException {
		while (true) {
			int count = in.read(buffer);
			if (count == -1) {
				break;
			}
			out.write(buffer, 0, count);
		}
	}


	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}


	public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}


	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}


	public void cancel() {
		shouldCancel = true;
	}


	private static void printUsage() {
		System.out.print(ResourceManager.get(56));
	}
	
	
	/**
	 * Provides a command line utility for this class.
	 * @param args the command line arguments
	 * @throws Exception input/output or modification error
	 */
	public static void main(String[] args) throws Exception {
		if (args.length < 2 || args.length > 3) {
			printUsage();
			return;
		}
		CFModifier modifier = new CFModifier();
		Properties properties = new Properties();
		
		FileInputStream propertiesIn = new FileInputStream(args[0]);
		try {
			properties.load(propertiesIn);
		} finally {
			propertiesIn.close();
		}
		File inputFile = new File(args[1]);
		// With only two arguments, the input is modified in place.
		File outputFile = new File(args.length < 3 ? args[1] : args[2]);
		
		modifier.setVerbosity(2);
		modifier.modify(inputFile, outputFile, properties);
	}
}
