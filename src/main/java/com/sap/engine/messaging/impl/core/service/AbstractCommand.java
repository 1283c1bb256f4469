package com.sap.engine.messaging.impl.core.service;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.tc.logging.Severity;

/**
 * Base class for message commands.
 *
 */
public abstract class AbstractCommand implements Command {
	/** Identify this class version */
    private final static String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/service/AbstractCommand.java#1 $";
    /** Define tracer for this class */
    private static final Trace TRACE = new Trace(VERSION_ID);

    // ----------------------------------------------------------------------------------------
    // Context objects.
    // ----------------------------------------------------------------------------------------

    /** Messaging services. */
    protected MessageController controller;

    /** Message being processed. */
    protected TransportableMessage transportableMessage;

    /** Message connection name. */
    protected String connectionName;
    
    /**
     * Each command gets its own audit access instance, made in the constructor.
     */
    protected AuditAccessImpl audit = null;

    
    /**
     * DSR passport propagation flag specifies whether DSR passport information
     * will be written to the Transportable Message.
     */
	protected boolean persistDSRPassport = false;

    /**
     * Constructor.
     *
     * @param controller The {@link MessageController} used for processing the
     * request.
     *
     * @param transportableMessage The request message.
     *
     * @param connectionName The name of the connection from which this request
     * has been received.
     */
    public AbstractCommand(	final MessageController 	controller,
            				final TransportableMessage 	transportableMessage,
            				final String 				connectionName) {
        // The trace signature names "Receive", not this class; it is only a trace label.
        final String SIGNATURE = "Receive(MessageController, TransportableMessage, String)";
        if (TRACE.beLogged(Severity.PATH)) {
        	TRACE.entering(SIGNATURE, controller, transportableMessage, connectionName);
        }

        this.controller = controller;
        this.transportableMessage = transportableMessage;
        this.connectionName = connectionName;

        audit = new AuditAccessImpl();

        // Read once per command instance and off by default, so a config change affects only
        // commands built after it.
        persistDSRPassport = ConfigHandler.getPropertyAsBoolean("dsr.persistPassport", false);
        TRACE.infoT(SIGNATURE, "dsr.persistPassport: " + persistDSRPassport);

        if (TRACE.beLogged(Severity.PATH)) {
        	TRACE.exiting(SIGNATURE);
        }
    }
    
	/**
	 * Adds DSR passport information of current thread context to the Transportable Message in case 'dsr.persistPassport' is TRUE
	 */
	protected byte[] getDSRPassportBytes() {
		final String SIGNATURE = "getDSRPassportBytes()";
		if(TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, transportableMessage.getMessageKey());
		}
		
		// Never assigned after this, so the method always returns null; the passport is written
		// straight into the message properties instead.
		byte[] result = null;
		
		if (persistDSRPassport) {
			try {
				// Any failure while reading the passport is only traced, so message processing
				// goes on without a passport.
				final byte[] dsrPassportBytes = MessagingSystem.getResources().getDSRPassportBytes();
				if (dsrPassportBytes == null) {
					TRACE.debugT(SIGNATURE, "No DSR passport propagation for message {0}", transportableMessage.getMessageKey());
				} else {
					TRACE.debugT(SIGNATURE, "DSR passport succefully got from current thread context for message {0}", transportableMessage.getMessageKey());
					// Written only when a passport exists; a null result leaves any earlier value
					// in place.
					transportableMessage.getMessageProperties().dsrPassportBytes = dsrPassportBytes;
				}
			} catch (Exception ex) {
				TRACE.errorT(SIGNATURE, "Failed to get DSR passport from current thread context for message {0}. Reason: {1}", transportableMessage.getMessageKey(), ex);
			}
		}
		
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE, result);
		}
		
		return result;
	}

	/**
	 * Subclasses supply the actual processing; failures come back as MessagingException.
	 */
	@Override
	public abstract void execute() throws MessagingException;

}
