package com.sap.bc.proj.jstartup.api;

/**
 * Signals that the implementation factory could not be loaded or created; only this package can
 * construct it.
 */
public class JStartupInstantiationException extends Exception
{
	/**
	 * private ctor - instances must never be created by the user.
	 */
	private JStartupInstantiationException() {}

	/**
	 * Package access ctor.
	 * @param message detailed message
	 * @param nestedException nested exception (ClassNotFoundException, IllegalAccessException, InstantiationException or LinkageError)
	 */
	JStartupInstantiationException(final String message, Throwable nestedException)
	{
		super(message);
		// Holds the ClassNotFoundException, IllegalAccessException, InstantiationException or
		// LinkageError raised while loading.
		this.nestedException=nestedException;
	}

	/**
	 * Returns the exception that caused this exception.
	 * @return the nested exception
	 */
	public Throwable getNestedException()
	{
		return(nestedException);
	}

	private Throwable nestedException=null;
}
