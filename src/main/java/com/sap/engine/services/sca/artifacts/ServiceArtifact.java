/*
 * Represents one service offered by a component artifact as a wiring target. Its address is the
 * component's namespace plus the service name. The constructor registers the new artifact with its
 * component under the service name. Most runtime queries (description, proxy creation, assembly,
 * helper context, scope key) are delegated to that component. The SDO Service and ComponentService
 * sit in transient fields and travel through Java serialization as XML text, in a fixed order that
 * readObject must mirror.
 */
package com.sap.engine.services.sca.artifacts;

import com.sap.engine.interfaces.sca.assembly.ISCAAssembly;
import com.sap.engine.interfaces.sca.assembly.IServiceArtifact;
import com.sap.engine.interfaces.sca.runtime.ImplementationInstance;
import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;

import commonj.sdo.DataObject;
import commonj.sdo.helper.HelperContext;
import commonj.sdo.helper.XMLHelper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.xml.namespace.QName;

import org.osoa.sca.sdo.ComponentService;
import org.osoa.sca.sdo.Service;

public class ServiceArtifact extends Target implements IServiceArtifact {
  public ServiceArtifact(ComponentArtifact aCompArtifact,
                         Service aService,InterfaceMetadata aImd) {
    // The address reuses the component's namespace URI with the service's own name as local part,
    // so all services of one component share that namespace.
    super(aImd,new QName(aCompArtifact.getAddress().getNamespaceURI(),aService.getName()));
    iComponent = aCompArtifact;
    iService = aService;
    if(aCompArtifact!=null &&  aService!=null)
    	aCompArtifact.putService(aService.getName(), this);
  }

  // the SDO objects are transient and are written as XML strings
  private void writeObject(ObjectOutputStream aStream)
  throws IOException {
	  // Default fields are written first, then the two XML strings in the order Service,
	  // ComponentService; readObject reads them back in exactly that order.
	  aStream.defaultWriteObject();
	  
	  DataObject x = (DataObject) iService;
	  if (iService == null)
		{
		  // An empty string stands for a null Service, so the stream holds two string entries in
		  // every case.
		  aStream.writeObject("");
		}
	  else
		{
		  aStream.writeObject(XMLHelper.INSTANCE.save(x,"x","x"));
		}
	  DataObject y = (DataObject) componentService;
      if (componentService == null)
    	{
   	      aStream.writeObject("");
        }
      else
    	{
    	  aStream.writeObject(XMLHelper.INSTANCE.save(y,"y","y"));
    	}

  }

  private void readObject(ObjectInputStream aStream)
  throws IOException, ClassNotFoundException {
	  aStream.defaultReadObject();
      String xml;
	  xml = (String)aStream.readObject();
	  if (xml!=null && xml.length()>0)
	  {
	     // Only a non-empty string is parsed, and the root object of the loaded XML document
	     // becomes the Service; otherwise the field stays null.
	     iService = (Service)XMLHelper.INSTANCE.load(xml).getRootObject();
	  }
	  xml = (String)aStream.readObject();
	  if (xml!=null && xml.length()>0)
	  {
	     componentService = (ComponentService)XMLHelper.INSTANCE.load(xml).getRootObject();
	  }
  }

  public void setComponentService(ComponentService componentService) {
		this.componentService = componentService;
	}
	
	public Service getService() {
    return iService;
    }
  
	  public ComponentArtifact getComponent() {
	    return iComponent;
	    }
  
  public Object getDescription() {
    return iComponent.getComponentDescription().getImplementation();
    }
  
  public ImplementationInstance constructSCAProxy() {
    return iComponent.getImplementationFactory().newInstance(this);
    }
  
  protected QName constructScopeKey() {
    return iComponent.getAddress();
    }
  
  public ISCAAssembly getAssembly(){
    return iComponent.getAssembly();
    }
  
  public HelperContext getHelperContext(){
    return iComponent.getImplementationFactory().getHelperContext();
    }
  
  public DataObject getSubElementDataObjectByName(String objectName)
  {
    // Reads from componentService, which is filled only by setComponentService or by
    // deserialization; before either has run it is null.
    return ((DataObject) componentService).getDataObject(objectName);
  }
  
  public String getAttributeStringByName(String attributeName)
  {
    return ((DataObject) componentService).getString(attributeName);
  }
  
  private static final long serialVersionUID = 5156172852351480733L;
  private final ComponentArtifact iComponent;
  private transient Service iService;
  private transient ComponentService componentService;
  
  }
