package org.cyderel;

import java.util.ResourceBundle;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Per-thread state read through CydeRelContext. The class is final, so its protected setters are
 * reachable only from this package, and code elsewhere can only read. The request, response and
 * servlet config setters return this so calls can be chained.
 */
final class ContextData
{
    private HttpServletRequest request;
    private HttpServletResponse response;
    private CydeRelApplication application;
    private ServletConfig servletConfig;
    private String[] resourceBoundleNames;
    /**
     * Null means not loaded yet. CydeRelContext loads the bundles on first access and stores them
     * here.
     */
    private ResourceBundle[] resourceBundles;
    private String charset=Constants.DEFAULT_CHARSET;
    private boolean debugMode=false;

    public HttpServletRequest getRequest()
    {
        return request;
    }

    public HttpServletResponse getResponse()
    {
        return response;
    }

    public CydeRelApplication getApplication()
    {
        return application;
    }

    public ServletConfig getServletConfig()
    {
        return servletConfig;
    }

    public String[] getResourceBoundleNames()
    {
        return resourceBoundleNames;
    }

    public String getCharset()
    {
        return charset;
    }

    public ResourceBundle[] getResourceBundles()
    {
        return resourceBundles;
    }

    public boolean isDebugMode()
    {
        return debugMode;
    }

    protected ContextData setRequest(HttpServletRequest request)
    {
        this.request=request;
        return this;
    }

    protected ContextData setResponse(HttpServletResponse response)
    {
        this.response=response;
        return this;
    }

    protected ContextData setApplication(CydeRelApplication application)
    {
        this.application=application;
        return this;
    }

    protected ContextData setServletConfig(ServletConfig servletConfig)
    {
        this.servletConfig=servletConfig;
        return this;
    }

    protected void setResourceBoundleNames(String[] resourceBoundleNames)
    {
        this.resourceBoundleNames=resourceBoundleNames;
    }

    protected void setCharset(String charset)
    {
        this.charset=charset;
    }

    /**
     * Returns the stored array rather than this, so the caller can store and return the bundles in
     * one expression.
     */
    protected ResourceBundle[] setResourceBundles(ResourceBundle[] resourceBundles)
    {
        this.resourceBundles=resourceBundles;
        return resourceBundles;
    }

    protected void setDebugMode(boolean debugMode)
    {
        this.debugMode=debugMode;
    }
}
