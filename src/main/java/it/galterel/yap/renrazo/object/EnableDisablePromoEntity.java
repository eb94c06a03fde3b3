/*
 * Pairs an enable flag with a token string, both stored as given. enable is a boxed Boolean and
 * may be null.
 */
package it.galterel.yap.renrazo.object;

public class EnableDisablePromoEntity {
    public Boolean enable;
    public String token;

    public EnableDisablePromoEntity(Boolean enable, String token) {
        this.enable = enable;
        this.token = token;
    }

    public Boolean getEnable() {
        return enable;
    }

    public String getToken() {
        return token;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
