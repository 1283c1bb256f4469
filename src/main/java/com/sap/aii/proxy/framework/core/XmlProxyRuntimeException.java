package com.sap.aii.proxy.framework.core;

import com.sap.aii.util.misc.api.BabelMessage;
import com.sap.aii.util.misc.api.BaseRuntimeException;

/**
 * Thrown by internal proxy framework components.
 *
 */
public class XmlProxyRuntimeException
    extends BaseRuntimeException {

    /**
     * This must stay fixed for serialized instances of this exception to keep deserializing.
     */
    private static final long serialVersionUID = 2009092002L;

    /**
     * Default constructor.
     */
    public XmlProxyRuntimeException() {
        // Each constructor only forwards to BaseRuntimeException, so message and cause handling
        // are all defined there.
        super();
    }

    /**
     * Initialization constructor.
     * Underlying exception is used as a root cause.
     *
     * @param rootCause
     *            Underlying exception
     */
    public XmlProxyRuntimeException(Throwable rootCause) {
        super(rootCause);
    }

    /**
     * Initialization constructor.
     *
     * Same as standard RuntimeException.
     *
     * @param msg
     *            Exception message.
     * @param rootCause
     *            Underlying exception.
     */
    public XmlProxyRuntimeException(String msg, Throwable rootCause) {
        super(msg, rootCause);
    }

    /**
     * Initialization constructor.
     *
     * Same as standard RuntimeException.
     *
     * @param msg
     *            Exception message
     */
    public XmlProxyRuntimeException(String msg) {
        super(msg);
    }

    /**
     * Initialization constructor.
     *
     * Underlying exception is used as a root cause.
     *
     * @param babelMessage
     *            BabelMessage
     * @param rootCause
     *            Underlying exception.
     */
    public XmlProxyRuntimeException(BabelMessage babelMessage, Throwable rootCause) {
        // The BabelMessage constructors hand message text and cause straight to the base class,
        // with no extra handling here.
        super(babelMessage, rootCause);
    }

    /**
     * Initialization constructor.
     *
     * @param babelMessage
     *            BabelMessage
     */
    public XmlProxyRuntimeException(BabelMessage babelMessage) {
        super(babelMessage);
    }
}
