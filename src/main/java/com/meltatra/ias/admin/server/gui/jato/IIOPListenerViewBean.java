/*
 * Backs the create and edit pages for an ORB IIOP listener. Its basic fields (Id, Address, Port,
 * Enable) are handled by the base view bean, and its SSL settings are held in an SSLContainerView
 * child. On display, beginDisplay fills the certificate choices and then either loads the
 * listener's SSL attributes and ciphers in edit mode or puts in defaults. On save, add() creates
 * the listener and postSave adds, updates or removes its SSL settings depending on whether a
 * certificate is selected, both through AddSSLAttributes. Listeners are found by id in the
 * instance's ORB component.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.servermodel.beans.IiopListener;
import com.meltatra.ias.admin.servermodel.beans.ORBComponentBean;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;

import javax.management.Attribute;
import javax.management.AttributeList;

public class IIOPListenerViewBean extends IASViewBean
    implements ConfigAttributeName.ORBListener,
    ConfigAttributeName.Ssl {

    public static final String PAGE_NAME = "IIOPListener";

    /**
     * name, configName, type and listName are index-aligned: display field name[i] stores config
     * attribute configName[i], so "Enable" maps to "enabled".
     */
    private static String[] name = { "Id", "Address", "Port", "Enable" };

    private static String[] configName = { "id", "address", "port", "enabled" };

    // 1 = string, 3 = boolean
    private static short[] type = {
        TYPE_STRING,
        TYPE_STRING,
        TYPE_STRING,
        TYPE_BOOLEAN
    };

    /**
     * Index-aligned with SSLName and SSLType. Index 0 is the certificate, which beginDisplay and
     * AddSSLAttributes handle apart from the boolean flags.
     */
    private final static String SSLConfigName[] = {
        "cert",
	"ssl2",
	"ssl3",
	"tls",
	"tlsRollback",
	"clientAuth"
    };

    private final static String SSLName[] = {
        "CertName",
        "SSL2Enable",
        "SSL3Enable",
        "TLSEnable",
	"TLSRollback",
	"ClientEnable"
    };

    // 5 = certificate choice, 3 = boolean
    private final static short SSLType[] = {
	TYPE_COMBO,
	TYPE_BOOLEAN,
	TYPE_BOOLEAN,
	TYPE_BOOLEAN,
	TYPE_BOOLEAN,
	TYPE_BOOLEAN
    };

    private final static String CHILD_SSLCONTAINERVIEW = "SSLContainerView"; 

    private static String[] listName = {"Id", "Address", "Port", "Enable" };

    //--------------------------------------------------------------------------

    public IIOPListenerViewBean(RequestContext rc) {

 	super(rc, PAGE_NAME);
	registerChild(CHILD_SSLCONTAINERVIEW,
		      com.meltatra.ias.admin.server.gui.jato.SSLContainerView.class);

    }	


    protected View createChild(String name) {

	try {

            // The base bean is asked first; only if it throws is the name compared with the SSL
            // container child.
            return super.createChild(name);

	} catch (Exception ex) {

	    if (name.equals(CHILD_SSLCONTAINERVIEW)) {
		return new SSLContainerView(this, CHILD_SSLCONTAINERVIEW);
	    }

            throw new IllegalArgumentException("Invalid child name [" + name + "]");
	}
    }

    //--------------------------------------------------------------------------

    private SSLContainerView getSSLContainerView()
    {
        return (SSLContainerView)getChild(CHILD_SSLCONTAINERVIEW);
    }


    //--------------------------------------------------------------------------

    public void beginDisplay(DisplayEvent  event) throws ModelControlException {

        super.beginDisplay(event);

        SSLContainerView sslContainer = getSSLContainerView();
	int mode = getMode();

        try {

	    // Filled before the mode check, so the certificate choice has options in both add and edit
	    // mode.
	    sslContainer.populateCertificateNickNames(
		    getInstance().getCertNickNames());

	    // mode 2 is edit
	    if (mode == MODE_EDIT) {

		IiopListener bean = (IiopListener)
			    getServerComponent(getKey().toString());

		// Without SSL settings on the listener the defaults are shown instead; without a bean,
		// those of a new listener.
		if (bean == null || !bean.isSSLCreated()) {
		
		    if (bean == null)
			setDefaultSSLValues();
		    else
			setDefaultSSLValues(bean);
		    return;
		}

		// The loop below reads this list by position, so it relies on getting one attribute per
		// requested name, in the order of SSLConfigName.
		AttributeList attrList = bean.getAttributes(SSLConfigName);

		for (int ctr = 0; ctr < SSLName.length; ++ctr) {


		    Attribute attr = (Attribute)attrList.get(ctr);
		    Object value = attr.getValue();

		    if (attr.getName().equals("cert")) {
			sslContainer.ensureCertificateNickName(value.toString());
		    }

		    if (SSLType[ctr] == TYPE_BOOLEAN) {
			Boolean b = (Boolean)value;

			// An unset flag falls back to the bean's default for that attribute; for example, a
			// null tls value shows the default of "tls".
			if (b == null) {
			    b = (Boolean)
				    bean.getDefaultAttributeValue(SSLConfigName[ctr]);
			}

			sslContainer.setBooleanValue(SSLName[ctr], b);
			continue;
		    }

		    sslContainer.setObjectValue(SSLName[ctr], value);
		}

		// Ciphers are loaded only on this path; the early return above skips them when the
		// listener has no SSL settings.
		setCipherAttributes(bean);

	    } else {
		// New listeners get TLS and TLS rollback turned on and two ciphers preselected.
		setDefaultSSLValues();
	    }

	} catch (Exception ex) {

	    // Any failure here, including one from the server lookups, is shown as an error message
	    // instead of aborting the display.
	    setErrorMessage(ex.getMessage());

	}
    }

	
    protected String[] getDisplayNames()
    {
        return name;
    }


    protected String[] getConfigNames()
    {
        return configName;
    }
	

    protected short[] getTypes()
    {
        return type;
    }
	

    protected String[] getListNames()
    {
        return listName;
    }
	

    //--------------------------------------------------------------------------
    
    protected void add() throws Exception
    {
	ORBComponentBean orb = getInstance().getORBComponent();

	// The listener is created from id and address alone; port and enabled are set on the fetched
	// listener afterwards.
	String address = getDisplayFieldStringValue(name[1]);
	String id = getDisplayFieldStringValue (name[0]);
	
	orb.addIiopListener(id, address);
	IiopListener ll = orb.getIiopListener(id);

        // Set port and the enabled anyway

	ll.setAttribute("port", getDisplayFieldStringValue(name[2]));
	ll.setAttribute("enabled", getDisplayFieldStringValue(name[3]));

	SSLContainerView sslContainer = getSSLContainerView();

	// If a certificate is one of the combo values, consider it as
	// a valid SSL element and create SSL here.

	if (sslContainer.isCertificateSelected()) {
	    // With no certificate selected, the new listener gets no SSL settings at all.
	    AddSSLAttributes(ll);
	}
    }

    private void AddSSLAttributes(IiopListener ll) throws Exception {

        // Cipher names offered for SSL2 and SSL3; getSelectedCiphers turns the checked ones into
        // the values stored in ssl2Ciphers and ssl3Ciphers.
        String[] ssl2Name = {"rc4", "rc4export", "rc2", "rc2export",
                                 "idea", "des", "desede3"};
	
	String[] ssl3Name = {"rsa_rc4_128_md5", "rsa_3des_sha",
	                                 "rsa_des_sha", "rsa_rc4_40_md5",
				         "rsa_rc2_40_md5", "rsa_null_md5",
				         "rsa_des_56_sha", "rsa_rc4_56_sha"};
	
	// Must stay aligned by index with the SSLConfigName field, since the loop below pairs
	// SSLName[i] with SSLConfigName[i].
	String[] SSLName = {"CertName", "SSL2Enable",
                                "SSL3Enable", "TLSEnable", "TLSRollback",
			     "ClientEnable"};
					
	SSLContainerView sslContainer = getSSLContainerView();

	String certName =
		sslContainer.getSSLValue("CertName").toString();

	// An existing SSL element only has its certificate replaced; otherwise createSSL makes a new
	// one with it.
	if (ll.isSSLCreated()) {

	    ll.setAttribute("cert", certName);

	} else {

	    ll.createSSL(certName);
	}

	// Starts at 1 because index 0, the certificate, was set just above; for example, index 3
	// copies TLSEnable to "tls".
	for (int ctr = 1; ctr < SSLName.length; ++ctr) {
	    ll.setAttribute(SSLConfigName[ctr],
		sslContainer.getSSLValue(SSLName[ctr]));
	}

	ll.setAttribute("ssl2Ciphers",
            sslContainer.getSelectedCiphers(ssl2Name));
	ll.setAttribute("ssl3Ciphers",
            sslContainer.getSelectedCiphers(ssl3Name));
    }


    //--------------------------------------------------------------------------

    protected void postSave(RequestInvocationEvent event) throws Exception
    {
        // The key comes from the hidden copy of the key field, which is "IdHidden" for key
        // attribute "Id".
        String key = (String)getDisplayFieldValue(getKeyAttribute() + "Hidden");
	IiopListener bean = null;

	SSLContainerView sslContainer = getSSLContainerView();
	bean = (IiopListener)getServerComponent(key);

	// If no listener has that key, the SSL settings are left alone and only the base save runs.
	if (bean != null) {

	    if (sslContainer.isCertificateSelected()) {

		// A certificate is selected: create or update the SSL settings.
		
		AddSSLAttributes(bean);

	    } else {

		// No certificate selected: SSL is not applicable, so remove
		// any existing SSL settings.

		if (bean.isSSLCreated()) {
		    bean.deleteSSL();
		    // After deletion the form shows defaults again, so it matches the listener's now
		    // missing SSL settings.
		    setDefaultSSLValues(bean);
		    sslContainer.resetCipherAttributes();
		}
	    }
	}

	// Runs last, after the SSL settings were written to or removed from the listener.
	super.postSave(event);
    }

    /**
     * Used when a listener exists but has no SSL settings. Each flag takes the bean's default for
     * its attribute, or false if there is none, and the certificate shows the bean's current
     * "cert" value.
     */
    private void setDefaultSSLValues(IiopListener bean) throws Exception {

	SSLContainerView sslContainer = getSSLContainerView();

	for (int ctr = 0; ctr < SSLName.length; ++ctr) {

	    if (SSLType[ctr] == TYPE_BOOLEAN) {
		Boolean b = (Boolean)
			    bean.getDefaultAttributeValue(SSLConfigName[ctr]);

		if (b == null) {
		    b = new Boolean(false);
		}

		sslContainer.setBooleanValue(SSLName[ctr], b);	
		continue;
	    }

	    Object value = bean.getAttribute(SSLConfigName[ctr]);
	    sslContainer.setObjectValue(SSLName[ctr], value);
	}

	// Clear all ciphers first so only the two turned on below remain selected.
	sslContainer.resetCipherAttributes();
	sslContainer.setCipherValue("rsa_des_56_sha", false);
        sslContainer.setCipherValue("rsa_rc4_56_sha", false);
        sslContainer.setCipherValue("rsa_des_sha", false);
        sslContainer.setCipherValue("rsa_rc4_128_md5", true);
        sslContainer.setCipherValue("rsa_3des_sha", true);
    }

    /**
     * ssl2Ciphers and ssl3Ciphers are read as strings and both passed to setCipherFields, the SSL2
     * list first.
     */
    private void setCipherAttributes(IiopListener bean) throws Exception {

	SSLContainerView sslContainer = getSSLContainerView();

	sslContainer.setCipherFields((String)bean.getAttribute("ssl2Ciphers"));
	sslContainer.setCipherFields((String)bean.getAttribute("ssl3Ciphers"));
    }

    /**
     * Used for new listeners and when no listener is found. Unlike the bean version, it sets only
     * the TLS flags and five ciphers and leaves the other fields and ciphers as they are.
     */
    private void setDefaultSSLValues() {

	SSLContainerView sslContainer = getSSLContainerView();

	sslContainer.setBooleanValue("TLSEnable", new Boolean(true));
	sslContainer.setBooleanValue("TLSRollback", new Boolean(true));

	sslContainer.setCipherValue("rsa_des_56_sha", false);
        sslContainer.setCipherValue("rsa_rc4_56_sha", false);
        sslContainer.setCipherValue("rsa_des_sha", false);
        sslContainer.setCipherValue("rsa_rc4_128_md5", true);
        sslContainer.setCipherValue("rsa_3des_sha", true);
    }

    //--------------------------------------------------------------------------

    protected ServerComponent getServerComponent(String key) throws Exception
    {
        // Listeners live in the instance's ORB component and are found by their id.
        ORBComponentBean bean = getInstance().getORBComponent();
        return bean.getIiopListener(key);
    }


    public String getAddURL() {
	return "CreateIIOPListener.jsp";
    }
	
    public String getEditURL() {
        return "EditIIOPListener.jsp";
    }
	
    public String getPageName() {
    	return PAGE_NAME;
    }
	
    public String getForwardPageName() {
    	return "IIOPListeners";
    }
	
    public String getKeyAttribute() {
        return name[0];
    }


    //  The list viewBean name.
    //	E.g. <page_name>ViewBean
    //
    protected String getListViewBeanName()
    {
        return "IIOPListenersViewBean";
    }

    protected IASViewBean getIASViewBean()
    {
        return this;
    }

    protected String getObjectType() {

        return "orblistener";
    }
}
