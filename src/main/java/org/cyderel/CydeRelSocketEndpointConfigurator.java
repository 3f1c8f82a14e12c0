/*
 * During the WebSocket handshake, it moves the application instance from the HTTP session into the
 * endpoint's user properties, keyed by the application's session id, where
 * CydeRelSocketEndpoint.open looks it up. It throws a CydeRelException when there is no HTTP
 * session or no application attribute.
 */
package org.cyderel;

import javax.servlet.http.HttpSession;
import javax.websocket.HandshakeResponse;
import javax.websocket.server.HandshakeRequest;
import javax.websocket.server.ServerEndpointConfig;

public class CydeRelSocketEndpointConfigurator extends ServerEndpointConfig.Configurator implements Constants {

    @Override
    public void modifyHandshake(ServerEndpointConfig config, HandshakeRequest request, HandshakeResponse response) {
        // Take the application instance from the HTTP session and put it into the endpoint user
        // properties under its session id, for use in CydeRelSocketEndpoint.open()

        HttpSession httpSession = (HttpSession) request.getHttpSession();

        if (httpSession == null) {
            throw new CydeRelException("No session at CydeRel engine WebSocket handshake.");
        }

        // The attribute name comes from the servlet context name.
        CydeRelApplication app = (CydeRelApplication) httpSession.getAttribute(Utils.getApplicationAttributeName(httpSession.getServletContext().getServletContextName()));

        if (app == null) {
            throw new CydeRelException("Invalid application reference at CydeRel engine WebSocket handshake.");
        }

        config.getUserProperties().put(app.getSessionId(), app);

        // Once the attribute is removed, a second handshake from the same HTTP session fails at
        // the null check until the attribute is set again.
        httpSession.removeAttribute(Utils.getApplicationAttributeName(httpSession.getServletContext().getServletContextName()));
    }
}
