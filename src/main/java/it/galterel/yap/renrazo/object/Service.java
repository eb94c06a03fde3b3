/*
 * Describes one service tile: a normal and a gray image id, a title, a notification count and a
 * boolean flag. Every field can be changed through setters.
 */
package it.galterel.yap.renrazo.object;

public class Service {

    public Integer imgid;
    public Integer imgid_gray;
    public String title;
    /**
     * A plain int that starts at the count passed to the constructor and changes only through
     * setNotifyCount.
     */
    public int notifyCount;
    public boolean servicebool;

    /**
     * The image ids are Integer and may be null.
     */
    public Service(Integer drawableLogoId, Integer drawableLogoId_gray, String title, int resultcounter, boolean servicebool) {
        this.imgid = drawableLogoId;
        this.imgid_gray = drawableLogoId_gray;
        this.title = title;
        this.notifyCount = resultcounter;
        this.servicebool = servicebool;
    }

    /**
     * Returns the boxed Integer, so callers must check for null before using it as an int resource
     * id.
     */
    public Integer getImgid() {
        return imgid;
    }

    /**
     * The gray variant follows the same null rule as getImgid.
     */
    public Integer getImgid_gray() {
        return imgid_gray;
    }

    public int getNotifyCount() {
        return notifyCount;
    }

    public String getTitle() {
        return title;
    }

    public boolean isServicebool() {
        return servicebool;
    }

    public void setImgid(Integer imgid) {
        this.imgid = imgid;
    }

    public void setImgid_gray(Integer imgid_gray) {
        this.imgid_gray = imgid_gray;
    }

    public void setNotifyCount(int notifyCount) {
        this.notifyCount = notifyCount;
    }

    public void setServicebool(boolean servicebool) {
        this.servicebool = servicebool;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
