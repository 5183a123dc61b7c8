/*
 * Serves the add/edit-vehicle screen. Each method creates a fresh CustVehicleTask that shares one
 * listener and starts one request, and the listener sends the outcome to the view. The five list
 * lookups all call GetVehicleListByCatagory and differ only in the tag string passed with it:
 * "oncreate", "yr", "model", "trim" or "make". If starting a request throws, the view gets error
 * -6 with the text read from PreferenceManager under "validationfailed".
 */
package com.calromex.BestCarService.new_.presenters;

import android.content.Context;

import com.calromex.BestCarService.models.AddCustVehicleRequest;
import com.calromex.BestCarService.models.GetVehicleListByCatagoryInput;
import com.calromex.BestCarService.new_.interfaces.ITaskFinishListener;
import com.calromex.BestCarService.new_.ipresenters.IPresenters;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.tasks.CustVehicleTask;
import com.calromex.BestCarService.new_.views.IViews;

public class CustVehiclePresenter implements IPresenters.IVehiclePresenter {

    /**
     * The view that receives every result and error; it is assigned in the constructor.
     */
    IViews.AddcustVehicle vehicle;
    /**
     * Only -6 is treated as an error, with the response cast to String. Code 32 and every other
     * code go to VehicleResult, so the first and last branches act the same. For example, code 5
     * reaches VehicleResult(5, response).
     */
    ITaskFinishListener iTaskFinishListener= (responseCode, response) ->{
        if(responseCode== 32)
        {
            vehicle.VehicleResult(responseCode,response);
        }
        else if(responseCode== -6) {
            vehicle.Error(responseCode, (String) response);
        }
        else
        {
            vehicle.VehicleResult(responseCode,response);
        }



    };
    /**
     * Singleton store read for the "validationfailed" message used on the failure paths.
     */
    private PreferenceManager mPrefsMgr = PreferenceManager.getInstance();
    public CustVehiclePresenter(IViews.AddcustVehicle vehicle) {
        this.vehicle=vehicle  ;

    }
    @Override
    public void addCustVehicle(Context context, AddCustVehicleRequest request) {
        // A new task is created per call while the listener is shared, so results from overlapping
        // calls all reach the same view.
        CustVehicleTask vehicleTask=new CustVehicleTask(context,iTaskFinishListener);
        try{
            vehicleTask.addCustVehicle(request);
        }
        catch (Exception e){
            e.printStackTrace();
            // Start-up failures reuse the -6 code that the listener treats as an error, so the
            // view sees one error code for both paths.
            vehicle.Error(-6, mPrefsMgr.getString("validationfailed"," "));
        }
    }

    @Override
    public void modifyCustVehicle(Context context, AddCustVehicleRequest request) {
        CustVehicleTask custvehicleTask=new CustVehicleTask(context,iTaskFinishListener);
        try{
            custvehicleTask.modifyCustVehicle(request);
        }
        catch (Exception e){
            e.printStackTrace();
            vehicle.Error(-6, mPrefsMgr.getString("validationfailed"," "));
        }
    }

    @Override
    public void getVehicleList(Context context,GetVehicleListByCatagoryInput request) {
        CustVehicleTask custvehicleTask=new CustVehicleTask(context,iTaskFinishListener);
        try{
            // This is the same call as the per-field lookups below, told apart only by the
            // "oncreate" tag.
            custvehicleTask.GetVehicleListByCatagory(request,"oncreate");
        }
        catch (Exception e){
            e.printStackTrace();
            vehicle.Error(-6, mPrefsMgr.getString("validationfailed"," "));
        }
    }

    @Override
    public void yr_eventList(Context context,GetVehicleListByCatagoryInput request) {
        CustVehicleTask custvehicleTask=new CustVehicleTask(context,iTaskFinishListener);
        try{
            // Year lookup: the same request object, with the tag "yr".
            custvehicleTask.GetVehicleListByCatagory(request,"yr");
        }
        catch (Exception e){
            e.printStackTrace();
            vehicle.Error(-6, mPrefsMgr.getString("validationfailed"," "));
        }
    }

    @Override
    public void model_eventList(Context context,GetVehicleListByCatagoryInput request)
    {
        CustVehicleTask custvehicleTask=new CustVehicleTask(context,iTaskFinishListener);
        try{
            // Model lookup, with the tag "model".
            custvehicleTask.GetVehicleListByCatagory(request,"model");
        }
        catch (Exception e){
            e.printStackTrace();
            vehicle.Error(-6, mPrefsMgr.getString("validationfailed"," "));
        }
    }

    @Override
    public void trim_eventList(Context context,GetVehicleListByCatagoryInput request)
    {
        CustVehicleTask custvehicleTask=new CustVehicleTask(context,iTaskFinishListener);
        try{
            // Trim lookup, with the tag "trim".
            custvehicleTask.GetVehicleListByCatagory(request,"trim");
        }
        catch (Exception e){
            e.printStackTrace();
            vehicle.Error(-6, mPrefsMgr.getString("validationfailed"," "));
        }

    }

    @Override
    public void make_eventList(Context context,GetVehicleListByCatagoryInput request)
    {
        CustVehicleTask custvehicleTask=new CustVehicleTask(context,iTaskFinishListener);

        try{
            // Make lookup, with the tag "make".
            custvehicleTask.GetVehicleListByCatagory(request,"make");
        }
        catch (Exception e){
            e.printStackTrace();
            vehicle.Error(-6, mPrefsMgr.getString("validationfailed"," "));
        }

    }
}
