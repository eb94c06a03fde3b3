/*
 * Names the three keys a deadline list can be ordered by: deadline, vehicle and type.
 */
package it.galterel.yap.renrazo.object;

public enum MMBDeadlineSort {
    DEADLINE,
    VEHICLE,
    TYPE
}
