/*
 * Builds an IORSecurityConfigImpl, identified by the caller's config ID, from an
 * ior-security-config element. process delegates to the import. The import hands the optional
 * transport-config and as-context children to their own builders, with this config as parent, and
 * attaches their results. It then sets the caller propagation value from the sas-context child.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.AsContextImpl;
import com.sap.engine.services.ejb3.model.impl.IORSecurityConfigImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.TransportConfigImpl;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class IORSecurityConfigBuilder extends ModelElementXMLBuilder {
  IORSecurityConfigBuilder(Element _xmlElement, ModelElement _parentElement, int configID) {
    super(_xmlElement, _parentElement);
    IORSecurityConfigImpl iorSecurityConfigImpl = new IORSecurityConfigImpl(this.getParentElement(), configID);
    this.setModelElement(iorSecurityConfigImpl);
  }

  IORSecurityConfigImpl getIORSecurityConfig() {
    return (IORSecurityConfigImpl) getBuiltModelElement();
  }

  public List process() throws ModelException {
    List warnings = new ArrayList();
    importMetadataFromEJBJarXml(getXMLElement(), warnings);
    return warnings;
  }

  void importMetadataFromEJBJarXml(Element iorSecurityConfigElement, List warnings) throws ModelException {
    Element transportConfigElement = XmlUtils.getOptionalSingleChild(iorSecurityConfigElement, "transport-config");
    // An absent transport-config or as-context leaves that part of the config unset. When present,
    // the child builder is created with this config as its parent, and its built element is
    // attached after process() has run.
    if (transportConfigElement != null) {
      TransportConfigBuilder transportConfigImplBuilder = new TransportConfigBuilder(transportConfigElement, this.getIORSecurityConfig());
      transportConfigImplBuilder.process();
      TransportConfigImpl transportConfig = transportConfigImplBuilder.getTransportConfig();
      this.getIORSecurityConfig().setTransportConfig(transportConfig);
    }

    Element asContextElement = XmlUtils.getOptionalSingleChild(iorSecurityConfigElement, "as-context");
    if (asContextElement != null) {
      AsContextBuilder asContextBuilder = new AsContextBuilder(asContextElement, this.getIORSecurityConfig());
      asContextBuilder.process();
      AsContextImpl asContext = asContextBuilder.getAsContext();
      this.getIORSecurityConfig().setAsContext(asContext);
    }

    Element sasContextElement = XmlUtils.getOptionalSingleChild(iorSecurityConfigElement, "sas-context");
    // caller-propagation is read as a mandatory child of sas-context, with its text stored
    // directly on the config.
    this.getIORSecurityConfig().setSasContextCallerPropagation(XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(sasContextElement, "caller-propagation")));
  }
}
