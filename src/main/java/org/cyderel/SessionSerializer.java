package org.cyderel;

import java.util.Collection;

/**
 * Stores application instances by session id. The servlet calls initialize with the application
 * class name in init and calls destroy in destroy.
 */
public interface SessionSerializer {

    void initialize(String context);

    void destroy();

    void storeSession(CydeRelApplication app);

    void removeSession(String sessionId);

    CydeRelApplication loadSession(String sessionId);

    boolean existsSession(String sessionId);

    Collection<CydeRelApplication> getSessions();
}
