package com.welroro.ccb.sfw.utilities;

import com.welroro.ccb.func.ect.ValidationException;

/**
 * Builds the error a DTO raises when it finds its content invalid. The error carries the error
 * code and, as arguments, the external name of the parameter (e.g. "CS_ID"), the rejected value
 * and the key <code>application.dto.attribute.suffix</code> telling which DTO field failed how.
 */
public class DTOExceptionBuilder {

    private final String _errorCode;

    private final String _parameterName;

    private String _applicationName;

    private String _dtoName;

    private String _attributeName;

    private Object _attributeValue;

    private String _errorMessageSuffix;

    /**
     * @param pErrorCode the error code
     * @param pParameterName the external name of the parameter
     */
    public DTOExceptionBuilder(String pErrorCode, String pParameterName) {
        _errorCode = pErrorCode;
        _parameterName = pParameterName;
    }

    /**
     * @param pApplicationName the application, e.g. "CMS"
     * @return this builder
     */
    public DTOExceptionBuilder setApplicationName(String pApplicationName) {
        _applicationName = pApplicationName;
        return this;
    }

    /**
     * @param pDtoName the simple name of the DTO class
     * @return this builder
     */
    public DTOExceptionBuilder setDtoName(String pDtoName) {
        _dtoName = pDtoName;
        return this;
    }

    /**
     * @param pAttributeName the DTO property
     * @return this builder
     */
    public DTOExceptionBuilder setAttributeName(String pAttributeName) {
        _attributeName = pAttributeName;
        return this;
    }

    /**
     * @param pAttributeValue the rejected value
     * @return this builder
     */
    public DTOExceptionBuilder setAttributeValue(Object pAttributeValue) {
        _attributeValue = pAttributeValue;
        return this;
    }

    /**
     * @param pErrorMessageSuffix what failed, e.g. "mandatoryParameterMissing"
     * @return this builder
     */
    public DTOExceptionBuilder setErrorMessageSuffix(String pErrorMessageSuffix) {
        _errorMessageSuffix = pErrorMessageSuffix;
        return this;
    }

    /**
     * @return the error
     */
    public ValidationException build() {
        String lKey = _applicationName + '.' + _dtoName + '.' + _attributeName + '.' + _errorMessageSuffix;
        return new ValidationException(_errorCode, new Object[] { _parameterName, _attributeValue, lKey });
    }

    /**
     * Throws the error.
     *
     * @throws ValidationException always
     */
    public void throwException() {
        throw build();
    }
}
