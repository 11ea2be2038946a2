/*
 * Property-sheet page for the instance's EJB container, showing four settings described by
 * parallel arrays. The inherited sheet logic, unseen here, receives them through getDisplayNames,
 * getConfigNames and getTypes. The constructor fills the commit-option and availability combo
 * boxes before display and marks the page as shown in a frame.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.server.gui.util.ResponseBean;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.html.ComboBox;
import com.meltatra.jato.view.html.OptionList;

public class EjbGeneralViewBean
	extends IASPropertySheetViewBean
	implements ConfigAttributeName.EjbContainer
	{
	/**
	 * The three arrays are matched by index. Index 1, for example, pairs display "LogLevel" with
	 * attribute "logLevel" and TYPE_SEVERITY, so all three must keep the same length and order.
	 */
	private static String[] name =
		{
		"CommitOption",
		"LogLevel",
		"MonitoringEnabled",
		"AvailabilityEnabled"
		};

	private static String[] configName =
		{
		"commitOption",
		"logLevel",
		"monitoringEnabled",
		"availabilityEnabled"
		};

	private static short[] type =
		{
		TYPE_COMBO,
		TYPE_SEVERITY,
		TYPE_BOOLEAN,
		TYPE_COMBO
		};

	public EjbGeneralViewBean(RequestContext context)
		{
		super(context, PAGE_NAME);
		// The commit option is read from the component here, at construction.
		this.populateCommitOption();
		// The availability choices hold the values the availability page stores.
		this.getComboBoxChild("AvailabilityEnabled").setOptions(new OptionList(
			new String[] { "Specified by Instance", "Enabled", "Disabled" }, new String[] { "", "true", "false" }));
		}

	public String getDefaultURL()
		{
		return(PAGE_NAME + ".jsp");
		}

	public ServerComponent getServerComponent()
		{
		return(this.getInstance().getEjbContainer());
		}

	protected String[] getConfigNames()
		{
		return(configName);
		}

	protected String getPageName()
		{
		return(PAGE_NAME);
		}

	protected String[] getDisplayNames()
		{
		return(name);
		}

	protected short[] getTypes()
		{
		return(type);
		}

	protected boolean getInframe()
		{
		return(true);
		}

	/**
	 * Offers "B" and "C" as both labels and values. The current "commitOption" attribute is
	 * selected, and a null or empty value falls back to "B". Any exception while reading is sent
	 * as a response naming "ServerInstances".
	 */
	private void populateCommitOption()
		{
		String attrName = "CommitOption";
		ServerComponent sc = this.getServerComponent();
		ComboBox commitOption = this.getComboBoxChild(attrName);
		String commitOpts[] = { "B", "C" };
		commitOption.setOptions(new OptionList(commitOpts, commitOpts));
		try
			{
			String value = (String)sc.getAttribute("commitOption");
			if ((value != null) && (!value.equals("")))
				commitOption.setValue(value);
			else commitOption.setValue(commitOpts[0]);
			}
		catch (Exception e)
			{
			ResponseBean.sendResponse(e.getMessage(), "ServerInstances", this.getRequestContext());
			}
		}

	public static final String PAGE_NAME = "EjbGeneral";
	}
