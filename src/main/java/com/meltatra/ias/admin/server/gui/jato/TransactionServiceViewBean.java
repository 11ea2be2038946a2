/*
 * Property sheet for the transaction service, editing seven fields of the JTA component. Parallel
 * arrays give each field's display name, config attribute and type, and the constructor fills the
 * heuristic decision combo. On revert, the log directory field is set to the instance directory's
 * logs subfolder, with separators normalized for the platform, before the base revert runs.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.instance.InstanceEnvironment;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.ComboBox;
import com.meltatra.jato.view.html.OptionList;

import java.io.File;

/** 
* The view bean for editing the transaction service properties. It extends
* the IASPropertySheetViewBean.
*/
public class TransactionServiceViewBean extends IASPropertySheetViewBean
    implements ConfigAttributeName.TransactionService
{
    /**
     * Indexes are shared with configName and type. For example, name[2] TransactionLogDir maps to
     * transactionLogFile as a string, name[3] HeuristicDecision maps to heuristicDecision as a
     * combo, and TransactionRecoveryTimeout maps to transactionTimeout.
     */
    private static String[] name = {
                                    "AutomaticTransactionRecovery",
                                    "TransactionRecoveryTimeout", 
                                    "TransactionLogDir",
                                    "HeuristicDecision",
                                    "KeypointInterval",
                                    "LogLevel",
                                    "MonitoringEnabled"
    };
    private static String[] configName = { 
                                           "automaticTransactionRecovery",
                                           "transactionTimeout",
                                           "transactionLogFile",
                                           "heuristicDecision",
                                           "keypointInterval",
                                           "logLevel",
                                           "monitoringEnabled"
    };
    /**
     * One entry per field, in the same order as name and configName.
     */
    private static short[] type = {
                                    TYPE_BOOLEAN,
                                    TYPE_NUMBER,
                                    TYPE_STRING,
                                    TYPE_COMBO,
                                    TYPE_NUMBER,
                                    TYPE_SEVERITY,
                                    TYPE_BOOLEAN
    };
    public static final String PAGE_NAME = "TransactionService";

    public TransactionServiceViewBean(RequestContext context) {
        super(context, PAGE_NAME);
        populateHeuristic();
    }
    /**
     *returns the default url of the page.
     */
    public String getDefaultURL() {
        return "TransactionService.jsp";
    }

    public ServerComponent getServerComponent() {
        return getInstance().getJTAComponent();
    }

    /**
    * Returns the config attribute names of the fields which are displayed on
    * this property sheet.
    */
    protected String[] getConfigNames() {
        return configName;
    }

    protected String getPageName() {
        return PAGE_NAME;
    }

    protected String[] getDisplayNames() {
        return name;
    }

    protected short[] getTypes() {
        return type;
    }
    /**
     * Fills the combo at name[3], HeuristicDecision, with rollback then commit; labels are
     * localized and the values are the raw strings submitted.
     */
    private void populateHeuristic() {
        ComboBox combobox = getComboBoxChild(name[3]);
        String[] labels = new String[2];
        labels[0] = getLocalizedString("OPTION_Rollback");
        labels[1] = getLocalizedString("OPTION_Commit");
        String[] values = new String[2];
        values[0] = "rollback";
        values[1] = "commit";
        OptionList opt = new OptionList(labels, values);
        combobox.setOptions(opt);
    }

    /**
     * Recomputes the log directory from the instance name before the base revert runs. For
     * example, an instance directory "/opt/inst" on a slash platform gives "/opt/inst/logs", while
     * "a/b" on a backslash platform gives "a\b\logs".
     */
    public void postRevert(RequestInvocationEvent event)
         throws Exception
    {

        String inst = getInstance().getName();
        InstanceEnvironment env =  new InstanceEnvironment(inst);
        String insDir = env.getInstanceDirPath(); 
        StringBuffer logDir = new StringBuffer();
        String instanceDir = getPathSeparator(insDir);
        logDir.append(instanceDir);
        logDir.append(File.separator);
        logDir.append("logs");
        this.setDisplayFieldValue(name[2], logDir.toString());
        super.postRevert(event);

    }

    
    /**
     * Rewrites every separator in the path to the platform's File.separator. A null path yields an
     * empty string, so the log directory would become just the separator plus logs.
     */
    private String getPathSeparator(String tmp)
    {
        String path="";
        String seperator = File.separator;
        if (tmp !=null)
        {
            if(seperator.equals("/"))
            {
                path=tmp.replace('\\','/');
            }
            else
            {
                path=tmp.replace('/','\\');
            }
        }
        return path;
        
    }

}
