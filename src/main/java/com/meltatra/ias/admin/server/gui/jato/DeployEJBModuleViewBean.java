/*
 * Drives the page that deploys an uploaded EJB jar as a standalone module and then hands off to
 * the module list page. The constructor reads the uploaded file's path from the request and
 * registers extra form children. beginDisplay turns that path into a file name, which
 * beginAppNameDisplay then uses to pre-fill the module name, and it fills the availability combo.
 * add() calls deployEJBJarModule and records whether the module loaded. On failure it sets an
 * error and redisplays this page, and in every case it then tries to delete the uploaded file.
 * postAdd reads that outcome to choose between staying here and forwarding to the list page with
 * an error or a verifier notice.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.server.gui.util.LicenseUtil;
import com.meltatra.ias.admin.server.gui.util.ResponseBean;
import com.meltatra.ias.admin.servermodel.beans.DeployedComponent;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.instance.InstanceEnvironment;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.html.HiddenField;
import com.meltatra.jato.view.html.OptionList;
import com.meltatra.jato.view.html.StaticTextField;
import com.meltatra.jato.view.html.TextField;

import java.io.File;
import java.util.Iterator;

import javax.servlet.ServletRequest;

/**
 * This class encapsulates the EJB Module deploy page logic
 *
 */

public class DeployEJBModuleViewBean extends IASViewBean 
    implements ConfigAttributeName.StandaloneEjbJarModule {

    // The page name for this ViewBean
    public static final String PAGE_NAME = "DeployEJBModule";
    
    /** 
     * Children. 
     */
    public static final String CHILD_FILENAME = "FileName";
    /**
     * FilePath is a hidden field that carries the uploaded file's path from one display of this
     * page to its submit, so add() can find the file.
     */
    public static final String CHILD_FILEPATH = "FilePath";
    public static final String CHILD_FORCE_DEPLOY = "ForceDeploy";
    /**
     * Verifier and AvailabilityEnabled are built locally, but AvailabilityEnabled falls through to
     * super.createChild because it is also a property-sheet row.
     */
    private static final String CHILD_VERIFIER = "Verifier";
    private static final String CHILD_AVAILABILITYENABLED = "AvailabilityEnabled";


     
    /**
     * name, configName and type are read together by index, so index i of each describes one row;
     * index 3 ties AvailabilityEnabled to the availabilityEnabled attribute shown as a combo,
     * which add(), edit() and populateAvailabilityOptions reach as name[3].
     */
    private static String[] name = new String[]{"AppName", "Location", 
                                                "Enable", CHILD_AVAILABILITYENABLED};
    
    private static String[] configName = new String[]{"name", "location", 
                                                "enabled", "availabilityEnabled"};

    /**
     * Location is shown but not editable, and Enable travels only as a hidden value.
     */
    private static short[] type = {TYPE_STRING, 
                                   TYPE_READONLY,
                                   TYPE_HIDDEN,
                                   TYPE_COMBO};

    private static String[] listName = new String[]{"AppName", "Location", "Enable",
                                                                  CHILD_AVAILABILITYENABLED};
    private RequestContext rc = null;
    /**
     * Null when the request has no filePath attribute, in which case the hidden FilePath field
     * starts empty.
     */
    private String filePath = null;
    /**
     * Set in beginDisplay and read by beginAppNameDisplay, so it only has a value once
     * beginDisplay has seen a non-null FilePath.
     */
    private String fileName = null;
    /**
     * Starts true and changes only when deployEJBJarModule returns; if that call throws, it stays
     * true and postAdd relies on the error message instead.
     */
    private boolean isLoaded = true;

    /**
     * Serves as both label and value of the first availability option; choosing it makes add()
     * pass null availability and edit() clear the stored attribute.
     */
    private final static String NONE = "Specified by Container";
    private final static String TRUE = "true";
    private final static String FALSE = "false";

    public DeployEJBModuleViewBean(RequestContext rc) {
        super(rc, PAGE_NAME);

        ServletRequest req = rc.getRequest();
        filePath = (String) req.getAttribute("filePath");

        this.rc = rc;

        // Runs after super(...) so that the base class's own children are registered first.
        registerLocalChildren();
    }

        /**
     * Registers all children for this page.
     */
    private void registerLocalChildren() {
        // Each widget class is resolved once and cached in a static field, and checkBoxClass is
        // shared by both check boxes.
        registerChild(CHILD_FILENAME, ((staticTextFieldClass == null) ?
            (staticTextFieldClass = loadClass("com.meltatra.jato.view.html.StaticTextField")) : staticTextFieldClass));
        registerChild(CHILD_FILEPATH, ((hiddenFieldClass == null) ?
            (hiddenFieldClass = loadClass("com.meltatra.jato.view.html.HiddenField")) : hiddenFieldClass));
        registerChild(CHILD_FORCE_DEPLOY, ((checkBoxClass == null) ?
            (checkBoxClass = loadClass("com.meltatra.jato.view.html.CheckBox")) : checkBoxClass));        
        registerChild(CHILD_VERIFIER, ((checkBoxClass == null) ?
            (checkBoxClass = loadClass("com.meltatra.jato.view.html.CheckBox")) : checkBoxClass));
        registerChild(CHILD_AVAILABILITYENABLED, ((comboBoxClass == null) ?
            (comboBoxClass = loadClass("com.meltatra.jato.view.html.ComboBox")) : comboBoxClass));
    }

    /**
     * Override createChild method to handle local children
     */
    protected View createChild(String name) {  
        if(name.equals(CHILD_FILENAME)){
            return new StaticTextField(this, CHILD_FILENAME, "");  
        } else if (name.equals(CHILD_FILEPATH)) {
            return new HiddenField(this, CHILD_FILEPATH, filePath);
        } else if (name.equals(CHILD_FORCE_DEPLOY)) {
            // ForceDeploy uses the check box's default state, while Verifier starts explicitly
            // unchecked.
            return new BooleanCheckBox(this, name); 
        } else if (name.equals(CHILD_VERIFIER)) {
            return new BooleanCheckBox(this, name, new Boolean(false));
        } else {
            return super.createChild(name);
        }
    }      

    /* Override default required for local display */
    public boolean beginAppNameDisplay(ChildDisplayEvent event) {
        // While fileName is null, AppName keeps whatever value it already had.
        if (fileName != null) {
            TextField tf = (TextField)getChild("AppName");
            // The first ".jar" ends the name, so "orders.jar" becomes "orders"; a name without
            // ".jar" is used whole.
            int extIndex = fileName.indexOf(".jar");
            tf.setValue(extIndex < 0 ? fileName : fileName.substring(0, extIndex));
        }
        return true;

    }

    public void beginDisplay(DisplayEvent event)
        throws ModelControlException {
        InstanceEnvironment env = new InstanceEnvironment(getInstance().getName());
        // A changed instance configuration aborts rendering with a store exception before any
        // child is displayed.
        if (env.hasHotChanged()) {
            throw new AFRuntimeStoreException("");
        } else {
            super.beginDisplay(event);
        }

        HiddenField hiddenFld = (HiddenField)getChild("FilePath");
        // This holds either the submitted value or the constructor's filePath default;
        // File.getName drops directories, so "/tmp/up/orders.jar" gives "orders.jar".
        String value = (String)hiddenFld.getValue();
        if (value != null) {
            fileName = new File(value).getName();
        }
        StaticTextField staticTextFld = (StaticTextField)getChild("FileName");
        staticTextFld.setValue(fileName);

        // The options are rebuilt on every display, so the combo is never rendered empty.
        populateAvailabilityOptions();
    }

    /** 
     * Gets the list of attribute names that need to be presented in the UI.
     *
     * @return Array of string that are the display attribute names in
     *         a property sheet
     */
    protected String[] getDisplayNames() {
        return name;
    }

    protected String[] getConfigNames() {
        return configName;
    }

    /** 
     * Gets the list of attribute types that need to be presented in the UI.
     *
     * @return Array of types (in short) of the display attributes in a
     *         property sheet
     */
    protected short[] getTypes() {
        return type;
    }

    protected String[] getListNames() {
        return listName;
    }

    protected void add()  throws Exception {
        String moduleName = getDisplayFieldStringValue(name[0]);
        // The submitted hidden path is passed through UploadServlet.uploaded to get the file that
        // is deployed and later deleted.
        String file = UploadServlet.uploaded(getRequestContext().getServletContext(), getDisplayFieldStringValue(CHILD_FILEPATH));
        String availability = null;
        BooleanCheckBox forceDeploy 
            = (BooleanCheckBox) getChild(CHILD_FORCE_DEPLOY);
        BooleanCheckBox verifier 
            = (BooleanCheckBox) getChild(CHILD_VERIFIER);
        // Always true here, so each deploy from this page requests asynchronous replication.
        boolean asyncReplication = true;
        availability = getDisplayFieldStringValue(name[3]);
        try{         
            // "Specified by Container", an empty value or a missing value all pass null, while
            // "true" or "false" is passed through as text.
            if(availability == null || availability.equals(NONE) || availability.equals("")){
                isLoaded = 
                getInstance().deployEJBJarModule(file, moduleName, 
                                                 forceDeploy.getBooleanValue(), 
                                                 verifier.getBooleanValue(),
                                                 asyncReplication,
                                                 null);
            } else {
                 isLoaded = getInstance().deployEJBJarModule(file, moduleName, 
                                                                    forceDeploy.getBooleanValue(), 
                                                                    verifier.getBooleanValue(),
                                                                    asyncReplication,
                                                 availability);
            }
        } catch ( Exception e ) {
            // When the verifier was on, the error names the list page's verifier log path if that
            // page has one, for example "<MSG_VerifierResultsError> /path/log.txt <exception
            // text>".
            if  ( verifier.getBooleanValue() ) {
                 DeployEJBModulesViewBean pgview = (DeployEJBModulesViewBean)
                     getViewBean(deployEJBModulesViewBeanClass == null ?
                         (deployEJBModulesViewBeanClass = loadClass("com.meltatra.ias.admin.server.gui.jato.DeployEJBModulesViewBean")) : deployEJBModulesViewBeanClass);
                  if (pgview.getLogFilePath().equals("")) {
                      setErrorMessage(getLocalizedString("MSG_VerifierResultsError") + " " 
                                                                 + e.getMessage());
                  } else {
                      setErrorMessage(getLocalizedString("MSG_VerifierResultsError") + " " +
                                                                  pgview.getLogFilePath() + " " + e.getMessage());
                  }
            }else {
                setErrorMessage(e.getMessage());
            }
            // Redisplays this page with the error, but execution then continues into the file
            // deletion below.
            forwardTo();
        }
        try {
            (new File(file)).delete();
        } catch (Exception e) {
            log(e);
        }        
    }
    
    protected BasicViewBeanBase postAdd() {
        if (getErrorMessage() != null) return this; // add() has shown the deploy error on this page
        IASListViewBean act = getListViewBean();
        // Asks the list page to refresh its navigation tree so the new module shows up.
        act.setTreeRefresh(true);
        BooleanCheckBox verifier 
            = (BooleanCheckBox) getChild(CHILD_VERIFIER);
        // A deploy call that returned false is reported on the list page, prefixed with the module
        // name, e.g. "orders: <MSG_LoadFail>".
        if ( ! isLoaded) {
            act.setErrorMessage(getDisplayFieldStringValue(name[0])
                                    + ": " + getLocalizedString("MSG_LoadFail"));
        } else if (isLoaded && verifier.getBooleanValue()) {
            DeployEJBModulesViewBean pgview = (DeployEJBModulesViewBean)
             getViewBean(deployEJBModulesViewBeanClass == null ?
                 (deployEJBModulesViewBeanClass = loadClass("com.meltatra.ias.admin.server.gui.jato.DeployEJBModulesViewBean")) : deployEJBModulesViewBeanClass);
            // A successful deploy with the verifier on tells the list page to show its verifier
            // message.
            pgview.setVerifierMessageNeeded(true);
        }
        RequestContext rc = getRequestContext();
        
        act.forwardTo(rc);
        return act;
    }

    /**
     * Determines whether the EJB module is deployed.
     *
     * @param  name    The module's name.
     * @return true if the module is already deployed, otherwise false.
     */
    private boolean isEJBModuleDeployed(String name) throws AFException {
        // Scans every deployed EJB module and matches each one's toString() exactly against the
        // given name.
        Iterator it = getInstance().getDeployedEJBModules();
        while (it.hasNext()) {
            DeployedComponent dc = (DeployedComponent)it.next();
            if (dc.toString().equals(name)) {
                return true;
            }
        }
        return false;
    }
    
    protected ServerComponent getServerComponent(String name)
        throws Exception {
        return getInstance().getDeployedEJBModule(name);
    }

    public String getAddURL() {
        return "DeployEJBModule.jsp";
    }

    public String getEditURL() {
        return "EditEJBModule.jsp";
    }

    public String getPageName() {
        return PAGE_NAME;
    }

    /**
     * Matches DeployEJBModulesViewBean.PAGE_NAME, the page that add and edit flows return to.
     */
    public String getForwardPageName() {
        return "DeployEJBModules";
    }

    public String getKeyAttribute() {
        return name[0];
    }

    protected String getListViewBeanName() {
        return "DeployEJBModulesViewBean";
    }

    protected IASViewBean getIASViewBean() {
        return this;
    }

    /**
     * Populates the availability combo box.
     */
    private void populateAvailabilityOptions() {


        try {
             String[] labels;
             String[] values = {NONE, TRUE, FALSE};
             // Labels share the values array, so each option's visible text equals its submitted
             // value.
             labels = values;
             OptionList optionList = new OptionList(labels, values);
             getComboBoxChild(name[3]).setOptions(optionList);

        } catch (Exception e) {
            // A failure to fill the combo sends the error response to the ServerInstances page
            // instead.
            ResponseBean.sendResponse(e.getMessage(), "ServerInstances", getRequestContext());
        }
    }


    public void edit(Object obj) {
        try{
            ServerComponent ejb = getServerComponent(obj.toString());
            String availability = getDisplayFieldStringValue(name[3]);
            // Only "Specified by Container" is handled here, by storing an empty
            // availabilityEnabled; any other choice is left to super.edit.
            if(availability.equals(NONE)){
                ejb.setAttribute("availabilityEnabled", "");
            }

        } catch ( Exception e ) {
            ResponseBean.sendResponse(e.getMessage(), 
                                      getPageName(), getRequestContext());
        }
        // Runs after the step above whether or not that step succeeded, so the remaining fields
        // are always applied.
        super.edit(obj);
    }

    public boolean beginEnabledDisplay(ChildDisplayEvent event)
        throws Exception {
    
        // The Enabled field is rendered only under an EE license; in other editions the display
        // event returns false and skips it.
        if (LicenseUtil.isEE()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loads the named class, reporting a missing class as NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Wrapping the checked exception in an Error keeps it as the cause while letting
            // callers, including the cached-class ternaries, avoid any checked handling.
            NoClassDefFoundError error = new NoClassDefFoundError();
            error.initCause(e);
            throw error;
        }
    }


    // Class variables
    //--------------------------------------------------------------------------
    static Class staticTextFieldClass;
    static Class hiddenFieldClass;
    static Class checkBoxClass;
    static Class comboBoxClass;
    static Class deployEJBModulesViewBeanClass;

}
