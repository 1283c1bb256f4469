/*
 * Carries the DSR passport across a boundary as raw bytes. size reports how many bytes are needed,
 * store writes the current context's passport into a caller's buffer, and load decodes one from a
 * buffer into the context. A loaded passport is marked external, its root context id is written to
 * session data through the handler's DSRUserContext, and every registered external passport
 * listener is told about it. In standalone mode all three do nothing, and the copies made by
 * getInitialValue and childValue keep the mode of their source, carrying the handler only in
 * non-standalone mode.
 */
package com.sap.engine.services.dsr.server;

import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.frame.core.thread.Transferable;
import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRHandler;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.guid.GUID;
import com.sap.jdsr.passport.DSRPassport;
import com.sap.jdsr.passport.EncodeDecode;
import com.sap.jdsr.shared.ExternalPassportListener;
import com.sap.jdsr.util.ConvertHelper;

public class DSRTransferable implements ContextObject, Transferable {

	private DSRContextObject dsrContextObject = null;
	private DSRHandler dsrHandler = null;
	/**
	 * True for the no-argument constructor; when true, size, store and load return without
	 * touching the handler.
	 */
	private boolean isStandalone = false;

	public DSRTransferable(DSRHandler dsrHandler, boolean isStandalone) {
		this.dsrHandler = dsrHandler;
		this.isStandalone = isStandalone;
	}

	public DSRTransferable() {
		isStandalone = true;
	}

	public DSRTransferable(boolean mode) {
		isStandalone = mode;
	}

	public void empty() {
	}

	public ContextObject getInitialValue() {
		if (isStandalone)
			return new DSRTransferable();
		return new DSRTransferable(dsrHandler, false);
	}

	public ContextObject childValue(ContextObject parent, ContextObject child) {
		if (isStandalone)
			return new DSRTransferable();
		return new DSRTransferable(dsrHandler, false);
	}

	/**
	 * the size of the byte array that contains passport
	 */
	public int size() {
		if (!isStandalone) {
			if (DSRLoggingManager.isDumpActive()) {
				DSRLoggingManager.dump("DSRTransferable.size method");
			}
			if (dsrHandler != null) {
				dsrContextObject = (DSRContextObject) dsrHandler
						.getContextObject();
				if (dsrContextObject != null) {
					DSRPassport pass = dsrContextObject.getPassportV3_Fast();
					if (pass == null) {
						return 0;
					}

					// Only the length is used; size is 0 when there is no handler, context or
					// passport, or when this array is empty.
					byte[] passportArr = pass.getNetPassport();

					if (passportArr.length > 0) {
						return passportArr.length;
					}
				}
			}
		}
		return 0;
	}

	/**
	 * get from context object and stores the passport at the "to" array
	 * relatively to offset
	 */
	public void store(byte[] to, int offset) {
		if (!isStandalone) {
			if (DSRLoggingManager.isDumpActive()) {
				DSRLoggingManager.dump("DSRTransferable.store method");
			}

			dsrContextObject = (DSRContextObject) dsrHandler
					.getContextObject();

			if (dsrContextObject != null) {
				DSRPassport pass = dsrContextObject.getPassportV3_Fast();
				if (pass == null) {
					return;
				}

				// Each store generates a new connection id and records it in the context with
				// counter 0 before encoding, so the bytes written match the context's connection
				// data.
				byte[] connId = new GUID().toBytes();
				dsrContextObject.setConnectionData(connId, 0);

				byte[] src = EncodeDecode.encodeBytePassport(pass, connId, 0);

				// The caller's array must have room for src.length bytes from offset, or arraycopy
				// throws.
				System.arraycopy(src, 0, to, offset, src.length);
			}
		}
	}

	/**
	 * gets the passport from the "from" array (relatively to the offset) and
	 * store it in the context object
	 */
	public void load(byte[] from, int offset) {
		if (!isStandalone) {
			if (DSRLoggingManager.isDumpActive()) {
				DSRLoggingManager.dump("DSRTransferable.load method");
			}

			dsrContextObject = (DSRContextObject) dsrHandler
					.getContextObject();

			// Loading is skipped while the context reports being in RMI, leaving its passport as
			// it was.
			if (dsrContextObject != null && !dsrContextObject.isInRMI()) {

				// The passport's total length is read from the bytes at offset + 5, and that many
				// bytes starting at offset itself are copied out and decoded.
				int length = ConvertHelper.twoByte2Int(from, offset + 5);

				byte[] src = new byte[length];
				System.arraycopy(from, offset, src, 0, length);

				DSRPassport pass = EncodeDecode.decodeBytePassport(src);

				if (pass != null) {

					if (DSRLoggingManager.isDumpActive()) {
						DSRLoggingManager
								.dump("Passport (TransactionID) Guid is: "
										+ pass.getTransId()
										+ ", "
										+ "Passport (RootContextID) Guid is: "
										+ pass.getRootContextIdHex()
										+ ", trace flag is: "
										+ pass.getTraceFlag());
					}
					// updateData() first reads the session's stored ids into the user context,
					// then updateData(rootId, null) stores the passport's root id and leaves the
					// portal id untouched.
					DSRUserContext userCtx = dsrHandler.getDSRUserContext();
					userCtx.updateData();

					String rootId = pass.getRootContextIdHex();
					userCtx.updateData(rootId, null);

				} else {
					if (DSRLoggingManager.isDumpActive()) {
						DSRLoggingManager
								.dump("DSRTransferable.load method: ivalid passport");
					}
				}

				// Skipped when decoding failed, so an invalid passport leaves the context and
				// listeners untouched.
				if (pass == null) {
					return;
				}
				dsrContextObject.setPassportV3(pass);
				dsrContextObject.setExternalPassport(true);

				// inform the registered listeners about the new external
				// passport
				ExternalPassportListener[] pListeners = dsrHandler
						.getExternalPassportListeners();

				if (pListeners != null) {
					for (int i = 0; i < pListeners.length; i++) {
						// Each listener receives the passport as now held by the context, after it
						// was set above.
						pListeners[i]
								.ExternalPassportBound(dsrContextObject
										.getPassportV3());
					}
				}
			}
		}
	}

}
