/*
 * Groups the presenter contracts for the app's screens as nested interfaces, so each presenter
 * implements one member such as IVehiclePresenter or IFAQPresenter. Every method takes an Android
 * Context, usually alongside a request model, and returns void. The implementations shown here
 * report results back through view callbacks rather than return values.
 */
package com.calromex.BestCarService.new_.ipresenters;

import android.content.Context;

import com.calromex.BestCarService.models.AddChatInput;
import com.calromex.BestCarService.models.AddChatMessagesInput;
import com.calromex.BestCarService.models.AddCustVehicleRequest;
import com.calromex.BestCarService.models.ChangePasswordInput;
import com.calromex.BestCarService.models.GetChatInput;
import com.calromex.BestCarService.models.GetVehicleListByCatagoryInput;
import com.calromex.BestCarService.models.List_of_Child_Video_Request;

import java.util.ArrayList;

public interface IPresenters {

    /**
     * Covers vehicle add and modify plus list lookups. The make, year, model and trim variants all
     * take the same category input and differ only in which list they request.
     */
    interface IVehiclePresenter {
        void addCustVehicle(Context context, AddCustVehicleRequest request);
        void modifyCustVehicle(Context context, AddCustVehicleRequest request);
        void getVehicleList(Context context, GetVehicleListByCatagoryInput request);
        void make_eventList(Context context, GetVehicleListByCatagoryInput request);
        void yr_eventList(Context context,GetVehicleListByCatagoryInput request);
        void model_eventList(Context context,GetVehicleListByCatagoryInput request);
        void trim_eventList(Context context,GetVehicleListByCatagoryInput request);
    }

    /**
     * The offer list is keyed by an appointment's numeric key. Here the Context comes second,
     * unlike in the other contracts.
     */
    interface IOfferPresenter {
        void getOfferList(int appointmentSk, Context context);
    }
    /**
     * The recall lookup takes a list of Long keys rather than a single key.
     */
    interface IRecallsPresenter {
        void getRecallList(Context context, ArrayList<Long> appointmentSk);
    }
    interface IFAQPresenter {
        void getFAQList(Context context);
    }
    /**
     * Two lookups: the full vehicle video list, and the parent/child video set described by the
     * request.
     */
    interface IVehicleVisualsPresenter{
        void getVehicleVideos(Context mContext);
        void getVideoParentAndChild(Context ctxt,List_of_Child_Video_Request list);
    }

    interface INewAppoinmentPresenter{
        void getCustumerVehicleList(Context mContext);
    }

    interface IAppointments {
        void Appointments(Context mContext, String Id);
    }
    interface IChatPresenter{
        void getChatListFromSK(Context mContext);
    }

    interface IOfficeTime{
        void getShopOpeningTime(Context context);
    }
    interface IVehicleList{
       void VehicleList(Context context);
    }
    /**
     * Chat messages can be read, added, or sent as an upload through UploadBlob, each with its own
     * input model.
     */
    interface IChatMessagePresenter{
        void getChatMessage(Context context, GetChatInput chatInput);
        void addChatMessage(Context context, AddChatMessagesInput chatMessagesInput);
        void UploadBlob(Context context, AddChatInput addchatmessageinput);
    }
    interface INavigationView{
          void changePassword(Context mContext, ChangePasswordInput changePasswordInput);

    }
    /**
     * Specifications are fetched by a vehicle master key passed as a plain int.
     */
    interface ISpecificationView{
        void getVehicleSpecifications( Context context, int vehiclemasterobj_sk);
    }
}
