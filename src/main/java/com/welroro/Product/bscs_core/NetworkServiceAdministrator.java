package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.NetworkServiceAdministratorI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.persistence.PNetworkService;
import com.welroro.Rulez.bscs_core.ruletab.MarketAdministrator;
import com.welroro.Rulez.bscs_core.ruletab.Parser;
import com.welroro.Rulez.bscs_core.ruletab.SVLCode;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.FileFinder;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Administrates all {@link NetworkService network services}
 *
 */
public class NetworkServiceAdministrator extends AbstractDomainObject implements NetworkServiceAdministratorI, Singleton, TransientObject {

	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/NetworkServiceAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	// class variables
	private static volatile NetworkServiceAdministrator _myInstance = null;	

	// Instance variables
	/**
	 * The internal market administrator instance
	 */
	protected MarketAdministrator _marketAdmin;
	
	/**
	 * Will be set to true if the rulez objects were correctly parsed.
	 */	
	protected boolean _rulezValid;

	/**
	 * Constructor which creates the internal {@link MarketAdministrator}
	 * object that holds services for which rulettab entries had been
	 * specified 
	 */
	public NetworkServiceAdministrator() {
		super();

		// Failure is logged, not thrown, so construction always succeeds. _rulezValid then stays
		// false and the ruletab-based checks are unavailable. Callers can test this through
		// areRulezValidI.
		try {
			initializeRulez();
			// Reached only when parsing and validation both finished without an exception.
			_rulezValid = true;
		} catch (ComponentException ex) {
			_log.warning("Error reading ruletab file. Please check your configuration. No ruletab defined checks available.");
		}
	}
	
	@Override
	public boolean areRulezValidI() {
		return _rulezValid;
	}

	/**
	 * This method returns the stream for the file from the SVLGW that includes the rulez
	 * 
	 * @return <code>InputStream</code> stream for the ruletab file
	 * @exception ComponentException is thrown if the file does not exist or is not readable
	 */
	private InputStream createRuletabStream() throws ComponentException {
		String ruletabSTB = "ruletab.stb";
		String lRuletabSTB;
		
		Registry dict = Registry.getInstance();
		// The registry entry, when present, replaces the default file name "ruletab.stb". The name
		// is then resolved through FileFinder.
		RegistryEntry lEntry = dict.getEntry("/CMS Settings/Ruletab Defaults/ruletabSTB");
		if(lEntry != null) {
			ruletabSTB = lEntry.getValue();
		}
		
		lRuletabSTB = FileFinder.findFile(ruletabSTB);
		
		// A null path means FileFinder found no matching file. The registry key name is passed as
		// the message argument.
		if (lRuletabSTB == null) {
			_log.warning("Can not find the file " + ruletabSTB + " containing the service dependencies. Check the classpath");
			throw new ComponentException("A.B.RULETAB.InternalError", new Object[] {"ruletabSTB"});
		}
		
		InputStream input = null;

		// The stream is returned open and not closed here. The caller owns it.
		try {
			input = new FileInputStream(lRuletabSTB);
		} catch (FileNotFoundException ex) {
			_log.warning("Can not find or open the file " + ruletabSTB + " containing the service dependencies. Check the classpath and access rights.");
			throw new ComponentException("A.B.RULETAB.InternalError",ex, new Object[] {"ruletabSTB"});
		}
		return input;
	}

	/**
	 * Returns the current instance of NetworkServiceAdministrator. If the current
	 * instance is null, then a new instance of NetworkServiceAdministrator will
	 * be created. This method will be called before so the ruletab file will be
	 * read and parsed properly before access. 
	 * 
	 * @return <code>NetworkServiceAdministrator</code> instance of the network service administrator
	 */
	public static NetworkServiceAdministrator getInstance() {
		// The first call builds the instance, which reads, parses and validates the ruletab file
		// in its constructor.
		if (_myInstance == null) {
			newInstance();
		}
		return _myInstance;
	}

	/**
	 * Returns the {@link NetworkService network service} that has been specified as standard for HLRMethod0 for a 
	 * given technology or returns <code>null</code> if no {@link NetworkService Network service} is
	 * specified for method 0.
	 * 
	 * @param pTelecomTechnology telecom technology to retrieve the standard Network service
	 * @return <code>NetworkServiceI</code> active network service specified as standard for MPU
	 * @exception ComponentException is thrown if an internal problem occurs when retrieving the network service
	 * @exception ValidationException is thrown if a business logic problem occurs when retrieving the network service
	 */
	@Override
	public NetworkServiceI getStandardForHLRM0I(TelecomTechnologyI pTelecomTechnology) throws ComponentException, ValidationException {
		// Returns null when no rules were parsed, when the technology prefix has no HLR method 0
		// entry, or when no network service exists for that SVL code.
		if (_marketAdmin != null) {
			String prefix = pTelecomTechnology.getPrefixI();
			SVLCode svlcode = _marketAdmin.getHLR0Method(prefix);
			if (svlcode != null) {
				NetworkService nws = PNetworkService.getNetworkServiceBySVLCode(svlcode.getCode());
				if (nws != null) {
					return nws;
				}
			}
		}
		return null;
	}

	/**
	 * Initializes the table configuration and parses the ruletab objects
	 * @throws ComponentException
	 */
	protected void initializeRulez() throws ComponentException {
		// The order matters. Parse first, then validate, which links SVL codes to services and
		// drops unknown ones. Only then normalize the constraints.
		Parser parser = new Parser(createRuletabStream());
		String error = parser.parse();
		// _marketAdmin is assigned before the checks. After a failed validation it still holds the
		// parsed, pruned rules. The lookups in this class test _marketAdmin, not _rulezValid.
		_marketAdmin = parser.getMarketAdministrator();
		if (error !=null || _marketAdmin == null) {
			throw new ComponentException("A.B.RULETAB.InternalError", new Object[] {"Parser error"});
		} else {
			error = validateRulez();
			// This runs after unknown services were removed, and also when some were missing,
			// before the exception below.
			_marketAdmin.normalizeConstraints();
			if ( error != null) {
				_log.warning("Unable to find the following SVLCodes in table MPULKNXV and MPUSNTAB: " + error);
				throw new ComponentException("A.B.RULETAB.InternalError", new Object[] {"ruletab.stb"});
			}
		}
	}

	/**
	 * Returns false when no rules were parsed or when the service's SVL code has no ruletab entry.
	 */
	public boolean isStandardForHLRM0(NetworkServiceI pNetworkService) throws ComponentException, ValidationException {
		if (_marketAdmin != null) {
			SVLCode svlcode = _marketAdmin.getService(pNetworkService.getSVLCodeI());
			if (svlcode != null) {
				return svlcode.isHLRMethod0Service();
			}
		}
		return false;
	}

	/**
	 * Creates a new instance of NetworkServiceAdministrator.
	 */
	private static synchronized void newInstance() {
		if (_myInstance == null) {
			_myInstance = new NetworkServiceAdministrator();
		}
	}

	/**
	 * Validates the current configuration whether it holds
	 * a network service for each SVLCode that has been specified within the ruletab file. If not, 
	 * the affected ruletab entry is removed. Furthermore, this method sets the reference from the
	 * SVLCode object to the corresponding network service entry.
	 * 
	 * @return <code>String</code> the String that holds all invalid SVLCodes. The 
	 * 			String can be <code>null</code>.
	 * @exception ComponentException is thrown if the database access fails
	 */
	private String validateRulez() throws ComponentException {
		// Each missing code is prefixed with ", ". For example, missing codes A and B give ", A,
		// B". An empty builder means nothing is missing.
		StringBuilder missingSVLCode = new StringBuilder();
		Iterator<String> iter = _marketAdmin.getServices();
		ArrayList<SVLCode> lMissingServices = new ArrayList<SVLCode>();
		
		while (iter.hasNext()) {
			String key = iter.next();
			SVLCode svlcode = _marketAdmin.getService(key);
			// This makes one database lookup per service listed in the ruletab.
			NetworkService nws = PNetworkService.getNetworkServiceBySVLCode(svlcode.getCode());
			if (nws == null) {
				// Missing entries are only collected here and removed after the loop, so the
				// services iterator is not disturbed while in use.
				lMissingServices.add(svlcode);
				missingSVLCode.append(", ").append(svlcode.getCode());
			} else {
				// The link is two-way: the SVL code gets the service ID, and the service gets the
				// SVL code object.
				svlcode.setSncode(nws.getIDI());
				nws.setSVLCode(svlcode);
			}
		}
		
		if (missingSVLCode.length()>0) {
			_marketAdmin.removeMissingServices(lMissingServices);
			return(missingSVLCode.toString());
		}		
		return(null);
	}
}
