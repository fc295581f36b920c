package com.welroro.Rulez.bscs_core.ruletab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

/**
 * Administrates all SVL Codes and markets used in ruletab.txt.
 */
public class MarketAdministrator {
	/**
	 * Automatically generated what-string.
	 */
	static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Rulez/bscs_core/ruletab/MarketAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Flag indicating if all constraints are already in DNF.
	 */
	transient boolean normalized;
	/**
	 * All available markets.
	 */
	private final transient HashSet<String> allMarkets = new HashSet<>();
	/**
	 * Administrates HLR methods per marekt.
	 */
	private final transient HashMap<String, SVLCode> HLR0ByMarket = new HashMap<>();
	/**
	 * All svl Codes.
	 */
	private final transient HashMap<String, SVLCode> SVLCodes = new HashMap<>();

	/**
	 * Creates an empty object.<br>
	 */
	MarketAdministrator() {
	}

	/**
	 * Implements the HLR0 method for pMarket.
	 *
	 * @param pMarket  Market as used by RuleTab
	 * @param pService SVL Code as used by RuleTab
	 */
	void addHLR0MethodForMarket(String pMarket, SVLCode pService) {
		// Markets are keyed in upper case with a fixed locale, so the default locale cannot change
		// the keys.
		String vMarket = pMarket.toUpperCase(Locale.ENGLISH);
		// The first HLR0 service per market wins and later calls are ignored here, so Parser
		// reports duplicates before calling this.
		if (HLR0ByMarket.get(vMarket) != null) return;
		// Registering the code also adds its market to allMarkets and lists it in getServices.
		addSVLCode(pService.getCode());
		HLR0ByMarket.put(vMarket, pService);
		pService.setHLRMETHOD0(true);
	}

	/**
	 * Adds pMarket to the set of known markets.
	 *
	 * @param pMarket A market
	 */
	void addMarket(String pMarket) {
		String vMarket = pMarket.toUpperCase(Locale.ENGLISH);
		allMarkets.add(vMarket);
	}

	/**
	 * Returns object denoted by pSVLCode.
	 *
	 * @param pSVLCode An SVL Code
	 * @return if successfull returns an object representing pSVLCode, else null
	 */
	SVLCode addSVLCode(String pSVLCode) {
		// Codes are stored under their upper-case form, so "abc" and "ABC" give the same object.
		String code = pSVLCode.toUpperCase(Locale.ENGLISH);
		SVLCode svlcode = SVLCodes.get(code);
		if (svlcode == null) {
			// Invalid codes are neither stored nor cached; each call checks them again and returns
			// null.
			if (SVLCode.checkCode(code) == false) return null;
			svlcode = new SVLCode(code);
			addMarket(svlcode.market());
			SVLCodes.put(code, svlcode);
		}
		// A repeated code returns the same instance, so constraints and messages from different
		// rules land on one object.
		return svlcode;
	}

	/**
	 * Prints out some human readable information about markets and services.
	 */
	public void dump() {
		SVLCode svl = null;
		boolean noInfo = true;
		System.out.println();
		System.out.println("Market related information");
		System.out.println("--------------------------");
		Iterator<String> iter = getMarkets();
		while (iter.hasNext()) {
			noInfo = true;
			String key = iter.next();
			System.out.println("Market '" + key + '\'');
			svl = getHLR0Method(key);
			if (svl != null) {
				System.out.println("\tHLRMethod0: " + svl.getCode());
				noInfo = false;
			}
			if (noInfo) System.out.println("\tNO INFORMATION AVAILABLE");
		}
		System.out.println();
		System.out.println("Service related information");
		System.out.println("--------------------------");
		iter = getServices();
		while (iter.hasNext()) {
			String key = iter.next();
			svl = getService(key);
			System.out.println();
			System.out.println("Service '" + key + "':");
			System.out.print('\t');
			if (svl.HLRMETHOD0) System.out.print("HLR0 ");
			System.out.println();
			if (svl.getRule() == null) System.out.println("\tNo constraint defined!");
			else System.out.println("\t" + svl.getRule().toString());
			Iterator<String> lIter = svl.getLanguages();
			if (lIter.hasNext()) {
				while (lIter.hasNext()) {
					String lang = lIter.next();
					System.out.println('\t' + lang + ": '" + svl.getErrorMessage(lang) + '\'');
				}
			}
			else {
				System.out.println("\tNo error messages defined!");
			}
		}
	}

	/**
	 * Returns the HLR Method for pMarket (if found).
	 *
	 * @param pMarket A market
	 * @return The HLR0 service of pMarket if found else null
	 */
	public SVLCode getHLR0Method(String pMarket) {
		// This is an exact lookup, so pMarket must already be upper case to match the keys stored
		// by addHLR0MethodForMarket.
		return HLR0ByMarket.get(pMarket);
	}

	/**
	 * Returns the configured markets.
	 *
	 * @return An iterator of the markets
	 */
	public Iterator<String> getMarkets() {
		return allMarkets.iterator();
	}

	/**
	 * Returns the object reperesenting pKey.
	 *
	 * @param pKey A SVL Code
	 * @return The object representing pKey, or null if unknown
	 */
	public SVLCode getService(String pKey) {
		return SVLCodes.get(pKey);
	}

	/**
	 * Returns an iterator of all SVL Codes stored in the MarketAdministrator
	 *
	 * @return An iterator of all SVL Codes stored in the MarketAdministrator
	 */
	public Iterator<String> getServices() {
		// The iterator runs over the live key set in unspecified order. Removing services while
		// iterating throws ConcurrentModificationException.
		return SVLCodes.keySet().iterator();
	}

	/**
	 * Converts all constraint of the entities stored in this object into disjunktive
	 * normal form (dnf)
	 */
	public void normalizeConstraints() {
		// This runs once; rules set after the first call are not converted.
		if (normalized) return;
		Iterator<String> iter = getServices();
		while (iter.hasNext()) {
			String key = iter.next();
			SVLCode vCode = getService(key);
			if (vCode.getRule() == null) continue;
			vCode.toDNF();
		}
		normalized = true;
	}

	/**
	 * Removes all pMissingServices from MarketAdministrator
	 *
	 * @param pMissingServices Some SVL Codes
	 */
	public void removeMissingServices(ArrayList<SVLCode> pMissingServices) {
		for (int i = 0; i < pMissingServices.size(); i++) {
			SVLCode lMissing = pMissingServices.get(i);
			// Only the code map changes; allMarkets and HLR0ByMarket keep their entries.
			SVLCodes.remove(lMissing.getCode());
		}
	}

}
