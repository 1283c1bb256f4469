/*
 * Converts sduread SduFile objects into repository Sda or Sca objects through a visitor. map
 * stores the parent on one shared SduMapper, lets the file dispatch to visitScaFile or
 * visitSdaFile, and reads back the Sdu that visit produced. The mapper's sdu and parentSdu fields
 * are shared state, so map is synchronized to keep each set-visit-read sequence whole. Names and
 * vendors are trimmed and passed through ComponentPropsCorrector. A warning is logged when
 * trimming changes a value, and an info message when correction changes it.
 */
package com.sap.engine.services.dc.util.readers.sdu_reader.impl;

import com.sap.engine.services.dc.repo.Dependency;
import com.sap.engine.services.dc.repo.RepositoryComponentsFactory;
import com.sap.engine.services.dc.repo.ScaId;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.Version;
import com.sap.engine.services.dc.repo.impl.ComponentElementScaIdImpl;
import com.sap.engine.services.dc.util.ComponentPropsCorrector;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.sl.util.components.api.ComponentElementIF;
import com.sap.sl.util.components.xml.api.ComponentElementXMLizerFactoryIF;
import com.sap.sl.util.components.xml.api.ComponentElementXMLizerIF;
import com.sap.sl.util.sduread.api.DevelopmentComponentVersion;
import com.sap.sl.util.sduread.api.ScaFile;
import com.sap.sl.util.sduread.api.SdaFile;
import com.sap.sl.util.sduread.api.SduFile;
import com.sap.sl.util.sduread.api.SduFileVisitor;
import com.sap.sl.util.sduread.api.SoftwareComponentVersion;
import com.sap.tc.logging.Location;

import java.util.HashSet;
import java.util.Set;

/**
 * Maps a SduFile into one of the entities in repository.manager: Sda, Sca.
 *
 *
 */
final class SduFileMapper {
    
    /**
     * Logging location used by both check methods.
     */
    private static Location location = DCLog.getLocation(SduFileMapper.class);
    
    /*
     * Singleton instance of the SduMapper. This splits the SduMapper from logic that decides what Sdu to be constructed for the specified SduFile.
     */
    private static final SduMapper sduMapper = new SduMapper();


    /**
     * Maps the specified SduFile into one of the SDU sub types.
     * @param sdufile - the sduFile to map.
     * @param parentSdu - parent sdu.
     * @return - the mapped Sdu that represents the given sduFile. The returned Sdu is one of the following: Sda, Sca.
     */
    static synchronized Sdu map(final SduFile sdufile, final Sdu parentSdu) {
        // Must precede accept, since visitSdaFile reads the parent to derive the ScaId.
        sduMapper.setParentSdu(parentSdu);
        // Double dispatch: the file calls back visitScaFile or visitSdaFile on the shared mapper.
        sdufile.accept(sduMapper);
        // Read while still holding the class lock, before another call can overwrite it.
        return sduMapper.getSdu();
    }

    /*
     * Instances should not be created; use the static map(SduFile, Sdu) method.
     */
    private SduFileMapper() {
    }


    /**
     * Maps the SduFile representations from standardmanifest into the repository.manager representations.
     *
     *
     */
    private static final class SduMapper implements SduFileVisitor {
        
        /**
         * Result of the latest visit, reset to null at the start of each visit.
         */
        private Sdu sdu;
        /**
         * Set by map before each visit and cleared at its end.
         */
        private Sdu parentSdu;
        /**
         * Shared version "0" given to every business-content SDA.
         */
        private static final Version BUSINESS_CONTENT_VERSION = RepositoryComponentsFactory.getInstance().createVersion("0");

        Sdu getSdu() {
            return sdu;
        }

        void setParentSdu(final Sdu pSdu) {
            parentSdu = pSdu;
        }

        /**
         * SCA mapping reads name, vendor, location and count from the software component version;
         * the parent is not consulted.
         */
        public void visitScaFile(final ScaFile scaFile) {
        	sdu = null;

            SoftwareComponentVersion compVersion = scaFile.getSoftwareComponentVersion();
            String name = compVersion.getName();
            String vendor = compVersion.getVendor();
            String location = compVersion.getLocation();
            com.sap.sl.util.sduread.api.Version count = compVersion.getCount();
            // The count's string form becomes the repository version.
            Version version = RepositoryComponentsFactory.getInstance().createVersion(count.toString());
            String componentElementXML = getComponentElementXML(scaFile);
            
            // Location is only trimmed; name and vendor are also corrected below.
            String trimmedName = name.trim();
            String trimmedVendor = vendor.trim();
            String trimmedLocation = location.trim();
            
            // Logs a warning for each of the three values that trimming changed, quoting the
            // untrimmed value.
            checkTrimmedParameters(name, vendor, location, trimmedName, trimmedVendor, trimmedLocation);
            
            // The corrected values, not just the trimmed ones, are what the Sca is created with.
            String checkedName = ComponentPropsCorrector.getCorrected(trimmedName);
            String checkedVendor = ComponentPropsCorrector.getCorrected(trimmedVendor);
            
            checkCorrectedParameter(trimmedName, checkedName, "name");
            checkCorrectedParameter(trimmedVendor, checkedVendor, "vendor");
            
            sdu = RepositoryComponentsFactory.getInstance().createSca(checkedName, checkedVendor, trimmedLocation, version, componentElementXML);

            // Clears the parent so the shared mapper keeps no reference to it between calls.
            parentSdu = null;
        }
        
        public void visitSdaFile(final SdaFile sdaFile) {
            sdu = null;

            DevelopmentComponentVersion compVersion = sdaFile.getDevelopmentComponentVersion();

            String checkedName = null;
            String checkedVendor = null;
            String trimmedLocation = null;

            Version version = null;
            
            // Business-content archives skip the development component version entirely. They are
            // named by their file path, get a fixed vendor, an empty location and version "0".
            if (!"BUSINESSCNT".equals(sdaFile.getArchiveType())) {
            	String name = compVersion.getName();
                String vendor = compVersion.getVendor();
                String location = compVersion.getLocation();
                
                String trimmedName = name.trim();
                String trimmedVendor = vendor.trim();
            	trimmedLocation = location.trim();
                
                checkTrimmedParameters(name, vendor, location, trimmedName, trimmedVendor, trimmedLocation);

                checkedName = ComponentPropsCorrector.getCorrected(trimmedName);
            	checkedVendor = ComponentPropsCorrector.getCorrected(trimmedVendor);
            	
            	checkCorrectedParameter(trimmedName, checkedName, "name");
            	checkCorrectedParameter(trimmedVendor, checkedVendor, "vendor");
                    
                com.sap.sl.util.sduread.api.Version count = compVersion.getCount();
                // As for SCAs, the count's string form becomes the version.
                version = RepositoryComponentsFactory.getInstance().createVersion(count.toString());
            } else {
            	checkedName = sdaFile.getPathName();
            	checkedVendor = "generated.business.content.vendor";
            	trimmedLocation = "";
            	
            	version = BUSINESS_CONTENT_VERSION;
            }
            
            String softwareType = sdaFile.getSoftwareType();
            String softwareSubType = sdaFile.getSoftwareSubType();
            String componentElementXML = getComponentElementXML(sdaFile);

            String csnComponent = sdaFile.getCSNComponent();
            Set<Dependency> dependencies = mapDependencies(sdaFile);
            // Archive type is passed on, so BUSINESSCNT SDAs stay recognisable in the repository.
            String archiveType = sdaFile.getArchiveType();

            // The id is cast to ScaId; ScaLocationBuilder passes a Sca as parent, and standalone
            // SDAs have none.
            ScaId scaId = (ScaId) (this.parentSdu != null ? this.parentSdu.getId() : null);
            
            // Without a parent, the SCA id comes from the component element. Both the SC name and
            // the SC vendor are needed, otherwise scaId stays null.
            if (scaId == null) { // try to get the ScaId
                ComponentElementIF componentElement = sdaFile.getComponentElement();

                if (componentElement != null) {
                    String scName = componentElement.getSCName();
                    String scVendor = componentElement.getSCVendor();

                    if (scName != null && scVendor != null) {
                        scaId = new ComponentElementScaIdImpl(scName, scVendor);
                    }
                }
            }

            sdu = RepositoryComponentsFactory.getInstance().createSda(
                checkedName,
                checkedVendor,
                trimmedLocation,
                version,
                componentElementXML,
                softwareType,
                softwareSubType,
                csnComponent,
                dependencies,
                scaId,
                archiveType);

            // Cleared as in visitScaFile.
            parentSdu = null;
        }
        
        /**
         * Info only: the corrected value is used anyway, and the message names the property
         * together with both forms.
         */
        private void checkCorrectedParameter(final String name, final String correctedName, final String propName) {
	    	if (!name.equals(correctedName)) {
	    		DCLog.logInfo(
	    				SduFileMapper.location, 
	    				"ASJ.dpl_dc.006308", 
	    				"Component property [{0}] [{1}] will be corrected to [{2}] because it contains charactes which are not allowed by the system. The parameter [{0}] will be trimmed. The spaces that surround it are not allowed.",
	    				new Object[] { propName, name, correctedName } );
	    	}
		}
        
        private void checkTrimmedParameters(final String name, final String vendor, final String location, 
        		final String trimmedName, final String trimmedVendor, final String trimmedLocation) {
	     	checkTrimmedParameter(name, trimmedName);
	     	checkTrimmedParameter(vendor, trimmedVendor);
	     	checkTrimmedParameter(location, trimmedLocation);
		}
        
        /**
         * Warns with the untrimmed value; the trimmed one is used regardless.
         */
        private void checkTrimmedParameter(final String propValue, final String trimmedPropVslue) {
	    	if (!propValue.equals(trimmedPropVslue)) {
	    		DCLog.logWarning(
	    				SduFileMapper.location, 
	    				"ASJ.dpl_dc.006309", 
	    				"Parameter [{0}] will be trimmed. The spaces that surround it are not allowed.",
	    				new Object[] { propValue } );
	    	}
		}

        /**
    	 * @return the xml representation of ComponentElement or empty string
    	 */
    	private String getComponentElementXML(final SduFile sduFile) {
    		// Without a component element, an empty string is returned, so both visits always pass
    		// a non-null XML value.
    		ComponentElementIF compElem = sduFile.getComponentElement();
    		if (compElem == null) {
    			return "";
    		}
    		ComponentElementXMLizerIF compElemXMLizer = ComponentElementXMLizerFactoryIF.getInstance().createComponentXMLizerElement(compElem);
    		String xml = compElemXMLizer.getXML();
    		
    		// Trimmed so surrounding whitespace from the XMLizer does not end up in the stored
    		// XML.
    		return xml.trim();
    	}
        /**
         * Maps the dependencies from the sda manifest to Set of Dependency (disregarding the component element).
         *
         * @param sdaFile - the sda manifest that stores the dependencies.
         *
         * @return - Set of Dependency(s) from the specified sda manifest;
         */
        private Set<Dependency> mapDependencies(final SdaFile sdaFile) {
            // Each dependency's name and vendor get the same trim and correction as the component
            // itself, but no log messages.
            com.sap.sl.util.sduread.api.Dependency[] dependencies = sdaFile.getDependencies();

            // A HashSet, so entries that Dependency's equals treats as the same are kept once and
            // their order is lost.
            Set<Dependency> deps = new HashSet<Dependency>();
            for (int i = 0; i < dependencies.length; i++) {
            	String trimmedName = dependencies[i].getName().trim();
            	String trimmedVendor = dependencies[i].getVendor().trim();
            	
            	String checkedName = ComponentPropsCorrector.getCorrected(trimmedName);
            	String checkedVendor = ComponentPropsCorrector.getCorrected(trimmedVendor);
            	
                deps.add(RepositoryComponentsFactory.getInstance().createDependency(checkedName, checkedVendor));
            }

            return deps;
        }
    }

}
