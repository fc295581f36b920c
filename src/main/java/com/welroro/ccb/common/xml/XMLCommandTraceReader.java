/*
 * Turns XML text in the command-trace format into command and object trees. The text is parsed
 * into a DOM, and the root element decides the shape of the result: one command, one transaction,
 * or a list of either. toCommand walks each command or transaction element. toObject and toValue
 * recurse through input and output trees, choosing each value's type from its element tag. Any
 * parse failure, unknown tag or unreadable value surfaces as a ComponentException with
 * RC_XML_ERROR and a single reason argument.
 */
package com.welroro.ccb.common.xml;

import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.SVLType;
import com.welroro.ccb.func.ect.ComponentException;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads the XML command format of {@link XMLCommandTraceWriter}: command lists, single commands
 * and lone objects.
 */
public class XMLCommandTraceReader {

    /** Error code: the argument is the reason. */
    public static final String RC_XML_ERROR = "FUNC_FRMWK_SRV.InvalidCommandXml";

    private static final ExchangeFormatFactory XFACTORY = ExchangeFormatFactory.instance();

    /**
     * Must match the pattern the writer used, or parsing a date or date-time fails with a
     * ParseException.
     */
    private final String _dateFormat;

    /**
     * @param pDateFormat the {@link SimpleDateFormat} pattern the dates were written with
     */
    public XMLCommandTraceReader(String pDateFormat) {
        _dateFormat = pDateFormat;
    }

    /**
     * Reads the commands of a document whose root is <code>commands</code>, a single
     * <code>command</code> or a <code>transaction</code> (read as one {@link XMLTransaction});
     * <code>commands</code> may hold transactions too.
     *
     * @param pReader the document
     * @return the commands, with output and error where the document holds them
     * @throws ComponentException {@link #RC_XML_ERROR} if the document is not in the format
     */
    public List<XMLCommand> readCommands(Reader pReader) {
        Element lRoot = parse(pReader);
        List<XMLCommand> lCommands = new ArrayList<XMLCommand>();
        // Both a lone command root and a lone transaction root give a one-element list.
        if (XMLCommandTraceWriter.COMMAND.equals(lRoot.getTagName())
                || XMLCommandTraceWriter.TRANSACTION.equals(lRoot.getTagName())) {
            lCommands.add(toCommand(lRoot));
        } else if (XMLCommandTraceWriter.COMMANDS.equals(lRoot.getTagName())) {
            // Children of the list root that are neither command nor transaction make toCommand
            // throw, so one stray element fails the whole read.
            for (Element lCommand : children(lRoot)) {
                lCommands.add(toCommand(lCommand));
            }
        } else {
            throw error("unexpected root element " + lRoot.getTagName());
        }
        return lCommands;
    }

    /**
     * @param pXml a document whose root is <code>object</code>, as written by
     *        {@link XMLCommandTraceWriter#writeSVLObjectToString}
     * @return the object
     * @throws ComponentException {@link #RC_XML_ERROR} if the document is not in the format
     */
    public SVLObject readSVLObject(String pXml) {
        return toObject(parse(new StringReader(pXml)));
    }

    private XMLCommand toCommand(Element pCommand) {
        if (XMLCommandTraceWriter.TRANSACTION.equals(pCommand.getTagName())) {
            List<XMLCommand> lCommands = new ArrayList<XMLCommand>();
            Element lError = null;
            // Any child other than error recurses, so transactions may nest; if several error
            // elements appear, the last one read wins.
            for (Element lPart : children(pCommand)) {
                if (XMLCommandTraceWriter.ERROR.equals(lPart.getTagName())) {
                    lError = lPart;
                } else {
                    lCommands.add(toCommand(lPart));
                }
            }
            XMLTransaction lTransaction = new XMLTransaction(lCommands);
            if (lError != null) {
                lTransaction.setError(lError.getAttribute(XMLCommandTraceWriter.CODE), lError.getTextContent());
            }
            return lTransaction;
        }
        if (!XMLCommandTraceWriter.COMMAND.equals(pCommand.getTagName())) {
            throw error("unexpected element " + pCommand.getTagName());
        }
        // An empty object stands in when no input element exists, so a command always has input;
        // output stays null when absent, meaning not executed.
        SVLObject lInput = XFACTORY.createSVLObject();
        SVLObject lOutput = null;
        Element lError = null;
        for (Element lPart : children(pCommand)) {
            if (XMLCommandTraceWriter.INPUT.equals(lPart.getTagName())) {
                lInput = toObject(lPart);
            } else if (XMLCommandTraceWriter.OUTPUT.equals(lPart.getTagName())) {
                lOutput = toObject(lPart);
            } else if (XMLCommandTraceWriter.ERROR.equals(lPart.getTagName())) {
                lError = lPart;
            }
        }
        // DOM returns an empty string for a missing attribute, so an absent version becomes null
        // here; currency is handled the same way.
        String lVersion = pCommand.getAttribute(XMLCommandTraceWriter.VERSION);
        XMLCommand lCommand = new XMLCommand(pCommand.getAttribute(XMLCommandTraceWriter.NAME),
                lVersion.isEmpty() ? null : lVersion, lInput);
        lCommand.setOutput(lOutput);
        if (lError != null) {
            lCommand.setError(lError.getAttribute(XMLCommandTraceWriter.CODE), lError.getTextContent());
        }
        return lCommand;
    }

    private SVLObject toObject(Element pElement) {
        List<Element> lAttributes = children(pElement);
        SVLObject lObject = XFACTORY.createSVLObject(lAttributes.size());
        for (Element lAttribute : lAttributes) {
            // Only the name attribute is used as key; a child without one is stored under the
            // empty name.
            lObject.setValue(lAttribute.getAttribute(XMLCommandTraceWriter.NAME), toValue(lAttribute));
        }
        return lObject;
    }

    private Object toValue(Element pElement) {
        if (XMLCommandTraceWriter.NULL.equals(pElement.getTagName())) {
            return null;
        }
        // The tag alone picks the type, for example int gives SVL_INTEGER, and a tag no SVLType
        // knows is rejected.
        SVLType lType = SVLType.forTag(pElement.getTagName());
        if (lType == null) {
            throw error("unknown element " + pElement.getTagName());
        }
        // Char text stays untrimmed because the char may itself be whitespace; other values are
        // trimmed so indentation around them does not break number parsing.
        String lText = lType == SVLType.SVL_CHAR ? pElement.getTextContent() : pElement.getTextContent().trim();
        Object lNull = SVLNullConversion.getNullObject(lType);
        // Empty text means the writer found a value standing for no value, so that type's null
        // object is returned instead of parsing.
        if (lNull != null && lText.isEmpty()) {
            return lNull;
        }
        try {
            switch (lType) {
            case SVL_OBJECT:
                return toObject(pElement);
            case SVL_LIST:
                SVLObjectList lList = XFACTORY.createSVLObjectList();
                for (Element lEntry : children(pElement)) {
                    // Each entry is read as an object whatever its tag, and entries keep document
                    // order.
                    lList.add(toObject(lEntry));
                }
                return lList;
            case SVL_STRING:
                // The untrimmed text is returned, so leading and trailing spaces of a string
                // survive.
                return pElement.getTextContent();
            case SVL_CHAR:
                return lText.charAt(0);
            case SVL_INTEGER:
                return Integer.valueOf(lText);
            case SVL_LONG:
                return Long.valueOf(lText);
            case SVL_FLOAT:
                return Double.valueOf(lText);
            case SVL_BOOLEAN:
                // Boolean.valueOf yields true only for "true" in any case; any other text gives
                // false rather than an error.
                return Boolean.valueOf(lText);
            case SVL_DATE:
                // A new SimpleDateFormat per value, since instances of that class hold parse state
                // and must not be shared between threads.
                return XFACTORY.createSVLDate(new SimpleDateFormat(_dateFormat).parse(lText));
            case SVL_DATETIME:
                return XFACTORY.createSVLDateTime(new SimpleDateFormat(_dateFormat).parse(lText));
            case SVL_MONEY:
                String lCurrency = pElement.getAttribute(XMLCommandTraceWriter.CURRENCY);
                return XFACTORY.createSVLMoney(Double.parseDouble(lText), lCurrency.isEmpty() ? null : lCurrency);
            case SVL_BINARY:
                try {
                    return Base64.getDecoder().decode(lText);
                } catch (IllegalArgumentException e) {
                    // Bad Base64 is reported with the attribute name, as in "DATA: " followed by
                    // the decoder's message.
                    throw error(pElement.getAttribute(XMLCommandTraceWriter.NAME) + ": " + e.getMessage());
                }
            default:
                throw error("unknown element " + pElement.getTagName());
            }
        } catch (NumberFormatException | ParseException e) {
            throw error(pElement.getAttribute(XMLCommandTraceWriter.NAME) + ": " + e.getMessage());
        }
    }

    private static List<Element> children(Element pElement) {
        List<Element> lChildren = new ArrayList<Element>();
        // Only element nodes are kept, which skips the whitespace text from indentation and any
        // comment nodes.
        for (Node lNode = pElement.getFirstChild(); lNode != null; lNode = lNode.getNextSibling()) {
            if (lNode instanceof Element) {
                lChildren.add((Element) lNode);
            }
        }
        return lChildren;
    }

    private static Element parse(Reader pReader) {
        try {
            DocumentBuilderFactory lFactory = DocumentBuilderFactory.newInstance();
            // Rejects any document with a DOCTYPE declaration; the parser then throws
            // SAXException, which becomes a format error below.
            lFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return lFactory.newDocumentBuilder().parse(new InputSource(pReader)).getDocumentElement();
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw error(e.getMessage());
        }
    }

    private static ComponentException error(String pReason) {
        // The reason is the only message argument of the error code.
        return new ComponentException(RC_XML_ERROR, new Object[] { pReason });
    }
}
