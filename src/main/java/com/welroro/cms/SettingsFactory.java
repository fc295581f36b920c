package com.welroro.cms;

import com.welroro.Accounting.bscs_core.AccountingSettings;
import com.welroro.Accounting.bscs_core.external.AccountingSettingsI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;

public class SettingsFactory implements Singleton, TransientObject
{
	/** Return the current version of the source code. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/SettingsFactory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Assigned only inside newInstance, which holds the class lock, and read without a lock in
	 * getInstance.
	 */
	private static SettingsFactory _instance;

	protected AccountingSettingsI _accountingSettings;

	/**
	 * The factory should be a singleton, but if necessary and appropriate for persistent objects, that can be removed.
	 * 
	 * @ccbgen
	 */
	protected SettingsFactory()
	{
	}

	/**
	 * This method applies the Singleton pattern.
	 * 
	 * @throws com.welroro.ccb.func.ect.ComponentException
	 *             throws a component exception if any has occurred.
	 * @return A singleton factory.
	 * @ccbgen
	 */
	public static SettingsFactory getInstance() throws ComponentException
	{
		// Check if an instance of a factory is already created.
		if (_instance == null)
		{
			// The unlocked null check only avoids the lock once the instance is set. newInstance
			// checks again under the lock, so racing callers share one instance.
			_instance = SettingsFactory.newInstance();
		}
		// Return the instance of the factory.
		return (_instance);
	}

	/**
	 * Create a new instance of SettingsFactory using the factory pattern.
	 * 
	 * @throws com.welroro.ccb.func.ect.ComponentException
	 *             throws a component exception if any has occurred.
	 * @return A new instance of SettingsFactory (potentially of subtype).
	 * @ccbgen
	 */
	public synchronized static SettingsFactory newInstance() throws ComponentException
	{
		if (_instance != null)
		{
			return _instance;
		}

		// A non-null result from AbstractFactory is used as the singleton. Only a null result
		// falls back to this class.
		SettingsFactory tmp = (SettingsFactory) AbstractFactory.createSingleton(SettingsFactory.class.getName(),
				SettingsFactory.class);
		if (tmp == null)
		{
			tmp = new SettingsFactory();
		}

		_instance = tmp;
		return _instance;
	}

	/**
	 * Create and return an instance of Accounting Settings.
	 *
	 * @return A new instance of AccountingSettings.
	 * @ccbgen
	 */
	public synchronized AccountingSettingsI getAccountingSettings()
	{
		// Created on the first call and reused afterwards. The method lock keeps two threads from
		// creating two settings objects.
		if (this._accountingSettings == null)
		{
			this._accountingSettings = new AccountingSettings();
		}
		return this._accountingSettings;
	}

}
