package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.ContainerView;
import com.meltatra.jato.view.DisplayField;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.TreeViewStateData;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBean;
import com.meltatra.jato.view.ViewBeanBase;
import com.meltatra.jato.view.event.ChildContentDisplayEvent;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.HREF;
import com.meltatra.jato.view.html.HiddenField;
import com.meltatra.jato.view.html.TextField;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * This is the base view bean. All the viewbeans should extend this bean. This
 * basic implementation provides child views that are used in almost all the
 * pages: instance name, status message, help and edit attributes, plus
 * save, revert, ok and cancel when registered by subclasses.
 */


public class BasicViewBeanBase extends ViewBeanBase {
    public static String DEFAULT_DISPLAY_URL_DIR = "/com/meltatra/ias/admin/server/gui/jsp/jato/";
    
    private static final String BODY_TAG = "<body bgcolor=\"#FFFFFF\" marginwidth=\"0\" marginheight=\"0\" leftmargin=\"0\" rightmargin=\"0\" topmargin=\"0\" ";
    private static final String RELOAD_TAG = "onLoad=\"return refreshTree();\">";
    private static final String RELOAD_HEADER_TAG = "onLoad=\"return refreshMastHead();\">";
    private static final String SYNCH_TAG = "onLoad=\"return synchronizeLeft();\">";

    
    private HelpLinksModel helpLinksModel = null;
    
    //child names
    public static final String CHILD_INSTANCENAME = "InstanceName";
    public static final String CHILD_SAVE = "Save";
    public static final String CHILD_REVERT = "Revert";
    public static final String CHILD_OK = "Ok";
    public static final String CHILD_CANCEL = "Cancel";
    public static final String CHILD_HELP = "Help";
    public static final String CHILD_EDITATTS = "EditAttributes";
    public static final String CHILD_STATUS_MSG = "statusMsg";
    public static final String CHILD_ERROR_MSG = "errorMsg";
    public static final String CHILD_HIDDEN_HELP_LINK = "helpLink";

    public static final Logger sLogger = Logger.getLogger("javax.enterprise.system.tools.admin");


    private AppServerInstance instance = null;
    private IndexTreeNode selectedNode = null;
    private String instanceStatusMsg = null;
    private String instanceName = null;
    private String errorMessage = null;
    private String infoMessage = null;
    private boolean treeRefresh = false;

    
    /**
     * These headings are built when the class is initialized, so the alt text uses whatever
     * localization is in effect at that time. The alt value is not quoted, so text containing a
     * space ends the attribute early.
     */
    public static final String beforeMessageHeading = "</p>" +
        "<table class='alert-error-frame' border='0' cellspacing='0' cellpadding='2'>" +
        "<tr> <td> <table class='alert-error-content' cellspacing='0' cellpadding='5' border='0'>" +
        "<tr> <td valign='top'><img src='../images/error_32.gif' width='32' height='32' alt=" +
        getLocalizedString("MSG_Error")+"> </td>" +
        "<td> <div class='alert-header-text'>";
    public static final String afterMessageHeading =
        "</div> <div class='alert-message-text'>";
    public static final String beforeInfoHeading = 
        "</p>" +
        "<table class='alert-info-frame' border='0' cellspacing='0' cellpadding='2'>" +
        "<tr> <td> <table class='alert-info-content' cellspacing='0' cellpadding='5' border='0'>" +
        "<tr> <td valign='top'><img src='../images/info_32.gif' width='32' height='32' alt=" +
        getLocalizedString("MSG_Info")+"> </td>" +
        "<td> <div class='alert-header-text'>";
    public static final String beforeWarningHeading =
        "</p><table class='alert-info-frame' border='0' cellspacing='0' cellpadding='2'>" +
        "<tr> <td> <table class='alert-info-content' cellspacing='0' cellpadding='5' border='0'><tr> <td valign='top'><img src='../images/warning_32.gif' width='32' height='32' alt=" +
        getLocalizedString("MSG_Warning") + "> </td>" + 
        "<td> <div class='alert-header-text'>";

    public static final String afterMessage =
        "</div></td></tr></table></td></tr></table>";
        
        
    //get locale name for localized JSP use
    private static final String localeName = Locale.getDefault().toString();
    
    protected RequestContext rc = null;
    
    /** Creates new BasicViewBeanBase */
    public BasicViewBeanBase(RequestContext rc, String name) 
        throws InstanceNotFoundException {
        
        super(name);

        this.rc = rc;

        // The tree node comes from the session, so the instance name, instance and status follow
        // whatever node the user last selected. A null node leaves them all null.
        IndexTreeNode node = (IndexTreeNode)this.rc.getRequest().getSession().getAttribute("selectedNode");
        
        if (node != null) {
            this.instanceName = node.getInstanceName();            
            this.instanceStatusMsg = null;            
            if (this.instanceName != null) {
                try {
                    // A missing target aborts construction with InstanceNotFoundException. Other
                    // lookup failures are only logged, and the instance stays null.
                    this.instance = node.getInstance();
                } catch (AFTargetNotFoundException e) {
                    // for tree node, if its instance is not found, throw this exception
                    throw new InstanceNotFoundException(instanceName);
                } catch (AFException afe) {
                    log(afe);
                }
            }
        }

        //Register children
        registerChild(CHILD_INSTANCENAME, loadClass("com.meltatra.jato.view.html.StaticTextField"));
        registerChild(CHILD_STATUS_MSG, loadClass("com.meltatra.jato.view.html.StaticTextField"));
        registerChild(CHILD_HELP, loadClass("com.meltatra.jato.view.html.HREF"));
        registerChild(CHILD_HIDDEN_HELP_LINK, loadClass("com.meltatra.jato.view.html.HiddenField"));
        registerChild(CHILD_EDITATTS, loadClass("com.meltatra.jato.view.html.HREF"));
    }

    
    /**
     * Updates the status of the selected tree node and decides whether the
     * tree needs to be refreshed.
     */
    public void beginDisplay(DisplayEvent event)
        throws ModelControlException {
        // The parent display setup runs before the node state is read.
        super.beginDisplay(event);
        
        IndexTreeNode node = 
            (IndexTreeNode)this.rc.getRequest().getSession().getAttribute("selectedNode");

        if (node != null) {
            //this call may result in updating the status of some of the server instances
            node.updateInstanceStatus();

            //update selected nodes info before processing request
            treeRefresh = node.hasInstanceStatusChanged() || treeRefresh || node.hasChildListChanged();
            this.instanceStatusMsg = node.getStatusMessage();
        }
    }


    /** returns the localized help model for this class */
    private HelpLinksModel getHelpLinksModel() {
        if (helpLinksModel == null) {
            // The model class is cached in a static field after the first load. The model is
            // created on demand and kept, and it is initialized with this view bean's request
            // context only once per view bean.
            helpLinksModel = (HelpLinksModel) getRequestContext().getModelManager().getModel(helpLinksModelClass == null ? (helpLinksModelClass = loadClass("com.meltatra.ias.admin.server.gui.jato.HelpLinksModel")) : helpLinksModelClass, "default", true, // create
                    true); // persist
            helpLinksModel.init(rc);
        }
        return helpLinksModel;
    }
    
    /** 
     * Appends the property string right after the first space in the string
     */
    private String addProp(String s, String prop) {
        String ret;
        
        // Only the first space is used, so the property lands right after the tag name, for
        // example "<input src=..." becomes "<input name=\"statusIcon\" src=...". Content with no
        // space is returned unchanged.
        int indx = s.indexOf(' ');
        if ((indx < 0)){
            return s;
        }

        // Insert the property after the first space
        ret = s.substring(0, indx) + " " + prop + s.substring(indx, s.length());

        return ret;
    }
    
    /** 
     * Removes the property with its value from the string
     */
    private String removeProp(String s, String prop) {
        String ret;
        
        // This is a plain substring match, so a prop of "name" also matches inside a longer
        // attribute such as "classname" if that comes first in the tag.
        int indx = s.indexOf(prop);

        if ((indx < 0)){
            return s;
        }
        
        // Skips past the property name plus the '=' and the opening quote, so the search finds the
        // closing quote of the value. For name="x" at index 10, the search for '"' starts at index
        // 16.
        int indxEnd = s.indexOf('"', indx + 2 + prop.length());
        
        if ((indxEnd < 0)){
            return s;
        }

        // Cut out the property up to the closing quote of its value
        ret = s.substring(0, indx) + s.substring(indxEnd+1, s.length());

        return ret;
    }

    
    /**
     * Inserts the iAS server status image html tag
     *
     * the following html is generated
     * <input type="image" name="statusIcon" src="/com/meltatra/ias/admin/server/gui/jsp/images/status_stopped.gif" border="0" alt="Server status description">
     */
    public String endStatusIconDisplay(ChildContentDisplayEvent event) {
        // Remove the default attribute
        String orig = removeProp(event.getContent(), "name");
        String ret = addProp(orig, "name=\"statusIcon\"");
        
        if (instanceStatusMsg == null) {
            ret = removeProp(ret, "alt");
        } else {
            // Remove the default attribute
            ret = removeProp(ret, "alt");            
            // The status text is inserted into the attribute without escaping.
            ret = addProp(ret, "alt=\"" + instanceStatusMsg + "\"");
        }
        
        return ret;
    }

    /**
     * Returns the name used to specify which help html page to render.
     *
     * Subclassers can override this. For example, if having two help html page
     * a1.html and a2.html rendered when opening page mainPage1.jsp
     * and mainPage2.jsp respectively, one could specify the following in the
     * HelpLinks.properties file
     *      mainPage1.help=helpviewer.html#a1
     *      mainPag2.help=helpviewer.html#a2
     *      helpviewer.html#a1.help=header_help_a1.html
     *      helpviewer.html#a2.help=nup_help_a2.html
     *
     * and override this method to return "mainPag1" for mainPage1, and
     * "mainPage2" for mainPage2
     *
     */
    public String getHelpLinkName() {
        return getName();
    }


    /**
     * Renames the help link and appends hidden fields.
     *
     * On exit, the following html hidden fields are added
     * to the end of the generated html:
     *   highlightid="ias<instance-name>.applications.webModule.high-ways"
     *   status="admin_server: Running"
     *   helppagename="com.meltatra.ias.admin.server.gui.jato.CLIHelpViewBean"
     *
     * the debug value of the help links model is checked to see if the
     * help page name should be added as well
     *
     */
    public String endHelpLinkDisplay(ChildContentDisplayEvent event) {
        // Add the hidden highlight id form field
        IndexTreeNode node = (IndexTreeNode) this.rc.getRequest().getSession().getAttribute("selectedNode");
        String content1 = "";
        if (node != null ) {
            String highlightID = node.getHighlightIDPath();
            content1 = "\n<input name=\"highlightid\" type=\"hidden\" value=\"" + highlightID + "\">";
        }

        // Add the hidden status form field
        String content2 = "";
        if (instanceStatusMsg != null){
            // The instance name and status are written into the value attribute without escaping.
            content2 = "\n<input name=\"status\" type=\"hidden\" value=\"" + instanceName + ": " + instanceStatusMsg + "\">";
        }

        // if debug is set, output a helppagename hidden input field
        // containing the help link name
        String debugString = (String) getHelpLinksModel().getValue("debug");
        if (debugString != null && debugString.equals("true")) {
            // The debug field is put before the highlight field, and both are appended after the
            // help link tag.
            content1 = "\n<input name=\"helppagename\" type=\"hidden\" value=\"" + getHelpLinkName() + "\">" + content1;
        }

        String content;
        content = event.getContent();

        // replace the default name attribute with "helplink"
        String ret = removeProp(content, "name");
        ret = addProp(ret, "name=\"helplink\"");
        ret = ret + content1 + content2;

        return ret;
    }

    public void setTreeRefresh(boolean refresh) {
        treeRefresh = refresh;
    }

    public boolean beginNeedTreeRefreshDisplay(ChildDisplayEvent event) throws Exception {
        // The expansion step runs here so that any ancestor it expands sets treeRefresh before the
        // value is returned.
        beginBodyDisplay(event);
        return treeRefresh;
    }

    public boolean beginNoNeedTreeRefreshDisplay(ChildDisplayEvent event) throws Exception {
        return !treeRefresh;
    }

    /**
     * To check if the node shouls be exapanded
     */
    public boolean beginBodyDisplay(ChildDisplayEvent event) throws Exception {
        HttpServletRequest req = this.rc.getRequest();
        IndexTreeNode node =
            (IndexTreeNode)req.getSession().getAttribute("selectedNode");
        
        if (node == null) {
            return true;
        }
        TreeViewStateData treeStateData =
        (TreeViewStateData)req.getSession().getAttribute("IndexTreeStateData");
        if (treeStateData == null) {
            return true;
        }

        IndexTreeNode pNode = node.getParent();

        // Walks up to, but not including, the root. Any collapsed ancestor is expanded in the
        // session tree state and forces a tree refresh, so that the selected node is visible.
        while ((pNode != null) && (pNode.getParent() != null)) {
            if (!treeStateData.isNodeExpanded(pNode.getPath())) {
                treeRefresh = true;
                treeStateData.setNodeExpanded(pNode.getPath(), true);
            }
            pNode = pNode.getParent();
        }

        return true;
    }

    private boolean doHeaderRefresh() {
        // refresh if necessary that the masthead
        boolean headerRefresh = false;
        IndexTreeNode node = (IndexTreeNode) rc.getRequest().getSession().getAttribute("selectedNode");
        if ( node != null) {
            
            String instanceName = (String)this.getSession().getAttribute("masthead-instance-name");

            boolean statusDefined = (this.getSession().getAttribute("masthead-status-message") != null);
            boolean statusNeeded = (node.isRestartNeeded() || node.isApplyNeeded());

            // The masthead must be redrawn when a restart/apply status appears, when it
            // disappears, or when one is shown but the session records no instance name or a
            // different one from the selected node.
            if (   (statusDefined == false  && statusNeeded == true)
                || (statusDefined == true  && statusNeeded == false)
                || (statusDefined == true  && statusNeeded == true && (instanceName == null || instanceName.equals(node.getInstanceName()) == false))) {
                headerRefresh = true;
            }
        }
        
        return headerRefresh;
    }

    public String endBodyDisplay(ChildContentDisplayEvent event) {
        // A tree reload takes precedence over a masthead reload, and either one takes precedence
        // over plain synchronization. Only one onLoad handler is emitted.
        if (treeRefresh)
            return (BODY_TAG + RELOAD_TAG);

        if (doHeaderRefresh())
            return (BODY_TAG + RELOAD_HEADER_TAG);

        return (BODY_TAG + SYNCH_TAG);
    }
    


    /**
     * This method creates a child view and returns it.
     */
    protected View createChild( String name ) {
        // Instance name
        if (name.equals(CHILD_INSTANCENAME)) {
            View child = new TextField(this, name, this.instanceName);
            return child;
        }

        // errorMsg
        if (name.equals(CHILD_ERROR_MSG)) {
            View child = new TextField(this, name, "");
            return child;
        }

        // Instance status msg
        if (name.equals(CHILD_STATUS_MSG)) {
            // The status field stays null when there is no status, instead of showing "name:
            // null".
            View child = new TextField(this, name, this.instanceStatusMsg == null ? null : 
                this.instanceName+": "+this.instanceStatusMsg);
            return child;
        }

        // Save button
        if (name.equals(CHILD_SAVE)) {
            // create a Button and set label to 'Save'
            HREF child = new HREF(this, name, "Save");
            return child;
        }

        // Revert button
        if (name.equals(CHILD_REVERT)) {
            // create a Button and set label to 'Revert'
            HREF child = new HREF(this, name, "Revert");
            return child;
        }
        
         // Ok button
        if (name.equals(CHILD_OK)) {
            // create a Button and set label to 'Ok'
            HREF child = new HREF(this, name, "Ok");
            return child;
        }

        // Cancel button
        if (name.equals(CHILD_CANCEL)) {
            // create a Button and set label to 'Cancel'
            HREF child = new HREF(this, CHILD_CANCEL, "Cancel");
            return child;
        }
        
        // Edit attributes button
        if (name.equals(CHILD_EDITATTS)) {
            HREF child = new HREF(this, name, "EditAttributes");
            return child;
        }

        // Help button
        if (name.equals(CHILD_HELP)) {
            // create a Button and set label to 'Help'
            HREF child = new HREF(this, CHILD_HELP, "Help");
            return child;
        }

        // Hidden field to support in-line help link to target frame
        if (name.equals(CHILD_HIDDEN_HELP_LINK)) {
            // Create a field for the target help link 
            return new HiddenField(this, getHelpLinksModel(), getHelpLinkName(), getHelpLinkName(), "#", null);
        }

        // Any name not handled above, including Save/Ok when they were never registered, ends up
        // here.
        throw new IllegalArgumentException("Invalid child name [" + name + "]");
    }


    protected void registerSaveRevert() {
        // Register the child "Save"
        registerChild(CHILD_SAVE, loadClass("com.meltatra.jato.view.html.HREF"));
        // Register the child "Revert"
        registerChild(CHILD_REVERT, loadClass("com.meltatra.jato.view.html.HREF"));
    }

    protected void registerOkCancel() {
        // Register the child "Ok"
        registerChild(CHILD_OK, loadClass("com.meltatra.jato.view.html.HREF"));
        // Register the child "Cancel"
        registerChild(CHILD_CANCEL, loadClass("com.meltatra.jato.view.html.HREF"));
    }

    public AppServerInstance getInstance() {
        return instance;
    }


    public String getInstanceName() {
        return this.instanceName;
    }


    public static void log(Throwable t) {
        // log error
        sLogger.log(Level.WARNING,"gui.error",t);
    }

    public static void logDebug(String str) {
        sLogger.log(Level.CONFIG,"ADMINGUI:"+str);
    }

    public ViewBean getViewBean(String name) throws ClassNotFoundException {
        // viewbeans use by eleemnt viewbeans may be of general nature like DeploymentSettingsViewBean
        // so the related package name of the viewbean is derived from the assumption of the viewbean name
        return this.getRequestContext().getViewBeanManager().
               getViewBean("com.meltatra.ias.admin.server.gui.jato."+name+"ViewBean");
    }    
    
    /**
     * Sets the default display URL, prefixed with the default JSP directory
     * and localized if a localized version exists.
     */
    public void setDefaultDisplayURL(String defaultDisplayURL) {
        String failsafe = DEFAULT_DISPLAY_URL_DIR + defaultDisplayURL;
        
        // The directory prefix is added first, so subclasses pass only a file name, such as
        // "Foo.jsp".
        super.setDefaultDisplayURL(getLocalizedURL(this.rc, failsafe));
    }
    
    
    /** Returns true if error present */
    public boolean beginHasErrorDisplay (ChildDisplayEvent event) throws
    ModelControlException {
        return (getErrorMessage() != null);
    }
    
    /** Inserts error html tag **/
    public String endHasErrorDisplay (ChildContentDisplayEvent event) {
        String content = beforeMessageHeading;
        content += getLocalizedString("MSG_Error");
        content += afterMessageHeading; 
        // The message is HTML-escaped before insertion, so its text cannot add markup to the alert
        // box. A null message becomes the literal text "null" when appended.
        content += escapeHtml(errorMessage);
        content = content + afterMessage;
        return  content;
    }

    /** Encodes the HTML special characters of a plain text message */
    private static String escapeHtml(String s) {
        if (s == null) {
            return null;
        }
        // The buffer is sized to the input length and grows as entities widen it; each '<' adds
        // three characters.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Sets error message */
    protected void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /** Returns current error message */
    protected String getErrorMessage(){
        return  errorMessage;
    }

    protected boolean getInframe() {
        return false;
    }

    /** Returns true if info message present */
    public boolean beginHasInfoDisplay (ChildDisplayEvent event) throws
    ModelControlException {
        return (getInfoMessage() != null);
    }
    
    /** Inserts info html tag **/
    public String endHasInfoDisplay (ChildContentDisplayEvent event) {
        String content = beforeInfoHeading;
        content += afterMessageHeading; 
        content += escapeHtml(infoMessage);
        content = content + afterMessage;
        return  content;
    }

    /** Sets info message */
    protected void setInfoMessage(String infoMessage) {
        this.infoMessage = infoMessage;
    }

    /** Returns current info message */
    protected String getInfoMessage(){
        return  infoMessage;
    }

    
    /**
     * Helper method to handle error in this viewbean.
     * <p>
     * handleError -- sets the error message property in this viewbean,
     * then calls forwardTo(requestContext).
     * Subclasses can call this instead of forwardTo()
     */
    protected void handleError (RequestInvocationEvent event, String message) {
        setErrorMessage(message);
        forwardTo(event.getRequestContext());
    }

    /**
     * Helper method to handle error in this viewbean.
     * <p>
     * handleError -- sets the error message property in this viewbean to the
     * message of the exception, then calls forwardTo(requestContext).
     * Subclasses can call this instead of forwardTo()
     */
    protected void handleError (RequestInvocationEvent event, Exception e) {
        handleError(event, e.getMessage());
    }


    /**
     * return the localized string associated with the argument
     */

    public static String getLocalizedString(String key) {
        return I18NResourceBundleModel.getLocalizedString(key);
    }

    /**
     * Checks if the named class exists or the corresponding jsp file exists.
     * Can use the result from this function to decide which file to
     * forward to
     * 
     * @param urlPath
     *            String to check the existence of a file like
     *            /com/sun/ias/admin/server/gui/localizedfilename.html
     * @return true if either the corresponding jsp class or the file exists
     */
    public static boolean verifyClassExists(ServletContext sc, String urlPath) {
        String jspClass = null;
        
        if (urlPath.endsWith(".jsp")){
            // Builds the expected precompiled class name from the page path. For "/a/b.jsp" this
            // gives "_jasper._a._b_jsp". If that class loads, the page counts as present even when
            // the source file is not deployed.
            String str = urlPath.substring(0, urlPath.lastIndexOf(".jsp"));
            str = str + "_jsp";
            str = str.replaceAll("/", "._");
            jspClass = "_jasper" + str;
            try {
              Class.forName(jspClass);
              return true;
           } catch (ClassNotFoundException e) {
           } catch (Exception e) {
           }
        }

        if (sc != null){
            String pth = sc.getRealPath(urlPath);
            // getRealPath can return null, for example when the web application is not expanded on
            // disk. In that case new File throws here.
            File f = new File(pth);
            if (f.exists()) {
                return true;
            } else {
                if (jspClass != null){
                    sLogger.log(Level.FINE,"Class \"" + jspClass+"\" not found, and");
                }
                sLogger.log(Level.FINE,"File \"" + pth+"\" not found!");
                return false;
            }
        } else {
            System.out.println("sc null");
            return false;
        }
    }


    /**
     * Checks if the localized version of the JSP page exists and return the
     * localized version if it exists, otherwise return the JSP page without
     * localized string
     * 
     * @return localized version of the page if it exists, otherwise just the
     *         initial page
     * 
     * @param url
     *            Name of the initial JSP file so that the localized file can be
     *            based on this name
     */
    public static String getLocalizedURL(RequestContext rc, String url) {

        // Any English default locale keeps the base page and skips the file-system probes.
        if (localeName.startsWith("en")) {
            return url;
        }
        
        int indx = url.indexOf('?');
        
        String s = null;
        
        if (indx != -1){
            s = url.substring(0, indx);
        } else {
            s = url;
        }

        // The query string is stripped first, so a ".jsp" inside a parameter value cannot be taken
        // as the file extension. The url is expected to contain ".jsp"; if it does not, keyLength
        // is -1 and substring throws.
        int keyLength = s.lastIndexOf(".jsp");
        String locale = localeName;
        String result;
        while (true) {
            // Tries the most specific locale first and then drops one "_" suffix per pass. For
            // locale "fr_CA" and "/x/page.jsp" it tries "/x/page_fr_CA.jsp", then
            // "/x/page_fr.jsp", and then falls back to the original url.
            result = s.substring(0, keyLength) + "_" + locale + ".jsp";
            if (verifyClassExists(rc.getServletContext(), result)) {
                break;
            } else {
                int underScoreIndx = locale.lastIndexOf("_");
                if (underScoreIndx == -1) {
                    // Cannot localizes the URL. Return the original URL name
                    return url;
                }
                locale = locale.substring(0, underScoreIndx);
            }
        }
        
        // Re-attaches the original query string, including the '?', to the localized page.
        if (indx>=0){
            result += url.substring(url.indexOf('?'));
        }

        return result;
    }
    
    /**
     * Checks if the localized version of the HTML page exists and return the
     * localized version if it exists, otherwise return the HTML page without
     * localized string
     * 
     * @return localized version of the page if it exists, otherwise just the
     *         initial page
     * 
     * @param url
     *            Name of the help HTML resource file so that the localized 
     *            based on this name
     */
    public static String getLocalizedHTML(RequestContext rc, String url) {

        if (localeName.startsWith("en")) {
            return url;
        }
        
        // The url is expected to end in ".html"; if it does not, keyLength is -1 and substring
        // throws.
        int keyLength = url.lastIndexOf(".html");
        String locale = localeName;
        String result;
        String localizedFileName;
        
        while (true) {
            // Follows the same fallback order as getLocalizedURL, but checks the real file path
            // directly instead of a compiled class.
            localizedFileName = url.substring(0, keyLength) + "_" + locale + ".html";
            result = rc.getServletContext().getRealPath(localizedFileName);
            if (new File(result).exists()) {
                break;
            } else {
                int underScoreIndx = locale.lastIndexOf("_");
                if (underScoreIndx == -1) {
                    // Cannot localizes the URL. Return the original URL name
                    sLogger.log(Level.FINE,"AdminGUI: "+result+" File Not Found");
                    return url;
                }
                locale = locale.substring(0, underScoreIndx);
            }
        }
        
        // Returns the context-relative localized name, not the real file-system path that was
        // checked.
        return localizedFileName;
    }
    


    /**
     * Saves the values of the display fields of this view, and of the display
     * fields of its non-tiled container children, into the session.
     */
    protected void saveToModel() {
        String[] children = getChildNames();
        Map map = new HashMap();

        for (int i = 0; i < children.length; i++) {
            View child = getChild(children[i]);
            // Direct display fields are stored under their own names. Non-tiled containers get a
            // separate session map holding only their display-field grandchildren. Tiled views are
            // skipped entirely.
            if (child instanceof DisplayField){
                map.put(children[i], getDisplayFieldValue(children[i]));
            } else if (child instanceof ContainerView && (!(child instanceof TiledView))){
                // We have a shallow hierarachy: grand-children 
                ContainerView container = (ContainerView)child;
                Map secondaryMap = new HashMap();
                String[] grandChildren = container.getChildNames();
                
                for (int j = 0; j < grandChildren.length; j++){
                    if (container.getChild(grandChildren[j]) instanceof DisplayField){
                        secondaryMap.put(grandChildren[j], container.getDisplayFieldValue(grandChildren[j]));
                    }
                }

                addModel(child, secondaryMap);
            }
        }
        addModel(this, map);
    }

    protected void getFromModel() {
        HttpServletRequest request = getRequestContext().getRequest();
        String[] children = getChildNames();
        Map map = getModel(this);

        if (map == null) {
            return;
        }

        for (int i = 0; i < children.length; i++) {
            View child = getChild(children[i]);
            if (child instanceof DisplayField){
                setDisplayFieldValue(children[i], map.get(children[i]));
            } else if (child instanceof ContainerView && (!(child instanceof TiledView))){
                // We have a shallow hierarachy: grand-children 
                ContainerView container = (ContainerView)child;
                // A container with no saved map is skipped and keeps its current values.
                Map secondaryMap = getModel(child);
                if (secondaryMap == null)
                    continue;
                
                String[] grandChildren = container.getChildNames();
                
                for (int j = 0; j < grandChildren.length; j++){
                    // Every display-field grandchild is set from the map, including ones that were
                    // never saved, which then receive null; saveToModel skipped the others.
                    if (container.getChild(grandChildren[j]) instanceof DisplayField){
                        container.setDisplayFieldValue(grandChildren[j], secondaryMap.get(grandChildren[j]));
                    }
                }
                
                // Saved maps are removed after they are restored, so the values are restored only
                // once.
                removeModel(child);
            }
        }
        removeModel(this);

    }
    
    protected void addModel(Object obj, Map map) {
        // The session key depends only on the class name, so all instances of one view bean class
        // in a session share the saved values, and the last save wins.
        getSession().setAttribute(obj.getClass().getName()+"-saveModel", map);
    }
    
    protected void removeModel(Object obj) {
        getSession().removeAttribute(obj.getClass().getName()+"-saveModel");
    }
    
    protected Map getModel(Object obj) {
        return (Map) getSession().getAttribute(obj.getClass().getName()+"-saveModel");
    }

    // cached class of the help links model
    static Class helpLinksModelClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns a missing class into an Error so callers do not need to handle a checked
            // exception, and keeps the original exception as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
