/*
 * Abstract form view bean for adding or editing one server component. Subclasses supply three
 * parallel arrays (display names, config attribute names, field types), and the constructor
 * registers one widget per entry plus a hidden and a static child that carry the key attribute.
 * beginDisplay fills the fields: from object-type defaults in add mode, or from the component
 * found by key in edit mode. Save writes the editable fields back in one setAttributes call, and
 * revert reloads defaults. The mode, key and haveValues fields carry state from the request
 * handlers to the next display.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.server.gui.util.ResponseBean;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.ComboBox;
import com.meltatra.jato.view.html.HiddenField;
import com.meltatra.jato.view.html.StaticTextField;
import com.meltatra.jato.view.html.TextField;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.servlet.ServletException;

public abstract class IASViewBean extends BasicViewBeanBase
{

    // Types for display fields
    public static final short TYPE_STRING = 1;
    public static final short TYPE_NUMBER = 2;
    public static final short TYPE_BOOLEAN = 3;
    public static final short TYPE_SEVERITY = 4;
    public static final short TYPE_COMBO = 5;
    public static final short TYPE_HIDDEN = 6;
    public static final short TYPE_READONLY = 7;
    /**
     * Each entry of getTypes() picks the widget class in registerChildren and createChild. A value
     * outside 1–8 registers nothing for that name, and createChild then throws unless the name
     * ends in one of the key suffixes.
     */
    public static final short TYPE_ISOLATION = 8;
	
	/**
	 * These suffixes are appended to getKeyAttribute() to name two extra children. The hidden one
	 * carries the key value across requests, and the static one shows it.
	 */
	protected static String HIDDEN = "Hidden";
	protected static String STATIC = "Static";

    private IASListViewBean listViewBean;
    
    /**
     * Set only through setAttributes(Map) and read by getAttribute, which returns null while this
     * is still null.
     */
    private Map attributes = null;

    // Mode - ADD, EDIT
    public static final int MODE_ADD = 1;
    public static final int MODE_EDIT = 2;
    private Object key;

    /**
     * Starts in add mode; edit() and postRevert switch to edit mode, and setAddMode switches back.
     */
    private int mode = MODE_ADD;
    /**
     * Set by getFromModel and handleRevertRequest and consumed once by beginDisplay outside add
     * mode, so values already placed in the fields are not overwritten by a reload from the
     * component.
     */
    private boolean haveValues = false;

	/**
	 * registerChildren runs inside this constructor and calls the abstract array getters before
	 * any subclass constructor body runs, so those getters must not rely on subclass instance
	 * fields assigned in a constructor.
	 */
	public IASViewBean(final RequestContext requestContext, String name) {
		super(requestContext, name);
		
        // Set the Default URL
        setDefaultDisplayURL(getAddURL());

        registerOkCancel();
        registerSaveRevert();

        registerChildren();

    }


    protected void registerChildren() {
		final String[] displayNames = getDisplayNames();
        String[] configNames = getConfigNames();
        short[] types = getTypes();

		// The arrays are indexed together, so getTypes() must be at least as long as
		// getDisplayNames(), or this loop throws ArrayIndexOutOfBoundsException.
		for (int i=0; i < displayNames.length; i++) {
			switch (types[i]) {
				case TYPE_STRING:
				case TYPE_NUMBER:
					// The widget Class objects are looked up once and cached in the static fields
					// below; classForName turns a missing class into NoClassDefFoundError.
					registerChild(displayNames[i], textFieldClass == null ? (textFieldClass = IASViewBean.classForName("com.meltatra.jato.view.html.TextField")) : textFieldClass);
					break;
				case TYPE_BOOLEAN:
					registerChild(displayNames[i], booleanCheckBoxClass == null ? (booleanCheckBoxClass = IASViewBean.classForName("com.meltatra.ias.admin.server.gui.jato.BooleanCheckBox")) : booleanCheckBoxClass);
					break;
				case TYPE_SEVERITY:
					registerChild(displayNames[i], severityComboBoxClass == null ? (severityComboBoxClass = IASViewBean.classForName("com.meltatra.ias.admin.server.gui.jato.SeverityComboBox")) : severityComboBoxClass);
					break;
				case TYPE_COMBO:
					registerChild(displayNames[i], comboBoxClass == null ? (comboBoxClass = IASViewBean.classForName("com.meltatra.jato.view.html.ComboBox")) : comboBoxClass);
					break;
				case TYPE_HIDDEN:
					registerChild(displayNames[i], hiddenFieldClass == null ? (hiddenFieldClass = IASViewBean.classForName("com.meltatra.jato.view.html.HiddenField")) : hiddenFieldClass);
					break;
				case TYPE_READONLY:
					registerChild(displayNames[i], staticTextFieldClass == null ? (staticTextFieldClass = IASViewBean.classForName("com.meltatra.jato.view.html.StaticTextField")) : staticTextFieldClass);
					break;
				case TYPE_ISOLATION:
					registerChild(displayNames[i], isolationComboBoxClass == null ? (isolationComboBoxClass = IASViewBean.classForName("com.meltatra.ias.admin.server.gui.jato.IsolationComboBox")) : isolationComboBoxClass);
					break;
			}
		}

        String keyAttribute = getKeyAttribute();

		// Registered after the loop, so the key's hidden and static children exist for every
		// subclass, whatever its arrays contain.
		registerChild(keyAttribute + IASViewBean.HIDDEN, hiddenFieldClass == null ? (hiddenFieldClass = IASViewBean.classForName("com.meltatra.jato.view.html.HiddenField")) : hiddenFieldClass);
		registerChild(keyAttribute + IASViewBean.STATIC, staticTextFieldClass == null ? (staticTextFieldClass = IASViewBean.classForName("com.meltatra.jato.view.html.StaticTextField")) : staticTextFieldClass);
	}


    /**
     * The base class is tried first and any exception it throws is discarded. The name is then
     * matched against the display names and created from the type at the same index.
     */
    protected View createChild(String name) {

		try {
			// Try base class first.
			return super.createChild(name);
		} 
		catch (Exception ex) {
			// handle dynamic children
		}
		
		final String[] displayNames = getDisplayNames();
        final String[] configNames = getConfigNames();
        final short[] types = getTypes();

		int f=0;

		for (f=0; f < displayNames.length; f++) {
			if (displayNames[f].equals(name)) {

				switch (types[f]) {
					case TYPE_STRING:
					case TYPE_NUMBER:
						return new TextField(this, displayNames[f], "");
					case TYPE_BOOLEAN:
						return new BooleanCheckBox(this, displayNames[f]);
					case TYPE_SEVERITY:
						return new SeverityComboBox(this, displayNames[f], "");
					case TYPE_COMBO:
						return new ComboBox(this, displayNames[f], "");
					case TYPE_HIDDEN:
						return new HiddenField(this, displayNames[f], "");
					case TYPE_READONLY:
						return new StaticTextField(this, displayNames[f], "");
					case TYPE_ISOLATION:
						return new IsolationComboBox(this, displayNames[f], "");
				}
              
			}
		}

		// Any name ending in either suffix gets a StaticTextField, including the key's hidden
		// child. Other unknown names throw.
		if (f==displayNames.length && (name.endsWith(IASViewBean.HIDDEN) || name.endsWith(IASViewBean.STATIC)))
			return new StaticTextField(this, name, "");
            
		throw new IllegalArgumentException(
			"Invalid child name [" + name + "]"
		);
	}


    /**
     * Fills the display fields with the default values of the given object type.
     */
    private void setDefaultDisplayFields(final String objectType ) {
        Object value = null;

        final String[] displayNames = getDisplayNames();
        String[] configNames = getConfigNames();
        short[] types = getTypes();

		try { 
			// Defaults come back as an AttributeList that is matched to fields by attribute name,
			// not position, so the returned order and any omitted names do not matter.
			final AttributeList attributes = ServerInstanceManagerFactory.getFactory().getServerInstanceManager().getGenericAttributeDefaultValues(getInstanceName(), objectType, configNames);
			for (int i=0; i<attributes.size(); i++) {

				final Attribute attribute = (Attribute)attributes.get(i);
				value = attribute.getValue();
				final String aName = attribute.getName();

				// Every index whose config name matches is set, so a name listed twice fills both
				// display fields.
				for (int h=0; h<configNames.length; h++) {

					if (configNames[h].equals(aName)) {
						switch (types[h]) {
							case TYPE_STRING:
							case TYPE_NUMBER:
							case TYPE_COMBO:
								setDisplayFieldValue(displayNames[h], value);
								break;
							case TYPE_BOOLEAN:
								// A non-Boolean default throws ClassCastException here; it is
								// caught below and only logged, leaving later fields unfilled.
								Boolean booleanValue = (Boolean)value;
								((BooleanCheckBox)getChild(displayNames[h])).setChecked(booleanValue);
								break;
							case TYPE_SEVERITY:
								if (value != null) {
									// Upper-casing with Locale.ENGLISH turns e.g. "warning" into
									// "WARNING" the same way under any default locale, which
									// matters where the combo options are upper-case.
									value = value.toString().toUpperCase(Locale.ENGLISH);
									setDisplayFieldValue(displayNames[h], value);
								}
								((SeverityComboBox)getChild(displayNames[h])).setDefault(getInstance());
								break;
						}
					}
				}
			}
        }
        catch (AFRuntimeStoreException ex) {
            // AFRuntimeStoreException propagates to the caller; every other exception is logged
            // and the form shows whatever was filled so far.
            throw ex;
        }
        catch (Exception e) {
			log(e);
        }
    }

	private void setObjectName() {
        final String objectType = getObjectType();
 		// getObjectType() returns null unless overridden, so by default an add form shows empty
 		// fields.
 		if (objectType == null)
			return;

        setDefaultDisplayFields(objectType);
    }

	public void beginDisplay(DisplayEvent event) throws ModelControlException {
		super.beginDisplay(event);

		if (mode == IASViewBean.MODE_ADD) {
			setObjectName();
			return;
		}
	
		// This check comes after the add-mode branch, so in add mode the flag is never reset here.
		if (haveValues) {
			haveValues = false;  // reset once only
			return;
		}
  
		if (mode == IASViewBean.MODE_EDIT) {
			// The key is written to both key children before the error check, so it still shows
			// when the page redisplays after an error.
			setDisplayFieldValue(getKeyAttribute()+IASViewBean.HIDDEN, key.toString());
			setDisplayFieldValue(getKeyAttribute()+IASViewBean.STATIC, key.toString());

			// With an error message pending, the component is not reread and the other fields keep
			// their current values.
			if (getErrorMessage() != null) // final error message.
				return;

			try {
				// there is a key - so this is only for viewing single instances.
	
 				final ServerComponent component = getServerComponent(key.toString());
				// With no component for the key, only the two key children hold values.
				if (component == null)
					return;
				setDisplayFieldValue(getKeyAttribute()+IASViewBean.HIDDEN, key.toString());
				setDisplayFieldValue(getKeyAttribute()+IASViewBean.STATIC, key.toString());

				final String[] displayNames = getDisplayNames();
				final String[] configNames = getConfigNames();
				final short[] types = getTypes();

				final AttributeList attributes = component.getAttributes(configNames);
	
				for (int i=0; i<displayNames.length; i++) {

			        // The key attribute is skipped here because it is displayed through the hidden
			        // and static children.
			        if ( ! displayNames[i].equals(getKeyAttribute()) ) {
						// The attribute is taken by position i, which relies on getAttributes
						// returning one entry per requested config name in the same order. An
						// out-of-range index is caught below and becomes the page error message.
						final Attribute anAttribute = (Attribute)attributes.get(i);
						Object value = anAttribute.getValue();

						if (types[i] == TYPE_BOOLEAN) {
							Boolean booleanValue = (Boolean)value;
							if (booleanValue == null)
								booleanValue = (Boolean)component.getDefaultAttributeValue(configNames[i]);
							((BooleanCheckBox)getChild(displayNames[i])).setChecked(booleanValue);
						}
						else {
							if ((value != null) && types[i] == TYPE_SEVERITY)
								value = value.toString().toUpperCase(Locale.ENGLISH);

							setDisplayFieldValue(displayNames[i], value);
						}
			        }
				}
			}
	        catch (AFRuntimeStoreException ex) {
	            throw ex;
	        }
			catch (Exception e) {
				// Unlike the add-mode path, a failure here is shown to the user as the page error
				// message instead of only being logged.
				setErrorMessage(e.getMessage());
			}
		}
	}


    /**
     * After add() succeeds, the tree node stored in the session as "selectedNode" is flagged for
     * refresh. Any failure other than AFRuntimeStoreException goes to handleError and postAdd is
     * skipped.
     */
    public void handleOkRequest(RequestInvocationEvent event)
	throws IOException, ServletException {
		try {
			// Add
			add();
			final IndexTreeNode node = (IndexTreeNode) getRequestContext().getRequest().getSession().getAttribute("selectedNode");
			if (node != null)
				node.setRefresh(true);
		} 
		catch (AFRuntimeStoreException ex) {
			throw ex;
		}
		catch (Exception e) {
			handleError(event, e);
			return;
		}

		postAdd();
	}

    /**
     * Forwards to the list page with tree refresh on and returns that list bean.
     */
    protected BasicViewBeanBase postAdd() {
		final IASListViewBean listBean = getListViewBean();
		listBean.setTreeRefresh(true);                // refresh tree
		listBean.forwardTo(getRequestContext());
	
		return listBean;
	}

    public ComboBox getComboBoxChild(String name) {
		return (ComboBox) getChild(name);
	}

    /**
     * Leaves without writing anything; the entered values are dropped and the list page is shown.
     */
    public void handleCancelRequest(RequestInvocationEvent event)
	throws IOException, ServletException {
	    final IASListViewBean bean = getListViewBean();
		bean.forwardTo(getRequestContext());
    }


    /**
     * Looks up the component from the hidden key, gathers one Attribute for each field that is not
     * the key, not read-only and exists as a child, and writes them in one setAttributes call.
     * When no component is found nothing is written, but postSave still runs.
     */
    public void handleSaveRequest(RequestInvocationEvent event)
      throws IOException, ServletException {

		setErrorMessage(null);
		
		try {
			preSave();

			final String[] displayNames = getDisplayNames();
			final String[] configNames = getConfigNames();
			final short[] types = getTypes();

	        final String keyValue = (String) getDisplayFieldValue(getKeyAttribute() + IASViewBean.HIDDEN);
			final ServerComponent comp = getServerComponent(keyValue );
	
			if (comp != null) {
				final AttributeList attributes = new AttributeList();
				for (int i=0; i < displayNames.length; i++) {
					if (! displayNames[i].equals(getKeyAttribute()) )
                    	if (types[i] != TYPE_READONLY && childExists(displayNames[i])){
							// The displayed value is passed as is; no conversion by field type
							// happens here.
							final Attribute attribute = new Attribute(configNames[i], getDisplayFieldValue(displayNames[i]));
							attributes.add(attribute);
                    	}
				}
	
				comp.setAttributes(attributes);
			}
	
			postSave(event);
		}
        catch (AFRuntimeStoreException ex) {
            throw ex;
        }
		catch (Exception e) {
			// On failure the bean returns to edit mode on the same hidden key, so the error page
			// shows the same component.
			edit(getDisplayFieldValue(getKeyAttribute() + IASViewBean.HIDDEN));
			handleError(event, e);
		}
	}


    /**
     * Editable fields are reset to the component's default values, not its stored ones; read-only
     * fields get the currently stored attribute.
     */
    public void handleRevertRequest(RequestInvocationEvent event)
	throws IOException, ServletException {

		setErrorMessage(null);
		try {
		
			// The key is read from the hidden child and written back to both key children first,
			// so the key still displays even if the later lookup fails.
			final String valueStr = getDisplayFieldStringValue(getKeyAttribute() + IASViewBean.HIDDEN);
	        // re-set the value to be sure its still there
			setDisplayFieldValue(getKeyAttribute() + IASViewBean.HIDDEN, valueStr);
			setDisplayFieldValue(getKeyAttribute() + IASViewBean.STATIC, valueStr);
	
			preRevert();
	
			final ServerComponent comp = getServerComponent(valueStr);
	        if (comp != null) {
				final String[] displayNames = getDisplayNames();
				final String[] configNames = getConfigNames();
				final short[] types = getTypes();

				for (int i=0; i < displayNames.length; i++) {
					if (! displayNames[i].equals(getKeyAttribute()) )
						if (types[i] == TYPE_READONLY)
							setDisplayFieldValue(displayNames[i], comp.getAttribute(configNames[i]));
						else if (types[i] == TYPE_BOOLEAN) {
							Boolean value = (Boolean)comp.getDefaultAttributeValue( configNames[i] );
							((BooleanCheckBox)getChild(displayNames[i])).setChecked(value);
						}
						else {
							final Object displayValue = comp.getDefaultAttributeValue( configNames[i] );
							setDisplayFieldValue(displayNames[i], displayValue);
					}
				}
			}
	
			//reflect change to children
	
			haveValues = true;
	
			// haveValues was set just above, so the display that postRevert forwards to skips
			// reloading from the component and keeps the reverted defaults.
			postRevert(event);
		}
        catch (AFRuntimeStoreException ex) {
            throw ex;
        }
		catch (Exception e) {
			edit(getDisplayFieldValue(getKeyAttribute() + IASViewBean.HIDDEN));
			handleError(event, e);
		}
	}


    public void handleEditAttributesRequest(RequestInvocationEvent event)
        throws IOException, ServletException {


        // Saves the current field values before leaving so the edit-attributes page can come back
        // to them. When the component cannot be found, this page shows the error instead.
        saveToModel();
        // The edit-attributes bean is created or fetched through the view bean lookup, with its
        // Class cached in a static field like the widget classes.
        final EditAttributesViewBean viewBean = (EditAttributesViewBean)getViewBean(editAttributesViewBeanClass == null ? (editAttributesViewBeanClass = IASViewBean.classForName("com.meltatra.ias.admin.server.gui.jato.EditAttributesViewBean")) : editAttributesViewBeanClass);

        final Object value = getDisplayFieldValue(getKeyAttribute() + IASViewBean.HIDDEN);

		try {
            viewBean.setServerComponent(getServerComponent(value.toString()));
        	// Passing this concrete subclass's class name lets the edit-attributes page return to
        	// the same form.
        	viewBean.setBackViewBeanClass( getClass().getName() );
            viewBean.setInFrame(getInframe());
		}
        catch (Exception e) {
			edit(value);
			handleError(event, e);
			return;
		}

        // Only reached when the component lookup and setup succeed; otherwise this page redisplays
        // with the error.
        viewBean.forwardTo(getRequestContext());
    }


    /**
     * After the base save, the hidden key value is also stored in the model under the static
     * child's name, so restoring from the model shows the key in both children.
     */
    public void saveToModel() {
    	super.saveToModel();

    	final Map values = getModel(this);
	    if (values != null) {
			final String keyAttribute = getKeyAttribute();
			final String valueStr = getDisplayFieldStringValue(keyAttribute + IASViewBean.HIDDEN);

	        // re-set the value
			values.put(keyAttribute + IASViewBean.STATIC, valueStr);
	    }
    }


    /**
     * Setting haveValues makes the next edit-mode beginDisplay keep the values just restored from
     * the model instead of rereading the component.
     */
    public void getFromModel() {
		super.getFromModel();

		haveValues = true;
    }

    protected void preSave()  throws Exception {
    }

  /**
   * Stays in edit mode on the saved key and redisplays this same page.
   */
  protected void postSave(final RequestInvocationEvent event) throws Exception {
		edit(getDisplayFieldValue(getKeyAttribute()+ IASViewBean.HIDDEN));
		forwardTo(event.getRequestContext());
	}

    protected void preRevert()  throws Exception {
    }

  /**
   * The mode changes to edit but the key is left as it was; the haveValues flag set by the caller
   * keeps beginDisplay from using that key on this display.
   */
  protected void postRevert(final RequestInvocationEvent event) throws Exception {
  
		mode = MODE_EDIT; // stay in edit mode
		setDefaultDisplayURL(getEditURL());
		forwardTo(event.getRequestContext());
	}

    protected abstract void add() throws Exception;
  

    /**
     * Mode, key and URL are set together because edit-mode beginDisplay calls key.toString().
     */
    public void edit(Object key) {
		mode = MODE_EDIT;
		this.key = key;
		setDefaultDisplayURL(getEditURL());
    }

  protected Object getKey() {
		return key;
	}
       
    protected abstract String getListViewBeanName();

    protected abstract String getAddURL();

    protected abstract String getEditURL();

    /**
     * The list bean is looked up by getListViewBeanName() within this package and cached per
     * instance. If the class is not found, an error response is sent and null is returned.
     */
    protected IASListViewBean getListViewBean() {
		try {
			if (listViewBean == null)
				listViewBean = (IASListViewBean) getRequestContext().getViewBeanManager().getViewBean("com.meltatra.ias.admin.server.gui.jato." + getListViewBeanName());
		}
	
		// Caught from getViewBean
		catch ( ClassNotFoundException ex) {
			log(ex);
			ResponseBean.sendResponse(ex.getMessage(), "ServerInstances", getRequestContext());
		}
		
		return listViewBean;
    }


    protected String getObjectType() {
		return null;
	}


  protected abstract String getKeyAttribute();

    public void setAddMode() {
        // Set mode to "add"
		mode = MODE_ADD;

        // Set the default display URL
		setDefaultDisplayURL(getAddURL());
    }

    /**
     * If the two arrays differ in length, nothing is written. Otherwise each existing child with a
     * non-blank value becomes an Attribute named by the matching entry of attributeNames.
     */
    public void setAttributes(final String[] displayFieldNames, final String[] attributeNames, final ServerComponent component) 
	throws Exception {

        // Display Field - Component name
        if( displayFieldNames.length != attributeNames.length )
            return;

        final AttributeList attributes = new AttributeList();
        Attribute attribute;
        Object value;
        for( int i=0; i<displayFieldNames.length; i++ ) {

			if ( childExists(displayFieldNames[i]) ){
				value =  getDisplayFieldValue(displayFieldNames[i]);
				// Blank values are skipped: e.g. "  " trims to "" and is left out, so the
				// component keeps its current value for that attribute.
				if ( value != null && !value.toString().trim().equals("")) {
					attribute = new Attribute(attributeNames[i], getDisplayFieldValue(displayFieldNames[i]));
					attributes.add(attribute);

				}
			}
		}
        // Called even when no attribute was collected, passing an empty list.
        component.setAttributes(attributes);
    }


    /**
     * Overload taking a Map that replaces the lookup table read by getAttribute; it does not touch
     * the form fields.
     */
    protected void setAttributes(final Map attShadowMap) {
    	attributes = attShadowMap;
    }


    protected Object getAttribute(String name) {
    	if (attributes != null)
    		return attributes.get(name);
    	return null;
    }
	
  protected abstract String[] getDisplayNames();

  protected abstract String[] getConfigNames();

  protected abstract short[] getTypes();



    protected abstract String getPageName();

    protected abstract String getForwardPageName();

    protected abstract String[] getListNames();

    protected abstract ServerComponent getServerComponent( final String key) throws Exception;

    protected abstract IASViewBean getIASViewBean();


    public String getEditSingleURL() {
		return getEditURL();
	}

    public int getMode() {
		return mode;
	}

    protected boolean areValuesPopulated() {
		return haveValues;
	}


	static Class textFieldClass; 
	 static Class booleanCheckBoxClass;
	 static Class severityComboBoxClass;
	 static Class comboBoxClass;
	 static Class hiddenFieldClass;
	 static Class staticTextFieldClass;
	 static Class isolationComboBoxClass;
	 static Class editAttributesViewBeanClass;


    /**
     * Converts the checked ClassNotFoundException into a NoClassDefFoundError that keeps the
     * original exception as its cause.
     */
    static  Class classForName(String className) {
		try {

	    	return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
    }
}
