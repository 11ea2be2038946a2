package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.Model;

/**
 * The help page of each page, by help link name.
 */
public interface HelpLinksModel extends Model {

    /**
     * Prepares the links before values are read; implementations may load only once.
     */
    void init(RequestContext rc);
}
