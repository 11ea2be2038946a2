/*
 * Shows and drives the admin server's control page, displaying version, port, host and instance
 * directory and offering stop and apply-changes links. beginDisplay reads the session's
 * selectedNode and, for an InstanceNode, builds a warning into configMessage. The
 * ConfigActionNeeded begin and end handlers later use configMessage to decide whether to show
 * content and what it is. handleApplyRequest applies pending changes through the server instance
 * manager and forwards to the page again, while handleStopRequest redirects to a localized
 * shutdown page and records the shutdown in the session.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.instance.InstanceEnvironment;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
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
import javax.servlet.http.HttpSession;

/**
 * This class defines the presentation logic that gets/sets information 
 * from the Application Server server controls.
 *
 */
public class AdminControlViewBean extends BasicViewBeanBase {
   
   // variables
   public static final String PAGE_NAME = "AdminControl";
  
   public static final String CHILD_STOP = "stop";
   public static final String CHILD_PORT = "port";
   public static final String CHILD_STATUS = "status";
   public static final String CHILD_HOST = "host";
   public static final String CHILD_MESSAGE = "statusMessage";
   public static final String CHILD_LOCATION = "location";
   public static final String CHILD_VERSION = "version";
   public static final String CHILD_SETTINGS = "settings";
   public static final String CHILD_APPLY = "apply";
   public static final String CHILD_SHUTDOWN = "shutdown";
   /**
    * handleStopRequest uses this as both the session attribute name and its value.
    */
   public static final String SHUTDOWN_IN_PROGRESS = "ShutDownInProgress";

   /**
    * Warning HTML built by beginDisplay; while it is null, the ConfigActionNeeded content is not
    * shown.
    */
   private String configMessage = null;
    
   public AdminControlViewBean(RequestContext rc) {
       super(rc, PAGE_NAME);
       setDefaultDisplayURL("AdminControl.jsp");
       registerChildren();
   }
    
   /**
    * Registers the page's children.
    */
   protected void registerChildren() {
       registerChild(CHILD_STOP, HREF.class);
       registerChild(CHILD_APPLY, HREF.class);
       registerChild(CHILD_SHUTDOWN, HREF.class);
       registerChild("InstanceName", TextField.class);
       registerChild(CHILD_VERSION,StaticTextField.class);
       registerChild(CHILD_PORT,StaticTextField.class);
       registerChild(CHILD_HOST,StaticTextField.class);
       registerChild(CHILD_LOCATION,StaticTextField.class);
       registerChild(CHILD_STATUS,StaticTextField.class);
   }
    
   /**
    * Create child field.
    */
   protected View createChild(String name) {
       // The stop and shutdown links share one branch and, like apply, start with an empty value.
       if (name.equals(CHILD_STOP) || (name.equals(CHILD_SHUTDOWN)) ){
           return new HREF(this, name, "");
       } else if (name.equals(CHILD_APPLY)) {
           return new HREF(this, name, "");
       } else  if (name.equals(CHILD_VERSION)) {
           return new StaticTextField(this, CHILD_VERSION, "");
       } else if (name.equals("InstanceName")) {
           // The instance name is fixed when the child is created, not set in beginDisplay.
           return new StaticTextField(this, "InstanceName", getInstanceName());
       } else if (name.equals(CHILD_PORT)) {
           return new StaticTextField(this, CHILD_PORT, "");
       } else if (name.equals(CHILD_HOST)) {
            return new StaticTextField(this, CHILD_HOST, "");
       } else if (name.equals(CHILD_LOCATION)) {
           return new StaticTextField(this, CHILD_LOCATION, "");
       } else
           return super.createChild(name);
   }
   
   /**
    * This method is called before the page is rendered. 
    * Set the version, port, host and location 
    */
   public void beginDisplay(DisplayEvent event) 
           throws ModelControlException {
       HttpSession session = rc.getRequest().getSession();
       IndexTreeNode node = (IndexTreeNode)session.getAttribute("selectedNode");
       // The selected tree node is flagged with setForceUpdate before the base display runs, and
       // its apply and restart flags are read afterwards.
       if(node instanceof InstanceNode) {
           ((InstanceNode)node).setForceUpdate();
       }
       super.beginDisplay(event);
       if (node instanceof InstanceNode){    
           InstanceNode instanceNode = (InstanceNode)node;
           boolean applyNeeded = instanceNode.isApplyNeeded();
           boolean restartNeeded = instanceNode.isRestartNeeded();
           // Only one message is chosen. Both flags give the combined apply-and-restart text;
           // otherwise the single matching text is used, e.g. applyNeeded true and restartNeeded
           // false picks MSG_NeedApplyChangesHeading and MSG_NeedApplyChanges. Each message wraps
           // the localized heading and text between beforeWarningHeading and closing div and table
           // tags.
           if (applyNeeded && restartNeeded) {
               configMessage = 
               beforeWarningHeading + 
               getLocalizedString("MSG_NeedApplyChangesAndRestartHeading") +
               "</div> <div class='alert-message-text'>" +
               getLocalizedString("MSG_NeedApplyChangesAndRestart") + 
               "</div></td></tr></table></td></tr></table>"; 
           } else if (applyNeeded) {
               configMessage = 
               beforeWarningHeading + 
               getLocalizedString("MSG_NeedApplyChangesHeading") +
               "</div> <div class='alert-message-text'>" +
               getLocalizedString("MSG_NeedApplyChanges") + 
               "</div></td></tr></table></td></tr></table>";
           } else  if(restartNeeded) {
               configMessage = 
               beforeWarningHeading + 
               getLocalizedString("MSG_NeedRestartHeading") +
               "</div> <div class='alert-message-text'>" +
               getLocalizedString("MSG_NeedRestart") + 
               "</div></td></tr></table></td></tr></table>";
           }
       }
       super.beginDisplay(event);
       try {
           
           // Set the version.
           setDisplayFieldValue(CHILD_VERSION,
           ServerInstanceManagerFactory.getFactory(
           ).getServerInstanceManager().getVersion()); //NOI18N  
           
           // set the port
           setDisplayFieldValue(CHILD_PORT, String.valueOf( (
           getInstance().getHostAndPort().getPort()))); //NOI18N
           
           // set the host
           setDisplayFieldValue(CHILD_HOST,
             getInstance().getHostAndPort().getHost()); //NOI18N
           
           // set the location
           String instanceDir 
                   = new InstanceEnvironment(getInstance().getName(
                           )).getInstanceDirPath(); //NOI18N
           // Converts the directory to the platform's separator before it is displayed.
           instanceDir = getPathSeparator(instanceDir);
           setDisplayFieldValue(CHILD_LOCATION, instanceDir); //NOI18N 
       } catch ( AFRuntimeStoreException ars ){
           throw ars;
       }
       catch (Exception e) {
           setErrorMessage(e.getMessage());
       }
   }
   
   /**
    * Get the correct path separator for the platform java is running on.
    */   
   private String getPathSeparator(String instanceDir) {
      // Returns empty text for a null directory. Otherwise each backslash becomes / on a /
      // platform, and each / becomes a backslash elsewhere, e.g. C:/ias/inst1 with separator \
      // gives C:\ias\inst1.
      String path = ""; //NOI18N
      String pathSeparator = File.separator;
      if (instanceDir != null) {
         if (pathSeparator.equals("/")) //NOI18N
            path = instanceDir.replace('\\','/'); 
         else 
            path = instanceDir.replace('/','\\');
      }
      return path;
   }
   
   /**
    * Shows the ConfigActionNeeded child only when beginDisplay produced a message; the end handler
    * then returns that message as its content.
    */
   public boolean beginConfigActionNeededDisplay(ChildDisplayEvent event) 
           throws ModelControlException {
       return (configMessage!=null);
   }
   
   public String endConfigActionNeededDisplay(ChildContentDisplayEvent event) {
       return configMessage;
   }
   
   public void handleStopRequest(RequestInvocationEvent event)
       throws ServletException, IOException {

       // getSession(true) creates a session if none exists, so the shutdown marker can be stored.
       // The browser is sent to the localized ShutDownInProgress page one directory up.
       HttpSession session = event.getRequestContext().getRequest().getSession(true);
       String url = getLocalizedHTML(rc,"/html/ShutDownInProgress.html");
       getRequestContext().getResponse().sendRedirect( ".." + url);
            
       session.setAttribute(SHUTDOWN_IN_PROGRESS,SHUTDOWN_IN_PROGRESS);
   }

   public void handleApplyRequest(RequestInvocationEvent event)
           throws ServletException, IOException {
       HttpSession session = rc.getRequest().getSession();
       IndexTreeNode node = (IndexTreeNode)session.getAttribute("selectedNode");
       // Flags the selected instance node for update, as beginDisplay does, before the changes are
       // applied.
       if(node instanceof InstanceNode){
           ((InstanceNode)node).setForceUpdate();
       }
       ServerInstanceManagerFactory factory = 
               ServerInstanceManagerFactory.getFactory();
       try {
           // On success an info message is set and this page is forwarded to again. Store runtime
           // failures are rethrown, and all other failures go to handleError with the exception
           // message.
           factory.getServerInstanceManager().getAdminInstance().applyChanges();
            setInfoMessage(getLocalizedString("MSG_ServerReconfig")); //NOI18N
            forwardTo(event.getRequestContext());
       } catch( AFRuntimeStoreException ars ) {
           throw ars;
       }  catch ( Exception exception ) {
            handleError ( event, exception.getMessage() );
       }
   }

}
