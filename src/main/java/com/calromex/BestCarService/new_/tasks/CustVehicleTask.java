/*
 * Sends vehicle lookup, add and modify requests to the upgraded service. Each response becomes a
 * listener call: a method-specific success code with data or a message, or -6 with a message text.
 * Each method sets the language flag on its request, enqueues it, and wraps the setup in try/catch
 * so a synchronous failure also reports -6. Message texts are looked up in PreferenceManager with
 * the server's DisplayMsg as the key, which is why the add and modify paths fall back to the raw
 * server text.
 */
package com.calromex.BestCarService.new_.tasks;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.daldaria.common.app.SystemManager;

import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.models.AddCustVehicleRequest;
import com.calromex.BestCarService.models.GetVehicleListByCatagoryInput;
import com.calromex.BestCarService.models.GetVehicleListByCatagoryOutput;
import com.calromex.BestCarService.models.Server_Message_Response;
import com.calromex.BestCarService.new_.interfaces.ITaskFinishListener;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustVehicleTask {
    Context mContext;
    /**
     * Fetched in the constructor, so PreferenceManager.init must have run before a task is
     * created.
     */
    PreferenceManager mPrefsMgr;
    ITaskFinishListener mITaskFinishListener;

    public CustVehicleTask(Context aContext, ITaskFinishListener aITaskFinishListener) {
        this.mContext = aContext;
        this.mITaskFinishListener = aITaskFinishListener;
        mPrefsMgr = PreferenceManager.getInstance();
    }

    /**
     * stepcode picks the success code so one listener can tell which picker step answered: "yr"
     * gives 28, "make" 31, "model" 29, "trim" 30 and any other value 27; for example a successful
     * call with "make" reports 31 with the full output.
     */
    public void GetVehicleListByCatagory(GetVehicleListByCatagoryInput getVehicleListByCatagoryInput, final String stepcode) {
        try {
            getVehicleListByCatagoryInput.setNeedLangaugeLabel("Y");
            CommonCheck.GetServicesUpgrade().getVehicleListByCatagory(getVehicleListByCatagoryInput).enqueue(new Callback<GetVehicleListByCatagoryOutput>() {
                @Override
                public void onResponse(Call<GetVehicleListByCatagoryOutput> call, Response<GetVehicleListByCatagoryOutput> response) {
                    switch (response.code()) {
                        case 200:
                            GetVehicleListByCatagoryOutput mGetYearByvehicleListOutput = response.body();
                            // Success here needs a non-empty DisplayMsg, not Msg; a 200 with a
                            // null body or an empty DisplayMsg breaks out with no listener call.
                            if (mGetYearByvehicleListOutput != null && !TextUtils.isEmpty(mGetYearByvehicleListOutput.getServerMsg().DisplayMsg)) {
                                if (mGetYearByvehicleListOutput.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {

                                    switch (stepcode) {
                                        case "yr":
                                            mITaskFinishListener.onFinished(28,mGetYearByvehicleListOutput);

                                            break;
                                        case "make":
                                            mITaskFinishListener.onFinished(31,mGetYearByvehicleListOutput);

                                            break;
                                        case "model":
                                            mITaskFinishListener.onFinished(29,mGetYearByvehicleListOutput);

                                            break;
                                        case "trim":
                                            mITaskFinishListener.onFinished(30,mGetYearByvehicleListOutput);

                                            break;

                                        default:
                                            mITaskFinishListener.onFinished(27,mGetYearByvehicleListOutput);

                                    }


                                } else {
                                    // A non-success Msg reports -6 with the stored text for the
                                    // DisplayMsg key, or a single space when that key is absent.
                                    mITaskFinishListener.onFinished(-6,mPrefsMgr.getString(mGetYearByvehicleListOutput.getServerMsg().getDisplayMsg(), " "));

                                }
                            }
                            break;

                        // Non-200 codes report a validation failure.
                        default:
                            mITaskFinishListener.onFinished(-6,mPrefsMgr.getString("validationfailed", " "));

                    }

                }

                @Override
                public void onFailure(Call<GetVehicleListByCatagoryOutput> call, Throwable t) {
                    // A network failure shows a toast through SystemManager's context and is
                    // reported to the listener with -6.
                    Show_Toast_View(mPrefsMgr.getString("validationfailed", " "));
                    mITaskFinishListener.onFinished(-6,mPrefsMgr.getString("validationfailed", " "));

                }

            });

        } catch (Exception e) {
            // Reached only by exceptions thrown while building or enqueuing the call on this
            // thread, such as a null input; errors inside the callbacks are not caught here.
            mITaskFinishListener.onFinished(-6,mPrefsMgr.getString("validationfailed", " "));
        }
    }

    /**
     * Shows a short toast using the context held by SystemManager, which the application
     * initialises in onCreate, not the task's mContext.
     */
    public void Show_Toast_View(String response) {
        Context context = SystemManager.getContext();
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(context, response, duration);
        toast.show();
    }

    public void addCustVehicle(final AddCustVehicleRequest addCustVehicleRequest) {
        try {
            // The request is serialised to JSON for the debug log before the language flag is set,
            // so the logged text shows the flag as the caller left it.
            Gson gson = new Gson();
            String json = gson.toJson(addCustVehicleRequest);
            Log.d("json object", json);

            addCustVehicleRequest.setNeedLangaugeLabel("Y");
            CommonCheck.GetServicesUpgrade().addCustVehicle(addCustVehicleRequest).enqueue(new Callback<Server_Message_Response>() {
                @Override
                public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                    switch (response.code()) {
                        case 200:
                            Server_Message_Response mAddGarageVehicleOutput = response.body();
                            // A null body or an empty Msg reports a validation failure.
                            if (mAddGarageVehicleOutput != null && !TextUtils.isEmpty(mAddGarageVehicleOutput.getMsg())) {
                                if (mAddGarageVehicleOutput.getMsg().equalsIgnoreCase("SUCCESS")) {
                                    // Success reports 32; a server-side rejection reports -6.
                                    mITaskFinishListener.onFinished(32,mPrefsMgr.getString(mAddGarageVehicleOutput.getDisplayMsg(), " "));

                                } else {
                                    // The stored text for the DisplayMsg key is trimmed so the
                                    // single-space default counts as empty, and then the raw
                                    // DisplayMsg is sent instead. For example, a DisplayMsg of "K"
                                    // with no stored "K" gives " ", which trims to "", so the
                                    // listener gets "K".
                                    String msg = mPrefsMgr.getString(mAddGarageVehicleOutput.getDisplayMsg(), " ").trim();
                                    if (TextUtils.isEmpty(msg)) {
                                        msg = mAddGarageVehicleOutput.getDisplayMsg();
                                    }
                                    mITaskFinishListener.onFinished(-6,msg);
                                }

                            } else {
                                mITaskFinishListener.onFinished(-6,mPrefsMgr.getString("validationfailed", " "));
                            }
                            break;

                        default:
                            // Any non-200 code, such as 404 or 500, reports -6 with the
                            // "validationfailed" text.
                            mITaskFinishListener.onFinished(-6,mPrefsMgr.getString("validationfailed", " "));

                    }

                }

                @Override
                public void onFailure(Call<Server_Message_Response> call, Throwable t) {
                    // Unlike the lookup's onFailure, no toast is shown here; only the listener
                    // hears of the failure.
                    mITaskFinishListener.onFinished(-6,mPrefsMgr.getString("validationfailed", " "));

                }

            });

        } catch (Exception e) {
            mITaskFinishListener.onFinished(-6,mPrefsMgr.getString("validationfailed", " "));
        }
    }

    public void modifyCustVehicle(final AddCustVehicleRequest addCustVehicleRequest) {
        try {
            addCustVehicleRequest.setNeedLangaugeLabel("Y");
            // Uses the same request type as addCustVehicle, but on the modify endpoint.
            CommonCheck.GetServicesUpgrade().modifyCustVehicle(addCustVehicleRequest).enqueue(new Callback<Server_Message_Response>() {
                @Override
                public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                    switch (response.code()) {

                        case 200:
                            Server_Message_Response mAddGarageVehicleOutput = response.body();
                            if (mAddGarageVehicleOutput != null) {
                                if (!TextUtils.isEmpty(mAddGarageVehicleOutput.getMsg())) {
                                    if (mAddGarageVehicleOutput.getMsg().equalsIgnoreCase("SUCCESS")) {
                                        // Constants.Modify_Vehicle is set to 1 before the listener
                                        // call, so code run from onFinished already sees it;
                                        // nothing in this class resets it.
                                        Constants.Modify_Vehicle=1;
                                        // Success reports 48 with the stored text for the
                                        // DisplayMsg key.
                                        mITaskFinishListener.onFinished(48,
                                                mPrefsMgr.getString(mAddGarageVehicleOutput.getDisplayMsg(), " "));

                                    } else {
                                        // Same fallback as in addCustVehicle: a blank stored text
                                        // is replaced by the raw DisplayMsg.
                                        String msg =mPrefsMgr.getString(mAddGarageVehicleOutput.getDisplayMsg(), " ").trim();
                                        if (TextUtils.isEmpty(msg)) {
                                            msg = mAddGarageVehicleOutput.getDisplayMsg();
                                        }


                                        // A rejected modify reports -6, not the
                                        // success code 48.
                                        mITaskFinishListener.onFinished(-6,msg);
                                    }
                                } else {
                                    // An empty Msg and a null body both report -6 with the
                                    // "validationfailed" text.
                                    mITaskFinishListener.onFinished(-6,
                                            mPrefsMgr.getString("validationfailed", " "));
                                }
                            } else {
                                mITaskFinishListener.onFinished(-6,
                                        mPrefsMgr.getString("validationfailed", " "));

                            }
                            break;

                        default:
                            mITaskFinishListener.onFinished(-6,mPrefsMgr.getString("validationfailed", " "));

                    }

                }

                // A network failure on modify reports a validation failure to the listener.
                @Override
                public void onFailure(Call<Server_Message_Response> call, Throwable t) {
                    mITaskFinishListener.onFinished(-6,mPrefsMgr.getString("validationfailed", " "));

                }

            });

        } catch (Exception e) {
            mITaskFinishListener.onFinished(-6,mPrefsMgr.getString("validationfailed", " "));

        }
    }
}
