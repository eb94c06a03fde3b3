/*
 * Holds one selectable entry: a title, a Long id and a checked flag, all changeable through
 * setters. It implements Serializable, and all three fields are serializable types.
 */
package it.galterel.yap.renrazo.object;

import java.io.Serializable;

public class InterventiItem implements Serializable {

    public String title;
    public Boolean checked;
    public Long idintervento;


    /**
     * The constructor takes title, id, checked, an order different from the field declarations, so
     * take care when passing arguments.
     */
    public InterventiItem(String title, Long idintervento, Boolean checked) {
        this.title = title;
        this.idintervento = idintervento;
        this.checked = checked;
    }

    public Boolean getChecked() {
        return checked;
    }

    public Long getIdintervento() {
        return idintervento;
    }

    public String getTitle() {
        return title;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setIdintervento(Long idintervento) {
        this.idintervento = idintervento;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
