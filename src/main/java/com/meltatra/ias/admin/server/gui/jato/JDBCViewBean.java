/*
 * Defines a JDBC page with two empty text fields, a static message field and an OK button. The
 * constructor registers the children by name, and createChild builds each one when it is first
 * asked for. Pressing the button only sets the message text and shows the page again.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBeanBase;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.Button;
import com.meltatra.jato.view.html.StaticTextField;
import com.meltatra.jato.view.html.TextField;

import java.io.IOException;

import javax.servlet.ServletException;

public class JDBCViewBean extends ViewBeanBase {

    //	----DisplayFields-----
	public static final String PAGE_NAME="JDBC";
	/**
	 * The JSP path is built from the display directory shared through BasicViewBeanBase.
	 */
	private static final String DEFAULT_DISPLAY_JSP = BasicViewBeanBase.DEFAULT_DISPLAY_URL_DIR + "createJDBC.jsp";
	//	Display Field names
	public static final String DRIVERNAME_FIELD	= "DriverName";
	public static final String CLASSNAME_FIELD	= "Classname";
	public static final String CHILD_MESSAGE	= "Message";
	public static final String BUTTON1 = "Button1";

    public JDBCViewBean() {
        super(PAGE_NAME);
        setDefaultDisplayURL(DEFAULT_DISPLAY_JSP);
        registerChildren();
    }


    protected void registerChildren() {

	registerChild(DRIVERNAME_FIELD,
		TextField.class);

	registerChild(CLASSNAME_FIELD,
		TextField.class);

	registerChild(CHILD_MESSAGE,
		StaticTextField.class);

	registerChild(BUTTON1,
		Button.class);
    }

    /**
     * Each name registered in registerChildren needs a matching branch here, and any other name
     * ends in IllegalArgumentException.
     */
    protected View createChild(String name) {

	if (name.equals(DRIVERNAME_FIELD)) {
		return new TextField(this,
			name,
			"");
	}

	if (name.equals(CLASSNAME_FIELD)) {
		return new TextField(this,
			name,
			"");
	}
	if (name.equals(CHILD_MESSAGE)) {
		return new StaticTextField(this,
			name,
			"");
	}

	if (name.equals(BUTTON1)) {
		return new Button(this,
			name,
			"OK");
	}
	else {
		throw new IllegalArgumentException(
		    "Invalid child name [" + name + "]");
	}
    }
    
    public void handleButton1Request(RequestInvocationEvent event) throws ServletException, IOException {
	// Nothing is read from the two text fields; the message text is fixed, and forwardTo displays
	// this same page again.
	setDisplayFieldValue(CHILD_MESSAGE, "We're working on it");
	forwardTo();
    }

}
