package com.miverio.eatggy.model;

/**
 * Reply of eDineInNextDayTimeSlots: the same shape as BooTableTimeSlotModel, of which only the
 * time slots are read.
 */
public class TimeSlotModel extends BooTableTimeSlotModel {
}
