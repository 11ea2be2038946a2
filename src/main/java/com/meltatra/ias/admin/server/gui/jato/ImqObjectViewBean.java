/*
 * Builds the form that creates one JMS administered object from a name, a type (topic or queue)
 * and one attribute whose name is fixed and whose value the user types. The constructor gets the
 * JMS component through getInstance and registers the base OK/Cancel and Save/Revert controls
 * before its own four fields. createChild tries the base class first, so only these four names
 * reach the fallback. OK creates the object and returns to the ImqObjectsViewBean list, or hands
 * any JMSAdminException to handleError. Cancel returns to the list without creating anything. Save
 * and Revert forward to this page, and three setters choose which JSP it shows.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.exception.JMSAdminException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.beans.JMSComponentBean;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBean;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.ComboBox;
import com.meltatra.jato.view.html.OptionList;
import com.meltatra.jato.view.html.StaticTextField;
import com.meltatra.jato.view.html.TextField;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.ServletException;

public class ImqObjectViewBean extends BasicViewBeanBase {
    

	public static final String PAGE_NAME = "ImqObject";
	public static final String CHILD_NAME = "Name";
	public static final String CHILD_TYPE = "Type";
	public static final String CHILD_ATTRIBUTENAME = "AttributeName";
	public static final String CHILD_ATTRIBUTEVALUE = "AttributeValue";

	private RequestContext rc = null;
	private AppServerInstance instance=null;
	private JMSComponentBean  cb = null;        

 	public ImqObjectViewBean(RequestContext context) {
		super (context, PAGE_NAME);
		setDefaultDisplayURL("CreateImqObject.jsp");
		// The component is looked up once, here, and every handler reuses it.
		cb =getInstance().getJMSComponent();
		registerOkCancel();
		registerSaveRevert();
		registerChildren();
    }
 
	protected void registerChildren() {
	// Registers child views for this View Bean
		registerChild(CHILD_NAME, TextField.class);
	    registerChild(CHILD_TYPE, ComboBox.class);
		registerChild(CHILD_ATTRIBUTENAME, StaticTextField.class);
		registerChild(CHILD_ATTRIBUTEVALUE, TextField.class);
	}
 
   protected View createChild(String name) {
    
        View child;
		try {
	        // First try parent implementation which handles internal base class children
        	child = super.createChild(name);
        } catch (Exception e) {
			ComboBox typeBox; StaticTextField attributeNameField;
        	if (name.equals(CHILD_NAME)) {
				child = new TextField(this, CHILD_NAME, "");
				return child;
			} else if (name.equals(CHILD_TYPE)) {
				// The JMS interface class names are what the user sees. The submitted value is
				// "topic" or "queue", and that value is passed as the object type on OK.
				typeBox = new ComboBox(this, CHILD_TYPE, "");
				// This label is shown while no type is chosen.
				typeBox.setLabelForNoneSelected("Select Object Type");
				String valueList[] ={"topic","queue"};
				String labelList[]={"javax.jms.Topic","javax.jms.Queue"};
				OptionList options = new OptionList(labelList, valueList);
				typeBox.setOptions(options);
				return typeBox;
			} else if(name.equals(CHILD_ATTRIBUTENAME)) {
				attributeNameField = new StaticTextField(this,            
						CHILD_ATTRIBUTENAME,"imqDestinationName");            
						return attributeNameField;
			} else if (name.equals(CHILD_ATTRIBUTEVALUE)) {
				child = new TextField(this, CHILD_ATTRIBUTEVALUE, "");
				return child;
			} 
         	throw new IllegalArgumentException("Invalid child name ["
						+ name + "]");
        }
		return child;
	}

	public void handleOkRequest (RequestInvocationEvent rie) throws ServletException, IOException {	

		Properties objectProps = new Properties();                           

		// An empty value adds no property, so the object is created with empty Properties. A value
		// of Q1 gives {imqDestinationName=Q1}.
		if (!getDisplayFieldStringValue(CHILD_ATTRIBUTEVALUE).equals(""))    
			objectProps.setProperty(getDisplayFieldStringValue(CHILD_ATTRIBUTENAME),
					getDisplayFieldStringValue(CHILD_ATTRIBUTEVALUE));                        
		
		try {                    
			// The name and type are cast to String straight from the display fields. The type
			// value is "topic" or "queue" as set in the combo box.
			cb.createAdministeredObject( (String)getDisplayFieldValue (  
					CHILD_NAME), (String)getDisplayFieldValue( CHILD_TYPE),
					objectProps);            
		} catch( JMSAdminException e) {

			// The early return keeps a failed create on this page instead of forwarding to the
			// list.
			handleError(rie, e);
			return;
		}		

		ViewBean obBean = this.
				getViewBean(com.meltatra.ias.admin.server.gui.jato.
						ImqObjectsViewBean.class);
		obBean.forwardTo(getRequestContext());
	}

	public void handleCancelRequest (RequestInvocationEvent rie) throws ServletException, IOException {  
	
		ViewBean obBean = this.
				getViewBean(com.meltatra.ias.admin.server.gui.jato.
						ImqObjectsViewBean.class);
		obBean.forwardTo(getRequestContext());
    }  
    
       
    public void handleSaveRequest (RequestInvocationEvent rie) throws ServletException, IOException {
		         
        ViewBean vb = null;                                        
		// Save forwards to this same bean class, which is then displayed with whatever display URL
		// it currently has.
		vb = getViewBean(com.meltatra.ias.admin.server.gui.jato.
				ImqObjectViewBean.class);                      
		vb.forwardTo(getRequestContext());
    }

	//return to edit mode from the submit screen
	public void handleRevertRequest(RequestInvocationEvent rie) 
				throws ServletException, IOException {
           
		ViewBean vb = null;                                        
		vb = getViewBean(com.meltatra.ias.admin.server.gui.jato.
				ImqObjectViewBean.class);
		((ImqObjectViewBean)vb).setEditMode();
		vb.forwardTo(getRequestContext());
    }
	
	public void setCreateDesMode() {
		// This is the same JSP the constructor sets by default.
		setDefaultDisplayURL("CreateImqObject.jsp");	
	} 
	
	public void setCreateCFMode() {
		// Only the JSP changes here. The fields and the OK handler stay the same as in the other
		// modes.
		setDefaultDisplayURL("CreateImqCFObject.jsp");
	}
	
	public void setEditMode(){
		setDefaultDisplayURL("EditImqObject.jsp");
	}

	public TextField getObjectName() {
        return (TextField)(getChild(CHILD_NAME));       
    }

}
