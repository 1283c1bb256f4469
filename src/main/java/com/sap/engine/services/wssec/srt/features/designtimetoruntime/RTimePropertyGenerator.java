package com.sap.engine.services.wssec.srt.features.designtimetoruntime;

import com.sap.engine.services.webservices.espbase.configuration.BindingData;
import com.sap.engine.services.webservices.espbase.configuration.InterfaceData;
import com.sap.engine.services.webservices.espbase.configuration.OperationData;
import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.engine.services.webservices.espbase.configuration.PropertyType;
import com.sap.engine.services.wssec.srt.features.TransportGuaranteeFeature;
import com.sap.engine.services.wssec.srt.features.exception.FeaturePropagationException;
import com.sap.engine.services.wssec.srt.features.exception.FeaturePropagationMessage;
import com.sap.engine.services.wssec.srt.features.grouping.FeatureComposition;
import com.sap.engine.services.wssec.srt.features.helper.PropertyListsHelper;
import com.sap.security.core.server.util0.IDMessage;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.List;

/**
* Converter from Design Time values to the Run Time values in the property lists
*/
public class RTimePropertyGenerator
{
    /** Logger instance */
    static final Location LOCATION = Location.getLocation(RTimePropertyGenerator.class);

    /** Category instance */
    static final Category CATEGORY = FeatureComposition.CATEGORY;
    
    /** 
     * Propagation Entity definitions: <i>WSCONF_PROPAGATION</i> - assumes an input value from webservices.xml and 
     * provides a value appropriate for webservices_server.xml configuration.
     * <br><i>WSLP_PROPAGATION</i> - assumes an input value from webservices_client.xml(webservices.xml?) and provides a
     * value appropriate for webservices_client_profile.xml(webserviecs_server.xml?)
     */
    public static final int WSCONF_PROPAGATION = 0;
    /**
     * The entity is only stored here and passed on to each FeatureComposition, which decides what
     * the value changes.
     */
    public static final int WSLP_PROPAGATION = 1;
    

    /**
     * Operation mode definitions. This defines the current propagation logic set to run. Currently possible values are:
     * <li> <i>OPMODE_640_TO_NY</i> - propagates 640 or equivalent values to NY format<br>
     * <li> <i>OPMODE_PROP_IDE_PREAP7</i> - to implement the "fill" propagation logic for property lists generated 
     * from an IDE version &lt AP7
     * - this might include adding namespaces. This is only a few of the interesting cases.
     */
    public static final int OPMODE_640_TO_NY = 1;
    /**
     * Any other mode value makes modifyLists keep every list unchanged.
     */
    public static final int OPMODE_PROP_IDE_PREAP7 = 2;
    
    /** Current operation mode set. */
    private int operationMode;
    
    // Propagation entity
    private int propagationEntity;

	/**
	 * Default constructor
     * @param propagationEntity - RTimePropertyGenerator.WSCONF_PROPAGATION or RTimePropertyGenerator.WSLP_PROPAGATION
	 */
	public RTimePropertyGenerator(int propagationEntity)
    {
        this.propagationEntity = propagationEntity;

        // The default mode is the 640 conversion; a caller wanting the pre-AP7 fill logic has to
        // call setOperationMode before any modify call.
        operationMode = OPMODE_640_TO_NY;
	}

    /**
     * Convert property lists from the DT "fill" formats to RT "fill" formats - to be compatible with 640)
     * @param bindingData - binding data to be processed, pretty much the entrance point to the
     * build-time (dt) configuration
     * @throws FeaturePropagationException - if the whole propagation procedure fails
     */
	public void modifyBindingData(BindingData bindingData) throws FeaturePropagationException
    {
        final String method = "modifyBindingData";
		LOCATION.entering(method);

        try {
            // Step 1
            // Get all property lists
            PropertyListType[] listsToModify = bindingData.getPropertyList();

            OperationData[] operations = bindingData.getOperation();

            // Both the slash and no-slash spellings of the old WSS namespace are listed, because
            // the design-time files may use either one.
            String[] namespacesToAppend = {
                    "http://www.sap.com/webas/630/soap/features/wss/", 
                    "http://www.sap.com/webas/630/soap/features/wss"};
            
            // For every operation, its properties in the old WSS namespaces are appended to every
            // binding list. With 2 operations and 3 lists that is 6 append calls, and each list
            // keeps the array slot it started in.
            for (int i=0; i<operations.length; i++)
            {
                // Append properties from operation property list
                PropertyListType selectedOperationList = operations[i].getSinglePropertyList();

                for (int j=0; j<listsToModify.length; j++)
                {
                    // The helper's return value replaces the slot, so the helper may return a new
                    // list instead of changing the old one.
                    listsToModify[j] = PropertyListsHelper.appendPropertyTypes(
                    listsToModify[j], selectedOperationList, namespacesToAppend);
                }


                // Remove old NW wss namespace properties from operation level 
                String[] oldWSSFeatureNS = {
                    "http://www.sap.com/webas/630/soap/features/wss"
                };

                // Only the no-slash namespace is removed at operation level. This runs after the
                // append, so the values have already been copied up to the binding lists before
                // they are dropped here.
                selectedOperationList = PropertyListsHelper.removeFeaturesInList(selectedOperationList, oldWSSFeatureNS);
                // The operation is left with exactly one property list, whatever it held before.
                operations[i].setPropertyList(new PropertyListType[]{selectedOperationList});
            }

            // Step 2
            // process the lists

            PropertyListType[] modifiedLists = modifyLists(listsToModify);

            // The binding lists are replaced only once everything above has succeeded. Any
            // exception before this point leaves the binding's lists as they were, though
            // operation lists may already have been changed.
            bindingData.setPropertyList(modifiedLists);            
        }
        catch(Exception e){
            // A FeaturePropagationException is rethrown as it is, to keep its more specific
            // message. Any other exception is wrapped as ID0076, so callers only ever see
            // FeaturePropagationException.
            if(e instanceof FeaturePropagationException)
            {
                LOCATION.throwing(CATEGORY, e);
                throw ((FeaturePropagationException)e);
            }
            else
            {
                    IDMessage wrapMessage = 
                            FeaturePropagationMessage.ID0076_PROPAGATION_ERROR.create();
                    FeaturePropagationException fpe = new FeaturePropagationException(
                            wrapMessage, e);
                    FeaturePropagationMessage.ID0076_PROPAGATION_ERROR_log(
                            wrapMessage, LOCATION, method, fpe);

        			// only descrete exceptions exposed
                    throw fpe;
            }
         }
		// This call is reached only on success; the exception paths log throwing instead.
		LOCATION.exiting(method);
    }

    /**
     * This method is a interim method and just converts the transport level from "dt form" to "rt form"
     * and adjusts the old NW04 namespaces.
     * There is no conversion or anything fancy. 
     * 
     * @param interfaceData
     * @throws FeaturePropagationException
     */
	public void modifyInterfaceData(InterfaceData interfaceData) throws FeaturePropagationException
	{
		final String method = "modifyInterfaceData";
		LOCATION.entering(method);
		
		try {
			// The single list is changed in place, so nothing needs to be set back on
			// interfaceData.
			PropertyListType listToModify = interfaceData.getSinglePropertyList();
			
			// replace transport
			PropertyType[] props = listToModify.getProperty();
			
			for(int i = 0; i<props.length;i++)
			{
                // aims to handle the "jrr_transport_level='' value from AS JAVA DT 
                // => 'transportGuarantee' to "" set by WebContainer (Java)
				if(props[i].getName().equals(TransportGuaranteeFeature.DT_TRANSPORT_LEVEL) && 
						props[i].get_value().equals(TransportGuaranteeFeature.NW04_DT_JAVA_DT_TRANSPORT_LEVEL_NO))
				{	
					// The value is only rewritten when both the name and the Java design-time "no"
					// value match. Other transport levels pass through unchanged.
					props[i].set_value(TransportGuaranteeFeature.DT_TRANSPORT_LEVEL_NO);
				}
			    
                // replace old NW04 namespace convention '(...)features/*' by the new one '(...)features/*/'
                String currentNamespace = props[i].getNamespace();
                // The namespace is read once before either rewrite. That is why the two checks
                // cannot both match and cannot act on a namespace that was just rewritten.
                if(currentNamespace.equals(
                        "http://www.sap.com/webas/630/soap/features/authentication"))
                {
                    props[i].setNamespace(
                            "http://www.sap.com/webas/630/soap/features/authentication/");
                }

                if(currentNamespace.equals(
                        "http://www.sap.com/webas/630/soap/features/transportguarantee"))
                {
                    props[i].setNamespace(
                            "http://www.sap.com/webas/630/soap/features/transportguarantee/");
                }
            }
    	}
    	catch(Exception e){
            if(e instanceof FeaturePropagationException)
            {
                LOCATION.throwing(CATEGORY, e);
                throw ((FeaturePropagationException)e);
            }
            else
            {
                    IDMessage wrapMessage = 
                            FeaturePropagationMessage.ID0076_PROPAGATION_ERROR.create();
                    FeaturePropagationException fpe = new FeaturePropagationException(
                            wrapMessage, e);
                    FeaturePropagationMessage.ID0076_PROPAGATION_ERROR_log(
                            wrapMessage, LOCATION, method, fpe);

                    // only descrete exceptions exposed
                    throw fpe;
            }
         }
		LOCATION.exiting(method);
    }

	/**
	 * Selects one list from a vector of property lists. Implementstion is trivial as a trully selected list should
	 * be the only one, and that's how we check it.
	 * @param listsToModify - the input vector with property lists, out of which one should be selected.
	 * @return the property list marked as selected.
	 */
    private PropertyListType getSelectedPropertyList(PropertyListType[] listsToModify) throws FeaturePropagationException
    {
        // The first list whose selected flag is true wins, and a null flag counts as not selected.
        // If none is selected, ID0078 is thrown with the whole array.
        for (int i=0; i<listsToModify.length; i++)
        {
            // Get the only list "selected"
            if (listsToModify[i].getSelected() != null && listsToModify[i].getSelected())
            {
                return listsToModify[i];
            }
        }

        IDMessage message = FeaturePropagationMessage.ID0078_NO_SELECTED_PROPERTYLIST_ERROR.create(listsToModify);
        throw new FeaturePropagationException(message,null);
    }



     /**
     * Gets the "operation mode" the RTimePropertyGenerator operates in. Possible values are
     * the OPMODE_* defined by this class.
     */
    public int getOperationMode()
    {
		return operationMode;
    }

    /**
     * Setter for the operation mode.
     * @param operationMode - one of the OPMODE_* defined by this class.
     */
    public void setOperationMode(int operationMode)
    {
        this.operationMode = operationMode;
    }

    /**
     * Propagates the designtime values in property lists.
     * @param listsToModify - vectror of configurations (property lists) in the "designtime" form
     */
    private PropertyListType[] modifyLists(PropertyListType[] listsToModify) throws Exception
    {         
        final String method = "modifyLists";
        LOCATION.entering(method);

        // Create new FeatureComposition from the Property Lists
        List<PropertyListType> modifiedPropertyLists = new ArrayList<PropertyListType>();
        for (int i=0;i<listsToModify.length;i++)
        {

        	// A fresh composition is built for each list, so results never leak between the
        	// alternative configurations.
        	FeatureComposition runtimeFeatures =
            	new FeatureComposition(listsToModify[i], propagationEntity);
        	PropertyListType currentListToModify = listsToModify[i];

        	// Choose the propagation logic appropriate for the operation mode set.
	        // the following modes exist:
	        // 
	        // OPMODE_640_TO_NY = 1;
	        // OPMODE_PROP_IDE_PREAP7 = 2;
        
	        if (operationMode == OPMODE_PROP_IDE_PREAP7)
	        {
	            
	            // In pre-AP7 mode, lists that are not recognised as pre-AP7 IDE output pass
	            // through unmodified.
	            if(runtimeFeatures.isPreAP7IDEConf())
	            {
	                runtimeFeatures.propagatePreAP7IDEProps();
	                currentListToModify = insertModifications(runtimeFeatures, currentListToModify);
	            }
	        }
	        else if(operationMode == OPMODE_640_TO_NY) 
	        {
	        	// set values to be compatible with NY propagation
	            runtimeFeatures.convert640();
	        	// Insert modifications
	            currentListToModify = insertModifications(runtimeFeatures, currentListToModify);
	        }
	        else
	        {
	        	// no operation mode set:
	        	// keep the values as the came in
	        }
	        // The output keeps the input order and count, one entry per input list. An empty input
	        // gives an empty array.
	        modifiedPropertyLists.add(currentListToModify);
        }

        LOCATION.exiting(method);
        return modifiedPropertyLists.toArray(new PropertyListType[0]);
	}

	/**
	 * Correct the low level features according with the changes in the composition object.
	 * @param runtimeFeatures composition with the changes
	 * @param currentListToModify object to be corrected
	 * @return the modified propList
	 */
	private PropertyListType insertModifications(
			FeatureComposition runtimeFeatures, PropertyListType currentListToModify) throws Exception 
	{
        // Each feature is written back only if the composition produced it. The old NW04
        // namespaces are removed after the writes, so the new values have been applied before the
        // old entries go.
        if (runtimeFeatures.getAuthenticationFeature() != null)
        {
            currentListToModify = PropertyListsHelper.modifyFeatureInList(
            currentListToModify, runtimeFeatures.getAuthenticationFeature());
        }

        if (runtimeFeatures.getTransportGuaranteeFeature() != null)
        {
            currentListToModify = PropertyListsHelper.modifyFeatureInList(
            currentListToModify, runtimeFeatures.getTransportGuaranteeFeature());
        }
        
        if (runtimeFeatures.getAuthorizationFeature() != null)
        {
            currentListToModify = PropertyListsHelper.modifyFeatureInList(
            currentListToModify, runtimeFeatures.getAuthorizationFeature());
        }

        // Remove all old NW04 features
        String[] featureNSToRemove = {
                "http://www.sap.com/webas/630/soap/features/wss/", 
                "http://www.sap.com/webas/630/soap/features/wss",
                "http://www.sap.com/webas/630/soap/features/transportguarantee",
                "http://www.sap.com/webas/630/soap/features/authentication",
                "http://www.sap.com/webas/630/soap/features/authorization"
        };

        // This removes both spellings of the WSS namespace and the no-slash forms of the others,
        // so only the new trailing-slash namespaces remain.
        currentListToModify = PropertyListsHelper.removeFeaturesInList(
        currentListToModify, featureNSToRemove);
		return currentListToModify;
	}

}
