/*
 * Fetches the offers for a given shop and the logged-in customer, and hands the response to an
 * ITaskFinishListener. offerlist builds the request and enqueues it with Retrofit. It reports code
 * 33 with the response body for any 200 reply, without checking the server message. For another
 * status or a network failure it reports -6 with the "validationfailed" text.
 */
package com.calromex.BestCarService.new_.tasks;

import android.content.Context;

import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.models.ListOfOffers_Request;
import com.calromex.BestCarService.models.ListOfOffers_Response;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.interfaces.ITaskFinishListener;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfferTask {

     Context mContext;
     ITaskFinishListener mITaskFinishListener;
    private PreferenceManager mPrefsMgr;
    public OfferTask(Context context, ITaskFinishListener iTaskFinishListener){
         mContext=context;
         mITaskFinishListener=iTaskFinishListener;
         mPrefsMgr= PreferenceManager.getInstance();
     }

     /**
      * The shop key comes from the caller rather than from LoginDetails, so offers for any shop
      * can be requested. The customer key still comes from the login.
      */
     public void offerlist(int shop_sk) throws Exception{
         final int CNTTS_GET_LIST_OFFER_SUCCESS=33;
         ListOfOffers_Request list_offers_request=new ListOfOffers_Request();
         list_offers_request.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
         list_offers_request.setShopSK(String.valueOf(shop_sk));
         list_offers_request.setNeedLangaugeLabel("Y");
         CommonCheck.GetServicesUpgrade().GetListOfOffers(list_offers_request).enqueue(new Callback<ListOfOffers_Response>() {
             @Override
             public void onResponse(Call<ListOfOffers_Response> call, Response<ListOfOffers_Response> response) {
                 if(response.code()==200){
                     ListOfOffers_Response listOfOffers_response=response.body();
                     // The body is passed on as Retrofit returned it, possibly null, so the
                     // listener must check both the body and its server message.
                     if(mITaskFinishListener!= null){
                         mITaskFinishListener.onFinished(CNTTS_GET_LIST_OFFER_SUCCESS,listOfOffers_response);
                     }
                 }
                 else {
                     mITaskFinishListener.onFinished(-6,mPrefsMgr.getString("validationfailed"," "));
                 }
             }

             @Override
             public void onFailure(Call<ListOfOffers_Response> call, Throwable t) {
                 mITaskFinishListener.onFinished(-6,mPrefsMgr.getString("validationfailed"," "));
             }
         });

     }

}
