/*
 * Fills in, for each visited Sda, the units that depend on it. The container is asked for the
 * depending-from set of the Sda's id. Each Sda in that set becomes a name-and-vendor Dependency
 * added to the visited Sda. Sca entries in the set are skipped, and visiting an Sca changes
 * nothing.
 */
package com.sap.engine.services.dc.repo.explorer.impl;

import com.sap.engine.services.dc.repo.Dependency;
import com.sap.engine.services.dc.repo.DeploymentsContainer;
import com.sap.engine.services.dc.repo.RepositoryComponentsFactory;
import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.SduVisitor;

import com.sap.engine.lib.util.NotSupportedException;

import java.util.Iterator;
import java.util.Set;

class DependingFromVisitor implements SduVisitor {
    
    private final DeploymentsContainer deploymentsContainer;

    DependingFromVisitor(DeploymentsContainer deploymentsContainer) {
        this.deploymentsContainer = deploymentsContainer;
    }

    public void visit(Sda sda) {
        // The container may return null or an empty set when nothing depends on this Sda; a
        // container that holds no references between the items knows of none.
        Set dependingFrom;
        try {
            dependingFrom = deploymentsContainer.getDependingFrom(sda.getId());
        } catch (NotSupportedException nse) {
            // A container that cannot answer this query leaves the Sda untouched instead of
            // failing the visit.
            return;
        }
        if (dependingFrom != null && !dependingFrom.isEmpty()) {
            for (Iterator iter = dependingFrom.iterator(); iter.hasNext();) {
                Sdu nextSdu = (Sdu)iter.next();
                if (nextSdu instanceof Sda) {
                    Sda nextSda = (Sda)nextSdu;
                    // Only name and vendor strings are passed to the factory, so the recorded
                    // dependency is built from those two values alone.
                    Dependency dependencyFrom = RepositoryComponentsFactory.getInstance()
                        .createDependency(nextSda.getName(), nextSda.getVendor());
                    sda.addDependingFrom(dependencyFrom);
                }
            }
        }
    }

    public void visit(Sca sca) {
        //nothing to do here!
    }

}
