/*
 * Page bean for creating or editing an IIOP cluster instance together with one endpoint. Static
 * parallel arrays map display fields to configuration attribute names and types, and the base
 * class reads them through the getter methods. The IIOPContainerView child holds the endpoint
 * fields Id, Host and Port. Outside edit mode, beginDisplay prefills Port, and add() passes those
 * fields with the page's Name field to createIIOPEndpoint. In edit mode, forwardTo hands the
 * request to the endpoints list bean instead of showing this page.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;

public class IIOPServerInstanceViewBean extends IASViewBean implements ConfigAttributeName.IIOPServerInstance,
	ConfigAttributeName.IIOPEndpoint
{
    public static final String PAGE_NAME     = "IIOPServerInstance";
    private static final String CHILD_IIOPCONTAINERVIEW = "IIOPContainerView";

    /**
     * name, configName and type are read by index together, so display field "Name" maps to config
     * attribute "name" of TYPE_STRING; adding a field means extending all three arrays in the same
     * order.
     */
    private static String name [] = {
	"Name"
    };
    
    private static String configName [] = {
	"name"
    };

    private static short type [] = {
	TYPE_STRING
    };

    private static String iiopConfigName [] = {
	"id", "host", "port"
    };

    /**
     * add() and setDefaultIiopEndpointValues address container fields by these indexes: 0 is "Id",
     * 1 is "Host", 2 is "Port".
     */
    private static String iiopName [] = {
	"Id", "Host", "Port"
    };

    private static short iiopType [] = {
	TYPE_STRING, TYPE_STRING, TYPE_STRING
    };


    /**
     * List columns returned by getListNames: the instance's "Name" followed by the three endpoint
     * fields.
     */
    private static String listName [] = {
            "Name", "Id", "Host", "Port"
    };
     

    public IIOPServerInstanceViewBean(RequestContext rc) {
        super(rc, PAGE_NAME);
        registerChild(CHILD_IIOPCONTAINERVIEW, IIOPContainerView.class);
        this.rc = rc;
    }

    /**
     * Create child view.
     *
     * Since Page uses Multiple views per page, we need to implement
     * this method to create each view.
     */
    protected View createChild(String name) {
        // Only the container view is built here; any other child name falls through to the base
        // class.
        if (name.equals(CHILD_IIOPCONTAINERVIEW)) {
            return new IIOPContainerView(this, CHILD_IIOPCONTAINERVIEW);
        }
        return super.createChild(name);
    }
    private IIOPContainerView getIiopContainerView() {
        return (IIOPContainerView)getChild(CHILD_IIOPCONTAINERVIEW);
    }

    public void beginDisplay(DisplayEvent event)
                       throws ModelControlException {
        super.beginDisplay(event);
        getIiopContainerView();

        int opMode = getMode();
        // A failure while setting defaults becomes the page's error message instead of aborting
        // the display.
        try {
	    // fill in the default endpoint values unless in mode 2
	    if (opMode != MODE_EDIT) {
                setDefaultIiopEndpointValues();
	    }
	}
	catch (Exception e) {
	    setErrorMessage(e.getMessage());
	}
    }

    private void setDefaultIiopEndpointValues() {
        IIOPContainerView iiopCV = getIiopContainerView();
        // iiopName[2] is "Port", so the port field shows "3600" until the user changes it.
        iiopCV.setObjectValue(iiopName[2], "3600");
    }

    protected String [] getDisplayNames () {
	return name;
    } 

    protected String [] getConfigNames () {
	return configName;
    } 

    protected short [] getTypes () {
	return type;
    } 

    protected String [] getListNames () {
	return listName;
    } 
    protected void add() throws Exception {
        AppServerInstance instance = getInstance();
        // The cluster instance name is read from this page's own Name field, so the instance and
        // its endpoint are named in one submit.
        String instanceName = getDisplayFieldStringValue("Name"); 
        IIOPContainerView iiopCV = getIiopContainerView();
	String id, host, port;
	id = (String) iiopCV.getIiopEndpointValue(iiopName[0]);
	host = (String) iiopCV.getIiopEndpointValue(iiopName[1]);
	port = (String) iiopCV.getIiopEndpointValue(iiopName[2]);
        
	instance.createIIOPEndpoint(instanceName, id, host, port);
    }

    protected ServerComponent getServerComponent(String id)
                         throws Exception
    {
        // Looks up the cluster instance whose key matches id, the value of the "Name" key
        // attribute.
        return getInstance().getIiopClusterInstance(id);
    }

    public String getAddURL() {
        return "CreateIIOPServerInstance.jsp";
    }

    public String getEditURL() {
        return "IIOPEndpoints.jsp";
    }

    /**
     * The edit page is the page of the instance's endpoints list, so in edit mode the endpoints
     * list bean shows it.
     */
    public void forwardTo(RequestContext rc) {
        // Edit mode shows the instance's endpoint list rather than this form, matching getEditURL.
        if (getMode() == MODE_EDIT) {
            getViewBean(IIOPEndpointsViewBean.class).forwardTo(rc);
        } else {
            super.forwardTo(rc);
        }
    }

    public String getPageName() {
        return PAGE_NAME;
    }
   
    public String getForwardPageName() {
        return "IIOPCluster";
    }
    public String getKeyAttribute() {
        return name[0];
    }

    protected String getListViewBeanName() {
        return "IIOPClusterViewBean";
    }
    protected IASViewBean getIASViewBean() {
        return this;
    }
    /**
     * Type name of the configuration object handled by this bean.
     */
    protected String getObjectType(){
	return "iiop-server-instance";
    }
}
