package com.welroro.Rulez.bscs_core.ruletab;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Implements a parser of the ruletab files.<br> Constraints are built from SVL Codes combined
 * with or ('|', '||', "or"), and ('&amp;', '&amp;&amp;', "and"), not ('!', "not") and parentheses.
 */
public class Parser {
	/**
	 * Automatically generated what-string.
	 */
	static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Rulez/bscs_core/ruletab/Parser.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * In stream converted to a BufferedInputStream
	 */
	private final BufferedInputStream in;
	/**
	 * Line of currently processed rule in ruletab.txt.
	 */
	private int line = 1;
	/**
	 * MarketAdministrator.
	 */
	private MarketAdministrator marketAdmin = new MarketAdministrator();

	/**
	 * Builds a new parser consuming data from pStream.
	 *
	 * @param pStream In stream for sending ruletab.txt to parser class
	 */
	public Parser(InputStream pStream) {
		in = new BufferedInputStream(pStream);
	}

	/**
	 * Adds pConstraint to pService.
	 *
	 * @param pService    A SVL Code
	 * @param pConstraint A constraint
	 */
	private void addConstraint(SVLCode pService, SVLCodeExpr pConstraint) throws ParserException {
		// A service takes at most one constraint, so a second CON- rule for the same code is an
		// error.
		if (pService.getRule() != null)
			throw new ParserException(line
					+ ": Duplicate assignment of constraint to service '"
					+ pService + "'.");
		pService.setRule(pConstraint);
	}

	/**
	 * Adds pMsg to pService for language pLanguage.
	 *
	 * @param pService  The SVL Code
	 * @param pLanguage A language
	 * @param pMsg      An error message
	 * @exception ParserException Thrown when a message for this language already exists.
	 */
	private void addErrorMsg(SVLCode pService, String pLanguage, String pMsg) throws ParserException {
		String lang = pLanguage.toUpperCase(Locale.ENGLISH);
		// A non-null return is treated as an earlier message for that language.
		if (pService.addMessage(lang, pMsg) != null)
			throw new ParserException(line +
					": Duplicate error message for service '"
					+ pService
					+ "' and language '"
					+ lang
					+ '\'');
	}

	/**
	 * Assigns pService to pMarket.
	 *
	 * @param pMarket  A market
	 * @param pService A SVL Code
	 */
	private void assignPrimaryTeleOrBearerService(String pMarket, SVLCode pService) throws ParserException {
		String upperMarket = pMarket.toUpperCase(Locale.ENGLISH);
		// The lookup uses the upper-case key. addHLR0MethodForMarket would silently ignore a
		// duplicate, so it is rejected here instead.
		if (marketAdmin.getHLR0Method(upperMarket) != null) {
			throw new ParserException(line
					+ ": Duplicate assignment of primary tele or "
					+ "bearer service to market '"
					+ upperMarket
					+ "'.");
		}
		marketAdmin.addHLR0MethodForMarket(pMarket, pService);
	}

	/**
	 * Creates pSVLCode and adds it to the list of SVL Codes. If validity checks failes an
	 * exception is thrown.
	 *
	 * @param pSVLCode A SVL Code
	 * @return Well defined structure representing pSVLCode
	 */
	private SVLCode createSVLCode(String pSVLCode) throws ParserException {
		SVLCode svlcode = marketAdmin.addSVLCode(pSVLCode);
		if (svlcode == null)
			throw new ParserException(line
					+ " '"
					+ pSVLCode
					+ "' is not a valid SVL Code!");
		return svlcode;
	}

	/**
	 * Parses pRule and dispatches correctly.
	 *
	 * @param rule A rule from ruletab.txt starting and ending with '{}'
	 * @exception ParserException Is thrown when an unrecoverable error is observed.
	 */
	private void dispatchRule(String rule) throws ParserException {
		if ("RULETAB".equalsIgnoreCase(rule)) {
			ignoretoEOL();
		} else {
			// Names without a dash are ignored along with their line, while dashed names of
			// unknown form are errors.
			int idx = rule.indexOf('-');
			if (idx != -1) {
				int idx2 = 0;
				idx2 = rule.indexOf('-', idx + 1);
				// The length guard keeps substring(0, 13) in range. The market is what follows,
				// e.g. "HLR-METHOD-0-X" gives "X".
				if ((rule.length() > 12)
						&& "HLR-METHOD-0-".equalsIgnoreCase(rule.substring(0, 13))) {
					String market = rule.substring(13);
					skipWS();
					SVLCode svlcode = parseSVLCode();
					assignPrimaryTeleOrBearerService(market, svlcode);
					ignoretoEOL();
				} else
					// assume constraint definition
					if ((rule.length() >= 4) && "CON-".equalsIgnoreCase(rule.substring(0, 4))) {
						SVLCode svlcode = createSVLCode(rule.substring(4));
						// skipWS also consumes newlines, so an expression continues onto following
						// lines as long as an operator joins them.
						SVLCodeExpr svlx = parseSVLCodeExpression();
						addConstraint(svlcode, svlx);
					} else if ((idx2 != -1)
							&& ("-TXT-".equalsIgnoreCase(rule.substring(idx, idx2 + 1)))) {
						String language = rule.substring(0, idx);
						SVLCode svlcode = createSVLCode(rule.substring(idx2 + 1));
						skipWS();
						StringBuilder buf = new StringBuilder();
						int i = 0;
						// The message is the rest of the line, trimmed. The newline is consumed,
						// so the main loop starts on the next line.
						do {
							i = readchar();
							if (i != '\n' && i != -1)
								buf.append((char) i);
						}
						while (i != '\n' && i != -1);
						addErrorMsg(svlcode, language, buf.toString().trim());
					} else {
						ignoretoEOL();
						throw new ParserException(line + ": Type of rule not recognized.");
					}
			} else {
				ignoretoEOL();
			}
		}
	}

	/**
	 * Returns the market administrator object.
	 *
	 * @return The market administrator object
	 */
	public MarketAdministrator getMarketAdministrator() {
		return marketAdmin;
	}

	/**
	 * Ignores all characters up to the next newline or the end of the input.
	 */
	private void ignoretoEOL() throws ParserException {
		int i;
		do {
			i = readchar();
		}
		while (i != '\n' && i != -1);
	}

	/**
	 * Returns if i is a white space.
	 *
	 * @param i A character
	 * @return true if i is a whitespace else false
	 */
	private boolean isWS(int i) {
		char c = (char) i;
		return Character.isWhitespace(c);
	}

	/**
	 * Main entrance point supporting unit tests.
	 *
	 * @param args Commandline arguments
	 */
	public static void main(String[] args) {
		String usage = "commandline: [-help] [-normalize] [-dump] <filename>";
		InputStream input = null;
		boolean normalize = false;
		boolean dump = false;
		String filename = null;
		for (int i = 0; i < args.length; i++) {
			if ("-help".equalsIgnoreCase(args[i])) {
				System.out.println(usage);
				return;
			}
			if ("-dump".equalsIgnoreCase(args[i])) {
				dump = true;
				continue;
			}
			if ("-normalize".equalsIgnoreCase(args[i])) {
				normalize = true;
				continue;
			}
			filename = args[i];
			break;
		}
		if (filename == null) {
			System.out.println(usage);
			return;
		}
		try {
			input = new FileInputStream(filename);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Parser parser = new Parser(input);
		String res;
		try {
			res = parser.parse();
		} finally {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (res == null) {
			System.out.println("Ruletab is konkret okay!");
			// Normalizing before dumping makes dump print the constraints in DNF.
			if (normalize) parser.marketAdmin.normalizeConstraints();
			if (dump) parser.marketAdmin.dump();
		} else {
			System.out.println("Ruletab is konkret scheissendregge!\t\""
					+ res + '"');
		}
	}

	/**
	 * Main loop parsing and dispatching the ruletab lines.
	 *
	 * @return A string containing error information, or null if parsing succeeded.
	 */
	public String parse() {
		int i;
		char la;
		String res = null;
		try {
			while (true) {
				i = readchar();
				la = peek(1);
				if (i == '\n') continue;
				if (i == -1) break;
				// Only lines with '{' in the first column are rules, except those beginning "{$";
				// everything else is skipped to end of line.
				if (((char) i) == '{' && la != '$') {
					parseRule();
					continue;
				}
				ignoretoEOL();
			}
		} catch (ParserException x) {
			// After a failed parse getMarketAdministrator returns null, so partly filled data is
			// never handed out.
			marketAdmin = null;
			res = "Error in Ruletab. " + x.getMessage() + "\nabort!";
		}
		return res;
	}

	/**
	 * Parses the next and-expression.<br> <br> andExpr --> atom | atom, ('&amp;' | "and"), andExpr
	 *
	 * @return Well defined structure representing expression
	 * @exception ParserException Is thrown when an unrecoverable error is observed.
	 */
	private SVLCodeExpr parseANDExpr() throws ParserException {
		SVLCodeExpr l = parseAtomicExpr();
		skipWS();
		char c1, c2, c3, c4;
		c1 = peek(1);
		c2 = peek(2);
		c3 = peek(3);
		c4 = peek(4);
		// c2 was peeked before anything was consumed, so it is the character after the first '&';
		// both "&" and "&&" are accepted.
		if (c1 == '&') {
			readchar(); // '&'
			if (c2 == '&') readchar(); // '&'
			skipWS();
			// Right recursion means "a & b & c" becomes AND(a, AND(b, c)).
			return new SVLCodeExpr(SVLCodeExpr.AND_OP, l, parseANDExpr()); // AND
		}
		// The keyword needs whitespace after it, so a code such as "ANDX" is not split.
		if ((c1 == 'a') && (c2 == 'n') && (c3 == 'd') && (Character.isWhitespace(c4))) {
			readchar(); // a
			readchar(); // n
			readchar(); // d
			skipWS();
			return new SVLCodeExpr(SVLCodeExpr.AND_OP, l, parseANDExpr()); // AND
		}
		return l;
	}

	/**
	 * Parses the next atomic expression.<br> <br> atom --> ('!' | "not"), atom | '(', expr, ')' | svlcode
	 *
	 * @return Well defined structure representing expression
	 * @exception ParserException Thrown when unrecoverable error observed
	 */
	private SVLCodeExpr parseAtomicExpr() throws ParserException {
		char c1, c2, c3, c4;
		SVLCodeExpr x = null;
		skipWS();
		c1 = peek(1);
		c2 = peek(2);
		c3 = peek(3);
		c4 = peek(4);
		if (c1 == '!') {
			readchar();
			skipWS();
			x = parseAtomicExpr();
			return new SVLCodeExpr(SVLCodeExpr.NOT_OP, x); // NOT
		}
		if ((c1 == 'n') && (c2 == 'o') && (c3 == 't') && (Character.isWhitespace(c4))) {
			readchar();
			readchar();
			readchar();
			skipWS();
			x = parseAtomicExpr();
			return new SVLCodeExpr(SVLCodeExpr.NOT_OP, x); // NOT
		}
		if (c1 == '(') {
			readchar();
			skipWS();
			x = parseSVLCodeExpression();
			skipWS();
			c1 = peek(1);
			if (c1 != ')') throw new ParserException(line + " ')' expected.");
			readchar();
			return new SVLCodeExpr(SVLCodeExpr.GROUP, x); // parenthesized expression
		}
		return new SVLCodeExpr(parseSVLCode());
	}

	/**
	 * Reads the rule name enclosed in braces and dispatches it.
	 *
	 * @exception ParserException Is thrown when an unrecoverable error is observed.
	 */
	private void parseRule() throws ParserException {
		StringBuilder s = new StringBuilder();
		int i = 0;
		skipWS();
		do {
			i = readchar();
			// The name ends at '}' or whitespace, and after whitespace only '}' may follow, so "{
			// CON-X }" is accepted.
			if ((i != '}') && (i != -1) && (!isWS(i))) s.append((char) i);
		}
		while ((i != '}') && (i != -1) && (!isWS(i)));
		if (isWS(i)) {
			skipWS();
			i = readchar();
		}
		if (i != '}') throw new ParserException(line + ": Type of rule not recognized.");
		dispatchRule(s.toString());
	}

	/**
	 * Parses the input up to the next whitespace as an SVL Code.
	 *
	 * @return Catches next word as an SVL Code
	 * @exception ParserException Is thrown when an unrecoverable error is observed.
	 */
	private SVLCode parseSVLCode() throws ParserException {
		char c;
		StringBuilder s = new StringBuilder();
		while (true) {
			c = peek(1);
			if (!Character.isDefined(c)) break;
			if (Character.isWhitespace(c)) break;
			s.append((char) readchar());
		}
		return createSVLCode(s.toString());
	}

	/**
	 * Parses the next expression.<br> <br> expr --> andExpr | andExpr, ('|' | "or"), expr
	 *
	 * @return Well defined structure representing expression
	 */
	private SVLCodeExpr parseSVLCodeExpression() throws ParserException {
		// OR binds looser than AND, so "a | b & c" parses as OR(a, AND(b, c)).
		SVLCodeExpr l = parseANDExpr();
		skipWS();
		char c1 = peek(1);
		char c2 = peek(2);
		char c3 = peek(3);
		if (c1 == '|') {
			readchar(); // '|'
			if (c2 == '|') readchar(); // '|'
			skipWS();
			return new SVLCodeExpr(SVLCodeExpr.OR_OP, l, parseSVLCodeExpression()); // OR
		}
		if ((c1 == 'o') && (c2 == 'r') && (Character.isWhitespace(c3))) {
			readchar(); // o
			readchar(); // r
			skipWS();
			return new SVLCodeExpr(SVLCodeExpr.OR_OP, l, parseSVLCodeExpression()); // OR
		}
		return l;
	}

	/**
	 * Returns the character la positions ahead in in (lower case) without affecting in.
	 *
	 * @param la Number of characters read in advance
	 * @return Character la positions ahead in in
	 * @exception ParserException Is thrown when an unrecoverable error is observed.
	 */
	private char peek(int la) throws ParserException {
		int i = 0;
		try {
			in.mark(la + 1);
			for (int j = 0; j < la; j++) {
				i = in.read();
			}
			in.reset();
		} catch (IOException e) {
			throw new ParserException(line
					+ ": java.io.IOException during InputStream.read()",
					e);
		}
		// Lower-casing makes all keyword and operator tests case-insensitive.
		return Character.toLowerCase((char) i);
	}

	/**
	 * Returns the next character in in
	 *
	 * @return The next charaxter in in
	 * @exception ParserException Is thrown when an unrecoverable error is observed.
	 */
	private int readchar() throws ParserException {
		int i = -1;
		try {
			i = in.read();
			// Lines are counted only for consumed characters; peek resets the stream and never
			// changes line.
			if (i == '\n') line++;
		} catch (IOException e) {
			throw new ParserException(line
					+ ": java.io.IOException during InputStream.read()",
					e);
		}
		return i;
	}

	/**
	 * Reads as long as in is whitespace.
	 */
	private void skipWS() throws ParserException {
		while (true) {
			if (isWS(peek(1))) readchar();
			else break;
		}
	}

}
