/*
 * Holds a name, start and end times as boxed Longs that can be null, a note and an active flag,
 * all publicly mutable.
 */
package app.model;

public class ItemRecord {
    public String name;
    public Long startTime;
    public Long endTime;
    public String note;
    public boolean active;

    public ItemRecord(String name, Long startTime, Long endTime, String note, boolean active) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.note = note;
        this.active = active;
    }


}
