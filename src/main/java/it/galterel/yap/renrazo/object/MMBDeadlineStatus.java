/*
 * Maps integer codes to three statuses. Each constant stores its code, and getStatus searches the
 * constants in declaration order.
 */
package it.galterel.yap.renrazo.object;

/**
 * Status of a deadline, from the statoScadenza code the server sends (its codes are listed in
 * ConfigApp.listaStatiScadenzeApp): 1 valid, 2 expiring, 3 expired.
 */
public enum MMBDeadlineStatus {
    OK(1),
    EXPIRING(2),
    EXPIRED(3);

    public final int code;

    MMBDeadlineStatus(int code) {
        this.code = code;
    }

    /**
     * Never null: a missing or unknown code counts as OK.
     */
    public static MMBDeadlineStatus getStatus(Integer statoScadenza) {
        if (statoScadenza != null) {
            for (MMBDeadlineStatus status : values()) {
                // The Integer is unboxed here, after the null check above. For example, 3 returns
                // EXPIRED, while 4 matches nothing and ends in OK.
                if (status.code == statoScadenza) {
                    return status;
                }
            }
        }
        return OK;
    }
}
