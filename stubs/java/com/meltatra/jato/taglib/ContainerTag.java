/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.taglib;

import com.meltatra.jato.view.ContainerView;

/**
 * A tag standing for a container view: the tags inside it name its children.
 */
public interface ContainerTag {

    ContainerView getContainerView();

    /** The request parameter name of the container; its children add ".child". */
    String getQualifiedName();
}
