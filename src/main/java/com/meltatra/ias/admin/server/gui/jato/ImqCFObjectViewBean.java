/*
 * Page bean for creating a JMS connection-factory administered object from a name, a factory type
 * and optional broker host and port. The constructor fetches the JMS component, registers the
 * OK/Cancel and Save/Revert buttons, and registers six field children. createChild builds those
 * fields with their defaults only when the base class cannot create them. OK gathers the host and
 * port into Properties keyed by the static attribute-name fields, calls createAdministeredObject,
 * and on success forwards to ImqObjectsViewBean. The setCreate and setEdit methods only switch
 * which JSP displays the bean.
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

public class ImqCFObjectViewBean extends BasicViewBeanBase
                               
{
    public static final String  PAGE_NAME = "ImqCFObject";
    public static final String CHILD_NAME = "Name";
    public static final String CHILD_TYPE = "Type";
    public static final String CHILD_ATTRIBUTENAME_HOST = "AttributeNameHost";
    public static final String CHILD_ATTRIBUTENAME_PORT = "AttributeNamePort";
    public static final String CHILD_ATTRIBUTEVALUE_HOST = "AttributeValueHost";
    public static final String CHILD_ATTRIBUTEVALUE_PORT = "AttributeValuePort";

    private AppServerInstance instance = null;
    /**
     * JMS component fetched once in the constructor; handleOkRequest uses it to create the object.
     */
    private JMSComponentBean cb     = null;

    public ImqCFObjectViewBean(RequestContext rc) {
        super(rc,PAGE_NAME);
        setDefaultDisplayURL("CreateImqCFObject.jsp");
        cb = getInstance().getJMSComponent();

	registerOkCancel();
	registerSaveRevert( );
	registerChildren();
    }
    
       
    protected void registerChildren(){  
        registerChild(CHILD_NAME,TextField.class);
	registerChild(CHILD_TYPE,ComboBox.class);
        registerChild(CHILD_ATTRIBUTENAME_HOST,StaticTextField.class);
        registerChild(CHILD_ATTRIBUTENAME_PORT,StaticTextField.class);
        registerChild(CHILD_ATTRIBUTEVALUE_HOST,TextField.class);
        registerChild(CHILD_ATTRIBUTEVALUE_PORT,TextField.class);
    }
	
	/**
	 * The base class is tried first; names are matched here only if it throws, and an unmatched
	 * name ends in IllegalArgumentException.
	 */
	protected View createChild(String name) {
        try {
            return super.createChild(name);
        } catch(Exception e) {
            if (name.equals(CHILD_NAME) ) {
                    return new com.meltatra.jato.view.html.TextField(this,CHILD_NAME,
         "");
            }
            if (name.equals(CHILD_TYPE) ) { 
		        com.meltatra.jato.view.html.ComboBox type_cb = new
                    com.meltatra.jato.view.html.ComboBox(this,CHILD_TYPE,"");
		        // Label shown while no factory type is chosen.
		        type_cb.setLabelForNoneSelected("Select Object Type");
		        
		        // typevalue and typelabel pair up by index: choosing
		        // "javax.jms.QueueConnectionFactory" submits "qconfactory".
		        String typevalue[] = new String[] {"tconfactory", "qconfactory"};
		        
		        String typelabel[] = new String[] {"javax.jms.TopicConnectionFactory", "javax.jms.QueueConnectionFactory"};
		        type_cb.setOptions(new com.meltatra.jato.view.html.OptionList(typelabel, typevalue));
				return type_cb;
		    }
            if (name.equals(CHILD_ATTRIBUTENAME_HOST) ) { 
                // The static text doubles as the property key that handleOkRequest reads back for
                // the host value.
                return new com.meltatra.jato.view.html.StaticTextField(this,CHILD_ATTRIBUTENAME_HOST, "imqBrokerHostName");
            }
            if (name.equals(CHILD_ATTRIBUTENAME_PORT) ) { 
                return new com.meltatra.jato.view.html.StaticTextField(this,CHILD_ATTRIBUTENAME_PORT, "imqBrokerHostPort");
            }
            if (name.equals(CHILD_ATTRIBUTEVALUE_HOST) ) { 
                    return new com.meltatra.jato.view.html.TextField(this,CHILD_ATTRIBUTEVALUE_HOST,
         "");
            }
            if (name.equals(CHILD_ATTRIBUTEVALUE_PORT) ) { 
                    return new com.meltatra.jato.view.html.TextField(this,CHILD_ATTRIBUTEVALUE_PORT,
         "");
            }
		}
        throw new IllegalArgumentException("Invalid child name [" + name + "]");
	}
    
    public void handleOkRequest(RequestInvocationEvent event)
                         throws ServletException, IOException
    {
        String host=(String)getDisplayFieldValue(CHILD_ATTRIBUTEVALUE_HOST);
        String port=(String)getDisplayFieldValue(CHILD_ATTRIBUTEVALUE_PORT);
        Properties props = new Properties();
        // If either value is non-empty, both keys are set: host "" with port "1234" gives
        // imqBrokerHostName="" and imqBrokerHostPort="1234". If both are empty, props stays empty.
        if ( !host.equals("") || !port.equals("")) {
            props.setProperty((String)getDisplayFieldValue(CHILD_ATTRIBUTENAME_HOST),host);
            props.setProperty((String)getDisplayFieldValue(CHILD_ATTRIBUTENAME_PORT),port);
        }
        try {
            // The type argument is the combo box's submitted value, such as "tconfactory", not its
            // label.
            cb.createAdministeredObject((String)getDisplayFieldValue(CHILD_NAME),(String)getDisplayFieldValue(CHILD_TYPE), props);
        } catch(JMSAdminException e) {
            // On failure the error is reported and the method returns before forwarding, so the
            // list page is not shown.
            handleError(event, e);
            return;
        }
        ViewBean vb = getViewBean(ImqObjectsViewBean.class);
        vb.forwardTo(getRequestContext());
    }
   
    public void handleCancelRequest(RequestInvocationEvent event)
                            throws ServletException, IOException
    {
        // Cancel returns to the objects list without calling the JMS component.
        ViewBean vb = getViewBean(ImqObjectsViewBean.class);
        vb.forwardTo(getRequestContext());
    }
    

    public void handleSaveRequest(RequestInvocationEvent event)
                         throws ServletException, IOException
    {
    
        // Save redisplays this page by forwarding to the page bean again.
        ViewBean vb = getViewBean(ImqCFObjectViewBean.class);
        vb.forwardTo(getRequestContext());
    }

    public void handleRevertRequest(RequestInvocationEvent event)
                         throws ServletException, IOException
    {
    
        // Revert puts the bean into edit mode so it displays with EditImqObject.jsp.
        ViewBean vb = getViewBean(ImqCFObjectViewBean.class);
        ((ImqCFObjectViewBean)vb).setEditMode();
        vb.forwardTo(getRequestContext());
    }


    public void setCreateDesMode() {
        setDefaultDisplayURL("CreateImqObject.jsp");
    }

    public void setCreateCFMode() {
        setDefaultDisplayURL("CreateImqCFObject.jsp");
    }

    public void setEditMode() {
        setDefaultDisplayURL("EditImqObject.jsp");
    }

    /**
     * Typed access to the object-name field for callers outside this bean.
     */
    public TextField getObjectName() {
        return (TextField)getChild(CHILD_NAME);
    }

}
