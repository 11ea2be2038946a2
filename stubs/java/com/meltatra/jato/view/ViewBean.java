/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view;

import com.meltatra.jato.RequestContext;

/**
 * A page: the root container of a request's views, rendered by its JSP.
 */
public interface ViewBean extends ContainerView {

    void forwardTo(RequestContext requestContext);

    String getDefaultDisplayURL();
}
