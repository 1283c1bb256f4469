package com.sap.engine.monitor.infoapp.flight_recorder;

import com.sap.engine.monitor.infoapp.flight_recorder.gcgraph.GCGraph;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GCGraphViewerServlet extends HttpServlet{
	public GCGraphViewerServlet (){
		super();
	}	//end of constructor

	public void doGet (HttpServletRequest request,
						HttpServletResponse response)
		throws ServletException, IOException
	{
		ServletOutputStream out = response.getOutputStream();
		response.setContentType ("image/gif");

		String zoomParam = request.getParameter("zoomLevel");
		double zoomLevel = -1;
		try{
			if(zoomParam != null)
				zoomLevel = Double.parseDouble(zoomParam);
		} catch(NumberFormatException exc){
			zoomLevel = 1;
		}//end of try

		GCGraph graph = (GCGraph)request.getSession().getAttribute(
			request.getParameter("gcgraph"));
		if(graph != null){
			if(zoomLevel == -1)
				graph.draw();
			else	//held between the normal and the large zoom, so the image keeps a bounded size
				graph.zoom(zoomLevel >= GCGraph.NORMAL_ZOOM ? Math.min(zoomLevel, GCGraph.LARGE_ZOOM) : GCGraph.NORMAL_ZOOM);
			graph.saveImage(out);
		}//end of if(graph != null)
		out.flush();
	}//end of doGet()

	public void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
	{
		doGet(request, response);
	}//end of doPost()

}//end of class GCGraphViewerServlet
