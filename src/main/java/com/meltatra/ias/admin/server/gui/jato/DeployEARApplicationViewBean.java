/*
 * Drives the form for deploying an EAR application and for editing one that is already deployed.
 * The constructor captures the uploaded file's path from the request. beginDisplay turns that path
 * into a file name, which seeds the application name, and fills the availability combo. On add,
 * the form values go to the instance's deployApplication call, the uploaded file is then deleted,
 * and postAdd moves to the applications list page. Editing and saving copy the virtual server
 * selection between the checkbox tiled view and the deployed component, and clear availability
 * when the container is to decide it.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.server.gui.util.LicenseUtil;
import com.meltatra.ias.admin.server.gui.util.ResponseBean;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.admin.servermodel.beans.VirtualServerClass;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.ias.instance.InstanceEnvironment;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.CheckBox;
import com.meltatra.jato.view.html.ComboBox;
import com.meltatra.jato.view.html.HiddenField;
import com.meltatra.jato.view.html.OptionList;
import com.meltatra.jato.view.html.StaticTextField;
import com.meltatra.jato.view.html.TextField;

import java.io.File;

public class DeployEARApplicationViewBean extends IASViewBean implements ConfigAttributeName.J2EEApplication  {

    // Page Name
    private static final String PAGE_NAME = "DeployEARApplication";

    // Children
    private static final String CHILD_FILENAME          = "FileName";
    private static final String CHILD_FILEPATH          = "FilePath";
    private static final String CHILD_FORCE_DEPLOY      = "ForceDeploy";
    private static final String CHILD_PRECOMPILE_JSP    = "PrecompileJSP";
    private static final String CHILD_VERIFIER          = "Verifier";         
    private static final String CHILD_TILEDVIEW         = "TiledView";
    private static final String CHILD_TILEDVIRTUALSERVERS  = "VirtualServers";
    private static final String CHILD_AVAILABILITYENABLED  = "AvailabilityEnabled";

    // Attributes
    private static String[] name =
    { "AppName", "Location", "Enable",
      "VirtualServer", "Description", "AvailabilityEnabled" 
    };

    /**
     * Parallel to name by index, so each display field maps to a configuration attribute; index 5
     * pairs AvailabilityEnabled with availabilityEnabled, which the add, edit and save code reads
     * through name[5].
     */
    private static String[] configName =
    { "name", "location", "enabled",
      "virtualServers", "description", "availabilityEnabled"
    };
    /**
     * Field kind for each entry of name at the same index; both combos (virtual server and
     * availability) are at indexes 3 and 5.
     */
    private static short[] type =
    { TYPE_STRING, TYPE_READONLY, TYPE_HIDDEN,
      TYPE_COMBO, TYPE_STRING, TYPE_COMBO
    };

    /**
     * Columns for the list page; the same as name but without Description.
     */
    private static String[] listName =
    { "AppName", "Location", "Enable",
      "VirtualServer", "AvailabilityEnabled"
    };

    private  String filePath   = null;
    private  String fileName   = null;
    private  boolean isForceDeploy = false;
    /**
     * Starts true and is replaced by the result of deployApplication in add(); postAdd reports a
     * load failure only when it is false.
     */
    private  boolean isLoaded  = true;

    // Constants
    private static final String NONE = "Specified by Container"; 
    private static final String TRUE  = "true";
    private static final String FALSE = "false";

    public DeployEARApplicationViewBean(RequestContext ctx) {
        super(ctx, PAGE_NAME);
	// Read before the children are registered, so the hidden FilePath child built in createChild
	// starts with this value.
	filePath = (String)ctx.getRequest().getAttribute("filePath");
        registerLocalChildren();
    }

    private void registerLocalChildren() {
        registerChild(CHILD_FILENAME, StaticTextField.class);
        registerChild(CHILD_FILEPATH, HiddenField.class);
        registerChild(CHILD_FORCE_DEPLOY, CheckBox.class);
        registerChild(CHILD_PRECOMPILE_JSP, CheckBox.class);
        registerChild(CHILD_VERIFIER,       CheckBox.class);
        registerChild(CHILD_TILEDVIEW, ModulesListTiledView.class);
        registerChild(CHILD_TILEDVIRTUALSERVERS, CheckBoxTiledView.class);
        registerChild(CHILD_AVAILABILITYENABLED, ComboBox.class);
    }

    protected View createChild(String name) {

	if (name.equals(CHILD_FILENAME)) {  
            return new StaticTextField(this, CHILD_FILENAME, "");
	} else if (name.equals(CHILD_FILEPATH)) {  
            return new HiddenField(this, CHILD_FILEPATH, filePath);
        } else if (name.equals(CHILD_TILEDVIEW)) { 
            return new ModulesListTiledView(this, CHILD_TILEDVIEW, rc); 
        } else if (name.equals(CHILD_FORCE_DEPLOY)) { 
            // Force deploy is built without an explicit default, unlike the two checkboxes below,
            // which start unchecked.
            return new BooleanCheckBox(this, name); 
        } else if (name.equals(CHILD_PRECOMPILE_JSP) ||
                   name.equals(CHILD_VERIFIER)) {
            return new BooleanCheckBox(this, name, new Boolean(false));
        } else if (name.equals(CHILD_TILEDVIRTUALSERVERS)) {
            ServerModelIterator modelIter = null;
            try {
                // Virtual servers come from the class named defaultclass; if that class is missing
                // or an AFException is logged, the tiled view is built with a null iterator, while
                // store runtime errors propagate to the caller.
                VirtualServerClass vC = getInstance().
				getHttpService().getVirtualServerClass(
					"defaultclass");
                if (vC != null) {
                    modelIter = vC.getVirtualServers();
                }
            } catch (AFRuntimeStoreException re) {
                throw re;
            } catch (AFException ex) {
                 BasicViewBeanBase.log(ex);
            }
            CheckBoxTiledView vTiledView = new CheckBoxTiledView(this, 
			name, modelIter);
            vTiledView.setEmptyIsFull(true);
            return vTiledView;

        } else {
            return super.createChild(name);
	}
    }

    public boolean beginAppNameDisplay(ChildDisplayEvent event) {
        if (fileName != null) {
            TextField tf = (TextField)getChild(name[0]);
            // Cuts at the first ".ear", e.g. fileName "shop.ear" gives "shop"; a name without
            // ".ear" is used whole.
            int index = fileName.indexOf(".ear");
            tf.setValue(index < 0 ? fileName : fileName.substring(0, index));  
        }
        return true;
    }

    protected void add() throws Exception {
        String appName = getDisplayFieldStringValue(name[0]);
        // The hidden path is resolved through UploadServlet.uploaded; the result is both deployed
        // and deleted as a File at the end of this method.
        String fileValue = UploadServlet.uploaded(getRequestContext().getServletContext(), getDisplayFieldStringValue(CHILD_FILEPATH));
        BooleanCheckBox forceDeploy = 
		(BooleanCheckBox)getChild(CHILD_FORCE_DEPLOY);
        BooleanCheckBox precompileJSP = 
		(BooleanCheckBox)getChild(CHILD_PRECOMPILE_JSP);
        BooleanCheckBox verifier = 
		(BooleanCheckBox)getChild(CHILD_VERIFIER);
        String virserver = ((CheckBoxTiledView)getChild(
		CHILD_TILEDVIRTUALSERVERS)).getStringValue();
        String enableValue =  getDisplayFieldStringValue(name[5]);
        try {
            // The availability combo submits its label text, so a choice of "Specified by
            // Container", an empty value or no value passes null to deployApplication; "true" or
            // "false" is passed through as is.
            if (enableValue == null || 
		enableValue.equals(NONE) ||
                enableValue.equals("") ) {
                isLoaded = getInstance().deployApplication(fileValue, 
					    appName,
                                            true, virserver,
                                            forceDeploy.getBooleanValue(),
                                            verifier.getBooleanValue(),
                                            precompileJSP.getBooleanValue(),
                                            true, null);
            } else {
                isLoaded = getInstance().deployApplication(fileValue, 
					    appName,
                                            true, virserver,
                                            forceDeploy.getBooleanValue(),
                                            verifier.getBooleanValue(),
                                            precompileJSP.getBooleanValue(),
                                            true, enableValue);
            }
        } catch (Exception e) {
            // With the verifier on, the message names the verifier log path kept by the list page,
            // and the path is left out when that page holds an empty string.
            if ( verifier.getBooleanValue() ) {
                DeployEARApplicationsViewBean  mainPage = 
			(DeployEARApplicationsViewBean) 
			getViewBean(DeployEARApplicationsViewBean.class);
		if ( mainPage.getLogFilePath().equals("") ) {
                    setErrorMessage(getLocalizedString(
				"MSG_VerifierResultsError") + 
				" " + e.getMessage());
                } else {
                    setErrorMessage(getLocalizedString(
				"MSG_VerifierResultsError") + " " +
			        mainPage.getLogFilePath() + " " +
                                e.getMessage());
                }
            } else {
                setErrorMessage(e.getMessage());
            }
            forwardTo();
        }
        try {
           // Reached after the deploy attempt and its error handling, so the uploaded file is
           // removed whether or not deployment succeeded; a failure to delete is only logged.
           File f = new File(fileValue);
           f.delete();
	} catch (Exception e) {
           log(e);
	}
    }

    protected BasicViewBeanBase postAdd() {
        if (getErrorMessage() != null) return this; // add() has shown the deploy error on this page

        // The list page gets a tree refresh, any load-failure or verifier notice, and becomes the
        // page that is shown next.
        IASListViewBean listViewBean = getListViewBean();

        listViewBean.setTreeRefresh(true);

        BooleanCheckBox verifier = (BooleanCheckBox)getChild(CHILD_VERIFIER);

        if (! isLoaded) {
             // Message shape is "<AppName>: <localized MSG_LoadFail>", e.g. "shop: " followed by
             // the load-failure text.
             listViewBean.setErrorMessage(getDisplayFieldStringValue(name[0]) +
				 ": " + 
                                 getLocalizedString("MSG_LoadFail"));
        } else if (isLoaded && verifier.getBooleanValue()) {
           DeployEARApplicationsViewBean viewBean =  
		(DeployEARApplicationsViewBean) 
		getViewBean(DeployEARApplicationsViewBean.class);
           viewBean.setVerifierMessageNeeded(true);
        }
        listViewBean.forwardTo(getRequestContext());
        return listViewBean;
    }


    protected ServerComponent getServerComponent(String attrValue) 
				    throws Exception {
        return getInstance().getDeployedApplication(attrValue);
    }

    public String getAddURL() {
        return "DeployEARApplication.jsp";
    }

    public String getEditURL() {
        return "EditEARApplication.jsp";
    }

    public void beginDisplay(DisplayEvent event) throws ModelControlException {

        // Abort display if the instance configuration has changed
	InstanceEnvironment env = new InstanceEnvironment(getInstance().getName());
        // Checks for a configuration hot change before any child is displayed, so the form is not
        // built from stale data.
        if (env.hasHotChanged()) {
            throw new AFRuntimeStoreException("");           
        }

        super.beginDisplay(event);
        
        // Get filePath first
        String fpath = (String)((HiddenField)getChild(CHILD_FILEPATH)).getValue();
		if (fpath != null) {
                     fileName = (new File(fpath)).getName();
                }

	((StaticTextField)getChild(CHILD_FILENAME)).setValue(fileName);

        // Set application name for tiledView 
        String appName = 
                getDisplayFieldStringValue(getKeyAttribute() + "Hidden");
        ((ModulesListTiledView)getChild(CHILD_TILEDVIEW)).setAppName(appName);

	populateAvailabilityOptions();
    }

    public boolean beginHasWebModulesDisplay(ChildDisplayEvent event)	
						throws Exception {
        // The boolean from the tiled view decides whether the web modules section is displayed;
        // the EJB section below works the same way.
        return ((ModulesListTiledView)getChild(CHILD_TILEDVIEW)).loadWEBModules();
        
    }

    public boolean beginHasEJBModulesDisplay(ChildDisplayEvent event)  
				throws Exception {
        return ((ModulesListTiledView)getChild(CHILD_TILEDVIEW)).loadEJBModules();
    }

    public void edit(Object obj) {

        // Set application name for tiledView 
        ((ModulesListTiledView)getChild(CHILD_TILEDVIEW)).setAppName(obj.toString());

        try {

            // The component is looked up by application name; its virtualServers attribute
            // preselects the checkbox tiled view.
            ServerComponent comp = getServerComponent(obj.toString());

            Object virtualServer = comp.getAttribute("virtualServers");
            ((CheckBoxTiledView)getChild(CHILD_TILEDVIRTUALSERVERS)).
                      setStringValue(virtualServer.toString());

             // Clear availability when it is left to the container.
            if ((getDisplayFieldStringValue(name[5])).equals(
					NONE)) {
                comp.setAttribute("availabilityEnabled", "");
            }

        } catch (Exception ae ){
                // Errors are sent back as a response for this page, and super.edit still runs
                // afterwards.
                ResponseBean.sendResponse(ae.getMessage(),
                                           getPageName(),
                                       getRequestContext());
        }
        super.edit(obj);
    }

    // Saves virtual servers.
    protected void postSave(RequestInvocationEvent event)
					throws Exception {
        // Finds the component by the hidden key field, writes the checked virtual servers as one
        // string, and clears availability before the base class saves.
        ServerComponent comp = getServerComponent((String)getDisplayFieldValue(
			getKeyAttribute() + HIDDEN));
        comp.setAttribute("virtualServers", ((CheckBoxTiledView)getChild(
		CHILD_TILEDVIRTUALSERVERS)).getStringValue());

        // Clear availability when it is left to the container.
        if ((getDisplayFieldStringValue(name[5])).equals(
			NONE)) {
           comp.setAttribute("availabilityEnabled", "");
        }
        super.postSave(event);
    }

    public String getPageName() {
        return PAGE_NAME;
    }


    public String getForwardPageName() {
        return "DeployEARApplications";
    }

    /**
     * AppName is the key: it names the hidden key field and the component looked up by
     * getServerComponent.
     */
    public String getKeyAttribute() {
        return name[0];
    }

    protected String getListViewBeanName() {
        return "DeployEARApplicationsViewBean";
    }

    protected IASViewBean getIASViewBean() {
        return this;
    }

    protected String[] getDisplayNames() {
        return name;
    }
    protected String[] getConfigNames() {
        return configName;
    }

    protected short[] getTypes() {
        return type;
    }

    protected String[] getListNames() {
        return listName;
    }
  
    private void populateAvailabilityOptions() {
         try {           
             // Labels equal values, so the submitted value is the label text, which is why add,
             // edit and postSave compare against NONE.
             String[] labels = { NONE, TRUE, FALSE};
             String[] values = { NONE, TRUE, FALSE};
             ComboBox cb = getComboBoxChild(name[5]);
             cb.setOptions(new OptionList(labels, values));
             
            } catch (Exception e) {
	        ResponseBean.sendResponse(e.getMessage(),
	       	                            "ServerInstances",
	        		              getRequestContext());
            }
    }

    public boolean beginEnabledDisplay(ChildDisplayEvent event)  
                throws Exception {      
		// The Enabled field is displayed only when LicenseUtil.isEE() returns true.
		if (LicenseUtil.isEE()) {
		    return true;
		}
                return false;
    }
}
