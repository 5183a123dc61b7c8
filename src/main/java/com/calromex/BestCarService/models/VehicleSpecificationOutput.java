package com.calromex.BestCarService.models;

/**
 * Reply to ListOfVehicleSpecifications; same shape as GetVehicleSpecificationBySKOutput.
 */
public class VehicleSpecificationOutput extends GetVehicleSpecificationBySKOutput {
}
