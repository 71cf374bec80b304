package common;

import org.eclipse.persistence.config.SessionCustomizer;
import org.eclipse.persistence.sessions.DatabaseLogin;
import org.eclipse.persistence.sessions.Session;

/**
 * Lets the system properties javax.persistence.jdbc.url, .user and .password override the
 * defaults of the persistence unit PU, which point at a server on this machine.
 */
public class DatabaseSettings implements SessionCustomizer {

    @Override
    public void customize(Session session) {
        DatabaseLogin login = (DatabaseLogin) session.getDatasourceLogin();
        login.setURL(System.getProperty("javax.persistence.jdbc.url", login.getURL()));
        login.setUserName(System.getProperty("javax.persistence.jdbc.user", login.getUserName()));
        login.setPassword(System.getProperty("javax.persistence.jdbc.password", login.getPassword()));
    }
}
