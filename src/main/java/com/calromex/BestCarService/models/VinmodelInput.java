/*
 * Holds a vehicle decoding result in public fields with no accessors. The top level has a count, a
 * message, the search criteria and a list of Results. Each Results entry carries 130 attributes of
 * one vehicle. Every value, numeric-looking ones included, is a String, so callers parse what they
 * need.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class VinmodelInput {

	/**
	 * Count is text, and nothing ties it to the size of Results.
	 */
	public String Count;
	public String Message;
	public String SearchCriteria;
	/**
	 * The field shares its name with the nested class, and its element type is that inner class.
	 */
	public ArrayList<Results> Results;

	/**
	 * Non-static inner class, so each Results object is tied to an enclosing VinmodelInput and is
	 * created as outer.new Results().
	 */
	public class Results {
		public String Make;
		public String Manufacturer;
		public String ManufacturerId;
		public String Model;
		public String ModelYear;
		public String VehicleType;
		public String PlantCity;
		public String PlantState;
		public String PlantCountry;
		public String PlantCompanyName;
		public String Series;
		public String Trim;
		public String Trim2;
		public String Series2;
		public String DriveType;
		public String FuelTypePrimary;
		public String FuelTypeSecondary;
		public String BatteryCells;
		public String BatteryModules;
		public String BatteryPacks;
		public String BatteryInfo;
		public String BatteryType;
		public String EVDriveUnit;
		public String DestinationMarket;
		public String CashForClunkers;
		public String BodyCabType;
		public String BodyClass;
		public String Doors;
		public String SeatRows;
		public String Seats;
		public String SeatBeltsAll;
		public String Note;
		public String AdaptiveCruiseControl;
		public String AdaptiveHeadlights;
		public String AirBagLocKnee;
		/**
		 * Units appear only in field names (LB, IN, CC, L, CI, KW, MPH); the values are kept as
		 * unconverted text.
		 */
		public String CurbWeightLB;
		public String AxleConfiguration;
		public String Axles;
		public String OtherBusInfo;
		public String BusFloorConfigType;
		public String BusLength;
		public String BusType;
		public String CustomMotorcycleType;
		public String NCICCode;
		public String AirBagLocFront;
		public String AirBagLocCurtain;
		public String PossibleValues;
		public String NCAPMake;
		public String NCAPModel;
		public String NCAPBodyType;
		public String BasePrice;
		public String BedLengthIN;
		public String BedType;
		public String BlindSpotMon;
		public String BrakeSystemDesc;
		public String BrakeSystemType;
		public String AirBagLocSeatCushion;
		/**
		 * Paired names such as BatteryKWh and BatteryKWh_to, or EngineHP and EngineHP_to, are
		 * independent fields; nothing here orders or validates them.
		 */
		public String BatteryKWh;
		public String BatteryKWh_to;
		public String ChargerLevel;
		public String ChargerPowerKW;
		public String EngineConfiguration;
		public String CoolingType;
		public String DisplacementCC;
		public String DisplacementL;
		public String DisplacementCI;
		public String EngineCylinders;
		public String EngineModel;
		/**
		 * ErrorCode and AdditionalErrorText sit beside the vehicle data in the same entry, so one
		 * result can carry both.
		 */
		public String ErrorCode;
		public String AdditionalErrorText;
		public String ABS;
		public String EngineCycles;
		public String EngineHP;
		public String EngineHP_to;
		public String EngineKW;
		public String EngineManufacturer;
		public String ESC;
		public String EntertainmentSystem;
		public String CAFEBodyType;
		public String CAFEMake;
		public String CAFEModel;
		public String NCSABodyType;
		public String NCSAMake;
		public String NCSAModel;
		public String GVWR;
		public String Pretensioner;
		public String ManufacturerType;
		public String Turbo;
		public String AirBagLocSide;
		public String Wheels;
		public String WheelSizeFront;
		public String WheelSizeRear;
		public String Windows;
		public String ValveTrainDesign;
		public String VIN;
		public String LaneDepartureWarning;
		public String LaneKeepSystem;
		public String TransmissionSpeeds;
		public String ForwardCollisionWarning;
		public String ParkAssist;
		public String TractionControl;
		public String WheelBaseShort;
		public String WheelBaseLong;
		public String TrackWidth;
		public String TrailerBodyType;

		public String TrailerType;
		public String TrailerLength;
		public String FuelInjectionType;
		public String TopSpeedMPH;
		public String TransmissionStyle;
		public String SteeringLocation;
		public String RearVisibilityCamera;
		/**
		 * SuggestedVIN is a field separate from VIN, and neither is checked for length or format
		 * here.
		 */
		public String SuggestedVIN;
		public String DriverAssist;
		public String WheelBaseType;
		public String BatteryV;
		public String BatteryA;
		public String BatteryA_to;
		public String BatteryV_to;
		public String OtherEngineInfo;
		public String MotorcycleChassisType;
		public String MotorcycleSuspensionType;
		public String OtherRestraintSystemInfo;
		public String OtherTrailerInfo;
		public String OtherMotorcycleInfo;
		public String EquipmentType;
		public String AEB;
		public String Country;
		public String ElectrificationLevel;
		public String Artemis;
	}
}
