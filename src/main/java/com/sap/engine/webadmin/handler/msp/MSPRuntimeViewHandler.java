/*
 * Fills the request for the MSP administration tab page. It picks the active tab, asks the
 * session's MSP runtime for only that tab's data, and stores the result under the MSPConstants
 * keys before returning the tab page. Service info and client statistics arrive as maps of
 * ';'-separated strings whose HEADER_NAME and HEADER_LENGTH entries describe the columns.
 * setServiceInfo and setClientStatistics strip those entries and turn the rest into row arrays,
 * and client statistics mask some cells. A RemoteException is logged and set as an error message,
 * and the page is still returned.
 */
package com.sap.engine.webadmin.handler.msp;

import com.sap.engine.services.msp.MSPRuntimeInterface;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class MSPRuntimeViewHandler extends ViewHandlerBase
{
	public String getCurrentView(HttpServletRequest _request, HttpServletResponse _response) throws HandlerException
	{
		HttpSession session = _request.getSession(true);
		MSPRuntimeInterface runtime = (MSPRuntimeInterface) session.getAttribute("runtime");
		// The tab comes from the request parameter tab_msp, else from the pane's remembered tab in
		// the session, else General. A label that matches none of the branches below sets no data.
		String tab = _request.getParameter("tab_" + MSPConstants.TAB_KEY);

		if (tab == null)
		{
			tab = (String) session.getAttribute("pane." + MSPConstants.TAB_KEY + ".currentTab");
		}

		if (tab == null)
		{
			tab = MSPConstants.GENERAL_TAB_LABEL;
		}

		if (tab.equals(MSPConstants.GENERAL_TAB_LABEL))
		{
			try
			{
				_request.setAttribute(MSPConstants.HARDWARE_ID, runtime.getHardwareId());
				_request.setAttribute(MSPConstants.SYSTEM_ID, runtime.getSystemId());

				// The trace level is read from the parameters map and shown only when the "Trace
				// level" key exists; for example "2" becomes "level 2".
				String tr_level = (String) runtime.getParameters().get("Trace level");

				if (tr_level != null)
				{
					_request.setAttribute(MSPConstants.TRACE_LEVEL, "level " + tr_level);
				}
			
			}
			catch (RemoteException e)
			{
				controller.log(this.getClass().getName(), e);				
				controller.setErrorMessage(e.getMessage(), e, _request);
			}
		}
		else if (tab.equals(MSPConstants.INFORMATION_TAB_LABEL))
		{
			Map information = null;
		
			try
			{
				information = runtime.getInformation();
			}
			catch (RemoteException e)
			{
				controller.log(this.getClass().getName(), e);				
				controller.setErrorMessage(e.getMessage(), e, _request);
			}
			// Set even when the call failed, so the page then receives a null map alongside the
			// error message.
			_request.setAttribute(MSPConstants.INFORMATION_MAP, information);
		}
		else if (tab.equals(MSPConstants.PARAMETERS_TAB_LABEL))
		{
			Map parameters = null;
			
			try
			{
				parameters = runtime.getParameters();
			}
			catch (RemoteException e)
			{
				controller.log(this.getClass().getName(), e);				
				controller.setErrorMessage(e.getMessage(), e, _request);
			}
			_request.setAttribute(MSPConstants.PARAMETERS_MAP, parameters);
		}
		else if (tab.equals(MSPConstants.STATISTICS_TAB_LABEL))
		{
			Map statistics = null;
			
			try
			{
				statistics = runtime.getStatistic();
			}
			catch (RemoteException e)
			{
				controller.log(this.getClass().getName(), e);				
				controller.setErrorMessage(e.getMessage(), e, _request);
			}
			_request.setAttribute(MSPConstants.STATISTICS_MAP, statistics);
		}
		else if (tab.equals(MSPConstants.SERVICE_INFO_TAB_LABEL))
		{
			Map serviceInfoMap = null;
			
			try
			{
				serviceInfoMap = runtime.getServiceInfo();				
			}
			catch (RemoteException e)
			{
				controller.log(this.getClass().getName(), e);				
				controller.setErrorMessage(e.getMessage(), e, _request);
			}
			// A null map after a failure makes setServiceInfo return without setting any table
			// attributes.
			setServiceInfo(serviceInfoMap, _request);
		}
		else if (tab.equals(MSPConstants.CLIENT_STATISTICS_TAB_LABEL))
		{
			Map clientStatisticsMap = null;
			
			try
			{
				clientStatisticsMap = runtime.getClientStatistic();			
			}
			catch (RemoteException e)
			{
				controller.log(this.getClass().getName(), e);				
				controller.setErrorMessage(e.getMessage(), e, _request);
			}
			setClientStatistics(clientStatisticsMap, _request);
		}
		_request.setAttribute("runtime.page", "/administrator/msp/msp_tabs.jsp");
		return "/administrator/msp/msp_tabs.jsp";
	}
	
	/**
	 * Creates the two-dimensional array for the Client Statistics table
	 * @param clientStatisticsMap the acquired Client Statistics data as a String Map.
	 * @param _request The servlet request to which the data is added to as an attribute.
	 */
	private void setClientStatistics(Map clientStatisticsMap, HttpServletRequest _request)
	{
		if (clientStatisticsMap == null)
		{
			return;
		}

		// Removing entries changes the map returned by the runtime and leaves only data rows, and
		// the array below is sized by the remaining key count.
		clientStatisticsMap.remove("isActivated");

		String[] columnNames = getColumnNames((String)clientStatisticsMap.get("HEADER_NAME"));

		if (columnNames == null)
		{
			return;
		}

		clientStatisticsMap.remove("HEADER_NAME");

		_request.setAttribute(MSPConstants.CLIENT_STATISTICS_COLUMN_NAMES, columnNames);

		// If HEADER_LENGTH is absent, the method stops here, after the column names are set but
		// before any row array is.
		int[] columnLength = getColumnLength((String)clientStatisticsMap.get("HEADER_LENGTH"));

		if (columnLength == null)
		{
			return;
		}
		clientStatisticsMap.remove("HEADER_LENGTH");

		int numOfObjects = 0;
		int length = clientStatisticsMap.keySet().size();		
		Object[][] objectsToAdd = new Object[length][columnNames.length];
				
		// Rows follow the map's key iteration order. Each value fills at most one cell per column
		// name: extra tokens are dropped, and missing ones leave null cells.
		for (Iterator iter = clientStatisticsMap.keySet().iterator(); iter.hasNext();)
		{
			String obj = (String)iter.next();
			StringTokenizer strTokenizer = new StringTokenizer((String)clientStatisticsMap.get(obj), ";");
						
			int ndx = 0;			
			boolean isSingle = true;
			while ((strTokenizer.hasMoreTokens()) && (ndx < columnNames.length))
			{				
				String token = strTokenizer.nextToken();
				
				// Worked example with six columns: "a;Single x;b;c;d;e" sets isSingle at column 1
				// and yields a, Single x, b, c, ******, ******. If column 1 did not start with
				// Single, column 3 would be masked instead and columns 4 and 5 kept.
				switch (ndx)
				{
					case 1:
						isSingle = token.startsWith("Single");						
						break;
					
					// masks column 3 if the connection is NOT single
					case 3:
						if (!isSingle)
						{
							token = "******";
						}
						break;

					// masks columns 4 and 5 if the connection is single
					case 4:
					case 5:
						if (isSingle)
						{
							token = "******";
						}                        
						break;
				}
				objectsToAdd[numOfObjects][ndx] = token;
				++ndx;
				
				// A row never gets more than 13 cells, whatever the number of column names.
				if (ndx >= 13)
				{
					break;
				}
			}
			++numOfObjects;
			if (numOfObjects >= length)
			{
				break;
			}
		}
		_request.setAttribute(MSPConstants.CLIENT_STATISTICS_ARRAY, objectsToAdd);
	}
	
	/**
	 * Creates the two-dimensional array for the ServiceInfo table
	 * @param serviceInfoMap the acquired ServiceInfo data as a String Map.
	 * @param _request The servlet request to which the data is added to as an attribute.
	 */
	private void setServiceInfo(Map serviceInfoMap, HttpServletRequest _request)
	{
		if (serviceInfoMap == null)
		{
			return;
		}

		String[] columnNames = getColumnNames((String)serviceInfoMap.get("HEADER_NAME"));

		if (columnNames == null)
		{
			return;
		}

		serviceInfoMap.remove("HEADER_NAME");

		_request.setAttribute(MSPConstants.SERVICE_INFO_COLUMN_NAMES, columnNames);

		int[] columnLength = getColumnLength((String)serviceInfoMap.get("HEADER_LENGTH"));

		if (columnLength == null)
		{
			return;
		}
		serviceInfoMap.remove("HEADER_LENGTH");

		int numOfObjects = 0;
		int length = serviceInfoMap.keySet().size();		
		Object[][] objectsToAdd = new Object[length][columnNames.length];
				
		for (Iterator iter = serviceInfoMap.keySet().iterator(); iter.hasNext();)
		{
			String obj = (String)iter.next();
			// StringTokenizer treats consecutive ';' as one delimiter, so an empty field produces
			// no token and the values after it move one column left.
			StringTokenizer strTokenizer = new StringTokenizer((String)serviceInfoMap.get(obj), ";");
						
			int ndx = 0;			
			
			while ((strTokenizer.hasMoreTokens()) && (ndx < columnNames.length))
			{				
				String token = strTokenizer.nextToken();
				objectsToAdd[numOfObjects][ndx] = token;
				++ndx;
			}
			++numOfObjects;
			if (numOfObjects >= length)
			{
				break;
			}
		}
		_request.setAttribute(MSPConstants.SERVICE_INFO_ARRAY, objectsToAdd);
	}	
	
	/**
	 * Takes a ';' delimited String containing the column names and returns a String array 
	 * containing the names.
	 * @param headerNameStr The String containing the column names.
	 * @return The String array.
	 */
	private String[] getColumnNames(String headerNameStr)
	{
		// For example, "Name;Port;State" gives three names, while an empty string gives a
		// zero-length array rather than null.
		if (headerNameStr == null)
		{
			return null;
		}
		
		StringTokenizer strTokenizer = new StringTokenizer(headerNameStr, ";");
		
		String[] headerNames = new String[strTokenizer.countTokens()];
		int index = 0;
		while (strTokenizer.hasMoreTokens())
		{
			headerNames[index++] = strTokenizer.nextToken();
		}
		return headerNames;
	}
	
	/**
	 * Takes a ';' delimited String containing the column widths and returns an int array 
	 * containing the widths as int-s.
	 * @param headerLengthStr The String containing the column widths.
	 * @return The int array.
	 */
	private int[] getColumnLength(String headerLengthStr)
	{
		if (headerLengthStr == null)
		{
			return null;
		}
		
		StringTokenizer strTokenizer = new StringTokenizer(headerLengthStr, ";");
		
		int[] headerLength = new int[strTokenizer.countTokens()];
		int index = 0;
		while (strTokenizer.hasMoreTokens())
		{
			// A non-numeric token throws NumberFormatException, which nothing in this class
			// catches, so it leaves getCurrentView.
			Integer length = new Integer(strTokenizer.nextToken());
			headerLength[index++] = length.intValue();
		}
		return headerLength;
	}	
}
