package form.master;

import entity.Region;

import panel.RegionPanel;

/**
 * Region master: lists the regions and edits them in a RegionPanel.
 */
public class RegionMaster extends BaseMaster {

    public RegionMaster() {
        setMaster(new RegionPanel(), Region.class,
                entityManager.createQuery("SELECT r FROM Region r ORDER BY r.regionCode"),
                new String[][]{{"Code", "${regionCode}"}, {"Description", "${regionDesc}"}});
    }
}
