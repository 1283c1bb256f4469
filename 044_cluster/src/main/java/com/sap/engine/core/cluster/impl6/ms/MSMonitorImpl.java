package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Location;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * Message Server Monitor
 */

public class MSMonitorImpl implements MSMonitor
{

    private static final Location location = Location
            .getLocation(MSMonitorImpl.class.getName(), "kernel.sda",
                    "BC-JAS-COR-CLS");

    private static final Charset CHARSET = Charset.forName("UTF-8");

    private static final int MS_SLIC_HWID_LENGTH = 100;

    private static final int MS_NAME_SIZ = 40;

    protected static final byte MS_GET_HWID = 10;
    private static final byte MS_GET_HWID_VERSION = 1;
    private static final int MS_GET_HWID_CHANGES = 7353;

    private static final byte MS_INCRE_TRACE = 11;
    private static final byte MS_DECRE_TRACE = 12;
    private static final byte MS_RESET_TRACE = 13;

    private static final byte MS_ACT_STATISTIC = 14;
    private static final byte MS_DEACT_STATISTIC = 15;
    private static final byte MS_RESET_STATISTIC = 16;
    private static final byte MS_GET_STATISTIC = 17;

    private static final byte MS_DUMP_INFO = 30;

    private static final byte MS_DUMP_VERSION = 1;

    private static final byte MS_DUMP_BUFFER = 2;

    private static final int MS_HOST_CHARSET = 1;

    private static final byte MS_DUMP_PARAMS = 3;
    private static final byte MS_DUMP_RELEASE = 8;
    private static final byte MS_DUMP_STATISTIC = 13;

    private static final byte MS_SET_PROPERTY = 67;
    private static final byte MS_GET_PROPERTY = 68;

    private static final byte MS_PROPERTY_VERSION = 1;

    private static final int MS_PROPERTY_PARAM = 4;
    private static final int MS_PROPERTY_MAX_LEN = 4096;
    private static final int MS_PROPERTY_PARAM_NAME_LEN = 100;
    private static final int MS_PROPERTY_PARAM_VALUE_LEN = 1024;
    /* Property names */
    private static final String SEND_NOTIFICATION_PARAM = "ms/J2EE/send_notification";
    private static final String ADVANCED_ATTACH_PARAM = "ms/J2EE/advanced_login";
    private static final String ADVANCED_RECONNECT_PARAM = "ms/J2EE/reconnect_support";
    private static final String BROADCAST_TIME_PARAM = "ms/J2EE/broadcast_time";
    private static final String ADMIN_PORT_ACTIVATION_PARAM = "ms/admin_port";

    private static final int MS_FILE_RELOAD = 31;

    private static final int MS_RELOAD_FILE_VERSION = 1;

    private static final byte MS_RELOAD_ACL_INFO = 6;
    
    private static final byte MS_CHECK_ACL = 71;

    /* RC */
    private static final short MS_FILE_NOT_FOUND = 15;
    private static final short MS_ACCESS_DENIED = 5;
    private static final short MS_NOMEM = 2;
    private static final short MS_OK = 0;

    /* Connection to the Message Server */
    private MSRawConnection msConnection = null;
    private String hardwareId = null;
    private String systemId = null;

    public MSMonitorImpl(MSRawConnection connection) {
        msConnection = connection;
    }

    public TreeMap getInfo() {
        TreeMap result = new TreeMap();
        MessageAnswer message = getDumpInfo(MS_DUMP_RELEASE);
        if (message == null) return result;
        // The dump answer carries a 5-byte prefix before the text, so both the offset and the
        // length are shifted by 5.
        addBufferToProperties(result, '=', message.getMessage(), message
                .getOffset()
                + 5, message.getLength() - 5);
        return result;
    }

    public TreeMap getParams() {
        TreeMap result = new TreeMap();
        MessageAnswer message = getDumpInfo(MS_DUMP_PARAMS);
        if (message == null) return result;
        addBufferToProperties(result, '=', message.getMessage(), message
                .getOffset()
                + 5, message.getLength() - 5);
        return result;
    }

    public TreeMap getStatistic() {
        TreeMap result = new TreeMap();
        MessageAnswer message = getDumpInfo(MS_DUMP_STATISTIC);
        if (message == null) return result;
        // The statistic dump uses a 4-byte prefix and ':' as separator, unlike the release and
        // parameter dumps.
        addBufferToProperties(result, ':', message.getMessage(), message
                .getOffset()
                + 4, message.getLength() - 4);
        return result;
    }

    public synchronized void activateStatistic() {
        sendCommand(MS_ACT_STATISTIC);
    }

    public synchronized void deactivateStatistic() {
        sendCommand(MS_DEACT_STATISTIC);
    }

    public synchronized void resetStatistic() {
        sendCommand(MS_RESET_STATISTIC);
    }
    
    /**
     * Activates the client statistics about send and received bytes.
     */
    public void activateClientStatistic() {
        msConnection.getStatisticList().activate();
    }
    
    /**
     * Deactivates the client statistics about send and received bytes.
     */
    public void deactivateClientStatistic() {
        msConnection.getStatisticList().deactivate();
    }
    
    /**
     * Retrieves the statistics about send and received bytes on the client side.
     * @return	A map with statistic entries.
     */
    public TreeMap getClientStatistic() {
        TreeMap result = new TreeMap();
        msConnection.getStatisticList().fill(result);
        return result;
    }
    
    /**
     * Resets the statistics about send and received bytes on the client side.
     */
    public void resetClientStatistic() {
        msConnection.getStatisticList().reset();
    }    

    public synchronized void decrementTraceLevel() {
        sendCommand(MS_DECRE_TRACE);
    }

    public synchronized void incrementTraceLevel() {
        sendCommand(MS_INCRE_TRACE);
    }

    public synchronized void resetTraceLevel() {
        sendCommand(MS_RESET_TRACE);
    }

    public void updateLocalClusterRepository() {
        msConnection.clusterListener.synchronizeClusterRepository();
    }
    
    /**
     * Returns the hardware Id encoded as string (100 chars)
     */
    public synchronized String getHardwareId() {
        if (hardwareId != null) {
            return hardwareId;
        } else {
            String id = cacheHardwareIdFromMS();
            return id;
        }
    }

    /**
     * Returns the system Id encoded as string
     */
    public synchronized String getSystemId() {
        if (systemId != null) {
            return systemId;
        } else {
            TreeMap map = getParams();
            if (map.get("System name") != null) {
                systemId = new String((String) map.get("System name"));
            } else if (map.isEmpty()) {
                return "";
            } else {
                systemId = new String("");
            }
        }
        return systemId;
    }

    public TreeMap getServiceInfo() {
        TreeMap result = new TreeMap();
        msConnection.clusterListener.getServiceInfo(result);
        return result;
    }

    /**
     * Sends a bare 52-byte request: byte 0 is the command, byte 1 is 0, bytes 2 and 3 carry the
     * version pair 1/1, and the rest stays zero. A ClusterException is swallowed, so the caller
     * cannot tell whether the server acted.
     */
    private void sendCommand(byte command) {
        int exceptionRaised = 0;

        int msgLength = 52;
        byte[] msgBody = new byte[msgLength];
        msgBody[0] = command;
        msgBody[1] = 0;
        msgBody[2] = 1;
        msgBody[3] = 1;
        MSMessageObjectImpl msgSend = msConnection
                .getMessagePool().getForSend();
        msgSend.initRequest("MSG_SERVER", msgLength);
        try {
            // Unlike the other requests, this one passes 0L as the timeout rather than
            // msConnection.getDefaultTimeout(). The answer is discarded.
            msConnection.sendRawRequestWithWait(msgSend, msgBody, 0, msgLength, 0L, 1);
        } catch (ClusterException clusterException) {
            exceptionRaised = 1;
        }
        // The pooled send object goes back to the pool on both the success and the exception path.
        // Any new early return added above must also release it.
        msConnection.getMessagePool().release(msgSend);
    }
    
    /**
     * Returns the startup time of the SAP Message Server
     */
    protected long getStartupTime() {
	// Returns 0 when the parameter dump lacks "start time (seconds)", including when the dump
	// request failed.
	long result = 0;

	String timeString = null;
	TreeMap map = getParams();
	timeString = (String) map.get("start time (seconds)");
	if (timeString != null) {
	    Long longTime = new Long(timeString);
	    result = longTime.longValue();
	}
	return result;
    }

    /**
     * Returns the time of the last broadcast message send by the SAP Message Server
     */
    protected long getLastBroadcastTime() {
	// The property value is expected as "<time>/...". The part before the first '/' is parsed, so
	// "1700/x" gives 1700. The result is -1 when the value is absent or has no '/'.
	long result = -1;
	String timeString = null;

	String tempTimeString = getParam(BROADCAST_TIME_PARAM);
	if (tempTimeString == null) { // means no broadcast message or no message
	    // server
	    result = -1;
	} else {
	    int index = tempTimeString.indexOf('/');
	    if (index == -1) {
		result = -1;
	    } else {
		timeString = tempTimeString.substring(0, index);
	    }
	}

	if (timeString != null) {
	    Long longTime = new Long(timeString);
	    result = longTime.longValue();
	}
	return result;
    }

    /**
     * Returns 1 if the send notification parameter of the SAP Message Server
     * is "on", 2 if it is "message/request", otherwise returns 0.
     */
    protected int isSendNotification() {
	int result = 0;

	String notificationString = getParam(SEND_NOTIFICATION_PARAM);

	if (notificationString != null) {
	    if (notificationString.equals("on")) {
		result = 1;
	    } else {
		if (notificationString.equals("message/request")) {
		    result = 2;
		}
	    }
	}

	return result;
    }

    /**
     * Returns 1 if the SAP Message Server is configured to support advanced
     * login, otherwise returns 0.
     */
    protected int isAdvancedAttach() {

	int result = 0;

	String attachString = getParam(ADVANCED_ATTACH_PARAM);

	if (attachString != null) {
	    if (attachString.equals("on")) {
		result = 1;
	    }
	}

	return result;
    }

    /**
     * Returns 1 if the SAP Message Server is configured to support reconnetion,
     * otherwise returns 0.
     */
    protected int isAdvancedReconnect() {
	int result = 0;

	String reconnectString = getParam(ADVANCED_RECONNECT_PARAM);

	if (reconnectString != null) {
	    if (reconnectString.equals("1")) {
		result = 1;
	    }
	}

	return result;

    }

    /**
     * Builds an MS_DUMP_INFO request: byte 4 is the dump destination, bytes 5-7 are three filler
     * bytes, bytes 8-9 a short, bytes 10-11 the requested dump type, and bytes 12-51 a 40-byte
     * name field. That gives 52 bytes in all. Returns null when the request fails.
     */
    private MessageAnswer getDumpInfo(byte infoType) {
        int exceptionRaised = 0;

        int msgLength = 52;
        byte[] msgBody = new byte[msgLength];
        MessageAnswer answer = null;
        msgBody[0] = MS_DUMP_INFO;
        msgBody[1] = 0;
        msgBody[2] = 1;
        msgBody[3] = 1;

        // These wrappers mark fixed offsets in msgBody. Only dumpDest and command get values; the
        // other fields stay zero.
        MSConnectionUtil.ComByte dumpDest = new MSConnectionUtil.ComByte(msgBody, 4);
        new MSConnectionUtil.ComByteArray(3, msgBody, 5);
        new MSConnectionUtil.ComShort(msgBody, 8);
        MSConnectionUtil.ComShort command = new MSConnectionUtil.ComShort(msgBody, 10);
        new MSConnectionUtil.ComString(MS_NAME_SIZ, msgBody, 12);

        dumpDest.setByte(MS_DUMP_BUFFER);
        command.setShort((short) infoType);

        MSMessageObjectImpl msgSend = msConnection
                .getMessagePool().getForSend();
        msgSend.initRequest("MSG_SERVER", msgLength);
        try {
            answer = msConnection.sendRawRequestWithWait(msgSend, msgBody, 0,
                    msgLength, msConnection.getDefaultTimeout(), 1);
        } catch (ClusterException clusterException) {
            exceptionRaised = 1;
            LoggingHelper.traceThrowable(300, location, "getDumpInfo(byte)",
                    clusterException);
        }
        msConnection.getMessagePool().release(msgSend);
        return answer;
    }

    /**
     * Replaces the map's content with "key <sep> value" lines parsed from a UTF-8 buffer. Lines
     * without the separator are skipped. The key drops the character just before the separator,
     * and the value starts two characters after it, so "Release = 745" gives key "Release" and
     * value "745". A later duplicate key overwrites an earlier one.
     */
    private void addBufferToProperties(TreeMap map, char tokenChar,
            byte[] buffer, int offset, int length) {
        // The map is cleared first, so an empty or negative length leaves it empty rather than
        // stale.
        map.clear();
        if (length <= 0)
            return;

        String info = new String(buffer, offset, length, CHARSET);

        StringTokenizer infoTokenizer = new StringTokenizer(info, "\n");
        while (infoTokenizer.hasMoreTokens()) {
            String token = infoTokenizer.nextToken();
            int index;
            if ((index = token.indexOf(tokenChar)) == -1)
                continue;
            String key = token.substring(0, Math.max(index - 1, 0)).trim();
            String value = token.substring(Math.min(index + 2, token.length())).trim();
            map.put(key, value);
        }

    }

    /**
     * Returns long[0] - the total processing time of sent messages,
     * long[1] - the number of sent messages.
     */

    public long[] getProcessingInfo() {
	   
	return new long[] { MSPerformanceStatistics
		.getProcessingTimeOfSentMessages(),
		MSPerformanceStatistics.getNumberOfSentMessages() };
    }
    
    /**
     * Returns the average MS process time
     */
    public int getAverageMSProcessTime() {
	long numberOfSentMessages = MSPerformanceStatistics.getNumberOfSentMessages();
	if (numberOfSentMessages == 0) {
	    return 0;
	}
	return (int) (MSPerformanceStatistics.getProcessingTimeOfSentMessages()/numberOfSentMessages);
    }

    /**
     * Returns the names of the MS listeners
     */
    public String[] getMSListener() {

	MSServiceElementImpl[] serviceElements = msConnection
		.getServiceElementList();

	String[] result = new String[serviceElements.length];

	for (int i = 0; i < result.length; i++) {
	    result[i] = serviceElements[i].name.getString();
	}

	return result;
    }

    /**
     * Returns the current pool size
     */
    public int getCurrentMSPoolSize() {

	return this.msConnection.getCurrentMSPoolSize();
    }

    /**
     * Returns the total bytes send to the MS
     */
    public int getTotalMSBytesSent(String serviceName) {
	int serviceId = 0;
	try {
	    serviceId = msConnection.clusterListener
		    .getServiceId(serviceName);
	} catch (NoSuchElementException nsee) {
	    return -1;
	}
	return MSPerformanceStatistics.getBytesSent(serviceId);
    }

    /**
     * Returns the total bytes received from the MS
     */
    public int getTotalMSBytesReceived(String serviceName) {
	int serviceId = 0;
	try {
	    serviceId = msConnection.clusterListener
		    .getServiceId(serviceName);
	} catch (NoSuchElementException nsee) {
	    return -1;
	}	
	return (int) MSPerformanceStatistics.getReceivedBytes(serviceId);
    }

    /**
     * Sends MS_GET_PROPERTY with a 1180-byte body. The layout is a 4-byte header, a 40-byte name
     * (ending at 44), the property id (48), the name length (52), a 100-byte name (152), the value
     * length (156) and a 1024-byte value (1180). Returns null on failure.
     */
    public synchronized String getParam(String param) {

	String method = "getParam(String)";

	int msgLength = 1180;
	byte[] msgBody = new byte[msgLength];
	//Message
	MessageAnswer answer = null;

	//Header
	String result = null;
	msgBody[0] = MS_GET_PROPERTY;
	msgBody[1] = 0;
	msgBody[2] = 1;
	msgBody[3] = 1;

	int cursor = 4;
	new MSConnectionUtil.ComString(MS_NAME_SIZ, msgBody, cursor);
	cursor = cursor + MS_NAME_SIZ; // 44

	/*
	 * Payload
	 */

	MSConnectionUtil.ComInt property_id = new MSConnectionUtil.ComInt(msgBody, cursor);
	cursor = cursor + 4; // 48

	MSConnectionUtil.ComInt param_name_len = new MSConnectionUtil.ComInt(msgBody, cursor);
	cursor = cursor + 4; // 52

	MSConnectionUtil.ComString param_name = new MSConnectionUtil.ComString(MS_PROPERTY_PARAM_NAME_LEN,
		msgBody, cursor);
	cursor = cursor + MS_PROPERTY_PARAM_NAME_LEN; // 152

	MSConnectionUtil.ComInt value_len = new MSConnectionUtil.ComInt(msgBody, cursor);
	cursor = cursor + 4; // 156

	MSConnectionUtil.ComString value = new MSConnectionUtil.ComString(MS_PROPERTY_PARAM_VALUE_LEN,
		msgBody, cursor);
	cursor = cursor + MS_PROPERTY_PARAM_VALUE_LEN; // 1180

	property_id.setInt(MS_PROPERTY_PARAM); // Set the Selected Value
	// The name is trimmed before both its length and its text are written, so both fields agree.
	// The trimmed name must fit the 100-byte field.
	int length = param.trim().length();
	param_name_len.setInt(length);
	param_name.setString(param.trim());

	MSMessageObjectImpl msgSend = msConnection
		.getMessagePool().getForSend();
	msgSend.initRequest("MSG_SERVER", msgLength);
	try {
	    answer = msConnection.sendRawRequestWithWait(msgSend, msgBody, 0,
		    msgLength, msConnection.getDefaultTimeout(), 1);
	} catch (ClusterException clusterException) {
	    LoggingHelper.traceThrowable(300, location, method,
		    clusterException);
	}
	if (answer == null) {
	    msConnection.getMessagePool().release(msgSend);
	    return result;
	}
	// Process the answer;

	byte[] messageAnswer = answer.getMessage();
	int offset = answer.getOffset();
	int len = answer.getLength();

	// In the answer, the value length sits at the same offset as in the request, 152 past the
	// answer's offset, and the value text follows at 156.
	cursor = offset + 152;
	/*
	 * Get the value is payload
	 */
	value_len = new MSConnectionUtil.ComInt(messageAnswer, cursor);
	value_len.Deserialize();
	int lengthOfValue = value_len.getInt();

	// A reported value length larger than offset plus answer length is rejected, and null is
	// returned. The send object is released on this path too.
	if (lengthOfValue > offset + len) {
	    msConnection.getMessagePool().release(msgSend);
	    return result;
	}
	cursor = cursor + 4;

	value = new MSConnectionUtil.ComString(lengthOfValue, messageAnswer, cursor);
	value.Deserialize();

	// The value is trimmed before returning, so padding from the fixed-size field is removed.
	result = value.getString().trim();
	msConnection.getMessagePool().release(msgSend);
	return result;
    }

    /**
     * Instructs the Message Server to reload its file with access control
     * information.
     */
    public synchronized void reloadACLFile() {

        String method = "reloadACLFile()";

        int msgLength = 52;

        byte[] msgBody = new byte[msgLength];
        MessageAnswer answer = null;
        String result = null;

        msgBody[0] = MS_FILE_RELOAD;
        msgBody[1] = 0;
        msgBody[2] = 1;
        msgBody[3] = 1;

        int cursor = 4;

        MSConnectionUtil.ComByte reload_type = new MSConnectionUtil.ComByte(msgBody, cursor);
        cursor = cursor + 1;

        new MSConnectionUtil.ComByteArray(3, msgBody, cursor);

        reload_type.setByte(MS_RELOAD_ACL_INFO);

        MSMessageObjectImpl msgSend = msConnection
                .getMessagePool().getForSend();
        msgSend.initRequest("MSG_SERVER", msgLength);
        try {
            answer = msConnection.sendRawRequestWithWait(msgSend, msgBody, 0,
                    msgLength, msConnection.getDefaultTimeout(), 1);
        } catch (ClusterException clusterException) {
            LoggingHelper.traceThrowable(300, location, method,
                    clusterException);
        }
        msConnection.getMessagePool().release(msgSend);
    }

    /**
     * Uses the same 1180-byte layout as getParam, but with MS_SET_PROPERTY and the trimmed value
     * written into the 1024-byte value field. The answer is decoded but not returned to the
     * caller.
     */
    public synchronized void setParam(String param, String paramValue) {

        String method = "setParam(String, String)";

        int msgLength = 1180;
        byte[] msgBody = new byte[msgLength];
        // Message
        MessageAnswer answer = null;
        // Header
        String result = null;
        msgBody[0] = MS_SET_PROPERTY;
        msgBody[1] = 0;
        msgBody[2] = 1;
        msgBody[3] = 1;

        int cursor = 4;
        new MSConnectionUtil.ComString(MS_NAME_SIZ, msgBody, cursor);
        cursor = cursor + MS_NAME_SIZ; // 44

        /*
         * Payload
         */

        MSConnectionUtil.ComInt property_id = new MSConnectionUtil.ComInt(msgBody, cursor);
        cursor = cursor + 4; // 48

        MSConnectionUtil.ComInt param_name_len = new MSConnectionUtil.ComInt(msgBody, cursor);
        cursor = cursor + 4; // 52

        MSConnectionUtil.ComString param_name = new MSConnectionUtil.ComString(MS_PROPERTY_PARAM_NAME_LEN,
                msgBody, cursor);
        cursor = cursor + MS_PROPERTY_PARAM_NAME_LEN; // 152

        MSConnectionUtil.ComInt value_len = new MSConnectionUtil.ComInt(msgBody, cursor);
        cursor = cursor + 4; // 156

        MSConnectionUtil.ComString value = new MSConnectionUtil.ComString(MS_PROPERTY_PARAM_VALUE_LEN, msgBody,
                cursor);
        cursor = cursor + MS_PROPERTY_PARAM_VALUE_LEN; // 1180

        property_id.setInt(MS_PROPERTY_PARAM); // Set the Selected Value
        int length = param.trim().length();
        param_name_len.setInt(length);
        param_name.setString(param.trim());

        length = paramValue.trim().length();
        value_len.setInt(length);
        value.setString(paramValue.trim());

        MSMessageObjectImpl msgSend = msConnection
                .getMessagePool().getForSend();
        msgSend.initRequest("MSG_SERVER", msgLength);
        try {
            answer = msConnection.sendRawRequestWithWait(msgSend, msgBody, 0,
                    msgLength, msConnection.getDefaultTimeout(), 1);
        } catch (ClusterException clusterException) {
            LoggingHelper.traceThrowable(300, location, method,
                    clusterException);
        }
        if (answer == null) {
            msConnection.getMessagePool().release(msgSend);
            return;
        }
        // Process the answer

        byte[] messageAnswer = answer.getMessage();
        int offset = answer.getOffset();
        int len = answer.getLength();

        cursor = offset + 152;
        /*
         * Get the value is payload
         */
        value_len = new MSConnectionUtil.ComInt(messageAnswer, cursor);
        value_len.Deserialize();
        int lengthOfValue = value_len.getInt();

        cursor = cursor + 4;

        value = new MSConnectionUtil.ComString(lengthOfValue, messageAnswer, cursor);
        value.Deserialize();

        result = value.getString().trim();
        msConnection.getMessagePool().release(msgSend);
    }

    /**
     * Opens the administatrion port of the MESSAGE server.
     * 
     * @param port
     */
    public synchronized void openAdminPort(int port) {
        // The admin port is set through the generic property call. A value of "0" is what
        // closeAdminPort sends.
        String portAsString = Integer.toString(port);
        setParam((String) ADMIN_PORT_ACTIVATION_PARAM, portAsString);
    }

    /**
     * Closes the administatrion port of the MESSAGE server.
     */
    public synchronized void closeAdminPort() {
        setParam((String) ADMIN_PORT_ACTIVATION_PARAM, "0");
    }

    /**
     * Actually requests the Message Server, parses the answer and caches the
     * hwid
     */
    synchronized String cacheHardwareIdFromMS() {

        String method = "cacheHardwareIdFromMS()";
        MessageAnswer msgReceive = null;
        try {
            msgReceive = requestHardwareIdFromMessageServer();
        } catch (ClusterException ce) {
            location.warningT(method,
                    "Problems during communication with Message Server.");
            LoggingHelper.traceThrowable(400, location, method,
                    ce);
            return "";
        }
        return setHardwareKey(msgReceive.getMessage(), msgReceive.getOffset());
    }

    /**
     * The request is 8 bytes: a 4-byte header and the int MS_GET_HWID_CHANGES at offset 4.
     * ClusterException reaches the caller, while the finally block still returns the send object
     * to the pool.
     */
    MessageAnswer requestHardwareIdFromMessageServer() throws ClusterException {
        MessageAnswer msgReceive = null;
        int msgLength = 8; // 1 + 1 + 2 + 4;
        byte[] msgBody = new byte[msgLength];

        msgBody[0] = MS_GET_HWID;
        msgBody[1] = 0;
        msgBody[2] = 1; // maj version
        msgBody[3] = 1; // sub version

        int cursor = 4;
        MSConnectionUtil.ComInt hwid_changes = new MSConnectionUtil.ComInt(msgBody, cursor);
        hwid_changes.setInt(MS_GET_HWID_CHANGES);

        MSMessageObjectImpl msgSend = msConnection
                .getMessagePool().getForSend();
        msgSend.initRequest("MSG_SERVER", msgLength);
        try {
            msgReceive = msConnection.sendRawRequestWithWait(msgSend, msgBody,
                    0, msgLength, msConnection.getDefaultTimeout(), 1);
        } finally {
            msConnection.getMessagePool().release(msgSend);
        }
        return msgReceive;
    }

    /**
     * The answer must hold at least 4 + 100 bytes. The id is read as 100 characters starting 4
     * bytes past the offset, with blanks removed, and is cached in hardwareId. A short answer
     * yields "" and nothing is cached.
     */
    synchronized String setHardwareKey(byte[] body, int offset) {
        String method = "setHardwareKey(byte[], int)";
        // This tests the whole array length, not the length remaining after offset.
        if (body.length == 0 || body.length < 4 + 100) {
            location
                    .warningT(
                            method,
                            "Answer from Message Server does not fullfill the contract. Payload length = {0}",
                            new Object[] { String.valueOf(body.length) });
            return "";
        }
        // receive hardware key
        MSConnectionUtil.ComString hwIdCom = new MSConnectionUtil.ComString(100, body, offset
                + 4);
        hwIdCom.DeserializeDelBlanks();

        hardwareId = hwIdCom.getString();
        return hardwareId;
    }
    
    /**
     * Checks whether the client is allowed to connect to the MS.
     * 
     * @param host the name of the host.
     * @return true if the host is allowed to connect to the MS.
     */
    public boolean isClientAllowed(String host) {
        String method = "isClientAllowed(String)";
        MessageAnswer msgReceive = null;
        int msgLength = 24;
        byte[] msgBody = new byte[msgLength];

        msgBody[0] = MS_CHECK_ACL;
        msgBody[1] = 0;
        msgBody[2] = 2;
        msgBody[3] = 1;

        InetAddress ipAddress = null;
        try {
            ipAddress = InetAddress.getByName(host);            
        } catch (UnknownHostException e) {
            if (location.beInfo()) {
                location.infoT(method, "IP address for {0} cannot be determined.", new Object[]{host});
            }
            LoggingHelper.traceThrowable(300, location, method, e);
            // A host that cannot be resolved is treated as not allowed.
            return false;
        }
        byte[] rawIpAddress = ipAddress.getAddress();
        byte[] niIpStructure = fillNiRawAddress(rawIpAddress);
        int cursor = 4;
        MSConnectionUtil.ComByteArray ipv4 = new MSConnectionUtil.ComByteArray(4, msgBody, cursor);
        cursor = cursor + 4;
        MSConnectionUtil.ComByteArray ipv6 = new MSConnectionUtil.ComByteArray(16, msgBody, cursor);
        cursor = cursor + 16;
        
        ipv4.setByteArray(new byte[] {0, 0, 0, 0});
        ipv6.setByteArray(niIpStructure);

        MSMessageObjectImpl msgSend = msConnection.getMessagePool().getForSend();
        msgSend.initRequest("MSG_SERVER", msgLength);
        try {
            msgReceive = msConnection.sendRawRequestWithWait(msgSend, msgBody, 0, msgLength, msConnection.getDefaultTimeout(), 1);
        } catch (ClusterException ce) {
            LoggingHelper.traceThrowable(300, location, method, ce);
            return false;
        } finally {
            msConnection.getMessagePool().release(msgSend);
        }
        
        byte[] replyBody = msgReceive.getMessage();
        // The result code is a short read 4 bytes past the answer's offset.
        MSConnectionUtil.ComShort resultOfACLCheck = new MSConnectionUtil.ComShort(replyBody, msgReceive.getOffset() + 4);
        resultOfACLCheck.Deserialize();
        short resultOfACLCheckAsShort = resultOfACLCheck.getShort();
        // MS_FILE_NOT_FOUND is accepted like MS_OK, so the host counts as allowed when the server
        // reports no ACL file. Every other code denies.
        if (resultOfACLCheckAsShort != MS_OK && resultOfACLCheckAsShort != MS_FILE_NOT_FOUND) {
            return false;
        }
        return true;
    }
    
    /**
     * Creates a byte array that correspond to the format expected by the MS
     * (IPv4 addresses are mapped into an IPv6 structure).
     */
    private byte[] fillNiRawAddress(byte[] rawIpAddress) {
        byte[] result = null;
        if (rawIpAddress.length == 4) {
            result = new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) 255, (byte) 255, 0, 0, 0, 0};
            result[12] = rawIpAddress[0];
            result[13] = rawIpAddress[1];
            result[14] = rawIpAddress[2];
            result[15] = rawIpAddress[3];
        } else {
            result = rawIpAddress;
        }        
        return result;
    }
}
