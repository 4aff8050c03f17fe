package my.com.calledor.CIFMobileApp.Entity;

import java.util.List;

/**
 * A drawer entry with its sub-entries (null when it has none).
 */
public class LeftNavModel {
    private LeftNavItemModel navParentItem;
    private List<LeftNavItemModel> sub;

    public LeftNavItemModel getNavParentItem() { return navParentItem; }
    public void setNavParentItem(LeftNavItemModel navParentItem) { this.navParentItem = navParentItem; }
    /**
     * Returns null for an entry without sub-entries, so callers must check before iterating.
     */
    public List<LeftNavItemModel> getSub() { return sub; }
    public void setSub(List<LeftNavItemModel> sub) { this.sub = sub; }
}
