/*
 * Records one QName reference from a schema component and later binds it. The constructor turns
 * the QName into a namespace URI and a local name using the element's in-scope prefixes, and fails
 * early if the prefix is unknown. Each resolve method looks the pair up among the owner schema's
 * top-level components of kind toWhat and passes a match to from.accept.
 */
package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.SchemaComponentException;
import com.sap.engine.lib.xml.dom.DOM;

import org.w3c.dom.Element;

final class Ref
{
  protected static final int    R_OK = 1;
  protected static final int    R_NOT_FOUND = 2;
  protected static final int    R_CONTOUR = 3;

  private int toWhat;
  private String uri;
  private String local;
  private String prop;
  private BaseImpl from;
  private Element element;
  private int status = R_OK;

  protected Ref(BaseImpl from, String qname, Element element, int toWhat, String prop) throws SchemaComponentException
  {
    this.element = element;
    if (from == null || qname == null || element == null)
    {
      throw new IllegalArgumentException();
    }
    this.from = from;
    this.uri = DOM.qnameToURI(qname, element);
    if (uri == null)
    {
      // The message carries the QName, the element's XPath, the component name and the property,
      // so the failing reference can be located.
      throw new SchemaComponentException("QName '" + qname + "' cannot be resolved from the scope of " + DOM.toXPath(element) + ". (Component: " + from.getNameOfComponent() + ", property of component: {" + prop + "})");
    }
    this.local = DOM.qnameToLocalName(qname);
    this.toWhat = toWhat;
    this.prop = prop;
  }

  /*
   * status 2 marks a resolution in progress (a circular reference yields R_CONTOUR),
   * 3 a finished one and 4 a failed one, which may be retried.
   */
  protected int resolve(LoaderImpl loader) throws SchemaComponentException
  {
    // Trace: a first call with status 1 finds the target, sets 2, calls accept, sets 3 and returns
    // R_OK. A nested call during accept sees 2 and returns R_CONTOUR. Later calls see 3 and skip
    // the lookup. Status 4 falls through and retries.
    if (status == R_CONTOUR)
    {
      return R_OK;
    }
    if (status == R_NOT_FOUND)
    {
      return R_CONTOUR;
    }

    Base component = from.getOwnerSchema().getTopLevelComponent(uri, local, toWhat);
    if (component == null)
    {
      status = 4;
      return R_NOT_FOUND;
    }

    status = R_NOT_FOUND;
    try
    {
      from.accept(component, toWhat, prop, loader);
    }
    catch(Exception exc)
    {
      status = 4;
      return R_NOT_FOUND;
    }
    status = R_CONTOUR;
    return R_OK;
  }

  protected int loadResolve(LoaderImpl loader) throws SchemaComponentException
  {
    // Unlike resolve, this neither updates status nor catches exceptions from accept, so a failure
    // propagates to the caller.
    Base component = from.getOwnerSchema().getTopLevelComponent(uri, local, toWhat);
    if (component != null)
    {
      from.accept(component, toWhat, prop, loader);
    }
    else
    {
      return R_NOT_FOUND;
    }
    return R_OK;
  }

  protected int postResolve(LoaderImpl loader) throws SchemaComponentException
  {
    Base component = from.getOwnerSchema().getTopLevelComponent(uri, local, toWhat);
    if (component != null)
    {
      // Catches exceptions from accept and reports R_NOT_FOUND, leaving status unchanged.
      try
      {
        from.accept(component, toWhat, prop, loader);
      }
      catch(Exception exc)
      {
        return R_NOT_FOUND;
      }
    }
    else
    {
      return R_NOT_FOUND;
    }
    return R_OK;
  }

  public String toString()
  {
    return "Ref(" + Base.NAMES_OF_COMPONENTS[toWhat] + " '{" + uri + "}:" + local + "})";
  }
  
  public BaseImpl getFrom()
  {
    return from;
  }
  
  public int getToWhat()
  {
    return toWhat;
  }
  
  public String getUri()
  {
    return uri;
  }
  
  public String getLocal()
  {
    return local;
  }
  
  public String getProp()
  {
    return prop;
  }
  
  public Element getElement()
  {
    return element;
  }

  public int getStatus()
  {
    return status;
  }
  
}
