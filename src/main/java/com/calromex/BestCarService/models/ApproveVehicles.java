/*
 * Models a server reply that carries a list of appointment rows together with a status-message
 * object, all held as strings behind getters and setters with no checks or parsing. The outer
 * ApproveVehicles owns both members. Approval_Appointments and ServerMsg are non-static inner
 * classes, so each instance of them is bound to an enclosing ApproveVehicles and, in plain Java,
 * is created as outer.new ServerMsg(). The toString methods nest: the outer one prints the message
 * object and the list, and the list prints each row through its own toString.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class ApproveVehicles
{
    /**
     * The field has the same name as the inner class. In expressions, such as the setter's
     * assignment, the simple name means this field, because a variable obscures a type of the same
     * name. In declarations like ArrayList<Approval_Appointments> it still means the class.
     */
    private ArrayList<Approval_Appointments> Approval_Appointments;

    /**
     * Same name clash as the list: ServerMsg is the field in expressions and the inner type in
     * declarations, and it stays null until set.
     */
    private ServerMsg ServerMsg;

    /**
     * Returns the stored object itself, so changes made through it change this response.
     */
    public ServerMsg getServerMsg ()
    {
        return ServerMsg;
    }

    /**
     * this. is needed because the parameter shares the field's name; without it the assignment
     * would only change the parameter.
     */
    public void setServerMsg (ServerMsg ServerMsg)
    {
        this.ServerMsg = ServerMsg;
    }

    public ArrayList<Approval_Appointments> getApproval_Appointments() {
        return Approval_Appointments;
    }

    /**
     * Stores the caller's list without copying, so later adds or removes on that list show here;
     * null is accepted and clears the field.
     */
    public void setApproval_Appointments(ArrayList<Approval_Appointments> approval_Appointments) {
        Approval_Appointments = approval_Appointments;
    }

    /**
     * Concatenation turns a null member into the text null. The list part comes from
     * ArrayList.toString, so two rows print as [ClassPojo [...], ClassPojo [...]] and an empty
     * list prints as [].
     */
    @Override
    public String toString()
    {
        return "ClassPojo [ServerMsg = "+ServerMsg+", Approval_Appointments = "+ Approval_Appointments +"]";
    }

    /**
     * One appointment row with 29 fields, every one a String, including keys, dates and the model
     * year. Values are kept exactly as set. Compare keys with equals rather than ==, and convert
     * numbers before ordering them, since as text "10" sorts before "9".
     */
    public class Approval_Appointments
    {
        private String StatusCode;

        /**
         * AppointmentDateTime, the other date fields and FormatDate are stored without any format
         * check, and nothing here relates FormatDate to the other date values.
         */
        private String AppointmentDateTime;

        private String VehiclePicture;

        private String Remarks;

        private String AppointmentSK;

        private String UserName;

        private String CustomerSK;

        private String LicencePlateNo;

        private String UserModifiedType;

        private String NextServiceDate;

        private String ModelYear;

        /**
         * VehicleSK and CustomerVehicleSK are separate keys; nothing here ties one to the other.
         */
        private String VehicleSK;

        private String MobileNo;

        private String UserModified;

        private String UserCreated;

        private String AnnualInspectionDate;

        private String ParentChatMessageSK;

        private String DateCreated;

        private String UserCreatedType;

        private String FormatDate;

        private String CustomerVehicleSK;

        private String ModelName;

        private String DateModified;

        /**
         * StatusDesc is kept independently of StatusCode; setting one never updates the other.
         */
        private String StatusDesc;

        private String StatusTrackerSK;

        private String Make;

        private String ShopSK;

        private String ShopName;

        private String OfficePhone;

        public String getOfficePhone() {
            return OfficePhone;
        }

        public void setOfficePhone(String officePhone) {
            OfficePhone = officePhone;
        }

        public String getShopSK() {
            return ShopSK;
        }

        public void setShopSK(String shopSK) {
            ShopSK = shopSK;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String shopName) {
            ShopName = shopName;
        }

        public String getStatusCode ()
        {
            return StatusCode;
        }

        public void setStatusCode (String StatusCode)
        {
            this.StatusCode = StatusCode;
        }

        public String getAppointmentDateTime ()
        {
            return AppointmentDateTime;
        }

        public void setAppointmentDateTime (String AppointmentDateTime)
        {
            this.AppointmentDateTime = AppointmentDateTime;
        }

        public String getVehiclePicture ()
        {
            return VehiclePicture;
        }

        public void setVehiclePicture (String VehiclePicture)
        {
            this.VehiclePicture = VehiclePicture;
        }

        public String getRemarks ()
        {
            return Remarks;
        }

        public void setRemarks (String Remarks)
        {
            this.Remarks = Remarks;
        }

        public String getAppointmentSK ()
        {
            return AppointmentSK;
        }

        public void setAppointmentSK (String AppointmentSK)
        {
            this.AppointmentSK = AppointmentSK;
        }

        public String getUserName ()
        {
            return UserName;
        }

        public void setUserName (String UserName)
        {
            this.UserName = UserName;
        }

        public String getCustomerSK ()
        {
            return CustomerSK;
        }

        public void setCustomerSK (String CustomerSK)
        {
            this.CustomerSK = CustomerSK;
        }

        public String getLicencePlateNo ()
        {
            return LicencePlateNo;
        }

        public void setLicencePlateNo (String LicencePlateNo)
        {
            this.LicencePlateNo = LicencePlateNo;
        }

        public String getUserModifiedType ()
        {
            return UserModifiedType;
        }

        public void setUserModifiedType (String UserModifiedType)
        {
            this.UserModifiedType = UserModifiedType;
        }

        public String getNextServiceDate ()
        {
            return NextServiceDate;
        }

        public void setNextServiceDate (String NextServiceDate)
        {
            this.NextServiceDate = NextServiceDate;
        }

        public String getModelYear ()
        {
            return ModelYear;
        }

        public void setModelYear (String ModelYear)
        {
            this.ModelYear = ModelYear;
        }

        public String getVehicleSK ()
        {
            return VehicleSK;
        }

        public void setVehicleSK (String VehicleSK)
        {
            this.VehicleSK = VehicleSK;
        }

        public String getMobileNo ()
        {
            return MobileNo;
        }

        public void setMobileNo (String MobileNo)
        {
            this.MobileNo = MobileNo;
        }

        public String getUserModified ()
        {
            return UserModified;
        }

        public void setUserModified (String UserModified)
        {
            this.UserModified = UserModified;
        }

        public String getUserCreated ()
        {
            return UserCreated;
        }

        public void setUserCreated (String UserCreated)
        {
            this.UserCreated = UserCreated;
        }

        public String getAnnualInspectionDate ()
        {
            return AnnualInspectionDate;
        }

        public void setAnnualInspectionDate (String AnnualInspectionDate)
        {
            this.AnnualInspectionDate = AnnualInspectionDate;
        }

        public String getParentChatMessageSK ()
        {
            return ParentChatMessageSK;
        }

        public void setParentChatMessageSK (String ParentChatMessageSK)
        {
            this.ParentChatMessageSK = ParentChatMessageSK;
        }

        public String getDateCreated ()
        {
            return DateCreated;
        }

        public void setDateCreated (String DateCreated)
        {
            this.DateCreated = DateCreated;
        }

        public String getUserCreatedType ()
        {
            return UserCreatedType;
        }

        public void setUserCreatedType (String UserCreatedType)
        {
            this.UserCreatedType = UserCreatedType;
        }

        public String getFormatDate ()
        {
            return FormatDate;
        }

        public void setFormatDate (String FormatDate)
        {
            this.FormatDate = FormatDate;
        }

        public String getCustomerVehicleSK ()
        {
            return CustomerVehicleSK;
        }

        public void setCustomerVehicleSK (String CustomerVehicleSK)
        {
            this.CustomerVehicleSK = CustomerVehicleSK;
        }

        public String getModelName ()
        {
            return ModelName;
        }

        public void setModelName (String ModelName)
        {
            this.ModelName = ModelName;
        }

        public String getDateModified ()
        {
            return DateModified;
        }

        public void setDateModified (String DateModified)
        {
            this.DateModified = DateModified;
        }

        public String getStatusDesc ()
        {
            return StatusDesc;
        }

        public void setStatusDesc (String StatusDesc)
        {
            this.StatusDesc = StatusDesc;
        }

        public String getStatusTrackerSK ()
        {
            return StatusTrackerSK;
        }

        public void setStatusTrackerSK (String StatusTrackerSK)
        {
            this.StatusTrackerSK = StatusTrackerSK;
        }

        public String getMake ()
        {
            return Make;
        }

        public void setMake (String Make)
        {
            this.Make = Make;
        }

        /**
         * Lists the first 26 fields, StatusCode through Make, in declaration order, with null
         * values shown as null. ShopSK, ShopName and OfficePhone are not printed, so logs of this
         * text don't show them.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [StatusCode = "+StatusCode+", AppointmentDateTime = "+AppointmentDateTime+", VehiclePicture = "+VehiclePicture+", Remarks = "+Remarks+", AppointmentSK = "+AppointmentSK+", UserName = "+UserName+", CustomerSK = "+CustomerSK+", LicencePlateNo = "+LicencePlateNo+", UserModifiedType = "+UserModifiedType+", NextServiceDate = "+NextServiceDate+", ModelYear = "+ModelYear+", VehicleSK = "+VehicleSK+", MobileNo = "+MobileNo+", UserModified = "+UserModified+", UserCreated = "+UserCreated+", AnnualInspectionDate = "+AnnualInspectionDate+", ParentChatMessageSK = "+ParentChatMessageSK+", DateCreated = "+DateCreated+", UserCreatedType = "+UserCreatedType+", FormatDate = "+FormatDate+", CustomerVehicleSK = "+CustomerVehicleSK+", ModelName = "+ModelName+", DateModified = "+DateModified+", StatusDesc = "+StatusDesc+", StatusTrackerSK = "+StatusTrackerSK+", Make = "+Make+"]";
        }
    }

    /**
     * Three message strings for the reply. This is a different type from the ServerMsg classes
     * nested in other response classes of the package, even with the same fields, so an instance
     * of one cannot be assigned to a field of another.
     */
    public class ServerMsg
    {
        private String DisplayMsg;

        private String ExMsg;

        private String Msg;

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

        public String getMsg ()
        {
            return Msg;
        }

        public void setMsg (String Msg)
        {
            this.Msg = Msg;
        }

        /**
         * Prints the fields in the order DisplayMsg, ExMsg, Msg. With only Msg set to OK, the
         * result is ClassPojo [DisplayMsg = null, ExMsg = null, Msg = OK].
         */
        @Override
        public String toString()
        {
            return "ClassPojo [DisplayMsg = "+DisplayMsg+", ExMsg = "+ExMsg+", Msg = "+Msg+"]";
        }
    }

}
