/*
 * Holds a named list of SlotItem entries; the constructor stores the given list, replacing the
 * initial empty one.
 */
package app.slot.model;

import app.ui.items.SlotItem;

import java.util.ArrayList;

public class SlotGroup {
    public String name;
    public ArrayList<SlotItem> items = new ArrayList<>();

    public SlotGroup(String name, ArrayList<SlotItem> items) {
        this.name = name;
        this.items = items;
    }
}
