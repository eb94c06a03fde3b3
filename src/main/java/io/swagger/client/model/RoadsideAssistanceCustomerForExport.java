/*
 * Serializable type with only a version constant, so Gson has no fields to fill.
 */
package io.swagger.client.model;

import java.io.Serializable;

/**
 * The customer part of a vehicle's roadside assistance info. The app reads none of its fields.
 */
public class RoadsideAssistanceCustomerForExport implements Serializable {

  public static final long serialVersionUID = 1L;
}
