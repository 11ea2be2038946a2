/*
 * Base class for pages with a row of tabs and a row of sub-tabs. Each tab and sub-tab is a text
 * child whose value is a style class name, and two more text children hold the names of the
 * selected tab and sub-tab. On first creation the first sub-tab and any tab whose order code is 1
 * get the selected classes. A submit recomputes the class of every tab and sub-tab from the
 * submitted selections and then forwards. getHelpLinkName turns the same selections into a help
 * link name.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.Button;
import com.meltatra.jato.view.html.StaticTextField;

import java.io.IOException;

import javax.servlet.ServletException;

public abstract class IASTabsViewBean
    extends BasicViewBeanBase
{
    public static final String CHILD_SELECTEDTAB = "SelectedTab";
    public static final String CHILD_SELECTEDSUB = "SelectedSub";
    public static final String CHILD_SUBMIT = "Submit";

    private RequestContext rc = null;

    /**
     * registerChildren runs from the constructor, so getSubNames and getTabNames must work before
     * the subclass's fields are initialized.
     */
    public IASTabsViewBean(RequestContext rc, String page) {
	super(rc, page);
	setDefaultDisplayURL(getDefaultURL());
	registerChildren();
	this.rc = rc;
    }

    /**
     * Both name arrays must be non-null, or the loops throw NullPointerException.
     */
    protected void registerChildren() {
	// add children to the list
        String[] subs = getSubNames();
        String[] tabs = getTabNames();

        for (int i = 0; i < subs.length; i++) {
            registerChild(subs[i], StaticTextField.class);
        }
        for (int i = 0; i < tabs.length; i++) {
            registerChild(tabs[i], StaticTextField.class);
        }
        registerChild(CHILD_SELECTEDTAB, StaticTextField.class);
        registerChild(CHILD_SELECTEDSUB, StaticTextField.class);
        registerChild(CHILD_SUBMIT, Button.class);
    }

    /**
     * Sub-tab names are checked before tab names, so a name present in both is built as a sub-tab.
     */
    protected View createChild(String name) {
        try {
            return super.createChild(name);
        } catch (Exception e) {
            String[] subs = getSubNames();
            String[] tabs = getTabNames();
            short[] tabOrds = getTabOrder();

            for (int i = 0; i < subs.length; i++) {
                if (subs[i].equals(name)) {
                    // the first sub tab starts out selected
                    if (i == 0) {
                        return new StaticTextField(this, subs[i],
			    "local-tab-sec-text");
                    } else {
                        return new StaticTextField(this, subs[i],
			    "local-tab-sec-link");
                    }
                }
            }
            for (int i = 0; i < tabs.length; i++) {
                if (tabs[i].equals(name)) {
                    // getTabOrder is read with the tab's index, so it must be at least as long as
                    // the tab names. For order codes {2,1}, the second tab starts as selected.
                    switch (tabOrds[i]) {
                        case 1:
                            return new StaticTextField(this, tabs[i],
				"local-tab-selected");
                        default:
                            return new StaticTextField(this, tabs[i],
				"local-tab-unselected");
                    }
                }
            }
            // The selected tab and sub default to element 0 of their arrays, so each array needs
            // at least one name or an ArrayIndexOutOfBoundsException escapes.
            if (name.equals(CHILD_SELECTEDTAB)) {
                return new StaticTextField(this, CHILD_SELECTEDTAB,
		    getTabNames()[0]);
            } else if (name.equals(CHILD_SELECTEDSUB)) {
                return new StaticTextField(this, CHILD_SELECTEDSUB,
		    getSubNames()[0]);
            } else if (name.equals(CHILD_SUBMIT)) {
                return new Button(this, CHILD_SUBMIT, "Submit");
            } else {
                throw new IllegalArgumentException("Invalid child name ["
                    + name + "]");
            }
        }
    }

    /**
     * The empty body replaces the superclass beginDisplay, so its processing does not run for
     * these pages.
     */
    public void beginDisplay(DisplayEvent event)
	throws ModelControlException
    {
    }

    public void handleSubmitRequest(RequestInvocationEvent event)
	throws ServletException, IOException
    {
        // Classes are recomputed from the submitted selections before forwarding, so the
        // redisplayed page highlights what the user picked.
        setSubClasses();
        setTabClasses();
	forwardTo();
    }

    /**
     * The sub-tab matching the SelectedSub value gets the text class and every other sub-tab gets
     * the link class. For subs {"General","Advanced"} with "Advanced" selected, General becomes a
     * link. When nothing matches, every sub-tab becomes a link.
     */
    private void setSubClasses() {
        String[] subs = getSubNames();

        for (int i = 0; i < subs.length; i++) {
            if (subs[i].equals(getDisplayFieldStringValue(CHILD_SELECTEDSUB)))
	    {
                setDisplayFieldValue(subs[i], "local-tab-sec-text");
            } else {
                setDisplayFieldValue(subs[i], "local-tab-sec-link");
            }
        }
    }

    /**
     * Same rule as for sub-tabs: only the tab equal to SelectedTab is marked selected.
     */
    private void setTabClasses() {
        String[] tabs = getTabNames();

        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i].equals(getDisplayFieldStringValue(CHILD_SELECTEDTAB)))
	    {
                setDisplayFieldValue(tabs[i], "local-tab-selected");
            } else {
                setDisplayFieldValue(tabs[i], "local-tab-unselected");
            }
        }
    }

    /**
     * Falls back from the selected sub-tab to the selected tab and then to the page name, where an
     * empty value counts as missing.
     */
    public String getHelpLinkName() {
        String val = getDisplayFieldStringValue(CHILD_SELECTEDSUB);
        if ((val == null) || (val.equals(""))) {
            val = getDisplayFieldStringValue(CHILD_SELECTEDTAB);
            if ((val == null) || (val.equals(""))) {
                val = getName();
            }
        }
        return val;
    }

    protected abstract String getDefaultURL();
    protected abstract String[] getTabNames();
    protected abstract String[] getSubNames();
    protected abstract short[] getTabOrder();
    protected abstract String getPageName();
}
