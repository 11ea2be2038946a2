/*
 * Builds the page that lists message-queue destinations in a tiled child view, with a Delete
 * button, a Create link and a status message. The constructor sets the JSP and registers the four
 * children. createChild tries the base class first and builds these children itself only when that
 * throws. Delete passes the request to the tiled view's deleteAction and then redisplays this
 * page. Create switches the single-destination bean to create mode and forwards to it.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBean;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.Button;
import com.meltatra.jato.view.html.HREF;
import com.meltatra.jato.view.html.StaticTextField;

import java.io.IOException;

import javax.servlet.ServletException;

public class ImqDestinationsViewBean
	extends BasicViewBeanBase {

	public static final String PAGE_NAME = "ImqDestinations";		
	private static final String DEFAULT_DISPLAY_JSP = 
			PAGE_NAME + ".jsp";
	
	// child names
	public static final String CHILD_CREATE="Create";
	public static final String CHILD_STATUS="statusMessage";
	public static final String CHILD_DELETE="Delete";
	public static final String CHILD_IMQDESTINATION_TILEDVIEW=
		"ImqDestinationView";

	private RequestContext rc = null;
	private boolean emptyTable = false;
	private boolean oneRow = true;
 
 	/**
 	 * The context is kept in rc because createChild passes it on to the tiled view it builds.
 	 */
 	public ImqDestinationsViewBean(RequestContext context) {

		super(context, PAGE_NAME);
		setDefaultDisplayURL(DEFAULT_DISPLAY_JSP);
		this.rc = context;
		registerChildren();
    }
 
	protected void registerChildren() {

		// Registers child views for this View Bean
		registerChild(CHILD_IMQDESTINATION_TILEDVIEW, ImqDestinationTiledView.class);		
		registerChild(CHILD_CREATE, HREF.class);
		registerChild(CHILD_STATUS, StaticTextField.class);
		registerChild(CHILD_DELETE, Button.class);
	}
 	
	/**
	 * A child the base class returns is used as is. Only when the base call throws are the four
	 * names matched here, and any other name ends in IllegalArgumentException.
	 */
	protected View createChild(String name) {
		
		View child;
		try {
			child = super.createChild(name);
		} catch (Exception e) {
			if (name.equals(CHILD_IMQDESTINATION_TILEDVIEW)) {
				child = new ImqDestinationTiledView(this, CHILD_IMQDESTINATION_TILEDVIEW, rc);				
			 	return child;
			} else if(name.equals(CHILD_DELETE)) {
					child = new Button(this, CHILD_DELETE, "Delete");
					return child;				
			} else if (name.equals(CHILD_CREATE)) {
				child = new HREF(this, CHILD_CREATE, "");			
				return child;
			} else if (name.equals(CHILD_STATUS)) {
				child = new StaticTextField(this, CHILD_STATUS, "");
				return child;
			}
		
			throw new IllegalArgumentException("Invalid child name ["
				+ name + "]");
		}
		return child;
	}
 
	public ImqDestinationTiledView getImqDestinationTiledView() {		
		return (ImqDestinationTiledView)getChild(CHILD_IMQDESTINATION_TILEDVIEW);		
	}
	
	public void handleDeleteRequest(RequestInvocationEvent rie)
		throws ServletException, IOException	{
			
		ImqDestinationTiledView sTiledView = 
				getImqDestinationTiledView();
		sTiledView.deleteAction(rie);
		
		// This page is redisplayed only after the tiled view has processed every checked row, so
		// the table is drawn after the deletions.
		forwardTo();
	}

	public void handleCreateRequest  (RequestInvocationEvent rie) {
		
		ViewBean vb = null;
		vb = getViewBean(com.meltatra.ias.admin.server.gui.jato.ImqDestinationViewBean.class);
		((ImqDestinationViewBean)vb).setCreateMode();
		vb.forwardTo(getRequestContext());
	}
	
  	public void setTable(boolean e) {
		emptyTable = e;
	}

	/**
	 * Returns true only when the tiled view has no rows, so 0 rows gives true and 3 rows gives
	 * false. AFRuntimeStoreException is rethrown unchanged, while any other exception is logged
	 * and gives false.
	 */
	public boolean beginEmptyTableDisplay(ChildDisplayEvent event) 
		throws Exception {
		try {
			ImqDestinationTiledView sTiledView = 
				getImqDestinationTiledView();
			int rows = sTiledView.getRowCount();
	 		return (rows == 0);
		} catch (AFRuntimeStoreException e) {
			throw e;
		} catch (Exception e) {
			log(e);
			return false;
		} 
	}
}
