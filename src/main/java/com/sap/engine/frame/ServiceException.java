package com.sap.engine.frame;

import com.sap.exception.BaseException;
import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * A <code>ServiceException</code> describes a problem occured during the
 * service processing. Subclasses may be issued specifically for
 * a service.
 * Throwing a subclass allows the caller to manage errors differently.
 *
 * A <code>ServiceException</code> may be thrown from the initialization (starting) phase of a service. In this case the service should log error messages and
 * do not start operations that are not yet started.
 */
public class ServiceException extends BaseException {

    public final static String SERVICE_NOT_STARTED = "kernel_6000";

    /**
     * Stays null for the LocalizableText-only and message-only constructors unless
     * setLinkedException is called.
     */
    private Throwable linkedException = null;

	public ServiceException(Throwable rootCause) {
		super(rootCause);

        // Kept alongside the cause passed to the superclass so getLinkedException returns the same
        // throwable.
        linkedException = rootCause;
	}

    public ServiceException(LocalizableText text) {
        super(text);
    }

	public ServiceException(LocalizableText text, Throwable rootCause) {
		super(text, rootCause);

        linkedException = rootCause;
	}

	public ServiceException(Location location, Throwable rootCause) {
		super(location, rootCause);
		linkedException = rootCause;
	}

	public ServiceException(Location location, LocalizableText text) {
		super(location, text);
	}

	public ServiceException(Location location, LocalizableText text, Throwable rootCause) {
		super(location, text, rootCause);
		linkedException = rootCause;
	}

	public ServiceException(Category cat, int severity, Location location,
			LocalizableText text, Throwable t) {
		super(cat, severity, location, text, t);
	
        linkedException = t;
	}

	/**
	 * Creates a ServiceException wrapper with a LocalizableTextFormatter.
	 *
	 * @param keyName Message bundle key for the formatter.
	 * @param parameters parameters for the formatted message.
	 * @param e the root cause.
	 */
	public ServiceException(String keyName, Object[] parameters,
			Exception e) {
		// The key is looked up in the kernel bundle through KernelResourceAccessor, so it must be
		// defined there.
		super(new  LocalizableTextFormatter(
				KernelResourceAccessor.getInstance(),
				keyName,
				parameters), e);
        linkedException = e;
	}

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(String message, Throwable linkedException) {
        // Only the message goes to the superclass; the cause is attached separately by initCause.
        super(message);
        this.linkedException = linkedException;
        // initCause may be called only once per throwable, so this object's cause cannot be set
        // again afterwards.
        initCause(linkedException);
    }

    public Throwable getLinkedException() {
        return linkedException;
    }

    /**
     * Changes only the linked exception, not the cause already recorded through the constructor.
     */
    public void setLinkedException(Throwable linkedException) {
        this.linkedException = linkedException;
    }
}
