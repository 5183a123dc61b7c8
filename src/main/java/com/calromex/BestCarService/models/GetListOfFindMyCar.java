package com.calromex.BestCarService.models;
import java.util.ArrayList;
public class GetListOfFindMyCar {
    public ServerMsg ServerMsg;
    private ArrayList<FindMyCar> ListOfFindMyCar;
    public ArrayList<FindMyCar> getListOfFindMyCar() { return ListOfFindMyCar; }
    public static class FindMyCar {
        private int FindMyCarSK; private String Latitude, Longitude, Address, CreatedDate;
        public int getFindMyCarSK() { return FindMyCarSK; }
        public String getLatitude() { return Latitude; }
        public String getLongitude() { return Longitude; }
        public String getAddress() { return Address; }
        public String getCreatedDate() { return CreatedDate; }
    }
}
