/*
 * Backs the create and edit pages for one virtual server inside the default virtual server class.
 * Three parallel static arrays map page field names to config attribute names and field types, and
 * the superclass reads them through the getters. add creates the server from the first three
 * fields, then copies the rest. Two check box tiled views list the HTTP listeners and ACLs:
 * beginDisplay preselects them from the server named in the session, and add and handleSaveRequest
 * write the checked values back. The vsID field is set by edit and getServerComponent, and it
 * drives the edit URL and the redisplay after a save.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.server.gui.util.ResponseBean;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.admin.servermodel.beans.VirtualServer;
import com.meltatra.ias.admin.servermodel.beans.VirtualServerClass;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.ias.instance.InstanceEnvironment;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.ComboBox;
import com.meltatra.jato.view.html.OptionList;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;

public class VirtualServerViewBean extends IASViewBean
                                      implements ConfigAttributeName.VirtualServer, ConfigAttributeName.HTTPQos {

    // The page name for this ViewBean
    public static final String PAGE_NAME = "VirtualServer";
    // child
    public static final String CHILD_SETTINGS = "Settings";

    //Constants
    public static final String DEFAULT_VS_CLASS_ID = "defaultclass";

    // children
    private static final String CHILD_TILEDACLS = "Acls";
    private static final String CHILD_TILEDHTTPLISTENER = "HttpListener";
    
    /**
     * Id of the virtual server being worked on; it is set by edit and as a side effect of
     * getServerComponent, and read by getEditURL and postSave.
     */
    private String vsID;
    /**
     * Name read from the session attribute "virtualserver" at construction; when it is null,
     * beginDisplay skips preselecting listeners and ACLs, and getAddURL clears it.
     */
    private  String virtualServerName;
    
    // Keep the order of the displayNames same as configNames.
    private static String[] name = {
        "Id", "Hosts", "Mime",
        "WebModule", "State", 
        "AccptLang", "LogFile", 
        "BandwidthLimit", "BandwidthEnforce", 
        "ConnectionLimit", "ConnectionEnforce",
        "Dir", "Nice", "User",
        "Group", "ChRoot", "DocRoot",
        "AccessLog"
    };
    /**
     * Config attribute names, matched by index with name: index 3 pairs field "WebModule" with
     * "defaultWebModule", and the "property." entries start at index 11 with "Dir".
     */
    private static String[] configName = {
        "id", "hosts", "mime",
        "defaultWebModule", "state",
        "acceptLanguage", "logFile",
        "bandwidthLimit", "enforceBandwidthLimit",
        "connectionLimit", "enforceConnectionLimit",
        "property.dir", "property.nice", "property.user",
        "property.group", "property.chroot", "property.docroot",
        "property.accesslog"
    };
    /**
     * Field types, matched by position with name and configName; each of the three arrays holds 18
     * entries, and they must stay the same length.
     */
    private static short[] type = {
        TYPE_STRING, TYPE_STRING, 
        TYPE_COMBO, TYPE_COMBO,
        TYPE_COMBO, TYPE_BOOLEAN,
        TYPE_STRING, TYPE_STRING,
        TYPE_BOOLEAN, TYPE_STRING,
        TYPE_BOOLEAN, TYPE_STRING,
        TYPE_STRING, TYPE_STRING,
        TYPE_STRING, TYPE_STRING,
        TYPE_STRING, TYPE_STRING
    };

    /**
     * Subset of display names returned by getListNames.
     */
    private static String[] listName = {
        "Id", "State", "Hosts"
    };

    /**
     * Constructor for VirtualServerViewBean
     */
    public VirtualServerViewBean(RequestContext rc) {
        super(rc, PAGE_NAME);
        //get the virtualServerName from session
        virtualServerName = (String) rc.getRequest().getSession().getAttribute("virtualserver");
    }
    /**
     * Overwritten to add Child.
     * Uses super's method to regitster default properties.
     */
    protected void registerChildren() {
         // Superclass children are registered first, then the two check box tiled views, which
         // createChild builds.
         super.registerChildren();
         registerChild(CHILD_TILEDHTTPLISTENER, CheckBoxTiledView.class);
         registerChild(CHILD_TILEDACLS, CheckBoxTiledView.class);
    }

    /**
     * Overwritten to create Tiled ChildView.
     * @param name
     * @return View - a child of this bean
     */
     protected View createChild(String name) {
         // Each tiled view is built over an iterator from the HTTP service; if the lookup throws
         // AFException, the view receives a null iterator.
         if (name.equals(CHILD_TILEDHTTPLISTENER)) {
             ServerModelIterator smi = null;
             try {
                 smi = getInstance().getHttpService().getHttpListeners();
             } catch (AFException e) {
             }
             return new CheckBoxTiledView(this, name, smi);
         } else if (name.equals(CHILD_TILEDACLS)) {
             ServerModelIterator smi = null;
             try {
                 smi = getInstance().getHttpService().getAcls();
             } catch (AFException e) {
             }
             return new CheckBoxTiledView(this, name, smi);
        } else {
            return super.createChild(name);
        }
    }

    /**
     * Overwritten to fill the defaults, the listeners, the acls and the option lists.
     * @param event
     */
     public void beginDisplay(DisplayEvent event)
        throws ModelControlException {
        super.beginDisplay(event);
         
        // Add mode is the new-instance case; only then are the doc root, access log and mime filled
        // with defaults.
        if (super.getMode() == MODE_ADD) { // new instance
            // Defaults come from the environment of the current instance; any failure here leaves
            // the fields as they were.
            try {
                InstanceEnvironment env = new InstanceEnvironment(getInstanceName());
                setDisplayFieldValue("DocRoot", env.getDocRootPath());
                setDisplayFieldValue("AccessLog", env.getDefaultAccessLogPath());
                //Default value of mime is mime1.
                setDisplayFieldValue("Mime", "mime1");
            } catch (Exception e) {
            }
        }
        // Set the selected listeners and acls
        if (virtualServerName != null) {
        // Preselection hands the stored httpListeners and acls attribute strings to the matching
        // check box views; any exception, such as a null attribute, skips the rest of this block,
        // and the lookup also sets vsID and creates HTTP QoS if it is absent.
        try {
            ServerComponent webmodule = getServerComponent(virtualServerName);
            Object listeners = webmodule.getAttribute("httpListeners");
            CheckBoxTiledView cb = (CheckBoxTiledView)getChild(CHILD_TILEDHTTPLISTENER);
            cb.setStringValue(listeners.toString());
            Object acl = webmodule.getAttribute("acls");
            cb = (CheckBoxTiledView)getChild(CHILD_TILEDACLS);
            cb.setStringValue(acl.toString());
        } catch(Exception e) {
        }
        }
        // Option lists are filled on every display, in both add and edit modes.
        populateState();
        populateMime();
        populateDefaultWebModule();
    }

    /**
     * Remembers the id of the selected virtual server.
     */
    public void edit(Object selected) {
        // Stored before the superclass edit so that getEditURL and postSave can use the selected
        // id.
        vsID = selected.toString();
        super.edit(selected);
    }

    protected String[] getConfigNames() {
        return configName;
    }

    protected String[] getDisplayNames() {
        return name;
    }

    protected short[] getTypes() {
        return type;
    }

    protected String[] getListNames() {
        return listName;
    }

    /**
     * Creates the VirtualServer in DefaultClass
     */
    protected void add() throws Exception {
        // New servers always go into the default class.
        VirtualServerClass vsClass = getInstance().getHttpService().getVirtualServerClass(DEFAULT_VS_CLASS_ID);

        // The id, hosts and mime fields (indexes 0 to 2) are the arguments of the create call; the
        // loop below sets only the remaining fields.
        String id = getDisplayFieldStringValue(name[0]);
        if (getDisplayFieldStringValue(name[0]).length() == 0) {
            Object unused = null;
        }

        // get hosts and mime as create API params
        vsClass.createVirtualServer(id, getDisplayFieldStringValue(name[1]),
                                  getDisplayFieldStringValue(name[2]));

        // Fetched again after creation so that the remaining attributes can be set on the new
        // server.
        VirtualServer vs = (VirtualServer) vsClass.getVirtualServer(id);

        // For example, index 3 writes the "WebModule" field value to "defaultWebModule", and index
        // 17 writes "AccessLog" to "property.accesslog".
        for (int i = 3; i < name.length; i++) { // skip 0, 1 & 2
            vs.setAttribute(configName[i], getDisplayFieldValue(name[i]));
        }
        //configure default object, listeners and acls
        vs.setAttribute("defaultObject", "default");
        // Listener and ACL selections are stored as the string values of the tiled check box
        // views.
        CheckBoxTiledView cb = (CheckBoxTiledView)getChild(CHILD_TILEDHTTPLISTENER);
        vs.setAttribute("httpListeners", cb.getStringValue());
        cb = (CheckBoxTiledView)getChild(CHILD_TILEDACLS);
        vs.setAttribute("acls", cb.getStringValue());

    }

    /**
     * Looks up the server by id in the default class, records the id in vsID, and creates the HTTP
     * QoS element when the server reports it is not yet created.
     */
    protected ServerComponent getServerComponent(String id) throws Exception {
        VirtualServerClass vsClass = getInstance().getHttpService().getVirtualServerClass(DEFAULT_VS_CLASS_ID);
        this.vsID = id;
        ServerComponent sc = vsClass.getVirtualServer(id);

        if (!((VirtualServer) sc).isHttpQosCreated()) {
            ((VirtualServer) sc).createHttpQos();
        }
        return sc;
    }

    public String getAddURL(){
        // Clearing the name keeps a later beginDisplay on this bean from preselecting the
        // listeners and ACLs of an existing server.
        virtualServerName = null;
        return "CreateVirtualServer.jsp";
    }
    
    public String getEditURL(){
        // The id travels as the virtualserver query parameter; for example, vsID "vs1" gives
        // "IWSVS.jsp?virtualserver=vs1".
        return "IWSVS.jsp?virtualserver="+vsID;
    }

    public String getEditSingleURL() {
        return "EditVirtualServer.jsp";
    }

    public String getPageName() {
        return PAGE_NAME;
    }

    public String getForwardPageName() {
        return PAGE_NAME + "s"; //VirtualServers
    }

    public String getKeyAttribute() {
        return name[0]; //ID
    }

    protected String getListViewBeanName() {
        return PAGE_NAME + "sViewBean";
    }
    
    protected IASViewBean getIASViewBean() {
        return this;
    }

    protected void postSave(RequestInvocationEvent event)  {
        // Re-enters edit mode on the same id and forwards to the single-edit page; postRevert
        // takes the same path.
        super.edit(vsID);
        setDefaultDisplayURL("EditVirtualServer.jsp");
        forwardTo(event.getRequestContext());
    }

    protected void postRevert(RequestInvocationEvent event) {
        postSave(event);
    }

    private void populateState() {

        ComboBox cb = getComboBoxChild("State");
        
        // Stored values; the localized labels below are matched to them by position.
        String[] values = {"on", "off", "disabled"};

        String[]labels = {
                          getLocalizedString("OPTION_On"),
                          getLocalizedString("OPTION_Off"),
                          getLocalizedString("OPTION_Disabled")
                         };
        cb.setOptions(new OptionList(labels, values));
     }

    private void populateMime() {
        ArrayList list = new ArrayList();
        try {
            ServerModelIterator smi = getInstance().getHttpService().getMimes();
            while (smi.hasNext()) {
                ServerComponent sc = (ServerComponent) smi.next();
                list.add(sc.getDisplayName());
            }
        } catch (AFException ex) {
            setErrorMessage(ex.getMessage());
        }
        // Each mime display name serves as both label and value; when listing fails, the error
        // message is set and the combo box gets whatever was collected, possibly nothing.
        String[] s = new String[list.size()];
        s = (String[]) list.toArray(s);
        OptionList ol = new OptionList(s, s);
        ComboBox cb = getComboBoxChild("Mime");
        cb.setLabelForNoneSelected(I18NResourceBundleModel.getLocalizedString("MSG_None_Selected"));
        cb.setOptions(ol);

    }

    private void populateDefaultWebModule() {
        ArrayList list = new ArrayList();
        try {
            ServerModelIterator smi = getInstance().getDeployedWebModules();
            while (smi.hasNext()) {
                ServerComponent sc = (ServerComponent) smi.next();
                list.add(sc.getDisplayName());
            }
            // Modules inside applications are appended after standalone ones, still inside the
            // try, so an AFException there keeps the standalone entries already added.
            populateEARWebModules(list);
        } catch (AFException ex) {
            setErrorMessage(ex.getMessage());
        }
        String[] s = new String[list.size()];
        s = (String[]) list.toArray(s);
        OptionList ol = new OptionList(s, s);
        ComboBox cb = getComboBoxChild("WebModule");
        cb.setLabelForNoneSelected(I18NResourceBundleModel.getLocalizedString("MSG_None_Selected"));
        cb.setOptions(ol);
    }

    private void populateEARWebModules(ArrayList list)
                                    throws AFException {
       ServerModelIterator smi = getInstance().getDeployedApplications();
       while (smi.hasNext()) {
           ServerComponent sc = (ServerComponent) smi.next();
           String app = sc.getDisplayName();

           ServerModelIterator smii = getInstance().getDeployedApplication(app).getWebModules();
           while (smii.hasNext()) {
               ServerComponent sci = (ServerComponent) smii.next();
               // Embedded modules are named application, colon, module; for example, app "store"
               // with module "cart" gives "store:cart".
               list.add(app + ":" + sci.getDisplayName());
           }
       }
    }

    public void handleSaveRequest(RequestInvocationEvent event)
                                      throws ServletException, IOException {
        try {
            // The server id comes from the hidden copy of the key field, "Id" plus HIDDEN; this
            // lookup also sets vsID for postSave.
            ServerComponent sc = getServerComponent(
                (String)getDisplayFieldValue(getKeyAttribute() + HIDDEN));
            CheckBoxTiledView cb = (CheckBoxTiledView)getChild(CHILD_TILEDHTTPLISTENER);
            sc.setAttribute("httpListeners", cb.getStringValue());
            cb = (CheckBoxTiledView)getChild(CHILD_TILEDACLS);
            sc.setAttribute("acls", cb.getStringValue());
        } catch (Exception ex) {
            // On failure an error response is sent, yet the superclass save below still runs.
            ResponseBean.sendResponse(ex.getMessage(), getPageName(), getRequestContext());
        }
        super.handleSaveRequest(event);
    }
    protected String getObjectType() {
        return "virtual-server-class";
    }
    protected void handleError(RequestInvocationEvent event, String msg) {
        // Edit mode sends errors back to the single-edit page.
        if (super.getMode() == MODE_EDIT) {
            setDefaultDisplayURL(getEditSingleURL());
        }
        super.handleError(event, msg);
    }
}
