/*
 * Defines the typed context for a view of hourly request and visit counts per content record. The
 * tree has three levels: a root with a Caption, then a ContentRecord node whose elements map onto
 * the PcdObj controller's records, then a ByHour node of hour, requests and userVisits.
 * IContextNode is the factory for both nodes and elements. Its createNode and doCreateElement
 * compare the framework's node info against the delegate's infoContext, infoContentRecord and
 * infoByHour to pick the typed subclass, which the typed accessors' casts depend on. ByHour and
 * Context elements keep values in their own fields, while ContentRecord elements go through
 * inherited wdGet/wdSet calls by attribute index.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPrivatePcdObjResultByHourGView
{

  /**
   * Handler token type for action creation; the private constructor limits instances to ones
   * declared inside this class.
   */
  public final class WDActionEventHandler extends GCIActionEventHandlerEnum
  {
    private WDActionEventHandler(String paramName, boolean isExceptionCase, Object[] wdAllowedEvents)
    {
      super(paramName, isExceptionCase, wdAllowedEvents);
    }
  }

  /**
   * Creates an action tied to the given handler token and display title; wdCreateNamedAction also
   * gives the action a name.
   */
  public IWDAction wdCreateAction( WDActionEventHandler eventHandler, String title );

  public IWDAction wdCreateNamedAction( WDActionEventHandler eventHandler, String name, String title );


  /**
   * Element of ByHour holding one hour's values in its own fields: attribute index 0 is hour, 1
   * requests and 2 userVisits. That order must match the node info, or the index switches below
   * read and write the wrong field.
   */
  public class IByHourElement extends NodeElement
  {
    private InternalPcdObjResultByHourGView gen_delegate;

    public IByHourElement(InternalPcdObjResultByHourGView delegate, IGCINodeInfo info)
    {
      super(info);
      this.gen_delegate = delegate;
    }

    /**
     * Generic read path: int fields are boxed with Integer.valueOf, so index 1 holding 42 requests
     * returns Integer 42, and any other index falls through to the superclass.
     */
    protected Object wdGetObject(IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 :
          return _hour;

        case 1 :
          return Integer.valueOf(_requests);

        case 2 :
          return Integer.valueOf(_userVisits);

      }
      return super.wdGetObject(info);
    }

    /**
     * Casts without checks: a non-String at index 0 or a non-Number at 1 or 2 throws
     * ClassCastException, and null at 1 or 2 throws NullPointerException on intValue. Any Number
     * is narrowed, so a Double 2.9 stores 2.
     */
    protected void wdSetObject(IGCIAttributeInfo info, Object value)
    {
      switch (info.getIndex())
      {
        case 0 :
          _hour = (String) value;

          // changed(info) follows every store so the node framework is told the attribute changed;
          // a store without it would not be reported.
          changed(info);
          break;

        case 1 :
          _requests = ( (Number) value ).intValue();

          changed(info);
          break;

        case 2 :
          _userVisits = ( (Number) value ).intValue();

          changed(info);
          break;

        default :
          super.wdSetObject(info, value);
      }
    }

    /**
     * Unboxed path for the two numeric attributes only; index 0 is a String and goes to the
     * superclass.
     */
    protected int wdGetInt(IGCIAttributeInfo info )
    {
      switch (info.getIndex())
      {
        case 1 :
          return _requests;

        case 2 :
          return _userVisits;

      }
      return super.wdGetInt(info);
    }

    protected void wdSetInt(IGCIAttributeInfo info, int value)
    {
      switch (info.getIndex())
      {
        case 1 :
          _requests = value;

          changed(info);
          break;

        case 2 :
          _userVisits = value;

          changed(info);
          break;

        default :
          super.wdSetInt(info, value);
      }
    }

    protected String wdGetString(IGCIAttributeInfo info )
    {
      switch (info.getIndex())
      {
        case 0 :
          return _hour;

      }
      return super.wdGetString(info);
    }

    protected void wdSetString(IGCIAttributeInfo info, String value)
    {
      switch (info.getIndex())
      {
        case 0 :
          _hour = value;

          changed(info);
          break;

        default :
          super.wdSetString(info, value);
      }
    }

    public static final String HOUR = "hour";
    private String _hour;

    public String getHour()
    {
      return _hour;
    }

    /**
     * The typed setters pass the attribute index straight to changed, so each literal here must
     * stay in step with the matching case in the switches above.
     */
    public void setHour( String value )
    {
      _hour = value;

      changed(0);
    }

    public static final String REQUESTS = "requests";
    private int _requests;

    public int getRequests()
    {
      return _requests;
    }

    public void setRequests( int value )
    {
      _requests = value;

      changed(1);
    }

    public static final String USER_VISITS = "userVisits";
    private int _userVisits;

    public int getUserVisits()
    {
      return _userVisits;
    }

    public void setUserVisits( int value )
    {
      _userVisits = value;

      changed(2);
    }
  }

  /**
   * Typed wrapper for the ByHour node; its casts succeed only when the elements are IByHourElement
   * instances, as IContextNode.doCreateElement produces for infoByHour.
   */
  public class IByHourNode extends Node
  {
    private InternalPcdObjResultByHourGView gen_delegate;

    IByHourNode(InternalPcdObjResultByHourGView delegate, IGCINodeInfo nodeInfo, Node parentNode)
    {
      super(nodeInfo, parentNode);
      this.gen_delegate = delegate;
    }

    public IByHourElement createByHourElement()
    {
      return (IByHourElement) createElement();
    }

    /**
     * A null element binds an empty list instead of being passed on; otherwise a one-element list
     * is bound.
     */
    public void bind(IByHourElement element)
    {
      bind(element == null ? Collections.emptyList() : Collections.singletonList(element));
    }

    public IByHourElement currentByHourElement()
    {
      return (IByHourElement) getCurrentElement();
    }

    public IByHourElement getByHourElementAt(int index)
    {
      return (IByHourElement) getElementAt(index);
    }
  }

  /**
   * Element of ContentRecord that declares no value fields. Each accessor calls the inherited
   * wdGet/wdSet with the attribute at a fixed index, from 0 for timestamp to 6 for dateTime, so
   * that order must match the node info.
   */
  public class IContentRecordElement extends MappedNodeElement
  {
    private InternalPcdObjResultByHourGView gen_delegate;

    public IContentRecordElement(InternalPcdObjResultByHourGView delegate, IGCINodeInfo info, Object mappedElement)
    {
      super(info, mappedElement);
      this.gen_delegate = delegate;
    }

    /**
     * Returns the controller element this one is mapped to; the cast throws ClassCastException if
     * the mapping points at another element type.
     */
    public IPublicPcdObjController.IContentRecordElement mappedContentRecordElement()
    {
      return (IPublicPcdObjController.IContentRecordElement) wdGetMappedElement();
    }

    public static final String TIMESTAMP = "timestamp";

    public long getTimestamp()
    {
      return this.wdGetLong(this.wdGetNodeInfoGCI().getAttributeGCI(0));
    }

    public void setTimestamp( long value )
    {
      this.wdSetLong(this.wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }

    public static final String TITLE = "title";

    public String getTitle()
    {
      return this.wdGetString(this.wdGetNodeInfoGCI().getAttributeGCI(1));
    }

    public void setTitle( String value )
    {
      this.wdSetString(this.wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }

    public static final String PCD_URL = "pcdUrl";

    public String getPcdUrl()
    {
      return this.wdGetString(this.wdGetNodeInfoGCI().getAttributeGCI(2));
    }

    public void setPcdUrl( String value )
    {
      this.wdSetString(this.wdGetNodeInfoGCI().getAttributeGCI(2), value);
    }

    public static final String CODE_LINK = "codeLink";

    public String getCodeLink()
    {
      return this.wdGetString(this.wdGetNodeInfoGCI().getAttributeGCI(3));
    }

    public void setCodeLink( String value )
    {
      this.wdSetString(this.wdGetNodeInfoGCI().getAttributeGCI(3), value);
    }

    public static final String REQUESTS = "requests";

    public int getRequests()
    {
      return this.wdGetInt(this.wdGetNodeInfoGCI().getAttributeGCI(4));
    }

    public void setRequests( int value )
    {
      this.wdSetInt(this.wdGetNodeInfoGCI().getAttributeGCI(4), value);
    }

    public static final String USER_VISITS = "userVisits";

    public int getUserVisits()
    {
      return this.wdGetInt(this.wdGetNodeInfoGCI().getAttributeGCI(5));
    }

    public void setUserVisits( int value )
    {
      this.wdSetInt(this.wdGetNodeInfoGCI().getAttributeGCI(5), value);
    }

    public static final String DATE_TIME = "dateTime";

    public String getDateTime()
    {
      return this.wdGetString(this.wdGetNodeInfoGCI().getAttributeGCI(6));
    }

    public void setDateTime( String value )
    {
      this.wdSetString(this.wdGetNodeInfoGCI().getAttributeGCI(6), value);
    }
  }

  /**
   * Typed wrapper for the ContentRecord node, which also reaches the ByHour child of its current
   * element.
   */
  public class IContentRecordNode extends Node
  {
    private InternalPcdObjResultByHourGView gen_delegate;

    IContentRecordNode(InternalPcdObjResultByHourGView delegate, IGCINodeInfo nodeInfo, Node parentNode)
    {
      super(nodeInfo, parentNode);
      this.gen_delegate = delegate;
    }

    public IContentRecordElement createContentRecordElement()
    {
      return (IContentRecordElement) createElement();
    }

    public void bind(IContentRecordElement element)
    {
      bind(element == null ? Collections.emptyList() : Collections.singletonList(element));
    }

    public IContentRecordElement currentContentRecordElement()
    {
      return (IContentRecordElement) getCurrentElement();
    }

    public IContentRecordElement getContentRecordElementAt(int index)
    {
      return (IContentRecordElement) getElementAt(index);
    }

    /**
     * Looked up again on each call, since ByHour hangs under the current ContentRecord element.
     */
    private IByHourNode gen_nodeByHour;

    public IByHourNode nodeByHour()
    {
      gen_nodeByHour = (IByHourNode) getChildNode("ByHour", -1);
      return gen_nodeByHour;
    }
  }

  public class IContextElement extends NodeElement
  {
    private InternalPcdObjResultByHourGView gen_delegate;

    public IContextElement(InternalPcdObjResultByHourGView delegate, IGCINodeInfo info)
    {
      super(info);
      this.gen_delegate = delegate;
    }

    protected Object wdGetObject(IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 :
          return _caption;

      }
      return super.wdGetObject(info);
    }

    protected void wdSetObject(IGCIAttributeInfo info, Object value)
    {
      switch (info.getIndex())
      {
        case 0 :
          _caption = (String) value;

          changed(info);
          break;

        default :
          super.wdSetObject(info, value);
      }
    }

    protected String wdGetString(IGCIAttributeInfo info )
    {
      switch (info.getIndex())
      {
        case 0 :
          return _caption;

      }
      return super.wdGetString(info);
    }

    protected void wdSetString(IGCIAttributeInfo info, String value)
    {
      switch (info.getIndex())
      {
        case 0 :
          _caption = value;

          changed(info);
          break;

        default :
          super.wdSetString(info, value);
      }
    }

    public static final String CAPTION = "Caption";
    private String _caption;

    public String getCaption()
    {
      return _caption;
    }

    public void setCaption( String value )
    {
      _caption = value;

      changed(0);
    }
  }

  public class IContextNode extends Node
  {
    private InternalPcdObjResultByHourGView gen_delegate;

    IContextNode(InternalPcdObjResultByHourGView delegate, IGCINodeInfo nodeInfo, Node parentNode)
    {
      super(nodeInfo, parentNode);
      this.gen_delegate = delegate;
    }

    /**
     * Matches node info by reference, not equals, so an info object that is merely equal to one of
     * the delegate's falls through to the generic superclass node.
     */
    protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
    {
      if (nodeInfo==gen_delegate.infoContext)
      {
        return new IContextNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo==gen_delegate.infoContentRecord)
      {
        return new IContentRecordNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo==gen_delegate.infoByHour)
      {
        return new IByHourNode(gen_delegate, nodeInfo, parentNode);
      }
      return super.createNode(nodeInfo, parentNode, parentElement);
    }

    /**
     * Same reference dispatch for elements; only IContentRecordElement receives mappedElement,
     * since the other two store their own values.
     */
    protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object mappedElement)
    {
      if (nodeInfo==gen_delegate.infoContext)
      {
        return new IContextElement(gen_delegate, nodeInfo);
     }
      else if (nodeInfo==gen_delegate.infoContentRecord)
      {
        return new IContentRecordElement(gen_delegate, nodeInfo, mappedElement);
      }
      else if (nodeInfo==gen_delegate.infoByHour)
      {
        return new IByHourElement(gen_delegate, nodeInfo);
      }
      return super.doCreateElement(nodeInfo, mappedElement);
    }

    public IWDContext wdGetAPI()
    {
      return this.getContext();
    }

    public IContextElement createContextElement()
    {
      return (IContextElement) createElement();
    }

    public void bind(IContextElement element)
    {
      bind(element == null ? Collections.emptyList() : Collections.singletonList(element));
    }

    public IContextElement currentContextElement()
    {
      return (IContextElement) getCurrentElement();
    }

    private IContentRecordNode gen_nodeContentRecord;

    /**
     * Caches the ContentRecord child after the first non-null lookup; a null result is not cached,
     * so the lookup repeats on later calls.
     */
    public IContentRecordNode nodeContentRecord()
    {
      if (gen_nodeContentRecord==null)
      {
        gen_nodeContentRecord = (IContentRecordNode) getChildNode("ContentRecord");
      }
      return gen_nodeContentRecord;
    }

    public IContentRecordElement currentContentRecordElement()
    {
      // Throws NullPointerException if nodeContentRecord returns null.
      return (IContentRecordElement) nodeContentRecord().getCurrentElement();
    }

    public IContentRecordElement createContentRecordElement()
    {
      // Calls the factory directly with a null mapped element rather than going through the node's
      // createElement.
      return (IContentRecordElement) this.doCreateElement(gen_delegate.infoContentRecord, null);
    }

    public IByHourNode nodeByHour()
    {
      IContentRecordNode node;
      // Null-safe chain: returns null when ContentRecord is absent, otherwise its ByHour child,
      // looked up fresh on each call rather than cached.
      return (IByHourNode) ((node = nodeContentRecord()) != null ? node.getChildNode("ByHour", -1) : null);
    }

    public IByHourElement currentByHourElement()
    {
      IByHourNode node;
      // Returns null if either node in the chain is missing.
      return (node = nodeByHour()) != null ? (IByHourElement) node.getCurrentElement() : null;
    }

    public IByHourElement createByHourElement()
    {
      // Not null-checked like the two methods above: throws NullPointerException when nodeByHour
      // returns null.
      return (IByHourElement) nodeByHour().createElement();
    }
  }

  public IWDViewController wdGetAPI();

  /**
   * Root of the typed context tree, the entry point for reaching ContentRecord and ByHour.
   */
  public IContextNode wdGetContext();

  /**
   * Public interface of the PcdObj controller, whose IContentRecordElement type is what
   * ContentRecord elements here map onto.
   */
  public IPublicPcdObjController wdGetPcdObjControllerController();

  public void onPlugchangeGraphics(IWDCustomEvent wdEvent, String viewName);

}
