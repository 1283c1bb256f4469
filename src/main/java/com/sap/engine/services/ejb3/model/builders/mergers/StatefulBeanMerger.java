/*
 * Merges the descriptor and annotation views of a stateful session bean into one, writing the
 * result into the XML bean instance. process first runs the inherited stateless-session merge and
 * keeps its warnings. It then combines the init method mappings and the remove methods. An XML
 * remove method keeps its own retain-if-exception flag when that flag is set; only a missing flag
 * is filled from the matching annotation remove method.
 */
package com.sap.engine.services.ejb3.model.builders.mergers;

import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.RemoveMethod;
import com.sap.engine.services.ejb3.model.impl.BeanImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.RemoveMethodImpl;
import com.sap.engine.services.ejb3.model.impl.ReplaceableHashedSet;
import com.sap.engine.services.ejb3.model.impl.StatefulSessionBeanImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class StatefulBeanMerger extends StatelessSessionBeanMerger {

    public StatefulBeanMerger(BeanImpl _xmlBeanImpl, BeanImpl _annotationBeanImpl) {
        super(_xmlBeanImpl, _annotationBeanImpl);
    }

    /**
     * Narrows the superclass accessors to the stateful type, so a bean of any other kind fails
     * here with ClassCastException.
     */
    StatefulSessionBeanImpl getXMLBeanImpl() {
        return (StatefulSessionBeanImpl) getXMLModelElementImpl();
    }

    StatefulSessionBeanImpl getAnnotationBeanImpl() {
        return (StatefulSessionBeanImpl) getAnnotationModelElementImpl();
    }

    /**
     * The merged bean is the XML bean itself, so every merge step below changes that instance in
     * place.
     */
    StatefulSessionBeanImpl getMergedBean() {
        return getXMLBeanImpl();
    }

    
    public List process() throws ModelException {
        List warnings = new ArrayList();
        warnings.addAll(super.process());

        mergeInitMethods(warnings);
        mergeRemoveMethods(warnings);

        return warnings;
    }

    private void mergeInitMethods(List warnings) throws ModelException {
        Collection initXMLMappings = getXMLBeanImpl().getInitMethodsMapping();
        Collection initAnnotationMappings = getAnnotationBeanImpl().getInitMethodsMapping();

        getMergedBean().getInitMethodsHolder().addAll(initXMLMappings);
        getMergedBean().getInitMethodsHolder().addAll(initAnnotationMappings);
    }

    private void mergeRemoveMethods(List warnings) throws ModelException {
        ReplaceableHashedSet removeAnnotationMethods = getAnnotationBeanImpl().getRemoveMethodsHolder();
        Collection removeXMLMethods = getXMLBeanImpl().getRemoveMethods();

        // For each XML remove method, the equal annotation remove method is looked up in the
        // annotation set. If that method carries the flag, its value is copied onto the XML one;
        // if reading it fails, the XML method is left as it was.
        for (Iterator removeXMLMethodsIt = removeXMLMethods.iterator(); removeXMLMethodsIt.hasNext();) {
            RemoveMethodImpl rmXML = (RemoveMethodImpl) removeXMLMethodsIt.next();
            if (!rmXML.hasRetainIfException()) { // only if retain-if-exception was not set in descr. or  was set wrongly then get the one from annotation
                RemoveMethod rmAnn = (RemoveMethod) removeAnnotationMethods.getObject(rmXML);
                if (rmAnn != null) {
                    if (rmAnn.hasRetainIfException()) {
                        try {
                            boolean annRetainIfException = rmAnn.getRetainIfException();
                            rmXML.setRetainIfException(annRetainIfException);
                        } catch (MissingOptionalDataException annExc) {
                            // Annotation value not available; keep the XML remove method unchanged
                        }
                    }
                }
            }
        }

        // Afterwards every annotation remove method is added to the merged holder, including those
        // matched in the loop above.
        getMergedBean().getRemoveMethodsHolder().addAll(removeAnnotationMethods.getSet());
    }

}
