/*
 * Property sheet for the JVM profiler of the current server instance. The index-aligned name,
 * configName and type arrays drive the superclass form handling. The page also holds a text field
 * for adding one JVM option, a delete button and a ProfilerTiledView that lists the existing
 * options. preSave saves the current options, recreates the profiler under the entered name and
 * then restores the options plus any new one. handleDeleteRequest hands the check box selections
 * to the tiled view and then redisplays the page.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.servermodel.beans.JVMComponentBean;
import com.meltatra.ias.admin.servermodel.beans.Profiler;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.Button;
import com.meltatra.jato.view.html.TextField;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;

public class ProfilerViewBean
    extends IASPropertySheetViewBean
    implements ConfigAttributeName.Profiler
{
    public static final String CHILD_PROFILER_TILEDVIEW = "ProfilerView";
    public static final String CHILD_JVMOPTION = "JvmOption";
    public static final String CHILD_DELETE = "Delete"; 
    /**
     * name, configName and type are read index by index together. Only "Enabled" has TYPE_BOOLEAN.
     */
    private static String[] name = {
        "Name",
        "ClassPath",
        "NativeLibraryPath",
        "Enabled"  
    };
   
    private static String[] configName = {
        "name",
        "classpath",
        "nativeLibraryPath",
        "enabled"
    };
    
    private static short[] type = {
        TYPE_STRING,
        TYPE_STRING,
        TYPE_STRING,
        TYPE_BOOLEAN
    };
    
    public static final String PAGE_NAME = "Profiler";
    
    public ProfilerViewBean(RequestContext requestContext) {
        super(requestContext, PAGE_NAME);
        registerLocalChildren();
    }
    
    private void registerLocalChildren() {
        registerChild(CHILD_PROFILER_TILEDVIEW, ProfilerTiledView.class);
        registerChild(CHILD_JVMOPTION, TextField.class); 
        registerChild(CHILD_DELETE, Button.class);
    }
    
    protected View createChild(String name) {
        if (name.equals(CHILD_PROFILER_TILEDVIEW)) {
            // Passes the request context so that the tiled view can read the instance name from
            // the session.
            return new ProfilerTiledView(this, CHILD_PROFILER_TILEDVIEW,
            getRequestContext());
        } else if (name.equals(CHILD_JVMOPTION)) {
            return new TextField(this, CHILD_JVMOPTION, "");
        } else if (name.equals(CHILD_DELETE)) {
            return new Button(this, CHILD_DELETE, ""); 
        } else {
            return super.createChild(name);
        }
    }
    
    public void beginDisplay(DisplayEvent event)
	throws ModelControlException {
        super.beginDisplay(event);
	//also clear jvmOption field value.
        setDisplayFieldValue(CHILD_JVMOPTION, "");
    }
    
    public String getDefaultURL() {
        return PAGE_NAME + ".jsp";
    }
    
    /**
     * The superclass reads and writes the form attributes on this profiler of the instance's JVM
     * component.
     */
    public ServerComponent getServerComponent() throws Exception {
        JVMComponentBean jvmbean = getInstance().getJVMComponent();
        return jvmbean.getProfiler();
    }
    
    protected String[] getConfigNames() {
        return configName;
    }
    
    protected String getPageName() {
        return PAGE_NAME;
    }
    
    protected String[] getDisplayNames() {
    	return name;
    }
    
    protected short[] getTypes() {
        return type;
    }
   
    public void preSave() throws Exception {       
        // get current set of jvm options defined for the profiler.
        // These are stored in the profiler.
        ArrayList jvmOptionsList = getJVMOptionsList();
        // The options were read before this point, because deleting the profiler would lose them.
        JVMComponentBean jvmbean = getInstance().getJVMComponent();
        if (jvmbean.isProfilerExists()) {
            jvmbean.deleteProfiler();
        }
        // The profiler is recreated from scratch under the name in the Name field. Its options are
        // restored right after.
        jvmbean.createProfiler(getDisplayFieldStringValue(name[0]));
        jvmbean.getProfiler(getDisplayFieldStringValue(name[0]));
        setProfilerJvmOptions(jvmOptionsList);        
    }
    
    public ProfilerTiledView getProfilerTiledView() {
         return (ProfilerTiledView)getChild(CHILD_PROFILER_TILEDVIEW);
    }

    /**
     * Set the jvm options to the Profiler
     * Any new entry in the textfield is added to the jvmOptions List. 
     * If it is empty string then this is ignored thats why this function
     * accepts list as param as it needs to take care
     * of adding the new entries to the existing list of entries.
     */
    private void setProfilerJvmOptions(ArrayList jvmOptionsList)
    throws Exception{
        // Reads the text from the single-option field. beginDisplay empties this field, so each
        // save adds at most one new option.
        String jvmOption = getDisplayFieldStringValue(CHILD_JVMOPTION);
        Profiler pf = getInstance().getJVMComponent().getProfiler();
        
        // Empty text adds nothing. For example, with existing [-Xa] and "-Xb" entered, the
        // profiler gets [-Xa, -Xb].
        if (!jvmOption.equals("")) { 
            jvmOptionsList.add(jvmOption);
        }
        // When there is nothing to set, setJvmOptions is not called at all.
        if (jvmOptionsList.size() > 0) {
            pf.setJvmOptions((String[])jvmOptionsList.toArray(new String[0]));
        }        
    }

    
    public void handleDeleteRequest(RequestInvocationEvent event)
	    throws ServletException, IOException {
        
        ProfilerTiledView tiledView = getProfilerTiledView();
        // The tiled view reads the submitted check boxes and writes the remaining options to the
        // profiler. forwardTo then redisplays this page, and its table reloads from the profiler.
        tiledView.deleteAction(event);
        forwardTo(); 
     }
    
    /**
     * Get the list of JVM options present for the profiler.
     */
    private ArrayList getJVMOptionsList() throws Exception{
        ArrayList list = new ArrayList();
        Profiler pf = getInstance().getJVMComponent().getProfiler();
        // With no profiler, the list is empty, so preSave restores only a newly entered option.
        if (pf == null) {
            return list;
        }
        String[] options = pf.getJvmOptions();
        if (options != null) {
            for (int i = 0; i< options.length; i++) {
                list.add(options[i]);
            }
        }
	    
        return list;
    }
    
    /**
     * Tells whether the empty table row is shown: only when the profiler
     * has no jvm options.
     */
    public boolean beginEmptyTableDisplay(ChildDisplayEvent event)
    throws Exception {       
        // Stays true when no profiler exists, so the empty-table row is shown.
        boolean ret = true;
        
        JVMComponentBean jvmbean = getInstance().getJVMComponent();
        if (jvmbean.isProfilerExists()) {
            Profiler profiler = jvmbean.getProfiler();
            if (profiler==null)
                return true;
            else {
                String[] jvmOptions = profiler.getJvmOptions();
                if (jvmOptions == null || jvmOptions.length < 1) {
	                return true;
                } else {
                    return false;
                }
            }
        }
        return ret;
    }
}
