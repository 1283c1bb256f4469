/*
 * Gives read access to deployed units held by the deployments container, which is fetched once at
 * construction and used by every lookup. Single lookups by name and vendor first validate and trim
 * both strings, then pass them through a component-property corrector and log any value the
 * corrector changed. The container is then queried with an Sda or Sca id built from the corrected
 * strings. Listing all units also fills each Sda's depending-from list before returning.
 */
package com.sap.engine.services.dc.repo.explorer.impl;

import com.sap.engine.services.dc.repo.DeploymentsContainer;
import com.sap.engine.services.dc.repo.RepositoryComponentsFactory;
import com.sap.engine.services.dc.repo.RepositoryContainer;
import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.ScaId;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.SdaId;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.explorer.RepositoryExplorer;
import com.sap.engine.services.dc.repo.explorer.SearchCriteria;
import com.sap.engine.services.dc.util.ComponentPropsCorrector;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;

public final class RepositoryExplorerImpl implements RepositoryExplorer {

    private Location location = DCLog.getLocation(getClass());

    private final DeploymentsContainer deploymentsContainer;

    RepositoryExplorerImpl() throws RemoteException {
        this.deploymentsContainer = RepositoryContainer.getDeploymentsContainer();
    }

    public Sda findSda(String name, String vendor) {
        checkArg(name, "Sda name");
        checkArg(vendor, "Sda vendor");
        
        String trimmedName = name.trim();
        String trimmedVendor = vendor.trim();
        
        // Lookup uses the corrected value. A name such as " app " is trimmed to "app" first, and
        // if the corrector alters it further, the altered form is what the container is asked for.
        String correctedName = getCorrectedValue(trimmedName);
        String correctedVendor = getCorrectedValue(trimmedVendor);
        // Comparing against the trimmed value means surrounding whitespace alone never triggers
        // the correction message.
        checkCorrectedValue(trimmedName, correctedName, "Sda name");
        checkCorrectedValue(trimmedVendor, correctedVendor, "Sda vendor");
        
        SdaId sdaId = RepositoryComponentsFactory.getInstance().createSdaId(correctedName, correctedVendor);
        Sda sda = (Sda)deploymentsContainer.getDeployment(sdaId);
        
        return sda;
    }

    public Sca findSca(String name, String vendor) {
        checkArg(name, "Sca name");
        checkArg(vendor, "Sca vendor");
        
        String trimmedName = name.trim();
        String trimmedVendor = vendor.trim();
        
        String correctedName = getCorrectedValue(trimmedName);
        String correctedVendor = getCorrectedValue(trimmedVendor);
        checkCorrectedValue(trimmedName, correctedName, "Sca name");
        checkCorrectedValue(trimmedVendor, correctedVendor, "Sca vendor");
        
        ScaId scaId = RepositoryComponentsFactory.getInstance().createScaId(correctedName, correctedVendor);
        return (Sca)deploymentsContainer.getDeployment(scaId);
    }

    public Sdu[] findAll() {
        // Each non-null Sda in the array is updated in place by the visitor before the array is
        // returned. Null entries are skipped, and a null or empty result is returned as it is.
        Sdu[] sdus = deploymentsContainer.getAllDeployments();
        if (sdus != null && sdus.length > 0) {
            DependingFromVisitor depFromVisitor = new DependingFromVisitor(this.deploymentsContainer);
            for (int i = 0; i < sdus.length; i++) {
                if (sdus[i] != null) {
                    sdus[i].accept(depFromVisitor);
                }
            }
        }
        return sdus;
    }

    public Sdu[] find(SearchCriteria searchCriteria) {
        // A null criteria is rejected. A criteria with null or empty clauses is treated as
        // matching everything and is answered by findAll.
        if (searchCriteria == null) {
            throw new NullPointerException("ASJ.dpl_dc.003336 The search criteria could not be null.");
        }
        // Searching by clauses is not supported; only an empty criteria is served.
        if (searchCriteria.getClauses() != null && !searchCriteria.getClauses().isEmpty()) {
            throw new UnsupportedOperationException();
        } else {
            return findAll();
        }
    }
    
    /**
     * Whitespace-only input counts as empty: "  " is rejected with IllegalArgumentException, while
     * null gets NullPointerException.
     */
    private void checkArg(String argValue, String argName) throws NullPointerException, IllegalArgumentException {
        if (argValue == null) {
            throw new NullPointerException("ASJ.dpl_dc.003337 The " + argName + " could not be null.");
        }
        if (argValue.trim().equals("")) {
            throw new IllegalArgumentException("ASJ.dpl_dc.003338 The " + argName + " could not be an empty string.");
        }
    }
    
    private String getCorrectedValue(String value) {
        return ComponentPropsCorrector.getCorrected(value);
    }
    
    /**
     * Only logs and never rejects the value; the message names the parameter twice, once for each
     * of its placeholders.
     */
    private void checkCorrectedValue(String value, String correctedValue, String paramName) {
        if (!value.equals(correctedValue)) {
            DCLog.logInfo(this.location,
                "ASJ.dpl_dc.005002",
                "[{0}] will be corrected. It is [{1}] and contains characters which are not allowed by the system. The corrected [{2}] is [{3}].",
                new Object[] {paramName,
                value,
                paramName,
                correctedValue});
        }
    }

}
