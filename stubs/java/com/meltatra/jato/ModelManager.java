/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato;

import com.meltatra.jato.model.Model;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * Finds or creates the models of a request. A model asked to be stored lives
 * in the session and is shared by the requests of that session.
 */
public class ModelManager {

    private static final String SESSION_PREFIX = "com.meltatra.jato.model.";

    private RequestContext requestContext;
    private Map requestModels = new HashMap();

    public ModelManager(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    public String getDefaultModelInstanceName(Class modelClass) {
        return modelClass.getName();
    }

    public Model getModel(Class modelClass, String instanceName, boolean create, boolean store) {
        String key = SESSION_PREFIX + modelClass.getName() + "." + instanceName;
        Model model = (Model) requestModels.get(key);
        HttpSession session = requestContext.getRequest().getSession(store);
        if (model == null && session != null) {
            model = (Model) session.getAttribute(key);
        }
        if (model == null && create) {
            Class impl = ModelTypeMapBase.getModelImplementation(modelClass);
            try {
                model = (Model) impl.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new com.meltatra.jato.util.WrapperRuntimeException(e);
            }
            if (store) {
                session.setAttribute(key, model);
            }
        }
        if (model != null) {
            requestModels.put(key, model);
        }
        return model;
    }
}
