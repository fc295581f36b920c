package com.welroro.ccb.common.xml;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.ccb.common.soiimpl.NvElementFactory;

import java.util.Locale;

/**
 * A command as the XML command format holds it: name, version, input and, once executed, output or
 * error.
 */
public class XMLCommand {

    private final String _name;

    private final String _version;

    private final SVLObject _input;

    private SVLObject _output;

    private String _errorCode;

    private String _errorMessage;

    /**
     * @param pName the command name
     * @param pVersion the command version, <code>null</code> for the version the SOI selects
     * @param pInput the input
     */
    public XMLCommand(String pName, String pVersion, SVLObject pInput) {
        _name = pName;
        _version = pVersion;
        _input = pInput;
    }

    /**
     * @return the command name
     */
    public String getName() {
        return _name;
    }

    /**
     * @return the command version, <code>null</code> if not given
     */
    public String getVersion() {
        return _version;
    }

    /**
     * @return the input
     */
    public SVLObject getInput() {
        return _input;
    }

    /**
     * @return the output, <code>null</code> if not executed or failed
     */
    public SVLObject getOutput() {
        return _output;
    }

    /**
     * @param pOutput the output
     */
    public void setOutput(SVLObject pOutput) {
        _output = pOutput;
    }

    /**
     * @return the error code, <code>null</code> unless the command failed
     */
    public String getErrorCode() {
        return _errorCode;
    }

    /**
     * @return the error message, <code>null</code> unless the command failed
     */
    public String getErrorMessage() {
        return _errorMessage;
    }

    /**
     * @param pErrorCode the error code
     * @param pErrorMessage the error message
     */
    public void setError(String pErrorCode, String pErrorMessage) {
        _errorCode = pErrorCode;
        _errorMessage = pErrorMessage;
    }

    /**
     * Executes the command (in its version, or the one the accessor's SOI version selects) and
     * keeps its output, or the error code and the error dictionary's message if it fails.
     *
     * @param pAccessor the accessor executing the command
     * @param pLocale the locale of the error message
     * @return <code>true</code> if the command succeeded
     */
    public boolean execute(ServiceAccessor pAccessor, Locale pLocale) {
        try {
            _output = _version == null ? pAccessor.execute(_name, _input) : pAccessor.execute(_name, _version, _input);
            _errorCode = null;
            _errorMessage = null;
            return true;
        } catch (RuntimeException | Error e) {
            _output = null;
            setError(NvElementFactory.instance().getErrorCode(e), NvElementFactory.instance().getErrorMessage(e, pLocale));
            return false;
        }
    }
}
