package com.welroro.ccb.common.xml;

import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLMoney;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.SVLType;
import com.welroro.ccb.func.ect.SystemException;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes commands and their input/output trees as XML; {@link XMLCommandTraceReader} reads them
 * back. The format:
 *
 * <pre>
 * &lt;commands&gt;
 *   &lt;command name="SESSION.CHANGE" version="CMD_1_0"&gt;
 *     &lt;input&gt;
 *       &lt;list name="values"&gt;
 *         &lt;object&gt;&lt;string name="KEY"&gt;BU_ID&lt;/string&gt;&lt;string name="VALUE"&gt;2&lt;/string&gt;&lt;/object&gt;
 *       &lt;/list&gt;
 *     &lt;/input&gt;
 *     &lt;output/&gt;                      (after execution)
 *     &lt;error code="..."&gt;message&lt;/error&gt;  (instead of output, if the command failed)
 *   &lt;/command&gt;
 *   &lt;transaction&gt;                  (commands executed in one transaction, see {@link XMLTransaction})
 *     &lt;command …&gt;…&lt;/command&gt; …
 *     &lt;error code="..."&gt;message&lt;/error&gt;  (if a command or the commit failed)
 *   &lt;/transaction&gt;
 * &lt;/commands&gt;
 * </pre>
 *
 * Each attribute is an element named after its {@link SVLType} ({@link SVLType#getTag()}: char,
 * string, int, long, float, boolean, date, datetime, money, binary, object, list) with the
 * attribute name in <code>name</code>; its text is the value (dates in the writer's date format,
 * money with the attribute <code>currency</code>, binary in Base64). A value that stands for no
 * value ({@link SVLNullConversion#isNull(Object)}: an empty date, no char, the least long…) has no
 * text and is read back as that type's null value; an attribute set to null is the element
 * <code>null</code>. Entries of a list are <code>object</code> elements without name. A lone object
 * is written as the root element <code>object</code>.
 */
public class XMLCommandTraceWriter {

    /** Root element of a command list. */
    static final String COMMANDS = "commands";

    /** Element of a command. */
    static final String COMMAND = "command";

    /** Element of commands executed in one transaction ({@link XMLTransaction}). */
    static final String TRANSACTION = "transaction";

    /** Element of the input tree. */
    static final String INPUT = "input";

    /** Element of the output tree. */
    static final String OUTPUT = "output";

    /** Element of the error. */
    static final String ERROR = "error";

    /** Element of an attribute set to null. */
    static final String NULL = "null";

    /** Attribute holding names, also of commands. */
    static final String NAME = "name";

    /** Attribute holding the command version. */
    static final String VERSION = "version";

    /** Attribute holding the error code. */
    static final String CODE = "code";

    /** Attribute holding the currency of an amount. */
    static final String CURRENCY = "currency";

    private final Result _result;

    private final String _dateFormat;

    private Properties _outputFormat = getDefaultOutputFormat();

    /**
     * @param pResult where {@link #writeCommand} and {@link #writeCommands} write to
     * @param pDateFormat the {@link SimpleDateFormat} pattern of dates and date-times
     */
    public XMLCommandTraceWriter(Result pResult, String pDateFormat) {
        _result = pResult;
        _dateFormat = pDateFormat;
    }

    /**
     * @return the output properties of the XML transformer: UTF-8, indented
     */
    public static Properties getDefaultOutputFormat() {
        Properties lFormat = new Properties();
        lFormat.setProperty(OutputKeys.METHOD, "xml");
        lFormat.setProperty(OutputKeys.ENCODING, "UTF-8");
        lFormat.setProperty(OutputKeys.INDENT, "yes");
        lFormat.setProperty("{http://xml.apache.org/xslt}indent-amount", "2");
        return lFormat;
    }

    /**
     * @param pOutputFormat the output properties of the XML transformer ({@link OutputKeys})
     */
    public void setOutputFormat(Properties pOutputFormat) {
        _outputFormat = pOutputFormat;
    }

    /**
     * @param pObject an object
     * @return the object as XML document with the root element <code>object</code>
     */
    public String writeSVLObjectToString(SVLObject pObject) {
        Document lDocument = newDocument();
        lDocument.appendChild(toElement(lDocument, SVLType.SVL_OBJECT.getTag(), null, pObject));
        StringWriter lText = new StringWriter();
        transform(lDocument, new StreamResult(lText));
        return lText.toString();
    }

    /**
     * Writes one command as a document of its own, with the root element <code>command</code>.
     *
     * @param pCommand the command
     */
    public void writeCommand(XMLCommand pCommand) {
        Document lDocument = newDocument();
        lDocument.appendChild(toElement(lDocument, pCommand));
        transform(lDocument, _result);
    }

    /**
     * Writes commands as one document with the root element <code>commands</code>.
     *
     * @param pCommands the commands
     */
    public void writeCommands(List<XMLCommand> pCommands) {
        Document lDocument = newDocument();
        Element lRoot = lDocument.createElement(COMMANDS);
        for (XMLCommand lCommand : pCommands) {
            lRoot.appendChild(toElement(lDocument, lCommand));
        }
        lDocument.appendChild(lRoot);
        transform(lDocument, _result);
    }

    private Element toElement(Document pDocument, XMLCommand pCommand) {
        if (pCommand instanceof XMLTransaction) {
            Element lTransaction = pDocument.createElement(TRANSACTION);
            for (XMLCommand lCommand : ((XMLTransaction) pCommand).getCommands()) {
                lTransaction.appendChild(toElement(pDocument, lCommand));
            }
            appendError(pDocument, lTransaction, pCommand);
            return lTransaction;
        }
        Element lCommand = pDocument.createElement(COMMAND);
        lCommand.setAttribute(NAME, pCommand.getName());
        if (pCommand.getVersion() != null) {
            lCommand.setAttribute(VERSION, pCommand.getVersion());
        }
        lCommand.appendChild(toElement(pDocument, INPUT, null, pCommand.getInput()));
        if (pCommand.getOutput() != null) {
            lCommand.appendChild(toElement(pDocument, OUTPUT, null, pCommand.getOutput()));
        }
        appendError(pDocument, lCommand, pCommand);
        return lCommand;
    }

    private static void appendError(Document pDocument, Element pElement, XMLCommand pCommand) {
        if (pCommand.getErrorCode() != null) {
            Element lError = pDocument.createElement(ERROR);
            lError.setAttribute(CODE, pCommand.getErrorCode());
            lError.setTextContent(pCommand.getErrorMessage());
            pElement.appendChild(lError);
        }
    }

    private Element toElement(Document pDocument, String pTag, String pName, SVLObject pObject) {
        Element lElement = pDocument.createElement(pTag);
        if (pName != null) {
            lElement.setAttribute(NAME, pName);
        }
        if (pObject != null) {
            for (String lAttribute : pObject.getAttributeNames()) {
                lElement.appendChild(toElement(pDocument, lAttribute, pObject.get(lAttribute)));
            }
        }
        return lElement;
    }

    private Element toElement(Document pDocument, String pName, Object pValue) {
        if (pValue == null) {
            Element lNull = pDocument.createElement(NULL);
            lNull.setAttribute(NAME, pName);
            return lNull;
        }
        SVLType lType = SVLType.of(pValue);
        if (lType == SVLType.SVL_OBJECT) {
            return toElement(pDocument, lType.getTag(), pName, (SVLObject) pValue);
        }
        Element lElement = pDocument.createElement(lType.getTag());
        lElement.setAttribute(NAME, pName);
        if (SVLNullConversion.isNull(pValue)) {
            return lElement;
        }
        switch (lType) {
        case SVL_LIST:
            for (SVLObject lEntry : (SVLObjectList) pValue) {
                lElement.appendChild(toElement(pDocument, SVLType.SVL_OBJECT.getTag(), null, lEntry));
            }
            break;
        case SVL_DATE:
            lElement.setTextContent(format(((SVLDate) pValue).getDate()));
            break;
        case SVL_DATETIME:
            lElement.setTextContent(format(((SVLDateTime) pValue).getDateTime()));
            break;
        case SVL_MONEY:
            SVLMoney lMoney = (SVLMoney) pValue;
            if (lMoney.getCurrencyCode() != null) {
                lElement.setAttribute(CURRENCY, lMoney.getCurrencyCode());
            }
            lElement.setTextContent(String.valueOf(lMoney.getAmount()));
            break;
        case SVL_BINARY:
            lElement.setTextContent(Base64.getEncoder().encodeToString((byte[]) pValue));
            break;
        default:
            lElement.setTextContent(pValue.toString());
        }
        return lElement;
    }

    private String format(Date pDate) {
        return new SimpleDateFormat(_dateFormat).format(pDate);
    }

    private static Document newDocument() {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new SystemException(XMLCommandTraceReader.RC_XML_ERROR, e, new Object[] { e.getMessage() });
        }
    }

    private void transform(Document pDocument, Result pResult) {
        try {
            Transformer lTransformer = TransformerFactory.newInstance().newTransformer();
            lTransformer.setOutputProperties(_outputFormat);
            lTransformer.transform(new DOMSource(pDocument), pResult);
        } catch (TransformerException e) {
            throw new SystemException(XMLCommandTraceReader.RC_XML_ERROR, e, new Object[] { e.getMessage() });
        }
    }
}
