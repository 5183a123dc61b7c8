/*
 * Represents one incoming access request and moves it through a status lifecycle that starts at
 * NEW. The actions acceptAccess, grantAccess, decline and dismiss each update requestStatus, may
 * send a reply built as a ServerMessage through VoyoAPI.routeMessage, and always finish by
 * queueing listener on VoyoDatabase so the request gets stored. Identity is the requestId alone,
 * for both equals and hashCode.
 */
package galsavan.voyolibrary;

import java.util.ArrayList;
import java.util.Map;

import galsavan.voyolibrary.Enumerations.Permission;
import galsavan.voyolibrary.Enumerations.RequestStatus;
import galsavan.voyolibrary.Enumerations.RequestType;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.Server.ServerMessage;

@SuppressWarnings({"WeakerAccess", "unused"})
public class UserRequest extends VoyoNotifier<UserRequest, VoyoError>
{
    private static final String logTag = UserRequest.class.getSimpleName();
    // Database visitor: when the queue runs it, the request stores itself, so the status the
    // request has at that moment is what gets saved; toString delegates so queue logs name the
    // request.
    Visitable listener = new Visitable() {
        @Override
        public void accept(VoyoDatabase db)
        {
            db.storeUserRequest(UserRequest.this);
        }

        @Override
        public String toString()
        {
            return UserRequest.this.toString();
        }
    };

    private int             sequence;
    private int             requestId;
    private RequestType     requestType;
    private int             requesterId;
    private int             obdSerial;
    private Permission      permission;
    private RequestStatus   requestStatus;

    UserRequest(int sequence, int requestId, RequestType requestType, int requesterId, int obdSerial, Permission permission)
    {
        this.sequence = sequence;
        this.requestId = requestId;
        this.requestType = requestType;
        this.requesterId = requesterId;
        this.obdSerial = obdSerial;
        // A null permission becomes DENIED, so getPermission never returns null for a new request.
        this.permission = (permission == null) ? Permission.DENIED : permission;
        requestStatus = RequestStatus.NEW;

        MyLog.d(logTag,"New " + this.toString());
    }

    // request id, then the admin-level devices with the permission code granted for each
    private ServerMessage buildGrantMessage(Map<VoyoDevice, Permission> permData)
    {
        ServerMessage message = new ServerMessage();

        // request id
        message.appendMultiple(message.longToFourIntegers(requestId));

        // account, permission pairs
        ArrayList<Integer>   accountData = new ArrayList<>();
        Integer accountCount = 0;
        if (permData != null)
        {
            for (Map.Entry pair : permData.entrySet())
            {
                // Only devices whose own permission is ADMIN are listed; the map value then picks
                // the code, 1 for a granted ADMIN and 2 for anything else. Example: an ADMIN
                // device mapped to ADMIN plus a non-admin device give accountCount 1 and five
                // integers, the four id integers then 1.
                if (((VoyoDevice)pair.getKey()).getPermission() != Permission.ADMIN)
                {
                    continue;
                }

                accountData.addAll(message.longToFourIntegers(((VoyoDevice) pair.getKey()).getId()));
                accountData.add(((Permission) pair.getValue()) == Permission.ADMIN ? 1 : 2);
                accountCount++;
            }
        }

        message.appendMessageArray(1);

        message.appendMessageArray(7);

        // The count is written even when zero, but pair data is appended only when there is at
        // least one pair.
        message.appendMessageArray(accountCount);
        if (accountCount > 0)
            message.appendMultiple(accountData);

        message.addEscapeValue(144, 24);
        return message;
    }

    private ServerMessage buildResponseMessage(boolean accept)
    {
        ServerMessage response = new ServerMessage();
        response.appendMultiple(response.longToFourIntegers(requestId));
        // The reply body is the request id as four integers followed by 1 for accept or 0 for
        // decline.
        response.appendMessageArray((accept) ? 1 : 0);
        response.addEscapeValue(144, 24);
        return response;
    }

    int getRequestId()
    {
        return requestId;
    }

    void setRequestStatus(RequestStatus status)
    {
        requestStatus = status;
    }

    public void acceptAccess()
    {
        MyLog.d(logTag,"acceptAccess() " + this.toString());

        // Only a GRANT_ACCESS request is answered here; if routing fails the status stays as it
        // was and is still stored. Any other type is only marked VIEWED, with no message.
        if (requestType == RequestType.GRANT_ACCESS)
        {
            VoyoError result = VoyoAPI.getInstance().routeMessage(buildResponseMessage(true));
            if (result != VoyoError.SUCCESS)
            {
                MyLog.w(logTag, "acceptAccess failed to send message");
            }
            else
                requestStatus = RequestStatus.ACCEPTED;
        }
        else
            requestStatus = RequestStatus.VIEWED;

        VoyoDatabase.getInstance().enqueue(listener);
    }

    int getRequesterId()
    {
        return requesterId;
    }

    int getSequence()
    {
        return sequence;
    }

    public void decline()
    {
        // REJECTED is set before sending and kept whatever routeMessage returns.
        requestStatus = RequestStatus.REJECTED;
        VoyoAPI.getInstance().routeMessage(buildResponseMessage(false));

        VoyoDatabase.getInstance().enqueue(listener);
    }

    public void dismiss()
    {
        MyLog.d(logTag,"dismiss() " + this.toString());
        // ACCEPTED, REJECTED and VIEWED are left as they are; only NEW moves to VIEWED.
        if (requestStatus == RequestStatus.NEW)
            requestStatus = RequestStatus.VIEWED;

        VoyoDatabase.getInstance().enqueue(listener);
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof UserRequest && ((UserRequest)obj).requestId == requestId;
    }

    public int getObd_serial()
    {
        return obdSerial;
    }

    public Permission getPermission()
    {
        return permission;
    }

    public RequestStatus getRequestStatus()
    {
        return requestStatus;
    }

    public RequestType getRequestType()
    {
        return requestType;
    }

    public VoyoUser getRequestingUser()
    {
        return VoyoUser.getById(requesterId);
    }

    public void grantAccess(Map<VoyoDevice, Permission> permData)
    {
        MyLog.d(logTag,"grantAccess() " + this.toString());

        // Only REQUEST_ACCESS sends the grant list, and ACCEPTED is set only after SUCCESS from
        // routeMessage; other types are logged and marked VIEWED.
        if (requestType == RequestType.REQUEST_ACCESS)
        {
            VoyoError result = VoyoAPI.getInstance().routeMessage(buildGrantMessage(permData));
            if (result != VoyoError.SUCCESS)
            {
                MyLog.w(logTag, "grantAccess failed to send message");
            }
            else
                requestStatus = RequestStatus.ACCEPTED;
        }
        else
        {
            MyLog.w(logTag, "grantAccess called on requestType " + requestType);
            requestStatus = RequestStatus.VIEWED;
        }

        VoyoDatabase.getInstance().enqueue(listener);
    }

    @Override
    public int hashCode()
    {
        // Matches equals, which also compares only requestId.
        return requestId;
    }

    public boolean isProcessed()
    {
        MyLog.d(logTag,"isProcessed() " + this.toString());
        // NEW and VIEWED both count as unprocessed.
        return requestStatus == RequestStatus.ACCEPTED || requestStatus == RequestStatus.REJECTED;
    }

    public boolean isViewed()
    {
        MyLog.d(logTag,"isViewed() " + this.toString());
        return requestStatus != RequestStatus.NEW;
    }

    @Override
    public String toString()
    {
        return "UserRequest {" + requestId +", " + sequence + ", " + requesterId + ", " + obdSerial +
                ", " + requestType + ", " + requestStatus + ", " +
               Integer.toHexString(System.identityHashCode(this)) + "}";
    }
}
