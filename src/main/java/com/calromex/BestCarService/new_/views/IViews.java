package com.calromex.BestCarService.new_.views;

import com.calromex.BestCarService.new_.interfaces.ICommonProgress;

/**
 * Holder for the view contracts the presenters report to. Each XResult gets the request code and
 * the parsed response; Error gets a code and a message to show.
 */
public interface IViews {

    interface AddcustVehicle extends ICommonProgress {
        void VehicleResult(int code, Object result);
        void Error(int code, String message);
    }

    interface Appointments extends ICommonProgress {
        void AppointmentsResult(int code, Object result);
        void Error(int code, String message);
    }

    interface FAQ extends ICommonProgress {
        void FAQResult(int code, Object result);
        void Error(int code, String message);
    }

    interface New_Appointment extends ICommonProgress {
        void New_AppoinmentResult(int code, Object result);
        void New_Appointment_Error(int code, String message);
    }

    interface Offer extends ICommonProgress {
        void OfferResult(int code, Object result);
        void Error(int code, String message);
    }

    interface Recalls extends ICommonProgress {
        void RecallResult(int code, Object result);
        void Error(int code, String message);
    }

    interface SpecificationView extends ICommonProgress {
        void SpecificationViewResult(int code, Object result);
        void Error(int code, String message);
    }

    interface VehicleList extends ICommonProgress {
        void VehicleListResult(int code, Object result);
        void Error(int code, String message);
    }

    interface VehicleVisuals extends ICommonProgress {
        void VehicleVisualsResult(int code, Object result);
        void Error(int code, String message);
    }
}
