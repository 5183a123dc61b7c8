/*
 * Starts recall requests for one VoyoDevice. Each method reads the current user account token from
 * VoyoAPI and hands it, with the device and the caller's callback, to a requester whose execute
 * call takes the remaining arguments. Results reach the caller only through those callbacks.
 */
package galsavan.voyolibrary;

import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;

public class DeviceRecallControls {
    private static final String logTag = DeviceRecallControls.class.getSimpleName();
    VoyoDevice device;
    DeviceRecallControls(VoyoDevice device){
        this.device=device;
    }

    public void activateNHTSARecalls(VoyoCallback<Integer,VoyoError> callback, boolean background){
        String authToken = VoyoAPI.getInstance().getUserAccountsManager().getVoyoUserAccount().getTokenHex();
        new NHTSARequester(device,authToken,callback).execute(background);
    }

    public void activateScanRecalls(VoyoCallback<VoyoDevice,VoyoError> callback, Integer ... recallUserID){
        // Only this method catches exceptions; they are logged, and the callback is not called
        // here.
        try {
            String authToken = VoyoAPI.getInstance().getUserAccountsManager().getVoyoUserAccount().getTokenHex();
            new RecallRequester(device, authToken, callback).execute(recallUserID);
        }
        catch(Exception e){
            e.printStackTrace();
            MyLog.e(logTag,"activateScanRecalls throws exception "+e.toString());
        }
    }

    public void updateNHTSARecall(NHTSARecall recall, VoyoCallback<NHTSARecall,VoyoError> callback, Integer ... actions){
        String authToken = VoyoAPI.getInstance().getUserAccountsManager().getVoyoUserAccount().getTokenHex();
        new RecallUpdater(device,recall,authToken,callback).execute(actions);
    }
}
