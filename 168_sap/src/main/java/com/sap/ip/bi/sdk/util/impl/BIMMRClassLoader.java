/*
 * A servlet that opens a connection to a data source and makes eleven metamodel packages ready by
 * passing each one to BIMmrClassPrefetch.load. That call invokes the package's public getters and
 * the create methods of each extent they return. doGet writes the HTML head, opens the connection
 * through Helpers and stores its olap object in a shared field. While holding the instance lock,
 * it then runs loadMMRModelbyQuery and closes the connection in a finally block. The page ends
 * with the elapsed milliseconds. loadMMRModel reaches the same packages by name from the top-level
 * package, and main runs the servlet through MinimalServletContainer.
 */
package com.sap.ip.bi.sdk.util.impl;

import com.sap.ip.bi.sdk.dac.connector.IBIConnection;
import com.sap.ip.bi.sdk.dac.connector.IBIOlap;
import com.sap.ip.bi.sdk.dac.olap.query.assoc.AssocPackage;
import com.sap.ip.bi.sdk.dac.olap.query.impl.factory.BIQueryFactory;
import com.sap.ip.bi.sdk.dac.olap.query.input.InputPackage;
import com.sap.ip.bi.sdk.dac.olap.query.main.MainPackage;
import com.sap.ip.bi.sdk.dac.olap.query.member.MemberPackage;
import com.sap.ip.bi.sdk.dac.olap.query.msx.MsxPackage;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.TsxPackage;
import com.sap.ip.bi.sdk.dac.olap.query.var.VarPackage;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;
import com.sap.ip.bi.sdk.samples.Helpers;
import com.sap.ip.bi.sdk.samples.servlet.MinimalServletContainer;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

import javax.jmi.reflect.RefPackage;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.omg.cwm.analysis.olap.OlapPackage;
import org.omg.cwm.objectmodel.core.CorePackage;
import org.omg.cwm.objectmodel.instance.InstancePackage;
import org.omg.cwm.resource.relational.RelationalPackage;

public class BIMMRClassLoader extends HttpServlet
{
  /**
   * Written only in doGet under the instance lock and read by both load methods, so either load
   * method called before doGet has set it fails with a NullPointerException on the null field.
   */
  private IBIOlap olap = null;

  // --------------------------------------------------------------------------
  // Constants
  // --------------------------------------------------------------------------

  /** Content type. */
  private static final String CONTENT_TYPE = "text/html";

  // --------------------------------------------------------------------------
  // Constructors
  // --------------------------------------------------------------------------

  /**
   * Standard servlet constructor. Servlets MUST have a constructor that takes no arguments.
   */
  public BIMMRClassLoader()
  {
    super();
  }

  // --------------------------------------------------------------------------
  // Servlet methods: init
  // --------------------------------------------------------------------------

  public void init(ServletConfig config) throws ServletException
  {
    super.init(config);
  }

  // --------------------------------------------------------------------------
  // Servlet methods: doGet
  // --------------------------------------------------------------------------

  public void doGet(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException
  {
    // Holds the start timestamp until the end of the request, when it is overwritten with the
    // elapsed time.
    long startTime = System.currentTimeMillis();
    response.setContentType(CONTENT_TYPE);
    PrintWriter out = response.getWriter();
    out.println(Helpers.getDocTypeDefinition());
    out.println("<html>");
    out.println("<head><title>BIMMRClassLoader</title>");
    out.println(Helpers.getStyleSheetDefinition());
    out.println("</head><body>");
    IBIConnection conn = null;
    try {
      // Connecting inside the try lets the finally block close the connection on any later
      // failure; if this call itself throws, conn stays null and no close is attempted.
      conn = Helpers.connectToODBODatasource(out);
      // One servlet instance serves all requests, so the lock keeps each request's assignment of
      // olap and the loading that reads it together; concurrent requests therefore run their
      // loading one after another.
      synchronized (this)
      {
        olap = conn.getOlap();

        loadMMRModelbyQuery();
      }

    }
    catch (Exception e)
    {
      // Any failure, checked or not, is rethrown as a runtime exception with the default locale,
      // so the closing HTML and timing lines below are not written for that request.
      throw new BIRuntimeException(Locale.getDefault(), e);
    }
    finally
    {
      if (conn != null)
      {
        try
        {
          // A failed close is ignored so that it cannot replace the outcome of the loading or the
          // exception already in flight.
          conn.close();
        }
        catch (Exception e)
        {
          // ignore errors while closing the connection
        }
      }
    }

    // Example: start 1000, end 1250 gives 250, which is printed as "Done.Take for:250ms.".
    startTime = System.currentTimeMillis() - startTime;
    out.println("<p>Done." + "Take for:" + startTime + "ms." + "</p>");
    out.println("</body>");
    out.println("</html>");
  }

  public void loadMMRModelbyQuery() throws BIOlapQueryException
  {
    // The cast to the concrete BIQueryFactory is needed for the package getters and throws
    // ClassCastException if olap returns any other factory type.
    BIQueryFactory queryFactory = (BIQueryFactory)olap.getQueryFactory();

    // load one packages so they are available in BI classloader
    BIMmrClassPrefetch.load(queryFactory.getCorePackage(), false);
    BIMmrClassPrefetch.load(queryFactory.getInstancePackage(), false);
    // The Relational and assoc packages are looked up by name through the core package cast to
    // RefPackage, not through a getter on the factory.
    BIMmrClassPrefetch.load(((RefPackage)queryFactory.getCorePackage())
        .refPackage("org.omg.cwm.resource.Relational"), false);
    BIMmrClassPrefetch.load(queryFactory.getOlapPackage(), false);
    BIMmrClassPrefetch.load(((RefPackage)queryFactory.getCorePackage())
        .refPackage("com.sap.ip.bi.sdk.dac.olap.query.assoc"), false);
    // Every call passes false, so only the package's own extents are instantiated and its
    // sub-packages are skipped; the returned timing Info is discarded.
    BIMmrClassPrefetch.load(queryFactory.getInputPackage(), false);
    BIMmrClassPrefetch.load(queryFactory.getMainPackage(), false);
    BIMmrClassPrefetch.load(queryFactory.getMemberPackage(), false);
    BIMmrClassPrefetch.load(queryFactory.getMsxPackage(), false);
    BIMmrClassPrefetch.load(queryFactory.getTsxPackage(), false);
    BIMmrClassPrefetch.load(queryFactory.getVarPackage(), false);

  }

  public void loadMMRModel() throws BIResourceException
  {
    // Each lookup below starts again from refOutermostPackage of this top-level package and casts
    // the result to the matching package interface, so a name that resolves to another type fails
    // with ClassCastException.
    RefPackage topLevelPackage = olap.getTopLevelPackage();
    CorePackage corePackage = (CorePackage)topLevelPackage.refOutermostPackage().refPackage(
        "org.omg.cwm.objectmodel.Core");
    InstancePackage instancePackage = (InstancePackage)topLevelPackage.refOutermostPackage()
        .refPackage("org.omg.cwm.objectmodel.Instance");
    OlapPackage olapPackage = (OlapPackage)topLevelPackage.refOutermostPackage().refPackage(
        "org.omg.cwm.analysis.Olap");
    RelationalPackage relationalPackage = (RelationalPackage)topLevelPackage.refOutermostPackage()
        .refPackage("org.omg.cwm.resource.Relational");

    MainPackage queryMainPackage = (MainPackage)topLevelPackage.refOutermostPackage().refPackage(
        "com.sap.ip.bi.sdk.dac.olap.query.main");
    InputPackage queryInputPackage = (InputPackage)topLevelPackage.refOutermostPackage()
        .refPackage("com.sap.ip.bi.sdk.dac.olap.query.input");
    MemberPackage queryMemberPackage = (MemberPackage)topLevelPackage.refOutermostPackage()
        .refPackage("com.sap.ip.bi.sdk.dac.olap.query.member");
    MsxPackage queryMsxPackage = (MsxPackage)topLevelPackage.refOutermostPackage().refPackage(
        "com.sap.ip.bi.sdk.dac.olap.query.msx");
    TsxPackage queryTsxPackage = (TsxPackage)topLevelPackage.refOutermostPackage().refPackage(
        "com.sap.ip.bi.sdk.dac.olap.query.tsx");
    VarPackage queryVarPackage = (VarPackage)topLevelPackage.refOutermostPackage().refPackage(
        "com.sap.ip.bi.sdk.dac.olap.query.var");
    AssocPackage queryAssocPackage = (AssocPackage)topLevelPackage.refOutermostPackage()
        .refPackage("com.sap.ip.bi.sdk.dac.olap.query.assoc");

    // load one packages so they are available in BI classloader
    BIMmrClassPrefetch.load(corePackage, false);
    // Loads the same eleven packages in the same order as loadMMRModelbyQuery, also without
    // sub-packages.
    BIMmrClassPrefetch.load(instancePackage, false);
    BIMmrClassPrefetch.load(relationalPackage, false);
    BIMmrClassPrefetch.load(olapPackage, false);
    BIMmrClassPrefetch.load(queryAssocPackage, false);
    BIMmrClassPrefetch.load(queryInputPackage, false);
    BIMmrClassPrefetch.load(queryMainPackage, false);
    BIMmrClassPrefetch.load(queryMemberPackage, false);
    BIMmrClassPrefetch.load(queryMsxPackage, false);
    BIMmrClassPrefetch.load(queryTsxPackage, false);
    BIMmrClassPrefetch.load(queryVarPackage, false);

  }

  // --------------------------------------------------------------------------
  // Main
  // --------------------------------------------------------------------------

  public static void main(String[] args)
  {
    // if there's a parameter then it's the file to dump the output to
    if (args.length == 1)
    {
      // Exactly one argument is taken as the file that receives the servlet output.
      MinimalServletContainer.executeServlet(new BIMMRClassLoader(), args[0]);
    }
    else
    {
      // With no arguments, or with more than one, the output goes to standard output.
      MinimalServletContainer.executeServlet(new BIMMRClassLoader(), System.out);
    }
  }
}
