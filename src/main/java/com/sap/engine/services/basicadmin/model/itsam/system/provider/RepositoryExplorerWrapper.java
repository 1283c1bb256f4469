/*
 * Reads metadata about deployed components through a RepositoryExplorer obtained from the dc
 * service client API, and serves it as sorted sets of SDAs and SCAs, a cached list of service-type
 * SDAs, single lookups by vendor and name, and release and service level strings taken from the
 * SERVERCORE component's version. The explorer is created lazily under the object lock, and while
 * it cannot be obtained every reader returns an empty set or null. SDA sets come from visiting
 * each SDU that findAll returns, while SCA sets start from the components CVersReader lists and
 * look each one up in the repository. Lookup failures are traced and skipped rather than thrown.
 */
package com.sap.engine.services.basicadmin.model.itsam.system.provider;

import com.sap.engine.admin.model.itsam.system.util.CVersReader;
import com.sap.engine.admin.model.itsam.system.util.SduComparator;
import com.sap.engine.services.dc.api.AuthenticationException;
import com.sap.engine.services.dc.api.Client;
import com.sap.engine.services.dc.api.ClientFactory;
import com.sap.engine.services.dc.api.ComponentManager;
import com.sap.engine.services.dc.api.ConnectionException;
import com.sap.engine.services.dc.api.explorer.RepositoryExplorer;
import com.sap.engine.services.dc.api.explorer.RepositoryExplorerException;
import com.sap.engine.services.dc.api.explorer.RepositoryExplorerFactory;
import com.sap.engine.services.dc.api.model.Sca;
import com.sap.engine.services.dc.api.model.Sda;
import com.sap.engine.services.dc.api.model.SdaId;
import com.sap.engine.services.dc.api.model.Sdu;
import com.sap.engine.services.dc.api.model.Version;
import com.sap.sl.util.components.api.ComponentElementIF;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * Class wraping RepositoryExplorer from dc service. Class provide direct access to RepositoryExplorer functionality.
 *
 */
public class RepositoryExplorerWrapper {

    /**
     * Codes returned by getDCType; both "library" and "primary-library" map to DC_TYPE_LIBRARY, so
     * the codes do not tell those two apart.
     */
    public static final int DC_TYPE_UNKNOWN = 0;
    public static final int DC_TYPE_SERVICE = 1;
    public static final int DC_TYPE_APPLICATION = 2;
    public static final int DC_TYPE_LIBRARY = 3;
    public static final int DC_TYPE_INTERFACE = 4;

    private static final Location LOCATION = Location.getLocation(RepositoryExplorerWrapper.class);

    /**
     * API handler for reading data from deployed DC-s.
     */
    private RepositoryExplorer repositoryExplorer = null;

    /**
     * Orders every TreeSet built here; as with any TreeSet, elements this comparator reports as
     * equal are kept only once.
     */
    private Comparator<Sdu> sduComparator = new SduComparator();

    /**
     * ArrayList with all J2EE services from DC-s - cached instance
     */
    private ArrayList j2eeServiceList = null;

    /**
     * With vendor sap.com, names the SCA whose version string feeds getJ2eeClusterRelease and
     * getJ2eeClusterServiceLevel.
     */
    private static final String SERVERCORE = "SERVERCORE";
    public static final String VENDOR_SAP_COM = "sap.com";

    /**
     * Returns cached RepositoryExplorer instance, or null if it cannot be obtained
     * @return
     */
    private synchronized RepositoryExplorer getRepositoryExplorer() {
        // The field is set only when the whole chain succeeds, so after any of the three caught
        // exceptions it stays null and the next call retries from ClientFactory; the synchronized
        // method keeps two threads from creating two explorers.
        if (repositoryExplorer == null) {

            // Client, then ComponentManager, then RepositoryExplorerFactory must be obtained in
            // this order, since each is reached through the one before.
            ClientFactory cFactory = ClientFactory.getInstance();
            try {
                Client client = cFactory.createClient();
                ComponentManager cManager = client.getComponentManager();
                RepositoryExplorerFactory repositoryExplorerFactory = cManager.getRepositoryExplorerFactory();
                repositoryExplorer = repositoryExplorerFactory.createRepositoryExplorer();
            } catch (ConnectionException e) {
                LOCATION.traceThrowableT(500, "ConnectionException: unable to obtain RepositoryExplorer", e);
            } catch (AuthenticationException e) {
                LOCATION.traceThrowableT(500, "AuthenticationException: unable to obtain RepositoryExplorer", e);
            } catch (RepositoryExplorerException e) {
                LOCATION.traceThrowableT(500, "RepositoryExplorerException: unable to obtain RepositoryExplorer", e);
            }
        }
        return repositoryExplorer;
    }

    /**
     * Reads information about all SDUs.
     *
     * @return visitor holding the visited SDUs
     */
    private SDUVisitor readSDUList() {
        // The visitor is returned even when no explorer exists or findAll fails, in which case it
        // has visited nothing.
        SDUVisitor sduVisitor = new SDUVisitor();
        RepositoryExplorer repositoryExplorer = getRepositoryExplorer();
        if (repositoryExplorer != null) {
            try {
                Sdu[] sduModels = repositoryExplorer.findAll();
                if (sduModels != null) {
                    int len = sduModels.length;
                    for (int i = 0; i < len; i++) {
                        // Every SDU is handed to the same visitor, so getSdaList afterwards reads
                        // what was gathered over the whole array.
                        sduModels[i].accept(sduVisitor);
                    }
                }
            } catch (RepositoryExplorerException e) {
                LOCATION.traceThrowableT(500, "readSDUList(): RepositoryExplorerException: unable to read SDU list", e);
            }
        }

        return sduVisitor;
    }

    /**
     * Gets the list of SDAs.
     * @param sca
     * @return
     */
    public Set getSDAList(Sca sca) {
        // A null SCA widens the query to all deployed SDAs instead of those the SCA lists.
        if (sca == null) {
            return getSDAList();
        }

        Set result = new TreeSet(sduComparator);
        RepositoryExplorer repositoryExplorer = getRepositoryExplorer();
        if (repositoryExplorer == null) {
            return result;
        }
        // Only the SDA ids the SCA declares are looked up; an id whose lookup throws is traced and
        // the loop goes on with the next id.
        Set sdaIDs = sca.getSdaIds();
        for (Iterator iterator = sdaIDs.iterator(); iterator.hasNext();) {
            SdaId id = (SdaId) iterator.next();
            try {
                // SDAs that are not found are skipped, since the sorted set uses SduComparator.
                Sda s = repositoryExplorer.findSda(id.getName(),id.getVendor());
                if (s != null) {
                    result.add(s);
                }
            }
            catch (RepositoryExplorerException e) {
                LOCATION.traceThrowableT(500, "", e);
            }
        }
        return result;
    }

    /**
     * Gets the list of SDAs.
     *
     * @return java.util.Set containing <code>com.sap.engine.services.dc.api.model.Sda</code>
     */
    public Set<Sda> getSDAList() {
        return readSDUList().getSdaList();
    }

    /**
     * Gets the list of SCAs.
     *
     * @return java.util.Set containing <code>com.sap.engine.services.dc.api.model.Sca</code>
     */
    public Set getSCAList() {
        // Sorting by sduComparator means the result does not keep the order in which CVersReader
        // lists the components.
        Set<Sca> resultasAL = new TreeSet<Sca>(sduComparator);
        RepositoryExplorer repositoryExplorer = getRepositoryExplorer();
        if (repositoryExplorer == null) {
            return resultasAL;
        }

        //this expression will get list of SCAs from here
        ComponentElementIF[] SCList = CVersReader.getAllSCAFromCVers();

        // An SCA that the repository does not know is traced with a new NullPointerException as
        // the throwable and left out, so the result can hold fewer entries than CVersReader
        // reports.
        for (ComponentElementIF sca : SCList) {  //SCList is result from API
            String scaName = sca.getName();
            String scaVendor = sca.getVendor();
            Sca sc = null;
            try {
                sc = repositoryExplorer.findSca(scaName, scaVendor);
                if (sc == null) {
                    LOCATION.traceThrowableT(500, "RepositoryExplorer returned null for SCA with name "+scaName+", vendor "+scaVendor, new NullPointerException());
                }
                else {
                    resultasAL.add(sc);
                }
            } catch (RepositoryExplorerException e) {
                LOCATION.traceThrowableT(500, "Exception while getting SCA with name "+scaName+", vendor "+scaVendor, e);
            }
        }
        return resultasAL;
    }

    /**
     * Gets the list of all available DC of type service.
     *
     * @return java.util.List
     */
    public synchronized ArrayList getJ2eeServiceList() {
        // Built on the first call and returned as the same ArrayList afterwards; nothing in this
        // class clears it, so an empty list built while the explorer was unavailable stays cached
        // as well.
        if (j2eeServiceList == null) {
            j2eeServiceList = getDCList(new String[] { "primary-service" });
        }
        return j2eeServiceList;
    }

    /**
     * Gets the list of deployable components with specific type.
     *
     * @param softwareType
     * @return ArrayList
     */
    private ArrayList getDCList(String[] softwareType) {
        int softwareTypeLength = softwareType.length;
        ArrayList dcList = new ArrayList();
        Set<Sda> sdaList = getSDAList();
         for (Sda sda : sdaList) {
            for (int j = 0; j < softwareTypeLength; j++) {
                // An SDA is added once for each matching entry in softwareType, so a type listed
                // twice would add it twice; with the single "primary-service" passed by
                // getJ2eeServiceList each SDA appears at most once.
                if (softwareType[j].equals(sda.getSoftwareType().getName())) {
                    dcList.add(sda);
                }
            }
        }

        return dcList;
    }


    public Sca getSCA(String vendor, String name) {
        RepositoryExplorer repositoryExplorer = getRepositoryExplorer();
        if (repositoryExplorer != null) {
            try {
                // findSca takes the name before the vendor, the reverse of this method's parameter
                // order.
                return repositoryExplorer.findSca(name, vendor);
            } catch (RepositoryExplorerException e) {
                LOCATION.traceThrowableT(500, "getSCA(" + vendor + "," + name + "): RepositoryExplorerException", e);
            }
        }
        return null;
    }

    public Sda getSDA(String vendor, String name) {
        // Null arguments return null before the explorer is touched, whereas getSCA passes its
        // arguments straight to findSca.
        if (vendor == null || name == null) {
            return null;
        }
        RepositoryExplorer repositoryExplorer = getRepositoryExplorer();
        if (repositoryExplorer != null) {
            try {
                return repositoryExplorer.findSda(name, vendor);
            } catch (RepositoryExplorerException e) {
                LOCATION.traceThrowableT(500, "getSDA(" + vendor + "," + name + "): RepositoryExplorerException", e);
            }
        }
        return null;
    }


    public Sca getSapJ2eeCoreComponent() {
        return getSCA(VENDOR_SAP_COM, SERVERCORE);
    }

    /**
     * Returns J2EE cluster's release, built from the SERVERCORE component version.<br>
     * The first version part is skipped; the next two parts are joined by a single dot (.).
     *
     * @return
     */
    public String getJ2eeClusterRelease() {
        // Stays empty when SERVERCORE cannot be found or carries no version or version string.
        String release = "";
        Sca sca = getSapJ2eeCoreComponent();
        if (sca != null) {
            Version v = sca.getVersion();
            if (v != null) {
                String version = v.getVersionAsString();
                if (version != null) {
                    String[] ver = parseVersion(version);
                    // For version "1.7.10.14.0", parseVersion skips "1" and gives ver[0]="7" and
                    // ver[1]="10", so the release is "7.10".
                    release = ver[0] + '.' + ver[1];
                }
            }
        }

        return release;
    }

    /**
     * Returns j2ee cluster service level, taken from the SERVERCORE component version<br>
     * (the fourth dot-separated version part).
     * @return j2ee cluster servise level.
     */
    public String getJ2eeClusterServiceLevel() {
        String release = "";
        Sca sca = getSapJ2eeCoreComponent();
        if (sca != null) {
            Version v = sca.getVersion();
            if (v != null) {
                String version = v.getVersionAsString();
                if (version != null) {
                    String[] ver = parseVersion(version);
                    // Index 2 is the fourth dot-separated part because parseVersion drops the
                    // first; for "1.7.10.14.0" the service level is "14".
                    release = ver[2];
                }
            }
        }

        return release;
    }

    /**
     * Splits version string by dot delimeter. The first part is skipped and the
     * next five parts are stored in the respecting array fields.
     *
     * @param ver
     * @return
     */
    private String[] parseVersion(String ver) {
        // The array always has five slots; parts that are absent stay null and parts after the
        // sixth are ignored. StringTokenizer skips empty tokens, so "1..7" parses like "1.7".
        String[] result = new String[5];
        if (ver != null) {
            StringTokenizer st = new StringTokenizer(ver, ".");
            if (st.hasMoreTokens()) {
                //ignore the first part
                st.nextToken();
            }
            //respect next 5 tokens
            if (st.hasMoreTokens()) {
                result[0] = st.nextToken();
            }
            if (st.hasMoreTokens()) {
                result[1] = st.nextToken();
            }
            if (st.hasMoreTokens()) {
                result[2] = st.nextToken();
            }
            if (st.hasMoreTokens()) {
                result[3] = st.nextToken();
            }
            if (st.hasMoreTokens()) {
                result[4] = st.nextToken();
            }
        }

        return result;
    }

    /**
     * Each literal calls equals on the argument, so a null or unrecognized softwareType falls
     * through to DC_TYPE_UNKNOWN without an exception.
     */
    public static int getDCType(String softwareType) {
        if ("primary-service".equals(softwareType)) {
            return DC_TYPE_SERVICE;
        }
        else if ("primary-interface".equals(softwareType)) {
            return DC_TYPE_INTERFACE;
        }
        else if ("primary-library".equals(softwareType)) {
            return DC_TYPE_LIBRARY;
        }
        else if ("library".equals(softwareType)) {
            return DC_TYPE_LIBRARY;
        }
        else if ("J2EE".equals(softwareType)) {
            return DC_TYPE_APPLICATION;
        }

        return DC_TYPE_UNKNOWN;
    }
}
