/*
 * Shows the JMS administered objects of the server instance named in the session as a table, one
 * model row per object. Every child is bound to fields of one shared primary model, which is the
 * view's default model. On each display, beginDisplay appends a row per object holding its JNDI
 * name, type and attributes. When the lookup returns null, it instead flags the ImqObjectsViewBean
 * table as empty. deleteAction walks the same rows, deletes each object whose Select box is
 * checked, reports errors through the parent, which must be an ImqObjectsViewBean, and then clears
 * the model.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.JMSObjectInfo;
import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.common.exception.JMSAdminException;
import com.meltatra.ias.admin.server.gui.util.ResponseBean;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.beans.JMSComponentBean;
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

public class ImqObjectTiledView
	extends
		RequestHandlingTiledViewBase
	implements
		TiledView,
		RequestHandler
{
	public static final String CHILD_SELECT ="Select";
	public static final String CHILD_NAME = "ObjectName";
    public static final String CHILD_TYPE = "Type";
	public static final String CHILD_ATTRIBUTES = "Attributes";
	public static final String CHILD_NAME_HIDDEN = "HiddenName";

    private DatasetModel model = null;
	private RequestContext rc = null;

	private JMSComponentBean  cb = null;
	private AppServerInstance instance=null;

    public ImqObjectTiledView(View parent, String name, RequestContext context) {
		super(parent, name);
		setMaxDisplayTiles(-1);
		this.rc = context;		
		// The model is set as primary, and every createChild call binds its field to it, so each
		// row's values are read and written through this one model.
		model = (DatasetModel)getDefaultModel();
		setPrimaryModel(model);
        registerChildren(); 

        // cb stays null when the session has no "instance-name" attribute or the lookup throws;
        // loadObjects then fails on its first call and reports the service as not accessible.
        try {
            String instanceName = (String)rc.getRequest().getSession().
                getAttribute("instance-name");
			if(instanceName!=null)  {
				instance = new AppServerInstance(instanceName);
				cb = instance.getJMSComponent();
			}
		} catch (Exception e) {}

    }

  	protected void registerChildren() {
		// Registers child views for this View Bean
		registerChild(CHILD_SELECT, CheckBox.class);
		registerChild(CHILD_NAME, StaticTextField.class);
        registerChild(CHILD_TYPE, StaticTextField.class);
		registerChild(CHILD_ATTRIBUTES, StaticTextField.class);
		registerChild(CHILD_NAME_HIDDEN, HiddenField.class);
  }

  	protected View createChild(String name) {

		 if(name.equals(CHILD_SELECT)) {

			// The checkbox is bound to the primary model, so its booleanValue in deleteAction
			// reflects the row under the model's current cursor.
			CheckBox child = new CheckBox(this, getPrimaryModel(), CHILD_SELECT, "T", "F", false);
			return child;
		 }

		if (name.equals(CHILD_NAME)) {			 

			StaticTextField child =
				new StaticTextField(this, getPrimaryModel(), CHILD_NAME,
					CHILD_NAME, "", null);
			return child;
		} else if (name.equals(CHILD_TYPE)) {                             
            StaticTextField child =                                       
                new StaticTextField(this, getPrimaryModel(), CHILD_TYPE,  
                    CHILD_TYPE, "", null);                            
            return child;                                                 
        }else if (name.equals(CHILD_ATTRIBUTES)) {                             
            StaticTextField child = new
				StaticTextField(this, getPrimaryModel(), CHILD_ATTRIBUTES,
					CHILD_ATTRIBUTES, "", null);
            return child;                                                 
        }else if (name.equals(CHILD_NAME_HIDDEN)) {

			// The hidden field's own name is HiddenName, but it is bound to the ObjectName model
			// field, so it carries the same value as the visible name.
			HiddenField child = new HiddenField(this, getPrimaryModel(), 
					CHILD_NAME_HIDDEN, CHILD_NAME, "", null);			
			return child;
		}
		throw new IllegalArgumentException("Invalid child name ["
			+ name + "]");

    }

	/**
	 * The null check runs before super.beginDisplay, so a view without a model fails with a clear
	 * message instead of failing later inside loadObjects.
	 */
	public void beginDisplay(DisplayEvent event)
        throws ModelControlException {

		if (getPrimaryModel() == null ) {
			throw new ModelControlException("Primary model is null");
		}

		super.beginDisplay(event);
		// loadObjects must run before resetTileIndex: appending rows moves the model cursor, and
		// the reset makes tiling start again from the first loaded row.
		loadObjects();
		resetTileIndex();
    }

	private void loadObjects()  {

		try {
			JMSObjectInfo[] objects = cb.getAdministeredObjects(null);
			
			// Only a null array marks the table as empty. A zero-length array appends no rows and
			// leaves the flag untouched.
			if(objects != null) {            
			// something other than empty list                  

				for (int i=0; i <objects.length;i++) {       
					((DefaultModel)getPrimaryModel()).appendRow();
					getPrimaryModel().setValue(CHILD_NAME,
							objects[i].getJndiName());
					getPrimaryModel().setValue(CHILD_TYPE, 
							objects[i].getType());
					getPrimaryModel().setValue(CHILD_ATTRIBUTES, 
							objects[i].getAttrs());
				}                    
			} else{	// empty list

				ImqObjectsViewBean obBean = (ImqObjectsViewBean)this.
					getViewBean(com.meltatra.ias.admin.server.gui.jato.
						ImqObjectsViewBean.class);
				obBean.setTable(true);
			}

		} catch (AFRuntimeStoreException ex) {
			// AFRuntimeStoreException is rethrown so it is not turned into the on-page "not
			// accessible" message below.
			throw ex;
		} catch (Exception jmsae) {					
            // The message shown is the exception text followed by a fixed suffix, and the same
            // request context is used to send it.
            ResponseBean.sendResponse(jmsae.getMessage()+" JMSService Not Accessible", "ServerInstances", getRequestContext());
			// On failure the error is shown and logged, and any rows already appended stay in the
			// model.
			rc.getServletContext().log("did not get object");        
        }
	}

	/**
	 * The model is rewound with beforeFirst so next() visits each row once, and the checkbox and
	 * name are read for the current row. After the loop the model is cleared, whether or not an
	 * error occurred. A later beginDisplay in the same request would otherwise append a second
	 * copy of the rows.
	 */
	public void deleteAction(RequestInvocationEvent rie)
		
	{
		// [Iterate through the table and do deletion for 'checked' rows]
		try{
			((DefaultModel)getPrimaryModel()).beforeFirst();

			while (((DefaultModel)getPrimaryModel()).next()) {

				if( ((CheckBox)getChild(CHILD_SELECT)).booleanValue()) {                                                                        
					String objectName = (String) getPrimaryModel().getValue(CHILD_NAME);
					try{
						// A failed delete is shown on the page and the loop goes on to the next
						// checked row. Any other exception ends the loop and is shown too.
						cb.deleteAdministeredObject(objectName);
					}catch (JMSAdminException e) {
						((ImqObjectsViewBean)getParent()).setErrorMessage(e.getMessage());
					}
				}
			}    
		}catch(Exception e) {((ImqObjectsViewBean)getParent()).setErrorMessage(e.getMessage());}
        ((DefaultModel)getPrimaryModel()).clear();

	} // deleteAction(RequestInvocationEvent rie)
}
