package com.sap.sup.admin.fileversupload.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**
 * <b>For external use only.</b><br> Interface declaration for component's external interface.
 */
public interface IPrivateFVTComponentInterfaceCfg extends IPublicFVTComponentInterfaceCfg {

   /**
    * Enumeration. Holds the possible events, that an action of this component can fire.
    */
   public final static class WDActionEventHandler extends GCIActionEventHandlerEnum {

      /**
       * Private, so only constants declared in this class can exist. This class declares none, so
       * the configuration interface offers no action handler here.
       */
      private WDActionEventHandler(String constantString, boolean validating, Object[] declaredParameters) {
         super(constantString, validating, declaredParameters);
      }

   }


	/**
	 * Creates an action object, which can be used to create 
	 * an appropriate declared event.
	 *
	 * @param eventHandler
	 *					String representation of the according event handler
	 *
	 */
	IWDAction wdCreateAction(WDActionEventHandler eventHandler, String name);
	
	/**
	 * Creates an action object, which can be used to create 
	 * an appropriate declared event with a specific name.
	 *
	 * @param eventHandler
	 *					String representation of the according event handler
	 *
	 */
	IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String id, String name);
}
