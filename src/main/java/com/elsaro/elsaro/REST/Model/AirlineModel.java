package com.elsaro.elsaro.REST.Model;

/**
 * An airline from the appendix of the flight-status reply; the app stores the list and reads no field.
 */
public class AirlineModel {
}
