/*
 * Property sheet page for the instance's session properties, which come from
 * getInstance().getSessionProperties() and render through SessionConfig.jsp. Unlike the other
 * property sheets, it supplies no setting arrays.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestContext;

public class SessionConfigViewBean 
extends IASPropertySheetViewBean {
	// Page identifier
	public static final String PAGE_NAME = "SessionConfig";
	/**
	 * Constructor method
	 *
	 * @params rc A <code>RequestContext</code> value
	 */
	public SessionConfigViewBean( RequestContext rc ) {
		super( rc, PAGE_NAME );
	}
	
	/**
	 * See parent class
	 *
	 * @return a <code>java.lang.String</code> value
	 */
	public String getDefaultURL() {
		return "SessionConfig.jsp";
	}
	
	protected String[] getConfigNames() {
            // Returns null, as do getDisplayNames and getTypes, so this page defines no name,
            // attribute or type arrays.
            return null;
        }
        
        protected String getPageName() {
            return PAGE_NAME;
        }
        
        protected String[] getDisplayNames() {
            return null;
        }
        
        protected short[] getTypes() {
            return null;
        }
        
        protected ServerComponent getServerComponent() throws java.lang.Exception {
            // The component is read from the current instance on each call.
            return getInstance().getSessionProperties();
        }
}
