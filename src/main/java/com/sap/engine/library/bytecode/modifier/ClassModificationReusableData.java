package com.sap.engine.library.bytecode.modifier;

import com.sap.engine.library.bytecode.cf.CFFactory;
import com.sap.engine.library.bytecode.cf.CPInfo;
import com.sap.engine.library.bytecode.cf.Instruction;
import com.sap.engine.library.bytecode.cf.LocalVariable;

/**
 * All fields of this class are reusable. They are temporary storages for
 * values needed on a later stage of the modification process.
 */
final class ClassModificationReusableData {

	/** Fixed length array of reusable local variables. */
	LocalVariable[] lv;
	
	/** A reusable array of instructions. */
	Instruction[] x;

	/** The class file factory. */
	CFFactory factory;

	/** The constant pool reference to the t$classId field. */
	CPInfo cpfClassId;

	/** The constant pool reference to the Tracer.register(...) method. */
	CPInfo cpmRegister;

	/** The constant pool reference to the Tracer.methodStart(...) method. */
	CPInfo cpmMethodStart;

	/** The constant pool reference to the Tracer.methodEnd(...) method. */
	CPInfo cpmMethodEnd;

	/** The constant pool reference to the Tracer.wrap(int) method. */
	CPInfo cpmWrapI;

	/** The constant pool reference to the Tracer.wrap(long) method. */
	CPInfo cpmWrapJ;

	/** The constant pool reference to the Tracer.wrap(float) method. */
	CPInfo cpmWrapF;

	/** The constant pool reference to the Tracer.wrap(double) method. */
	CPInfo cpmWrapD;

	/** The constant pool entry at index 0. */
	CPInfo cp0;

	/** The constant pool reference to the Object class. */
	CPInfo cpcObject;

	/** The constant pool reference to the Class.forName(...) method. */
	CPInfo cpmClassForName;

	/** The constant pool reference to the Tracer.OBJECT_ARRAY_0 field. */
	CPInfo cpfObjectArray0;

}
