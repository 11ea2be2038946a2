/*
 * Builds a table of domains for display. On each display it walks the domain registry and appends
 * one model row per contact entry of each domain, holding name, root, host, port and a localized
 * yes/no SSL flag. For each row, endHrefLinkDisplay turns the row's host, port and SSL flag into a
 * link that calls the page script selectDomain. The request context kept by the constructor is
 * used only for that link building, and beginDisplay must load the model before the tiles are
 * drawn.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.domains.registry.ContactData;
import com.meltatra.ias.admin.common.domains.registry.DomainEntry;
import com.meltatra.ias.admin.common.domains.registry.DomainRegistry;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.DatasetModel;
import com.meltatra.jato.model.DefaultModel;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.RequestHandlingTiledViewBase;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildContentDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;

import java.net.URL;
import java.util.Iterator;

/**
 * Lists every registered domain together with its contact info.
 */
public class DomainsTiledView extends RequestHandlingTiledViewBase {
    // the children are
    public static final String CHILD_NAME = "Name";
    public static final String CHILD_ROOT = "Root";
    public static final String CHILD_HOST = "Host";
    public static final String CHILD_PORT = "Port";
    public static final String CHILD_SSL = "UseSSL";
    public static final String CHILD_URL = "URL";
    public static final String CHILD_HREFLINK = "HrefLink";

    private RequestContext rc = null;

    /**
     * constructor
     */
    public DomainsTiledView(View parent, String name,
            RequestContext requestContext) {
        super(parent, name);
        rc = requestContext;
        this.setMaxDisplayTiles(-1);
        // The default model is used as the row store; loadModel later casts it to DefaultModel to
        // append rows, so it must be that type.
        setPrimaryModel((DatasetModel) this.getDefaultModel());
        registerChildren();
    }

    /**
     * register the children to the view
     */
    protected void registerChildren() {
        registerChild(CHILD_NAME, com.meltatra.jato.view.html.StaticTextField.class);
        registerChild(CHILD_ROOT, com.meltatra.jato.view.html.StaticTextField.class);
        registerChild(CHILD_HOST, com.meltatra.jato.view.html.StaticTextField.class);
        registerChild(CHILD_PORT, com.meltatra.jato.view.html.StaticTextField.class);
        registerChild(CHILD_SSL, com.meltatra.jato.view.html.StaticTextField.class);
        registerChild(CHILD_HREFLINK, com.meltatra.jato.view.html.HREF.class);
    }

    /**
     * creates the children of this view
     */
    protected View createChild(String name) {
        if (name.equals(CHILD_NAME) || name.equals(CHILD_ROOT) || name.equals(CHILD_HOST) || name.equals(CHILD_PORT) || name.equals(CHILD_SSL)) {
            // All five text children are bound to the primary model column of the same name, so
            // each shows the current row's value for that column.
            return new com.meltatra.jato.view.html.TextField(this, getPrimaryModel(), name, name, "", null);
        } else if (name.equals(CHILD_HREFLINK)) {
            return new com.meltatra.jato.view.html.HREF(this, getPrimaryModel(), CHILD_HREFLINK, CHILD_HREFLINK, "", null);
        } else {
            // Any name not handled here yields no child.
            return null;
        }
    }

    /**
     * overrites base class
     */
    public void beginDisplay(DisplayEvent event)throws ModelControlException {
        // Checked before the base display so a missing model fails before any rows are loaded.
        if (this.getPrimaryModel() == null) {
            throw new ModelControlException("Primary model is null");
        }

        super.beginDisplay(event);
        loadModel();
        // Appending rows moves the model cursor, so the tile index is reset to make tiling start
        // again at the first row.
        resetTileIndex();
    }

    private void loadModel() {
        try {
            // A domain with no contact data adds no rows. A domain with three contacts adds three
            // rows that repeat its name and root.
            DomainRegistry registry = DomainRegistry.newInstance();
            Iterator domainIter = registry.iterator();
            while(domainIter.hasNext()) {
                DomainEntry entry = (DomainEntry) domainIter.next();
                Iterator cdIter = entry.getContactData().iterator();
                while(cdIter.hasNext()) {
                    ContactData cd = (ContactData) cdIter.next();

                    ((DefaultModel) this.getPrimaryModel()).appendRow();
                    this.getPrimaryModel().setValue(CHILD_NAME, entry.getName());
                    this.getPrimaryModel().setValue(CHILD_ROOT, entry.getRoot());
                    this.getPrimaryModel().setValue(CHILD_HOST, cd.getHost());
                    this.getPrimaryModel().setValue(CHILD_PORT, cd.getPort());
                    // The stored flag is the localized text, which endHrefLinkDisplay later
                    // compares against to pick the protocol.
                    if (cd.useSSL()) {
                        this.getPrimaryModel().setValue(CHILD_SSL, BasicViewBeanBase.getLocalizedString("VALUE_Yes"));
                    } else {
                        this.getPrimaryModel().setValue(CHILD_SSL, BasicViewBeanBase.getLocalizedString("VALUE_No"));
                    }
                }
            }
        } catch (Exception ex) {
            // An exception stops loading; rows appended before it stay in the model.
            BasicViewBeanBase.log(ex);
        }
    }

    public String endHrefLinkDisplay(ChildContentDisplayEvent event) {
        String hostName = (String)this.getPrimaryModel().getValue(DomainsTiledView.CHILD_HOST);
        try {
            // make sure the hostname is in the domain.
            StringBuffer requestURL = rc.getRequest().getRequestURL();
            String thisHost = new URL(requestURL.toString()).getHost();
            // A bare host borrows the domain suffix of the host that served this request. For
            // example, host "node1" with request host "console.x.y" becomes "node1.x.y". A host
            // that already has a dot is kept as it is.
            if( hostName.indexOf(".") < 0 && thisHost.indexOf(".") > 0){
                hostName = hostName + thisHost.substring(thisHost.indexOf("."), thisHost.length());
            }
        } catch( Exception ex) {
            // If the request URL cannot be read or parsed, the host from the row is used
            // unchanged.
            BasicViewBeanBase.log(ex);
        }
        String useSSL = (String)this.getPrimaryModel().getValue(DomainsTiledView.CHILD_SSL);
        String prot = "http://";
        if( useSSL.equals( BasicViewBeanBase.getLocalizedString("VALUE_Yes"))) {
            prot = "https://";
        }

        String html  = "<a href = javascript:selectDomain('" + prot + hostName + ":" +
                                (String) this.getPrimaryModel().getValue(DomainsTiledView.CHILD_PORT) + "') >" +
                                (String) this.getPrimaryModel().getValue(CHILD_NAME) +
                                "</a>"; // the call back funtion
        return html;
    }
}
