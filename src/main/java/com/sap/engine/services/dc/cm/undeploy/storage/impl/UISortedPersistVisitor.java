/*
 * Writes each visited Sda or Sca into the repository under a parent configuration. Sda entries go
 * under a "dc" child and Sca entries under an "sc" child, each inside a further child named after
 * the component id. The visit methods declare no checked exceptions, so a failure is stored
 * instead of thrown. The caller must call getException after every visit, because the next visit
 * clears the stored error.
 */
package com.sap.engine.services.dc.cm.undeploy.storage.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.dc.repo.Repository;
import com.sap.engine.services.dc.repo.RepositoryComponentsFactory;
import com.sap.engine.services.dc.repo.RepositoryException;
import com.sap.engine.services.dc.repo.RepositoryFactory;
import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.SduRepoLocation;
import com.sap.engine.services.dc.repo.SduVisitor;

final class UISortedPersistVisitor implements SduVisitor {
    private final Configuration dcCfg;
    private final Configuration scCfg;
    private final Repository repo;

    private ConfigurationException ce;
    private RepositoryException re;

    /**
     * Both child configurations are created at construction, so a ConfigurationException surfaces
     * here rather than during a visit.
     */
    UISortedPersistVisitor(Configuration parentCfg) throws ConfigurationException {
        this.dcCfg = parentCfg.createSubConfiguration("dc");
        this.scCfg = parentCfg.createSubConfiguration("sc");
        this.repo = RepositoryFactory.getInstance().createRepository();
    }

    public void visit(Sda sda) {
        // Clears any error left by an earlier visit, so getException reports only the most recent
        // one.
        init();
        try {
            visit(dcCfg, sda);
        } catch (RepositoryException e) {
            this.re = e;
        } catch (ConfigurationException e) {
            this.ce = e;
        }
    }

    public void visit(Sca sca) {
        init();
        try {
            // SCAs are written under scCfg.
            visit(scCfg, sca);
        } catch (RepositoryException e) {
            this.re = e;
        } catch (ConfigurationException e) {
            this.ce = e;
        }
    }

    private void visit(Configuration cfg, Sdu sdu) throws ConfigurationException, RepositoryException {
        final Configuration sduCfg = cfg.createSubConfiguration(sdu.getId().toString());
        final SduRepoLocation location = RepositoryComponentsFactory.getInstance().createSduRepoLocation(sdu, sduCfg);
        this.repo.persistSdu(location);
    }

    private void init() {
        this.ce = null;
        this.re = null;
    }

    /**
     * ConfigurationException is checked first, although a single visit can store at most one of
     * the two.
     */
    public void getException() throws ConfigurationException, RepositoryException {
        if (this.ce != null) {
            throw this.ce;
        }
        if (this.re != null) {
            throw this.re;
        }
    }
}
