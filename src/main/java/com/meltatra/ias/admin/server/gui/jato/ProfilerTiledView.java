/*
 * Table of the profiler's JVM options, one model row per option. The constructor resolves the
 * server instance and its JVM component from the session attribute "instance-name". beginDisplay
 * rebuilds the rows from the profiler each time the page is displayed. deleteAction keeps only the
 * unchecked rows and writes them back as the profiler's new option list. Failures are reported
 * through ResponseBean instead of being thrown.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.server.gui.util.ResponseBean;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.beans.JVMComponentBean;
import com.meltatra.ias.admin.servermodel.beans.Profiler;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.model.DatasetModel;
import com.meltatra.jato.model.DefaultModel;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.RequestHandlingTiledViewBase;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.CheckBox;
import com.meltatra.jato.view.html.HiddenField;
import com.meltatra.jato.view.html.StaticTextField;

import java.util.ArrayList;

public class ProfilerTiledView
    extends RequestHandlingTiledViewBase
    implements TiledView, RequestHandler {
    
    public static final String CHILD_SELECT = "Select";
    public static final String CHILD_JVMOPTIONS = "JvmOptions";
    public static final String CHILD_NAME_HIDDEN = "HiddenName";
    private DatasetModel model = null;
    private RequestContext rc = null;
    private JVMComponentBean jb = null;
    private Profiler pf = null;
    private AppServerInstance instance = null;
    
    public ProfilerTiledView(View parent, String name, RequestContext rc) {
        super(parent, name);
        setMaxDisplayTiles(-1);
        this.rc = rc;
        model = (DatasetModel) getDefaultModel();
        setPrimaryModel(model);
        registerChildren();
        try {
            // If the session has no instance name, or creating the instance fails, jb stays null.
            // Later calls on it then throw inside the try blocks of loadJvmOptions and
            // deleteAction, and those exceptions are reported.
            String instanceName = (String) rc.getRequest().getSession().getAttribute("instance-name");
            if (instanceName != null) {
                instance = new AppServerInstance(instanceName);
                jb = instance.getJVMComponent();
            }
        } catch (Exception e) {}
    }
    
    protected void registerChildren() {
        registerChild(CHILD_SELECT, CheckBox.class);
        registerChild(CHILD_JVMOPTIONS, StaticTextField.class);
        registerChild(CHILD_NAME_HIDDEN, HiddenField.class);
    }
    
    protected View createChild(String name) {
        if (name.equals(CHILD_SELECT)) {
            // Each row's check box is stored in the model as "T" when checked and "F" when not,
            // and starts unchecked.
            return new CheckBox(this, getPrimaryModel(), 
                CHILD_SELECT, "T", "F", false);
        } else if (name.equals(CHILD_JVMOPTIONS)) {
            return new StaticTextField(this, getPrimaryModel(),
                CHILD_JVMOPTIONS, CHILD_JVMOPTIONS,  "", null);
        } else if (name.equals(CHILD_NAME_HIDDEN)) {
            // Bound to the same model field as the visible text, so each row carries its option
            // value back with the form.
            return new HiddenField(this, getPrimaryModel(),
                CHILD_NAME_HIDDEN, CHILD_JVMOPTIONS,  "", null);
        } else {
            throw new IllegalArgumentException(
                "Invalid child name [" + name + "]");
        }
    }
    
    public void beginDisplay(DisplayEvent event)
	throws ModelControlException {       
        // Checked before super.beginDisplay, so a view without a model fails with a clear message.
        if (getPrimaryModel() == null) {
            throw new ModelControlException("Primary model is null");
        }
        super.beginDisplay(event);
        loadJvmOptions();
        // Resets the tile index after the rows are loaded, so rendering walks them from the first
        // row.
        resetTileIndex();
    }
    
/**
     * Load Jvm Options. This reads data out of the data source and displays it
     * in the table.
     */
    private void loadJvmOptions(){        
        ((DefaultModel) getPrimaryModel()).clear();
        // The model is cleared first, so repeated displays do not duplicate rows. When no profiler
        // exists, the table stays empty.
        try{
            if(jb.isProfilerExists()){
                pf = jb.getProfiler();
                String[] jvmOption=pf.getJvmOptions();
                if(jvmOption!=null && jvmOption.length > 0){
                    for (int i = 0; i < jvmOption.length; i++) {
                       ((DefaultModel) getPrimaryModel()).appendRow();
                        // appendRow moves the model to the new row, so setValue fills that row.
                        getPrimaryModel().setValue(CHILD_JVMOPTIONS,jvmOption[i]);
                    }
                }
            }
        }catch(Exception e){
        	// The message carries the method name and exception class. The caller's display still
        	// goes on.
        	ResponseBean.sendResponse("" + e.getMessage() + " loadJvmOptions "
                    + e.getClass(), "Profiler", getRequestContext());
        }       
    }
    
     /**
      * Walks every submitted row and keeps each one whose Select box is unchecked. For example,
      * with rows -Xa, -Xb, -Xc and -Xb checked, the profiler is set to [-Xa, -Xc]. If every row is
      * checked, an empty array is set.
      */
     public void deleteAction(RequestInvocationEvent event) {
        try{
  	    ((DefaultModel) getPrimaryModel()).beforeFirst();
            ArrayList options=new ArrayList();
            pf = jb.getProfiler();

    	    while (((DefaultModel) getPrimaryModel()).next()) {
	        // The check box is bound to the primary model, so it reads the value for the row the
	        // cursor is on.
	        CheckBox cb = (CheckBox) getChild(CHILD_SELECT);
        	if(!(cb.booleanValue())){
                    String option = (String) getPrimaryModel().
                        getValue(CHILD_JVMOPTIONS);
                    options.add(option);
                }
            }
            try{
                // Replaces the profiler's whole option list instead of removing entries one by
                // one.
                pf.setJvmOptions((String[])options.toArray(new String[0]));
            }catch(Exception e){
        	ResponseBean.sendResponse("" + e.getMessage() + " deleteJvmOptions "
                    + e.getClass(), "Profiler", getRequestContext());
            }        
          }catch(Exception e){
        	ResponseBean.sendResponse("" + e.getMessage() + " deleteJvmOptions "
                    + e.getClass(), "Profiler", getRequestContext());
          }
           ((DefaultModel) getPrimaryModel()).clear();
        
    }
}
