/*
 * Response shape pairing a ServerMsg with one AppointmentData, plus an AppJobEntry type used for
 * the appointment's job list, all three declared as inner classes here. They are non-static, so
 * each instance needs an enclosing AppointDataResponse, created as outer.new ServerMsg() and so
 * on. The inner names shadow the package's top-level AppointmentData and AppJobEntry classes, so
 * inside this class those names refer to the inner types. The outer toString concatenates both
 * parts, giving field-level text only where a part overrides toString.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class AppointDataResponse {

    private ServerMsg ServerMsg;

    private AppointmentData AppointmentData;

    public ServerMsg getServerMsg ()
    {
        return ServerMsg;
    }

    public void setServerMsg (ServerMsg ServerMsg)
    {
        this.ServerMsg = ServerMsg;
    }

    public AppointmentData getAppointmentData ()
    {
        return AppointmentData;
    }

    public void setAppointmentData (AppointmentData AppointmentData)
    {
        this.AppointmentData = AppointmentData;
    }

    @Override
    public String toString()
    {
        // ServerMsg prints its three fields through its own toString. AppointmentData has no
        // override, so it appears in Object's default class-name-and-hash form, and a null part
        // prints as the word null.
        return "ClassPojo [ServerMsg = "+ServerMsg+", AppointmentData = "+AppointmentData+"]";
    }

    /**
     * Holds the appointment's start and end times in two forms, the TH pair and the UTC pair, as
     * four independent strings. Nothing converts between them or checks that an end follows its
     * start.
     */
    public class AppointmentData
    {
        private String Logo;

        private String VehiclePicture;

        private String AppointmentTHEndTime;

        private String AppointmentTHTime;

        private String AppointmentUTCEndTime;

        private String AppointmentUTCTime;
        /**
         * Unlike its neighbours, this field is public and has no getter or setter, so it is read
         * and written only by direct field access.
         */
        public  String GoogleReview;

        private String Make;

        private String ModelName;

        private String ModelTrim;

        private String ModelYear;

        private String ShowTime;

        /**
         * Holds AppointDataResponse.AppJobEntry objects, not the top-level AppJobEntry, so a list
         * of the top-level type cannot be passed to setAppJobEntry.
         */
        private ArrayList<AppJobEntry> AppJobEntry;

        private String Shop;

        public String getShowTime() {
            return ShowTime;
        }

        public void setShowTime(String showTime) {
            ShowTime = showTime;
        }

        public String getVehiclePicture() {
            return VehiclePicture;
        }

        public void setVehiclePicture(String vehiclePicture) {
            VehiclePicture = vehiclePicture;
        }

        public String getModelName() {
            return ModelName;
        }

        public void setModelName(String modelName) {
            ModelName = modelName;
        }

        public String getMake() {
            return Make;
        }

        public void setMake(String make) {
            Make = make;
        }

        public String getAppointmentTHEndTime() {
            return AppointmentTHEndTime;
        }

        public void setAppointmentTHEndTime(String appointmentTHEndTime) {
            AppointmentTHEndTime = appointmentTHEndTime;
        }

        public String getAppointmentUTCTime() {
            return AppointmentUTCTime;
        }

        public void setAppointmentUTCTime(String appointmentUTCTime) {
            AppointmentUTCTime = appointmentUTCTime;
        }

        public String getLogo ()
        {
            return Logo;
        }

        public void setLogo (String Logo)
        {
            this.Logo = Logo;
        }



        public String getModelTrim ()
        {
            return ModelTrim;
        }

        public void setModelTrim (String ModelTrim)
        {
            this.ModelTrim = ModelTrim;
        }



        public String getShop ()
        {
            return Shop;
        }

        public void setShop (String Shop)
        {
            this.Shop = Shop;
        }

        public String getModelYear ()
        {
            return ModelYear;
        }

        public void setModelYear (String ModelYear)
        {
            this.ModelYear = ModelYear;
        }

        public String getAppointmentTHTime ()
        {
            return AppointmentTHTime;
        }

        public void setAppointmentTHTime (String AppointmentTHTime)
        {
            this.AppointmentTHTime = AppointmentTHTime;
        }

        public String getAppointmentUTCEndTime ()
        {
            return AppointmentUTCEndTime;
        }

        public void setAppointmentUTCEndTime (String AppointmentUTCEndTime)
        {
            this.AppointmentUTCEndTime = AppointmentUTCEndTime;
        }

        /**
         * Returns the stored list itself, or null if it was never set.
         */
        public ArrayList<AppJobEntry> getAppJobEntry() {
            return AppJobEntry;
        }

        public void setAppJobEntry(ArrayList<AppJobEntry> appJobEntry) {
            AppJobEntry = appJobEntry;
        }



    }
    /**
     * Has the same three string fields as the top-level AppJobEntry but is a separate type, with
     * private fields and a toString that lists JobType, JobSK and JobName.
     */
    public class AppJobEntry
    {
        private String JobType;

        private String JobSK;

        private String JobName;

        public String getJobType ()
        {
            return JobType;
        }

        public void setJobType (String JobType)
        {
            this.JobType = JobType;
        }

        public String getJobSK ()
        {
            return JobSK;
        }

        public void setJobSK (String JobSK)
        {
            this.JobSK = JobSK;
        }

        public String getJobName ()
        {
            return JobName;
        }

        public void setJobName (String JobName)
        {
            this.JobName = JobName;
        }

        @Override
        public String toString()
        {
            return "ClassPojo [JobType = "+JobType+", JobSK = "+JobSK+", JobName = "+JobName+"]";
        }
    }

    /**
     * A separate type from the ServerMsg classes nested in the other response classes. Its
     * toString prints Msg, DisplayMsg and ExMsg, each shown as null when unset.
     */
    public class ServerMsg
    {
        private String Msg;

        private String DisplayMsg;

        private String ExMsg;

        public String getMsg ()
        {
            return Msg;
        }

        public void setMsg (String Msg)
        {
            this.Msg = Msg;
        }

        public String getDisplayMsg ()
        {
            return DisplayMsg;
        }

        public void setDisplayMsg (String DisplayMsg)
        {
            this.DisplayMsg = DisplayMsg;
        }

        public String getExMsg ()
        {
            return ExMsg;
        }

        public void setExMsg (String ExMsg)
        {
            this.ExMsg = ExMsg;
        }

        @Override
        public String toString()
        {
            return "ClassPojo [Msg = "+Msg+", DisplayMsg = "+DisplayMsg+", ExMsg = "+ExMsg+"]";
        }
    }
}
