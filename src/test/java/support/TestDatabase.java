package support;

import common.LoginInfo;

import entity.User;

import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * The database the tests share: the unit PU on the schema and seed of db/, logged in as the seeded
 * user. Tests put in their own rows through execute and take them out the same way.
 */
public class TestDatabase {

    public static final String USER = "admin";
    private static EntityManagerFactory factory;

    public static EntityManager entityManager() {
        if (factory == null) {
            factory = Persistence.createEntityManagerFactory("PU");
        }
        return factory.createEntityManager();
    }

    /**
     * Calls LoginInfo.setUser with the seeded user, as the login does, and returns the entity
     * manager it used.
     */
    public static EntityManager login() {
        EntityManager em = entityManager();
        LoginInfo.setUser(em.find(User.class, USER), em);
        return em;
    }

    /**
     * Runs one statement with its parameters in a transaction of its own.
     */
    public static void execute(String sql, Object... parameters) {
        EntityManager em = entityManager();
        em.getTransaction().begin();
        try {
            Connection conn = em.unwrap(Connection.class);
            try (PreparedStatement stmt = conn.prepareStatement(sql)) {
                for (int i = 0; i < parameters.length; i++) {
                    stmt.setObject(i + 1, parameters[i]);
                }
                stmt.executeUpdate();
            }
            em.getTransaction().commit();
        } catch (Exception e) {
            em.getTransaction().rollback();
            throw new IllegalStateException(sql, e);
        } finally {
            em.close();
        }
    }
}
