/*
 * Exposes one keystore view for management over JMX and hands each operation to a keystore
 * manager, wrapping results or failures in composite data objects. Every public operation catches
 * its own failures, traces them and returns a result that carries the exception instead of
 * throwing. Successful changes are written to the change log category. Binary content crosses the
 * interface as Base64 strings: imports decode the string before passing streams to the coders, and
 * exports encode the coder output. The manager and thread system sit in static fields set by the
 * constructor, so all instances share the pair from the most recent construction, while the view
 * name and the PSE flag belong to each instance.
 */
package com.sap.engine.services.keystore.jmx.bean;

import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.lib.lang.array.ByteArray;
import com.sap.engine.services.keystore.impl.AbstractKeystoreManager;
import com.sap.engine.services.keystore.impl.KeyStoreEntry;
import com.sap.engine.services.keystore.impl.coder.Base64PKCS8PrivateKeyCoder;
import com.sap.engine.services.keystore.impl.coder.Base64X509CertificateCoder;
import com.sap.engine.services.keystore.impl.coder.CSRCoder;
import com.sap.engine.services.keystore.impl.coder.PKCS12Coder;
import com.sap.engine.services.keystore.impl.coder.PKCS8PrivateKeyCoder;
import com.sap.engine.services.keystore.impl.coder.X509CertificateCoder;
import com.sap.engine.services.keystore.impl.monitor.EntryExpirationTracker;
import com.sap.engine.services.keystore.impl.pse.PSEViewManager;
import com.sap.engine.services.keystore.impl.util.EntryUtility;
import com.sap.engine.services.keystore.impl.util.ViewUtility;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;
import com.sap.engine.services.keystore.jmx.CompositeDataFactory;
import com.sap.engine.services.keystore.jmx.data.BooleanResult;
import com.sap.engine.services.keystore.jmx.data.DecomposedSubjectDN;
import com.sap.engine.services.keystore.jmx.data.EncodedBytes;
import com.sap.engine.services.keystore.jmx.data.ExtendedEntryInfo;
import com.sap.engine.services.keystore.jmx.data.GeneralResponse;
import com.sap.engine.services.keystore.jmx.data.Property;
import com.sap.engine.services.keystore.jmx.data.TaskStatus;
import com.sap.engine.services.keystore.jmx.data.ViewProperties;
import com.sap.engine.services.keystore.jmx.data.VisibleKeystoreEntries;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;
import com.sap.engine.services.rmi_p4.ByteArrayInput;
import com.sap.tc.logging.SimpleLogger;

import iaik.x509.X509Certificate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

/**
 * This Class implement the ViewManagerMBean interface
 *
 * @see ViewManagerMBean
 */
public class ViewManager implements ViewManagerMBean {

    //thread_system to start the threads
    private static ThreadSystem threadSystem = null;

    // keystore manager from which the method calls are delegated
    private static AbstractKeystoreManager localImpl = null;

    // name of the view managed
    private String keystoreViewName = null;

    // true if the view has the property pse_location set
    private boolean isPSEImageView = false;

    /**
     * Default constructor; fails because no view name is known.
     */
    public ViewManager() {
        // The manager is checked first, so the message reads "Missing localImpl" until some
        // instance has been built with a manager; after that it reads "Missing keystoreViewName",
        // because the instance field is still null here.
        if (localImpl == null) {
            throw new RuntimeException("Missing localImpl");
        }
        if (keystoreViewName == null) {
            throw new RuntimeException("Missing keystoreViewName");
        }
    }

    /**
     * Construct view manager.
     *
     * @param thread_system	    used to start threads
     * @param manager   		impl to delegate methods
     * @param viewName			the name of the view we manage
     */
    public ViewManager(ThreadSystem thread_system, AbstractKeystoreManager manager, String viewName) {
        // These assignments replace the static manager and thread system for every existing
        // instance, not only this one.
        localImpl = manager;
        threadSystem = thread_system;
        this.keystoreViewName = viewName;
        // The PSE flag is computed once here; a later setProperty or deleteProperty of
        // pse_location does not update it, and only signEntry reads it.
        try {
            // it is PSE image view if and only if the property pse_location is set
            isPSEImageView = manager.getProperty(viewName, "pse_location") != null;
        } catch (Exception e) {
            // Any failure while reading the property classifies the view as a plain view rather
            // than failing construction.
            EntryUtility.dump("[" + viewName + "] is not a PSE image because of: " + e.getCause());
            isPSEImageView = false;
        }
    }

    /**
     * Used only to fill the export log message, so a failed lookup returns a placeholder text
     * instead of propagating the exception.
     */
    private String getPSELocation() {
        String result = null;
        try {
            result = localImpl.getProperty(keystoreViewName, "pse_location");
        } catch (KeyStoreException e) {
            result = "<location unavaiable>";
        }
        return result;
    }

    /**
     * Export the view into PSE file.
     *
     * @see ViewManagerMBean#exportToPSE
     */
    public GeneralResponse exportToPSE() {
        // The log entry is written only after the export request returns without an exception; any
        // failure skips it and produces an error response.
        try {
            PSEViewManager.dispatchExportRequest(keystoreViewName);
            SimpleLogger.log(300, KeyStoreServiceFrame.CHANGE_LOG_CATEGORY, KeyStoreServiceFrame.LOCATION,
                    "ASJ.key.sv0108", "View [{0}] was exported to PSE file [{1}]", new Object[]{keystoreViewName, getPSELocation()});
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0075", "Can not export view {0} to PSE", new Object[]{keystoreViewName});
            return CompositeDataFactory.getErrorResponse(e);
        }
        return CompositeDataFactory.getOKResponse();
    }

    /**
     * Check if the view must be exported into PSE.
     *
     * @see ViewManagerMBean#isPSEExportNeeded
     */
    public boolean isPSEExportNeeded() {
        boolean result = false;
        try {
            // An export is considered only when this node is the PSE provider or the view is not
            // used by ICM; otherwise the result stays false.
            if (PSEViewManager.isPseProvider() || !PSEViewManager.isUsedByICM(keystoreViewName)) {
                // false if the view is already exported, true otherwise
                result = !PSEViewManager.isPSEViewExported(keystoreViewName);
            }
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e, "ASJ.key.sv0076",
                    "isPSEExportNeeded()[{0}] ", new Object[]{keystoreViewName});
        }
        // Any exception thrown by the checks is traced and the method answers false, so a failed
        // check reads as "no export needed".
        return result;
    }

    /**
     * Check if the view is system view.
     *
     * @see ViewManagerMBean#isSystemView
     */
    public boolean isSystemView() {
        // The answer comes from the expiration tracker, not from the manager, so it depends only
        // on the view name.
        return EntryExpirationTracker.isSystemView(keystoreViewName);
    }

    /**
     * Get view name.
     *
     * @see ViewManagerMBean#getViewName
     */
    public String getViewName() {
        return keystoreViewName;
    }

    /**
     * Get the expiration status of the entries within the view
     *
     * @see ViewManagerMBean#getExpirationStatus 
     */
    public String getExpirationStatus() {
        return EntryExpirationTracker.getViewExpirationStatus(keystoreViewName);
    }

    /**
     * Get visible aliases in the view.
     *
     * @see ViewManagerMBean#getAliases
     */
    public VisibleKeystoreEntries getAliases() {
        // The alias array or the exception goes into the same result type, with the other argument
        // null, so callers inspect one object for either outcome.
        String[] aliases = null;
        try {
            aliases = localImpl.aliases(keystoreViewName);
            return CompositeDataFactory.getVisibleKeystoreEntries(aliases, null);
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0077", "Can not get aliases for view {0}", new Object[]{keystoreViewName});
            return CompositeDataFactory.getVisibleKeystoreEntries(null, e);
        }
    }

    /**
     * Get the decomposed subject DN of the entry.
     *
     * @see ViewManagerMBean#getDecomposedSubjectDN
     */
    public DecomposedSubjectDN getDecomposedSubjectDN(String entryName) {
        String[][] info = null;
        try {
            // The entry is read from the manager, split into its subject DN parts, and converted
            // into a two-dimensional string array before wrapping.
            info = CompositeDataFactory.convert(
                    EntryUtility.getDecomposedSubjectDN(localImpl.readEntry(keystoreViewName, entryName)));
            return CompositeDataFactory.getDecomposedSubjectDN(info, null);
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0078", "Can not get DecomposedSubjectDN for entry {0}", new Object[]{entryName});
            return CompositeDataFactory.getDecomposedSubjectDN((String[][]) null, e);
        }
    }

    /**
     * Get the extended info of the entry, including its expiration status
     *
     * @see ViewManagerMBean#getExtendedEntryInfo 
     */
    public ExtendedEntryInfo getExtendedEntryInfo(String entryName) {
        try {
            // 1) get the basic info
            Object[] baseInfo = EntryUtility.getExtendedEntryInfo((KeyStoreEntry)localImpl.readEntry(keystoreViewName, entryName));
            // 2) get the expiration status
            Object[] extendedInfo = new Object[baseInfo.length + 1];
            // The base info is copied into an array one slot longer, so the expiration status
            // always sits last; a base of three elements becomes four with the status at index
            // three.
            System.arraycopy(baseInfo, 0, extendedInfo , 0, baseInfo.length);
            extendedInfo[extendedInfo.length - 1] = EntryExpirationTracker.getEntryExpirationStatus(keystoreViewName, entryName);
            // return all of that
            return CompositeDataFactory.convert(extendedInfo);
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0079", "Can not get extended entry info for entry {0}", new Object[]{entryName});
            // The error result carries nulls for every info field and only the exception holds
            // content.
            return CompositeDataFactory.getExtendedEntryInfo(null, null, null, null, null, null, e);
        }
    }

    /**
     * Starts a thread that creates a new key pair and certificate
     *
     * @see ViewManagerMBean#startTask_createEntry
     */
    public GeneralResponse startTask_createEntry(String task_id, String CAViewName, String CAEntryName,
            String targetEntryName, String algorithm, Integer keySize, Date[] validityPeriod,
            String[][] subjectRDNs, Boolean storeCertificateEntryFlag) {
        // The task object is built synchronously, so argument errors its constructor detects are
        // reported at once as an error response, before any thread exists.
        CreateEntryTask task = null;
        try {
            task = new CreateEntryTask(task_id, CAViewName, CAEntryName,
                    targetEntryName, algorithm, keySize, validityPeriod, subjectRDNs,
                    storeCertificateEntryFlag, localImpl, keystoreViewName);
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0080", "Can not create task for creating entry with name {0}", new Object[]{targetEntryName});
            return CompositeDataFactory.getErrorResponse(e);
        }
        // if succeeded, then run the task
        threadSystem.startThread(task, false);
        // OK here only means the task thread was started; the outcome of the creation has to be
        // polled through getTaskStatus_createEntry with the same task_id.
        return CompositeDataFactory.getOKResponse();
    }

    /**
     * Get the status of the task that creates a key pair and certificate
     *
     * @see ViewManagerMBean#getTaskStatus_createEntry
     */
    public TaskStatus getTaskStatus_createEntry(String task_id) {
        try {
            // Status is looked up by task id in state kept by the task class, so any ViewManager
            // instance can answer for a task started by another.
            return CompositeDataFactory.getTaskStatus(CreateEntryTask.getTaskStatus(task_id), null);
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0081", "Can not get status for task {0}", new Object[]{task_id});
            return CompositeDataFactory.getTaskStatus(null, e);
        }
    }

    /**
     * Generate a new entry.
     *
     * @see ViewManagerMBean#createEntry
     */
    public GeneralResponse createEntry(String CAViewName, String CAEntryName,
            String targetEntryName, String algorithm, Integer keySize, Date[] validityPeriod,
            String[][] subjectRDNs, Boolean storeCertificateEntryFlag) {
        try {
            // This is the synchronous form of startTask_createEntry: generation and storage finish
            // before the response returns, and the change log records the target entry inside this
            // view.
            EntryUtility.generateAndStoreNewEntry(localImpl, CAViewName, keystoreViewName, CAEntryName,
                    targetEntryName, algorithm, keySize, validityPeriod, subjectRDNs, storeCertificateEntryFlag);
            SimpleLogger.log(300, KeyStoreServiceFrame.CHANGE_LOG_CATEGORY, KeyStoreServiceFrame.LOCATION,
                    "ASJ.key.sv0120", "Entry [{1}] was created in view [{0}]", new Object[]{keystoreViewName, targetEntryName});
            return CompositeDataFactory.getOKResponse();
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0082", "Can not create entry with name {0}", new Object[]{targetEntryName});
            return CompositeDataFactory.getErrorResponse(e);
        }
    }

    /**
     * Save the view to byte array
     *
     * @see ViewManagerMBean#saveToBytes
     */
    public EncodedBytes saveToBytes() {
        try {
            // The buffer starts at 10000 bytes and grows as the view is written, so larger views
            // still fit.
            ByteArrayOutputStream output = new ByteArrayOutputStream(10000);
            ViewUtility.saveViewToStream(output, keystoreViewName, localImpl);
            byte[] bytes = output.toByteArray();
            String base64Content = CompositeDataFactory.encodeToBase64(bytes);
            return CompositeDataFactory.getEncodedBytes(base64Content, null);
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0083", "Can not save view {0} to bytes", new Object[]{keystoreViewName});
            return CompositeDataFactory.getEncodedBytes(null, e);
        }
    }

    /**
     * Load view from base64 encoded string.
     *
     * @see ViewManagerMBean#loadFromBytes
     */
    public GeneralResponse loadFromBytes(String bytes) {
        try {
            byte[] rawBytes = CompositeDataFactory.decodeFromBase64(bytes);
            // The decoded bytes are wrapped in a P4 ByteArrayInput rather than a standard stream;
            // the loaded content goes into this view.
            ViewUtility.loadViewFromStream(new ByteArrayInput(rawBytes), keystoreViewName, localImpl);
            SimpleLogger.log(300, KeyStoreServiceFrame.CHANGE_LOG_CATEGORY, KeyStoreServiceFrame.LOCATION,
                    "ASJ.key.sv0110", "The content of view [{0}] was loaded from file", new Object[]{keystoreViewName});
            return CompositeDataFactory.getOKResponse();
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0084", "Can not load view {0} from bytes", new Object[]{keystoreViewName});
            return CompositeDataFactory.getErrorResponse(e);
        }
    }

    /**
     * Copy the current view entry into another view
     *
     * @see ViewManagerMBean#copyEntryToView
     */
    public GeneralResponse copyEntryToView(String sourceEntryName, String targetViewName, String targetEntryName) {
        // Only KeyStoreException is caught here, unlike copyEntryFromView, so a runtime exception
        // from reading or writing reaches the caller instead of becoming an error response.
        try {
            // The entry object read from this view is passed straight to the write on the target
            // view; no entry is converted in between.
            localImpl.writeEntry(targetViewName, targetEntryName,
                    localImpl.readEntry(keystoreViewName, sourceEntryName));
            SimpleLogger.log(300, KeyStoreServiceFrame.CHANGE_LOG_CATEGORY, KeyStoreServiceFrame.LOCATION,
                    "ASJ.key.sv0111", "Entry [{0}] from view [{1}] was copied to view [{2}] as entry [{3}]",
                    new Object[]{sourceEntryName, keystoreViewName, targetViewName, targetEntryName});
            return CompositeDataFactory.getOKResponse();
        } catch (KeyStoreException e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0085", "Can not copy [{0}, {1}] to [{2}, {3}]",
                    new Object[]{keystoreViewName, sourceEntryName, targetViewName, targetEntryName});
            return CompositeDataFactory.getErrorResponse(e);
        }
    }


    /**
     * Copy the entry from another view to the current view
     *
     * @see ViewManagerMBean#copyEntryFromView
     */
    public GeneralResponse copyEntryFromView(String sourceViewName, String sourceEntryName, String targetEntryName) {
        try {
            // Mirrors copyEntryToView with source and target swapped: the entry comes from the
            // named view and lands in this view under targetEntryName.
            localImpl.writeEntry(keystoreViewName, targetEntryName,
                    localImpl.readEntry(sourceViewName, sourceEntryName));
            SimpleLogger.log(300, KeyStoreServiceFrame.CHANGE_LOG_CATEGORY, KeyStoreServiceFrame.LOCATION,
                    "ASJ.key.sv0112", "Entry [{0}] from view [{1}] was copied to view [{2}] as entry [{3}]",
                    new Object[]{sourceEntryName, sourceViewName, keystoreViewName, targetEntryName});
            return CompositeDataFactory.getOKResponse();
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0085", "Can not copy [{0}, {1}] to [{2}, {3}]",
                    new Object[]{sourceViewName, sourceEntryName, keystoreViewName, targetEntryName});
            return CompositeDataFactory.getErrorResponse(e);
        }
    }

    /**
     * Certificate entries of the view TrustedCAs
     */
    private static Vector getTrustedCAs() {
        // The view name is fixed, so this always reads the view called TrustedCAs whatever view
        // this instance manages.
        return getAllCertificatesFromView("TrustedCAs");
    }

    /**
     * Certificate entries of the managed view
     */
    private Vector getAllCertificates() {
        return getAllCertificatesFromView(keystoreViewName);
    }

    /**
     * Extracts the certificate entries of the view to the vector
     */
    private static Vector getAllCertificatesFromView(String viewName) {
        // Starts as an empty vector so that it holds a valid value even before the content is
        // read.
        Vector result = new Vector();
        Object[][] content = null;
        try {
            // Each content row holds the entry in column 1; only the entry objects are used, and
            // each is cast to the concrete entry class.
            content = localImpl.getContent(viewName);
            result = new Vector(content.length);
            KeyStoreEntry entry = null;
            for (int i = 0; i < content.length; i++) {
                // Key entries are skipped, so the vector holds only certificate entries in content
                // order.
                entry = (KeyStoreEntry)content[i][1];
                if (entry.isCertificateEntry()) {
                    result.add(entry);
                }
            }
            return result;
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0086", "Can not get all certificates from view {0}", new Object[]{viewName});
            // Any failure yields an empty vector, so signing continues with no extra certificates
            // instead of failing.
            return new Vector();
        }
    }

    /**
     * Sign the entry.
     *
     * @see ViewManagerMBean#signEntry
     */
    public GeneralResponse signEntry(String[] input, String entryName) {
        try {
            // The old entry is kept so its issuer can be logged next to the new one after the
            // write.
            KeyStoreSpiEntry oldEntry = localImpl.readEntry(keystoreViewName, entryName);
            KeyStoreSpiEntry newEntry = null;
            // PSE image views also pass the certificate entries of TrustedCAs and of this view to
            // the signer; other views sign with the input data alone.
            if (isPSEImageView) {
                // PSE views also pass the trusted CAs and the certificates of the view
                newEntry = CSRCoder.signEntryWith(oldEntry,
                        CompositeDataFactory.convert(input), getTrustedCAs(), getAllCertificates());
            } else {
                newEntry = CSRCoder.signEntryWith(oldEntry, CompositeDataFactory.convert(input));
            }

            // The signed entry replaces the old one under the same name before the issuers are
            // read for the log message.
            localImpl.writeEntry(keystoreViewName, entryName, newEntry);
            // The issuer comes from the first certificate of each chain, which is the entry's own
            // certificate in the usual chain order.
            String newIssuer = ((X509Certificate)newEntry.getCertificateChain()[0]).getIssuerDN().toString();
            String oldIssuer = ((X509Certificate)oldEntry.getCertificateChain()[0]).getIssuerDN().toString();
            SimpleLogger.log(300, KeyStoreServiceFrame.CHANGE_LOG_CATEGORY, KeyStoreServiceFrame.LOCATION,
                    "ASJ.key.sv0113", "Issuer of entry [{0}] of view [{1}] was changed from [{2}] to [{3}]",
                    new Object[]{entryName, keystoreViewName, oldIssuer, newIssuer});
            return CompositeDataFactory.getOKResponse();
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0087", "Can not sign entry {0}", new Object[]{entryName});
            return CompositeDataFactory.getErrorResponse(e);
        }
    }

    /**
     * Generate CSR for the entry
     *
     * @see ViewManagerMBean#generateCSR
     */
    public EncodedBytes generateCSR(String entryName, String csrType) {
        byte[] csrAsBytes = null;
        try {
            // The comparison is written so that a null csrType is safe: only ".p10" gives a
            // PKCS#10 request, and any other value, null included, gives a PEM request.
            if (".p10".equals(csrType)) {
                csrAsBytes = CSRCoder.generatePKCS10Request(localImpl.readEntry(keystoreViewName, entryName));
            } else {
                csrAsBytes = CSRCoder.generatePEMRequest(localImpl.readEntry(keystoreViewName, entryName));
            }
            return CompositeDataFactory.getEncodedBytes(CompositeDataFactory.encodeToBase64(csrAsBytes), null);
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0088", "Can not generate CSR for entry {0}, CSR type {1}", new Object[]{entryName, csrType});
            return CompositeDataFactory.getEncodedBytes(null, e);
        }
    }

    /**
     * Exposes the entry (certificate) in .cert or .crt format.
     *
     * @see ViewManagerMBean#exportCertificate
     */
    public EncodedBytes exportCertificate(String entryName, String encodingType) {
        try {
            KeyStoreSpiEntry entry = localImpl.readEntry(keystoreViewName, entryName);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // A null encoding type throws here and becomes an error result; any value other than
            // ".cert", not only ".crt", selects the binary X509 coder.
            if (encodingType.equals(".cert")) {
                Base64X509CertificateCoder.saveEntry(entry, baos);
            } else { //.crt format
                X509CertificateCoder.saveEntry(entry, baos);
            }
            return CompositeDataFactory.getEncodedBytes(CompositeDataFactory.encodeToBase64(baos.toByteArray()), null);
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0089", "Can not export certificate {0}, encoding type {1}", new Object[]{entryName, encodingType});
            return CompositeDataFactory.getEncodedBytes(null, e);
        }
    }

    /**
     * Imports X509 certificate from the specified bytes
     *
     * @see  ViewManagerMBean#importCertificate
     */
    public GeneralResponse importCertificate(String entryName, String input) {
        try {
            // The decoded bytes may hold several certificates, but only the first one is stored;
            // an empty result fails at get(0) and is reported as an error.
            Vector certs = EntryUtility.loadCertificates(CompositeDataFactory.decodeFromBase64(input));
            KeyStoreSpiEntry newEntry = new KeyStoreEntry((Certificate) certs.get(0));
            localImpl.writeEntry(keystoreViewName, entryName, newEntry);
            SimpleLogger.log(300, KeyStoreServiceFrame.CHANGE_LOG_CATEGORY, KeyStoreServiceFrame.LOCATION,
                    "ASJ.key.sv0121", "Entry [{0}] from view [{1}] was created from X509 stream",
                    new Object[]{entryName, keystoreViewName});
            return CompositeDataFactory.getOKResponse();
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0090", "Can not import certificate {0}", new Object[]{entryName});
            return CompositeDataFactory.getErrorResponse(e);
        }
    }

    /**
     * Exports the entry (private key) in .p8 or .key format.
     *
     * @see ViewManagerMBean#exportPrivateKey
     */
    public EncodedBytes exportPrivateKey(String entryName, String encodingType) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            KeyStoreSpiEntry entry = localImpl.readEntry(keystoreViewName, entryName);
            // Unlike exportCertificate, only the two named types are accepted; any other value
            // reaches the explicit exception below.
            if (encodingType.equals(".p8")) {
                PKCS8PrivateKeyCoder.saveEntry(entry, baos);
            } else if (encodingType.equals(".key")) {
                Base64PKCS8PrivateKeyCoder.saveEntry(entry, baos);
            } else {
                // The thrown exception is caught just below, so an unknown type becomes an error
                // result with this message rather than an exception for the caller.
                throw new Exception("Unknown encoding type: " + encodingType);
            }
            return CompositeDataFactory.getEncodedBytes(CompositeDataFactory.encodeToBase64(baos.toByteArray()), null);
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0091", "Can not export private key {0}, encoding type {1}", new Object[]{entryName, encodingType});
            return CompositeDataFactory.getEncodedBytes(null, e);
        }
        
    }

    /**
     * Import an entry from set of streams
     *
     * @see ViewManagerMBean#importEntryFromPKCS8
     */
    public GeneralResponse importEntryFromPKCS8(String entryName, String privateKey, String[] certificates) {
        try {
            ByteArrayInputStream pk = new ByteArrayInputStream(CompositeDataFactory.decodeFromBase64(privateKey));
            // Each certificate string is decoded into its own stream in the given order, so the
            // order of the caller's array is the order handed to the coder.
            ByteArrayInputStream[] certs = new ByteArrayInputStream[certificates.length];
            for (int i = 0; i < certs.length; i++) {
                certs[i] = new ByteArrayInputStream(CompositeDataFactory.decodeFromBase64(certificates[i]));
            }
            localImpl.writeEntry(keystoreViewName, entryName,
                    PKCS8PrivateKeyCoder.loadCompleteEntry(pk, certs));
            SimpleLogger.log(300, KeyStoreServiceFrame.CHANGE_LOG_CATEGORY, KeyStoreServiceFrame.LOCATION,
                    "ASJ.key.sv0114", "Entry [{0}] from view [{1}] was created from PKCS#8 stream sequence",
                    new Object[]{entryName, keystoreViewName});
            return CompositeDataFactory.getOKResponse();
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0092", "Can not import entry {0} from PKCS8", new Object[]{entryName});
            return CompositeDataFactory.getErrorResponse(e);
        }
    }

    /**
     * Import an entry from PKCS12 file.
     *
     * @see ViewManagerMBean#importEntryFromPKCS12
     */
    public GeneralResponse importEntryFromPKCS12(String entryName, String pkcs12File, String filePassword) {
        try {
            byte[] bytes = CompositeDataFactory.decodeFromBase64(pkcs12File);
            ByteArrayInputStream pk = new ByteArrayInputStream(bytes);
            // The password is converted to a char array before the call, so a null password fails
            // here and is reported as an error response.
            localImpl.writeEntry(keystoreViewName, entryName, PKCS12Coder.loadEntry(pk, filePassword.toCharArray()));
            SimpleLogger.log(300, KeyStoreServiceFrame.CHANGE_LOG_CATEGORY, KeyStoreServiceFrame.LOCATION,
                    "ASJ.key.sv0115", "Entry [{0}] from view [{1}] was created from PKCS#12 stream",
                    new Object[]{entryName, keystoreViewName});
            return CompositeDataFactory.getOKResponse();
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0093", "Can not import entry {0} from PKCS12", new Object[]{entryName});
            return CompositeDataFactory.getErrorResponse(e);
        }
    }

    /**
     * Export the entry to PKCS8
     *
     * @see ViewManagerMBean#exportEntryToPKCS8
     */
    public EncodedBytes[] exportEntryToPKCS8(String entryName) {
        try {
            KeyStoreSpiEntry entry = localImpl.readEntry(keystoreViewName, entryName);
            // The coder returns one byte array per exported part; each is Base64-encoded
            // separately, so the result array has the same length.
            ByteArray[] bytes = PKCS8PrivateKeyCoder.saveCompleteEntry(entry);
            EncodedBytes[] result = new EncodedBytes[bytes.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = CompositeDataFactory.getEncodedBytes(CompositeDataFactory.encodeToBase64(bytes[i].getArray()), null);
            }
            return result;
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0094", "Can not export entry {0} to PKCS8", new Object[]{entryName});
            // On failure the result is a one-element array whose only element carries the
            // exception.
            return new EncodedBytes[]{CompositeDataFactory.getEncodedBytes(null, e)};
        }
    }

    /**
     * Export the entry to PKCS12
     *
     * @see ViewManagerMBean#exportEntryToPKCS12
     */
    public EncodedBytes exportEntryToPKCS12(String entryName, String filePassword) {
        try {
            KeyStoreSpiEntry entry = localImpl.readEntry(keystoreViewName, entryName);
            ByteArray bytes = new ByteArray(
                    PKCS12Coder.saveEntry(entry, entryName, filePassword.toCharArray()));
            return CompositeDataFactory.getEncodedBytes(CompositeDataFactory.encodeToBase64(bytes.getArray()), null);
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0095", "Can not export entry {0} to PKCS12", new Object[]{entryName});
            return CompositeDataFactory.getEncodedBytes(null, e);
        }
    }

    /**
     * Check if the entry is a key entry
     *
     * @see ViewManagerMBean#isKey
     */
    public BooleanResult isKey(String entryName) {
        try {
            // Passing null as the second argument marks the result as successful; the error branch
            // does the reverse.
            return  CompositeDataFactory.getBooleanResult(new Boolean(localImpl.isKeyEntry(keystoreViewName, entryName)), null);
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0096", "Can not check if entry {0} is key entry", new Object[]{entryName});
            return CompositeDataFactory.getBooleanResult((Boolean)null, e);
        }
    }

    /**
     * Rename the entry.
     *
     * @see ViewManagerMBean#renameEntry
     */
    public GeneralResponse renameEntry(String oldName, String newName) {
        try {
            localImpl.renameEntry(keystoreViewName, oldName, newName);
            SimpleLogger.log(300, KeyStoreServiceFrame.CHANGE_LOG_CATEGORY, KeyStoreServiceFrame.LOCATION,
                    "ASJ.key.sv0116", "Entry [{0}] from view [{1}] was  renamed to entry [{2}]",
                    new Object[]{oldName, keystoreViewName, newName});
            return CompositeDataFactory.getOKResponse();
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0097", "Can not rename entry. Old name: {0}, new name: {1}", new Object[]{oldName, newName});
            return CompositeDataFactory.getErrorResponse(e);
        }
    }

    /**
     * Delete an entry.
     *
     * @see ViewManagerMBean#deleteEntry
     */
    public GeneralResponse deleteEntry(String name) {
        try {
            localImpl.deleteEntry(keystoreViewName, name);
            SimpleLogger.log(300, KeyStoreServiceFrame.CHANGE_LOG_CATEGORY, KeyStoreServiceFrame.LOCATION,
                    "ASJ.key.sv0117", "Entry [{0}] from view [{1}] was deleted",
                    new Object[]{name, keystoreViewName});
            return CompositeDataFactory.getOKResponse();
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0098", "Can not delete entry {0} in view {1}", new Object[]{name, keystoreViewName});
            return CompositeDataFactory.getErrorResponse(e);
        }
    }

    /**
     * Get view properties.
     *
     * @see ViewManagerMBean#getProperties
     */
    public ViewProperties getProperties() {
        try {
            Properties p = localImpl.getKeystoreViewProperties(keystoreViewName);
            // The properties pass through two conversions, first into an intermediate form and
            // then into Property composite items.
            Property[] cdProps = CompositeDataFactory.convert(CompositeDataFactory.convert(p));
            return CompositeDataFactory.getViewProperties(cdProps, null);
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0099", "Can not get properties for view {0}", new Object[]{keystoreViewName});
            return CompositeDataFactory.getViewProperties((Property[]) null, e);
        }
    }

    /**
     * Set property into the view.
     *
     * @see ViewManagerMBean#setProperty
     */
    public GeneralResponse setProperty(String key, String value) {
        try {
            // The old value is read before the write so the log can tell a new property from a
            // changed one.
            String oldValue = getProperty(key);

            localImpl.setProperty(keystoreViewName, key, value);

            // A missing property, or one whose lookup threw KeyStoreException, gives null here and
            // is logged as a creation.
            if (oldValue == null) {
                SimpleLogger.log(300, KeyStoreServiceFrame.CHANGE_LOG_CATEGORY, KeyStoreServiceFrame.LOCATION,
                        "ASJ.key.sv0122", "Property with key [{0}] from view [{1}] was created with value [{2}]",
                        new Object[]{key, keystoreViewName, value});
            } else {
                SimpleLogger.log(300, KeyStoreServiceFrame.CHANGE_LOG_CATEGORY, KeyStoreServiceFrame.LOCATION,
                        "ASJ.key.sv0118", "Property with key [{0}] from view [{1}] was changed. Old value [{2}], new value [{3}]",
                        new Object[]{key, keystoreViewName, oldValue,  value});
            }

            return CompositeDataFactory.getOKResponse();
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0100", "Can not set property [{0}, {1}] for view {2}",
                    new Object[]{key, value, keystoreViewName});
            return CompositeDataFactory.getErrorResponse(e);
        }
    }

    /**
     * Delete property from the view.
     *
     * @see ViewManagerMBean#deleteProperty
     */
    public GeneralResponse deleteProperty(String key) {
        try {
            // The value is captured before removal because afterwards it can no longer be read for
            // the log entry.
            String oldValue = getProperty(key);
            localImpl.removeProperty(keystoreViewName, key);
            SimpleLogger.log(300, KeyStoreServiceFrame.CHANGE_LOG_CATEGORY, KeyStoreServiceFrame.LOCATION,
                    "ASJ.key.sv0119", "Property with key [{0}] from view [{1}] was removed. Old value [{2}]",
                    new Object[]{key, keystoreViewName, oldValue});
            return CompositeDataFactory.getOKResponse();
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e,
                    "ASJ.key.sv0101", "Can not delete property {0} for view {1}", new Object[]{key, keystoreViewName});
            return CompositeDataFactory.getErrorResponse(e);
        }
    }

    /**
     * Get property for the current view
     */
    private String getProperty(String key) {
        try {
            // A KeyStoreException is taken to mean the property is absent, so callers get null for
            // both a missing key and a failed lookup.
            return localImpl.getProperty(keystoreViewName, key);
        } catch (KeyStoreException e) {
            // no such property
            return null;
        }
    }

}
