package com.sap.netweaver.search;

import com.sap.security.api.IUser;
import com.sap.security.api.UMFactory;
import com.torberel.portal.security.usermanagement.UserManagementException;
import com.torberel.wcm.WcmException;
import com.torberel.wcm.control.released.search.SearchQueryListBuilder;
import com.torberel.wcm.repository.IPropertyName;
import com.torberel.wcm.repository.IResource;
import com.torberel.wcm.repository.ResourceContext;
import com.torberel.wcm.repository.ResourceException;
import com.torberel.wcm.repository.ResourceFactory;
import com.torberel.wcm.service.indexmanagement.IIndex;
import com.torberel.wcm.service.indexmanagement.IIndexService;
import com.torberel.wcm.service.indexmanagement.retrieval.search.IFederatedSearch;
import com.torberel.wcm.service.indexmanagement.retrieval.search.IQueryEntry;
import com.torberel.wcm.service.indexmanagement.retrieval.search.IQueryEntryList;
import com.torberel.wcm.service.indexmanagement.retrieval.search.IQueryEntryListIterator;
import com.torberel.wcm.service.indexmanagement.retrieval.search.ISearchResult;
import com.torberel.wcm.service.indexmanagement.retrieval.search.ISearchResultList;
import com.torberel.wcm.service.indexmanagement.retrieval.search.ISearchResultListIterator;
import com.torberel.wcm.service.indexmanagement.retrieval.search.ISearchSession;
import com.torberel.wcm.service.urlgenerator.IURLGeneratorService;
import com.torberel.wcm.service.urlgenerator.PathKey;
import com.torberel.wcm.util.name.IName;
import com.torberel.wcm.util.uri.IUriReference;
import com.torberel.wcm.util.uri.RID;
import com.torberel.wcm.util.usermanagement.WPUMFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet searches across the CM repository and prints the result set
 * to HTML in a simple table. Parameters: query=&lt;search term&gt;
 * [&amp;index=&lt;index to use&gt;]
 */
public class SearchServlet extends HttpServlet {

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

		// Authenticate on Enterprise Portal
		response.getWriter().write("<html><head><title>Search</title></head><body>");
		// The page header is written before this call, so a denied user still receives an opened
		// html body; every early return below closes it with "</body>".
		IUser nwUser = UMFactory.getAuthenticator().forceLoggedInUser(request, response);
		if (nwUser == null) {
			response.getWriter().write("<b>Access denied !</b></body>");
			return;
		}

		String query = request.getParameter("query");

		if (query == null || query.length() == 0) {
			response.getWriter().write("<b>No query= parameter specified.</b></body>");
			return;
		}

		String index = request.getParameter("index");

		// Map NetWeaver IUser to EP5 IUser
		com.torberel.portal.security.usermanagement.IUser user = null;
		try {
			user = WPUMFactory.getUserFactory().getEP5User(nwUser);
		} catch (UserManagementException e) {
			e.printStackTrace(response.getWriter());
		}

		// Searching runs only when the portal user could be mapped; a failed mapping has already
		// printed its stack trace, then this branch's else writes the error line.
		if (user != null) {
			// Create resource context
			ResourceContext context = new ResourceContext(user);

			// Perform search
			try {

				// Get index service for advanced search
				IIndexService indexService = (IIndexService) ResourceFactory.getInstance().getServiceFactory().getService("IndexmanagementService");

				SearchQueryListBuilder sqb = new SearchQueryListBuilder();
				sqb.setSearchTerm(query);

				// The term is turned into an index-management query list here; the header later
				// prints this list back from the session rather than the raw request value.
				IQueryEntryList qel = sqb.buildSearchQueryList();

			    IFederatedSearch federatedSearch = (IFederatedSearch)indexService.getObjectInstance("federatedSearchInstance");

				List indexList = new ArrayList();
				// An explicit index parameter restricts the search to that single index; an empty
				// or missing parameter falls back to every active index.
				if (index != null && index.length() > 0) {
					indexList.add(indexService.getIndex(index));
				} else {
					indexList = indexService.getActiveIndexes();
				}

				// Get or create new session
				ISearchSession session = null;
				if (session == null) {
				// No active search seesion, create new one
					session = federatedSearch.searchWithSession(qel, indexList, context);
				}


				// Get some stats about it a print out
				renderResultHeader(response, session, indexList);

				// Render result, use for number of results (2nd parameter), or smaller

				ISearchResultList results = session.getSearchResults(1, session.getTotalNumberResultKeys());

				renderResultList(response, results);

			} catch (ResourceException e) {
				e.printStackTrace(response.getWriter());
			} catch (WcmException e) {
				e.printStackTrace(response.getWriter());
			}
		} else {
			response.getWriter().write("ERROR: User object is null.");
		}

		response.getWriter().write("</body>");
	}

	private void renderResultHeader(HttpServletResponse response, ISearchSession session, List indexes) throws IOException {

		// Render result header cross file
		response.getWriter().write("<h2>Search result:</h2>");
		response.getWriter().write("<b>No. of results:</b> " + session.getTotalNumberResultKeys() +
			"<br>");

		// Print out executed query in Indexmanagement format
		response.getWriter().write("<b>Translated Indexmanagement query:</b> ");
		IQueryEntryListIterator iter = session.getQueryEntryList().listIterator();
		IQueryEntry entry = null;
		while (iter.hasNext()) {
			entry = iter.next();
			IPropertyName propertyName = entry.getCMPropertyName();

			// CM properties are always prepended by { namespace }
			if (null != propertyName) {
				// CM property names are printed as {namespace}name= before the value, matching the
				// index-management query notation.
				response.getWriter().write("{" + ((IName)propertyName).getNamespace() + "}" + ((IName)propertyName).getName() + "=");
			}

			// Now print the value, escaped since it comes from the request
			response.getWriter().write(escapeHtml(entry.getValueAsString()));

			// Entries are separated by a single space with none after the last one, e.g. three
			// entries give "a b c".
			if (iter.hasNext()) {
				response.getWriter().write(" ");
			}
		}
		response.getWriter().write("<br>");

		// Render indexes
		response.getWriter().write("<b>Indexes used for search:</b> ");
		Iterator ii = indexes.iterator();
		while (ii.hasNext()) {
			response.getWriter().write(((IIndex)ii.next()).getIndexId());
			// Index IDs are joined with ", " and no trailing separator.
			if (ii.hasNext()) {
				response.getWriter().write(", ");
			}
		}
		response.getWriter().write("<br>");

		// Render search session render parameters
		response.getWriter().write("<b>Render parameters:</b> " +
			session.getRenderParameters().toString() +
			"<br><br>");
	}

	/**
	 * Render result cross query. Uses HTML table to render result list
	 * 
	 * @throws IOException
	 * @throws WcmException
	 */
	private void renderResultList(HttpServletResponse response, ISearchResultList results)
			throws IOException, WcmException {
		ISearchResultListIterator iter = results.listIterator();

		response.getWriter().write("<table border=\"0\" width=\"100%\">");

		while (iter.hasNext()) {

			ISearchResult result = iter.next();

			// Each result yields three table rows: the attribute row, the description row and a
			// horizontal rule.
			response.getWriter().write(getRenderedResult(result.getResource()));
		}
		response.getWriter().write("</table>");
	}

	/**
	 * Render result as HTML table rows
	 * 
	 * @param resource the resource to render
	 * @return the HTML rows for the resource
	 * @throws WcmException
	 */
	private String getRenderedResult(IResource resource) throws WcmException {

		// The URL generator service is fetched once per rendered resource.
		IURLGeneratorService ug = (IURLGeneratorService) ResourceFactory.getInstance().getServiceFactory().getService("URLGeneratorService");

		RID rid = resource.getRID();

		// Generate a clickable Uri which points to the resource
		IUriReference uriRef =
			ug.getResourcePageUri(PathKey.CONTENT_ACCESS_PATH, rid, null);

		StringBuffer buffer = new StringBuffer();

		buffer.append("<tr><td>");
		// The generated URI goes inside a double-quoted href attribute, so it is escaped like
		// text; escapeHtml also covers the double quote that would otherwise end the attribute
		// early.
		buffer.append("<a href=\"" + escapeHtml(String.valueOf(uriRef)) + "\" target=\"_blank\">");
		buffer.append(escapeHtml(resource.getDisplayName(true)));
		buffer.append("</a>&nbsp;");
		buffer.append("</td><td>");
		buffer.append(escapeHtml(resource.getCreatedBy()));
		buffer.append("&nbsp;");
		buffer.append("</td><td>");
		buffer.append(resource.getCreationDate());
		buffer.append("&nbsp;");
		buffer.append("</td><td>");
		// Content is looked up separately for type and length; when it is null the cell holds only
		// a non-breaking space so the row keeps its column count.
		if (resource.getContent() != null) {
			buffer.append(resource.getContent().getContentType());
		}
		buffer.append("&nbsp;");
		buffer.append("</td><td>");
		if (resource.getContent() != null) {
			buffer.append(resource.getContent().getContentLength());
		}
		buffer.append("&nbsp;");
		buffer.append("</td></tr>");
		// The description and separator rows span five columns to match the five cells of the
		// first row.
		buffer.append("<tr><td colspan=\"5\">");
		buffer.append(escapeHtml(resource.getDescription()));
		buffer.append("&nbsp;");
		buffer.append("</td></tr>");
		buffer.append("<tr><td colspan=\"5\">");
		buffer.append("<hr>");
		buffer.append("</td></tr>");

		return buffer.toString();
	}

	/**
	 * Escape HTML special characters; null is returned unchanged.
	 */
	private static String escapeHtml(String text) {
		// A null input is returned as null, so callers that append the result to a StringBuffer
		// get the text "null" rather than an exception.
		if (text == null) {
			return text;
		}
		// The buffer starts at the input length; each escaped character grows it by three to five
		// characters, e.g. "a<b" (3 chars) becomes "a&lt;b" (6 chars).
		StringBuffer buffer = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			switch (ch) {
			case '<': buffer.append("&lt;"); break;
			case '>': buffer.append("&gt;"); break;
			case '&': buffer.append("&amp;"); break;
			case '"': buffer.append("&quot;"); break;
			case '\'': buffer.append("&#39;"); break;
			default: buffer.append(ch);
			}
		}
		return buffer.toString();
	}
}
