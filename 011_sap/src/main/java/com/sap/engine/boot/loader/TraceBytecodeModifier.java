/*
 * Hands each class's bytes to a CoverageClassModifier that ModificationFactory picks for the
 * caller's class loader.
 */
package com.sap.engine.boot.loader;

import com.sap.engine.boot.CoverageClassModifier;
import com.sap.engine.boot.ModificationFactory;

import java.io.IOException;

public class TraceBytecodeModifier implements BytecodeModifier {

	public TraceBytecodeModifier(ClassLoader callerLoader) throws Exception {
		inner=ModificationFactory.getModificator(callerLoader);
	}

	private CoverageClassModifier inner;

	public byte[] modify(ClassLoader definingLoader, String className,
			byte[] data, int pos, int len) {

		try {
			return inner.modify(data, className);
		} catch (IOException e) {
			LoggingFactory.logThrowable(this.getClass(), "modify()"+className, e);
		}
		return data;
	}//end of modify()



}
