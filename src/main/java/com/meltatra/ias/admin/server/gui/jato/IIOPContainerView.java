/*
 * Holds the three text fields of an IIOP endpoint (Id, Host, Port) as a container view. The
 * constructor registers one child per entry of the parallel name and type arrays. createChild
 * later builds each child on demand as an initially empty TextField, and the two accessors read or
 * write field values by display name.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.ContainerView;
import com.meltatra.jato.view.RequestHandlingViewBase;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.html.TextField;

public class IIOPContainerView extends RequestHandlingViewBase 
                               implements ContainerView {

    private static final short TYPE_STRING = 1;

    /**
     * Parallel to IiopType: entry i of each array describes the same child, so both must keep the
     * same length and order.
     */
    private static String[] IiopName = 
		{"Id", "Host", "Port"};

    private static short[] IiopType = {
		TYPE_STRING, TYPE_STRING, TYPE_STRING
	};

    //--------------------------------------------------------------------------

    /**
     * Constructor
     */
    public IIOPContainerView(View parent, String name) {
        super(parent, name);
	registerChildren();
    }

    protected void registerChildren()
    {
        // Only TYPE_STRING entries get registered; a type with no case here would leave its name
        // unregistered.
        for (int ctr = 0; ctr < IiopName.length; ++ctr) {

            switch (IiopType[ctr]) {
            case TYPE_STRING:
                registerChild(IiopName[ctr], TextField.class);
                break;
            }
        }
	
    }

    protected View createChild(String name) {
        for (int ctr = 0; ctr < IiopName.length; ++ctr) {

            if (IiopName[ctr].equals(name)) {

                switch (IiopType[ctr]) {
                case TYPE_STRING:
                    return new TextField(this, IiopName[ctr], "");
                }
            }
        }

        // Reached for any name not in IiopName, and also for a known name whose type has no case
        // above.
        throw new IllegalArgumentException(
                    "Invalid child name [" + name);
    }

    //--------------------------------------------------------------------------

    public void beginDisplay(DisplayEvent event) throws ModelControlException {

        super.beginDisplay(event);

    }

    public Object getIiopEndpointValue(String displayName) {
        return getDisplayFieldValue(displayName);
    }

    public void setObjectValue(String field, Object value) {
	setDisplayFieldValue(field, value);
    }

}
