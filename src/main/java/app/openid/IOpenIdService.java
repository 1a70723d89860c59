/*
 * Client side of a Binder interface. asInterface turns an IBinder into an IOpenIdService: it
 * returns the local object when the binder lives in this process and otherwise wraps it in Proxy.
 * Proxy's getOpenId sends three strings in one synchronous transaction and reads back one string.
 */
package app.openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenIdService extends IInterface {

    abstract class Stub extends Binder implements IOpenIdService {

        public static IOpenIdService asInterface(IBinder service) {
            if (service == null) {
                return null;
            }

            // Non-null only when the binder is local and registered under this same descriptor.
            IInterface iInterface = service.queryLocalInterface("com.heytap.openid.IOpenID");
            if (iInterface != null && (iInterface instanceof IOpenIdService)) {
                return (IOpenIdService) iInterface;
            }

            return new Proxy(service);
        }

        public static class Proxy implements IOpenIdService {
            public IBinder mRemote;

            public Proxy(IBinder Remote) {
                mRemote = Remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getOpenId(String pkg, String appId, String sign) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token and the write order pkg, appId, sign must match what the remote
                    // side reads.
                    _data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    _data.writeString(pkg);
                    _data.writeString(appId);
                    _data.writeString(sign);
                    mRemote.transact(1, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote into the reply, before the
                    // result is read.
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    // Runs in finally, so both parcels return to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

}
