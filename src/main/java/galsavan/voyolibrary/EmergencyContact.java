/*
 * Holds one emergency contact and converts it to and from integer lists exchanged with the server.
 * The package-private list constructor decodes a received record. The three build methods encode
 * outgoing messages: the full contact, the id alone, or the id with email and phone. An id of 0,
 * which the id-less constructor leaves in place, marks a contact without a server id, and both
 * id-based builders return null for it. Strings are always written and read in the order first
 * name, last name, email, phone.
 */
package galsavan.voyolibrary;

import java.util.List;

import galsavan.voyolibrary.Server.ParseHelper;
import galsavan.voyolibrary.Server.ServerMessage;

@SuppressWarnings("unused")
public class EmergencyContact
{

    /**
     * Stays 0 unless the five-argument or list constructor sets it; 0 makes buildIdMessage and
     * buildDetailsMessage return null.
     */
    private int id;
    private String firstName;
    private String lastName;
    private String phoneNumber;
    private String email;


    public EmergencyContact(String firstName, String lastName, String phoneNumber, String email) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.phoneNumber = phoneNumber;
        this.email = email;
    }

    public EmergencyContact(int id, String firstName, String lastName, String phoneNumber, String email) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phoneNumber = phoneNumber;
        this.email = email;
    }

    /**
     * Decodes a record in this layout: element 0 gives the index where the strings begin, elements
     * 1 to 4 hold the id, and elements 5 to 8 hold the four string lengths. For example, with
     * start 9 and lengths 3, 5, 0, 4, the first name reads 9 to 11, the last name 12 to 16, the
     * email is empty at 17, and the phone reads 17 to 20.
     */
    EmergencyContact(List<Integer> array)
    {
        // first byte holds the offset where the name strings begin
        int nameStart = array.get(0);

        this.id = ParseHelper.multInt(1, 4, array);

        int bytesForFirstName   = array.get(5);
        int bytesForLastName    = array.get(6);
        int bytesForEmail       = array.get(7);
        int bytesForPhone       = array.get(8);

        int idx = nameStart;

        this.firstName = ParseHelper.multChar(idx, bytesForFirstName, array);
        // The strings sit back to back with no separators, so the cursor must advance by each
        // length right after that string is read.
        idx = idx + bytesForFirstName;
        this.lastName = ParseHelper.multChar(idx, bytesForLastName, array);
        idx = idx + bytesForLastName;
        this.email = ParseHelper.multChar(idx, bytesForEmail, array);
        idx = idx + bytesForEmail;
        this.phoneNumber = ParseHelper.multChar(idx, bytesForPhone, array);
    }



    ServerMessage buildContactMessage()
    {
        ServerMessage message = new ServerMessage();
        // The leading 5 counts this entry plus the four length entries, so the strings start at
        // index 5, the same leading-offset layout the list constructor reads. All four fields must
        // be non-null because length() is called on each.
        message.appendMessageArray(5);
        message.appendMessageArray(firstName.length());
        message.appendMessageArray(lastName.length());
        message.appendMessageArray(email.length());
        message.appendMessageArray(phoneNumber.length());
        message.appendMultiple(this.firstName);
        message.appendMultiple(this.lastName);
        message.appendMultiple(this.email);
        message.appendMultiple(this.phoneNumber);

        message.addEscapeValue(144, 25);

        return message;
    }



    ServerMessage buildIdMessage()
    {
        // With no server id there is nothing to reference, so no message is built.
        if (this.id == 0) {
            return null;
        }

        ServerMessage message = new ServerMessage();

        message.appendMultiple(message.longToFourIntegers(this.id));
        message.addEscapeValue(144, 26);

        return message;
    }


    ServerMessage buildDetailsMessage()
    {
         if (this.id == 0) {
            return null;
         }
         else {
             ServerMessage message = new ServerMessage();

             int bytesForEmail = email.length();
             int bytesForPhoneNumber = phoneNumber.length();

             // Same leading-offset convention: the strings begin after this entry, the id values
             // and the two length entries.
             message.appendMessageArray(7);
             message.appendMultiple(message.longToFourIntegers(this.id));
             message.appendMessageArray(bytesForEmail);
             message.appendMessageArray(bytesForPhoneNumber);
             message.appendMultiple(this.email);
             message.appendMultiple(this.phoneNumber);

             message.addEscapeValue(144, 27);

             return message;
         }
    }










    ////////  GETTERS AND SETTERS ///////
    ///////////////////////////////////




    public String getEmail() {
        return email;
    }


    public String getFirstName() {
        return firstName;
    }

    public int getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }



    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }


    public String toString() 
    {
        return "EmergencyContact {id=" + id + ", first/last=" + firstName + "/" + lastName + ", phone=" + phoneNumber + ", email=" + email + "}";
    }
}
