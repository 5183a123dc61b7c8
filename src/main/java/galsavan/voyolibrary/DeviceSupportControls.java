/*
 * Fetches and caches support information for one VoyoDevice. getDeviceSupportInfo answers from the
 * cache when it has an entry. Otherwise, if asked, it stores the caller as the single pending
 * callback and starts a request whose reply infoCallback caches and forwards once.
 */
package galsavan.voyolibrary;

import galsavan.voyolibrary.Enumerations.VoyoError;

public class DeviceSupportControls {
    private VoyoCallback<DeviceSupportInfo,VoyoError> pendingCallback;
    private VoyoDevice voyoDevice;
    private DeviceSupportInfo supportInfo;
    private VoyoCallback<DeviceSupportInfo,VoyoError> infoCallback = new VoyoCallback<DeviceSupportInfo,VoyoError>(){
        @Override
        public void onNotify(DeviceSupportInfo supportInfo, VoyoError error){
            // The reply is cached even with an error; a null reply leaves the cache empty, so the
            // next call requests again.
            DeviceSupportControls.this.supportInfo=supportInfo;
            if(pendingCallback!=null) {
                pendingCallback.onNotify(DeviceSupportControls.this.supportInfo,error);
                pendingCallback=null;
            }
        }
    };

    DeviceSupportControls(VoyoDevice voyoDevice){
        this.voyoDevice=voyoDevice;
    }

    /**
     * This constructor sends a lookup by year, make and model and passes the reply straight to the
     * caller; voyoDevice and the cache stay unset.
     */
    DeviceSupportControls(String year, String make, String model,VoyoCallback<DeviceSupportInfo,VoyoError> callback){
        String authToken = VoyoAPI.getInstance().getUserAccountsManager().getVoyoUserAccount().getTokenHex();
        new DeviceSupportRequester(null,authToken,year,make,model,callback).execute(year+make+model);
    }

    void requestSupportInfo(){
        String authToken = VoyoAPI.getInstance().getUserAccountsManager().getVoyoUserAccount().getTokenHex();
        new DeviceSupportRequester(voyoDevice.getId(),authToken,null,null,null,infoCallback).execute(voyoDevice.toString());
    }

    public boolean getDeviceSupportInfo(VoyoCallback<DeviceSupportInfo,VoyoError> callback,boolean updateInBackground){
        if(supportInfo!=null){
            if(callback!=null)
                callback.onNotify(supportInfo,VoyoError.SUCCESS);
            return true;
        }

        if(updateInBackground) {
            // A second call before the reply replaces the earlier pending callback, which then
            // gets no reply.
            pendingCallback=callback;
            requestSupportInfo();
        }
        // False means the caller must wait for the callback, or gets nothing at all when
        // updateInBackground is false.
        return false;
    }
}
