package my.com.calledor.CIFMobileApp.Entity;

/**
 * One entry of the left navigation drawer, built from the menu resource file.
 */
public class LeftNavItemModel {
    private String itemTitle = "";
    /**
     * iconString and link have no default, so they stay null unless the menu file sets them.
     */
    private String iconString;
    private String link;
    // Entries are shown unless this is turned off.
    private boolean show = true;

    public String getItemTitle() { return itemTitle; }
    public void setItemTitle(String itemTitle) { this.itemTitle = itemTitle; }
    public String getIconString() { return iconString; }
    public void setIconString(String iconString) { this.iconString = iconString; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public boolean getShow() { return show; }
    public void setShow(boolean show) { this.show = show; }
}
