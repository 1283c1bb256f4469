/*
 * Instruments compiled classes for coverage tracing by parsing their bytes, adding constant-pool
 * references to the tracer's methodStart(int), and rewriting every method that has a code
 * attribute before serializing the class again. Each such method is first registered in
 * ModificationFactory.nameTree as class name plus name and descriptor, and the index returned by
 * that registry is passed to CoverageMethodModifier along with the methodStart reference.
 * getInfoFor parses the same way but only reports the class name and its method signatures. The
 * parser, serializer and instruction buffer are per-instance and reused, so parsing and rewriting
 * run under the instance lock.
 */
package com.sap.engine.boot;

import com.sap.engine.library.bytecode.cf.CFFactory;
import com.sap.engine.library.bytecode.cf.CFParser;
import com.sap.engine.library.bytecode.cf.CFSerializer;
import com.sap.engine.library.bytecode.cf.CPInfo;
import com.sap.engine.library.bytecode.cf.ClassFile;
import com.sap.engine.library.bytecode.cf.CodeAttribute;
import com.sap.engine.library.bytecode.cf.Instruction;
import com.sap.engine.library.bytecode.cf.LocalVariable;
import com.sap.engine.library.bytecode.cf.MethodInfo;

import java.io.IOException;

public class CoverageClassModifier {

	/**
	 * Slash-separated internal name, which is the form a constant-pool class entry stores, unlike
	 * the dotted names used elsewhere in this class.
	 */
	protected static String S_TRACER = "com/sap/engine/boot/CoverageTracer";

	private final CFFactory factory;

	private final CFParser parser;

	private final CFSerializer serializer;

	private final CoverageMethodModifier methodModifier = new CoverageMethodModifier();

	/**
	 * Scratch buffer of 65536 slots allocated once and handed to the method modifier for every
	 * method rewritten; because it is reused, callers must not rewrite two classes at once on the
	 * same instance.
	 */
	private Instruction[] instruction = new Instruction[65536];

	private LocalVariable[] localVariables;
	
	public CoverageClassModifier() {
		// The factory is the instance bound to the constructing thread; the parser and serializer
		// are created from it once and reused for every class.
		factory = CFFactory.getThreadLocalInstance();
		parser = factory.createCFParser();
		serializer = factory.createCFSerializer();
		// Five local-variable descriptors for slots 0 to 4, built once in the constructor.
		localVariables = new LocalVariable[5];
		for (int i = 0; i < localVariables.length; i++) {
			localVariables[i] = factory.createLocalVariable(i);
		}
	}

	/**
	 * Returns a two-row table: row 0 holds only the dotted class name, and row 1 holds one
	 * name+descriptor string per method in class-file order, for example "run()V". For an
	 * interface the result is null rather than an empty table.
	 */
	public synchronized String[][] getInfoFor(byte[] classData) throws IOException {
		String[][] res = new String[2][];
		ClassFile cf = parser.parse(classData, null);
		if (cf.isInterface()) {
			return null;
		}
		MethodInfo[] methods = cf.getMethodsArray();
		String className = cf.getName().replace('/', '.');
		res[0] = new String[1];
		res[0][0] = className;
		res[1] = new String[methods.length];
		for (int i=0; i<methods.length; i++) {
			MethodInfo m = methods[i];
			res[1][i] = m.getName()+m.getDescriptor(); 
		}
		return res;
	}

	public byte[] modify(byte[] classData, String className) throws IOException {
		// The name filter runs before taking the lock, so rejected classes come back as the same
		// array without being parsed.
		if (!ModificationFactory.accept(className)) {
			return classData;
		}
		// Parsing, rewriting and serializing share the parser, serializer and instruction buffer,
		// so the whole sequence is locked together.
		synchronized (this) {
			ClassFile cf = parser.parse(classData, null);
			if (cf.isInterface()) {
				// Interfaces are returned unchanged, as the original byte array.
				return classData;
			}
			modifyClass(cf);
			return serializer.serializeToByteArray(cf, null);
		}
	}

	private void modifyClass(ClassFile cf) {
		MethodInfo[] methods = cf.getMethodsArray();
		String className = cf.getName().replace('/', '.');
		// Both constant-pool entries are created once per class and shared by every method
		// rewritten below.
		CPInfo cpcTracer = cf.createCPInfoClass(S_TRACER);
		// 10 = CONSTANT_Methodref
		CPInfo cpmMethodStart = cf.createCPInfoMemberRef(10, cpcTracer, "methodStart", "(I)V");
		int nMethods = methods.length;
		MethodInfo[] modifiedMethods = new MethodInfo[methods.length];
		int nModifiedMethods = 0;
		for(int i=0; i<nMethods; i++) {
			MethodInfo m = methods[i];
			CodeAttribute ca = m.getCodeAttribute();
			boolean mustModify = false;
			// A method without a code attribute has no body to instrument and gets no index in the
			// name registry.
			if (ca == null) {
				// native and abstract methods
				mustModify = false;
			} else {
				mustModify = true;
			}
			if (mustModify) {
				int index = 0;
				// The registry is static and shared by all modifiers, so adds are serialized on
				// it; each method's index comes from this add.
				synchronized (ModificationFactory.nameTree) {
					index = ModificationFactory.nameTree.add(
							className, m.getName()+m.getDescriptor());
				}
				// Rewrites the method in place inside cf, so the serialization in modify picks up
				// the change.
				methodModifier.modifyMethod(cf, m, index, instruction, cpmMethodStart);
				modifiedMethods[nModifiedMethods] = methods[i];
				nModifiedMethods++;
			}
		}
	}

}
