/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.Model;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.event.DisplayEvent;

/**
 * A view holding named children.
 */
public interface ContainerView extends View {

    String[] getChildNames();

    View getChild(String name);

    DisplayField getDisplayField(String name);

    Object getDisplayFieldValue(String name);

    void setDisplayFieldValue(String name, Object value);

    Model getDefaultModel();

    RequestContext getRequestContext();

    void beginDisplay(DisplayEvent event) throws ModelControlException;

    void endDisplay(DisplayEvent event);
}
