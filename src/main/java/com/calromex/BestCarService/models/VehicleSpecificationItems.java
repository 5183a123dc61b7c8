package com.calromex.BestCarService.models;

/**
 * Service specification of one vehicle; every value is display text.
 */
public class VehicleSpecificationItems {
    private String OilSpecification;
    private String CoolantType;
    private String OilCapacity;
    private String TyreSizeFront;
    private String TyreSizeRear;
    private String TyreSizeSpare;
    private String TyrePressureFront;
    private String TyrePressureRear;
    private String TyrePressureSpare;
    private String BrakeFluidType;
    private String TransmissionFluidType;
    private String PowerSteeringFluidType;
    private String WiperBladeLengthLeft;
    private String WiperBladeLengthRight;
    private String WiperBladeLengthRear;

    public String getOilSpecification() { return OilSpecification; }

    public String getCoolantType() { return CoolantType; }

    public String getOilCapacity() { return OilCapacity; }

    public String getTyreSizeFront() { return TyreSizeFront; }

    public String getTyreSizeRear() { return TyreSizeRear; }

    public String getTyreSizeSpare() { return TyreSizeSpare; }

    public String getTyrePressureFront() { return TyrePressureFront; }

    public String getTyrePressureRear() { return TyrePressureRear; }

    public String getTyrePressureSpare() { return TyrePressureSpare; }

    public String getBrakeFluidType() { return BrakeFluidType; }

    public String getTransmissionFluidType() { return TransmissionFluidType; }

    public String getPowerSteeringFluidType() { return PowerSteeringFluidType; }

    public String getWiperBladeLengthLeft() { return WiperBladeLengthLeft; }

    public String getWiperBladeLengthRight() { return WiperBladeLengthRight; }

    public String getWiperBladeLengthRear() { return WiperBladeLengthRear; }
}
