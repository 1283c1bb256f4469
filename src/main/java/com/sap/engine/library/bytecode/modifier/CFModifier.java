/*
 * Rewrites class files so that chosen methods report to a tracer, and each class it changes
 * registers itself with that tracer from its static initializer. The file entry point checks the
 * package system properties, then walks a directory tree or a jar. For each selected class it
 * builds per-method options from the properties tree and calls the public modifyClass. That method
 * marks the class, adds the class id field and constant pool entries, hands each method to the
 * MethodModifier and puts the registration code in front of the static initializer. One parser,
 * serializer, copy buffer and reusableData are shared by every call on an instance, and counters
 * reach listeners as property change events.
 */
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
 * Bytecode modifier for single classes, directories of classes and jar archives.
 * The method bodies of the selected classes are modified by a {@link MethodModifier}
 * to report to <code>com.sap.engine.library.bytecode.tracing.Tracer</code>, and the
 * static initializer of each modified class registers the class and its modified
 * methods with the tracer.
 */
public final class CFModifier {
	/**
	 * Property names fired with the old and new counter values each time modifyClass increments
	 * the class or method count of a given ModificationResult.
	 */
	public static final String NUMBER_OF_MODIFIED_CLASSES_PROPERTY = "nModifiedClasses";
	public static final String NUMBER_OF_MODIFIED_METHODS_PROPERTY = "nModifiedMethods";

	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	/**
	 * Prefix of the generated class id field, giving t$classId.
	 */
	private static final String PREFIX = "t$";

	protected static final String S_CLASS_ID = PREFIX + "classId";
	/**
	 * Internal name of the tracer class, with slashes as the constant pool expects.
	 */
	protected static final String S_TRACER = "com/sap/engine/library/bytecode/tracing/Tracer";
	private static final String S_SERIAL_VERSION_UID = "serialVersionUID";

	private final CFParser parser;
	private final CFSerializer serializer;
	private final ClassModificationReusableData reusableData = new ClassModificationReusableData();
	/**
	 * Rewrites each selected method body, using the constant pool entries that modifyClass
	 * prepares in reusableData.
	 */
	private final MethodModifier methodModifier = new MethodModifierImpl4();
	/**
	 * Copy buffer shared by every copy call on this instance.
	 */
	private final byte[] buffer = new byte[2048];
	private boolean failOnError = true;
	/**
	 * Whether modify(File, File, Properties) runs the package system identifier check before
	 * modifying anything.
	 */
	private boolean check = true;
	/**
	 * Set by cancel and consumed by the next modifyClass call, which clears it and throws.
	 */
	private boolean shouldCancel = false;

	private static final int MIN_VERBOSITY = 0;
	private static final int MAX_VERBOSITY = 2;

	/**
	 * At 0 little is printed, above 0 the input, output and check progress are printed, and above
	 * 1 each class being modified is printed too.
	 */
	private int verbosity = MAX_VERBOSITY;
	
	/**
	 * Create a bytecode modifier.
	 */
	public CFModifier() {
		// The factory is the calling thread's instance, and the parser, serializer and local
		// variables all come from it.
		reusableData.factory = CFFactory.getThreadLocalInstance();
		parser = reusableData.factory.createCFParser();
		serializer = reusableData.factory.createCFSerializer();

		// Five local variable objects for slots 0 to 4, reused by the method modifier for every
		// method.
		reusableData.lv = new LocalVariable[5];
		for (int i = 0; i < reusableData.lv.length; i++)
			reusableData.lv[i] = reusableData.factory.createLocalVariable(i);
		// Instruction scratch array reused for every inserted code sequence.
		reusableData.x = new Instruction[65536];
	}

	/**
	 * Set the verbosity of this modifier during its operation. <code>verbosity</code> must be in the range [0, 2] where 2 is
	 * the most verbose, and 0 is the least verbose.
	 *
	 * @param verbosity   the new verbosity level
	 */
	public void setVerbosity(int verbosity) {
		if (verbosity < MIN_VERBOSITY) throw new IllegalArgumentException();
		if (verbosity > MAX_VERBOSITY) throw new IllegalArgumentException();
		this.verbosity = verbosity;
	}

	/**
	 * Sets whether errors found while checking the package system identifiers are rethrown
	 * instead of only being printed.
	 */
	public void setFailOnError(boolean failOnError) {
		this.failOnError = failOnError;
	}

	/**
	 * Turns the package system identifier check in modify(File, File, Properties) on or off; it is
	 * on by default.
	 */
	public void setCheck(boolean check) {
		this.check = check;
	}

	/**
	 * Modifies the bytecode of an input class with the default options.
	 *
	 * @param bytecode   the class file bytes
	 *
	 * @return the serialized class; interfaces and already modified classes are returned unmodified
	 *
	 * @throws IOException an unexpected parsing or serialization error has occurred
	 */
	public byte[] modify(byte[] bytecode) throws IOException {
		// Modifies every method that has a code attribute, with the default options and no result
		// to count into.
		ClassFile cf = parser.parse(bytecode, null);
		modifyClass(cf, null, null, null, null);
		return serializer.serializeToByteArray(cf, null);
	}

	/**
	 * Modifies the methods of a class and registers the modified methods in its static initializer.
	 *
	 * @param cf                          the class to modify
	 * @param options                     the class options, or <code>null</code> for the defaults
	 * @param methodNamesAndDescriptors   the methods to modify, or <code>null</code> for all methods
	 * @param methodOptions               per-method options, or <code>null</code>
	 * @param result                      receives the counters, may be <code>null</code>
	 */
	public void modifyClass(ClassFile cf, CFModifierOptions options, String[] methodNamesAndDescriptors, CFModifierOptions[] methodOptions, ModificationResult result) {
		// A pending cancel is cleared before the exception is thrown, so it aborts only this one
		// call.
		if (shouldCancel) { shouldCancel = false; throw new CFException(50); }
		if (cf == null) throw new CFException(69, "cf");
		// Each entry is a method name followed by its descriptor, such as run()V; a null entry is
		// rejected with its index.
		if (methodNamesAndDescriptors != null)
			for (int i = 0; i < methodNamesAndDescriptors.length; i++)
				if (methodNamesAndDescriptors[i] == null) throw new CFException(55, new Object[] { "methodNamesAndDescriptors", new Integer(i) });
		// methodOptions must line up entry for entry with methodNamesAndDescriptors.
		if (methodOptions != null) {
			if (methodNamesAndDescriptors == null) throw new CFException(54, new Object[] { "methodOptions", "methodNamesAndDescriptors" });
			if (methodNamesAndDescriptors.length != methodOptions.length) throw new CFException(53, new Object[] { "methodOptions", new Integer(methodOptions.length), "methodNamesAndDescriptors", new Integer(methodNamesAndDescriptors.length) });
		}

		options = options == null ? CFModifierOptions.DEFAULT : options;

		// Interfaces are left untouched and are not counted.
		if (cf.isInterface()) return;
		// The class is counted before the marker check, so a class that is already marked is
		// counted here and also in nModifiedInAdvanceClasses.
		if (result != null) {
			result.nModifiedClasses++;
			propertyChangeSupport.firePropertyChange(NUMBER_OF_MODIFIED_CLASSES_PROPERTY, result.nModifiedClasses - 1, result.nModifiedClasses);
		}
		if (cf.getAttribute("COM.SAP.Modified") != null) {
			if (result != null) result.nModifiedInAdvanceClasses++;
			return;
		}

		// The serialVersionUID is computed from the class as it still is, before the marker
		// attribute, class id field and static initializer are added below. It is added only when
		// the class declares neither that field nor a static initializer.
		if (options.fixSerialVersionUID && cf.getField(S_SERIAL_VERSION_UID) == null && cf.getMethod("<clinit>", "()V") == null) {
			long suid = cf.computeSerialVersionUID();
			FieldInfo fSUID = cf.createField(S_SERIAL_VERSION_UID, "J");
			fSUID.setPrivate(true);
			fSUID.setStatic(true);
			fSUID.setFinal(true);
			fSUID.setConstantValue(cf.createCPInfoLong(suid));
		}

		cf.addAttribute(new SAPModifiedAttribute(1));

		// The array is taken before any static initializer is created below, so a generated
		// initializer is never handed to the method modifier.
		MethodInfo[] methods = cf.getMethodsArray();

		// The inserted static initializer code fills this static field with the id returned by the
		// tracer's register call, and its reference goes into reusableData for the method
		// modifier.
		FieldInfo fClassId = cf.createField(S_CLASS_ID, "I");
		fClassId.setPrivate(true);
		fClassId.setTransient(true);
		fClassId.setStatic(true);
		fClassId.createSyntheticAttribute();
		reusableData.cpfClassId = fClassId.toCPInfo(cf);

		// Constant pool entries the method modifier uses to reach the tracer; 10 asks for a method
		// reference and 9 for a field reference, as in the class file format.
		CPInfo cpcTracer = cf.createCPInfoClass(S_TRACER);
		reusableData.cpmMethodStart = cf.createCPInfoMemberRef(10, cpcTracer, "register", "(Ljava/lang/Class;Ljava/lang/String;[Ljava/lang/String;[Ljava/lang/String;)V");
		reusableData.cpmMethodStart = cf.createCPInfoMemberRef(10, cpcTracer, "methodStart", "(IILjava/lang/Object;[Ljava/lang/Object;)V");
		reusableData.cpmMethodEnd = cf.createCPInfoMemberRef(10, cpcTracer, "methodEnd", "(IILjava/lang/Object;Ljava/lang/Throwable;)V");
		reusableData.cpmWrapI = cf.createCPInfoMemberRef(10, cpcTracer, "wrap", "(I)Ljava/lang/Object;");
		reusableData.cpmWrapJ = cf.createCPInfoMemberRef(10, cpcTracer, "wrap", "(J)Ljava/lang/Object;");
		reusableData.cpmWrapF = cf.createCPInfoMemberRef(10, cpcTracer, "wrap", "(F)Ljava/lang/Object;");
		reusableData.cpmWrapD = cf.createCPInfoMemberRef(10, cpcTracer, "wrap", "(D)Ljava/lang/Object;");

		reusableData.cpcObject = cf.createCPInfoClass("java/lang/Object");
		reusableData.cpmClassForName = cf.createCPInfoMemberRef(10, "java/lang/Class", "forName", "(Ljava/lang/String;)Ljava/lang/Class;");

		reusableData.cpfObjectArray0 = cf.createCPInfoMemberRef(9, cpcTracer, "OBJECT_ARRAY_0", "[Ljava/lang/Object;");
		reusableData.cp0 = cf.getCPInfo(0);

		// modifiedMethods is filled densely, so entry k is the method that was handed index k, and
		// the arrays passed to register keep that order.
		int nMethods = methods.length;
		MethodInfo[] modifiedMethods = new MethodInfo[methods.length];
		int nModifiedMethods = 0;
		for (int i = 0; i < nMethods; i++) {
			MethodInfo m = methods[i];
			CodeAttribute ca = m.getCodeAttribute();
			boolean mustModify;
			int matched = -1;
			// Methods without a code attribute, such as abstract or native ones, are skipped.
			if (ca == null)
				mustModify = false;
			else if (methodNamesAndDescriptors != null) {
				mustModify = false;
				for (int j = 0; j < methodNamesAndDescriptors.length; j++) {
					if ((m.getName() + m.getDescriptor()).equals(methodNamesAndDescriptors[j])) {
						mustModify = true;
						matched = j;
						break;
					}
				}
			}
			else
				mustModify = true;
			// matched stays -1 only when no list was given, and methodOptions is then null because
			// of the check above, so methodOptions[-1] is never read. The running count is the
			// method's index and advances only when modifyMethod reports a change.
			if (mustModify) {
				// methodOptions is indexed like methodNamesAndDescriptors, by the matched name. A null
				// entry falls back to the class options.
				boolean modified = methodModifier.modifyMethod(cf, m, nModifiedMethods, reusableData, methodOptions == null || methodOptions[matched] == null ? options : methodOptions[matched]);
				if (modified) {
					if (result != null) {
						result.nModifiedMethods++;
						propertyChangeSupport.firePropertyChange(NUMBER_OF_MODIFIED_METHODS_PROPERTY, result.nModifiedMethods - 1, result.nModifiedMethods);
					}
					modifiedMethods[nModifiedMethods] = methods[i];
					nModifiedMethods++;
				}
			}
		}

		// The static initializer registers the class and its modified methods with the tracer
		// and stores the returned class id.
		MethodInfo mClInit = cf.getMethod("<clinit>", "()V");
		// The registration sequence takes 9 + 8n instructions for n modified methods, for example
		// 25 for n = 2, which fits the 65536-entry array up to n = 8190.
		Instruction[] x = reusableData.x;
		CodeAttribute ca;
		// A new static initializer holds just a RETURN, so the sequence inserted below runs and
		// then returns.
		if (mClInit == null) {
			mClInit = cf.createMethod("<clinit>", "()V");
			mClInit.setPublic(true);
			mClInit.setStatic(true);
			ca = mClInit.createCodeAttribute();
			x[0] = ca.createRETURN();
			ca.insert(x, 0, 1, 0);
		}
		else
			ca = mClInit.getCodeAttribute();
		// Class.forName takes the dotted name, so com/foo/Bar becomes com.foo.Bar.
		final String className = cf.getName().replace('/', '.');
		int nx = 0;
		// Builds the stack for register: the Class, the name, an array of method names and an
		// array of descriptors. Each array is filled with DUP, index, value and AASTORE, so the
		// array reference stays on the stack.
		x[nx++] = ca.createLDC(className);
		Instruction cfn = ca.createInvokeStatic(reusableData.cpmClassForName);
		x[nx++] = cfn.addLabel("cfn");
		x[nx++] = ca.createLDC(className);
		x[nx++] = ca.createLDC(nModifiedMethods);
		x[nx++] = ca.createANEWARRAY("java/lang/String");
		for (int i = 0; i < nModifiedMethods; i++) {
			x[nx++] = ca.createDUP();
			x[nx++] = ca.createLDC(i);
			x[nx++] = ca.createLDC(modifiedMethods[i].getName());
			x[nx++] = ca.createAASTORE();
		}
		x[nx++] = ca.createLDC(nModifiedMethods);
		x[nx++] = ca.createANEWARRAY("java/lang/String");
		for (int i = 0; i < nModifiedMethods; i++) {
			x[nx++] = ca.createDUP();
			x[nx++] = ca.createLDC(i);
			x[nx++] = ca.createLDC(modifiedMethods[i].getDescriptor());
			x[nx++] = ca.createAASTORE();
		}
		// register returns an int, which the PUTSTATIC stores into the class id field.
		x[nx++] = ca.createInvokeStatic(S_TRACER, "register", "(Ljava/lang/Class;Ljava/lang/String;[Ljava/lang/String;[Ljava/lang/String;)I");
		x[nx++] = ca.createPutStatic(reusableData.cpfClassId);
		// The sequence goes in at the start of the initializer, so in an existing initializer the
		// class id is stored before its own code runs.
		ca.insert(x, 0, nx, 0);
	}

	/**
	 * Modify the bytecode of the class files in the given directory or jar.
	 *
	 * @param inputDirOrJar    the input directory or jar
	 * @param outputDirOrJar   the output directory or jar
	 * @param p                package system properties
	 */
	public ModificationResult modify(File inputDirOrJar, File outputDirOrJar, Properties p) throws IOException {
		// The caller gets the counters collected over every class that the directory or jar walk
		// hands to modifyClass.
		if (inputDirOrJar == null) throw new CFException(69, "inputDirOrJar");
		if (!inputDirOrJar.exists()) throw new CFException(47, inputDirOrJar);
		if (outputDirOrJar == null) throw new CFException(69, "outputDirOrJar");
		if (p == null) throw new CFException(69, "p");
		if (verbosity > 0) {
			if (inputDirOrJar.equals(outputDirOrJar)) {
				System.out.println(ResourceManager.get(48) + " " + inputDirOrJar);
			}
			else {
				System.out.println(ResourceManager.get(46) + " " + inputDirOrJar);
				System.out.println(ResourceManager.get(52) + " " + outputDirOrJar);
			}
		}
		final boolean inputIsDir = inputDirOrJar.isDirectory();
		// An output that does not exist yet counts as both a directory and a jar, so the kind of
		// input decides. An existing output is a jar only if it is a file ending in .jar.
		final boolean outputIsDir = !outputDirOrJar.exists() || outputDirOrJar.isDirectory();
		final boolean inputIsJar = !inputIsDir && inputDirOrJar.getName().endsWith(".jar");
		final boolean outputIsJar = !outputDirOrJar.exists() || !outputIsDir && outputDirOrJar.getName().endsWith(".jar");

		final PackageSystemPropertiesTree tree = new PackageSystemPropertiesTree(p);
		if (check) {
			if (verbosity > 0) System.out.print(ResourceManager.get(43));
			try {
				// A jar input is checked through a jar URL for its root, such as
				// jar:file:/a/b.jar!/.
				tree.checkAllPackageSystemIdentifiersExist(inputIsDir ? inputDirOrJar.toURL() : new URL("jar:" + inputDirOrJar.toURL() + "!/"));
			}
			catch (IOException e) {
				// With failOnError off, the error is printed and modification goes on; it is
				// printed as a stack trace when verbosity is above 0 and as one line otherwise.
				if (failOnError) throw e;
				if (verbosity > 0) e.printStackTrace(System.out); else System.out.println(e);
			}
			catch (RuntimeException e) {
				if (failOnError) throw e;
				if (verbosity > 0) e.printStackTrace(System.out); else System.out.println(e);
			}
			if (verbosity > 0) System.out.println(ResourceManager.get(44));
		}

		ModificationResult result = new ModificationResult();

		// A directory pairs only with a directory and a jar only with a jar; any other pairing, or
		// an input file not ending in .jar, fails.
		if (inputIsDir && outputIsDir) {
			modifyDir(inputDirOrJar, outputDirOrJar, tree, result);
		}
		else if (inputIsJar && outputIsJar) {
			modifyJar(inputDirOrJar, outputDirOrJar, tree, result);
		}
		else throw new CFException(45);

		return result;
	}

	private void modifyJar(File inputJar, File outputJar, PackageSystemPropertiesTree tree, ModificationResult result) throws IOException {
		// The new jar is written to a temporary file and only then copied over the output, so
		// input and output may be the same jar; the temporary file is deleted even when a step
		// fails.
		File tempFile = File.createTempFile("bytecode-modifier", "jar");
		try {

		ZipInputStream in = new ZipInputStream(new FileInputStream(inputJar));
		try {
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tempFile));
		try {

		ZipEntry entry;
		while ((entry = in.getNextEntry()) != null) {
			// Every entry is written under its own name, and only the name is carried over.
			// Selected class entries are rewritten and all other entries are copied byte for byte.
			ZipEntry outEntry = new ZipEntry(entry.getName());
			out.putNextEntry(outEntry);

			final String entryName = entry.getName();
			boolean shouldCopy = true;
			if (entryName.endsWith(".class")) {
				// The identifier is the entry name without .class, so com/foo/Bar.class gives
				// com/foo/Bar.
				final String packageSystemIdentifier = entryName.substring(0, entryName.length() - ".class".length());
				final String sModify = (String)tree.get(packageSystemIdentifier, "modify");
				final boolean bModify = sModify != null && sModify.equals("1");
				// A class is taken if it has modify=1 or if the tree holds entries below it, such
				// as method entries.
				if (bModify || tree.hasDescendants(packageSystemIdentifier)) {
					if (verbosity > 1) System.out.println("  " + ResourceManager.get(51) + " " + entryName);
					// The parser reads only the current entry from the zip stream, and the
					// rewritten class replaces that entry's bytes.
					ClassFile cf = parser.parse(in, null);
					modifyClass(cf, packageSystemIdentifier, tree, result);
					serializer.serialize(out, cf, null);
					shouldCopy = false;
				}
			}
			if (shouldCopy) copy(in, out);
		}
		} finally {
		out.close();
		}
		} finally {
		in.close();
		}

		FileInputStream tempIn = new FileInputStream(tempFile);
		try {
		FileOutputStream tempOut = new FileOutputStream(outputJar);
		try {
		copy(tempIn, tempOut);
		} finally {
		tempOut.close();
		}
		} finally {
		tempIn.close();
		}
		} finally {
		tempFile.delete();
		}
	}

	private void modifyDir(File inputDir, File outputDir, PackageSystemPropertiesTree tree, ModificationResult result) throws IOException {
		// Starts the walk at the input root with an empty relative path.
		modifyDir0(inputDir, outputDir, "", tree, result);
	}

	private void modifyDir0(File inputDir, File outputDir, String path, PackageSystemPropertiesTree tree, ModificationResult result) throws IOException {
		// path is relative to inputDir, uses / separators, and is empty at the root.
		File dir = new File(inputDir, path);
		String[] children = dir.list();
		// Plain files that are not classes also arrive here, and list returns null for them, so
		// they end the recursion.
		if (children == null || children.length == 0) return;

		final String packageSystemIdentifier = path.length() == 0 ? "**" : path + "/**";
		final Object sModify =  tree.get(packageSystemIdentifier, "modify");
		final boolean bModify = sModify != null && sModify.equals("1");
		if (!tree.hasDescendants(packageSystemIdentifier) && !bModify) return; // nothing in this directory is selected

		for (int i = 0; i < children.length; i++) {
			// Children are made relative to inputDir, so each serves both as a file path and as an
			// identifier.
			if (path.length() != 0) children[i] = path + '/' + children[i];
			if (children[i].endsWith(".class")) {
				ClassFile cf = parser.parse(new File(inputDir, children[i]), null);
				final String classPackageSystemIdentifier = children[i].substring(0, children[i].length() - ".class".length());

				final Object sModifyClass = tree.get(classPackageSystemIdentifier, "modify");
				final boolean bModifyClass = sModifyClass != null && sModifyClass.equals("1");

				// Only selected classes are written to outputDir, after their parent directories
				// are created; other files are not copied.
				if (bModifyClass || tree.hasDescendants(classPackageSystemIdentifier)) {
					if (verbosity > 1) System.out.println("  " + ResourceManager.get(51) + " " + children[i]);
					modifyClass(cf, classPackageSystemIdentifier, tree, result);
					File file = new File(outputDir, children[i]);
					file.getParentFile().mkdirs();
					serializer.serialize(file, cf, null);
				}
			}
			else if (!new File(children[i]).getName().startsWith(".")) {
				modifyDir0(inputDir, outputDir, children[i], tree, result);
			}
		}
	}

	/**
	 * Turns the properties of one class into the arguments of the public modifyClass.
	 */
	private void modifyClass(ClassFile cf, String classPackageSystemIdentifier, PackageSystemPropertiesTree tree, ModificationResult result) {
		String[] methodNamesAndDescriptors = null;
		CFModifierOptions[] methodOptions = null;

		// When the tree has entries below the class, every method is listed with its own options,
		// read from the identifier class.nameDescriptor, such as com/foo/Bar.run()V. Otherwise no
		// list is passed and every method uses the class options.
		if (tree.hasDescendants(classPackageSystemIdentifier)) {
			MethodInfo[] methods = cf.getMethodsArray();
			methodNamesAndDescriptors = new String[methods.length];
			methodOptions = new CFModifierOptions[methods.length];
			for (int i = 0; i < methods.length; i++) {
				methodNamesAndDescriptors[i] = methods[i].getName() + methods[i].getDescriptor();
				final String methodPackageSystemIdentifier = classPackageSystemIdentifier + '.' + methodNamesAndDescriptors[i];
				methodOptions[i] = parseOptions(methodPackageSystemIdentifier, tree);
				if (methodOptions[i].modify && verbosity > 0) System.out.println("    " + ResourceManager.get(49) + " " + methodNamesAndDescriptors[i]);
			}
		}

		final CFModifierOptions classOptions = parseOptions(classPackageSystemIdentifier, tree);

		modifyClass(cf, classOptions, methodNamesAndDescriptors, methodOptions, result);
	}

	/**
	 * modify is true only for the exact value 1. args and fix-suid keep their default of true when
	 * absent and otherwise are true only for 1, so args=0 sets args to false while a missing args
	 * leaves it true.
	 */
	private static CFModifierOptions parseOptions(String packageSystemIdentifier, PackageSystemPropertiesTree tree) {
		CFModifierOptions options = new CFModifierOptions();
		final String sModify = (String)tree.get(packageSystemIdentifier, "modify");
		final boolean bModify = sModify != null && sModify.equals("1");
		options.modify = bModify;
		final String sArgs = (String)tree.get(packageSystemIdentifier, "args");
		if (sArgs != null) {
			final boolean bArgs = sArgs != null && sArgs.equals("1");
			options.args = bArgs;
		}
		final String sFixSUID = (String)tree.get(packageSystemIdentifier, "fix-suid");
		if (sFixSUID != null) {
			final boolean bFixSUID = sFixSUID != null && sFixSUID.equals("1");
			options.fixSerialVersionUID = bFixSUID;
		}

		return options;
	}

	/**
	 * Copies until read returns -1; on a ZipInputStream that is the end of the current entry.
	 */
	private void copy(InputStream in, OutputStream out) throws IOException {
		while (true) {
			int count = in.read(buffer);
			if (count == -1) break;
			out.write(buffer, 0, count);
		}
	}

	/**
	 * Listeners receive the nModifiedClasses and nModifiedMethods events, and the old and new
	 * values of each event differ by one.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Takes effect at the start of the next modifyClass call, not during a call already running.
	 */
	public void cancel() {
		shouldCancel = true;
	}

	private static void printUsage() {
		System.out.print(ResourceManager.get(56));
	}

	public static void main(String[] args) throws Exception {
		// The arguments are the properties file, the input and an optional output; without an
		// output, the input is modified in place.
		if (args.length < 2 || args.length > 3) {
			printUsage();
			return;
		}
		final CFModifier modifier = new CFModifier();

		final Properties p = new Properties();
		FileInputStream pIn = new FileInputStream(args[0]);
		try {
			p.load(pIn);
		} finally {
			pIn.close();
		}

		final File inputFile = new File(args[1]);
		final File outputFile = new File(args.length < 3 ? args[1] : args[2]);

		modifier.setVerbosity(2);

		modifier.modify(inputFile, outputFile, p);
	}
}
