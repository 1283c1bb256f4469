package com.sap.engine.boot.loader;

import com.sap.engine.boot.CoverageClassModifier;
import com.sap.engine.boot.ModificationFactory;

import java.io.IOException;

/**
 * The class used as default modifier of the byte code when tracing is enabled.
 * The caller classloader is passed to the modification factory.
 * 
 */
public class TraceBytecodeModifier implements BytecodeModifier {

	private CoverageClassModifier inner;

	public TraceBytecodeModifier(ClassLoader callerLoader) 
			throws Exception {
		// Any failure here propagates to the constructor's caller.
		inner = ModificationFactory.getModificator(callerLoader);
	}

	public byte[] modify(ClassLoader definingLoader, String className,
			byte[] data, int offset, int length) {
		try {
			// Offset and length are ignored; the whole data array is passed on. On an IOException
			// the unmodified bytes are returned so the class can still be defined.
			return inner.modify(data, className);
		} catch (IOException e) {
			LoggingFactory.logThrowable(getClass(), "modify()" + className , e);
			return data;
		}
	}

}
