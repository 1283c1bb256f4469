/*
 * Deployment exception for failures in XML generation. Its IDs cover missing classes and methods,
 * interfaces that do not extend the required EJB types, missing or improper transaction
 * attributes, relations and query generation. Its constructors delegate to EJBDeploymentException,
 * so the message IDs are localized through the EJB resource accessor.
 */
package com.sap.engine.services.ejb.exceptions.deployment;

import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EJBXMLGeneratorException extends EJBDeploymentException {

    public static final String NO_SUCH_METHOD = "ejb_2310";
    /**
     * CANNOT_CREATE_DOC_BUILDER (ejb_2311) and CAN_NOT_CREATE_DOCUMENT_BUILDER (ejb_2321) are
     * different IDs, so picking one over the other changes the message text.
     */
    public static final String CANNOT_CREATE_DOC_BUILDER = "ejb_2311";
    /**
     * This is ejb_2240, the same value as DeployExceptionConstants.CLASS_NOT_FOUND, so both
     * produce one message.
     */
    public static final String CLASS_NOT_FOUND = "ejb_2240";
    public static final String IO_EXCEPTION = "ejb_2313";
    public static final String WRONG_RELATIONS = "ejb_2314";
    public static final String QUERY_GENERATION_FAILED = "ejb_2315";
    public static final String CAN_NOT_CREATE_DOCUMENT_BUILDER = "ejb_2321";
    public static final String BEAN_CLASS_NOT_FOUND = "ejb_2322";
    public static final String REMOTE_CLASS_NOT_FOUND = "ejb_2323";
    public static final String HOME_CLASS_NOT_FOUND = "ejb_2324";
    public static final String LOCAL_CLASS_NOT_FOUND = "ejb_2325";
    public static final String LOCAL_HOME_NOT_FOUND = "ejb_2326";
    public static final String REMOTE_NOT_EXTEND_EJBOBJECT = "ejb_2327";
    public static final String REMOTE_HOME_NOT_EXTEND_EJBHOME = "ejb_2328";
    public static final String LOCAL_NOT_EXTEND_EJBLOCALOBJECT = "ejb_2329";
    public static final String LOCAL_HOME_NOT_EXTEND_EJBLOCALHOME = "ejb_2330";
    public static final String TX_ATTRIB_NOT_SPECIFIED = "ejb_2331";
    public static final String BEAN_METHOD_NOT_FOUND = "ejb_2332";
    /**
     * IOEXCEPTION_OCCURED is ejb_2333, separate from IO_EXCEPTION's ejb_2313.
     */
    public static final String IOEXCEPTION_OCCURED = "ejb_2333";
    public static final String MESSAGE_CONSTRUCTOR_NOT_FOUND = "ejb_2334";
    public static final String TX_ATTRIB_NOT_SPECIFIED_PROPERLY = "ejb_2335";
    public static final String INTF_METHOD_NOT_FOUND = "ejb_2336";
    public static final String SERVICE_ENDPOINT_CLASS_NOT_FOUND = "ejb_2347";
    public static final String ENDPOINT_MANDATORY_TX_ATTRIBUTE_NOT_ALLOWED = "ejb_2348";

    public static final String NO_POLICY_CFG_CONTEXT = "ejb_2403";

    public EJBXMLGeneratorException(String i_messageID) {
        super(i_messageID);
    }

    public EJBXMLGeneratorException(String i_messageID, Throwable i_cause) {
        super(i_messageID, i_cause);
    }

    public EJBXMLGeneratorException(String i_messageID, Object[] i_parameters) {
        super(i_messageID, i_parameters);
    }

    public EJBXMLGeneratorException(String i_messageID, Object[] i_parameters, Throwable i_cause) {
        super(i_messageID, i_parameters, i_cause);
    }

    /**
     * This applies only because it is declared in this class; the serialization stream receives a
     * DeploymentException whose message is this exception's printed stack trace.
     */
    private Object writeReplace() {
        StringWriter sw = new StringWriter();
        this.printStackTrace(new PrintWriter(sw, true));
        return new DeploymentException(sw.toString());
    }
}
