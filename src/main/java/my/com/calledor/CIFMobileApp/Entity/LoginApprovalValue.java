package my.com.calledor.CIFMobileApp.Entity;

/**
 * One row of a secure-sign approval request: a label and its value.
 */
public class LoginApprovalValue {
    /**
     * The public fields and the getters reach the same values, and both start as empty strings.
     */
    public String Title = "";
    public String Data = "";

    public String getTitle() {
        return Title;
    }

    public String getData() {
        return Data;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public void setData(String data) {
        this.Data = data;
    }
}
