/*
 * Holds one job entry of an appointment, the element type of AddAppoinmentInput's job list: its
 * keys, job type, creator details and timestamps, each with a plain getter and setter.
 */
package com.calromex.BestCarService.models;

public class AddJobEntry{
	private String BookedBy;
	private long AppointmentJobSK;
	private long AppointmentSK;
	private long JobTypeSK;
	private long UserCreated;
	/**
	 * DateModified and DateCreated are plain Strings, with no parsing or format check here.
	 */
	private String DateModified;
	private String JobType;
	private String DateCreated;
	private String UserCreatedType;

	public String getBookedBy() {
		return BookedBy;
	}

	public void setBookedBy(String bookedBy) {
		BookedBy = bookedBy;
	}

	public String getUserCreatedType() {
		return UserCreatedType;
	}

	public void setUserCreatedType(String userCreatedType) {
		UserCreatedType = userCreatedType;
	}

	public long getAppointmentJobSK(){
		return AppointmentJobSK;
	}

	public void setAppointmentJobSK(long appointmentJobSK) {
		AppointmentJobSK = appointmentJobSK;
	}

	public long getAppointmentSK(){
		return AppointmentSK;
	}

	public void setAppointmentSK(long appointmentSK) {
		AppointmentSK = appointmentSK;
	}

	public long getJobTypeSK(){
		return JobTypeSK;
	}

	public void setJobTypeSK(long jobTypeSK) {
		JobTypeSK = jobTypeSK;
	}

	public long getUserCreated(){
		return UserCreated;
	}

	public void setUserCreated(long userCreated) {
		UserCreated = userCreated;
	}

	public String getDateModified(){
		return DateModified;
	}

	public void setDateModified(String dateModified) {
		DateModified = dateModified;
	}

	public String getJobType(){
		return JobType;
	}

	public void setJobType(String jobType) {
		JobType = jobType;
	}

	public String getDateCreated(){
		return DateCreated;
	}

	public void setDateCreated(String dateCreated) {
		DateCreated = dateCreated;
	}
}
