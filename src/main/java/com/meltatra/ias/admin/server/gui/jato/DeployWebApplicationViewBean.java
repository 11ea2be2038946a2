/*
 * Page bean that deploys an uploaded WAR as a standalone web module and edits a module already
 * deployed. The constructor reads the upload path from a request attribute, and that path seeds
 * the hidden FilePath field. beginDisplay takes the file name from that field, and
 * beginAppNameDisplay uses it to prefill the application name and context root. add() collects the
 * form values, calls deployWarModule, keeps the result in isLoaded and deletes the file at the
 * resolved path. postAdd() then forwards to the list page with a load or verifier message. The
 * arrays name, configName, type and listName line up by index, so each form field maps to one
 * configuration attribute.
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

import java.io.File;
import java.util.StringTokenizer;

public class DeployWebApplicationViewBean extends IASViewBean
    implements ConfigAttributeName.StandaloneWebModule
{
    private static final String PAGE_NAME = "DeployWebApplication";
    private static final String CHILD_FILENAME = "FileName";
    private static final String CHILD_FILEPATH = "FilePath";
    private static final String CHILD_FORCE_DEPLOY = "ForceDeploy";
    private static final String CHILD_VERIFIER = "Verifier";
    private static final String CHILD_PRECOMPILE_JSP = "PrecompileJSP";
    private static final String CHILD_TILEDVIEW = "TiledView";
    private static final String CHILD_TILEDVIRTUALSERVERS = "VirtualServers";
    private static final String CHILD_AVAILABILITYENABLED = "AvailabilityEnabled";
    
    /**
     * Display field names. Other code reaches them by position: 0 is the key field AppName, 2 is
     * the context root and 5 is the availability combo.
     */
    private static String[] name = new String[] {
        "AppName", "Location", "ContextRoot", "Enable",
        "VirtualServer", "AvailabilityEnabled"
    };
    
    /**
     * Configuration attribute for the entry of name at the same index, for example "ContextRoot"
     * maps to "contextRoot".
     */
    private static String[] configName = new String[] {
        "name", "location", "contextRoot", "enabled", "virtualServers", "availabilityEnabled"
    };
    
    // field type codes, one per entry of name
    private static short[] type = new short[] {
        TYPE_STRING, TYPE_READONLY,
        TYPE_STRING, TYPE_HIDDEN,
        TYPE_COMBO, TYPE_COMBO,
    };
    
    private static String[] listName = new String[] {
        "AppName", "Location", "ContextRoot", "Enable", "VirtualServer", "AvailabilityEnabled"
    };
    
    /**
     * Set once, in the constructor, from the request attribute "filePath". It is the initial value
     * of the hidden FilePath child.
     */
    private String filePath = null;
    /**
     * Last path component of the hidden FilePath value, set in beginDisplay and read by
     * beginAppNameDisplay.
     */
    private String fileName = null;
    /**
     * Return value of deployWarModule, saved by add() for postAdd(). It keeps its initial true
     * when the deploy call throws.
     */
    private boolean isLoaded = true;
    
    /**
     * First availability option, meaning no explicit value. add() passes null to the deployment
     * instead of this text.
     */
    private static final String NONE = "Specified by Container";
    private static final String TRUE = "true";
    private static final String FALSE = "false";
    
    public DeployWebApplicationViewBean(RequestContext r) {
        super(r, PAGE_NAME);
        // Assigned before the children are registered, so a FilePath child created later starts
        // with this value.
        filePath = (String)r.getRequest().getAttribute("filePath");
        registerLocalChildren();
    }
    
    private void registerLocalChildren() {
        registerChild(CHILD_FILENAME, StaticTextField.class);
        registerChild(CHILD_FILEPATH, HiddenField.class);
        registerChild(CHILD_TILEDVIEW, WebModulesListTiledView.class);
        registerChild(CHILD_FORCE_DEPLOY, CheckBox.class);
        registerChild(CHILD_PRECOMPILE_JSP, CheckBox.class);
        registerChild(CHILD_VERIFIER, CheckBox.class);
        registerChild(CHILD_TILEDVIRTUALSERVERS, CheckBoxTiledView.class);
        registerChild(CHILD_AVAILABILITYENABLED, ComboBox.class);
    }
    
    /**
     * Builds each registered child on demand by name and hands any other name to the superclass.
     */
    protected View createChild(String name) {
        if (name.equals(CHILD_FILENAME)) {
            return new StaticTextField(this, CHILD_FILENAME, "");
        } else if (name.equals(CHILD_FILEPATH)) {
            HiddenField hf = new HiddenField(this, CHILD_FILEPATH, filePath);
            return hf;
        } else if (name.equals(CHILD_TILEDVIEW)) {
            return new WebModulesListTiledView(this, CHILD_TILEDVIEW, rc);
        } else if (name.equals(CHILD_FORCE_DEPLOY)) {
            // ForceDeploy gets no initial value, while PrecompileJSP and Verifier start unchecked.
            return new BooleanCheckBox(this, name);
        } else if (name.equals(CHILD_PRECOMPILE_JSP) ||
            name.equals(CHILD_VERIFIER)) {
            return new BooleanCheckBox(this, name, new Boolean(false));
        } else if (name.equals(CHILD_TILEDVIRTUALSERVERS)) {
            // Lists the virtual servers of the class "defaultclass". If that class is absent, or
            // an AFException other than AFRuntimeStoreException occurs (it is logged), the
            // iterator stays null and the view is built with null.
            ServerModelIterator virtualServers = null;
            try {
                VirtualServerClass vs = getInstance().getHttpService().
                    getVirtualServerClass("defaultclass");
                if (vs != null) {
                    virtualServers = vs.getVirtualServers();
                }
            } catch (AFRuntimeStoreException afe) {
                // A store exception is rethrown rather than logged, so the child is not built.
                throw afe;
            } catch (AFException afe) {
                log(afe);
            }
            CheckBoxTiledView cbtv = new CheckBoxTiledView(this, name,
                virtualServers);
            cbtv.setEmptyIsFull(true);
            return cbtv;
        } else {
            return super.createChild(name);
        }
    }

    /**
     * With fileName "shop.war", indexOf gives 4, so AppName and ContextRoot both become "shop". A
     * name without ".war", or one starting with it (index 0), leaves both fields unset. Returns
     * true so the field is always displayed.
     */
    public boolean beginAppNameDisplay(ChildDisplayEvent e) {
        if (fileName != null) {
            int index = fileName.indexOf(".war");
            if (index > 0) {
                String appName = fileName.substring(0, index);
                setDisplayFieldValue("AppName", appName);
                setDisplayFieldValue("ContextRoot", appName);
            }
        }
        return true;
    }
    
    protected String[] getDisplayNames()  { return name; }
    protected String[] getConfigNames()  { return configName; }
    /**
     * In edit mode the context root entry (index 2) becomes read-only. The change is written into
     * the static array that every instance shares.
     */
    protected short[] getTypes()  {
        if (getMode() == MODE_EDIT) {
            type[2] = TYPE_READONLY;
        }
        return type;
    }
    protected String[] getListNames()  { return listName; }
    
    protected void add()
            throws ModelControlException {
        
        String appName     = getDisplayFieldStringValue(name[0]);
        String contextRoot = getDisplayFieldStringValue(name[2]);
        // Removes all whitespace, so " /my app " becomes "/myapp".
        contextRoot = stripWhiteSpaces(contextRoot);
        // The hidden FilePath value and the servlet context go to UploadServlet.uploaded. The path
        // it returns is deployed and later deleted.
        String webModuleFile = UploadServlet.uploaded(getRequestContext().getServletContext(), getDisplayFieldStringValue(CHILD_FILEPATH));
        BooleanCheckBox forceDeploy =
            (BooleanCheckBox)getChild(CHILD_FORCE_DEPLOY);
        BooleanCheckBox verify =
            (BooleanCheckBox)getChild(CHILD_VERIFIER);
        BooleanCheckBox jspCompile =
            (BooleanCheckBox)getChild(CHILD_PRECOMPILE_JSP);

        CheckBoxTiledView vsList =
            (CheckBoxTiledView)getChild(CHILD_TILEDVIRTUALSERVERS);
        // The checked virtual servers, as one string, are passed to the deployment as its virtual
        // server argument.
        String selectedVS = vsList.getStringValue();

        String availabilityEnabled =
            getDisplayFieldStringValue(name[5]);

        try {

          // Only a chosen value other than null, empty or NONE ("true" or "false") is passed on.
          // Otherwise the same call is made with null. Both calls pass true in the fourth and
          // ninth positions.
          if (availabilityEnabled != null
              && !availabilityEnabled.equals(NONE)
              && !availabilityEnabled.equals("")) {
            isLoaded = getInstance().deployWarModule(
                webModuleFile,
                appName,
                contextRoot,
                true,
                selectedVS,
                forceDeploy.getBooleanValue(),
                verify.getBooleanValue(),
                jspCompile.getBooleanValue(),
                true,
                availabilityEnabled);
          } else {
            isLoaded = getInstance().deployWarModule(
                webModuleFile, 
                appName,
                contextRoot, 
                true,  
                selectedVS, 
                forceDeploy.getBooleanValue(),
                verify.getBooleanValue(), 
                jspCompile.getBooleanValue(),
                true,  
                null);
          }
        } catch (Exception e) {
            // When the verifier was requested, the error message starts with the localized
            // verifier text. The log file path from the list page is added when that path is
            // non-empty.
            if (verify.getBooleanValue()) {
                DeployWebApplicationsViewBean vb =
                    (DeployWebApplicationsViewBean)
                    getViewBean(DeployWebApplicationsViewBean.class);
                String logFilePath = vb.getLogFilePath();
                if (logFilePath.equals("")) {
                    setErrorMessage(
                            getLocalizedString("MSG_VerifierResultsError")
                                + " " + e.getMessage());
                } else {
                    setErrorMessage(
                        getLocalizedString("MSG_VerifierResultsError")
                            + " " +
                            vb.getLogFilePath() + " "
                            + e.getMessage());
                }
            } else {
                setErrorMessage(e.getMessage());
            }
            // Redisplays this page with the error. Execution still continues to the file deletion
            // below.
            forwardTo();
        }

      // delete the temp file after deployment
      try {
          // Runs after both success and failure. File.delete reports failure by returning false,
          // not by throwing, so only other exceptions reach the log.
          new File(webModuleFile).delete();
      } catch (Exception fe) {
          log(fe);
      }
    }

    protected BasicViewBeanBase postAdd() {
        if (getErrorMessage() != null) return this; // add() has shown the deploy error on this page
        IASListViewBean vb = getListViewBean();
        BooleanCheckBox verify =
            (BooleanCheckBox)getChild(CHILD_VERIFIER);
        // The list page is told to refresh its tree after every successful deploy call, whether or
        // not the module loaded.
        vb.setTreeRefresh(true);
        // A failed load puts "<app name>: <MSG_LoadFail>" on the list page. A loaded module
        // deployed with the verifier makes the list page show its verifier message.
        if (!isLoaded) {
            vb.setErrorMessage(
                getDisplayFieldStringValue(name[0]) + ": " +
                    getLocalizedString("MSG_LoadFail"));
        } else if (isLoaded) {
           if (verify.getBooleanValue()) {
              DeployWebApplicationsViewBean viewBean =
                  (DeployWebApplicationsViewBean)
                  getViewBean(DeployWebApplicationsViewBean.class);
              viewBean.setVerifierMessageNeeded(true);
           }
        }
        vb.forwardTo(getRequestContext());
        return vb;
    }

    /**
     * StringTokenizer splits on space, tab, newline, carriage return and form feed, so
     * concatenating the tokens drops all of them. An empty or all-blank input gives "", and a null
     * input throws NullPointerException.
     */
    private String stripWhiteSpaces(String in) {
        String out = "";
        StringTokenizer tokens = new StringTokenizer(in.trim());
        while (tokens.hasMoreTokens()) {
            out += tokens.nextToken();
        }
        return out;
    }
    
    /**
     * Prepares the edit page. It points the list tiled view at the module, copies the module's
     * virtualServers attribute into the checkbox view and clears availabilityEnabled when the
     * combo shows NONE. Errors are sent back through ResponseBean to this page, and super.edit
     * runs in either case.
     */
    public void edit(Object obj) {
        WebModulesListTiledView webmod =
            (WebModulesListTiledView)getChild(CHILD_TILEDVIEW);
        webmod.setAppName(obj.toString());
        
        try {
            ServerComponent sc = getServerComponent(obj.toString());
            Object property = sc.getAttribute("virtualServers");
            CheckBoxTiledView vs =
                (CheckBoxTiledView)getChild(CHILD_TILEDVIRTUALSERVERS);
            vs.setStringValue(property.toString());
            // availability left to the container: clear the attribute
            if(getDisplayFieldStringValue(name[5]).equals(NONE))
              sc.setAttribute("availabilityEnabled","");
        } catch (Exception ex) {
            ResponseBean.sendResponse(ex.getMessage(), getPageName(),
                    getRequestContext());
        }
        
        super.edit(obj);
    }
    
    /**
     * Writes the checked virtual servers back to the module named by the hidden key field before
     * the superclass save step runs.
     */
    protected void postSave(RequestInvocationEvent e) throws Exception {
        getServerComponent(
                (String) getDisplayFieldValue(getKeyAttribute()+HIDDEN)).
                setAttribute("virtualServers", ((CheckBoxTiledView)
                getChild(CHILD_TILEDVIRTUALSERVERS)).getStringValue());
        super.postSave(e);
    }
    
    /**
     * Resolves a module name to its deployed web module on the current instance.
     */
    protected ServerComponent getServerComponent(String obj) throws Exception {
        return getInstance().getDeployedWebModule(obj);
    }
    
    public String getAddURL() {
        return "DeployWebApplication.jsp";
    }
    
    public String getEditURL() {
        return "EditWebApplication.jsp";
    }
    
    /**
     * Aborts display with an AFRuntimeStoreException when the instance environment reports a hot
     * change. Otherwise it fills the file name, the tiled view's application name and the
     * availability options on every display.
     */
    public void beginDisplay(DisplayEvent e) throws ModelControlException {
        if (new InstanceEnvironment(getInstance().getName()).hasHotChanged()) {
            throw new AFRuntimeStoreException("");
        }
        super.beginDisplay(e);

        // This local variable hides the field of the same name and reads the hidden child's
        // current value instead.
        String filePath = (String) ((HiddenField)
            getChild(CHILD_FILEPATH)).getValue();

        // With no path, fileName keeps its earlier value, which may be null.
        if (filePath != null) {
            fileName = (new File(filePath)).getName();
        }

        ((StaticTextField)getChild(CHILD_FILENAME)).setValue(fileName);
        String appName = 
            getDisplayFieldStringValue(getKeyAttribute() + "Hidden");

        WebModulesListTiledView webmod =
            (WebModulesListTiledView)getChild(CHILD_TILEDVIEW);
        webmod.setAppName(appName);
        populateAvailabilityOptions();
    }
    
    public String getPageName() { return PAGE_NAME; }
    public String getForwardPageName() { return "DeployWebApplications"; }
    public String getKeyAttribute() { return name[0]; }
    protected String getListViewBeanName() {
        return "DeployWebApplicationsViewBean";
    }
    protected IASViewBean getIASViewBean() { return this; }
    
    /**
     * Uses the same three strings as both labels and values, so the submitted value is "true",
     * "false" or the NONE text. A failure is reported against the "ServerInstances" page.
     */
    private void populateAvailabilityOptions() {
        try {
            String[] availabilityValues = new String[] {
                NONE, TRUE, FALSE
            };
            
            ComboBox enableBox = getComboBoxChild(name[5]);
            enableBox.setOptions(new OptionList(availabilityValues,
                    availabilityValues));
            
        } catch (Exception ex) {
            ResponseBean.sendResponse(ex.getMessage(),
                    "ServerInstances", getRequestContext());
        }
    }

    /**
     * Returns true, so the child is displayed, only when LicenseUtil.isEE() returns true.
     */
    public boolean beginEnabledDisplay(ChildDisplayEvent e) throws Exception {
        if (LicenseUtil.isEE()) {
            return true;
        }
        return false;
    }
}
