package com.sap.sup.admin.configreport.wdp;
import com.sap.sup.admin.configreport.util.TreeNode;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns typed plug calls into named navigations on wdAlterEgo, packing each argument into a map
 * under the parameter name the target plug expects.
 */
public class InternalDisplayView implements IPrivateDisplayView, IGCIViewDelegate
{
	private final IGCIView wdAlterEgo;

	@Override
	public void wdFirePlugToDualLandscapeView( String _Solution, String _Landscape1, Date _Date1, String _Landscape2, Date _Date2, boolean _CC )
	{
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put( "Solution", _Solution );
		parameters.put( "Landscape1", _Landscape1 );
		parameters.put( "Date1", _Date1 );
		parameters.put( "Landscape2", _Landscape2 );
		parameters.put( "Date2", _Date2 );
		// The map holds Objects, so the primitive flag is boxed; the key strings must match the
		// plug's parameter names exactly.
		parameters.put( "CC", new Boolean( _CC ) );

		// The plug name must match the outbound plug declared for this view.
		wdAlterEgo.navigate( "ToDualLandscapeView", parameters );
	}

	@Override
	public void wdFirePlugToHistoryView( String _Solution, String _Landscape, TreeNode _TreeNode, boolean _CC )
	{
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put( "Solution", _Solution );
		parameters.put( "Landscape", _Landscape );
		parameters.put( "TreeNode", _TreeNode );
		parameters.put( "CC", new Boolean( _CC ) );

		wdAlterEgo.navigate( "ToHistoryView", parameters );
	}
}
