/*
 * Builds typed JMX result objects for the keystore service and converts view names and byte data
 * to and from Base64 text. Each factory method fills an ExceptionMessage item plus one or more
 * value items, builds a CompositeDataSupport from the item type OpenTypeFactory gives for the
 * target interface, and returns a java.lang.reflect.Proxy of that interface backed by
 * CompositeDataInvokationHandler, which answers a getX call by reading item X. When an exception
 * is passed in, its toString goes into ExceptionMessage and the value items get empty or
 * placeholder values; otherwise ExceptionMessage is the empty string. If a composite cannot be
 * built, the failure is logged or dumped and the method returns null.
 */
package com.sap.engine.services.keystore.jmx;

import com.sap.engine.lib.lang.array.ByteArray;
import com.sap.engine.lib.security.Base64;
import com.sap.engine.services.keystore.jmx.data.ApplicationCBPermissions;
import com.sap.engine.services.keystore.jmx.data.ApplicationComponents;
import com.sap.engine.services.keystore.jmx.data.BooleanResult;
import com.sap.engine.services.keystore.jmx.data.CBPermission;
import com.sap.engine.services.keystore.jmx.data.CertificatesDNandIssuer;
import com.sap.engine.services.keystore.jmx.data.DecomposedSubjectDN;
import com.sap.engine.services.keystore.jmx.data.DefaultSubjectRDNs;
import com.sap.engine.services.keystore.jmx.data.EncodedBytes;
import com.sap.engine.services.keystore.jmx.data.ExtendedEntryInfo;
import com.sap.engine.services.keystore.jmx.data.GeneralResponse;
import com.sap.engine.services.keystore.jmx.data.GrantedComponents;
import com.sap.engine.services.keystore.jmx.data.OIDDescriptor;
import com.sap.engine.services.keystore.jmx.data.Property;
import com.sap.engine.services.keystore.jmx.data.RegisteredOIDs;
import com.sap.engine.services.keystore.jmx.data.RegisteredViewManagers;
import com.sap.engine.services.keystore.jmx.data.SupportedAlgorithmNames;
import com.sap.engine.services.keystore.jmx.data.SupportedFileFormats;
import com.sap.engine.services.keystore.jmx.data.TaskStatus;
import com.sap.engine.services.keystore.jmx.data.ViewProperties;
import com.sap.engine.services.keystore.jmx.data.VisibleKeystoreEntries;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;
import com.sap.jmx.modelhelper.OpenTypeFactory;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.Properties;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;

/**
 * All members are static; the only state kept between calls is the cached success response.
 */
public class CompositeDataFactory {

    /**
     * Returns the generated object as a proxy of a OC
     *
     * @param cd
     *            the CompositeData instance
     * @param cl
     *            the ClassLoader to use
     * @return the proxy instance
     * @throws ClassNotFoundException
     */
    public static Object getWrappedObject(CompositeData cd, ClassLoader cl)
            throws ClassNotFoundException {
        if (KeyStoreServiceFrame.inDebug()) {
            KeyStoreServiceFrame.dump("getWrappedObject.class { ");
        }
        // The composite type name is used as a fully qualified interface name and resolved through
        // the given loader; if that loader cannot see it, ClassNotFoundException goes to the
        // caller.
        Class clazz = cl.loadClass(cd.getCompositeType().getTypeName());
        if (KeyStoreServiceFrame.inDebug()) {
            KeyStoreServiceFrame.dump("  class: " + clazz);
        }
        InvocationHandler handler = new CompositeDataInvokationHandler(cd);
        if (KeyStoreServiceFrame.inDebug()) {
            KeyStoreServiceFrame.dump("getWrappedObject.class } ok ");
        }
        // The proxy is defined in the same loader that resolved the interface, so code using that
        // loader can cast the result to it.
        return Proxy.newProxyInstance(cl, new Class[] { clazz }, handler);
    }

    /**
     * Builds an instance of the GeneralResponse given class
     * @param responseInterface the general response class
     * @param attributeNames the attributes to map
     * @param attributeValues the values to map
     * @return the instance of the class
     * @throws OpenDataException
     */
    public static GeneralResponse getInstance(Class responseInterface,
            String[] attributeNames, Object[] attributeValues)
            throws OpenDataException {


        // A length mismatch is only reported, and only in debug mode; execution goes on and the
        // CompositeDataSupport constructor then throws IllegalArgumentException for arrays of
        // unequal size.
        if (attributeNames.length != attributeValues.length && KeyStoreServiceFrame.inDebug()) {
            KeyStoreServiceFrame.dump("wrong attribute -> values mapping for class: " + responseInterface, new Exception());
        }
        // The names passed in must be exactly the item set of this type: CompositeDataSupport
        // throws OpenDataException for a missing or unknown item or a value of the wrong type, so
        // every getter item of the interface needs a name and value here.
        CompositeType type = OpenTypeFactory.getCompositeType(responseInterface);
        CompositeData cd = new CompositeDataSupport(type, attributeNames,
                attributeValues);
        InvocationHandler handler = new CompositeDataInvokationHandler(cd);
        // The cast only succeeds when responseInterface extends GeneralResponse; otherwise the
        // caller gets a ClassCastException.
        return (GeneralResponse) Proxy.newProxyInstance(responseInterface
                .getClassLoader(), new Class[] { responseInterface }, handler);
    }

    /**
     * Cached success response, built on first use; it stays null if building failed, so the next
     * getOKResponse call tries again.
     */
    private static GeneralResponse OK_RESPONSE = null;

    public static GeneralResponse getOKResponse() {
        if (OK_RESPONSE == null) {
            try {
                OK_RESPONSE = getInstance(GeneralResponse.class,
                        new String[] { "ExceptionMessage" },
                        new Object[] { "" });
            } catch (Exception e1) {
                // A build failure is only dumped in debug mode, and the method then returns null.
                if (KeyStoreServiceFrame.inDebug()) {
                    KeyStoreServiceFrame.dump(e1, e1);
                }
            }
        }
        return OK_RESPONSE;
    }


    /**
     * A null message becomes the empty string, the same ExceptionMessage that success responses
     * carry.
     */
    public static GeneralResponse getErrorResponse(String exception) {
        try {
            return getInstance(GeneralResponse.class,
                    new String[] { "ExceptionMessage" },
                    new Object[] { exception == null ? "" : exception });
        } catch (Exception e1) {
            if (KeyStoreServiceFrame.inDebug()) {
                KeyStoreServiceFrame.dump(e1, e1);
            }
        }
        // Reached only when the composite could not be built.
        return null;
    }

    /**
     * Walks the cause chain and adds " -> " before each message, so an exception with message "a"
     * caused by one with message "b" gives " -> a -> b"; a null message is appended as "null" by
     * StringBuilder.
     */
    private static String stackToString(Throwable t) {
        if(t == null){
            return "<null>";
        }
        StringBuilder builder = new StringBuilder();
        while(true){
            builder.append(" -> ").append(t.getMessage());
            t = t.getCause();
            if(t == null){
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Unlike the other factories, which store e.toString(), this stores only the messages of the
     * exception and its causes, without class names.
     */
    public static GeneralResponse getErrorResponse(Throwable exception) {
        String errorMessage = stackToString(exception);
        return getErrorResponse(errorMessage);
    }



    /**
     * On error the list item is an empty String array, so a reader of the proxy gets an array with
     * no entries; on success the caller's array is stored as given.
     */
    public static RegisteredViewManagers getRegisteredViewManagersNames(
            String[] registeredViewManagerMBeans, Throwable e) {
        Object[] data = new Object[2];
        String[] keys = {"ExceptionMessage", "RegisteredViewManagers"};

        if (e != null) {
            data[0] = e.toString();
            data[1] = new String[0];
        } else {
            data[0] = "";
            data[1] = registeredViewManagerMBeans;
        }
        try {
            return (RegisteredViewManagers) getInstance(
                    RegisteredViewManagers.class, keys, data);
        } catch (Exception e1) {
            // Any build failure is traced at ERROR severity with the target interface as the
            // message argument, and the caller gets null.
            SimpleLogger.traceThrowable(Severity.ERROR,
                    KeyStoreServiceFrame.LOCATION, e1, "ASJ.key.sv0102",
                    "CompositeData generation problem for {0}",
                    new Object[] { RegisteredViewManagers.class });
        }
        return null;
    }

    /**
     * The list goes into the item named EntryAliases; on error it is an empty String array.
     */
    public static VisibleKeystoreEntries getVisibleKeystoreEntries(
            String[] keystoreEntryNames, Throwable e) {
        Object[] data = new Object[2];
        String[] keys = {"ExceptionMessage", "EntryAliases"};

        if (e != null) {
            data[0] = e.toString();
            data[1] = new String[0];
        } else {
            data[0] = "";
            data[1] = keystoreEntryNames;
        }
        try {
            return (VisibleKeystoreEntries) getInstance(
                    VisibleKeystoreEntries.class, keys, data);
        } catch (Exception e1) {
            SimpleLogger.traceThrowable(Severity.ERROR,
                    KeyStoreServiceFrame.LOCATION, e1, "ASJ.key.sv0102",
                    "CompositeData generation problem for {0}",
                    new Object[] { VisibleKeystoreEntries.class });
        }
        return null;
    }

    //strings are always encoded in UTF-8 (multi-byte encoding)
    private static byte[] stringToBytes(String str) throws Exception {
        return str.getBytes("UTF-8");
    }

    /**
     * Decodes with UTF-8, the same charset stringToBytes uses, so the two helpers invert each
     * other.
     */
    private static String bytesToString(byte[] bytes) throws Exception {
        return new String(bytes, "UTF-8");
    }



    /**
     * Encodes the view name in Base64 with new lines removed.
     * Replaces = with .
     */
    public static final String encodeViewName(final String rawViewName) throws Exception
    {
        // For the name "ab", the UTF-8 bytes encode to "YWI=" and the method returns "YWI.".
        byte[] bytes = stringToBytes(rawViewName);
        // Any '\n' byte in the encoder output is dropped so the name stays on one line; '\r' bytes
        // are kept.
        byte[] encodedBytes = removeNewLines(Base64.encode(bytes));
        String encodedStr = bytesToString(encodedBytes);
        // Swapping '=' for '.' keeps padding characters out of the result; decodeViewName swaps
        // them back before decoding.
        return encodedStr.replace('=','.');
    }


    /**
     * Copies every byte except '\n' (value 10) in order, so the output is at most as long as the
     * input; for bytes "AB\nC" the result is "ABC".
     */
    static byte[] removeNewLines(byte[] source){
        ByteArrayOutputStream baos = new ByteArrayOutputStream(source.length);
        for(byte aSource : source){
            if(aSource != '\n'){
                baos.write(aSource);
            }
        }
        return baos.toByteArray();
    }



    /**
     * No '.'-to-'=' swap and no newline removal happen here, so masked view names must go through
     * decodeViewName instead.
     */
    public static final byte[] decodeFromBase64(String base64Encoded) throws Exception
    {
        byte[] source = stringToBytes(base64Encoded);
        return Base64.decode(source);
    }



    /**
     * Unlike encodeViewName, the encoder output is returned as it is, with any line breaks and '='
     * padding left in place.
     */
    public static final String encodeToBase64(byte[] rawBytes) throws Exception
    {
        byte[] target = Base64.encode(rawBytes);
        return bytesToString(target);
    }





    public static final String decodeViewName(final String maskedViewName) throws Exception
    {
        // Restores padding: "YWI." becomes "YWI=", which decodes back to "ab".
        String encodedStr = maskedViewName.replace('.','=');
        byte[] encodedBytes = stringToBytes(encodedStr);
        // Newlines are removed from the encoded input before decoding, so a '\n' that belongs to
        // the name itself is kept.
        byte[] decodedBytes = Base64.decode(removeNewLines(encodedBytes));
        return bytesToString(decodedBytes);
    }



    /**
     * Decodes each Base64 element into its own ByteArray, keeping the input order; one element
     * that fails to decode aborts the whole conversion with that exception, and an empty input
     * gives an empty result.
     */
    public static final ByteArray[] convert(final String[] input) throws Exception{
        ByteArray[] result = new ByteArray[input.length];
        for(int i=0;i<result.length;i++){
            result[i] = new ByteArray(decodeFromBase64(input[i]));
        }
        return result;
    }

    /**
     * Turns each entry into a {key, value} row in keySet iteration order, which is not sorted; a
     * non-String key or value throws ClassCastException, and values reachable only through the
     * Properties defaults are left out because keySet and get see only this table's entries.
     */
    public static final String[][] convert(final Properties p){
        Object[] keys = p.keySet().toArray();
        String[][] result = new String[keys.length][2];
        for(int i=0;i<keys.length;i++){
            result[i] = new String[]{(String) keys[i], (String) p.get(keys[i])};
        }
        return result;
    }


    /**
     * Each row must hold at least two elements, key at index 0 and value at index 1; a row whose
     * Property cannot be built leaves null at that position.
     */
    public static final Property[] convert(final String[][] p){
        Property[] result = new Property[p.length];
        for(int i=0;i<result.length;i++){
            result[i] = getProperty(p[i][0], p[i][1]);
        }
        return result;
    }

    /**
     * Always builds a success entry with an empty ExceptionMessage; returns null only when the
     * composite fails to build.
     */
    private static Property getProperty(String key, String value){
        Object[] data = new Object[3];
        String[] keys = {"ExceptionMessage", "Key", "Value"};

        data = new Object[] {"", key, value};

        try {
            return (Property) getInstance(Property.class,
                    keys, data);
        } catch (Exception e1) {
            SimpleLogger.traceThrowable(Severity.ERROR,
                    KeyStoreServiceFrame.LOCATION, e1, "ASJ.key.sv0102",
                    "CompositeData generation problem for {0}",
                    new Object[] { Property.class });
        }
        return null;
    }


    /**
     * Expects exactly six elements in this order: entry text, entry type, algorithm, notBefore,
     * notAfter, expiration state; any other length returns null, and an element of the wrong type
     * throws ClassCastException.
     */
    public static final ExtendedEntryInfo convert(final Object[] nativeInfo){
        if(nativeInfo.length != 6) {
            if (KeyStoreServiceFrame.inDebug()) {
                KeyStoreServiceFrame.dump(" convert to ExtendedEntryInfo with wrong params: " + nativeInfo.length);
            }
            return null;
        }
        // A null exception is passed, so the success branch of getExtendedEntryInfo is always
        // taken here.
        return getExtendedEntryInfo(
                (String) nativeInfo[0], (String) nativeInfo[1], (String) nativeInfo[2],
                (Date) nativeInfo[3], (Date) nativeInfo[4], (String) nativeInfo[5], null
        );
    }




    /**
     * On error the component list is an empty String array; on success the caller's array is
     * stored as given.
     */
    public static ApplicationComponents getApplicationComponents(
            String[] applicationDomainNames, Exception e) {
        Object[] data = new Object[2];
        String[] keys = {"ExceptionMessage", "ApplicationComponents"};

        if (e != null) {
            data[0] = e.toString();
            data[1] = new String[0];
        } else {
            data[0] = "";
            data[1] = applicationDomainNames;
        }
        try {
            return (ApplicationComponents) getInstance(
                    ApplicationComponents.class, keys, data);
        } catch (Exception e1) {
            SimpleLogger.traceThrowable(Severity.ERROR,
                    KeyStoreServiceFrame.LOCATION, e1, "ASJ.key.sv0102",
                    "CompositeData generation problem for {0}",
                    new Object[] { ApplicationComponents.class });
        }
        return null;
    }

    /**
     * On error the Result item is Boolean.FALSE, so a failed check reads the same as a false
     * result apart from ExceptionMessage.
     */
    public static BooleanResult getBooleanResult(Boolean codeGranted, Exception e) {
        Object[] data = new Object[2];
        String[] keys = {"ExceptionMessage", "Result"};

        if (e != null) {
            data[0] = e.toString();
            data[1] = Boolean.FALSE;
        } else {
            data[0] = "";
            data[1] = codeGranted;
        }
        try {
            return (BooleanResult) getInstance(BooleanResult.class, keys,
                    data);
        } catch (Exception e1) {
            SimpleLogger.traceThrowable(Severity.ERROR,
                    KeyStoreServiceFrame.LOCATION, e1, "ASJ.key.sv0102",
                    "CompositeData generation problem for {0}",
                    new Object[] { BooleanResult.class });
        }
        return null;
    }

    /**
     * On error the list of granted components is an empty String array.
     */
    public static GrantedComponents getGrantedComponents(
            String[] grantedDomains, Exception e) {
        Object[] data = new Object[2];
        String[] keys = {"ExceptionMessage", "GrantedComponents"};

        if (e != null) {
            data[0] = e.toString();
            data[1] = new String[0];
        } else {
            data[0] = "";
            data[1] = grantedDomains;
        }
        try {
            return (GrantedComponents) getInstance(GrantedComponents.class,
                    keys, data);
        } catch (Exception e1) {
            SimpleLogger.traceThrowable(Severity.ERROR,
                    KeyStoreServiceFrame.LOCATION, e1, "ASJ.key.sv0102",
                    "CompositeData generation problem for {0}",
                    new Object[] { GrantedComponents.class });
        }
        return null;
    }


    /**
     * Has no exception parameter, so ExceptionMessage is always the empty string.
     */
    public static OIDDescriptor getOIDDescriptor(String oid, String name, String shortName) {
        Object[] data = new Object[4];
        String[] keys = {"ExceptionMessage", "OID", "OIDName", "OIDShortName"};

        data = new Object[]{"", oid, name, shortName};

        try {
            return (OIDDescriptor) getInstance(OIDDescriptor.class,
                    keys, data);
        } catch (Exception e1) {
            SimpleLogger.traceThrowable(Severity.ERROR,
                    KeyStoreServiceFrame.LOCATION, e1, "ASJ.key.sv0102",
                    "CompositeData generation problem for {0}",
                    new Object[]{OIDDescriptor.class});
        }
        return null;
    }

    /**
     * The elements are the descriptor objects passed in, such as those from getOIDDescriptor; on
     * error an empty OIDDescriptor array is stored instead.
     */
    public static RegisteredOIDs getRegisteredOIDs(OIDDescriptor[] oids, Exception e) {
        Object[] data = new Object[2];
        String[] keys = {"ExceptionMessage", "RegisteredOIDs"};

        if (e != null) {
            data[0] = e.toString();
            data[1] = new OIDDescriptor[0];
        } else {
            data[0] = "";
            data[1] = oids;
        }
        try {
            return (RegisteredOIDs) getInstance(
                    RegisteredOIDs.class, keys, data);
        } catch (Exception e1) {
            SimpleLogger.traceThrowable(Severity.ERROR,
                    KeyStoreServiceFrame.LOCATION, e1, "ASJ.key.sv0102",
                    "CompositeData generation problem for {0}",
                    new Object[]{RegisteredOIDs.class});
        }
        return null;
    }

    /**
     * Always a success result; the given array goes into the item unchanged.
     */
    public static SupportedAlgorithmNames getSupportedAlgorithmNames(String[] supportedAlgorithmNames) {
        Object[] data = new Object[2];
        String[] keys = {"ExceptionMessage", "SupportedAlgorithmNames"};

        data = new Object[]{"", supportedAlgorithmNames};

        try {
            return (SupportedAlgorithmNames) getInstance(
                    SupportedAlgorithmNames.class, keys, data);
        } catch (Exception e1) {
            SimpleLogger.traceThrowable(Severity.ERROR,
                    KeyStoreServiceFrame.LOCATION, e1, "ASJ.key.sv0102",
                    "CompositeData generation problem for {0}",
                    new Object[]{SupportedAlgorithmNames.class});
        }
        return null;
    }


    /**
     * On error the item holds an empty two-dimensional String array; on success the caller's rows
     * are stored as given.
     */
    public static CertificatesDNandIssuer getCertificatesDNandIssuer(String[][] info, Exception e) {
        Object[] data = new Object[2];
        String[] keys = {"ExceptionMessage", "CertificatesDNandIssuer"};

        if (e != null) {
            data[0] = e.toString();
            data[1] = new String[0][];
        } else {
            data[0] = "";
            data[1] = info;
        }
        try {
            return (CertificatesDNandIssuer) getInstance(
                    CertificatesDNandIssuer.class, keys, data);
        } catch (Exception e1) {
            SimpleLogger.traceThrowable(Severity.ERROR,
                    KeyStoreServiceFrame.LOCATION, e1, "ASJ.key.sv0102",
                    "CompositeData generation problem for {0}",
                    new Object[]{CertificatesDNandIssuer.class});
        }
        return null;
    }

    /**
     * The value goes into the item named DecomposedSubject; on error it is an empty
     * two-dimensional String array.
     */
    public static DecomposedSubjectDN getDecomposedSubjectDN(String[][] info, Exception e) {
        Object[] data = new Object[2];
        String[] keys = {"ExceptionMessage", "DecomposedSubject"};

        if (e != null) {
            data[0] = e.toString();
            data[1] = new String[0][];
        } else {
            data[0] = "";
            data[1] = info;
        }
        try {
            return (DecomposedSubjectDN) getInstance(
                    DecomposedSubjectDN.class, keys, data);
        } catch (Exception e1) {
            SimpleLogger.traceThrowable(Severity.ERROR,
                    KeyStoreServiceFrame.LOCATION, e1, "ASJ.key.sv0102",
                    "CompositeData generation problem for {0}",
                    new Object[]{DecomposedSubjectDN.class});
        }
        return null;
    }





    public static ExtendedEntryInfo getExtendedEntryInfo(
            String entryAsString, String entryType, String usedAlg,
            Date notBefore, Date notAfter, String expirationState, Exception e) {
        Object[] data = new Object[7];
        String[] keys = {"ExceptionMessage", "EntryAsString", "EntryType", "EntryAlgorithm", "NotBefore", "NotAfter", "ExpirationStatus"};

        if (e != null) {
            // On error the text items are empty and both dates are set to the time of the call, so
            // NotBefore and NotAfter are never null on this path.
            data = new Object[]{e.toString(), "", "", "", new Date(), new Date(),
                    ""};
        } else {
            data = new Object[] {"", entryAsString, entryType, usedAlg, notBefore, notAfter, expirationState};
        }
        try {
            return (ExtendedEntryInfo) getInstance(
                    ExtendedEntryInfo.class, keys, data);
        } catch (Exception e1) {
            SimpleLogger.traceThrowable(Severity.ERROR,
                    KeyStoreServiceFrame.LOCATION, e1, "ASJ.key.sv0102",
                    "CompositeData generation problem for {0}",
                    new Object[]{ExtendedEntryInfo.class});
        }
        return null;
    }

    /**
     * On error the Base64Bytes item is the empty string; on success the given string is stored
     * unchanged.
     */
    public static EncodedBytes getEncodedBytes(String s, Exception e) {
        Object[] data = new Object[2];
        String[] keys = {"ExceptionMessage", "Base64Bytes"};

        if (e != null) {
            data[0] = e.toString();
            data[1] = "";
        } else {
            data[0] = "";
            data[1] = s;
        }
        try {
            return (EncodedBytes) getInstance(EncodedBytes.class, keys, data);
        } catch (Exception e1) {
            SimpleLogger.traceThrowable(Severity.ERROR,
                    KeyStoreServiceFrame.LOCATION, e1, "ASJ.key.sv0102",
                    "CompositeData generation problem for {0}",
                    new Object[] { EncodedBytes.class });
        }
        return null;
    }

    /**
     * On error AllProperties is an empty Property array; on success it holds the caller's array,
     * for example one built by convert(String[][]).
     */
    public static ViewProperties getViewProperties(
            Property[] props, Exception e) {
        Object[] data = new Object[2];
        String[] keys = {"ExceptionMessage", "AllProperties"};

        if (e != null) {
            data[0] = e.toString();
            data[1] = new Property[0];
        } else {
            data[0] = "";
            data[1] = props;
        }
        try {
            return (ViewProperties) getInstance(
                    ViewProperties.class, keys, data);
        } catch (Exception e1) {
            SimpleLogger.traceThrowable(Severity.ERROR,
                    KeyStoreServiceFrame.LOCATION, e1, "ASJ.key.sv0102",
                    "CompositeData generation problem for {0}",
                    new Object[]{ViewProperties.class});
        }
        return null;
    }

    public static DefaultSubjectRDNs getDefaultSubjectRDNs() {

        // country, state, organization, locality, organizational unit, common name
        String[] oids = {"2.5.4.6", "2.5.4.8", "2.5.4.10", "2.5.4.7", "2.5.4.11", "2.5.4.3"};

        String[] keys = {"ExceptionMessage", "DefaultSubjectRDNs"};
        Object[] data = new Object[2];


        // The six identifiers are stored in the fixed order of the array, and ExceptionMessage is
        // always empty.
        data = new Object[]{"", oids};

        try {
            return (DefaultSubjectRDNs) getInstance(DefaultSubjectRDNs.class,
                    keys, data);
        } catch (Exception e1) {
            SimpleLogger.traceThrowable(Severity.ERROR,
                    KeyStoreServiceFrame.LOCATION, e1, "ASJ.key.sv0102",
                    "CompositeData generation problem for {0}",
                    new Object[]{DefaultSubjectRDNs.class});
        }
        return null;
    }




    /**
     * Each item name pairs with the extension in the same position of the two arrays, for example
     * CSR_PKCS10Type with ".p10" and X509CertificateType with ".crt".
     */
    public static SupportedFileFormats getSupportedFileFormats() {

        String[] keys = new String[]{
            "ExceptionMessage", "Base64CertificateType",
            "CSR_PKCS10Type", "CSR_PEMType", "X509CertificateType"};
        Object[] data = new Object[]{"", ".cert", ".p10", ".pem", ".crt"};

        try {
            return (SupportedFileFormats) getInstance(
                    SupportedFileFormats.class, keys, data);
        } catch (Exception e1) {
            SimpleLogger.traceThrowable(Severity.ERROR,
                    KeyStoreServiceFrame.LOCATION, e1, "ASJ.key.sv0102",
                    "CompositeData generation problem for {0}",
                    new Object[]{SupportedFileFormats.class});
        }
        return null;

    }


    public static TaskStatus getTaskStatus(Integer taskStatus, Exception e) {
        String[] keys = new String[]{"ExceptionMessage", "TaskStatus"};
        Object[] data = null;
        if(e != null){
            // On error the status is -1, autoboxed to Integer, and it replaces whatever taskStatus
            // was passed.
            data = new Object[]{e.toString(), -1};
        } else {
            data = new Object[]{ "", taskStatus};
        }
        try {
            return (TaskStatus) getInstance(TaskStatus.class, keys, data);
        } catch (Exception e1) {
            SimpleLogger.traceThrowable(Severity.ERROR,
                    KeyStoreServiceFrame.LOCATION, e1, "ASJ.key.sv0102",
                    "CompositeData generation problem for {0}",
                    new Object[]{TaskStatus.class});
        }
        return null;
    }

    public static CBPermission getCBPermission(String authorizationFlag, String action, String viewName,
                                               String entryName, String propertyName, Exception e) {
        String[] keys = new String[]{"ExceptionMessage", "AuthorizationFlag", "Action", "ViewName", "EntryName", "PropertyName"};
        Object[] data = null;
        if(e != null){
            // On error every value item is null, not an empty string; CompositeDataSupport accepts
            // null item values.
            data = new Object[]{e.toString(), null, null, null, null, null};
        } else {
            data = new Object[]{"", authorizationFlag, action, viewName, entryName, propertyName};
        }
        try {
            return (CBPermission) getInstance(CBPermission.class, keys, data);
        } catch (Exception e1) {
            SimpleLogger.traceThrowable(Severity.ERROR,
                    KeyStoreServiceFrame.LOCATION, e1, "ASJ.key.sv0102",
                    "CompositeData generation problem for {0}",
                    new Object[]{CBPermission.class});
        }
        return null;
    }

    /**
     * params must hold at least four elements, read as action, view name, entry name and property
     * name in that order; a shorter array throws ArrayIndexOutOfBoundsException.
     * authorizationGranted becomes the AuthorizationFlag item.
     */
    public static CBPermission getCBPermission(String authorizationGranted, String[] params) {
        return getCBPermission(authorizationGranted, params[0], params[1], params[2], params[3], null);
    }



    public static ApplicationCBPermissions getApplicationCBPermissions(CBPermission[] props, Exception e) {
		Object[] data = new Object[2];
        String[] keys = {"ExceptionMessage", "GrantedCBPermissions"};

        // On error the list is an empty CBPermission array; on success the caller's array is
        // stored as given.
        if (e != null) {
            data[0] = e.toString();
            data[1] = new CBPermission[0];
        } else {
            data[0] = "";
            data[1] = props;
        }
        try {
            return (ApplicationCBPermissions) getInstance(ApplicationCBPermissions.class,
                    keys, data);
        } catch (Exception e1) {
            // Unlike most factories here, a build failure goes only to the debug dump, so outside
            // debug mode the null return leaves no log entry.
            if (KeyStoreServiceFrame.inDebug()) {
                KeyStoreServiceFrame.dump(e1, e1);
            }
        }
        return null;
    }


}
