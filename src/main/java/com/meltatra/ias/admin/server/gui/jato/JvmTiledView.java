/*
 * Shows and edits the JVM options of the server instance named by the session attribute
 * instance-name, one tile per option. beginDisplay fills the primary model with one row per option
 * from the JVM component. deleteAction and saveAction walk those rows again, build a new option
 * list and write the whole list back with setJvmOptions. Errors are sent to ResponseBean instead
 * of being thrown. The model rows, the component bean and the three child fields are shared by all
 * these methods.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.server.gui.util.ResponseBean;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.beans.JVMComponentBean;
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
import com.meltatra.jato.view.html.TextField;

import java.util.ArrayList;

public class JvmTiledView
    extends RequestHandlingTiledViewBase
    implements TiledView, RequestHandler
{
    // --- Member variables ---------------------------------------------------
    private DatasetModel model = null;
    /**
     * Held for the component lookup in the constructor only.
     */
    private RequestContext rc = null;
    /**
     * Stays null when the session has no instance name or the lookup fails. Later calls on it then
     * throw, and the method's catch block handles the exception.
     */
    private JVMComponentBean jb = null;
    private AppServerInstance instance = null;

    public static final String CHILD_SELECT = "Select";
    public static final String CHILD_JVMOPTIONS = "JvmOptions";
    public static final String CHILD_NAME_HIDDEN = "HiddenName";

    // --- Constructor --------------------------------------------------------
    public JvmTiledView(View view, String name, RequestContext rc) {
        super(view, name);
        // Passes -1 as the maximum number of tiles.
        setMaxDisplayTiles(-1);
        this.rc = rc;
        model = (DatasetModel)getDefaultModel();
        setPrimaryModel(model);
        registerChildren();
        try
        {
            // Any exception from the session lookup or component creation is ignored, and jb stays
            // null.
            String instanceName = (String)rc.getRequest().getSession().getAttribute("instance-name");
            if (instanceName != null)
            {
                instance = new AppServerInstance(instanceName);
                jb = instance.getJVMComponent(); 
            }
        }
        catch (Exception e)
        {
        }
    }

    // --- Child management ---------------------------------------------------
    protected void registerChildren() {
        // Each field class is looked up once and cached in a static field shared by every
        // instance.
        registerChild( CHILD_SELECT, ((checkBoxClass == null)
            ? (checkBoxClass = classForName("com.meltatra.jato.view.html.CheckBox"))
            : checkBoxClass)
        );
        registerChild( CHILD_JVMOPTIONS, ((textFieldClass == null)
            ? (textFieldClass = classForName("com.meltatra.jato.view.html.TextField"))
            : textFieldClass)
        );
        registerChild( CHILD_NAME_HIDDEN, ((hiddenFieldClass == null)
            ? (hiddenFieldClass = classForName("com.meltatra.jato.view.html.HiddenField"))
            : hiddenFieldClass)
        );
    }

    protected View createChild(String name) {
        if ( name.equals( CHILD_SELECT ) ) {
            // A checked box submits T and an unchecked one submits F. Each tile starts unchecked.
            return new CheckBox(this,
                getPrimaryModel(),
                CHILD_SELECT,
                "T",
                "F",
                false );
        }
        else
        if ( name.equals( CHILD_JVMOPTIONS  ) ) {
            return new TextField(this,
                getPrimaryModel(),
                CHILD_JVMOPTIONS ,
                CHILD_JVMOPTIONS ,
                "",
                null);
        }
        else
        if ( name.equals( CHILD_NAME_HIDDEN  ) ) {
            // The hidden field is bound to the same model field as the text field, so each tile
            // also carries its option value in hidden form.
            return new HiddenField(this,
                getPrimaryModel(),
                CHILD_NAME_HIDDEN ,
                CHILD_JVMOPTIONS ,
                "",
                null);
        }
        else {
            // Any name not registered in registerChildren is rejected here.
            throw new IllegalArgumentException("Invalid child name [" + name + "]");
        }
    }


    public void beginDisplay(DisplayEvent event)
        throws ModelControlException {
        if(getPrimaryModel() == null) {
            throw new ModelControlException("Primary model is null");
        } else {
            // The options are loaded after the superclass setup and before resetTileIndex. Because
            // loadJvmOptions appends rows, the tile cursor must be reset afterwards so rendering
            // starts at the first row.
            super.beginDisplay(event);  
			loadJvmOptions();
            resetTileIndex();
        }
    }

    /**
     * Clears the model first so that rows from a previous display are not repeated. For options
     * {"-Xmx512m ", "-server"} it appends two rows holding "-Xmx512m" and "-server". A null or
     * empty array leaves the model empty.
     */
    private void loadJvmOptions()
    { 
        ((DefaultModel)getPrimaryModel()).clear();
        try
        { 
            String [] jvmOptions = jb.getJvmOptions();
            if (jvmOptions!=null && jvmOptions.length>0)
            {
                for (int i=0; i<jvmOptions.length; i++)
                {
                    ((DefaultModel)getPrimaryModel()).appendRow();
                    getPrimaryModel().setValue( CHILD_JVMOPTIONS, jvmOptions[i].trim());
                }
            }
        }
        catch (Exception e)
        {
            // The exception message, the step name and the exception class are joined into one
            // string.
            ResponseBean.sendResponse(""+e.getMessage() + " loadJvmOptions "+e.getClass(), "JVMOptions", getRequestContext());
        }
    }

    /**
     * Keeps every option whose Select box is unchecked and writes the kept list back. With rows A
     * (checked) and B (unchecked), setJvmOptions receives {B}. If every box is checked, an empty
     * array is written.
     */
    public void deleteAction(RequestInvocationEvent event)
    {
        try
        {
            ((DefaultModel)getPrimaryModel()).beforeFirst();
            ArrayList optionList = new ArrayList();
            while (((DefaultModel)getPrimaryModel()).next())
            {
                // Inside the loop, the child reads the value for the current row.
                if (! ((CheckBox)getChild( CHILD_SELECT )).booleanValue() )
                {
                    optionList.add((String)getPrimaryModel().getValue( CHILD_JVMOPTIONS ));
                }
            }
            try
            {
                jb.setJvmOptions((String []) optionList.toArray(new String[0]));
            }
            catch (Exception e)
            {
                ResponseBean.sendResponse(""+e.getMessage() + " deleteJvmOptions "+e.getClass(), "JVMOptions", getRequestContext());
            }
        }
        catch (Exception e)
        {
        }
        ((DefaultModel)getPrimaryModel()).clear();
    }

    /**
     * Rebuilds the option list from the edited text fields and adds newOption at the end. For
     * example, rows " -server" and "" with newOption "-Xms64m " give {"-server", "-Xms64m"}. Blank
     * entries are dropped, so clearing a field removes that option.
     */
    public void saveAction(RequestInvocationEvent event, String newOption)
    {
        try
        {
            ((DefaultModel)getPrimaryModel()).beforeFirst();
            String option;
            ArrayList optionList = new ArrayList();
            while (((DefaultModel)getPrimaryModel()).next())
            {
                option = (String) ((TextField)getChild( CHILD_JVMOPTIONS )).getValue();
                // Values are trimmed before being stored, so surrounding spaces are never written
                // back.
                if (option != null &&  option.trim().length()!=0)
                    optionList.add(option.trim());
            }
            if (newOption!= null && !newOption.trim().equals(""))
                optionList.add(newOption.trim());
            jb.setJvmOptions((String []) optionList.toArray(new String[0]));
        }
        catch (Exception e)
        {
            ResponseBean.sendResponse(""+e.getMessage() + " saveJvmOptions "+e.getClass(), "JVMOptions", getRequestContext());
        }
    }

    static Class textFieldClass;
    static Class hiddenFieldClass;
    static Class checkBoxClass;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError with the original exception as its
     * cause, so the class-caching expressions in registerChildren need no checked-exception
     * handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
