package org.cyderel;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps applications in an in-memory ConcurrentHashMap keyed by session id. The map is static, so
 * every instance shares it, and initialize replaces it with an empty one.
 */
public class SingleNodeSessionSerializer implements SessionSerializer {

    private static Map<String, CydeRelApplication> sessions = null;

    @Override
    public void initialize(String contxt) {
        // The context argument is not used.
        sessions = new ConcurrentHashMap<>();
    }

    @Override
    public void destroy() {
        // After this, stores and removes do nothing, loads return null, existsSession returns
        // false and getSessions returns null.
        sessions = null;
    }

    @Override
    public void storeSession(CydeRelApplication app) {
        if (sessions != null) {
            sessions.put(app.getSessionId(), app);
        }
    }

    @Override
    public void removeSession(String sessionId) {
        if (sessions != null) {
            sessions.remove(sessionId);
        }
    }

    @Override
    public CydeRelApplication loadSession(String sessionId) {
        return sessions == null ? null : sessions.get(sessionId);
    }

    @Override
    public boolean existsSession(String sessionId) {
        return sessions == null ? false : sessions.containsKey(sessionId);
    }

    @Override
    public Collection<CydeRelApplication> getSessions() {
        // Returns a read-only view of the map's values, not a copy.
        return sessions == null ? null : Collections.unmodifiableCollection(sessions.values());
    }
}
