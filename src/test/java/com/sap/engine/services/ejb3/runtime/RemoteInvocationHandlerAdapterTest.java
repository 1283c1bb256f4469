package com.sap.engine.services.ejb3.runtime;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.sap.engine.services.ejb3.model.impl.BeanIdentityImpl;
import com.sap.engine.services.ejb3.runtime.impl.ContainerInstanceIdentity;

import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.RemoteException;

import org.junit.Test;

/**
 * The client proxy of a remote view: how a failed call reaches the caller.
 */
public class RemoteInvocationHandlerAdapterTest {

	public interface Counter extends Remote {
		int next() throws RemoteException;
	}

	/**
	 * A call by method id that fails with a RemoteException whose cause the method does not declare
	 * reaches the caller as that RemoteException, which the method declares.
	 */
	@Test
	public void undeclaredCauseOfAFailedCallComesAsTheRemoteException() throws Exception {
		final RemoteException failure = new RemoteException("call failed", new Exception("bean state lost"));
		RemoteInvocationHandler rih = new RemoteInvocationHandler() {
			public RemoteResult invoke(RemoteMethod remoteMethod) {
				throw new AssertionError("not called by id");
			}

			public RemoteResult invoke(RemoteMethodEx remoteMethod) {
				throw new AssertionError("not called by id");
			}

			public Object invoke(String appName, String methodId, Object[] args) throws RemoteException {
				throw failure;
			}
		};
		Counter counter = (Counter) Proxy.newProxyInstance(Counter.class.getClassLoader(), new Class[] { Counter.class },
				new RemoteInvocationHandlerAdapter(new MethodsTable(Counter.class), rih,
						new ContainerInstanceIdentity(new BeanIdentityImpl("shop", "shop.jar", "Counter")), AccessType.REMOTE, Counter.class));
		try {
			counter.next();
			fail("the call succeeded");
		} catch (RemoteException e) {
			assertSame(failure, e);
		}
	}
}
