package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.beans.HttpListener;
import com.meltatra.ias.admin.servermodel.beans.HttpServiceComponentBean;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.admin.servermodel.beans.VirtualServer;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.ComboBox;
import com.meltatra.jato.view.html.OptionList;

import java.util.ArrayList;

import javax.management.Attribute;
import javax.management.AttributeList;

/**
 * Edit and create page for one HTTP listener, including its SSL settings. The arrays name,
 * configName and type are parallel by index, as are SSLName, SSLConfigName and SSLType. In the
 * type arrays, entries equal to TYPE_BOOLEAN are read as Boolean values.
 */
public class HttpListenerViewBean extends IASViewBean
	implements ConfigAttributeName.HTTPListener, ConfigAttributeName.Ssl {

    public static final String PAGE_NAME = "HttpListener";

    // child view holding the SSL settings
    private static final String CHILD_SSLCONTAINERVIEW = "SSLContainerView";

    // HttpListener display names
    private static String [] name =        {"Id", "Address",
					   "Port", "ServerName",
					   "VirtualServer",
					   "Family",
					   "AccptThreads", "BlockEnable", 
					   "SecurityEnable", 
					   "Enable"};
    // HttpListener config names
    private static String [] configName =   {"id", "address", "port", 
					     "serverName",
					     "defaultVirtualServer",
					     "family",
					     "acceptorThreads",
					     "blockingEnabled",
					     "securityEnabled", 
					     "enabled"};
    // HttpListener data types
    private static short [] type =         {TYPE_STRING, TYPE_STRING,
					    TYPE_NUMBER, TYPE_STRING,
					    TYPE_COMBO, TYPE_STRING,
					    TYPE_NUMBER, TYPE_BOOLEAN,
					    TYPE_BOOLEAN, TYPE_BOOLEAN};
    // SSL config names
    private static String [] SSLConfigName = {"cert", "ssl2", 
					      "ssl3", "tls", 
					      "tlsRollback", "clientAuth"};
    // SSL display names
    private static String [] SSLName =   {"CertName",
					  "SSL2Enable", 
					  "SSL3Enable", 
					  "TLSEnable", 
					  "TLSRollback", 
					  "ClientEnable"};
    // SSL data types
    private static short [] SSLType =    {TYPE_COMBO, TYPE_BOOLEAN, TYPE_BOOLEAN, 
					  TYPE_BOOLEAN, TYPE_BOOLEAN, TYPE_BOOLEAN};

    // the names displayed on the list page
    private static String [] listName =    {"Id", "Address",
	 				    "Port", "Enable",
	 				    "ServerName", "SecurityEnable"};

    /**
     * Parallel to configAttr. These are the attributes set on a new listener after
     * createHttpListener.
     */
    private String[] attributes = {"Family", "AccptThreads", "BlockEnable", 
				   "SecurityEnable", "Enable"};

    private String[] configAttr = {"family", "acceptorThreads", 
				   "blockingEnabled", "securityEnabled", 
				   "enabled"};

    private RequestContext rc = null;

    public HttpListenerViewBean(RequestContext rq) {
	super(rq, PAGE_NAME);
	registerChild(CHILD_SSLCONTAINERVIEW, SSLContainerView.class);	
	rc=rq;
    }
    protected View createChild(String name) {
	if (name.equals(CHILD_SSLCONTAINERVIEW))
	    return new SSLContainerView(this, CHILD_SSLCONTAINERVIEW);
	else
	    return super.createChild(name);
    }    
       
    private SSLContainerView getSSLContainerView() {
	return (SSLContainerView) getChild(CHILD_SSLCONTAINERVIEW);
    }

    public void beginDisplay(DisplayEvent event)
	    throws ModelControlException{

	super.beginDisplay(event);
	SSLContainerView containerView = getSSLContainerView();
	
	// Get the mode in which the View Bean is operating in.
	
	int operationMode = getMode();
	// Any exception stops the rest of the population and is shown as the page error message.
	try {
	    containerView.populateCertificateNickNames(
	    	getInstance().getCertNickNames());
	    populateVirtualServers();
	    if (operationMode == MODE_EDIT) {
		HttpListener listenerObj = 
		    (HttpListener)getServerComponent(getKey().toString());
		if (listenerObj != null && listenerObj .isSSLCreated()) {
		    // The values are read by position, so attList must come back in SSLConfigName order.
		    AttributeList attList = listenerObj.getAttributes(SSLConfigName);

		    for(int i = 0; i < SSLName.length ; i++) {
			Attribute att = (Attribute) attList.get(i);
			Object obj = att.getValue();
			
			if (att.getName().equals("cert")) {
			    containerView.ensureCertificateNickName(
			    	obj.toString());
			}
			
			// An unset Boolean falls back to the listener's default for that attribute.
			if(SSLType[i]== TYPE_BOOLEAN){
			    Boolean boolValue = (Boolean) obj;
			    if( boolValue == null ) {
			    	/*
				 * value is not set, get the default value
				 * for that attribute.
				 */
				boolValue = (Boolean)
				    listenerObj.getDefaultAttributeValue(
				    SSLConfigName[i]);
			    }

			    containerView.setBooleanValue(SSLName[i],
				boolValue);
			}
			else {
			    // The value is not boolean type. It could be either
			    // a string or an array of strings.
			    containerView.setObjectValue(SSLName[i], obj);
			}
		    }
		    setCipherAttributes(listenerObj);
		} else {
		    /*
		     * Either SSL has not yet been created or the listener object
		     * retrieved is wrong. In this case, show default SSL values
		     */
		    if (listenerObj == null)
			setDefaultSSLValues();
		    else
			setDefaultSSLValues(listenerObj);
		}
	    } else {
		// not in edit mode
		setDefaultSSLValues();
	    }
	} catch (Exception ex) {
	    setErrorMessage( ex.getMessage() );
	}
    }

    protected String [] getDisplayNames() {
	return name;
    }

    protected String [] getConfigNames() {
	return configName;
    }

    protected short [] getTypes() {
	return type;
    }

    protected String [] getListNames() {
	return listName;
    }

    /**
     * The name indexes are 0 = "Id", 1 = "Address" and 2 = "Port". The listener must exist before
     * it is fetched by id and given the remaining attributes.
     */
    protected void add() throws Exception {
	AppServerInstance instance = getInstance();

	String id = getDisplayFieldStringValue(name[0]);
	String address = getDisplayFieldStringValue(name[1]);
	String vsClass = getDisplayFieldStringValue("VirtualServer");
	String serverName = getDisplayFieldStringValue("ServerName");
	int port = getDisplayFieldIntValue(name[2]);

	HttpServiceComponentBean http = instance.getHttpService();
	http.createHttpListener(id, address, port, vsClass, serverName);
	HttpListener listenerObj = http.getHttpListener(id);

	setAttributes(attributes, configAttr, listenerObj);

	// check if SSL security is required for this listener
	// then, create and set them.

	if( getSSLContainerView().isCertificateSelected() ) {
	    AddSSLAttributes(listenerObj);
	}
    }

    private void AddSSLAttributes(HttpListener listenerObj) throws Exception {
	final String[] ssl2CipherNames = {
	    "rc4",
	    "rc4export",
	    "rc2",
	    "rc2export",
	    "idea",
	    "des",
	    "desede3",
	};

	final String[] ssl3CipherNames = {
	    "rsa_rc4_128_md5",
	    "rsa_3des_sha",
	    "rsa_des_sha",
	    "rsa_rc4_40_md5",
	    "rsa_rc2_40_md5",
	    "rsa_null_md5",
	    "rsa_des_56_sha",
	    "rsa_rc4_56_sha",
	};

	SSLContainerView containerView = getSSLContainerView();
	String certName = containerView.getSSLValue("CertName").toString();
	// Index 0 (cert) is set here. It either updates existing SSL or creates SSL with that
	// certificate.
	if(listenerObj.isSSLCreated())
	    listenerObj.setAttribute("cert", certName);
	else
	    listenerObj.createSSL(certName);
	AttributeList att =  new AttributeList();	

	// as the certificate name is handled above, start from 1;
	for(int i = 1; i < SSLName.length; ++i) {
	    Object obj = containerView.getSSLValue(SSLName[i]);
	    att.add(new Attribute(SSLConfigName[i], obj));
	}

	// The cipher name lists are what getSelectedCiphers selects from, one list for each protocol.
	att.add(new Attribute("ssl2Ciphers", 
	    containerView.getSelectedCiphers(ssl2CipherNames)));
	att.add(new Attribute("ssl3Ciphers", 
	    containerView.getSelectedCiphers(ssl3CipherNames)));

	listenerObj.setAttributes(att);
    }

    private void setDefaultSSLValues(HttpListener listener) 
	throws Exception {
	SSLContainerView containerView = getSSLContainerView();

	for (int i = 0; i < SSLName.length ; i++) {
	    if(SSLType[i]== TYPE_BOOLEAN){
		Boolean boolValue = 
		    (Boolean)listener.getDefaultAttributeValue(SSLConfigName[i]);

		// A missing default Boolean is shown as false.
		if( boolValue == null ) {
		    boolValue = new Boolean(false);
		}
		containerView.setBooleanValue(SSLName[i], boolValue);
	    }
	    else {
		// The value is not boolean type. It could be either
		// a string or an array of strings.
		Object defaultObj = 
		    listener.getDefaultAttributeValue(SSLConfigName[i]);
		containerView.setObjectValue(SSLName[i], defaultObj);
	    }
	}
	// Set the default cipher values here
	containerView.resetCipherAttributes();
	containerView.setCipherValue("rsa_des_56_sha", false);
	containerView.setCipherValue("rsa_rc4_56_sha", false);
	containerView.setCipherValue("rsa_des_sha", false);
	containerView.setCipherValue("rsa_rc4_128_md5", true);
	containerView.setCipherValue("rsa_3des_sha", true);
    }

    /**
     * Used outside edit mode. Only the TLS flags and five ciphers are set (the weak 56-bit DES and
     * export RC4 ones off), and no reset is done first.
     */
    private void setDefaultSSLValues() {
	SSLContainerView containerView = getSSLContainerView();

	// Set the default enable values for TLS and TLS rollback attributes
	containerView.setBooleanValue("TLSEnable", new Boolean(true));
	containerView.setBooleanValue("TLSRollback", new Boolean(true));

	// Set the default cipher values here
	containerView.setCipherValue("rsa_des_56_sha", false);
	containerView.setCipherValue("rsa_rc4_56_sha", false);
	containerView.setCipherValue("rsa_des_sha", false);
	containerView.setCipherValue("rsa_rc4_128_md5", true);
	containerView.setCipherValue("rsa_3des_sha", true);
    }

    protected void postSave(RequestInvocationEvent event) throws Exception {
	// The key is read from the hidden copy of the key field, "IdHidden".
	String key = (String) getDisplayFieldValue(getKeyAttribute() + "Hidden");

	HttpListener listener = null;
	SSLContainerView containerView = getSSLContainerView();

	listener = (HttpListener)getServerComponent(key);

	// check if SSL Configuration is currently available
	// for this listener

	if(listener != null) {
	    // The SSL changes are applied before super.postSave runs.
	    if(containerView.isCertificateSelected()) {

		// create SSL if the desired SSL config doesn't exist or add 
		 // the cipher attributes if SSL config exists
		AddSSLAttributes(listener);

	    } else {
		 // check if SSL config exists. If yes, delete it
		if (listener.isSSLCreated())
		{
		    // With no certificate selected, existing SSL is removed and the form falls back to
		    // default SSL values.
		    listener.deleteSSL();
		    setDefaultSSLValues(listener);
		    containerView.resetCipherAttributes();
		}
	    }
	}


	super.postSave(event);
    }

    protected ServerComponent getServerComponent(String key) throws
	Exception {
	    return getInstance().getHttpService().getHttpListener(key);
    }

    public String getAddURL() {
	return "CreateHttpListener.jsp";
    }

    public String getEditURL() {
	return "EditHttpListener.jsp";
    }

    private void setCipherAttributes(HttpListener listener) 
	throws Exception {
	
	SSLContainerView containerView = getSSLContainerView();
	
	// ssl2Ciphers
	String str = (String) listener.getAttribute("ssl2Ciphers");
	containerView.setCipherFields(str);

	// ssl3Ciphers
	str = (String) listener.getAttribute("ssl3Ciphers");
	containerView.setCipherFields(str);
    }

    public String getPageName() {
	return PAGE_NAME;
    }

    public String getForwardPageName() {
	return "HttpListeners";
    }

    public String getKeyAttribute() {
	return name[0];
    }

    protected String getListViewBeanName() {
	return "HttpListenersViewBean";
    }

    protected IASViewBean getIASViewBean() {
	return this;
    }

    private void populateVirtualServers() throws Exception {

	ComboBox vsCombo = getComboBoxChild("VirtualServer");
	ArrayList vsList = getVSList();

	// With no virtual servers, the combo box keeps its existing options. Each name serves as both
	// the label and the value.
	if (vsList.size() > 0) {
	    String[] values = (String[]) vsList.toArray(new String[0]);
	    vsCombo.setOptions(new OptionList(values, values));
	}
    }

    /**
     * Lists display names of the virtual servers in class "defaultclass" only. A null instance
     * gives an empty list.
     */
    private ArrayList getVSList() throws Exception {

	ServerModelIterator iter = null;
	AppServerInstance instance = getInstance();
	String className = "defaultclass";
	ArrayList comboArray = new ArrayList();

	if( instance != null )  {
	    iter = instance.getHttpService().getVirtualServerClass(className).getVirtualServers();
	}

	if (iter != null) {
	    while(iter.hasNext()) {
		VirtualServer vs = (VirtualServer)iter.next();
		comboArray.add(vs.getDisplayName());
	    }
	}
	return comboArray;
    }

    protected String getObjectType() {
	return "httplistener";
    }
}
