/*
 * Backs the administration page for one server instance: it declares and builds the page's links,
 * text fields and debug checkbox, fills them in beginDisplay from the instance's live state, and
 * handles the start, debug start, stop, restart, reconfigure, settings and remove link requests.
 * The start, debug start, stop, reconfigure and restart handlers rethrow AFRuntimeStoreException
 * and pass any other exception to handleError. The debug start, stop, reconfigure and restart
 * handlers first mark the session's selected tree node for a forced update, then call the matching
 * operation on getInstance(), set a localized info message and redisplay this page. beginDisplay
 * also builds the configMessage warning HTML, which beginConfigActionNeededDisplay and
 * endConfigActionNeededDisplay show or hide.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.server.gui.util.ResponseBean;
import com.meltatra.ias.admin.servermodel.ServerInstanceManager;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.ias.instance.InstanceEnvironment;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBean;
import com.meltatra.jato.view.event.ChildContentDisplayEvent;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.HREF;
import com.meltatra.jato.view.html.StaticTextField;
import com.meltatra.jato.view.html.TextField;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletException;

public class InstanceIndexViewBean extends BasicViewBeanBase {

    public static final String PAGE_NAME = "InstanceIndex";
    public static final String DEFAULT_DISPLAY_JSP = "InstanceIndex.jsp";
    public static final String CHILD_START = "start";
    public static final String CHILD_STOP = "stop";
    public static final String CHILD_RESTART = "restart";
    public static final String CHILD_REMOVE = "remove";
    public static final String CHILD_DEPLOY = "deploy";
    /**
     * The child is named "reconfigure", matching the handler handleReconfigureRequest; the
     * constant name differs from the value.
     */
    public static final String CHILD_APPLYCHANGES = "reconfigure";
    public static final String CHILD_MANAGE = "manage";
    public static final String CHILD_PORT = "port";
    public static final String CHILD_STATUS = "status";
    public static final String CHILD_HOST = "host";
    public static final String CHILD_MESSAGE = "statusMessage";
    public static final String CHILD_LOCATION = "location";
    /**
     * The value "startdebug" matches the handler handleStartdebugRequest.
     */
    public static final String CHILD_DEBUG = "startdebug";
    public static final String CHILD_VERSION = "version";
    public static final String CHILD_CONFIGACTIONMESSAGE = "configmessage";
    public static final String CHILD_SETTINGS = "settings";
    public static final String CHILD_DEBUGENABLED = "debugEnabled";

    /**
     * Both flags are copied from the selected InstanceNode in beginDisplay and pick which warning
     * text is built.
     */
    private boolean isApplyNeeded = false;
    private boolean isRestartNeeded = false;
    /**
     * Stays null until beginDisplay finds a pending apply or restart, and that null is what hides
     * the warning region.
     */
    private String configMessage;


    /**
     * The display JSP is set before the children are registered, and createChild builds them when
     * they are first needed.
     */
    public InstanceIndexViewBean(RequestContext requestContext) {
        super(requestContext, PAGE_NAME);        
        setDefaultDisplayURL(DEFAULT_DISPLAY_JSP);        
        registerChildren();
    }

    protected void registerChildren() {
        registerChild(CHILD_START, HREF.class);
        registerChild(CHILD_DEBUG, HREF.class);
        registerChild(CHILD_STOP, HREF.class);
        registerChild(CHILD_RESTART, HREF.class);
        registerChild(CHILD_REMOVE, HREF.class);
        registerChild(CHILD_SETTINGS, HREF.class);
        registerChild(CHILD_APPLYCHANGES, HREF.class);
        registerChild("InstanceName", TextField.class);
        registerChild(CHILD_HOST, StaticTextField.class);
        registerChild(CHILD_VERSION, StaticTextField.class);
        registerChild(CHILD_PORT, StaticTextField.class);
        registerChild(CHILD_LOCATION, StaticTextField.class);
        registerChild(CHILD_STATUS, StaticTextField.class);
        registerChild(CHILD_CONFIGACTIONMESSAGE, StaticTextField.class);
        // The debug checkbox is only displayed here; beginDisplay sets its state from the running
        // JVM.
        registerChild(CHILD_DEBUGENABLED, BooleanCheckBox.class);
    }

    /**
     * Asks the base class first and only builds the child here when that throws
     * IllegalArgumentException. Links get an empty HREF, status fields start as empty static text,
     * and the checkbox starts unchecked; any other name is rejected with a new
     * IllegalArgumentException that quotes the name.
     */
    protected View createChild(String name) {
        View child = null;
        try {
            child = super.createChild(name);
        } catch (IllegalArgumentException ex) {
            if (name.equals(CHILD_START) || name.equals(CHILD_DEBUG) || 
                name.equals(CHILD_SETTINGS) || name.equals(CHILD_STOP) || 
                name.equals(CHILD_RESTART) || name.equals(CHILD_REMOVE)   ||
                name.equals(CHILD_APPLYCHANGES)) {
                child = new HREF(this, name, "");
            } 
            else if (name.equals(CHILD_VERSION) || name.equals(CHILD_HOST)  ||
                     name.equals(CHILD_LOCATION) ||
                     name.equals(CHILD_STATUS) || name.equals(CHILD_MESSAGE) ||
                     name.equals(CHILD_CONFIGACTIONMESSAGE)) {
                child = new StaticTextField(this, name, "");
            } else if (name.equals("InstanceName")) {
                // Built as static text prefilled with getInstanceName(), not as an editable field.
                child = new StaticTextField(this, "InstanceName",
                                            this.getInstanceName());
            } else if (name.equals(CHILD_PORT)) {
                child = new StaticTextField(this, CHILD_PORT, "");
            } else if(name.equals(CHILD_DEBUGENABLED)) {
                child = new BooleanCheckBox(this, CHILD_DEBUGENABLED, new Boolean(false));
            }else{
                throw new IllegalArgumentException("Invalid child name \""
                                                   + name + "\"");
            }
        }
        return child;
    }
    /**
     * Rewrites every separator in the path to the platform's File.separator, so displayed paths
     * look native.
     */
    private String getPathSeparator(String path) {

        String returnPathWithUnixSeparator = "";
        String fileSeparator = File.separator;

        // A null path yields the empty string rather than null, so the location field is never set
        // to null.
        if(path != null) {

            // On a "/" platform "C:\a\b" becomes "C:/a/b"; on any other platform "/opt/x" becomes
            // "\opt\x".
            if (fileSeparator.equals("/")) {

                returnPathWithUnixSeparator = path.replace('\\', '/');

            } else {

                returnPathWithUnixSeparator = path.replace('/', '\\');
            }
        }

        return returnPathWithUnixSeparator;

    }         
    /**
     * Chooses among three start paths: password-protected start, debug start, or a plain start
     * done directly here.
     */
    public void handleStartRequest(RequestInvocationEvent event)
    	throws ServletException, IOException {
        try{   
            // The parameter may be absent; "true".equals(value) then treats it as a normal start
            // without a null check.
            String value = event.getRequestContext().getRequest().getParameter("DebugMode");
            // When password tokens exist, this page does not start the server; it passes the debug
            // choice to the SecureStart page in its DebugStart field and forwards there.
            if(getInstance().getSecurityPasswordTokens()!=null){
                ViewBean nextPage = getViewBean("SecureStart");
                nextPage.setDisplayFieldValue("DebugStart", value);                
                nextPage.forwardTo(getRequestContext());
            }else if("true".equals(value)){
                // Delegating reuses that handler's forced node update, debug start and message.
                handleStartdebugRequest(event);
            }else{
                getInstance().start();
                setInfoMessage(getLocalizedString("MSG_ServerStarted"));
                forwardTo(event.getRequestContext());
            }
        } catch (AFRuntimeStoreException ex) {
            // Rethrown so the generic catch below does not turn it into a page error.
            throw ex;
        } catch (Exception e) {
            handleError(event, e.getMessage());
        }
    }

    
    /**
     * Forwards to the settings page with the inherited request context; no instance state changes.
     */
    public void handleSettingsRequest(RequestInvocationEvent event)
        throws ServletException, IOException {

        ViewBean nextPage = getViewBean(InstanceSettingsViewBean.class);
        nextPage.forwardTo(rc);
    }



    /**
     * Starts the instance in debug mode after flagging the selected tree node so it picks up the
     * new state.
     */
    public void handleStartdebugRequest(RequestInvocationEvent event)
        throws ServletException, IOException {
        //Get the selected node from the session attribute.
        IndexTreeNode selectedNode =
            (IndexTreeNode)rc.getRequest().getSession()
            .getAttribute("selectedNode");        

        // instanceof is false for null, so a missing session attribute simply skips the forced
        // update.
        if(selectedNode instanceof InstanceNode) {
            ((InstanceNode)selectedNode).setForceUpdate();                     
        }
        
        try {           
            getInstance().startInDebugMode();
            setInfoMessage(getLocalizedString("MSG_ServerStartedDebug"));
            forwardTo(event.getRequestContext());
        } catch (AFRuntimeStoreException ex) {
            throw ex;
        } catch (Exception e) {
            handleError(event, e.getMessage());
        }
    }    


    /**
     * Same sequence as the debug start handler, calling stop() and reporting MSG_ServerStopped.
     */
    public void handleStopRequest(RequestInvocationEvent event)
    	throws ServletException, IOException {

        //Get the selected node from the session attribute.
        IndexTreeNode selectedNode =
            (IndexTreeNode)rc.getRequest().getSession()
            .getAttribute("selectedNode");        

        if(selectedNode instanceof InstanceNode) {
            ((InstanceNode)selectedNode).setForceUpdate();                     
        }

        try {
            getInstance().stop();
            setInfoMessage(getLocalizedString("MSG_ServerStopped"));
            forwardTo(event.getRequestContext());
        } catch (AFRuntimeStoreException ex) {
            throw ex;
        } catch (Exception e) {
            handleError(event, e.getMessage());
        }
    }


    /**
     * Same sequence, calling applyChanges() for the reconfigure link and reporting
     * MSG_ServerReconfig.
     */
    public void handleReconfigureRequest(RequestInvocationEvent event)
    	throws ServletException, IOException {

        //Get the selected node from the session attribute.
        IndexTreeNode selectedNode =
            (IndexTreeNode)rc.getRequest().getSession()
            .getAttribute("selectedNode");

        if(selectedNode instanceof InstanceNode) {
            ((InstanceNode)selectedNode).setForceUpdate();                     
        }

        try {
            getInstance().applyChanges();
            setInfoMessage(getLocalizedString("MSG_ServerReconfig"));
            forwardTo(event.getRequestContext());
        } catch (AFRuntimeStoreException ex) {
            throw ex;
        } catch (Exception e) {
            handleError(event, e.getMessage());
        }
    }


    /**
     * Same sequence, calling restart() and reporting MSG_ServerRestarted.
     */
    public void handleRestartRequest(RequestInvocationEvent event)
    	throws ServletException, IOException {
        
        //Get the selected node from the session attribute.
        IndexTreeNode selectedNode =
            (IndexTreeNode)rc.getRequest().getSession()
            .getAttribute("selectedNode");
        
        if(selectedNode instanceof InstanceNode) {
            ((InstanceNode)selectedNode).setForceUpdate();                     
        }

        try {
            getInstance().restart();
            setInfoMessage(getLocalizedString("MSG_ServerRestarted"));
            forwardTo(event.getRequestContext());
        } catch (AFRuntimeStoreException ex) {
            throw ex;
        } catch (Exception e) {
            handleError(event, e.getMessage());
        }
    }

    /**
     * Deletes this instance through the ServerInstanceManager, refreshes the index tree's instance
     * list and redirects the browser to the localized top frameset, since this page's instance no
     * longer exists.
     */
    public void handleRemoveRequest(RequestInvocationEvent event)
    	throws ServletException, IOException {

	    ServerInstanceManager sim = null;

	    ServerInstanceManagerFactory simf = ServerInstanceManagerFactory.getFactory();
	    sim = simf.getServerInstanceManager();

        // The tree-refresh flag is set before the delete, so it remains set even when the deletion
        // throws.
        try {
            // Set flag to refresh the index tree
            ((ServerInstancesViewBean)getViewBean(ServerInstancesViewBean.class))
                .setTreeRefresh(true);

            sim.deleteServerInstance(this.getInstanceName());
            IndexTreeModelImpl.getIndexTreeModel(getRequestContext())
                .getInstanceRoot().refreshServerInstances();

            // The localized path is prefixed with ".." to form a relative redirect target.
            String TopFrameSet =
                BasicViewBeanBase.getLocalizedHTML(rc,
                    "/html/TopFrameset.html");
            getRequestContext().getResponse().sendRedirect(".." +
                TopFrameSet);

        }catch (Exception e) {
            // Every failure here, including from the refresh or redirect, is sent back through
            // ResponseBean with the message and this page name instead of handleError.
            ResponseBean.sendResponse(e.getMessage(), PAGE_NAME,
                getRequestContext());
        }
    }           
    /**
     * Forces a node update, lets the base class start the display, then, only when the selected
     * node is an InstanceNode, builds the warning message and fills status, debug, version, host,
     * location and port fields.
     */
    public void beginDisplay(DisplayEvent event)
    	throws ModelControlException {

        //Get the selected node from the session attribute.
        IndexTreeNode selectedNode =
            (IndexTreeNode)rc.getRequest().getSession()
            .getAttribute("selectedNode");
        
        if(selectedNode instanceof InstanceNode) {
            ((InstanceNode)selectedNode).setForceUpdate();                     
        }               
        
        // The base display runs after the forced update so it sees the node's refreshed state.
        super.beginDisplay(event);
  
        // When the selected node is not an InstanceNode, none of the fields below are filled and
        // only a console line is printed.
        if(selectedNode instanceof InstanceNode) {

        InstanceNode instanceNode = (InstanceNode)selectedNode;
        isApplyNeeded = instanceNode.isApplyNeeded();
        isRestartNeeded = instanceNode.isRestartNeeded();
        // The combined case is tested first because the single-flag branches would otherwise also
        // match it; when neither flag is set, configMessage keeps whatever value it already had.
        if(isApplyNeeded && isRestartNeeded) {            
            configMessage = beforeWarningHeading +
                getLocalizedString("MSG_NeedApplyChangesAndRestartHeading") + 
                "</div> <div class='alert-message-text'>" +
                getLocalizedString("MSG_NeedApplyChangesAndRestart");                
            // Closes the message div and the surrounding table layout.
            configMessage +=
                "</div></td></tr></table></td></tr></table>";
        }
        else if(isApplyNeeded) {
            configMessage = beforeWarningHeading +
                getLocalizedString("MSG_NeedApplyChangesHeading") +
                "</div> <div class='alert-message-text'>" +
                getLocalizedString("MSG_NeedApplyChanges");                    
            configMessage +=
                "</div></td></tr></table></td></tr></table>";            
        }                       
        else if(isRestartNeeded) {
            configMessage = beforeWarningHeading +
                getLocalizedString("MSG_NeedRestartHeading") +
                "</div> <div class='alert-message-text'>" +
                getLocalizedString("MSG_NeedRestart");
            configMessage +=
                "</div></td></tr></table></td></tr></table>";             
        }                           
        try {
            Boolean value;
            // Set server status

            if (getInstance().isRunning()) {
                setDisplayFieldValue(CHILD_STATUS,
                    getLocalizedString("MSG_Running"));
                // A non-Boolean attribute would throw ClassCastException here, which the generic
                // catch reports as a page error.
                value = (Boolean) getInstance().getJVMComponent().getAttribute("debugEnabled");
            } else {
                setDisplayFieldValue(CHILD_STATUS,
                    getLocalizedString("MSG_NotRunning"));
                value = new Boolean(false);
            }
            ((BooleanCheckBox) getChild(CHILD_DEBUGENABLED)).setChecked(value);
            // Set server version
            String version =
                ServerInstanceManagerFactory.getFactory()
                    .getServerInstanceManager().getVersion();
            setDisplayFieldValue(CHILD_VERSION, version);

            // Set server host name
            setDisplayFieldValue(CHILD_HOST,
                getInstance().getHostAndPort().getHost());
                
            // Set server dir location
            InstanceEnvironment env = new InstanceEnvironment(getInstance().getName());
            // The instance directory comes from a new InstanceEnvironment built from the instance
            // name.
            setDisplayFieldValue(CHILD_LOCATION,
                getPathSeparator(env.getInstanceDirPath()));
            
            // Set server port
            String ports = "";
            // Joins every HTTP listener port with ", ", e.g. listeners on 8080 and 8443 give
            // "8080, 8443".
            try {
                ServerModelIterator httpListenerPorts = getInstance()
                    .getHttpService().getHttpListeners();
                
                while(httpListenerPorts.hasNext()) {
                          
                    if(!ports.equals("")) {
                        ports += ", ";
                    }			            			            
                    ServerComponent httpListener= (ServerComponent)
                        httpListenerPorts.next();
                    ports += httpListener.getAttribute("port");
                }
            }
            catch(Exception ex) {
                // On any failure, including one after some ports were joined, the whole value is
                // replaced by the single port from getHostAndPort().
                String port = String.valueOf(getInstance()
                    .getHostAndPort().getPort());
                ports = port;
            }
            setDisplayFieldValue(CHILD_PORT, ports);
        } catch (AFRuntimeStoreException ex) {
            throw ex;
        } catch (Exception e) {
            // Fields set before the failure keep their values; only the error message is added.
            setErrorMessage(e.getMessage());
        }
        }
        else
            System.out.println("Instance Node is not selected Node!!!");
    }    
    /**
     * Returns true only when beginDisplay has built a warning, so the region is skipped otherwise.
     */
    public boolean beginConfigActionNeededDisplay(ChildDisplayEvent event)
    	throws ModelControlException {
        return (configMessage!=null);
    }

    /**
     * Supplies the prebuilt warning HTML as the region's content.
     */
    public String endConfigActionNeededDisplay(ChildContentDisplayEvent event) {
        return configMessage;
    }
}
