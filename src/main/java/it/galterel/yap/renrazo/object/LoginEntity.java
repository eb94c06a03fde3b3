/*
 * Carries a username, a password and a Firebase registration id as public fields set by the
 * constructor.
 */
package it.galterel.yap.renrazo.object;

public class LoginEntity {
    public String username;
    public String password;
    public String firebaseregid;

    public LoginEntity(String username, String password, String firebaseregid) {
        this.username = username;
        this.password = password;
        this.firebaseregid = firebaseregid;
    }
}
