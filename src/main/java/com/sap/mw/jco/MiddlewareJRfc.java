/*
 * Adapts the JCo client and server contracts to a pure-Java RFC engine that works with numeric
 * connection handles. A Client fills RfcOptions in initialize, opens a handle in connect, and in
 * execute wraps parameter lists into IRfcParameter and TableParameter objects before calling the
 * engine synchronously, transactionally or through a queue. A Server registers in listen and hands
 * each request to dispatchRequest, or replays transactional units on a playback handle with TID
 * callbacks. Both sides share Connection.getAttributes, which builds the Converter that all
 * marshalling uses, so it must run before parameters are wrapped.
 */
package com.sap.mw.jco;

import com.sap.mw.jco.util.Codepage;
import com.sap.mw.jco.util.ConnectionInfo;
import com.sap.mw.jco.util.FastStringBuffer;
import com.sap.mw.jco.util.Language;
import com.sap.mw.rfc.api.IRfcParameter;
import com.sap.mw.rfc.api.IRfcTable;
import com.sap.mw.rfc.api.RfcApi;
import com.sap.mw.rfc.api.RfcOptions;
import com.sap.mw.rfc.api.RfcRegisterInfo;
import com.sap.mw.rfc.data.ARFCSDATA;
import com.sap.mw.rfc.data.ARFCSSTATE;
import com.sap.mw.rfc.data.RfcChars;
import com.sap.mw.rfc.driver.RfcTypeRegisterCpic;
import com.sap.mw.rfc.engine.AbSysInfo;
import com.sap.mw.rfc.engine.RfcGetName;
import com.sap.mw.rfc.engine.RfcIoControl;
import com.sap.mw.rfc.engine.RfcIoOpenCntl;
import com.sap.mw.rfc.engine.RfcPlaybackInfo;
import com.sap.mw.rfc.engine.Trc;
import com.sap.mw.rfc.exceptions.RfcException;
import com.sap.mw.rfc.sysfunc.RfcSystemInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Implementation of the IMiddleware interface based on the Java RFC layer (com.sap.mw.rfc).
 */
final public class MiddlewareJRfc extends IMiddleware {
	
	/**
	 * Common part of client and server: holds the converter and reads the connection attributes.
	 */
	private class Connection {
		/**
		 * Created or updated only by getAttributes from the receive codepage, the send codepage
		 * and the integer format flag; getParameter and every TableParameter get this same
		 * instance, so getAttributes has to run before any parameter list is wrapped (execute
		 * calls it while converter is still null).
		 */
		Converter converter;
		
		/**
		 * Set at the end of getAttributes when the handle reports a changed communication
		 * codepage, a unicode header, or partner data that is still incomplete. execute and
		 * dispatchRequest test it right after data arrives and call getAttributes again; it also
		 * decides whether getAttributes may query missing partner attributes.
		 */
		boolean changeConverter = false;

		/*
		 * Determine an IRfcParameter object for a given field in a parameter list
		 */
		protected IRfcParameter getParameter(JCO.ParameterList parameterList, int index) {
			// If the parameter is not active
			// or has not been sent or received, then return null
			if ((parameterList.flags[index] & 0x70) != 0)
				return null;
			// According to the type of the parameter, create an IRfcParameter
			// object wrapping the field of the jco.ParameterList
			switch (parameterList.type[index]) {
				// Types 5, 42 and 99 leave the switch and are wrapped as a ComplexParameter over
				// the record stored at odata[oindex[index]]; any type not listed here takes the
				// default branch and is wrapped by Parameter directly over the list slot.
				case 5 :
				case 42 :
				case 99 :
					break;
				case 17 : { // structure
					JCO.Structure struct = (JCO.Structure) parameterList.odata[parameterList.oindex[index]];
					// A structure with flag 0x80 becomes a NestedStructure; without it, a
					// structure whose odata array is empty becomes a FlatStructure. A structure
					// that has object fields but no nested flag breaks out and ends up as a
					// ComplexParameter like types 5, 42 and 99.
					if ((parameterList.flags[index] & 0x80) != 0) // Nested structure
						return new NestedStructure(struct, parameterList.name[index], converter, index, parameterList.flags);
					if (struct.odata.length == 0) // Flat structure
						return new FlatStructure(struct, parameterList.name[index], converter, index, parameterList.flags);
					break;
				}
				default : {
					return new Parameter(parameterList, index, converter);
				}
			}
			// Complex parameter
			return new ComplexParameter((JCO.Record) parameterList.odata[parameterList.oindex[index]], parameterList.name[index], index, parameterList.flags);
		}

		/*
		 * Extract ResponseAttributes from existing connection
		 */
		protected void getAttributes(JCO.Connection conn) {
			// Fails fast with JCO_ERROR_NULL_HANDLE, because every later step reads the engine's
			// control block for this handle.
			if (conn.rfc_handle == RFC_HANDLE_NULL)
				throw new JCO.Exception(121, "JCO_ERROR_NULL_HANDLE", "Invalid rfc_handle = NULL encountered");

			// Fetches the engine's control block for the handle; null means the engine no longer
			// knows it, which is reported as an internal error.
			RfcIoOpenCntl handleAttributes = RfcIoControl.ab_rfccntl(conn.rfc_handle);

			if (handleAttributes == null)
				throw new JCO.Exception(108, "JCO_ERROR_INTERNAL", "Could not get attributes for rfc_handle = " + conn.rfc_handle);

			// The ticket is fetched only when the handle was opened with an SSO2 ticket. A failure
			// with return code 1 (RFC_FAILURE in rfc_return_codes) leaves the previous ticket in
			// place; any other code is converted by generateJCoException and ends the method.
			if (handleAttributes.mysapsso2 != null) {
				// query the SSO ticket
				try {
					conn.attributes.sso_ticket = RfcApi.RfcGetTicket(conn.rfc_handle);
				} catch (RfcException re) {
					if (re.getRc() != 1) // return code 1 is ignored
						throw generateJCoException(re);
				}
			}

			// A non-zero htRFC marks a playback handle: executePlayback stores the originating
			// server handle there, so the destination is read from that original handle and the
			// attributes name the real partner rather than the replay.
			if (handleAttributes.htRFC != 0) { // playback handle: use the original server handle
				RfcIoOpenCntl originalHandle = RfcIoControl.ab_rfccntl(handleAttributes.htRFC);
				if (originalHandle == null)
					throw new JCO.Exception(108, "JCO_ERROR_INTERNAL", "Could not get original server handle for trfc_handle = " + conn.rfc_handle);
				conn.attributes.dest = originalHandle.destination;
			} else {
				conn.attributes.dest = handleAttributes.destination;
			}
			// Plain copies from the control block; a null user becomes "" and a null language a
			// single blank, so later string handling always has a value to work on.
			conn.attributes.own_host = AbSysInfo.host;
			conn.attributes.partner_host = handleAttributes.target;
			conn.attributes.systnr = handleAttributes.systnr;
			if (handleAttributes.sysid != null) conn.attributes.sysid = handleAttributes.sysid;
			conn.attributes.client = handleAttributes.mandt;
			conn.attributes.user = handleAttributes.userid;
			if (conn.attributes.user == null)
				conn.attributes.user = "";
			conn.attributes.language = handleAttributes.lang;
			if (conn.attributes.language == null)
				conn.attributes.language = " ";
			// When Language has no ISO code for the key, the one-character key padded with a blank
			// is used instead, e.g. a key "Q" without a mapping yields "Q ".
			conn.attributes.ISO_language = Language.getISOLanguage(conn.attributes.language);
			if (conn.attributes.ISO_language == null) // use single byte language key for invalid language key
				conn.attributes.ISO_language = conn.attributes.language + ' ';
			conn.attributes.own_rel = handleAttributes.own_rel;

			// Once true, updateAttributes forces changeConverter to true further down, so the next
			// execute or dispatchRequest re-reads the attributes after its data has arrived.
			boolean updateAttributes = false;
			// Because && binds tighter than ||, the system info query runs only when the partner
			// type is "3" and either changeConverter is already set or the role is 'C'. Example:
			// role 'C', type "3", changeConverter false queries; any role other than 'C' with
			// changeConverter false, or any type other than "3", only marks the attributes for a
			// later refresh.
			if (handleAttributes.partner_rel == null) {
				if (!changeConverter && handleAttributes.rfc_role != 'C'
					|| !"3".equals(handleAttributes.partner_type)) {
					updateAttributes = true;
				} else {

					// partner attributes are missing: query them via RFC system info

					RfcIoOpenCntl communicationHandle = handleAttributes;
					if (handleAttributes.htRFC != 0) { // playback handle: use the original server handle
						RfcIoOpenCntl originalHandle = RfcIoControl.ab_rfccntl(handleAttributes.htRFC);
						if (originalHandle == null)
							throw new JCO.Exception(108, "JCO_ERROR_INTERNAL", "Could not get original server handle for trfc_handle = " + conn.rfc_handle);
						communicationHandle = originalHandle;
					}

					// Asks the partner for its system info over the original handle; kernel
					// release, partner release and a partner type derived from the database field
					// (empty gives "E", otherwise "3") are stored on both handles so a playback
					// handle and its origin agree. A failure is only traced and leaves partner_rel
					// null.
					try {
						JCO.Structure rfcsi = new RfcSystemInfo().clientExecute(communicationHandle);
						communicationHandle.kernel_rel = rfcsi.getString("RFCKERNRL");
						communicationHandle.partner_rel = rfcsi.getString("RFCSAPRL");
						communicationHandle.partner_type = (rfcsi.getString("RFCDATABS").length() == 0) ? "E" : "3";
						// copy the queried attributes to the current handle
						handleAttributes.kernel_rel = communicationHandle.kernel_rel;
						handleAttributes.partner_rel = communicationHandle.partner_rel;
						handleAttributes.partner_type = communicationHandle.partner_type;
					} catch (RfcException re) {
						// encountered problem, just trace
						Trc.criticalTrace("RfcException while querying missing attributes on ["
							+ handleAttributes.hrfc + ']', re);
					}
				}
			}

			conn.attributes.partner_rel = handleAttributes.partner_rel;
			conn.attributes.kernel_rel = handleAttributes.kernel_rel;

			// Cleared here and set again below only if a condition still calls for a refresh, so
			// each call recomputes the flag from the current handle state.
			changeConverter = false;
			// Without a partner type the connection is reported as external. A client-role handle
			// without charset then borrows codepages and descriptive attributes from the pool's
			// master connection when pooled, or gets sysid "EXTERN" when not; any exception in
			// this block, such as a failing cast, is swallowed.
			if (handleAttributes.partner_type == null) {
				// partner type unknown, assume an external partner
				conn.attributes.partner_type = 'E';
				if (handleAttributes.charset == null && handleAttributes.rfc_role == 'C') {
					try {
						// a pooled client takes over the attributes of the pool's master connection
						// until the partner's real codepage is known
						JCO.Client client = (JCO.Client) conn;
						if (client.isPooled()) {
							// The master's partner codepage is used as charset and, if no
							// communication codepage is set yet, as that too, so the converter
							// built below uses the codepage the master negotiated.
							handleAttributes.charset = client.pool.master.attributes.partner_codepage;
							if (handleAttributes.communication_cp == null)
								handleAttributes.communication_cp = client.pool.master.attributes.partner_codepage;
							
							conn.attributes.dest = client.pool.master.attributes.dest;
							conn.attributes.partner_host = client.pool.master.attributes.partner_host;
							conn.attributes.systnr = client.pool.master.attributes.systnr;
							conn.attributes.sysid = client.pool.master.attributes.sysid;
							conn.attributes.own_codepage = client.pool.master.attributes.own_codepage;
							
							conn.attributes.own_charset = client.pool.master.attributes.own_charset;
							conn.attributes.own_encoding = client.pool.master.attributes.own_encoding;
							conn.attributes.own_bytes_per_char = client.pool.master.attributes.own_bytes_per_char;
							conn.attributes.partner_codepage = client.pool.master.attributes.partner_codepage;
							conn.attributes.partner_charset = client.pool.master.attributes.partner_charset;
							conn.attributes.partner_encoding = client.pool.master.attributes.partner_encoding;
							conn.attributes.partner_bytes_per_char = client.pool.master.attributes.partner_bytes_per_char;
							conn.attributes.partner_rel = client.pool.master.attributes.partner_rel;
							conn.attributes.partner_rel_number = client.pool.master.attributes.partner_rel_number;
							conn.attributes.partner_type = client.pool.master.attributes.partner_type;
							conn.attributes.trace = client.pool.master.attributes.trace;
							conn.attributes.rfc_role = client.pool.master.attributes.rfc_role;
							conn.attributes.own_type = client.pool.master.attributes.own_type;
						} else {
							conn.attributes.sysid = "EXTERN";
						}
					} catch (Exception e) {
						// ignore problem, e.g. connection object is not a JCO.Client
					}
				}
				// Marks the attributes for a refresh so the real partner type and codepage are
				// read once the next response has arrived.
				updateAttributes = true;
			} else {
				conn.attributes.partner_type = handleAttributes.partner_type.charAt(0);
			}

			// In 2-byte mode (pcs 2) the own side uses the handle's codepage; in any other mode
			// both sides use the communication codepage.
			conn.attributes.own_codepage = (handleAttributes.pcs == 2) ? handleAttributes.codepage : handleAttributes.communication_cp;
			conn.attributes.partner_codepage = handleAttributes.communication_cp;
			// The trace flag is reported as 'X' or ' '; a missing own type defaults to 'E',
			// matching the external default used for the partner type.
			conn.attributes.trace = handleAttributes.trace ? 'X' : ' ';
			conn.attributes.rfc_role = handleAttributes.rfc_role;
			conn.attributes.own_type = (handleAttributes.own_type == null) ? 'E' : handleAttributes.own_type.charAt(0);
			
			// conv_id bytes are decoded as ASCII, a charset every Java runtime supports, so the
			// catch is not expected to run; if it did, CPIC_convid would keep its old value.
			try {
				conn.attributes.CPIC_convid = new String(handleAttributes.conv_id, "ASCII");
			} catch (UnsupportedEncodingException uee) { /* ignored */ }
			
			conn.attributes.connectionID = handleAttributes.rfc_uuid;

			// Any of these three conditions makes the next execute or dispatchRequest call
			// getAttributes again after receiving data.
			if (handleAttributes.changeComm_cp || handleAttributes.unicodeHeader != null || updateAttributes)
				changeConverter = true;

			// The receive side goes through getCodepage with its language and default fallbacks;
			// the send side map comes straight from the own codepage. Bytes per character are 2
			// for maps marked is2byte and 1 otherwise.
			Codepage.CPMap receiveCodepage = getCodepage(conn.attributes.partner_codepage, handleAttributes.pcs, conn.attributes.ISO_language);
			Codepage.CPMap sendCodepage = Codepage.getCPMap(conn.attributes.own_codepage);
			
			conn.attributes.own_charset = sendCodepage.encoding;
			conn.attributes.own_encoding = sendCodepage.mimeCharset;
			conn.attributes.own_bytes_per_char = (byte)(sendCodepage.is2byte ? 2 : 1);
			conn.attributes.partner_charset = receiveCodepage.encoding;
			conn.attributes.partner_encoding = receiveCodepage.mimeCharset;
			conn.attributes.partner_bytes_per_char = (byte)(receiveCodepage.is2byte ? 2 : 1);
			// If the partner reported no codepage, the codepage picked by the fallback chain is
			// recorded, so the attributes name the codepage actually used for conversion.
			if (conn.attributes.partner_codepage == null)
				conn.attributes.partner_codepage = receiveCodepage.codepage;
			// An existing converter is updated instead of replaced, keeping the instance already
			// held by this Connection; intformat 1 is passed as true, any other value as false.
			if (converter != null) {
				converter.update(receiveCodepage.codepage, sendCodepage.codepage, handleAttributes.intformat == 1 ? true : false);
			} else {
				converter = new Converter(receiveCodepage.codepage, sendCodepage.codepage, handleAttributes.intformat == 1 ? true : false);
			}
		}

	}
	
	/**
	 * Implementation of the IMiddleware.IClient interface.
	 */
	public class Client extends Connection implements IMiddleware.IClient {

		/**
		 * One RfcOptions per Client: initialize fills it from the properties, connect opens the
		 * handle with it, and reset re-runs both, so it always reflects the most recent
		 * initialize.
		 */
		RfcOptions logonParams = new RfcOptions();

		Client() {
			super();
		}

		public String[][] getPropertyInfo() {
			return pinfoClient;
		}

		public void initialize(JCO.Client client, Properties params) {

			// Normalizes the property set in place before handing it to RfcOptions: the type
			// defaults to "3", type 3 becomes "B" when r3name is given or "A" otherwise, any other
			// type keeps only its first character, and a router prefix found in the relevant host
			// property is moved into jco.client.saprouter when no router was given.
			String value = IMiddleware.findProperty(JCO_TYPE, params);

			String routerString = IMiddleware.findProperty(JCO_SAPROUTER, params);
			boolean noRouterProperty = routerString == null;

			if (value == null) // default type is 3
				value = "3";

			// The router is taken from gwhost for other types, from mshost for message-server
			// logon and from ashost otherwise; the stripped host replaces the original property
			// value.
			switch (value.charAt(0)) {
				default : {
					// in any other case, try to extract SAPROUTER string
					String gwhost = IMiddleware.findProperty(JCO_GWHOST, params);
					if (routerString == null) {
						routerString = extractRouterString(gwhost);
						if (routerString != null) {
							removeProperty(JCO_GWHOST, params);
							params.put(JCO_GWHOST, getPlainHost(gwhost, routerString.length() + 3));
						}
					}
					// Only the first character of the type is kept, e.g. "External" is stored as
					// "E".
					params.put(JCO_TYPE, value.substring(0, 1));
					break;
				}

				case '3' : {
					String r3name = IMiddleware.findProperty(JCO_R3NAME, params);
					if (r3name != null) { // logon via message server
						params.put(JCO_TYPE, "B");
						String mshost = IMiddleware.findProperty(JCO_MSHOST, params);
						if (mshost != null && routerString == null) {
							routerString = extractRouterString(mshost);
							if (routerString != null) {
								removeProperty(JCO_MSHOST, params);
								params.put(JCO_MSHOST, getPlainHost(mshost, routerString.length() + 3));
							}
						}
					} else {
						// Example: ashost "/H/rt1/H/app1/S/3300" yields router "/H/rt1" of length
						// 6; getPlainHost then starts at 6 + 3 = 9, skipping the "/H/" after the
						// router, and stops at "/S/", so ashost becomes "app1" and the "/S/3300"
						// part is dropped.
						String ashost = IMiddleware.findProperty(JCO_ASHOST, params);
						if (routerString == null) {
							routerString = extractRouterString(ashost);
							if (routerString != null) {
								removeProperty(JCO_ASHOST, params);
								params.put(JCO_ASHOST, getPlainHost(ashost, routerString.length() + 3));
							}
						}
						params.put(JCO_TYPE, "A");
					}
					break;
				}
			}

			// insert routerString into properties, if needed
			if (noRouterProperty && routerString != null)
				params.put(JCO_SAPROUTER, routerString);

			logonParams.setKind('R');

			String req_cp = IMiddleware.findProperty(JCO_CODEPAGE, params);

			// Examples: "4103" gives pcs 2 with communication codepage "4103"; "4110" or "1100"
			// give pcs 1 with that codepage; a value not exactly four characters long, or no
			// value, gives pcs 1 and no communication codepage at all.
			if (req_cp != null && req_cp.length() == 4) {
				// use 2byte mode for 4xxx codepages except 4110
				if (req_cp.charAt(0) == '4' && !req_cp.equals("4110"))
					logonParams.setPcs(2);
				else
					logonParams.setPcs(1);
				logonParams.setCommunication_cp(req_cp);
			} else {
				// do not use 2byte mode
				logonParams.setPcs(1);
			}

			// always logon with destination
			logonParams.setDestination("<Java Rfc client>");

			// Setup SNC, if configured
			boolean snc_mode = IMiddleware.toBoolean(IMiddleware.findProperty(JCO_SNC_MODE, params));
			// SNC defaults are written into params itself, quality of protection "8" and the
			// library from jco.middleware.snc_lib, so setProperties below sees them like
			// user-supplied values.
			if (snc_mode) {
				if (IMiddleware.findProperty(JCO_SNC_QOP, params) == null)
					params.put(JCO_SNC_QOP, "8");
				if (IMiddleware.findProperty(JCO_SNC_LIBRARY, params) == null)
					params.put(JCO_SNC_LIBRARY, MiddlewareJRfc.this.getProperty(JCO_SNC_LIB));
			}

			// The boolean abap_debug property is translated into the extra key
			// jco.client.debug_ext, which falls under the "jco.client." prefix passed to
			// setProperties.
			if (IMiddleware.toBoolean(IMiddleware.findProperty(JCO_ABAP_DEBUG, params)))
				params.put("jco.client.debug_ext", "1");

			try {
				logonParams.setProperties(params, "jco.client.");
			} catch (RfcException re) {
				throw generateJCoException(re);
			}
			// Allocation type is 1 when jco.jra_conn is true, otherwise 2 for a client in a pool
			// and 3 for a standalone one. conn_params keeps the string form of the options, which
			// reset passes back to connect.
			logonParams.setAllocationType(
				IMiddleware.toBoolean(IMiddleware.findProperty(JCO_JRA_CONN, params)) ? (byte) 1 :
					(client.pool != null ? (byte) 2 : (byte) 3));
			client.conn_params = logonParams.toString();
		} // initialize(JCO.Client client, Properties prop)

		public void connect(JCO.Client client, String params) {
			// Opens the handle from logonParams as filled by initialize, then reads the attributes
			// so the converter exists before the first execute. The time spent in RfcOpen counts
			// as middleware time and the whole method as total time; both are added to the
			// client's throughput under its lock.
			long tstart = 0, ttotal = 0, tmiddleware = 0;
			ttotal = System.currentTimeMillis();
			if (traceLevel > 2)
				trace(3, "Connect before RfcOpen(" + logonParams + ')');
			tstart = System.currentTimeMillis();
			long handle = RFC_HANDLE_NULL;
			try {
				handle = RfcApi.RfcOpen(logonParams);
			} catch (RfcException re) {
				if (traceLevel > 0) {
					// Error group 103 is the group this method itself uses for
					// JCO_ERROR_LOGON_FAILURE, so only logon failures are traced here before
					// conversion.
					if (re.getErrorGroup() == 103)
						trace(1, "Connect failed during logon in RfcOpen(" + logonParams + ')');
				}
				throw generateJCoException(re);
			}
			if (traceLevel > 2)
				trace(3, "Connect after RfcOpen(" + logonParams + ")=" + handle);
			tmiddleware = System.currentTimeMillis() - tstart;
			// A zero handle returned without an exception is treated as a logon failure as well,
			// so rfc_handle is never set to zero by a successful connect.
			if (handle == RFC_HANDLE_NULL) // check for validity of handle
				throw new JCO.Exception(103, "JCO_ERROR_LOGON_FAILURE", "Could not get a connection handle");
			client.rfc_handle = handle;
			getAttributes(client);
			ttotal = System.currentTimeMillis() - ttotal;
			if (client.throughput != null) {
				synchronized (client.throughput) {
					client.throughput.time_middleware += tmiddleware;
					client.throughput.time_total += ttotal;
				}
			}
		} // connect(JCO.Client client, String params)

		public void disconnect(JCO.Client client) {
			MiddlewareJRfc.this.disconnect(client);
		}

		public void abort(JCO.Client client, String message) {
			try {
				MiddlewareJRfc.this.abort(client, message);
			} catch (RfcException re) {
				//ignore, already disconnected
			}
		}

		/*
		 * Brings the rfc_handle back to the state it was in immediately after connect:
		 * * handle is not valid anymore => forget it
		 * * close is pending => disconnect
		 * * R/3 partner in 2byte mode or with kernel release 463 or higher
		 *   => reset the server context with SYSTEM_RESET_RFC_SERVER
		 * * otherwise => disconnect and connect again
		 */
		public void reset(JCO.Client client) {
			// A client that is not connected needs no reset, so this is a no-op.
			if (client.rfc_handle == RFC_HANDLE_NULL)
				return;

			// If the engine no longer knows the handle or no longer marks it as used, the handle
			// is simply forgotten without calling the engine.
			RfcIoOpenCntl act_cntl = RfcIoControl.ab_rfccntl(client.rfc_handle);

			// check, if handle is still valid	
			if (act_cntl == null || !act_cntl.used) {
				client.rfc_handle = RFC_HANDLE_NULL;
				return;
			}

			if (act_cntl.close_pending) {
				disconnect(client);
				return;
			}

			// Example decisions: partner '3' with pcs 2 is reset in place at any release; partner
			// '3' with pcs 1 is reset in place at kernel release 463 or higher and reconnected
			// below it, e.g. at 450; any other partner type, including an unknown one that
			// defaults to 'E', is always reconnected.
			char partnerType = (act_cntl.partner_type == null) ? 'E' : act_cntl.partner_type.charAt(0);
			int kernelRel = client.getAttributesInternal().getKernelReleaseNumber();

			if (partnerType != '3' || act_cntl.pcs != 2 && kernelRel < 463) {
				disconnect(client);
				// if reconnect fails, it cannot be solved here and an exception will get thrown
				initialize(client, client.properties);
				// initialize rebuilds logonParams from the stored properties first, because
				// connect reads only logonParams and ignores the string argument's content.
				connect(client, client.conn_params);
				return;
			}

			act_cntl.ab_rfcreset_send();

			try {
				if (traceLevel > 2)
					trace(3, "Reset before RfcCleanupContext(" + client.rfc_handle + ')');
				// Resets the partner's context by calling SYSTEM_RESET_RFC_SERVER with no
				// parameters and then clears the identified flag on the control block. Return code
				// 6 (RFC_CLOSED in rfc_return_codes) means the partner closed, so the client is
				// disconnected instead of reporting an error.
				RfcApi.RfcCallReceive(client.rfc_handle, "SYSTEM_RESET_RFC_SERVER", null, null, null, null);
				if (traceLevel > 2)
					trace(3, "Reset after RfcCleanupContext(" + client.rfc_handle + ')');
				act_cntl.identified = false;
			} catch (RfcException re) {
				int rc = re.getRc();
				if (rc == 6) {
					disconnect(client);
				} else {
					throw generateJCoException(re);
				}
			}
		}

		public boolean isAlive(JCO.Client client) {
			return MiddlewareJRfc.this.isAlive(client);
		}

		/**
		 * Public entry point into the shared Connection logic, letting callers refresh the
		 * attributes on demand.
		 */
		public void getAttributes(JCO.Client client) {
			super.getAttributes(client);
		}

		public void execute(JCO.Client client, String name, JCO.ParameterList imp, JCO.ParameterList imptab,
		JCO.ParameterList exp, JCO.ParameterList exptab, String tid, String qname, int qcount) {
			// Sends one call in a mode chosen from tid and qname: queued when both are set,
			// transactional when only tid is set, synchronous otherwise. Only the synchronous mode
			// builds export lists and waits for a reply; the other two send imports and import
			// tables through RfcQueueInsert. Timings and byte counts are recorded in finally, so
			// they are kept even when the call fails.
			long tstart = 0, ttotal = 0, tmiddleware = 0, tmarshall = 0, tunmarshall = 0, temp = 0;
			long receivedBytes = 0, sentBytes = 0;
			boolean isTransactional = tid != null && tid.length() > 0,
				isQueued = qname != null && qname.length() > 0;

			trace(1, "Executing " + name + " for handle " + client.rfc_handle);
			ttotal = System.currentTimeMillis();

			if (client.rfc_handle == RFC_HANDLE_NULL)
				throw new JCO.Exception(121, "JCO_ERROR_NULL_HANDLE", "Invalid rfc_handle = NULL encountered");

			// TIDs and queue names are limited to 24 characters, and a queue name without a TID is
			// rejected, since queued calls are transactional as well.
			if (isTransactional && tid.length() > 24)
				throw new JCO.Exception(108, "JCO_ERROR_INTERNAL", "Incorrect size of TID encountered");

			if (isQueued) {
				if (!isTransactional)
					throw new JCO.Exception(108, "JCO_ERROR_INTERNAL", "Missing TID in queued transaction processing");
				if (qname.length() > 24)
					throw new JCO.Exception(108, "JCO_ERROR_INTERNAL", "Incorrect size of queue name encountered");
			}

			try {
				// If middleware attributes are not yet available
				// get them, but later too, if the callee has changed codepages
				// or other info that influences marshalling
				if (converter == null)
					getAttributes(client);

				tstart = System.currentTimeMillis();

				IRfcParameter[] imports_rfc = null,
					importChangings_rfc = null,
					exports_rfc = null,
					exportChangings_rfc = null;
				TableParameter[] importTables_rfc = null,
					exportTables_rfc = null;

				// prepare imports parameter list
				if (imp != null) {
					ArrayList imports = new ArrayList(imp.num_fields),
						importChangings = new ArrayList(imp.num_fields);
					// Each active field ends up in exactly one list: in an import list, flag bit 2
					// marks a changing parameter and all other fields are plain imports. Lists
					// that stay empty leave their array null rather than empty.
					for (int i = 0; i < imp.num_fields; ++i) {
						IRfcParameter param = getParameter(imp, i);
						if (param != null) { // null indicates a not used parameter
							if ((imp.flags[i] & 2) != 0)
								importChangings.add(param);
							else
								imports.add(param);
						}
					}
					// store lists of IRfcParameter in an ordinary array
					if (imports.size() > 0) {
						imports_rfc = new IRfcParameter[imports.size()];
						imports_rfc = (IRfcParameter[])imports.toArray(imports_rfc);
					}
					if (importChangings.size() > 0) {
						importChangings_rfc = new IRfcParameter[importChangings.size()];
						importChangings_rfc = (IRfcParameter[])importChangings.toArray(importChangings_rfc);
					}
				} // prepare imports parameter list

				// prepare imports table parameter list
				if (imptab != null) {
					ArrayList importTables = new ArrayList(imptab.num_fields);
					// Tables with any 0x30 flag bit set are skipped, the same bits that make
					// getParameter return null for ordinary fields.
					for (int i = 0; i < imptab.num_fields; ++i)
						if ((imptab.flags[i] & 0x30) == 0) {
							importTables.add(new TableParameter((JCO.Table) imptab.odata[imptab.oindex[i]], imptab.name[i], converter));
						}
					// store lists of IRfcParameter in an ordinary array
					if (importTables.size() > 0) {
						importTables_rfc = new TableParameter[importTables.size()];
						importTables_rfc = (TableParameter[])importTables.toArray(importTables_rfc);
					}
				} // prepare imports table parameter list

				// Transactional and queued calls get no reply data, so export parameters and
				// export tables are prepared only on this branch.
				if (!isTransactional) {

					// prepare exports parameter list
					if (exp != null) {
						ArrayList exports = new ArrayList(exp.num_fields),
							exportChangings = new ArrayList(exp.num_fields);
						for (int i = 0; i < exp.num_fields; ++i) {
							IRfcParameter param = getParameter(exp, i);
							if (param != null) { // null indicates a not used parameter
								// In export lists it is flag bit 1, not bit 2, that marks a
								// changing parameter.
								if ((exp.flags[i] & 1) != 0)
									exportChangings.add(param);
								else
									exports.add(param);
							}
						}
						// store lists of IRfcParameter in an ordinary array
						if (exports.size() > 0) {
							exports_rfc = new IRfcParameter[exports.size()];
							exports_rfc = (IRfcParameter[])exports.toArray(exports_rfc);
						}
						if (exportChangings.size() > 0) {
							exportChangings_rfc = new IRfcParameter[exportChangings.size()];
							exportChangings_rfc = (IRfcParameter[])exportChangings.toArray(exportChangings_rfc);
						}
					} // prepare exports parameter list

					// prepare exports tables parameter list
					if (exptab != null) {
						ArrayList exportTables = new ArrayList(exptab.num_fields);
						for (int i = 0; i < exptab.num_fields; ++i) {
							if ((exptab.flags[i] & 0x30) == 0) {
								exportTables.add(new TableParameter((JCO.Table) exptab.odata[exptab.oindex[i]], exptab.name[i], converter));
							}
						}
						// store lists of IRfcParameter in an ordinary array
						if (exportTables.size() > 0) {
							exportTables_rfc = new TableParameter[exportTables.size()];
							exportTables_rfc = (TableParameter[])exportTables.toArray(exportTables_rfc);
						}
					} // if (exptab != null)
					else {
						// by default the supplied import table buffers are returned
						exportTables_rfc = importTables_rfc;
					}
				} // prepare exports tables parameter list

				temp = System.currentTimeMillis();
				tmarshall = temp - tstart;
				tstart = temp;

				// When the client holds passport bytes they are attached to the handle with
				// RfcSetClientId before every call mode.
				if (client.passport_bytes != null) {
					if (traceLevel > 2) {
						trace(3, "Execute before RfcSetClientId(" + client.rfc_handle + ", " + client.passport_bytes.length + ')');
					}
					RfcApi.RfcSetClientId(client.rfc_handle, client.passport_bytes);
					if (traceLevel > 2) {
						trace(3, "Execute after RfcSetClientId(" + client.rfc_handle + ", " + client.passport_bytes.length + ')');
					}
				}

				// Queued and transactional calls both use RfcQueueInsert; the transactional call
				// passes no queue name and count 0. Only imports and import tables are passed and
				// counted on these two paths.
				if (isQueued) {
					if (traceLevel > 2) {
						FastStringBuffer buf = new FastStringBuffer();
						buf.append("Execute before RfcQueueInsert(").append(client.rfc_handle).append(", ");
						buf.append(name).append(", ").append((imports_rfc == null) ? "null" : Integer.toString(imports_rfc.length));
						buf.append(", ").append((importTables_rfc == null) ? "null" : Integer.toString(importTables_rfc.length));
						buf.append(", ").append(qname).append(", ").append(qcount).append(", ").append(tid).append(')');
						trace(3, buf.toString());
						if (imports_rfc != null && traceLevel > 4) {
							for (int i = 0; i < imports_rfc.length; ++i)
								trace(5, "Sent Parameter " + imports_rfc[i].getName());
						}
						if (importTables_rfc != null && traceLevel > 4) {
							for (int i = 0; i < importTables_rfc.length; ++i)
								trace(5, "Sent Table " + importTables_rfc[i].getName());
						}
					}
					RfcApi.RfcQueueInsert(client.rfc_handle, name, imports_rfc, importTables_rfc, qname, qcount, tid);
					if (client.throughput != null || monitorOn)
						sentBytes += countBytes(imports_rfc, null, importTables_rfc);
					if (traceLevel > 2) {
						FastStringBuffer buf = new FastStringBuffer();
						buf.append("Execute after RfcQueueInsert(").append(client.rfc_handle).append(", ");
						buf.append(name).append(", ").append((imports_rfc == null) ? "null" : Integer.toString(imports_rfc.length));
						buf.append(", ").append((importTables_rfc == null) ? "null" : Integer.toString(importTables_rfc.length));
						buf.append(", ").append(qname).append(", ").append(qcount).append(", ").append(tid).append(')');
						trace(3, buf.toString());
					}
				} else if (isTransactional) {
					if (traceLevel > 2) {
						FastStringBuffer buf = new FastStringBuffer();
						buf.append("Execute before RfcIndirectCall(").append(client.rfc_handle).append(", ");
						buf.append(name).append(", ").append((imports_rfc == null) ? "null" : Integer.toString(imports_rfc.length));
						buf.append(", ").append((importTables_rfc == null) ? "null" : Integer.toString(importTables_rfc.length));
						buf.append(", ").append(tid).append(')');
						trace(3, buf.toString());
						if (imports_rfc != null && traceLevel > 4) {
							for (int i = 0; i < imports_rfc.length; ++i)
								trace(5, "Sent Parameter " + imports_rfc[i].getName());
						}
						if (importTables_rfc != null && traceLevel > 4) {
							for (int i = 0; i < importTables_rfc.length; ++i)
								trace(5, "Sent Table " + importTables_rfc[i].getName());
						}
					}
					RfcApi.RfcQueueInsert(client.rfc_handle, name, imports_rfc, importTables_rfc, null, 0, tid);
					if (client.throughput != null || monitorOn)
						sentBytes += countBytes(imports_rfc, null, importTables_rfc);
					if (traceLevel > 2) {
						FastStringBuffer buf = new FastStringBuffer();
						buf.append("Execute after RfcIndirectCall(").append(client.rfc_handle).append(", ");
						buf.append(name).append(", ").append((imports_rfc == null) ? "null" : Integer.toString(imports_rfc.length));
						buf.append(", ").append((importTables_rfc == null) ? "null" : Integer.toString(importTables_rfc.length));
						buf.append(", ").append(tid).append(')');
						trace(3, buf.toString());
					}
				} else {
					if (traceLevel > 2) {
						FastStringBuffer buf = new FastStringBuffer();
						buf.append("Execute before RfcCall(").append(client.rfc_handle).append(", ");
						buf.append(name).append(", ").append((imports_rfc == null) ? "null" : Integer.toString(imports_rfc.length));
						buf.append(", ").append((importChangings_rfc == null) ? "null" : Integer.toString(importChangings_rfc.length));
						buf.append(", ").append((importTables_rfc == null) ? "null" : Integer.toString(importTables_rfc.length)).append(')');
						trace(3, buf.toString());
						if (imports_rfc != null && traceLevel > 4) {
							for (int i = 0; i < imports_rfc.length; ++i)
								trace(5, "Sent Parameter " + imports_rfc[i].getName());
						}
						if (importTables_rfc != null && traceLevel > 4) {
							for (int i = 0; i < importTables_rfc.length; ++i)
								trace(5, "Sent Table " + importTables_rfc[i].getName());
						}
					}
					// Synchronous path: RfcCall sends imports, changings and tables, then
					// RfcReceive fills the export wrappers and tables that were prepared above.
					RfcApi.RfcCall(client.rfc_handle, name, imports_rfc, importChangings_rfc, importTables_rfc);
					if (client.throughput != null || monitorOn)
						sentBytes += countBytes(imports_rfc, importChangings_rfc, importTables_rfc);
					if (traceLevel > 2) {
						FastStringBuffer buf = new FastStringBuffer();
						buf.append("Execute after RfcCall(").append(client.rfc_handle).append(", ");
						buf.append(name).append(", ").append((imports_rfc == null) ? "null" : Integer.toString(imports_rfc.length));
						buf.append(", ").append((importChangings_rfc == null) ? "null" : Integer.toString(importChangings_rfc.length));
						buf.append(", ").append((importTables_rfc == null) ? "null" : Integer.toString(importTables_rfc.length)).append(')');
						trace(3, buf.toString());

						buf.reset();
						buf.append("Execute before RfcReceive(").append(client.rfc_handle).append(", ");
						buf.append(name).append(", ").append((exports_rfc == null) ? "null" : Integer.toString(exports_rfc.length));
						buf.append(", ").append((exportChangings_rfc == null) ? "null" : Integer.toString(exportChangings_rfc.length));
						buf.append(", ").append((exportTables_rfc == null) ? "null" : Integer.toString(exportTables_rfc.length)).append(')');
						trace(3, buf.toString());
						if (exports_rfc != null && traceLevel > 4) {
							for (int i = 0; i < exports_rfc.length; ++i)
								trace(5, "Expecting Parameter " + exports_rfc[i].getName());
						}
						if (exportTables_rfc != null && traceLevel > 4) {
							for (int i = 0; i < exportTables_rfc.length; ++i)
								trace(5, "Expecting Table " + exportTables_rfc[i].getName());
						}
					}
					RfcApi.RfcReceive(client.rfc_handle, exports_rfc, exportChangings_rfc, exportTables_rfc);
					// The reply may change what the partner reported, e.g. its codepage, so
					// attributes and converter are refreshed before the next call marshals
					// anything.
					if (changeConverter)
						getAttributes(client);
					if (client.throughput != null || monitorOn)
						receivedBytes += countBytes(exports_rfc, exportChangings_rfc, exportTables_rfc);

					if (traceLevel > 2) {
						FastStringBuffer buf = new FastStringBuffer();
						buf.append("Execute after RfcReceive(").append(client.rfc_handle).append(", ");
						buf.append(name).append(", ").append((exports_rfc == null) ? "null" : Integer.toString(exports_rfc.length));
						buf.append(", ").append((exportChangings_rfc == null) ? "null" : Integer.toString(exportChangings_rfc.length));
						buf.append(", ").append((exportTables_rfc == null) ? "null" : Integer.toString(exportTables_rfc.length)).append(')');
						trace(3, buf.toString());
					}

					// Each received table's row cursor is set back to 0 so the caller starts
					// reading at the first row.
					if (exportTables_rfc != null) {
						for (int i = 0; i < exportTables_rfc.length; ++i) {
							exportTables_rfc[i].table.row = 0; // rewind each table
						}
					}
				}

				tmiddleware = System.currentTimeMillis() - tstart;
			} catch (RfcException re) {
				int rc = re.getRc();
				// Return code 2 (RFC_EXCEPTION in rfc_return_codes) becomes a JCO.AbapException
				// carrying message class, type, number and parameters; all other codes go through
				// generateJCoException.
				if (rc == 2) { // ABAP exception
					throw new JCO.AbapException(re.getMessage(), re.getMessageClass(), re.getMessageType(), re.getMessageNumber(), re.getMessageParameters());
				}
				throw generateJCoException(re);
			} finally {
				// Totals are taken in finally so failed calls are counted too; timings not reached
				// before an exception are added as 0.
				ttotal = System.currentTimeMillis() - ttotal;
				if (client.throughput != null) {
					synchronized (client.throughput) {
						++client.throughput.num_calls;
						client.throughput.time_marshall += tmarshall;
						client.throughput.time_middleware += tmiddleware;
						client.throughput.time_unmarshall += tunmarshall;
						client.throughput.time_total += ttotal;
						client.throughput.num_sent_bytes += sentBytes;
						client.throughput.num_received_bytes += receivedBytes;
					}
				}

				if (monitorOn) {
					client.time_middleware = tmiddleware;
					client.time_total = ttotal;
					client.num_sent_bytes = sentBytes;
					client.num_received_bytes = receivedBytes;
				}
			}

		} // execute(...)

		public void confirmTID(JCO.Client client, String tid) {
			// Tells the partner the given TID is finished; apart from the null-handle check and
			// tracing it only converts engine exceptions.
			if (client.rfc_handle == RFC_HANDLE_NULL)
				throw new JCO.Exception(121, "JCO_ERROR_NULL_HANDLE", "Invalid rfc_handle = NULL encountered");
			try {
				if (traceLevel > 2) {
					FastStringBuffer buf = new FastStringBuffer();
					buf.append("ConfirmTid before RfcConfirmTransId(").append(client.rfc_handle);
					buf.append(", ").append(tid).append(')');
					trace(3, buf.toString());
				}
				RfcApi.RfcConfirmTransId(client.rfc_handle, tid);
				if (traceLevel > 2) {
					FastStringBuffer buf = new FastStringBuffer();
					buf.append("ConfirmTid after RfcConfirmTransId(").append(client.rfc_handle);
					buf.append(", ").append(tid).append(')');
					trace(3, buf.toString());
				}
			} catch (RfcException re) {
				throw generateJCoException(re);
			}
		}

		public String createTID(JCO.Client client) {
			// Requests a fresh TID from the engine on the open handle and returns it unchanged; a
			// null handle is rejected first.
			if (client.rfc_handle == RFC_HANDLE_NULL)
				throw new JCO.Exception(121, "JCO_ERROR_NULL_HANDLE", "Invalid rfc_handle = NULL encountered");
			try {
				if (traceLevel > 2) {
					FastStringBuffer buf = new FastStringBuffer();
					buf.append("CreateTID before RfcCreateTransId(").append(client.rfc_handle);
					buf.append(')');
					trace(3, buf.toString());
				}
				String tid = RfcApi.RfcCreateTransID(client.rfc_handle);
				if (traceLevel > 2) {
					FastStringBuffer buf = new FastStringBuffer();
					buf.append("CreateTID after RfcCreateTransId(").append(client.rfc_handle);
					buf.append(")=").append(tid);
					trace(3, buf.toString());
				}
				return tid;
			} catch (RfcException re) {
				throw generateJCoException(re);
			}

		}
	}

	/**
	 * Implementation of the IMiddleware.IServer interface.
	 */
	public class Server extends Connection implements IMiddleware.IServer {
		/**
		 * Filled by initialize and read by listen's RfcAccept, so initialize has to run before
		 * listen.
		 */
		RfcRegisterInfo registerParams = new RfcRegisterInfo();

		Server() {
			super();
		}

		public String[][] getPropertyInfo() {
			return pinfoServer;
		}

		public void initialize(JCO.Server server, Properties params) {
			setRfcRegisterInfo(registerParams, params);
			server.conn_params = registerParams.toString();
		}

		public int getNumServerConnections(Properties params) throws JCO.Exception {
			// Builds a separate RfcRegisterInfo from the given properties, leaving this server's
			// registerParams untouched, and asks the register driver for its connection count;
			// engine errors keep their group, key and message.
			RfcRegisterInfo registerParams = createRfcRegisterInfo(params);
			try {
				return RfcTypeRegisterCpic.getNumServerConnections(registerParams);
			} catch (RfcException ex) {
				throw new JCO.Exception(ex.getErrorGroup(), ex.getKey(), ex.getMessage());
			}
		}

		public void listen(JCO.Server server, String params) {
			// Registers with RfcAccept and serves requests on that handle until the partner closes
			// it, bit 8 of server.state is cleared, or a non-zero return code arrives. Each
			// RfcListen waits wait_for_request_time seconds; code 7 (RFC_RETRY) means nothing
			// arrived. ARFC_DEST_SHIP goes to handletRfcRequest, ARFC_DEST_CONFIRM and
			// API_CLEAR_TID to handletRfcConfirm, and every other name to dispatchRequest.
			server.state &= ~8;
			server.rfc_handle = RFC_HANDLE_NULL;
			if (traceLevel > 2)
				trace(3, "Listen before RfcAccept(" + params + ')');
			long handle = RFC_HANDLE_NULL;

			try {
				handle = RfcApi.RfcAccept(registerParams);
			} catch (RfcException re) {
				if (traceLevel > 0)
					trace(1, "Listen in RfcAccept throws " + re.toString());
				// Startup errors map to group 129 JCO_ERROR_SERVER_STARTUP, except engine error
				// group 101, which maps to JCO_ERROR_PROGRAM; any other Throwable also maps to
				// 129.
				int group = 129;
				String key = "JCO_ERROR_SERVER_STARTUP";
				if (re.getErrorGroup() == 101) {
					group = 101;
					key = "JCO_ERROR_PROGRAM";
				}
				throw new JCO.Exception(group, key, "Could not start server: " + re.getMessage());
			} catch (Throwable t) {
				throw new JCO.Exception(129, "JCO_ERROR_SERVER_STARTUP", "Could not start server: " + t.getMessage());
			}
			if (traceLevel > 2)
				trace(3, "Listen after RfcAccept(" + params + ")=" + handle);
			server.rfc_handle = handle;
			// Bit 8 is set only after the handle is stored; the loops below test it, so clearing
			// it ends listening after the current wait at the latest.
			server.setState((byte) (server.state | 8));
			int rc = 0;
			String functionModule = null;
			do {
				functionModule = null;
				try {
					try {
						if (traceLevel > 9)
							trace(10, "Listen before RfcListen(" + handle + ", " + wait_for_request_time + ')');
						// First wait of each round: code 6 (RFC_CLOSED) closes the handle and
						// leaves the loop, while any other engine error is reported as a startup
						// failure.
						rc = RfcApi.RfcListen(server.rfc_handle, wait_for_request_time);
						if (rc == 6) {
							RfcApi.RfcClose(server.rfc_handle);
							server.rfc_handle = RFC_HANDLE_NULL;
							break;
						}
						if (traceLevel > 9)
							trace(10, "Listen after RfcListen(" + handle + ", " + wait_for_request_time + ")=" + rfc_return_codes[rc]);
					} catch (RfcException re) {
						int exrc = re.getRc();
						if (traceLevel > 0)
							trace(1, "Listen: RfcListen throws " + re.toString());
						if (exrc == 6) {
							RfcApi.RfcClose(server.rfc_handle);
							server.rfc_handle = RFC_HANDLE_NULL;
							break;
						}
						throw new JCO.Exception(129, "JCO_ERROR_SERVER_STARTUP", "Could not start server: " + re.getMessage());
					} catch (Throwable t) {
						throw new JCO.Exception(129, "JCO_ERROR_SERVER_STARTUP", "Could not start server: " + t.getMessage());
					}

					if (traceLevel > 9)
						trace(10, "Listen before RfcListen(" + handle + ", " + wait_for_request_time + ')');

					// keep listening while no request has arrived and the server is running
					while (rc == 7 && (server.state & 8) != 0) {
						rc = RfcApi.RfcListen(server.rfc_handle, wait_for_request_time);
					}

					if (traceLevel > 9)
						trace(10, "Listen after RfcListen(" + handle + ", " + wait_for_request_time + ")=" + rfc_return_codes[rc]);
					// Leaves on any non-zero code or a cleared bit 8; the handle is closed here
					// only for code 6.
					if (rc != 0 || (server.state & 8) == 0) {
						if (rc == 6) {
							RfcApi.RfcClose(server.rfc_handle);
							server.rfc_handle = RFC_HANDLE_NULL;
						}
						break;
					}
					// A null function name is only traced; the do-while then repeats because rc is
					// still 0.
					functionModule = RfcApi.RfcGetName(server.rfc_handle);
					if (functionModule == null) {
						trace(1, "Listen after RfcListen(" + handle + ", " + wait_for_request_time + ")=" + rfc_return_codes[rc]);
						trace(1, "Listen received null function module for " + handle);

					} else if (functionModule.equals("ARFC_DEST_SHIP")) {
						if (traceLevel > 2)
							trace(3, "Listen calling handletRfcRequest(" + server.rfc_handle + ')');
						handletRfcRequest(server);
						if (traceLevel > 2)
							trace(3, "Listen after handletRfcRequest(" + server.rfc_handle + ')');
					} else if (functionModule.equals("ARFC_DEST_CONFIRM") || functionModule.equals("API_CLEAR_TID")) {
						if (traceLevel > 2)
							trace(3, "Listen calling handletRfcConfirm(" + server.rfc_handle + ')');
						handletRfcConfirm(server);
						if (traceLevel > 2)
							trace(3, "Listen after handletRfcConfirm(" + server.rfc_handle + ')');
					} else {
						if (traceLevel > 2)
							trace(3, "Listen calling dispatchRequest(" + handle + ", " + functionModule + ')');
						dispatchRequest(server, functionModule);
						if (traceLevel > 2)
							trace(3, "Listen after dispatchRequest(" + handle + ", " + functionModule + ')');
						// dispatchRequest zeroes the handle when it aborts the connection, and
						// that ends listening.
						if (server.rfc_handle == RFC_HANDLE_NULL)
							break;
					}
				} catch (RfcException re) {
					// Catches engine exceptions from the retry loop, RfcGetName and the handlers.
					// continue jumps to the loop test rc == 0, so listening goes on only if the
					// last listen result was 0.
					int exrc = re.getRc();
					// connection closed
					if (exrc == 6) {
						RfcApi.RfcClose(server.rfc_handle);
						server.rfc_handle = RFC_HANDLE_NULL;
						break;
					}
					// return codes 7 and 0 keep the server listening
					if (exrc == 7 || exrc == 0)
						continue;
					trace(1, "Listen in exception: return code " + rfc_return_codes[exrc]);
					throw generateJCoException(re);
				}
			} while (rc == 0);
		}

		public void disconnect(JCO.Server server) {
			MiddlewareJRfc.this.disconnect(server);
		}

		public void abort(JCO.Server server, String message) {
			try {
				MiddlewareJRfc.this.abort(server, message);
			} catch (RfcException re) {
				JCO.fireServerExceptionOccurred(server, re);
			}
		}

		public boolean isAlive(JCO.Server server) {
			return MiddlewareJRfc.this.isAlive(server);
		}

		public void getAttributes(JCO.Server server) {
			super.getAttributes(server);
		}

		protected void handletRfcRequest(JCO.Server server) throws RfcException {
			// Receives one transactional unit: DATA holds the recorded calls, STATE an optional
			// state table and COMMENT a 72-character text. After playback the same wrapper objects
			// are passed to RfcSendData as the reply; an RfcException from playback skips the
			// reply and propagates to listen.
			RfcIoOpenCntl act_cntl = RfcIoControl.ab_rfccntl(server.rfc_handle);
			int dwFlag = 0;

			IRfcParameter[] parameters = new IRfcParameter[1];
			TableParameter[] tables = new TableParameter[2];

			ARFCSDATA data = new ARFCSDATA(act_cntl, "DATA");
			ARFCSSTATE state = new ARFCSSTATE(act_cntl, "STATE");
			RfcChars comment = new RfcChars(act_cntl, "COMMENT", 72);

			((Object[]) tables)[0] = data;
			((Object[]) tables)[1] = state;
			((Object[]) parameters)[0] = comment;

			RfcApi.RfcGetData(server.rfc_handle, parameters, null, tables);

			act_cntl.ab_rfccount(1);

			// dwFlag 3 sets both bits playbackTRfc reads, 1 for "state table present" and 2 for
			// "check TID"; without a state table neither bit is set, so no TID callbacks run.
			if (state.isActive()) {
				dwFlag = 3; // with state table and TID check
			} else {
				dwFlag = 0;
			}

			playbackTRfc(act_cntl, data, dwFlag, state, comment.toString(), server);

			RfcApi.RfcSendData(server.rfc_handle, parameters, null, tables);
		}

		protected void playbackTRfc(RfcIoOpenCntl act_cntl, ARFCSDATA data, int dwFlag, ARFCSSTATE state, String comment, JCO.Server server) throws RfcException {
			String arfcUser = null,
			arfcTid = null;

			// With a state table, user and TID come from its first row, columns 8 and 0 as marked;
			// a request that claims a state table without an active one is rejected.
			if ((dwFlag & 1) != 0) { // with state table
				// Check the state table (no need look at more than the first row)
				if (!state.isActive()) {
					throw new RfcException(1, "With/Without state", 108, "RFC_ERROR_INTERNAL", act_cntl.hrfc, true);
				}
				JCO.Table table = state.getTable();

				table.firstRow();
				arfcUser = table.getString(8); //ARFCUSER
				arfcTid = table.getString(0); //ARFCIPID
			} else {
				// There is no state table in the request
				if (act_cntl != null) {
					// Without a state table the handle's user and a TID of 24 zeros are used;
					// asking for a TID check in that case is rejected as an internal error.
					arfcUser = act_cntl.userid;
					if ((dwFlag & 2) != 0) {
						throw new RfcException(1, "No State+NoTID+CheckTID", 108, "RFC_ERROR_INTERNAL", act_cntl.hrfc, true);
					} else {
						arfcTid = "000000000000000000000000";
					}
				} else { //No handle and no state layout
					arfcUser = "";
					if ((dwFlag & 2) != 0) {
						throw new RfcException(1, "NoHandle+No State+NoTID+CheckTID", 108, "RFC_ERROR_INTERNAL", act_cntl.hrfc, true);
					} else {
						arfcTid = "000000000000000000000000";
					}
				}
			}

			// An inactive DATA table means nothing to replay and returns quietly; an active but
			// empty one aborts the original handle and throws code 6, so listen closes the handle.
			if (!data.isActive())
				return;

			int skipTransaction = 0;
			int numRows = data.getNumRows();
			if (numRows == 0) {
				RfcApi.rfcAbort(act_cntl, "Empty LUW");
				throw new RfcException(6, "NoHandle+No State+NoTID+CheckTID", 108, "RFC_ERROR_INTERNAL", act_cntl.hrfc, true);
			}

			// onCheckTID decides: true gives 0 and the unit runs; false gives 1 and the unit is
			// skipped silently while handletRfcRequest still sends its reply; an exception gives
			// -1, aborts with "Cannot lock transaction" and throws code 6.
			if ((dwFlag & 2) != 0) {
				try {
					if (traceLevel > 2)
						trace(3, "playbackTRfc calling onCheckTID(" + server.rfc_handle + ", " + arfcTid + ")");
					skipTransaction = server.onCheckTID(arfcTid) ? 0 : 1;
					if (traceLevel > 2)
						trace(3, "playbackTRfc after onCheckTID(" + server.rfc_handle + ", " + arfcTid + ")=" + skipTransaction);
				} catch (Exception e) {
					skipTransaction = -1;
				}
			} else {
				skipTransaction = 0;
			}

			if (skipTransaction != 0) {
				if (skipTransaction < 0) {
					RfcApi.rfcAbort(act_cntl, "COMMUNICATION_FAILURE Cannot lock transaction");
					throw new RfcException(6, "NoHandle+No State+NoTID+CheckTID", 108, "RFC_ERROR_INTERNAL", act_cntl.hrfc, true);
				}
			} else {
				// Bit 0x20 of server.state marks playback: dispatchRequest checks it to turn
				// application failures into RfcExceptions that reach the catch below and to send
				// no export data; the finally clears it on every path.
				server.setState((byte) (server.state | 0x20));
				try {
					executePlayback(act_cntl, data, arfcUser, server);
					// onCommit runs only with TID checking. Its failure is traced, aborts the
					// original handle and is thrown as code 6 inside the try, so the catch below
					// also calls onRollback after a failed commit.
					if ((dwFlag & 2) != 0) {
						try {
							if (traceLevel > 2)
								trace(3, "playbackTRfc calling onCommit(" + server.rfc_handle + ", " + arfcTid + ")");
							server.onCommit(arfcTid);
						} catch (Throwable e) {
							// Application has failed - trace, abort and issue exception
							if (traceLevel > 0 || act_cntl.trace) {
								StringWriter sw = new StringWriter();
								PrintWriter pw = new PrintWriter(sw);
								e.printStackTrace(pw);
								pw.flush();

								FastStringBuffer text = new FastStringBuffer(120);
								text.append("TRFC Error> server.onCommit(").append(arfcTid);
								text.append(") failed with application exception \n   ").append(sw.getBuffer().toString());
								if (traceLevel > 0)
									JCO.fireTrace(1, text.toString());
								if (act_cntl.trace)
									Trc.ab_rfctrc(text.toString());
							}
							String message = e.getMessage();
							RfcApi.rfcAbort(act_cntl, "Commit fault: " + (message == null ? "no message" : message));
							throw new RfcException(6, "Commit fault: " + (message == null ? "no message" : message), 108, "RFC_ERROR_INTERNAL", act_cntl.hrfc, true);
						}
					}
				} catch (RfcException ex) {
					// Any RfcException from the replay or commit triggers onRollback with the same
					// TID, with or without TID checking; a failing onRollback replaces the
					// original exception with a code 6 "Rollback fault".
					try {
						if (traceLevel > 2)
							trace(3, "playbackTRfc calling onRollback(" + server.rfc_handle + ", " + arfcTid + ")");
						server.onRollback(arfcTid);
					} catch (Throwable e) {
						// Application has failed - issue exception
						if (traceLevel > 0 || act_cntl.trace) {
							StringWriter sw = new StringWriter();
							PrintWriter pw = new PrintWriter(sw);
							e.printStackTrace(pw);
							pw.flush();

							FastStringBuffer text = new FastStringBuffer(120);
							text.append("TRFC Error> server.onRollback(").append(arfcTid);
							text.append(") failed with application exception \n   ").append(sw.getBuffer().toString());
							if (traceLevel > 0)
								JCO.fireTrace(1, text.toString());
							if (act_cntl.trace)
								Trc.ab_rfctrc(text.toString());
						}
						String message = e.getMessage();
						throw new RfcException(6, "Rollback fault: " + (message == null ? "no message" : message), 108, "RFC_ERROR_INTERNAL", act_cntl.hrfc, true);
					}

					throw ex; /* rethrow current exception */
				} finally {
					server.setState((byte) (server.state & ~0x20));
				}
			}
		}

		// replays the calls of the LUW on a playback handle
		private void executePlayback(RfcIoOpenCntl org_cntl, ARFCSDATA data, String arfcUser, JCO.Server server) throws RfcException {
			// Opens a playback handle over the DATA table, copies identity, codepage, trace and
			// partner attributes from the original handle, and stores the original in htRFC so
			// getAttributes reads destination and partner data through it.
			RfcPlaybackInfo info = new RfcPlaybackInfo();
			long handle = RFC_HANDLE_NULL;
			RfcIoOpenCntl act_cntl;

			info.itab_h = data;

			info.checkParameters();

			// A zero playback handle or a missing control block is traced on the original handle
			// and reported as an internal error before anything is replayed.
			handle = RfcIoControl.ab_rfcaccept(10, info);

			if (handle == RFC_HANDLE_NULL) {
				if (org_cntl.trace)
					Trc.ab_rfctrc("TRFC Error> Could not open playback handle\n");
				throw new RfcException(1, "TRFC Error> ab_rfcaccept failed\n", 108, "RfcRc.RFC_ERROR_INTERNAL", handle, true);
			}

			act_cntl = RfcIoControl.ab_rfccntl(handle);

			if (act_cntl == null) {
				if (org_cntl.trace)
					Trc.ab_rfctrc("TRFC Error> Playback handle [" + handle + "] OK but act_cntl is NULL\n");
				throw new RfcException(18, "Invalid handle", 108, "RfcRc.RFC_ERROR_INTERNAL", org_cntl.hrfc, true);
			}

			act_cntl.destination = org_cntl.destination;

			System.arraycopy(org_cntl.conv_id, 0, act_cntl.conv_id, 0, org_cntl.conv_id.length);
			act_cntl.mandt = org_cntl.mandt;

			// A non-empty user from the state table replaces the original handle's user, so
			// replayed calls run under the user recorded with the unit.
			if (arfcUser != null && arfcUser.length() > 0) {
				act_cntl.userid = arfcUser;
			} else
				act_cntl.userid = org_cntl.userid;
			act_cntl.lang = org_cntl.lang;

			act_cntl.codepage = org_cntl.codepage;
			act_cntl.intformat = org_cntl.intformat;
			act_cntl.communication_cp = org_cntl.communication_cp;
			act_cntl.pcs = org_cntl.pcs;
			act_cntl.real_pcs = act_cntl.pcs;
			act_cntl.trace = org_cntl.trace;
			act_cntl.htRFC = org_cntl.hrfc;

			act_cntl.th_client_id = org_cntl.th_client_id;

			// copy the partner attributes of the original handle
			act_cntl.kernel_rel = org_cntl.kernel_rel;
			act_cntl.partner_rel = org_cntl.partner_rel;
			act_cntl.partner_type = org_cntl.partner_type;
			act_cntl.own_type = org_cntl.own_type;
			act_cntl.own_rel = org_cntl.own_rel;
			act_cntl.rfc_role = org_cntl.rfc_role;
			act_cntl.target = org_cntl.target;
			act_cntl.mysapsso2 = org_cntl.mysapsso2;

			// server.rfc_handle is switched to the playback handle so dispatchRequest reads and
			// answers on it; the finally restores the original handle and closes the playback
			// handle on every path.
			try {
				server.rfc_handle = act_cntl.hrfc;

				// The loop has no normal exit: it runs until ab_RfcDispatchLoc or dispatchRequest
				// throws, and a null name just loops again.
				while (true) {
					// Receive the next request
					String funcName = null;
					try {
						funcName = RfcGetName.ab_RfcDispatchLoc(act_cntl);
					} catch (RfcException re) {
						if (act_cntl.trace)
							Trc.ab_rfctrc("TRFC> RfcGetName.ab_RfcDispatchLoc[" + handle + "] ex.getRC returned " + re.getRc() + "\n");
						throw re;
					}
					if (funcName != null) {
						if (act_cntl.trace)
							Trc.ab_rfctrc("TRFC> Call [" + handle + "] dispatched to: " + funcName + "\n");
						dispatchRequest(server, funcName);
					}
				}
			} catch (RfcException ex) {
				// Code 6 (RFC_CLOSED) is swallowed, so the method returns normally; any other code
				// aborts the original handle and is rethrown as code 6 with the first error's
				// message, group and key.
				int rfc_rc = ex.getRc();
				if (rfc_rc != 6) {
					if (org_cntl.trace)
						Trc.ab_rfctrc("TRFC Error> playback [" + handle + "] exited with: " + ex.toString() + ". \n>>>>Abort.\n");
					RfcApi.rfcAbort(org_cntl, ex.getMessage());
					throw new RfcException(6, ex.getMessage(), ex.getErrorGroup(), ex.getKey(), server.rfc_handle, true);
				}
			} finally {
				server.rfc_handle = org_cntl.hrfc;
				RfcApi.RfcClose(handle);
			}
		}

		protected void handletRfcConfirm(JCO.Server server) {
			// Reads CALLID and TID (24 characters each) and passes CALLID to onConfirmTID, or TID
			// when CALLID is empty. Application and engine failures are only traced and never
			// propagate, so listen keeps running; the empty RfcSendData answers the request.
			RfcIoOpenCntl act_cntl = RfcIoControl.ab_rfccntl(server.rfc_handle);

			IRfcParameter[] parameters = new IRfcParameter[2];

			RfcChars callid = new RfcChars(act_cntl, "CALLID", 24);
			RfcChars tid = new RfcChars(act_cntl, "TID", 24);

			((Object[]) parameters)[0] = callid;
			((Object[]) parameters)[1] = tid;

			try {
				RfcApi.RfcGetData(server.rfc_handle, parameters, null, null);
				try {
					if (traceLevel > 2)
						trace(3, "handletRfcConfirm calling onConfirm(" + server.rfc_handle + ", " + (callid.getLength() == 0 ? tid.toString() : callid.toString()) + ")");
					server.onConfirmTID(callid.getLength() == 0 ? tid.toString() : callid.toString());
				} catch (Throwable t) {
					trace(1, "onConfirm failed: " + t.toString());
				}

				act_cntl.ab_rfccount(0);
				RfcApi.RfcSendData(server.rfc_handle, null, null, null);
			} catch (RfcException e) {
				trace(1, "onConfirm failed: " + e.toString());
			}
		}

		protected void dispatchRequest(JCO.Server server, String functionModule) throws RfcException {
			// Serves one ordinary call in stages: set busy bit 4, refresh attributes, optional SNC
			// authorization, function lookup, RfcGetData into the import and table wrappers,
			// server.dispatchRequest, then RfcSendData with exports and tables. Application
			// failures are answered here and signalled by DispatchException, which the outer catch
			// swallows; during playback (bit 0x20) they become RfcExceptions so playbackTRfc can
			// roll back.
			long tstart = 0, ttotal = 0, tmarshall = 0, tunmarshall = 0, tmiddleware = 0, temp = 0, trequest = 0;
			long receivedBytes = 0, sentBytes = 0;
			long tstart_time = 0;
			JCO.Function function = null;

			tstart_time = ttotal = System.currentTimeMillis();
			try {

				if (traceLevel > 2)
					trace(3, "Dispatching request for " + server.rfc_handle + ": " + functionModule);
				server.setState((byte) (server.state | 4));

				// Attributes are refreshed at the start of every call so the converter matches
				// this handle, which may be a playback handle with its own codepage.
				getAttributes(server);

				if (traceLevel > 4)
					trace(5, "DispatchRequest before RfcSncMode(" + server.rfc_handle + ')');
				// With SNC active, the application's checkAuthorization receives the partner name
				// and ACL key; a refusal throws JCO_ERROR_EXTENSION, which the outer Exception
				// handler reports and then either aborts the connection or, during playback, turns
				// into an RfcException.
				boolean sncMode = RfcApi.RfcSncMode(server.rfc_handle);
				if (traceLevel > 4)
					trace(5, "DispatchRequest after RfcSncMode(" + server.rfc_handle + ")=" + (sncMode ? "on" : "off"));
				if (sncMode) {
					String sncPartnerName = RfcApi.RfcSncPartnerName(server.rfc_handle);
					byte[] sncPartnerAclKey = RfcApi.RfcSncPartnerAclKey(server.rfc_handle);
					boolean authorized = server.checkAuthorization(functionModule, 0, sncPartnerName, sncPartnerAclKey);
					if (!authorized)
						throw new JCO.Exception(120, "JCO_ERROR_EXTENSION", "Not authorized to execute " + functionModule);
				}
				try {
					// A failure while building the function and a null result both become
					// JCO_ERROR_FUNCTION_NOT_FOUND, handled by the outer Exception handler.
					function = server.getFunction(functionModule);
				} catch (Exception e) {
					String message = "Server repository could not create function template for '" + functionModule + "' caused by: " + e.toString();
					Trc.criticalTrace(message, e);
					trace(3, message);
					throw new JCO.Exception(123, "JCO_ERROR_FUNCTION_NOT_FOUND", message);
				}
				if (function == null) {
					String message = "JCO.Server could not find server function '" + functionModule + '\'';
					trace(3, message);
					throw new JCO.Exception(123, "JCO_ERROR_FUNCTION_NOT_FOUND", message);
				}

				tstart = System.currentTimeMillis();

				JCO.ParameterList imp = function.getImportParameterList();
				JCO.ParameterList tab = function.getTableParameterList();

				IRfcParameter[] imports_rfc = null,
					importChangings_rfc = null;
				TableParameter[] tables_rfc = null;

				// prepare imports parameter list
				if (imp != null) {
					ArrayList imports = new ArrayList(imp.num_fields),
						importChangings = new ArrayList(imp.num_fields);
					for (int i = 0; i < imp.num_fields; ++i) {
						IRfcParameter param = getParameter(imp, i);
						if (param != null) { // null indicates a not used parameter
							if ((imp.flags[i] & 2) != 0)
								importChangings.add(param);
							else
								imports.add(param);
						}
					}
					// store lists of IRfcParameter in an ordinary array
					if (imports.size() > 0) {
						imports_rfc = new IRfcParameter[imports.size()];
						imports_rfc = (IRfcParameter[])imports.toArray(imports_rfc);
					}
					if (importChangings.size() > 0) {
						importChangings_rfc = new IRfcParameter[importChangings.size()];
						importChangings_rfc = (IRfcParameter[])importChangings.toArray(importChangings_rfc);
					}
				} // prepare imports parameter list

				// prepare tables parameter list
				if (tab != null) {
					ArrayList tables = new ArrayList(tab.num_fields);
					// Each table wrapper keeps its list index i, so flags can be updated after
					// receipt and the current table object can be looked up again before sending.
					for (int i = 0; i < tab.num_fields; ++i)
						if ((tab.flags[i] & 0x30) == 0)
						tables.add(new TableParameter((JCO.Table) tab.odata[tab.oindex[i]], tab.name[i], converter, i));
					// store lists of IRfcParameter in an ordinary array
					if (tables.size() > 0) {
						tables_rfc = new TableParameter[tables.size()];
						tables_rfc = (TableParameter[])tables.toArray(tables_rfc);
					}
				} // prepare tables parameter list

				temp = System.currentTimeMillis();
				tmarshall = temp - tstart;
				tstart = temp;

				if (traceLevel > 2) {
					FastStringBuffer buf = new FastStringBuffer();
					buf.append("DispatchRequest before RfcGetData(").append(server.rfc_handle).append(", ");
					buf.append(functionModule).append(", ").append((imports_rfc == null) ? "null" : Integer.toString(imports_rfc.length));
					buf.append(", ").append((importChangings_rfc == null) ? "null" : Integer.toString(importChangings_rfc.length));
					buf.append(", ").append((tables_rfc == null) ? "null" : Integer.toString(tables_rfc.length)).append(')');
					trace(3, buf.toString());
				}
				RfcApi.RfcGetData(server.rfc_handle, imports_rfc, importChangings_rfc, tables_rfc);
				if (traceLevel > 2) {
					FastStringBuffer buf = new FastStringBuffer();
					buf.append("DispatchRequest after RfcGetData(").append(server.rfc_handle).append(", ");
					buf.append(functionModule).append(", ").append((imports_rfc == null) ? "null" : Integer.toString(imports_rfc.length));
					buf.append(", ").append((importChangings_rfc == null) ? "null" : Integer.toString(importChangings_rfc.length));
					buf.append(", ").append((tables_rfc == null) ? "null" : Integer.toString(tables_rfc.length)).append(')');
					trace(3, buf.toString());
				}

				// A refresh after receipt can leave no SSO ticket; the ticket held before the
				// refresh is kept in that case.
				if (changeConverter) {
					String savedTicket = server.attributes.sso_ticket;
					getAttributes(server);
					// keep the previous SSO ticket if none was returned
					if (server.attributes.sso_ticket == null && savedTicket != null)
						server.attributes.sso_ticket = savedTicket;
				}

				temp = System.currentTimeMillis();
				tmiddleware = temp - tstart;
				tstart = temp;

				// create a list containing only the used tables
				if (tables_rfc != null) {
					// Trims the table list after receipt: inactive tables get flags 0x18 and are
					// dropped, empty ones get EMPTY flag 8 and stay, filled ones have 8 cleared.
					// Example: tables with 0 rows, 5 rows and one inactive leave two wrappers, the
					// first flagged empty; if none remain the list becomes null.
					ArrayList tables = new ArrayList(tab.num_fields);
					for (int i = 0; i < tables_rfc.length; ++i) {
						if (!tables_rfc[i].isActive()) {
							tab.flags[tables_rfc[i].getIndex()] |= 0x18; // mark the table as not received
						} else if (tables_rfc[i].getNumRows() == 0) {
							tab.flags[tables_rfc[i].getIndex()] |= 8; // set the EMPTY flag
							tables.add(tables_rfc[i]);
						} else {
							tables.add(tables_rfc[i]);
							tab.flags[tables_rfc[i].getIndex()] &= ~8; // reset the EMPTY flag
						}
					}
					if (tables.size() > 0) {
						tables_rfc = new TableParameter[tables.size()];
						tables_rfc = (TableParameter[])tables.toArray(tables_rfc);
					} else {
						tables_rfc = null;
					}
				}

				if (server.throughput != null || monitorOn)
					receivedBytes += countBytes(imports_rfc, importChangings_rfc, tables_rfc);

				if (traceLevel > 2)
					trace(3, "DispatchRequest before RfcGetClientId(" + server.rfc_handle + ')');

				// The caller's passport is stored on the server for the application; null means
				// none was sent with this call.
				server.passport_bytes = RfcApi.RfcGetClientId(server.rfc_handle);

				if (traceLevel > 2)
					trace(3, "DispatchRequest after RfcGetClientId(" + server.rfc_handle + "), received " + (server.passport_bytes == null ? "no passport" : "passport with length " + server.passport_bytes.length));

				// Name, start time and thread are set before beginCall, so the application sees
				// them when notified of the call start.
				server.rfm_name = functionModule;
				server.start_time = tstart_time;
				Thread currentThread = Thread.currentThread();
				server.threadId = currentThread.getId();
				server.threadName = currentThread.getName();
				if (server.throughput != null || monitorOn) { // notify the application about the call start
					server.beginCall();
				}
				if (traceLevel > 2)
					trace(3, "DispatchRequest before JCO.Server.dispatchRequest " + functionModule);
				try {
					server.dispatchRequest(function);
				} catch (JCO.AbapException jae) {
					trace(1, "dispatchRequest caught an application exception: " + jae.getMessage());
					// Outside playback the exception's key and message details are raised to the
					// partner (a failure to raise is only traced) and DispatchException ends
					// dispatch without sending exports.
					if ((server.state & 0x20) != 0) {
						throw new RfcException(1, jae.getMessage(), 104, "RFC_ERROR_SYSTEM_FAILURE", server.rfc_handle, false);
					}
					try {
						RfcApi.RfcRaiseErrorMessage(server.rfc_handle, jae.getKey(),
							jae.getMessage(), jae.getMessageClass(), jae.getMessageType(), jae.getMessageNumber(), jae.getMessageParameters());
					} catch (RfcException re) {
						trace(1, "dispatchRequest: RaiseErrorMessage failed: " + re);
					}
					throw new DispatchException(); // error handling has completed
				} catch (JCO.J2EEAbapException jjae) {
					trace(1, "dispatchRequest caught an application exception: " + jjae.getMessage());
					if ((server.state & 0x20) != 0) {
						throw new RfcException(1, jjae.getMessage(), 104, "RFC_ERROR_SYSTEM_FAILURE", server.rfc_handle, false);
					}
					try {
						JCO.AbapException jae = jjae.getAbapException();
						RfcApi.RfcRaiseErrorMessage(server.rfc_handle, jae.getKey(),
							jae.getMessage(), jae.getMessageClass(), jae.getMessageType(), jae.getMessageNumber(), jae.getMessageParameters());
					} catch (RfcException re) {
						trace(1, "dispatchRequest: RaiseErrorMessage failed: " + re);
					}
					throw new DispatchException(); // error handling has completed
				} catch (Exception e) {
					String message = e.getMessage();
					trace(1, "dispatchRequest caught an application exception: " + (message == null ? e.toString() : message));
					if ((server.state & 0x20) != 0) {
						Trc.criticalTrace("Exception thrown by application running in JCo Server", e);
						throw new RfcException(1, message == null ? e.toString() : message, 104, "RFC_ERROR_SYSTEM_FAILURE", server.rfc_handle, false);
					}
					// An exception whose message equals the name of an exception declared by the
					// function is raised to the partner by name, e.g. message "NOT_FOUND" for a
					// declared NOT_FOUND; any other exception aborts the connection, which zeroes
					// the handle and ends listen.
					if (function != null && function.getException(message) != null) { // check and report ABAP exception
						try {
							RfcApi.RfcRaise(server.rfc_handle, message);
						} catch (RfcException re) {
							trace(1, "dispatchRequest: Raise failed: " + re);
						}
						throw new DispatchException(); // error handling has completed
					}
					Trc.criticalTrace("Exception thrown by application running in JCo Server", e);
					abort(server, message == null ? e.toString() : message);
					throw new DispatchException(); // error handling has completed
				} catch (Error e) {
					// Errors are never mapped to declared exceptions: outside playback they always
					// abort the connection after being traced.
					String message = e.getMessage();
					trace(1, "dispatchRequest caught an application error: " + (message == null ? e.toString() : message));
					Trc.criticalTrace("Error thrown by application running in JCo Server", e);
					if ((server.state & 0x20) != 0) {
						throw new RfcException(1, message == null ? e.toString() : message, 104, "RFC_ERROR_SYSTEM_FAILURE", server.rfc_handle, false);
					}
					abort(server, message == null ? e.toString() : message);
					throw new DispatchException(); // error handling has completed
				}

				if (traceLevel > 2)
					trace(3, "DispatchRequest after JCO.Server.dispatchRequest " + functionModule);

				temp = System.currentTimeMillis();
				trequest = temp - tstart;
				tstart = temp;

				JCO.ParameterList exp = function.getExportParameterList();
				IRfcParameter[] exports_rfc = null,
					exportChangings_rfc = null;

				// Exports are marshalled only outside playback; during playback RfcSendData is
				// still called, but with all three lists null.
				if ((server.state & 0x20) == 0) {
					// prepare exports parameter list
					if (exp != null) {
						ArrayList exports = new ArrayList(exp.num_fields),
							exportChangings = new ArrayList(exp.num_fields);
						for (int i = 0; i < exp.num_fields; ++i) {
							IRfcParameter param = getParameter(exp, i);
							if (param != null) { // null indicates a not used parameter
								if ((exp.flags[i] & 1) != 0)
									exportChangings.add(param);
								else
									exports.add(param);
							}
						}
						// store lists of IRfcParameter in an ordinary array
						if (exports.size() > 0) {
							exports_rfc = new IRfcParameter[exports.size()];
							exports_rfc = (IRfcParameter[])exports.toArray(exports_rfc);
						}
						if (exportChangings.size() > 0) {
							exportChangings_rfc = new IRfcParameter[exportChangings.size()];
							exportChangings_rfc = (IRfcParameter[])exportChangings.toArray(exportChangings_rfc);
						}
					} // prepare exports parameter list

					// set correct tables in the returned TableParameter objects
					if (tables_rfc != null)
						for (int i = 0; i < tables_rfc.length; ++i) {
							// The table object is read from the list again by the stored index, so
							// the reply carries whichever table the list holds after the
							// application ran.
							tables_rfc[i].setTable((JCO.Table) tab.odata[tab.oindex[tables_rfc[i].getIndex()]]);
						}

					temp = System.currentTimeMillis();
					tmarshall += temp - tstart;
					tstart = temp;
				} else {
					// no need to transmit anything
					tables_rfc = null;
				}

				if (traceLevel > 2) {
					FastStringBuffer buf = new FastStringBuffer();
					buf.append("DispatchRequest before RfcSendData(").append(server.rfc_handle).append(", ");
					buf.append(functionModule).append(", ").append((exports_rfc == null) ? "null" : Integer.toString(exports_rfc.length));
					buf.append(", ").append((exportChangings_rfc == null) ? "null" : Integer.toString(exportChangings_rfc.length));
					buf.append(", ").append((tables_rfc == null) ? "null" : Integer.toString(tables_rfc.length)).append(')');
					trace(3, buf.toString());
				}
				RfcApi.RfcSendData(server.rfc_handle, exports_rfc, exportChangings_rfc, tables_rfc);

				if (server.throughput != null || monitorOn)
					sentBytes += countBytes(exports_rfc, exportChangings_rfc, tables_rfc);

				if (traceLevel > 2) {
					FastStringBuffer buf = new FastStringBuffer();
					buf.append("DispatchRequest after RfcSendData(").append(server.rfc_handle).append(", ");
					buf.append(functionModule).append(", ").append((exports_rfc == null) ? "null" : Integer.toString(exports_rfc.length));
					buf.append(", ").append((exportChangings_rfc == null) ? "null" : Integer.toString(exportChangings_rfc.length));
					buf.append(", ").append((tables_rfc == null) ? "null" : Integer.toString(tables_rfc.length)).append(')');
					trace(3, buf.toString());
				}
				tmiddleware += System.currentTimeMillis() - tstart;
			} catch (DispatchException de) {
			} catch (RfcException re) {
				// Engine exceptions go to listen or executePlayback, where code 6 closes the
				// handle.
				throw re; // let the caller handle it
			} catch (Exception e) {
				// Unexpected exceptions are reported to listeners and traced; outside playback the
				// connection is aborted, otherwise converted for playbackTRfc's rollback.
				JCO.fireServerExceptionOccurred(server, e);
				String message = e.getMessage();
				trace(1, "dispatchRequest caught an exception: " + (message == null ? e.toString() : message));
				Trc.criticalTrace("Exception thrown in JCo Server", e);
				if ((server.state & 0x20) != 0) {
					throw new RfcException(1, message == null ? e.toString() : message, 104, "RFC_ERROR_SYSTEM_FAILURE", server.rfc_handle, false);
				}
				abort(server, message == null ? e.toString() : message);
			} catch (Error e) {
				JCO.fireServerErrorOccurred(server, e);
				String message = e.getMessage();
				trace(1, "dispatchRequest caught an error: " + (message == null ? e.toString() : message));
				Trc.criticalTrace("Error thrown in JCo Server", e);
				if ((server.state & 0x20) != 0) {
					throw new RfcException(1, message == null ? e.toString() : message, 104, "RFC_ERROR_SYSTEM_FAILURE", server.rfc_handle, false);
				}
				abort(server, message == null ? e.toString() : message);
			} finally {
				// endCall runs once when throughput or monitoring is on, the same condition as
				// beginCall: after updating throughput without monitoring, after copying per-call
				// figures with it. Busy bit 4 is cleared in the inner finally even if endCall
				// throws.
				ttotal = System.currentTimeMillis() - ttotal;
				try {
					if (server.throughput != null) {
						synchronized (server.throughput) {
							++server.throughput.num_calls;
							server.throughput.time_marshall += tmarshall;
							server.throughput.time_unmarshall += tunmarshall;
							server.throughput.time_middleware += tmiddleware;
							server.throughput.time_handle_request += trequest;
							server.throughput.time_total += ttotal;
							server.throughput.num_sent_bytes += sentBytes;
							server.throughput.num_received_bytes += receivedBytes;
						}

						if (!monitorOn) { // without monitoring, notify the application here
							server.endCall();
						}
					}
					if (monitorOn) {
						server.time_handle_request = trequest;
						server.time_middleware = tmiddleware;
						server.time_total = ttotal;
						server.num_sent_bytes = sentBytes;
						server.num_received_bytes = receivedBytes;
						server.endCall();
					}
				} finally {
					server.setState((byte) (server.state & ~4));
				}
			}
		}

	}

	/* Fields and Methods of JCO.Middleware for RFC-based implementation */

	private class DispatchException extends Exception {
		/**
		 * DispatchException is a private control-flow signal; every throw is inside
		 * dispatchRequest's outer try, so it never leaves that method.
		 */
		private static final long serialVersionUID = 210317032004L;
		
		private DispatchException() {
			super("foo");
		}
	}

	/**
	 * Reported as jco.middleware.version and also used as the lock object in setTraceLevel.
	 */
	private static final String VERSION = "1.1.21";
	private static final String NAME = "JavaRfc";

	private static final int IGNORE_PARAMETER = 112;

	// names of the RFC return codes, indexed by return code
	static final String[] rfc_return_codes = { "RFC_OK", "RFC_FAILURE", "RFC_EXCEPTION", "RFC_SYS_EXCEPTION", "RFC_CALL", "RFC_INTERNAL_COM", "RFC_CLOSED", "RFC_RETRY", "RFC_NO_TID", "RFC_EXECUTED", "RFC_SYNCHRONIZE", "RFC_MEMORY_INSUFFICIENT", "RFC_VERSION_MISMATCH", "RFC_NOT_FOUND", "RFC_CALL_NOT_SUPPORTED", "RFC_NOT_OWNER", "RFC_NOT_INITIALIZED", "RFC_SYSTEM_CALLED", "RFC_INVALID_HANDLE", "RFC_INVALID_PARAMETER", "RFC_CANCELLED", "RFC_CONVERSION", "RFC_INVALID_PROTOCOL", "RFC_IDLE_TIMEOUT", "RFC_UNKNOWN_EXCEPTION" };

	/**
	 * Filled once by the static initializer from RfcgetVersion; it stays "not available" if that
	 * call throws.
	 */
	private static String nativeLayer_version = "not available";

	/** wait_for_request_time tells listen() for how many seconds each RfcListen
	 * waits for incoming calls. 2 seconds by default.
	 **/
	static int wait_for_request_time = 2;
	/**
	 * Toggled only through jco.middleware.monitoring in setProperty; when on, execute and
	 * dispatchRequest count bytes and copy per-call figures onto the connection.
	 */
	static boolean monitorOn = false;
	/**
	 * Seconds; starts at 3600, and setProperty resets negative or missing values to 3600; read
	 * through getMaxStartupDelay.
	 */
	private static int mw_max_startup_delay = 3600;

	/*   Properties of the Middleware are denoted with the prefix jco.middleware
	 *   Properties of the connection info are denoted with the prefix jco.client
	 *     for outgoing RFC Call and the the prefix jco.server for incoming RFC Calls.
	 */
	//Middleware properties
	private static final String JCO_MIDDLEWARE_PREFIX = "jco.middleware";
	/**
	 * Middleware keys that setProperty parses and applies to the static fields before storing
	 * them; the others under this prefix are only described in pinfo.
	 */
	private static final String JCO_NATIVE_LAYER_VERSION = JCO_MIDDLEWARE_PREFIX + ".native_layer_version";
	private static final String JCO_SNC_LIB = JCO_MIDDLEWARE_PREFIX + ".snc_lib";
	private static final String JCO_WAIT_FOR_REQUEST_TIME = JCO_MIDDLEWARE_PREFIX + ".wait_for_request_time";
	private static final String JCO_MW_MAX_STARTUP_DELAY = JCO_MIDDLEWARE_PREFIX + ".max_startup_delay";
	private static final String JCO_MONITORING_MODE = JCO_MIDDLEWARE_PREFIX + ".monitoring";
	
	/**
	 * Read as a system property at class load and accepted by setProperty; a value above 0 turns
	 * on RfcIoOpenCntl's general trace, 0 or less turns it off.
	 */
	private static final String JRFC_TRACE = "jrfc.trace";
	//
	//IClient and IServer properties
	//
	private static final String JCO_JRA_CONN = "jco.jra_conn";
	//Connection properties
	private static final String JCO_CLIENT = "jco.client.client";
	/**
	 * Client keys read by Client.initialize or passed through to RfcOptions.setProperties under
	 * the "jco.client." prefix.
	 */
	private static final String JCO_USER = "jco.client.user";
	private static final String JCO_ALIAS_USER = "jco.client.alias_user";
	private static final String JCO_PASSWD = "jco.client.passwd";
	private static final String JCO_LANG = "jco.client.lang";
	private static final String JCO_CODEPAGE = "jco.client.codepage";
	private static final String JCO_SYSNR = "jco.client.sysnr";
	private static final String JCO_ASHOST = "jco.client.ashost";
	private static final String JCO_MSHOST = "jco.client.mshost";
	private static final String JCO_GWHOST = "jco.client.gwhost";
	private static final String JCO_GWSERV = "jco.client.gwserv";
	private static final String JCO_R3NAME = "jco.client.r3name";
	private static final String JCO_GROUP = "jco.client.group";
	private static final String JCO_TPHOST = "jco.client.tphost";
	private static final String JCO_TPNAME = "jco.client.tpname";
	private static final String JCO_TYPE = "jco.client.type";
	private static final String JCO_TRACE = "jco.client.trace";
	private static final String JCO_ABAP_DEBUG = "jco.client.abap_debug";

	private static final String JCO_MYSAPSSO2 = "jco.client.mysapsso2";
	private static final String JCO_GETSSO2 = "jco.client.getsso2";
	private static final String JCO_X509CERT = "jco.client.x509cert";
	private static final String JCO_EXTIDDATA = "jco.client.extiddata";
	private static final String JCO_EXTIDTYPE = "jco.client.extidtype";
	private static final String JCO_LCHECK = "jco.client.lcheck";

	//SNC maintenance
	private static final String JCO_SNC_PARTNERNAME = "jco.client.snc_partnername";
	private static final String JCO_SNC_QOP = "jco.client.snc_qop";
	private static final String JCO_SNC_MYNAME = "jco.client.snc_myname";
	private static final String JCO_SNC_MODE = "jco.client.snc_mode";

	private static final String JCO_SNC_LIBRARY = "jco.client.snc_lib";

	private static final String JCO_DEST = "jco.client.dest";
	private static final String JCO_SAPLOGON_ID = "jco.client.saplogon_id";
	private static final String JCO_MSSERV = "jco.client.msserv";

	private static final String JCO_ICCE = "jco.client.icce";

	private static final String JCO_IDLE_TIMEOUT = "jco.client.idle_timeout";

	private static final String JCO_SAPROUTER = "jco.client.saprouter";

	/**
	 * Key and description pairs returned by Client.getPropertyInfo.
	 */
	final static String[][] pinfoClient = { { JCO_CLIENT, "Logon client" }, { JCO_USER, "Logon user" }, { JCO_ALIAS_USER, "Alias user name" }, { JCO_PASSWD, "Logon password" }, { JCO_LANG, "Logon language" }, { JCO_CODEPAGE, "Initial codepage in SAP notation" }, { JCO_SYSNR, "R/3 system number" }, { JCO_ASHOST, "R/3 application server" }, { JCO_MSHOST, "R/3 message server" }, { JCO_GWHOST, "Gateway host" }, { JCO_GWSERV, "Gateway service" }, { JCO_R3NAME, "R/3 name" }, { JCO_GROUP, "Group of application servers" }, { JCO_MSSERV, "R/3 port number of message server" }, { JCO_TPNAME, "Program ID of external server program" }, { JCO_TPHOST, "Host of external server program" }, { JCO_TYPE, "Type of remote host 3 = R/3, E = External" }, { JCO_TRACE, "Enable/disable RFC trace (0 or 1)" }, { JCO_ABAP_DEBUG, "Enable ABAP debugging 0 or 1" },
		//SSO
		{ JCO_GETSSO2, "Get/Don't get a SSO ticket after logon (1 or 0)" }, { JCO_MYSAPSSO2, "Use the specified SAP Cookie Version 2 as logon ticket" },
		{ JCO_LCHECK, "Enable/Disable logon check at open time (1 or 0)" },
		{ JCO_SNC_MODE, "SNC mode, 0 or 1" }, { JCO_SNC_PARTNERNAME, "SNC partner, e.g. p:CN=B20, O=SAP-AG, C=DE" }, { JCO_SNC_QOP, "SNC level of security, 1 to 9" }, { JCO_SNC_MYNAME, "SNC name. Overrides default SNC partner" }, { JCO_SNC_LIBRARY, "Path to library" }, { JCO_DEST, "R/2 destination" }, { JCO_SAPLOGON_ID, "String defined for SAPLOGON on 32-bit Windows" }, { JCO_EXTIDDATA, "Data for external authentication (PAS)" }, { JCO_EXTIDTYPE, "Type of external authentication (PAS)" }, { JCO_X509CERT, "Use the specified X509-certificate as logon ticket" }, { JCO_ICCE, "Flags for codepage converters" }, { JCO_IDLE_TIMEOUT, "Idle timeout for the connection" }, { JCO_SAPROUTER, "SAPRouter string" }, };

	/**
	 * Zero stands for "no handle" throughout; entry points check rfc_handle against it before
	 * calling the engine.
	 */
	private static final long RFC_HANDLE_NULL = 0;

	//Server properties
	private static final String JCO_SERVER_GWHOST = "jco.server.gwhost";
	private static final String JCO_SERVER_GWSERV = "jco.server.gwserv";
	private static final String JCO_PROGID = "jco.server.progid";
	private static final String JCO_SERVER_TRACE = "jco.server.trace";

	private static final String JCO_SERVER_SNC_MYNAME = "jco.server.snc_myname";
	private static final String JCO_SERVER_SNC_QOP = "jco.server.snc_qop";
	private static final String JCO_SERVER_SNC_LIBRARY = "jco.server.snc_lib";

	private static final String JCO_MAX_STARTUP_DELAY = "jco.server.max_startup_delay";

	private static final String JCO_SERVER_SAPROUTER = "jco.server.saprouter";

	/**
	 * Key and description pairs returned by Server.getPropertyInfo.
	 */
	final static String[][] pinfoServer = { { JCO_SERVER_GWHOST, "Gateway host" }, { JCO_SERVER_GWSERV, "Gateway service" }, { JCO_PROGID, "Program ID of the server" }, { JCO_SERVER_TRACE, "Enable/disable RFC trace (1 or 0)" }, { JCO_SERVER_SNC_MYNAME, "SNC name" }, { JCO_SERVER_SNC_QOP, "SNC level of security, 1 to 9" },
		{ JCO_SERVER_SNC_LIBRARY, "Path to the SNC library" }, { JCO_MAX_STARTUP_DELAY, "Maximum server startup delay time in seconds" }, { JCO_SERVER_SAPROUTER, "SAPRouter string" }, };

	//Properties for the middleware itself
	private static final String[][] pinfo = { { "jco.middleware.name", "Name of the middleware implementation" }, { "jco.middleware.version", "Version of the middleware implementation" }, { JCO_NATIVE_LAYER_VERSION, "Version of the native layer" }, { JCO_SNC_LIB, "Path to SNC library" }, { JCO_WAIT_FOR_REQUEST_TIME, "Time in seconds to wait incessantly for incoming requests" }, { JCO_MW_MAX_STARTUP_DELAY, "Maximum server startup delay time in seconds" },
		{ JCO_MONITORING_MODE, "Turns on reporting performance data for each call" }, };

	/**
	 * Global trace threshold: above 0 failures are traced, above 2 each engine call before and
	 * after, above 4 parameter names and stack traces of converted exceptions, above 9 every
	 * listen round.
	 */
	static int traceLevel = 0;

	static {
		// traceLevel comes from the system property jco.trace_level, and a malformed value keeps
		// 0; a MiddlewareJRfc instance is created here only to reach trace.
		try {
			String level = System.getProperty("jco.trace_level");
			if (level != null) {
				try {
					traceLevel = Integer.parseInt(level);
				} catch (Exception ex) {
					/* ignore malformed parameter */
				}
			}
			nativeLayer_version = RfcApi.RfcgetVersion();
			// Trace the version, if trace_level is not 0
			if (traceLevel > 0) {
				MiddlewareJRfc mw = new MiddlewareJRfc();
				mw.trace(0, "Java RFC native layer version: " + nativeLayer_version);
			}
		} catch (Throwable t) {
			if (traceLevel > 0) {
				MiddlewareJRfc mw = new MiddlewareJRfc();
				mw.trace(0, "Problem getting version: " + t);
			}
		}

		// An unset or empty jrfc.trace leaves the engine's general trace as it is; a value that
		// does not parse is traced and ignored.
		String jrfc_trace = System.getProperty(JRFC_TRACE);
		try {
			if (jrfc_trace == null || jrfc_trace.length() == 0) {
				// leave JRFC trace unchanged
			} else {
				int jrfcTrace = Integer.parseInt(jrfc_trace);
				RfcIoOpenCntl.setGeneralTrace(jrfcTrace > 0);
			}
		} catch (Exception ex) {
			if (traceLevel > 0) {
				MiddlewareJRfc mw = new MiddlewareJRfc();
				mw.trace(0, "Could not turn on general jrfc trace: " + ex);
			}
		}
		
		// Defaults published as middleware properties; wait time "2" and startup delay "3600"
		// match the initial values of the static fields.
		properties.put("jco.middleware.name", "JavaRfc");
		properties.put("jco.middleware.version", VERSION);
		properties.put(JCO_NATIVE_LAYER_VERSION, nativeLayer_version);
		properties.put(JCO_SNC_LIB, "SECUDE.dll");
		properties.put(JCO_WAIT_FOR_REQUEST_TIME, "2");
		properties.put(JCO_MW_MAX_STARTUP_DELAY, "3600");
	}

	/**
	 * @see com.sap.mw.jco.IMiddleware#getPropertyInfo()
	 */
	public String[][] getPropertyInfo() {
		return pinfo;
	}

	/**
	 * @see com.sap.mw.jco.IMiddleware#setTraceLevel(int)
	 */
	public void setTraceLevel(int trace_level) {
		// Synchronized on the VERSION constant as lock; the new level applies to every connection
		// because traceLevel is static.
		synchronized (VERSION) {
			MiddlewareJRfc.traceLevel = trace_level;
		}
	}

	protected int getMaxStartupDelay() {
		return mw_max_startup_delay;
	}

	/**
	 * @see com.sap.mw.jco.IMiddleware#setProperty(java.lang.String, java.lang.String)
	 */
	public void setProperty(String key, String value) {
		// Known middleware keys are parsed and applied to the static fields first; unknown keys
		// and a null key go straight to the superclass.
		trace(1, "MiddlewareJRfc.setProperty(" + key + ", " + value + ") ");

		// set properties for the middleware
		if (key != null) {
			if (key.equals(JCO_WAIT_FOR_REQUEST_TIME)) {
				if (value != null) {
					try {
						// Examples: "5" gives 5, "-1" gives 2, null gives 2, and "abc" throws
						// JCO_ERROR_CONVERSION; the property table still receives the string as
						// given, while the field holds the corrected number.
						wait_for_request_time = Integer.parseInt(value);
						if (wait_for_request_time < 0)
							wait_for_request_time = 2;
					} catch (Exception ex) {
						throw new JCO.Exception(122, "JCO_ERROR_CONVERSION", "Value of property " + JCO_WAIT_FOR_REQUEST_TIME + " not an integer.");
					}
				} else {
					wait_for_request_time = 2;
				}

			} else if (key.equals(JCO_MW_MAX_STARTUP_DELAY)) {
				if (value != null) {
					try {
						mw_max_startup_delay = Integer.parseInt(value);
						if (mw_max_startup_delay < 0)
							mw_max_startup_delay = 3600;
					} catch (Exception ex) {
						throw new JCO.Exception(122, "JCO_ERROR_CONVERSION", "Value of property " + JCO_MW_MAX_STARTUP_DELAY + " not an integer.");
					}
				} else {
					mw_max_startup_delay = 3600;
				}

			} else if (key.equals(JCO_MONITORING_MODE)) {
				try {
					// Only 0 or 1: "1" turns monitoring on and "01" is stored as "1"; "2" is
					// rejected with JCO_ERROR_ILLEGAL_ARGUMENT, while null or "x" fail to parse
					// and give JCO_ERROR_CONVERSION.
					int iv = Integer.parseInt(value);
					if (iv != 0 && iv != 1)
						throw new JCO.Exception(131, "JCO_ERROR_ILLEGAL_ARGUMENT", "Value of property " + JCO_MONITORING_MODE + " must be 1 or 0.");
					monitorOn = iv == 1;
					value = String.valueOf(iv);
				} catch (NumberFormatException ex) {
					throw new JCO.Exception(122, "JCO_ERROR_CONVERSION", "Value of property " + JCO_MONITORING_MODE + " not an integer.");
				}
				
			} else if (key.equals(JRFC_TRACE)) {
				try {
					// A positive value turns the general trace on and 0 or less off; the
					// normalized number string is what gets stored.
					int jrfcTrace = Integer.parseInt(value);
					RfcIoOpenCntl.setGeneralTrace(jrfcTrace > 0);
					value = String.valueOf(jrfcTrace);
				} catch (Exception ex) {
					throw new JCO.Exception(122, "JCO_ERROR_CONVERSION", "Value of property " + JRFC_TRACE + " not an integer.");
				}
				
			}
		}

		// Called for every key after the checks, with the normalized value where one was computed.
		super.setProperty(key, value);
	}

	public IClient getClientInterface() {
		// Returns a new Client here and a new Server below on each call; each has its own
		// converter and its own logon or registration data.
		return new Client();
	}

	public IServer getServerInterface() {
		return new Server();
	}

	/**
	 * Returns information about the connections of the RFC layer.
	 * 
	 * @return	an array of ConnectionInfo objects
	 */
	public static ConnectionInfo[] getConnectionsInfo() {
		// Returns the engine's current view of its connections, as produced by RfcIoControl.
		return RfcIoControl.getConnectionsInfo();
	}

	protected void trace(int level, String message) {
		// All tracing goes through JCO.fireTrace with the given level; callers test traceLevel
		// first so costly messages are only built when needed.
		JCO.fireTrace(level, message);
	}

	static RfcRegisterInfo createRfcRegisterInfo(Properties params) {
		// Used by getNumServerConnections to get registration data without touching a server's own
		// registerParams.
		RfcRegisterInfo registerParams = new RfcRegisterInfo();
		setRfcRegisterInfo(registerParams, params);
		return registerParams;
	}

	static void setRfcRegisterInfo(RfcRegisterInfo registerParams, Properties params) {
		// Example: gwhost "/H/rt1/H/gw1" without a saprouter property gives saprouter "/H/rt1" and
		// gwhost "gw1". SNC is switched on only when snc_myname is set; a missing or unparsable
		// qop becomes 8 and a missing library falls back to jco.middleware.snc_lib. Allocation
		// type is 1 or 3, never the pooled 2.
		registerParams.tpname = findProperty(JCO_PROGID, params);
		registerParams.gwhost = findProperty(JCO_SERVER_GWHOST, params);
		registerParams.gwserv = findProperty(JCO_SERVER_GWSERV, params);
		registerParams.saprouter = findProperty(JCO_SERVER_SAPROUTER, params);
		registerParams.rfc_trace = toBoolean(findProperty(JCO_SERVER_TRACE, params));
		registerParams.snc_myname = findProperty(JCO_SERVER_SNC_MYNAME, params);

		if (registerParams.saprouter == null) { // try to extract SAPROUTER string
			registerParams.saprouter = extractRouterString(registerParams.gwhost);
			if (registerParams.saprouter != null)
				registerParams.gwhost = getPlainHost(registerParams.gwhost, registerParams.saprouter.length() + 3);
		}

		if (registerParams.snc_myname != null) { // snc_mode == true
			registerParams.snc_mode = true;
			String qop = findProperty(JCO_SERVER_SNC_QOP, params);
			try {
				registerParams.snc_qop = Byte.parseByte(qop);
			} catch (Exception ex) {
				registerParams.snc_qop = 8; /* default value */
			}
			registerParams.snc_lib = findProperty(JCO_SERVER_SNC_LIBRARY, params);
			if (registerParams.snc_lib == null)
				registerParams.snc_lib = properties.getProperty(JCO_SNC_LIB);
		}
		registerParams.allocationType = toBoolean(findProperty(JCO_JRA_CONN, params)) ? (byte) 1 : (byte) 3;
	}

	protected JCO.Exception generateJCoException(RfcException re) {
		// The engine exception's stack trace is traced only at level 5 or higher.
		if (traceLevel > 4) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			re.printStackTrace(pw);
			pw.flush();
			pw.close();
			trace(5, sw.toString());
		}
		// Return code 3 (RFC_SYS_EXCEPTION) keeps message class, type, number and parameters;
		// every other code carries only group, key and message.
		if (re.getRc() == 3) {
			return new JCO.Exception(re.getErrorGroup(), re.getKey(), re.getMessage(), re.getMessageClass(), re.getMessageType(), re.getMessageNumber(), re.getMessageParameters());
		}
		return new JCO.Exception(re.getErrorGroup(), re.getKey(), re.getMessage());
	}

	protected static String extractRouterString(String host) {
		// Returns everything before the last "/H/" when that marker is found after index 0.
		// Examples: "/H/rt1/H/app1" gives "/H/rt1"; "/H/app1" gives null because the only marker
		// is at 0; "app1" gives null.
		if (host == null)
			return null;
		String routerString = null;
		int where = host.lastIndexOf("/H/");
		if (where > 0)
			routerString = host.substring(0, where);
		return routerString;
	}

	protected static String getPlainHost(String host, int hostNameOffset) {
		// hostNameOffset is the router length plus 3, skipping the "/H/" after the router; the
		// result runs to the next "/S/" after the offset or to the end, e.g. "/H/rt1/H/gw1" at
		// offset 9 gives "gw1".
		if (host == null)
			return null;
		String realHost = null;
		int where = host.indexOf("/S/", hostNameOffset);
		if (where > 0)
			realHost = host.substring(hostNameOffset, where);
		else
			realHost = host.substring(hostNameOffset);
		return realHost;
	}

	protected void abort(JCO.Connection conn, String message) throws RfcException {
		// The handle is zeroed in finally even when RfcAbort throws, so the connection counts as
		// closed afterwards; the exception still reaches the caller, which Client.abort ignores
		// and Server.abort reports to listeners.
		if (conn.rfc_handle != RFC_HANDLE_NULL) {
			try {
				trace(3, "Abort before RfcAbort(" + conn.rfc_handle + ", " + message + ')');
				RfcApi.RfcAbort(conn.rfc_handle, message);
				trace(3, "Abort after RfcAbort(" + conn.rfc_handle + ", " + message + ')');
			} finally {
				conn.rfc_handle = RFC_HANDLE_NULL;
			}
		}
	}

	protected void disconnect(JCO.Connection conn) {
		// Closes and zeroes a live handle; throughput is updated even when already disconnected,
		// then adding only the short total time.
		long tstart = 0, ttotal = 0, tmiddleware = 0;

		ttotal = System.currentTimeMillis();
		if (conn.rfc_handle != RFC_HANDLE_NULL) {
			trace(3, "Disconnect before RfcClose(" + conn.rfc_handle + ')');
			tstart = System.currentTimeMillis();
			RfcApi.RfcClose(conn.rfc_handle);
			trace(3, "Disconnect after RfcClose(" + conn.rfc_handle + ')');
			tmiddleware = System.currentTimeMillis() - tstart;
			conn.rfc_handle = RFC_HANDLE_NULL;
		}
		ttotal = System.currentTimeMillis() - ttotal;
		if (conn.throughput != null) {
			synchronized (conn.throughput) {
				conn.throughput.time_middleware += tmiddleware;
				conn.throughput.time_total += ttotal;
			}
		}
	}

	protected boolean isAlive(JCO.Connection conn) {
		// True only for a handle the engine accepts; code 6 (RFC_CLOSED) also closes and zeroes
		// the handle, while other failures return false and keep it.
		boolean ret = false;
		if (conn.rfc_handle != RFC_HANDLE_NULL) {
			try {
				RfcApi.RfcIsValidHandle(conn.rfc_handle);
				ret = true;
			} catch (RfcException re) {
				int exrc = re.getRc();
				if (exrc == 6) {
					RfcApi.RfcClose(conn.rfc_handle);
					conn.rfc_handle = RFC_HANDLE_NULL;
				}
				ret = false;
			}
		}
		return ret;
	}

	protected Codepage.CPMap getCodepage(String partner_codepage, int partner_pcs, String isoLanguage) {
		// Fallback chain: the partner codepage, then, only for pcs 1, the ISO language key, then
		// codepage "4102". Example: no partner codepage with pcs 2 skips the language and uses the
		// default map.
		trace(3, "getCodepage trying codepage " + partner_codepage);

		Codepage.CPMap cpmap = Codepage.getCPMap(partner_codepage);

		if (cpmap == null && partner_pcs == 1) {
			trace(3, "getCodepage trying logon language " + isoLanguage);

			cpmap = Codepage.getCPMap(isoLanguage);
		}

		if (cpmap == null) {
			trace(3, "getCodepage using default codepage 4102");

			cpmap = Codepage.getCPMap("4102");
		}

		trace(3, "getCodepage returns partner codepage " + cpmap.codepage);

		return cpmap;
	}

	protected long countBytes(IRfcParameter[] paramList, IRfcParameter[] changings, IRfcTable[] tables) {
		// Adds getNumBytes of every parameter and changing plus rows times row length of every
		// table; e.g. parameters of 10 and 4 bytes and a table of 3 rows of 20 give 74. Null lists
		// add nothing.
		long numBytes = 0;
		if (paramList != null) {
			for (int i = 0; i < paramList.length; ++i)
				numBytes += paramList[i].getNumBytes();
		}
		if (changings != null) {
			for (int i = 0; i < changings.length; ++i)
				numBytes += changings[i].getNumBytes();
		}
		if (tables != null) {
			for (int i = 0; i < tables.length; ++i)
				numBytes += tables[i].getNumRows() * tables[i].getRowLength();
		}
		return numBytes;
	}

}
