/*
 * Creates a stateful session for every new bean context. newContextInstance generates a session
 * ID, registers a StatefulSessionObject under that ID with the bean's timeout, and links it both
 * ways with a new StatefulBeanContext. The constructor fixes the timeout, reads the cluster node
 * ID once and seeds the random source. generateSessionID then combines random bytes, a nanoTime
 * stamp and the node ID into a URL-variant Base64 string ending in "_EJB".
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.security.Base64;
import com.sap.engine.services.ejb3.facades.internal.FRMWFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.SessionFacade;
import com.sap.engine.services.ejb3.facades.internal.session.StatefulSessionObject;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.StatefulBean;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import iaik.security.random.SecRandom;
import iaik.security.random.SeedGenerator;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import javax.ejb.EJBException;

public class Interceptors_NewStatefulContext extends
		Interceptors_NewBeanContext {
	private static SessionFacade sessionFacade = ServiceFrame.getService()
			.getProvidedInterface(Facades.class).getSessionFacade();

	/**
	 * Timeout in seconds, fixed per interceptor and given to every session it creates.
	 */
	private final int sessionTimeoutInSecs;

	private SecureRandom secRandom = SecRandom.getDefault();
	private SeedGenerator seedGenerator = SeedGenerator.getDefaultSeedGenerator();
	/**
	 * Replaced in the constructor by the 4 bytes written from the cluster ID; the same bytes end
	 * every session ID this interceptor makes.
	 */
	private byte[] nodeIDByteArr = new byte[4];

	public Interceptors_NewStatefulContext(StatefulBean statefulBean) {
		// The local collects the value so the final field is assigned exactly once, after the
		// branches.
		int workAround;

		if (statefulBean.hasSessionTimeout()) {
			try {
				workAround = statefulBean.getSessionTimeout();
			} catch (MissingOptionalDataException mode) {
				// hasSessionTimeout reported a timeout but reading it failed, which is treated as
				// an inconsistent module rather than a reason to use the default.
				throw new IllegalStateException(
						"Inconsistent EJB 3.0 module usage.");
			}
		} else {
			workAround = 3600; // 1 hour
		}

		sessionTimeoutInSecs = workAround;
		nodeIDByteArr = initNodeIDBytes();
		updateSeed();
	}

	@Override
	public AbstractEnterpriseBeanContext newContextInstance(
			DefaultEnterpriseBeanContainer container) throws EJBException {

		BeanIdentity bi = container.getBean().getBeanIdentity();
		String sessionID = generateSessionID(bi);

		// Whatever generateSessionID returns, including null after an encoding failure, is passed
		// on as is.
		StatefulSessionObject session = sessionFacade.createSession(sessionID,
				sessionTimeoutInSecs, container);
		StatefulBeanContext statefulContext = new StatefulBeanContext(session,
				container);
		// Links the session and the context both ways, so the session can reach its bean context.
		session.setBean(statefulContext);
		return statefulContext;
	}

	private byte[] initNodeIDBytes() {
		FRMWFacade frmw = ServiceFrame.getService()
				.getProvidedInterface(Facades.class).getFRMWFacade();

		int serverId = frmw.getClusterId();
		byte[] result = new byte[4];

		Convert.writeIntToByteArr(result, 0, serverId);
		return result;
	}

    /**
     * Reseeds only when the seed generator reports a seed ready; it is called once, from the
     * constructor.
     */
    private void updateSeed(){
        if(seedGenerator.seedAvailable()){
            secRandom.setSeed(seedGenerator.getSeed());
        }
    }
    
	/**
	 * The 30 bytes are laid out as bytes 0-19 random, 20-25 time from fillBytesFromNanos, and
	 * 26-29 node ID. Thirty bytes form ten 3-byte groups, so the Base64 text needs no padding. Any
	 * failure is traced at ERROR and makes the method return null.
	 */
	public String generateSessionID(BeanIdentity bi) {
		int woSAPBytesLen = 30;
		int SHA1BytesLen = 20;
		int nanoTimeBytesLen = 6;
		int nodeIDBytesLen = 4;

		byte[] forBase64EncByteArr = new byte[woSAPBytesLen];

		byte[] shaRandomBytesArr = new byte[SHA1BytesLen];
		secRandom.nextBytes(shaRandomBytesArr);
		System.arraycopy(shaRandomBytesArr, 0, forBase64EncByteArr, 0,
				SHA1BytesLen);

		try {
			fillBytesFromNanos(forBase64EncByteArr, SHA1BytesLen);
		} catch (UnsupportedEncodingException ex) {
			SimpleLogger.traceThrowable(
					Severity.ERROR,

					EJBRuntime.location,
					ex,
					"ASJ.ejb.005018",
					"Error while creating EJB Stateful ID (bean={0}).",
					new Object[] { bi });

			return null;
		}

		// The node ID lands at offset 26 (30 - 4), right after the 6 time bytes.
		System.arraycopy(nodeIDByteArr, 0, forBase64EncByteArr, woSAPBytesLen
				- nodeIDBytesLen, nodeIDBytesLen);

		byte[] base64EncByteArr = null;
		StringBuffer sb;
		try {
		    base64EncByteArr = Base64.encode(forBase64EncByteArr, Base64.VARIANT_URL);
            sb = null;
        } catch (Exception e) {
            SimpleLogger.traceThrowable(Severity.ERROR, EJBRuntime.location, e, "ASJ.ejb.005019",
                    "Error while creating EJB Stateful ID (bean={0}).", new Object[] {bi});
            return null;
        }
		try {
			// Base64 output is ASCII, so ISO-8859-1 turns each byte into exactly one character.
			sb = new StringBuffer(new String(base64EncByteArr, "ISO-8859-1"));
		} catch (java.io.UnsupportedEncodingException e) {
			SimpleLogger.traceThrowable(
					Severity.ERROR,

					EJBRuntime.location,
					e,
					"ASJ.ejb.005020",
					"Error while creating EJB Stateful ID (bean={0}).",
					new Object[] { bi });

			return null;
		}
		// in EJB, "with SAP" means that "_EJB" will be appended at the end of
		// the id
		sb.append("_EJB");

		if (EJBRuntime.location.beDebug()) {
			// Only the bean identity is traced, never the ID itself.
			EJBRuntime.location.logT(Severity.DEBUG, "EJB Stateful ID created (bean=" + bi
					+ ")");
		}

		return sb.toString();
	}

    /**
     * Writes 6 bytes at startOffset: the low 32 bits of System.nanoTime as an int, then bits 32-47
     * as a short; higher bits are dropped. nanoTime has an arbitrary origin, so these bytes vary
     * between IDs but do not encode a clock time.
     */
    private void fillBytesFromNanos(byte[] forEncodingByteArr, int startOffset)
			throws UnsupportedEncodingException {
		final long currentTimeNanos = System.nanoTime();

		final int lowerInt = (int) currentTimeNanos;
		final short next2HigherBytes = (short) (int) (currentTimeNanos >> 32);

		Convert.writeIntToByteArr(forEncodingByteArr, startOffset, lowerInt);
		Convert.writeShortToByteArr(forEncodingByteArr, startOffset + 4, next2HigherBytes);
	}
}
