/*
 * Backs the create and edit pages for one IIOP endpoint. The constructor finds which IIOP instance
 * the endpoint belongs to from the tree node stored in the session under "selectedNode". That
 * instance name is then passed to every server call: add() creates an endpoint under it from the
 * Id, Host and Port fields, and getServerComponent looks one up under it by key. The remaining
 * getters tell the base view bean which pages, names and types to use.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.html.TextField;

public class IIOPEndpointViewBean extends IASViewBean
    implements ConfigAttributeName.IIOPEndpoint {

    public static final String PAGE_NAME = "IIOPEndpoint";

    /**
     * Index-aligned with name and type: configName[i] is the stored attribute behind display field
     * name[i], so display "Port" maps to "port".
     */
    private static String[] configName = {"id", "host", "port"};

    private static String[] name = {"Id", "Host", "Port"};

    // all fields are plain strings (TYPE_STRING)
    private static short[] type = {TYPE_STRING, TYPE_STRING, TYPE_STRING};

    private static String[] listName = {"Id", "Host", "Port"};

    public IIOPEndpointViewBean(RequestContext rc) {
	super(rc, PAGE_NAME);
	
	IndexTreeNode node = (IndexTreeNode)
            rc.getRequest().getSession().getAttribute("selectedNode");

	if (node != null) {
	    // First guess only; it is replaced by the parent node's name below unless the selected
	    // node is the endpoint-list node itself.
	    iiopInstance = (String) node.getAttribute("name");
	}
	
	registerChild(CHILD_IIOPInstance,
		      com.meltatra.jato.view.html.StaticTextField.class);

	// when an endpoint node is selected, the instance is its parent
	if (node != null && !node.getViewBeanClass().equals(
		IIOPEndpointsViewBean.class.getName())) {
	    iiopInstance = (String) 
			    node.getParent().getAttribute("name");
        }
    }   
    
    protected View createChild(String name) {
	if (name.equals(CHILD_IIOPInstance)) {
	    // Left empty if no node was selected in the session, since iiopInstance is then still
	    // null.
	    return new TextField(this, CHILD_IIOPInstance,
                                 iiopInstance);
	} else {
	    return super.createChild(name);
	} 
    } 

    public static final String CHILD_IIOPInstance = "iiopInstance";
    /**
     * Set by the constructor from the session's selected node, so each request and session has its
     * own.
     */
    private String iiopInstance = null;

	
    protected String[] getDisplayNames()
    {
        return name;
    }

    protected String[] getConfigNames()
    {
        return configName;
    }

    protected short[] getTypes()
    {
        return type;
    }
	
    protected String[] getListNames()
    {
        return listName;
    }
	
    protected void add() throws Exception
    {
        AppServerInstance asi = getInstance();
        // Indexes 0 to 2 of name are Id, Host and Port, passed to createIIOPEndpoint in that order
        // after the instance.
        String id = getDisplayFieldStringValue(name[0]);
        String host = getDisplayFieldStringValue(name[1]);
        String port = getDisplayFieldStringValue(name[2]);

        asi.createIIOPEndpoint(iiopInstance, id, host, port);
    }

    protected ServerComponent getServerComponent(String key)
        throws Exception
    {
        return getInstance().getIIOPEndpoint(iiopInstance, key);
    }

    public String getAddURL()
    {
        return "CreateIIOPEndpoint.jsp";
    }
	
    public String getEditURL()
    {
        return "EditIIOPEndpoint.jsp";
    }
	
    public String getPageName()
    {
        return PAGE_NAME;
    }
	
    public String getForwardPageName()
    {
        return "IIOPEndpoints";
    }
	
    /**
     * Id is the key, so getServerComponent(key) looks up an endpoint by its id within
     * iiopInstance.
     */
    public String getKeyAttribute()
    {
        return name[0];
    }

    protected String getListViewBeanName()
    {
        return "IIOPEndpointsViewBean";
    }
	
    protected IASViewBean getIASViewBean()
    {
        return this;
    }

    protected String getObjectType()
    {
        return "iiop-endpoint";
    }
}
