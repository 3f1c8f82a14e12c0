/*
 * Gives static, per-thread access to the request state kept in a ContextData: request, response,
 * servlet config, application, charset, debug flag and resource bundles. Request handling binds a
 * ContextData with setContextData and releases it with unsetContextData; getContextData creates
 * and binds an empty one when none is bound, so getters never meet a null ContextData but may
 * return null fields. Bundles are loaded on the first getResourceBundles call and cached in the
 * same ContextData.
 */
package org.cyderel;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Per-thread context of the CydeRel request processing.
 */
public final class CydeRelContext
{
    /**
     * Each thread sees its own ContextData, and a value stays bound to a reused thread until
     * unsetContextData removes it.
     */
    private static final ThreadLocal<ContextData> contextThread = new ThreadLocal<ContextData>();
    
    /**
     * Loads the resource bundles named in the context data, or returns null
     * if there are none.
     */
    private static ResourceBundle[] loadResourceBundles()
    {
        ResourceBundle[] res=null;
        
        if(getBundleNames()!=null)
        {
            String[] bundles=getBundleNames();
            
            if(bundles.length>=1)
            {
                CydeRelApplication app=getApplication();
                
                // The default locale is kept only when an application exists but has no locale of
                // its own.
                Locale locale=Locale.getDefault();
                
                // request locale without application, otherwise the application locale if set
                if(app==null)
                    locale=getRequest().getLocale();
                else 
                    if(app.getLocale()!=null) locale=app.getLocale();

                res=new ResourceBundle[bundles.length];
                
                // Names are trimmed, so " messages" loads base name messages; a bundle that cannot
                // be found makes getBundle throw MissingResourceException.
                for(int i=0;i<bundles.length;i++)
                    res[i]=ResourceBundle.getBundle(bundles[i].trim(),locale);
                
                return res;
            }
        }
        
        // Reached when the names are null or an empty array; both yield null.
        return res;
    }
    
    /**
     * Binds the context data to the current thread.
     * 
     * @param ctx context data of the current thread
     */
    protected final static ContextData setContextData(ContextData ctx)
    {
        contextThread.set(ctx);
        return ctx;
    }
    
    protected final static void unsetContextData()
    {
        contextThread.remove();
    }
    
    protected final static ContextData getContextData()
    {
        ContextData ctx=contextThread.get();
        // A freshly created ContextData has no request or servlet config, so getSession,
        // getRequestLocale and getServletContext need those set first.
        return ctx==null?setContextData(new ContextData()):ctx;
    }
    
    protected static final HttpSession getSession()
    {
        return getContextData().getRequest().getSession();
    }
    
    protected final static ServletConfig getServletConfig()
    {
        return getContextData().getServletConfig();
    }
    
    public final static CydeRelApplication getApplication()
    {
        return getContextData().getApplication();
    }

    public final static String getCharset()
    {
        return getContextData().getCharset();
    }

    public final static String[] getBundleNames()
    {
        return getContextData().getResourceBoundleNames();
    }
    
    public final static ResourceBundle[] getResourceBundles()
    {
        ResourceBundle[] res= getContextData().getResourceBundles();
        // A null load result is stored as well, so with no bundle names the load is retried on
        // every call.
        return res==null?getContextData().setResourceBundles(CydeRelContext.loadResourceBundles()):res;
    }
    
    public static final HttpServletRequest getRequest()
    {
        return getContextData().getRequest();
    }
    
    public static final HttpServletResponse getResponse()
    {
        return getContextData().getResponse();
    }
    
    public static final Locale getRequestLocale()
    {
        return getContextData().getRequest().getLocale();
    } 
    
    public static final ServletContext getServletContext()
    {
        return getContextData().getServletConfig().getServletContext();
    }
    
    public static final boolean isDebugMode()
    {
        return getContextData().isDebugMode();
    }
}
