package common;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Application-wide values. The exchange rate is read from the system table through the entity
 * manager that the forms set here.
 */
public class Variables {

    private static EntityManager entityManager;

    public static void setEntityManager(EntityManager m) {
        entityManager = m;
    }

    /**
     * The current exchange rate, or null while no entity manager is set or none is stored.
     */
    public static Double getExchangeRate() {
        if (entityManager == null) {
            return null;
        }
        List list = entityManager.createNativeQuery("SELECT ExchangeRate FROM `system`").getResultList();
        if (list.isEmpty() || list.get(0) == null) {
            return null;
        }
        return ((Number) list.get(0)).doubleValue();
    }
}
