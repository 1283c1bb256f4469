/*
 * Copies an object by serializing it into an in-memory buffer with the rmi_p4 replicate streams
 * and reading it straight back through an input stream bound to that output stream.
 */
package com.sap.engine.services.ejb3.runtime.impl.copier;

import com.sap.engine.services.rmi_p4.ByteArrayInput;
import com.sap.engine.services.rmi_p4.ByteArrayOutput;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;

public class StreamCopier implements Copier{

	private ClassLoader cl;

	public StreamCopier( ClassLoader cl ) {
		this.cl = cl;
	}
	
	public Object copy(Object originalObject) throws Exception {
				
		ByteArrayOutput bao = new ByteArrayOutput(0);
		ReplicateOutputStream out = new ReplicateOutputStream( bao );
		
		out.writeObject(originalObject);
		
		ReplicateInputStream in = new ReplicateInputStream( new ByteArrayInput(bao.getBuffer()), out);

		// With no loader given at construction, the context loader is read on every copy, so the
		// classes used can differ with the calling thread.
		if (cl == null) {
			in.setClassLoader( Thread.currentThread().getContextClassLoader() );
		} else {
			in.setClassLoader(cl);
		}

		return in.readObject();
	}
}
