/*
 * Registers, once when the class is loaded, the implementation class that backs each of four model
 * interfaces, so a model requested by interface can be created as its implementation. The static
 * block resolves every interface and implementation name through `classForName`. A class missing
 * at runtime therefore makes class initialization fail with a `NoClassDefFoundError`, rather than
 * failing at a later model lookup.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.ModelTypeMap;
import com.meltatra.jato.ModelTypeMapBase;

/**
 * Maps the model interfaces used by this module to their implementations.
 */
public class ModelTypeMapImpl extends ModelTypeMapBase implements ModelTypeMap
{
    /**
     * Each field holds one resolved `Class`; the static block fills them in pairs, interface then
     * implementation.
     */
    static Class  helpLinksModelClass;
	static Class  helpLinksModelImplClass;
	static Class  indexTreeModelClass;
	static Class  indexTreeModelImplClass;
	static Class  editPropsModelClass;
	static Class  editPropsModelImplClass;
	static Class  datasetModelClass;
    static Class  defaultModelClass;
    static{
        addModelInterfaceMapping(((helpLinksModelClass == null) ? (helpLinksModelClass = classForName("com.meltatra.ias.admin.server.gui.jato.HelpLinksModel")) : helpLinksModelClass), ((helpLinksModelImplClass == null) ? (helpLinksModelImplClass = classForName("com.meltatra.ias.admin.server.gui.jato.HelpLinksModelImpl")) : helpLinksModelImplClass));
        addModelInterfaceMapping(((indexTreeModelClass == null) ? (indexTreeModelClass = classForName("com.meltatra.ias.admin.server.gui.jato.IndexTreeModel")) : indexTreeModelClass), ((indexTreeModelImplClass == null) ? (indexTreeModelImplClass = classForName("com.meltatra.ias.admin.server.gui.jato.IndexTreeModelImpl")) : indexTreeModelImplClass));
        addModelInterfaceMapping(((editPropsModelClass == null) ? (editPropsModelClass = classForName("com.meltatra.ias.admin.server.gui.jato.EditPropsModel")) : editPropsModelClass), ((editPropsModelImplClass == null) ? (editPropsModelImplClass = classForName("com.meltatra.ias.admin.server.gui.jato.EditPropsModelImpl")) : editPropsModelImplClass));
        // Requests for the generic `DatasetModel` interface are served by `DefaultModel`.
        addModelInterfaceMapping(((datasetModelClass == null) ? (datasetModelClass = classForName("com.meltatra.jato.model.DatasetModel")) : datasetModelClass), ((defaultModelClass == null) ? (defaultModelClass = classForName("com.meltatra.jato.model.DefaultModel")) : defaultModelClass));
    }
    /**
     * `initCause` keeps the `ClassNotFoundException` as the cause, so the missing name stays
     * visible in the stack trace.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
        }
    }
}
