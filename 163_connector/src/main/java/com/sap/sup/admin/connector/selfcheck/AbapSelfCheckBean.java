/*
 * Answers an ABAP function call that asks for self-check data. It reads the data type, solution id
 * and instance number from the import parameters and looks up the matching products in the
 * solution landscape. It then runs one self-check per product and wraps the XML fragments under a
 * single SelfCheck root. The XML goes into the EXP_XML_FILE table, while a return code and message
 * are written to the export parameters from a finally block on every path that reaches it. The
 * whole call is timed by one request monitor, whose request is ended last.
 */
package com.sap.sup.admin.connector.selfcheck;

import com.sap.mw.jco.JCO;
import com.sap.sup.admin.connector.AbapHelper;
import com.sap.sup.admin.connector.IConstants;
import com.sap.sup.admin.landscape.api.AbstractSolutionLandscapeFactory;
import com.sap.sup.admin.landscape.api.IProduct;
import com.sap.sup.admin.landscape.factory.SolutionLandscapeFactory;
import com.sap.sup.admin.selfcheck.SelfCheckFactory;
import com.sap.sup.admin.util.log.Log;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.TaskMonitor;

import java.util.Date;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Holds no fields, so each processFunction call depends only on the function passed in.
 */
public class AbapSelfCheckBean implements SessionBean {

	public AbapSelfCheckBean() {
		// This constructor is empty
	}
	
	public void ejbRemove() {
		// This method is empty
	}
	
	public void ejbActivate() {
		// This method is empty
	}
	
	public void ejbPassivate() {
		// This method is empty
	}
	
	public void setSessionContext(SessionContext sessioncontext) {
		// This method is empty
	}
	
	public void ejbCreate() throws CreateException {
		// This method is empty
	}

	/**
	 * Fills the function's output in place and returns nothing; processing errors are logged and
	 * turned into return code 2 rather than thrown, and only a failure to write the export
	 * parameters reaches the caller as an exception.
	 */
	public void processFunction(JCO.Function function)  throws JCO.J2EEAbapException {
		IMonitor jarm = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:ABAPConnector.AbapSelfCheck");
		// return codes: 0 = ok, 1 = no products found, 2 = error, 3 = data type not supported
		String rc = "2";
		// Stays empty on success and when no products are found; it is set only for an unsupported
		// type or a caught exception.
		String rc_msg = "";
		try {
			JCO.ParameterList input = function.getImportParameterList();
			String type = input.getString("IMP_DATATYPE");
			// The match is exact and case-sensitive, so a null or differently cased type takes the
			// code 3 branch, and the message then shows the value as given (for example 'null').
			if ("SELFCHECK".equals(type) == true) {
				StringBuffer xml;
				Iterator products;
				jarm.startComponent("SUP:ADMIN:ABAPConnector.AbapSelfCheck.getInput");
				String solution_id = input.getString("IMP_SID");
				String instance_nr = input.getString("IMP_INSTNR");
				jarm.endComponent("SUP:ADMIN:ABAPConnector.AbapSelfCheck.getInput");
				jarm.startComponent("SUP:ADMIN:ABAPConnector.AbapSelfCheck.proccessFunction");
				AbstractSolutionLandscapeFactory factory = SolutionLandscapeFactory.newInstance(SolutionLandscapeFactory.DEFAULT_IMPL);
				xml = new StringBuffer();
				// The landscape is queried once per call with the solution id and instance number
				// exactly as received.
				products = factory.getProducts(solution_id, instance_nr).iterator();
				// With no products, code 1 is returned and the EXP_XML_FILE table is left
				// untouched.
				if (products.hasNext()) {
					xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
					xml.append((new StringBuffer()).append("<!--Created by ABAP Self-Check [").append(IConstants.SIMPLE_DATE.format(new Date(System.currentTimeMillis()))).append("]-->").toString());
					xml.append("<SelfCheck>");
					while (products.hasNext()) {
						IProduct product = (IProduct)products.next();
						String system_id = product.getSystemLandscape().getName();
						String solution = product.getSystemLandscape().getSolution().getName();
						// A new self-check is created for each product and fed the solution name
						// and system landscape name; its string is appended verbatim, so two
						// products give <SelfCheck>fragment1fragment2</SelfCheck> after the header
						// lines.
						String selfcheck = SelfCheckFactory.newInstance().newSelfCheck().process(solution, system_id);
						xml.append(selfcheck);
					}
					xml.append("</SelfCheck>");
					// The code is set to 0 before the table is filled; if filling throws, the
					// catch block resets it to 2.
					rc = "0";
					jarm.endComponent("SUP:ADMIN:ABAPConnector.AbapSelfCheck.proccessFunction", xml.length());
					jarm.startComponent("SUP:ADMIN:ABAPConnector.AbapSelfCheck.setOutput");
					JCO.ParameterList tables = function.getTableParameterList();
					JCO.Table table = tables.getTable("EXP_XML_FILE");
					// Passes the whole buffer with 1024 as the third argument; how the XML is laid
					// out across table rows is decided by AbapHelper.
					AbapHelper.fillResultTable(table, xml, 1024);
					jarm.endComponent("SUP:ADMIN:ABAPConnector.AbapSelfCheck.setOutput", xml.length());
				}
				else {
					rc = "1";
					// The buffer is still empty here, so the monitor records a length of 0.
					jarm.endComponent("SUP:ADMIN:ABAPConnector.AbapSelfCheck.proccessFunction", xml.length());
				}
			}
			else {
				rc = "3";
				rc_msg = (new StringBuffer()).append("Data type: '").append(type).append("' not supported. ").append("You should call a valid data type.").toString();
			}
		}
		catch (Exception e) {
			rc = "2";
			// Falls back to the exception's toString when it has no message, so the caller never
			// receives a null message.
			rc_msg = e.getMessage();
			if (rc_msg == null) {
				rc_msg = e.toString();
			}
			Log.error(this, "AdminConsole/ABAPConnector", (new StringBuffer()).append("Cannot process function: ").append(function.getName()).toString(), e);
			// The return does not skip the finally block, so code 2 and the message are still
			// exported.
			return;
		}
		finally {
			// A nested try is needed because writing the export parameters can itself fail; that
			// failure is logged and rethrown as J2EEAbapException, the only exception this method
			// passes on.
			try {
				JCO.ParameterList export = function.getExportParameterList();
				export.setValue(rc, "EXP_RC");
				export.setValue(rc_msg, "EXP_RC_MSG");
			}
			catch (Exception e) {
				Log.error(this, "AdminConsole/ABAPConnector", (new StringBuffer()).append("Cannot send return code parameter in function: ").append(function.getName()).toString(), e);
				throw new JCO.J2EEAbapException(e.getMessage(), e.toString());
			}
			finally {
				// Runs in the innermost finally so the monitor request is closed even when the
				// export write throws.
				jarm.endRequest("SUP:ADMIN:ABAPConnector.AbapSelfCheck");
			}
		}
	}
	
}
